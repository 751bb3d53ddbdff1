/*
 * Keeps a list of CustomMessageEntity objects in memory, backed by a Gson JSON string in its own
 * SharedPreferences file. getMessages loads the list lazily, and setMessages replaces it and
 * writes it back asynchronously. Selection marks set by setSelectedIndex change only the entities
 * in memory until the list is saved again. The dirty and changed flags are in-memory markers only.
 * The singleton takes its Context from AppPreferences, so that Context must be set first.
 */
package com.selledor.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.setting.entity.CustomMessageEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public class CustomMessageManager {
    private static CustomMessageManager instance;

    private List messages;
    private String fileName = "SHARED_PREFERENCES_FILE_CUSTOM_MESSAGE";
    private String messagesKey = "SHARED_PREFERENCES_STRING_CUSTOM_MESSAGE_LIST";
    private boolean dirty = false;
    private int selectedIndex = -1;
    private boolean changed = false;

    private SharedPreferences prefs;

    private CustomMessageManager(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

    public static CustomMessageManager getInstance() {
        if (instance == null) {
            instance = new CustomMessageManager(AppPreferences.getInstance().getContext());
        }
        return instance;
    }

    /**
     * Keeps only entries whose status equals "1", ignoring case; an empty status is excluded. The
     * result is a new list, not the cached one.
     */
    public List getActiveMessages() {
        return CollectionsKt.filter(getMessages(), entity -> {
            return StringUtils.isEmpty(((CustomMessageEntity) entity).getStatus()) ? false : StringUtils.isSameIgnoreCase(((CustomMessageEntity) entity).getStatus(), "1");
        });
    }

    public List getMessages() {
        // An empty cached list also triggers a reload, so an empty list is read from the file
        // again on every call.
        if (messages == null || messages.isEmpty()) {
            String json = prefs.getString(messagesKey, "");
            Gson gson = new Gson();
            Type type = new TypeToken<List<CustomMessageEntity>>() {}.getType();
            // Gson returns null for a missing entry or a stored "null", so both cases end up as a
            // new empty list.
            messages = gson.fromJson(json, type);
            if (messages == null) {
                messages = new ArrayList();
            }
        }
        return messages;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setMessages(List list) {
        // The cache changes at once, while apply writes the JSON to disk in the background.
        messages = list;

        Gson gson = new Gson();
        Type type = new TypeToken<List<CustomMessageEntity>>() {}.getType();
        String json = gson.toJson(list, type);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(messagesKey, json);
        editor.apply();
    }

    /**
     * Marks the entry at index with "1" and every other entry with "0". When the list is not
     * empty, index must be within its bounds.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (isEmpty()) {
            return;
        }

        CollectionsKt.forEach(messages, (entity) -> {
            ((CustomMessageEntity) entity).setSelected("0");
            return Unit.INSTANCE;
        });
        ((CustomMessageEntity) messages.get(index)).setSelected("1");
    }

    public boolean isEmpty() {
        return getMessages() == null || getMessages().size() == 0;
    }

    public void setChanged(boolean isChanged) {
        changed = isChanged;
    }

    public void setDirty(boolean isDirty) {
        dirty = isDirty;
    }

    /**
     * setMessages(null) stores "null". The isEmpty check in setSelectedIndex then reloads an empty
     * list and returns before get(-1) can run.
     */
    public void reset() {
        setMessages(null);
        setSelectedIndex(-1);
        setDirty(false);
    }
}
