/*
 * Keeps the server's entities in messages and only their texts in the ArrayAdapter, so a row
 * position indexes both. Every load goes through GetAllCustomMessageTask, whose success replaces
 * the list, passes it to CustomMessageManager and redraws the rows and their check. Set-default
 * success changes nothing on screen, since the single-choice list already checked the tapped row.
 * Failures of load and delete only show a message.
 */
package com.selledor.android.activity.setting;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.CustomMessageManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.setting.DeleteCustomMessageTask;
import com.selledor.android.webservice.task.setting.GetAllCustomMessageTask;
import com.selledor.android.webservice.task.setting.SetDefaultCustomMessageTask;
import com.selledor.android.webservice.task.setting.entity.CustomMessageEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity2;

/**
 * The member's canned like messages (GetAllCustomMessageTask). Tapping one makes it the message
 * sent with likes (SetDefaultCustomMessageTask), long-pressing offers edit and delete, the button
 * adds one through LikeMessageDialogActivity. The list reloads whenever the screen shows again; on leaving, a change is broadcast.
 */
public class SettingLikeMessageActivity extends BaseActivity2 implements
        GetAllCustomMessageTask.GetAllCustomMessageTaskResponseListener,
        SetDefaultCustomMessageTask.SetDefaultCustomMessageResponseListener,
        DeleteCustomMessageTask.DeleteCustomMessageTaskResponseListener {

    /**
     * Row i of the list view is messages.get(i), because showMessages adds the texts in list
     * order. The click handlers index this list with the row position.
     */
    private final List<CustomMessageEntity> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    /**
     * Set by a chosen default or a delete and never cleared, so one change during the visit makes
     * finish report true.
     */
    private boolean hasChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Button addButton = new Button(this);
        addButton.setText("+");
        // A null id and empty text open the dialog for a new message; the long-press edit passes
        // the entity's id and text instead.
        addButton.setOnClickListener(v -> ActivityNavigator.startLikeMessageDialog(this, null, ""));
        root.addView(addButton);

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> selectMessage(position));
        // Returning true consumes the long press, so the item click that would set the default
        // does not also fire.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            showEditDialog(messages.get(position));
            return true;
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show as well as on every return, which is how an add or edit made in
        // the dialog reaches this list.
        startTask(new GetAllCustomMessageTask(this));
    }

    private void selectMessage(int position) {
        for (int i = 0; i < messages.size(); i++) {
            // Marks the choice locally before the reply; for example, position 1 of three gives
            // "0", "1", "0".
            messages.get(i).setSelected(i == position ? "1" : "0");
        }
        // Set before the request's reply, so leaving while it runs still reports a change.
        hasChange = true;
        startTask(new SetDefaultCustomMessageTask(this, messages.get(position).getId(), -1));
    }

    private void showEditDialog(final CustomMessageEntity entity) {
        new AlertDialog.Builder(this)
                .setMessage(entity.getMessage())
                .setPositiveButton(R.string.selledor_tstring00000207,
                        (dialog, which) -> ActivityNavigator.startLikeMessageDialog(this, entity.getId(), entity.getMessage()))
                .setNegativeButton(R.string.selledor_tstring00002062,
                        (dialog, which) -> startTask(new DeleteCustomMessageTask(this, entity.getId())))
                .show();
    }

    private void showMessages() {
        adapter.clear();
        for (int i = 0; i < messages.size(); i++) {
            adapter.add(messages.get(i).getMessage());
            // A row is checked when its message's status is "1", and rows are rebuilt from
            // messages in order.
            listView.setItemChecked(i, StringUtils.isEqual(messages.get(i).getStatus(), "1"));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetAllCustomMessageResponseSuccess(List<CustomMessageEntity> customMessageList, boolean todayLikeMessage) {
        messages.clear();
        // A null list from the server is treated as empty here, while the manager receives the
        // value as given.
        if (customMessageList != null) {
            messages.addAll(customMessageList);
        }
        CustomMessageManager.getInstance().setMessages(customMessageList);
        showMessages();
    }

    @Override
    public void onGetAllCustomMessageResponseError(int errorCode, String errorMessage) {
        showMessage(errorMessage);
    }

    @Override
    public void onGetAllCustomMessageResponseNetworkError(ErrorType errorType) {
        showServiceError(errorType, true);
    }

    @Override
    public void onSetDefaultCustomMessageResponseSuccess() {
        hasChange = true;
    }

    @Override
    public void onSetDefaultCustomMessageResponseFail(int errorCode, String errorMessage) {
        showMessage(errorMessage);
        // Reloads so the list shows the server's default again instead of the failed local choice.
        startTask(new GetAllCustomMessageTask(this));
    }

    @Override
    public void onSetDefaultCustomMessageResponseNetworkError(ErrorType errorType) {
        showServiceError(errorType, true);
    }

    @Override
    public void onDeleteCustomMessageResponseSuccess() {
        hasChange = true;
        // Deleting reloads the whole list rather than removing the row, which keeps rows and
        // messages in step.
        startTask(new GetAllCustomMessageTask(this));
    }

    @Override
    public void onDeleteCustomMessageResponseError(int errorCode, String errorMessage) {
        showMessage(errorMessage);
    }

    @Override
    public void onDeleteCustomMessageResponseNetworkError(ErrorType errorType) {
        showServiceError(errorType, true);
    }

    @Override
    public void finish() {
        // Sent on every exit, changed or not, and before super.finish.
        BroadcastSender.sendEditLikeMessageChange(this, hasChange);
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }
}
