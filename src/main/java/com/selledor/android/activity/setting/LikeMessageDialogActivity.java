/*
 * Shows a dialog-style screen for writing a new custom message or editing an existing one, taking
 * the message id and text from intent extras. Typing is copied into mMessage through the
 * TextWatcher callbacks, which also refresh the "n/300" counter and the send button. Sending
 * rejects empty text and dismisses without a request when the text already exists in
 * CustomMessageManager. Otherwise it starts an add task when there is no id, or an update task
 * when there is one. Each success broadcasts the change and slides the content out, and each
 * failure hides the progress dialog and reports the error while the dialog stays open.
 */
package com.selledor.android.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.CustomMessageManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.setting.AddCustomMessageTask;
import com.selledor.android.webservice.task.setting.AddCustomMessageTask.AddCustomMessageTaskResponseListener;
import com.selledor.android.webservice.task.setting.UpdateCustomMessageTask;
import com.selledor.android.webservice.task.setting.UpdateCustomMessageTask.UpdateCustomMessageTaskResponseListener;
import com.selledor.android.webservice.task.setting.entity.CustomMessageEntity;
import com.sweetringplus.android.R;

import java.text.MessageFormat;
import java.util.List;

import app.base.BaseActivity2;

public class LikeMessageDialogActivity extends BaseActivity2 implements OnClickListener, TextWatcher, AddCustomMessageTaskResponseListener, UpdateCustomMessageTaskResponseListener {

    /**
     * Id of the message being edited, where empty or null means a new message, and the current
     * text; mMessage is rewritten on every text change, so saveMessage reads what is on screen.
     */
    private String mMessageId, mMessage;

    /**
     * Both the outer view and the close view lead to the dismiss branch in onClick.
     */
    private void bindDismissListeners() {
        findViewById(R.id.activityLikeMessageDialog_mainView).setOnClickListener(this);
        findViewById(R.id.activityLikeMessageDialog_closeView).setOnClickListener(this);
    }

    private void updateMessageCount(int length) {
        TextView messageCountTextView = (TextView) findViewById(R.id.activityLikeMessageDialog_messageCountTextView);
        // The 300 is fixed text in the format, for example 12 characters gives "12/300".
        messageCountTextView.setText(MessageFormat.format("{0}/300", length));
    }

    private void bindMessageEditText() {
        EditText messageEditText = (EditText) findViewById(R.id.activityLikeMessageDialog_messageEditText);
        // The watcher is attached after setText, so filling in the initial text does not fire
        // onTextChanged; bindContentView updates the counter and button itself for that reason.
        messageEditText.setText(mMessage);
        messageEditText.addTextChangedListener(this);
    }

    private void updateSendButton(boolean enabled) {
        findViewById(R.id.activityLikeMessageDialog_sendMessageImageView).setBackgroundResource(enabled ? R.drawable.icon_send : R.drawable.icon_send_off);
        View sendMessageView = findViewById(R.id.activityLikeMessageDialog_sendMessageView);
        sendMessageView.setEnabled(enabled);
        // With the listener removed while disabled, taps on the send view never reach onClick, so
        // saveMessage runs only while the field holds text.
        sendMessageView.setOnClickListener(enabled ? this : null);
    }

