/*
 * Runs a quick-greeting screen that lets the user send one preset message, chosen from a
 * server-supplied question list. onCreate reads the user's gender, registers for broadcasts and
 * requests the list. A successful reply fills questionMessages with system questions followed by
 * liked ones, then binds the photos, the message text and the buttons. The shown message is picked
 * at random, or matched by text when the chooser broadcasts a result back. Sending tags the
 * message as a like or system question for the user's gender, and a successful send logs analytics
 * and closes the screen.
 */
package com.selledor.android.activity.fastGreet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.fastGreet.FastGreetQuestionListTask;
import com.selledor.android.webservice.task.fastGreet.SendFastGreetWebServiceTask;
import com.selledor.android.webservice.task.fastGreet.entity.FastGreetQuestionDataEntity;
import com.selledor.android.webservice.task.fastGreet.entity.FastGreetQuestionMessageEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.base.BaseActivity2;

public class FastGreetActivity extends BaseActivity2 implements View.OnClickListener,
        FastGreetQuestionListTask.FastGreetQuestionListResponseListener,
        SendFastGreetWebServiceTask.SendFastGreetResponseListener,
        BroadcastReceiverHelper.LikeMessageChangeListener,
        BroadcastReceiverHelper.ChatTopicMessageListener
{
    /**
     * Holds FastGreetQuestionMessageEntity items, system questions first and liked ones after;
     * selectedIndex and the chooser both refer to positions in this one list.
     */
    private final List questionMessages = new ArrayList();
    private FastGreetQuestionDataEntity questionData;
    /**
     * -1 means no message chosen yet, and bindMessageText then replaces it with a random index;
     * indexOfFirst also yields -1 when no text matches, so an unmatched chooser result falls back
     * to a random pick.
     */
    private int selectedIndex = -1;
    /**
     * Kept apart from questionMessages so sendSelectedMessage can tell a liked question from a
     * system one.
     */
    private List likeQuestions;
    /**
     * Stays false when there is no init entity, so the male question types and tracking token are
     * used in that case.
     */
    private boolean female;

    /////////////////////// OVERRIDE METHODS ///////////////////////

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fades this screen in over 300 ms; finish applies the same pair so leaving fades as well.
        this.overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        this.setContentView(R.layout.activity_fast_greet);
        this.setContainerView(R.id.activityFastGreet_contentContainer);

        // Registers for like-message and chat-topic broadcasts; onDestroy removes the listener
        // again, so these two calls must stay paired.
        BroadcastReceiverHelper.addListener(this);
        // Must run before any send or tracking, since those read female.
        this.loadUserGender();
        this.bindMainView();

        // The loading view stays up until one of the question-list callbacks replaces it with
        // content, an empty message or an error.
        this.showLoadingView();
        this.requestQuestionList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastReceiverHelper.removeListener(this);
    }

    @Override
    public void onLikeMessageChanged(final Intent intent) {
        // A missing extra counts as unchanged, so only an explicit true triggers a reload.
        final boolean isChanged = intent.getBooleanExtra("OUTPUT_INTENT_BOOLEAN_HAS_CHANGE_LIKE_MESSAGE_ITEM", false);

        if (!isChanged) {
            return;
        }

        // selectedIndex is not reset on reload; if the new list is shorter, bindMessageText wraps
        // it, e.g. index 5 with 3 messages shows message 0.
        this.showLoadingView();
        this.requestQuestionList();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade also runs on exit.
        this.overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onChatTopicMessageSent(final Intent intent) {
        if (intent == null) {
            return;
        }

        // With no messages loaded there is nothing to match against, and selectedIndex is left as
        // it was.
        if (this.questionMessages.isEmpty()) {
            return;
        }

        final String editText = intent.getStringExtra("OUTPUT_CHAT_TOPIC_MESSAGE");

        // Case-insensitive text match against the current list; the first match wins, so a
        // duplicate text always maps to its earlier position.
        this.selectedIndex = CollectionsKt.indexOfFirst(this.questionMessages,
                (Function1<FastGreetQuestionMessageEntity, Boolean>) entity -> this.matchesMessage(editText, entity));

        this.bindMessageText();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Tapping the backdrop closes the screen just like the cancel button.
            case R.id.activityFastGreet_mainView:
            case R.id.activityFastGreet_cancelButton: {
                this.finish();
                break;
            }

            case R.id.activityFastGreet_messageTextView: {
                this.openMessageChooser();
                break;
            }

            case R.id.activityFastGreet_sendMessageTextView: {
                this.sendSelectedMessage();
                break;
            }

            case R.id.activityFastGreet_settingMessageTextView: {
                this.openSettings();
                break;
            }

            case R.id.activityFastGreet_promptTextView: {
                this.openPrompt();
                break;
            }
        }
    }

    @Override
    public void onFastGreetQuestionListResponseFail(final int rc, final String msg) {
        // A server failure shows the returned message in the empty view instead of content.
        this.showEmptyMessage(msg);
    }

    @Override
    public void onFastGreetQuestionListResponseNetworkError(final ErrorType errorType) {
        this.showServiceError(errorType, false);
    }

    @Override
    public void onFastGreetQuestionListResponseSuccess(final FastGreetQuestionDataEntity entity) {
        // questionData is set before binding because bindPhotos, bindMessageText and
        // bindSendButton all read it.
        this.questionData = entity;
        this.likeQuestions = entity.getLikeQuestionList();

        // Cleared first so a reload replaces the old list instead of appending; with 4 system and
        // 2 liked questions, the liked ones sit at indices 4 and 5.
        this.questionMessages.clear();
        ListUtils.addAllSafely(this.questionMessages, entity.getSystemQuestionList());
        ListUtils.addAllSafely(this.questionMessages, this.likeQuestions);

        this.bindContentView();
        this.showContent();
    }

    @Override
    public void onSendFastGreetResponseFail(final int rc, final String msg) {
        // Every send callback dismisses the progress dialog opened in sendSelectedMessage before
        // showing feedback.
        this.hideLoadingDialog();

        // handled like onSendFastGreetResponseNotEnough
        if (rc == -15) {
            Toast.makeText(this, this.getString(R.string.selledor_tstring00000495), Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty server message leaves the user with no toast at all.
        if (!StringUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSendFastGreetResponseNetworkError(final ErrorType errorType) {
        this.hideLoadingDialog();
        this.showServiceError(errorType, true);
    }

    @Override
    public void onSendFastGreetResponseNotEnough() {
        this.hideLoadingDialog();
        Toast.makeText(this, this.getString(R.string.selledor_tstring00000495), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSendFastGreetResponseSuccess() {
        // Uses the same getFree() == 0 test as bindSendButton, and broadcasts a profile change
        // only in that case.
        if (this.questionData.getFree() == 0) {
            BroadcastSender.sendProfileChange(this);
        }

        this.hideLoadingDialog();
        Toast.makeText(this, this.getString(R.string.selledor_tstring00000622), Toast.LENGTH_LONG).show();

        // The analytics event and the tracking event are both sent before finish closes the
        // screen.
        FirebaseAnalytics.getInstance(this).logEvent("SR_Send_RandomMsg", FirebaseAnalyticsHelper.createUserBundle(true));
        trackSendEvent();

        this.finish();
    }

    /////////////////////// PRIVATE METHODS ///////////////////////

    private Boolean matchesMessage(final String text, final FastGreetQuestionMessageEntity entity) {
        return StringUtils.isSameIgnoreCase(entity.getMessage(), text);
    }

    private void bindContentView() {
        this.bindPhotos();
        this.bindMessageText();
        this.bindSettingButton();
        this.bindSendButton();
        this.bindPromptText();
        this.bindCancelButton();
    }

    private void bindMainView() {
        View view = this.findViewById(R.id.activityFastGreet_mainView);
        view.setOnClickListener(this);
    }

    /**
     * Photos are bound only when at least three URLs exist; with fewer, the views keep their
     * layout state, and any URLs past the third are ignored.
     */
    private void bindPhotos() {
        if (this.questionData == null) {
            return;
        }

        List<String> urls = this.questionData.getPhotoUrlStringList();

        if (urls == null || urls.size() < 3) {
            return;
        }

        FrescoImageView photo1 = (FrescoImageView) this.findViewById(R.id.activityFastGreet_1photoImageView);
        FrescoImageView photo2 = (FrescoImageView) this.findViewById(R.id.activityFastGreet_2photoImageView);
        FrescoImageView photo3 = (FrescoImageView) this.findViewById(R.id.activityFastGreet_3photoImageView);

        this.bindPhoto(photo1, urls.get(0));
        this.bindPhoto(photo2, urls.get(1));
        this.bindPhoto(photo3, urls.get(2));
    }

    private void bindPhoto(final FrescoImageView imageView, final String url) {
        // INVISIBLE rather than GONE keeps the slot's space, so the other photos do not shift.
        if (StringUtils.isEmpty(url)) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setCircle(true)
                    .setSourceUrl(url)
                    .loadImage();
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private void bindMessageText() {
        if (this.questionData == null) {
            return;
        }

        TextView textView = (TextView) this.findViewById(R.id.activityFastGreet_messageTextView);
        textView.setOnClickListener(this);

        // Stays empty when no messages exist, which clears any previously shown text.
        String text = "";

        if (this.questionMessages != null && !this.questionMessages.isEmpty()) {
            if (this.selectedIndex < 0) {
                // Picks from 0 to size - 1, so the first bind after loading shows a random
                // question.
                this.selectedIndex = new Random().nextInt(this.questionMessages.size());
            }

            // Shows the first message and moves selectedIndex to it.
            if (this.selectedIndex >= this.questionMessages.size()) {
                this.selectedIndex = 0;
                text = ((FastGreetQuestionMessageEntity) this.questionMessages.get(0)).getMessage();
            } else {
                text = ((FastGreetQuestionMessageEntity) this.questionMessages.get(this.selectedIndex)).getMessage();
            }
        }

        textView.setText(text);
    }

    private void bindSettingButton() {
        TextView textView = (TextView) this.findViewById(R.id.activityFastGreet_settingMessageTextView);
        textView.setOnClickListener(this);
    }

    private void bindSendButton() {
        TextView textView = (TextView) this.findViewById(R.id.activityFastGreet_sendMessageTextView);

        // With getFree() == 0 the button gets no listener, a grey background and a different
        // label; otherwise it is clickable and green.
        if (this.questionData.getFree() == 0) {
            textView.setOnClickListener(null);
            textView.setBackgroundResource(R.drawable.bg_new_grey3_round25);
            textView.setText(R.string.selledor_tstring00002389);
        } else {
            textView.setOnClickListener(this);
            textView.setBackgroundResource(R.drawable.button_green_gradient_round25);
            textView.setText(R.string.selledor_tstring00000511);
        }
    }

    private void bindPromptText() {
        View promptTextView = this.findViewById(R.id.activityFastGreet_promptTextView);
        promptTextView.setVisibility(View.VISIBLE);
        promptTextView.setOnClickListener(this);
    }

    private void bindCancelButton() {
        View view = this.findViewById(R.id.activityFastGreet_cancelButton);
        view.setOnClickListener(this);
    }

    private void openMessageChooser() {
        // Hands the whole questionMessages list to the chooser; onChatTopicMessageSent matches a
        // returned text against this same list.
        ActivityNavigator.startChatTopic(this, "", this.questionMessages, "", 0);
    }

    private void openSettings() {
        ActivityNavigator.startSettingLikeMessage(this);
        // Closes this screen at once, so it is rebuilt from scratch when opened again.
        this.finish();
    }

    private void requestQuestionList() {
        // Results arrive through this activity's FastGreetQuestionListResponseListener callbacks.
        FastGreetQuestionListTask task = new FastGreetQuestionListTask(this);
        this.startTask(task);
    }

    private void sendSelectedMessage() {
        // When nothing is found at selectedIndex, the else branch closes the screen without
        // sending anything.
        FastGreetQuestionMessageEntity selectedQuestionEntity = (FastGreetQuestionMessageEntity) ListUtils.getOrNull(this.questionMessages, this.selectedIndex);

        if (selectedQuestionEntity != null) {
            SendFastGreetWebServiceTask.QuestionType questionType = null;

            // isLikeMessage
            if (this.likeQuestions != null) {
                // Compares by text, ignoring case, against the liked list; a text present in both
                // lists is sent as a like type.
                Iterator iterator = this.likeQuestions.iterator();

                while (iterator.hasNext()) {
                    FastGreetQuestionMessageEntity entity = (FastGreetQuestionMessageEntity) iterator.next();

                    if (StringUtils.isSameIgnoreCase(selectedQuestionEntity.getMessage(), entity.getMessage())) {
                        if (this.female) {
                            questionType = SendFastGreetWebServiceTask.QuestionType.LikeFemale;
                        } else {
                            questionType = SendFastGreetWebServiceTask.QuestionType.LikeMale;
                        }

                        break;
                    }
                }
            }

            // Any message not found among the liked questions is sent as a system question for the
            // user's gender.
            if (questionType == null) {
                if (this.female) {
                    questionType = SendFastGreetWebServiceTask.QuestionType.SystemFemale;
                } else {
                    questionType = SendFastGreetWebServiceTask.QuestionType.SystemMale;
                }
            }

            this.showProgressDialog("", this.getString(R.string.selledor_tstring00000444));

            // Sends the entity id when it has one, and the message text otherwise.
            String messageId = StringUtils.isNotEmpty(selectedQuestionEntity.getId()) ? selectedQuestionEntity.getId() : selectedQuestionEntity.getMessage();
            this.sendFastGreet(messageId, questionType);
        } else {
            this.finish();
        }
    }

    private void sendFastGreet(final String messageId, final SendFastGreetWebServiceTask.QuestionType questionType) {
        SendFastGreetWebServiceTask task = new SendFastGreetWebServiceTask(this, messageId, questionType);
        this.startTask(task);
    }

    private void openPrompt() {
        this.openPromptActivity();
    }

    private void loadUserGender() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();

        if (initEntity == null) {
            return;
        }

        this.female = StringUtils.isFemale(initEntity.getGender());
    }

    private void openPromptActivity() {
        Intent intent = new Intent(this, FastGreetPromptActivity.class);
        this.startActivity(intent);
    }

    @Override
    protected void onRetryAction() {
        this.showLoadingView();
        this.requestQuestionList();
    }

    private void trackSendEvent() {
        String token;

        // The Adjust event token is chosen by gender, matching the split used for the question
        // type.
        if (this.female) {
            token = "ADJUST_EVENT_TOKEN_FEMALE";
        } else {
            token = "ADJUST_EVENT_TOKEN_MALE";
        }

        AdjustEvent event = new AdjustEvent(token);
        Adjust.trackEvent(event);
    }

}
