/*
 * Lets the user pick a greeting message to send with a like to one member, whose id and photo URL
 * come in the intent. onCreate registers broadcast listeners, shows a loading view and requests
 * the message list. On success, the list is rebuilt and the message view is bound to the entry at
 * selectedIndex. Tapping the message opens a picker, and its choice comes back through
 * onChatTopicMessageSent, which changes the index. Sending posts the chosen entry with
 * SendCustomMessageTask; on success it shows a toast, records an Adjust event and closes, and
 * onDestroy removes the listeners.
 */
package com.selledor.android.activity.like;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.CustomMessageManager;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.StringUtils;
import com.selledor.android.util.DeviceInfo2;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.fastGreet.FastGreetQuestionListTask;
import com.selledor.android.webservice.task.fastGreet.entity.FastGreetQuestionDataEntity;
import com.selledor.android.webservice.task.fastGreet.entity.FastGreetQuestionMessageEntity;
import com.selledor.android.webservice.task.setting.SendCustomMessageTask;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.base.BaseActivity2;
import app.binding.LikeMessageBinding;

public class LikeMessageActivity extends BaseActivity2
        implements View.OnClickListener,
        SendCustomMessageTask.SendCustomMessageResponseListener,
        BroadcastReceiverHelper.LikeMessageChangeListener, BroadcastReceiverHelper.ChatTopicMessageListener, FastGreetQuestionListTask.FastGreetQuestionListResponseListener {

    private LikeMessageBinding binding;

    /**
     * True for a Japanese device language; it hides the skip button and drops that button's click
     * listener.
     */
    private boolean isJapanese;
    private boolean isTodayUseMessage;  // 是否默認起用Like時訊息
    /**
     * Index into questionList of the message to show and send. It stays 0, the first entry, until
     * the picker returns a choice.
     */
    private int selectedIndex;
    private String memberId;
    private String photoUrl;

    /**
     * Holds the system questions followed by the like questions, so indexes count across both; the
     * same list is handed to the picker.
     */
    private final List questionList = new ArrayList<FastGreetQuestionMessageEntity>();

    private void bindTodayUseCheckbox() {
        binding.todaySendLikeMessageCheckBox.setChecked(isTodayUseMessage);
    }

    private void bindCloseButton() {
        binding.rootLayout.setOnClickListener(this);
    }

    private void bindMessageView() {
        binding.contentContainer.setVisibility(View.VISIBLE);
        binding.sendLikeMessageTextView.setOnClickListener(this);
        binding.sendLikeMessageTextView.setText(R.string.selledor_tstring00001402);
        // Setting a null listener as well as GONE means the skip action cannot fire for Japanese
        // users.
        binding.sendSettingSkipTextView.setOnClickListener(isJapanese ? null : this);
        binding.sendSettingSkipTextView.setVisibility(isJapanese ? View.GONE : View.VISIBLE);

        binding.sendMessagePhotoImageView.setSquare(true).setSourceUrl(photoUrl).loadImage();
        binding.messageTextView.setOnClickListener(this);

        // Guards against an empty list or an out-of-range index; in that case the message text
        // keeps its previous value.
        if (!questionList.isEmpty() && (selectedIndex >= 0) && (selectedIndex < questionList.size())) {
            binding.messageTextView.setText(((FastGreetQuestionMessageEntity) questionList.get(selectedIndex)).getMessage());
        }
    }

    private void readIntentExtras() {
        isJapanese = DeviceInfo2.getLanguageCode().equalsIgnoreCase("ja");

        isTodayUseMessage = getIntent().getBooleanExtra("INTENT_INPUT_BOOLEAN_IS_TODAY_USE_MSG", false);

        memberId = getIntent().getStringExtra("INTENT_INPUT_STRING_LIKE_MESSAGE_MEMBER_ID");
        // A null or empty id is normalised to an empty string before it is sent.
        memberId = StringUtils.isEmpty(memberId) ? "" : memberId;

        photoUrl = getIntent().getStringExtra("INTENT_INPUT_STRING_PHOTO_URL");
    }

    private static Boolean matchesMessage(String value, FastGreetQuestionMessageEntity entity) {
        return StringUtils.isSameIgnoreCase(entity.getMessage(), value);
    }

    private void openMessagePicker() {
        ActivityNavigator.startChatTopic(this, "", questionList, "", 0);
    }

    private void sendSelectedMessage() {
        // Nothing is sent or shown when the lookup at selectedIndex yields null, for example
        // before the list has loaded.
        FastGreetQuestionMessageEntity selectedEntity = (FastGreetQuestionMessageEntity) ListUtils.getOrNull(questionList, selectedIndex);
        if (selectedEntity == null) {
            return;
        }

        showProgressDialog("", getString(R.string.selledor_tstring00000514));

        CompoundButton todaySendCheckBox = binding.todaySendLikeMessageCheckBox;
        // The checkbox choice is stored in CustomMessageManager before the request, whatever the
        // request's outcome.
        CustomMessageManager.getInstance().setChanged(todaySendCheckBox.isChecked());

        // An entry without an id is sent as a system message and one with an id as a custom
        // message, which decides the caller value passed to the task.
        SendCustomMessageTask.SendMessageType callerType = StringUtils.isEmpty(selectedEntity.getId())
                ? SendCustomMessageTask.SendMessageType.LIKE_MESSAGE_SYSTEM
                : SendCustomMessageTask.SendMessageType.LIKE_MESSAGE_CUSTOM;

        sendCustomMessage(memberId, selectedEntity.getId(), selectedEntity.getMessage(), callerType, todaySendCheckBox.isChecked());
    }

    private void skipSending() {
        // Marks the manager dirty and closes without sending anything.
        CustomMessageManager.getInstance().setDirty(true);
        finish();
    }

    private void loadQuestionList() {
        startTask(new FastGreetQuestionListTask(this));
    }

    private void sendCustomMessage(String memberId, String messageId, String message, SendCustomMessageTask.SendMessageType type, boolean isTodayUseMessage) {
        startTask(new SendCustomMessageTask(this, memberId, messageId, message, type.getCaller(), isTodayUseMessage));
    }

    private void trackSendEvent() {
        // Without an init entity there is no gender to pick a token from, so no event is tracked.
        if (AccountManager.getInstance().getInitEntity() == null) {
            return;
        }

        // Female users and everyone else record under two different event tokens.
        String eventToken = StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender())
                ? "eedes9"
                : "a8slfr";

        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);
    }

    private void bindContentView() {
        bindCloseButton();
        bindTodayUseCheckbox();
        bindMessageView();
    }

    /**
     * Rebinds everything, including the checkbox from isTodayUseMessage and the current message.
     */
    @Override
    public void onLikeMessageChanged(Intent output) {
        bindContentView();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onChatTopicMessageSent(Intent output) {
        if (output == null) {
            return;
        }

        String selectedChatTopic = output.getStringExtra("OUTPUT_CHAT_TOPIC_MESSAGE");
        // Finds the first entry whose message equals the returned text, ignoring case. With no
        // match, indexOfFirst gives -1 and Math.max turns it into 0, so an unknown text selects
        // the first entry.
        int safeIndex = CollectionsKt.indexOfFirst(questionList, ((Function1<FastGreetQuestionMessageEntity, Boolean>) (entity -> matchesMessage(selectedChatTopic, entity))));
        this.selectedIndex = Math.max(safeIndex, 0);
        bindContentView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityLikeMessage_messageTextView:
                openMessagePicker();
                break;
            case R.id.activityLikeMessage_sendLikeMessageTextView:
                sendSelectedMessage();
                break;
            case R.id.activityLikeMessage_sendSettingSkipTextView:
                skipSending();
                break;
            case R.id.activityLikeMessage_mainLinearLayout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);

        // Registered before any request so broadcasts from the picker are received.
        BroadcastReceiverHelper.addListener(this);
        binding = LikeMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setContainerView(binding.contentContainer.getId());

        readIntentExtras();
        // The loading view stays until the list request succeeds or fails.
        showLoadingView();
        loadQuestionList();
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onFastGreetQuestionListResponseFail(int errorCode, String message) {
        // On failure the message view is never bound, and the server message is shown as a long
        // toast.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        hideLoadingView();
    }

    @Override
    public void onFastGreetQuestionListResponseNetworkError(ErrorType errorType) {
        hideLoadingView();
        showServiceError(errorType, true);
    }

    @Override
    public void onFastGreetQuestionListResponseSuccess(FastGreetQuestionDataEntity entity) {
        // Cleared first so a repeated response does not duplicate entries and shift the indexes.
        questionList.clear();
        ListUtils.addAllSafely(questionList, entity.getSystemQuestionList());
        ListUtils.addAllSafely(questionList, entity.getLikeQuestionList());

        hideLoadingView();
        bindContentView();
    }

    @Override
    public void onSendCustomMessageResponseFail(int errorCode, String errorMsg) {
        hideLoadingDialog();
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSendCustomMessageResponseNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onSendCustomMessageResponseSuccess() {
        hideLoadingDialog();
        Toast.makeText(this, getString(R.string.selledor_tstring00000622), Toast.LENGTH_LONG).show();
        // The Adjust event is recorded only after the server confirms the send, just before the
        // screen closes.
        trackSendEvent();
        finish();
    }
}
