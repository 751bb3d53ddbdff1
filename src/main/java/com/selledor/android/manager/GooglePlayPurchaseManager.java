/*
 * Stores a list of order id strings as JSON in its own SharedPreferences file. The list is loaded
 * lazily once and then cached, even when it is empty. setConsumeOrderIds replaces both the cached
 * list and the stored copy. The busy flag is kept only in memory. The shared instance takes its
 * Context from AppPreferences.
 */
package com.selledor.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GooglePlayPurchaseManager {
    private static GooglePlayPurchaseManager instance;

    private List consumeOrderIds;
    private boolean busy;

    private String fileName = "SHARED_PREFERENCES_FILE_GOOGLE_PLAY_PURCHASES_MANAGER";
    private String consumeOrderIdsKey = "SHARED_PREFERENCES_STRING_CONSUME_VIP_ORDER_ID_LIST_JSON";

    private SharedPreferences prefs;

    /**
     * Public, so instances besides the shared one can be built; each of them reads the same file.
     */
    public GooglePlayPurchaseManager(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

    public static GooglePlayPurchaseManager getInstance() {
        if (instance == null) {
            instance = new GooglePlayPurchaseManager(AppPreferences.getInstance().getContext());
        }
        return instance;
    }

    public List getConsumeOrderIds() {
        // Only a null cache triggers a load, so an empty list stays cached instead of being read
        // again.
        if ((consumeOrderIds == null)) {
            String json = prefs.getString(consumeOrderIdsKey, "");
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {}.getType();
            // A missing entry or a stored "null" makes Gson return null, which is replaced by an
            // empty list.
            consumeOrderIds = gson.fromJson(json, type);
            if (consumeOrderIds == null) {
                consumeOrderIds = new ArrayList<String>();
            }
        }
        return consumeOrderIds;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setConsumeOrderIds(List list) {
        consumeOrderIds = list;
        Gson gson = new Gson();
        String json = gson.toJson(list);
        // commit writes synchronously. Passing null stores "null", which a later fresh load turns
        // into an empty list.
        prefs.edit().putString(consumeOrderIdsKey, json).commit();
    }

    public void setBusy(boolean isBusy) {
        busy = isBusy;
    }
}