    /**
     * Compares the current text, ignoring case, with every stored message, so "Hello" matches a
     * stored "hello". When editing, unchanged text matches its own stored entry and counts as a
     * duplicate. A null or empty list gives false.
     */
    private boolean isDuplicateMessage() {
        List<CustomMessageEntity> messageList = CustomMessageManager.getInstance().getMessages();

        if (messageList != null && !messageList.isEmpty()) {
            for (CustomMessageEntity messageEntity : messageList) {
                if (StringUtils.isSameIgnoreCase(messageEntity.getMessage(), mMessage)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Leaves both fields unchanged when there is no intent.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        mMessageId = intent.getStringExtra("INPUT_STRING_LIKE_MESSAGE_ID");
        mMessage = intent.getStringExtra("INPUT_STRING_LIKE_MESSAGE");
    }

    private void showContentView() {
        setContentVisible(true);
    }

    /**
     * The checks run in order: empty text marks the field with an error, a duplicate only slides
     * the content out without any request, and only after both does the progress dialog appear and
     * a task start.
     */
    private void saveMessage() {
        EditText messageEditText = (EditText) findViewById(R.id.activityLikeMessageDialog_messageEditText);

        if (StringUtils.isEmpty(mMessage)) {
            messageEditText.setError(getString(R.string.selledor_tstring00000538));
            return;
        }

        if (isDuplicateMessage()) {
            setContentVisible(false);
            return;
        }

        showProgressDialog(null, getString(R.string.selledor_tstring00000444));

        // A missing id selects the add task, and any id selects the update task for that message.
        if (StringUtils.isEmpty(mMessageId)) {
            addCustomMessage(mMessage);
        } else {
            updateCustomMessage(mMessageId, mMessage);
        }
    }

    private void addCustomMessage(String message) {
        AddCustomMessageTask task = new AddCustomMessageTask(this, message);
        startTask(task);
    }

    private void updateCustomMessage(String messageId, String message) {
        UpdateCustomMessageTask task = new UpdateCustomMessageTask(this, messageId, message);
        startTask(task);
    }

    private void bindContentView() {
        bindDismissListeners();
        bindMessageEditText();
        // Sets the counter and send button for the text from the extras, since the watcher did not
        // see it.
        updateMessageCount(mMessage.length());
        updateSendButton(mMessage.length() > 0);
    }

    /**
     * The slide itself comes from animateViewSlide in the base class; false is the dismiss path
     * used by close taps, duplicates and successes.
     */
    protected void setContentVisible(boolean visible) {
        animateViewSlide(findViewById(R.id.activityLikeMessageDialog_contentView), visible);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the same fade animations as onCreate when the screen closes.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    // /////////////////////////////////////////
    // OnClickListener
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activityLikeMessageDialog_closeView:
            case R.id.activityLikeMessageDialog_mainView:
                setContentVisible(false);
                break;

            case R.id.activityLikeMessageDialog_sendMessageView:
                saveMessage();
                break;
        }
    }

    // /////////////////////////////////////////
    // TextWatcher
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps mMessage in step with the field on each change.
        mMessage = s.toString();
        updateMessageCount(s.length());
        updateSendButton(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_like_message_dialog);
        readIntentExtras();
        bindContentView();
        // Reveals the content 250 ms after creation, once the layout and text are bound.
        new Handler().postDelayed(LikeMessageDialogActivity.this::showContentView, 250);
    }

    // /////////////////////////////////////////
    // AddCustomMessageTaskResponseListener
    @Override
    public void onAddCustomMessageResponseSuccess(List<CustomMessageEntity> customMessages) {
        // Announces the added message, then hides the progress dialog and slides the content out.
        BroadcastSender.sendUpdateLikeMessageSuccess(this);
        hideLoadingDialog();
        setContentVisible(false);
    }

    @Override
    public void onAddCustomMessageResponseError(int errorCode, String message) {
        hideLoadingDialog();
        // The server's message is shown as given, and the dialog stays open so the user can send
        // again.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAddCustomMessageResponseNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        // Network errors on add show a fixed-text toast, while the update path uses
        // showServiceError.
        Toast.makeText(this, getString(R.string.selledor_tstring00000482), Toast.LENGTH_LONG).show();
    }

    // /////////////////////////////////////////
    // UpdateCustomMessageTaskResponseListener
    @Override
    public void onUpdateCustomMessageResponseSuccess() {
        BroadcastSender.sendUpdateLikeMessageSuccess(this);
        hideLoadingDialog();
        setContentVisible(false);
    }

    @Override
    public void onUpdateCustomMessageResponseError(int errorCode, String message) {
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUpdateCustomMessageResponseNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        // Network failures on update go through the base class error display instead of a toast.
        showServiceError(errorType, true);
    }

}
