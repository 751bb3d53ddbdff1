/*
 * Shows a two-section question feed: a match section followed by a public-question list, with
 * cursor-based paging, a floating ask-question button and a panel for switching the question
 * restriction level. onCreate builds the views, registers for broadcasts and calls onRetryAction,
 * which sends a heartbeat, fetches the settings that drive the ask button, and requests the first
 * page of both MATCH and PUBLIC lists. Each list response updates the shared question lists, the
 * next cursors and the hasMore and loadError flags, then calls refreshAdapter, which turns those
 * flags into row visibility on one composite adapter. Broadcast callbacks change the same lists in
 * place, and swipe-to-refresh, saved search settings, sent questions and restriction changes all
 * reload through showRefreshing.
 */
package com.selledor.android.activity.questions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.selledor.android.activity.know.SearchSettingsActivity;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.activity.questions.select.SelectQuestionTypeBottomSheetFragment;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.manager.SearchSettings;
import com.selledor.android.manager.TransientStateManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.home.HeartBeatTask;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.init.entity.QuestionFreeEntity;
import com.selledor.android.webservice.task.question.AllSettingTypeQuestionListTask;
import com.selledor.android.webservice.task.question.QuestionListTask;
import com.selledor.android.webservice.task.question.entity.AllSettingTypeQuestionLisResultEntity;
import com.selledor.android.webservice.task.question.entity.QuestionEntity;
import com.selledor.android.webservice.task.question.entity.QuestionListResultEntity;
import com.selledor.android.webservice.task.search.entity.SearchConditionEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

import app.binding.ActivityQuestionsBinding;

import app.list.adapters.RetryLoadingAdapter;
import app.list.adapters.VerticalLoadingAdapter;

import listadapter.MultiTypeAdapter;

import question.adapter.EmptyStateAdapter;
import question.adapter.QuestionAdapter;
import question.adapter.QuestionMatchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for its own tasks, adapters, recycler view and broadcasts, so every
 * callback below runs against the same lists, cursors and flags.
 */
public class QuestionsActivity extends BaseActivity2
        implements AllSettingTypeQuestionListTask.AllSettingTypeQuestionListResponseListener,
        BroadcastReceiverHelper.AnswerQuestionListener, View.OnClickListener, RetryLoadingAdapter.RetryListener,
        QuestionAdapter.QuestionItemListener, SwipeRefreshLayout.OnRefreshListener, CustomRecyclerView
        .ScrollEndListener, QuestionListTask.QuestionListListener, BroadcastReceiverHelper.AccountBlockListener,
        BroadcastReceiverHelper.PhotoPositionListener, QuestionMatchAdapter.MatchListCallback, BroadcastReceiverHelper.DataListRefreshListener,
        BroadcastReceiverHelper.SearchSettingSaveListener, BroadcastReceiverHelper.QuestionSendListener {

    /**
     * Null until onCreate inflates it, which is why the view helpers return early when it is
     * missing.
     */
    private ActivityQuestionsBinding binding;

    /**
     * Set in onCreateOptionsMenu. Until then toggleRestrictionPanel does nothing, so the panel
     * cannot open before the menu exists.
     */
    private MenuItem restrictionMenuItem;

    /**
     * Current open state of the restriction panel. It is flipped on each toggle and passed to
     * animateRestrictionPanel as the direction.
     */
    private boolean restrictionLevelVisible;

    /**
     * This and the three sub-adapters below are created together in the first refreshAdapter call.
     * Later calls assume they are non-null once adapter is set.
     */
    private QuestionMatchAdapter matchAdapter;

    private EmptyStateAdapter emptyAdapter;

    private VerticalLoadingAdapter loadingAdapter;

    private RetryLoadingAdapter retryAdapter;

    /**
     * Composite adapter that stacks the sub-adapters. While it is null, the next refreshAdapter
     * call builds everything.
     */
    private MultiTypeAdapter adapter;

    /**
     * Final, so it is only cleared and refilled, never reassigned. The instance handed to
     * QuestionMatchAdapter stays the one this activity mutates.
     */
    private final List matchQuestions = new ArrayList();

    /**
     * Same rule as matchQuestions. This instance is given to QuestionAdapter, and click positions
     * index into it.
     */
    private final List publicQuestions = new ArrayList();

    /**
     * Cursor taken from the last MATCH response's next value. An empty value means there are no
     * further pages.
     */
    private String matchNextCursor;

    /**
     * Cursor for the next PUBLIC page. The retry row and the scroll-end loader both resend it
     * unchanged.
     */
    private String publicNextCursor;

    /**
     * Set only by a later-page network error on the MATCH list. It expands the match section and
     * disables its scroll loading until onLoadMore clears it.
     */
    private boolean matchLoadError;

    /**
     * Set only by a later-page network error on the PUBLIC list. It shows the retry row and hides
     * the loading row until onRetryRowClick clears it.
     */
    private boolean publicLoadError;

    private boolean matchHasMore;

    private boolean publicHasMore;

    /**
     * publicHasMore starts true so the first refreshAdapter shows the loading row and listens for
     * scroll end. matchHasMore starts false, so the match section does not page until a response
     * supplies a cursor.
     */
    public QuestionsActivity() {
        this.matchLoadError = false;
        this.publicLoadError = false;
        this.matchHasMore = false;
        this.publicHasMore = true;
    }

    private void sendHeartBeat() {
        // Sent again on every load and reload, because onRetryAction calls it.
        this.startTask(new HeartBeatTask(null, "quiz"));
    }

    /**
     * The button text depends on the pending flag stored by
     * onAllSettingTypeQuestionListResponseSuccess. The same flag later picks the branch in
     * onAskQuestionClick. The button only becomes visible through this method.
     */
    private void bindQuestionButton() {
        if (binding == null) {
            return;
        }
        final TextView button = binding.questionButton;
        if (TransientStateManager.getInstance().isPendingFlag()) {
            button.setText(R.string.selledor_tstring00000552);
        } else {
            button.setText(R.string.selledor_tstring00001161);
        }
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
    }

    private void requestAllSettingTypeQuestions() {
        this.startTask(new AllSettingTypeQuestionListTask(this));
    }

    /**
     * Only the PUBLIC first page carries the saved search condition. The MATCH first page is sent
     * with null.
     */
    private void requestQuestionList(final QuestionListTask.TargetType targetType) {
        SearchConditionEntity searchCondition = null;
        if (targetType == QuestionListTask.TargetType.PUBLIC) {
            searchCondition = SearchSettings.getInstance().getSearchCondition();
        }
        this.startTask(new QuestionListTask(this, targetType, searchCondition));
    }

    /**
     * Later pages are identified by the cursor alone, without the search condition.
     */
    private void requestQuestionListPage(final QuestionListTask.TargetType targetType, final String next) {
        this.startTask(new QuestionListTask(this, targetType, next));
    }

    /**
     * Wraps the single question in a list and opens it at index 0. Request code 3 is used for the
     * user's own question, and 0 for answering a listed question.
     */
    private void startAnswer(final QuestionEntity questionEntity, final int requestCode) {
        final ArrayList questions = new ArrayList();
        questions.add(questionEntity);
        ActivityNavigator.startAnswerQuestion(this, requestCode, questions, 0);
    }

    private void showEmptyState() {
        // The empty view's action button leads to search settings, so the user can widen the
        // filter that produced no results.
        this.showCustomEmptyView(0, R.string.selledor_tstring00001003, R.string
                .selledor_tstring00001004, R.string.selledor_tstring00000298, v -> onSearchSettingsClick(v));
    }

    /**
     * For questions whose member id matches the block item (compared as strings, ignoring case): a
     * negative status removes them, a positive status replaces their picture and nickname, and
     * zero leaves them unchanged. For example, a status of -1 for member 42 drops every question
     * whose memberId is "42". Removals are collected first and applied after the loop, because
     * removing inside the for-each would throw ConcurrentModificationException.
     */
    private void removeBlockedQuestions(final BlockAccountItemEntity blockAccountItemEntity, final List questionList) {
        final List itemsToRemove = new ArrayList();
        for (final QuestionEntity questionEntity : (List<QuestionEntity>) questionList) {
            final int status = blockAccountItemEntity.getStatus();
            if (StringUtils.isSameIgnoreCase(questionEntity.getMemberId(), String
                    .valueOf(blockAccountItemEntity.getMemberId()))) {
                if (status < 0) {
                    itemsToRemove.add(questionEntity);
                    continue;
                }
                if (status > 0) {
                    final String nickname = blockAccountItemEntity.getNickname();
                    questionEntity.setPicture(blockAccountItemEntity.getPic());
                    questionEntity.setNickname(nickname);
                }
            }
        }
        questionList.removeAll(itemsToRemove);
    }

    public void showSearchSettings() {
        this.startActivity(new Intent(this, SearchSettingsActivity.class));
    }

    private void setupRecyclerView() {
        if (binding == null) {
            return;
        }
        final CustomRecyclerView recyclerView = binding.recyclerView;
        // The question button is handed to the recycler view together with its layout manager.
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setFloatingActionButton(binding.questionButton);
    }

    private void onRestrictionBackgroundClick(final View view) {
        this.toggleRestrictionPanel();
    }

    private void onRestrictionSwitchFrameClick(final View view) {
        this.toggleRestrictionSwitch();
    }

    /**
     * The switch itself is not clickable. This listener fires when toggleRestrictionSwitch flips
     * it, or on any other setChecked call made after setup.
     */
    private void onRestrictionSwitchChanged(final CompoundButton compoundButton, final boolean b) {
        this.applyRestrictionLevel(b);
    }

    private void onNavigationClick(final View view) {
        this.finish();
    }

    private void onSearchSettingsClick(final View view) {
        this.showSearchSettings();
    }

    /**
     * Opens the bottom sheet with page mode 0 when the pending flag allows asking a new question.
     */
    private void showQuestionTypeSelector() {
        final SelectQuestionTypeBottomSheetFragment fragment = new SelectQuestionTypeBottomSheetFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("INPUT_INT_PAGE_MODE", 0);
        fragment.setArguments(arguments);
        fragment.show(this.getSupportFragmentManager(), fragment.getTag());
    }

    /**
     * Marks only the first question with an equal id (ignoring case) and stops. A missing id
     * leaves the list unchanged.
     */
    private void markResponded(final List<QuestionEntity> entities, final String questionId) {
        for (final QuestionEntity questionEntity : entities) {
            if (!StringUtils.isSameIgnoreCase(questionEntity.getQuestionId(), questionId)) {
                continue;
            }
            questionEntity.setResponse(true);
            break;
        }
    }

    /**
     * The VIP prompt receives a one-element list holding the clicked question's small picture.
     */
    private void showVipPrompt(final String pictureMinUrl) {
        final ArrayList pictureUrls = new ArrayList();
        pictureUrls.add(pictureMinUrl);
        ActivityNavigator.startUpdateToVipPrompt(this, pictureUrls, false, 5);
    }

    private void setupToolbar() {
        final Toolbar toolbar = binding.toolbar;
        toolbar.setTitle(R.string.selledor_tstring00000607);
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
    }

    private void onSearchClick() {
        this.showSearchSettings();
    }

    /**
     * Stores 1 for on and 0 for off in the shared InitEntity. It then closes the panel and reloads
     * through refreshRestrictionState. Invalidating the menu makes onCreateOptionsMenu read the
     * new level and swap the icon.
     */
    private void applyRestrictionLevel(final boolean b) {
        AccountManager.getInstance().getInitEntity().setQuestionRestrictionLevelType(b ? 1 : 0);
        this.refreshRestrictionState();
        this.supportInvalidateOptionsMenu();
    }

    /**
     * Inverting the switch fires its change listener, which ends in applyRestrictionLevel.
     */
    private void toggleRestrictionSwitch() {
        final SwitchCompat switchCompat = this.findViewById(R.id.activityQuestion_restrictionLevelQuestionSwitchCompat);
        switchCompat.setChecked(!switchCompat.isChecked());
    }

    /**
     * The gender and prompt-type check comes first, so it overrides the pending flag. Otherwise
     * the flag chooses between the type selector and re-opening the stored pending question with
     * request code 3.
     */
    private void onAskQuestionClick() {
        final InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        if (StringUtils.isFemale(initEntity.getGender()) && initEntity.getShowProfileHidePromptType() == 1) {
            ActivityNavigator.startUpdateToPlusVipPrompt(this, this.getString(R.string
                            .selledor_tstring00002072), this.getString(R.string.selledor_tstring00002073), this
                    .getString(R.string.selledor_tstring00000194));
        } else if (TransientStateManager.getInstance().isPendingFlag()) {
            this.showQuestionTypeSelector();
        } else {
            final QuestionEntity questionEntity = new QuestionEntity();
            questionEntity.setQuestion(TransientStateManager.getInstance().getPendingValue());
            this.startAnswer(questionEntity, 3);
        }
    }

    @Override
    public void onClick(final View view) {
        // Only the question button is handled. Clicks from other views are ignored.
        if (view.getId() == R.id.activityQuestion_questionButton) {
            this.onAskQuestionClick();
        }
    }

    @Override
    public void onAllSettingTypeQuestionListResponseFail(final int errorCode, final String message) {
        this.showAlertDialog("", message, true);
    }

    @Override
    public void onAllSettingTypeQuestionListResponseSuccess(final AllSettingTypeQuestionLisResultEntity entity) {
        final TransientStateManager instance = TransientStateManager.getInstance();
        instance.setPendingFlag(entity.isCanSendQuestion());
        instance.setPendingValue(entity.getTodayMyQuestionEntity().getQuestion());
        this.hideLoadingView();
        bindQuestionButton();
    }

    @Override
    public void onAllSettingTypeQuestionListResponseNetworkError(final ErrorType errorType) {
        this.showServiceError(errorType, false);
    }

    @Override
    public void onLoadMore() {
        this.matchLoadError = false;
        this.onScrollEnd();
    }

    @Override
    public void onQuestionAnswered(final Intent intent) {
        final String stringExtra = intent.getStringExtra("INTENT_INPUT_STRING_QUESTION_ID");
        this.markResponded(this.matchQuestions, stringExtra);
        this.markResponded(this.publicQuestions, stringExtra);
    }

    @Override
    public void onContentClick(final int n) {
        if (this.publicQuestions.isEmpty()) {
            return;
        }
        if (this.publicQuestions.size() - 1 < n) {
            return;
        }
        if (n < 0) {
            return;
        }
        final QuestionEntity questionEntity = (QuestionEntity) this.publicQuestions.get(n);
        final InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        final QuestionFreeEntity questionFreeEntity = initEntity.getQuestionFreeEntity();
        if (initEntity.getVip() != 1) {
            if (questionFreeEntity == null || questionFreeEntity.getCount() <= 0) {
                this.showVipPrompt(questionEntity.getPictureMinUrl());
                return;
            }
        }
        this.startAnswer(questionEntity, 0);
    }

    @Override
    public void onAccountBlocked(final Intent intent) {
        if (this.publicQuestions.isEmpty()) {
            return;
        }
        final String stringExtra = intent.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON");
        if (StringUtils.isEmpty(stringExtra)) {
            return;
        }
        final BlockAccountItemEntity blockAccountItemEntity = new Gson().fromJson(stringExtra, BlockAccountItemEntity.class);
        this.removeBlockedQuestions(blockAccountItemEntity, this.publicQuestions);
        this.removeBlockedQuestions(blockAccountItemEntity, this.matchQuestions);
        if (this.publicQuestions.isEmpty()) {
            this.showEmptyState();
        }
        this.refreshAdapter();
    }

    @Override
    public void onRetryRowClick() {
        this.publicLoadError = false;
        this.refreshAdapter();
        this.requestQuestionListPage(QuestionListTask.TargetType.PUBLIC, this.publicNextCursor);
    }

    @Override
    public void onPhotoClick(final View view, final int n) {
        if (this.isDoubleClick()) {
            return;
        }
        if (n < 0) {
            return;
        }
        if (this.publicQuestions.isEmpty()) {
            return;
        }
        if (n >= this.publicQuestions.size()) {
            return;
        }
        final QuestionEntity questionEntity = (QuestionEntity) this.publicQuestions.get(n);
        final UserProfileInputDataEntity userProfileInputDataEntity = new UserProfileInputDataEntity();
        userProfileInputDataEntity.setFromWherePageType(FromWherePageType.ANY_PAGE.getPageType());
        userProfileInputDataEntity.setMemberId(questionEntity.getMemberId());
        userProfileInputDataEntity.setNickname(questionEntity.getNickname());
        userProfileInputDataEntity.setAge(String.valueOf(questionEntity.getAge()));
        userProfileInputDataEntity.setPhotoUrl(questionEntity.getPictureMinUrl());
        userProfileInputDataEntity.setPhotoPosition(questionEntity.getPhotoPosition());
        userProfileInputDataEntity.setTransitionAnimationCirclePhoto(true);
        if (view != null) {
            ActivityNavigator.startUserProfileWithTransition(this, view, userProfileInputDataEntity);
            return;
        }
        ActivityNavigator.startUserProfile(this, userProfileInputDataEntity);
    }

    @Override
    public void onMatchClick(final int n) {
        if (this.matchQuestions.isEmpty()) {
            return;
        }
        if (n < 0) {
            return;
        }
        if (n >= this.matchQuestions.size()) {
            return;
        }
        final QuestionEntity questionEntity = (QuestionEntity) this.matchQuestions.get(n);
        final InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        final QuestionFreeEntity questionFreeEntity = initEntity.getQuestionFreeEntity();
        if (initEntity.getVip() != 1) {
            if (questionFreeEntity == null || questionFreeEntity.getCount() <= 0) {
                this.showVipPrompt(questionEntity.getPictureMinUrl());
                return;
            }
        }
        this.startAnswer(questionEntity, 0);
    }

    @Override
    public void onDataListRefreshed() {
        this.showRefreshing();
    }

    @Override
    public void onSearchSettingSaved() {
        this.showRefreshing();
    }

    @Override
    public void onPhotoPositionChanged(final Intent intent) {
        final String stringExtra = intent.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY");
        if (publicQuestions.isEmpty() || StringUtils.isEmpty(stringExtra)) {
            return;
        }
        final UserProfileInputDataEntity userProfileInputDataEntity = new Gson().fromJson(stringExtra,
                UserProfileInputDataEntity.class);
        if (!userProfileInputDataEntity.isChangePhotoPosition()) {
            return;
        }
        // i ends up as the question's index plus one. For example, with a non-empty match list and
        // a hit at index 2, the notified position is 1 + 3 = 4.
        int i = 0;
        for (final QuestionEntity questionEntity : (List<QuestionEntity>) publicQuestions) {
            if (StringUtils.isSameIgnoreCase(questionEntity.getMemberId(), userProfileInputDataEntity.getMemberId())) {
                questionEntity.setPictureMinUrl(userProfileInputDataEntity.getPhotoUrl());
                questionEntity.setPhotoPosition(userProfileInputDataEntity.getPhotoPosition());
                // the match section occupies one row in front of the public questions when it has items
                final int matchItemCount = !matchQuestions.isEmpty() ? 1 : 0;
                i++;
                final int position = matchItemCount + i;
                final RecyclerView.Adapter multiTypeAdapter = this.adapter;
                if (multiTypeAdapter != null) {
                    multiTypeAdapter.notifyItemChanged(position);
                }
                return;
            }
            i++;
        }
    }

    @Override
    public void onQuestionListResponseNoResults(QuestionListTask.TargetType targetType,
                                                String next) {
        if (targetType == QuestionListTask.TargetType.PUBLIC) {
            this.publicNextCursor = next;
            this.publicHasMore = !StringUtils.isEmpty(next);
        } else {
            this.matchNextCursor = next;
            this.matchHasMore = !StringUtils.isEmpty(next);
        }
        this.setupSwipeRefresh();
        this.refreshAdapter();
    }

    @Override
    public void onQuestionListResponseFirstPageNoResults(QuestionListTask.TargetType targetType,
                                                         QuestionListResultEntity next) {
        if (targetType == QuestionListTask.TargetType.PUBLIC) {
            this.publicNextCursor = "";
            this.publicHasMore = false;
            this.setupSwipeRefresh();
            this.showEmptyState();
        } else {
            this.matchNextCursor = "";
            this.matchHasMore = false;
        }
    }

    @Override
    public void onQuestionListResponseError(QuestionListTask.TargetType targetType,
                                            boolean firstPage, int n, String message) {
        this.setupSwipeRefresh();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        this.binding.questionButton.setVisibility(View.GONE);
    }

    @Override
    public void onQuestionListResponseNetworkError(QuestionListTask.TargetType targetType,
                                                   ErrorType errorType, boolean firstPage) {
        this.setupSwipeRefresh();
        if (firstPage) {
            this.showServiceError(errorType, false);
            this.binding.questionButton.setVisibility(View.GONE);
        } else {
            if (targetType == QuestionListTask.TargetType.PUBLIC) {
                this.publicLoadError = true;
            } else {
                this.matchLoadError = true;
            }
            this.refreshAdapter();
        }
    }

    @Override
    public void onQuestionListResponseSuccess(QuestionListTask.TargetType targetType,
                                              QuestionListResultEntity entity) {
        if (targetType == QuestionListTask.TargetType.PUBLIC) {
            final String nextCursor = entity.getNext();
            this.publicNextCursor = nextCursor;
            this.publicHasMore = !StringUtils.isEmpty(nextCursor);
            this.publicQuestions.addAll(entity.getQuestionList());
        } else {
            final String nextCursor = entity.getNext();
            this.matchNextCursor = nextCursor;
            this.matchHasMore = !StringUtils.isEmpty(nextCursor);
            this.matchQuestions.addAll(entity.getQuestionList());
        }
        this.showContent();
        this.setupSwipeRefresh();
        this.refreshAdapter();
    }

    @Override
    public void onQuestionListResponseFirstPageSuccess(QuestionListTask.TargetType targetType, QuestionListResultEntity entity) {
        if (targetType == QuestionListTask.TargetType.PUBLIC) {
            this.publicQuestions.clear();
            this.publicQuestions.addAll(entity.getQuestionList());
            final String nextCursor = entity.getNext();
            this.publicNextCursor = nextCursor;
            this.publicHasMore = !StringUtils.isEmpty(nextCursor);
        } else {
            this.matchQuestions.clear();
            this.matchQuestions.addAll(entity.getQuestionList());
            final String nextCursor = entity.getNext();
            this.matchNextCursor = nextCursor;
            this.matchHasMore = !StringUtils.isEmpty(nextCursor);
        }
        this.showContent();
        this.setupSwipeRefresh();
        this.refreshAdapter();
    }

    @Override
    public void onScrollEnd(final CustomRecyclerView customRecyclerView, final boolean b) {
        if (this.publicHasMore && b) {
            customRecyclerView.setCustomRecyclerViewScrollListener(null);
            this.requestQuestionListPage(QuestionListTask.TargetType.PUBLIC, this.publicNextCursor);
        }
    }

    @Override
    public void onQuestionSent() {
        this.showRefreshing();
    }

    @Override
    public void onRefresh() {
        this.showRefreshing();
    }

    @Override
    public void onScrollEnd() {
        this.requestQuestionListPage(QuestionListTask.TargetType.MATCH, this.matchNextCursor);
    }

    /**
     * With b true the panel opens: the frame is shown at animation start, the switch slides from
     * -54dp to 0 and the background fades from 0 to 1. With b false this is reversed, and the
     * frame is hidden once the 300 ms animation ends.
     */
    public void animateRestrictionPanel(final boolean b) {
        final View frameLayout = this.findViewById(R.id.activityQuestion_restrictionLevelQuestionFrameLayout);
        final View switchCompat = this.findViewById(R.id.activityQuestion_restrictionLevelQuestionSwitchCompatFrameLayout);
        final View backgroundView = this.findViewById(R.id.activityQuestion_restrictionLevelQuestionBackgroundView);
        final float n = (float) (-DisplayUtil.dpToPx(this, 54));
        float alpha = 1.0f;
        float y2;
        float y;
        if (b) {
            y2 = n;
            y = 0.0f;
            alpha = 0.0f;
        } else {
            y2 = 0.0f;
            y = n;
        }
        switchCompat.setTranslationY(y2);
        backgroundView.setAlpha(alpha);
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(switchCompat, "translationY", new float[] { y2, y });
        final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(backgroundView, "alpha", new float[] { alpha, 1.0f - alpha });
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animator) {
                if (!b) {
                    frameLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(final Animator animator) {
                if (b) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        animatorSet.setDuration(300L);
        animatorSet.playTogether(ofFloat, ofFloat2);
        animatorSet.start();
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // The content view is set before the setup helpers call findViewById. Listeners are
        // registered before onRetryAction sends the first requests.
        super.onCreate(bundle);
        binding = ActivityQuestionsBinding.inflate(getLayoutInflater());
        this.setContentView(binding.getRoot());
        this.setContainerView(binding.contentView.getId());
        BroadcastReceiverHelper.addListener(this);
        this.setupRecyclerView();
        this.setupToolbar();
        this.setupRestrictionSwitch();
        this.showLoadingView();
        onRetryAction();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_home_question, menu);
        this.restrictionMenuItem = menu.findItem(R.id.action_restriction_level_question);
        final InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        boolean b = false;
        // A null InitEntity or any level other than 1 shows the off icon.
        if (initEntity != null && initEntity.getQuestionRestrictionLevelType() == 1) {
            b = true;
        }
        this.restrictionMenuItem.setIcon(b ? R.drawable.icon_18_on : R.drawable.icon_18_off);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the broadcast listeners added in onCreate.
        BroadcastReceiverHelper.removeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Handled items are still passed to super, and its result is returned.
        switch (menuItem.getItemId()) {
            case R.id.action_search: {
                this.onSearchClick();
                break;
            }
            case R.id.action_restriction_level_question: {
                this.toggleRestrictionPanel();
                break;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onRetryAction() {
        this.showLoadingView();
        this.sendHeartBeat();
        this.requestAllSettingTypeQuestions();
        this.requestQuestionList(QuestionListTask.TargetType.MATCH);
        this.requestQuestionList(QuestionListTask.TargetType.PUBLIC);
    }

    /**
     * Flips the panel state, which closes it when the change came from the open panel's switch,
     * and then reloads everything.
     */
    public void refreshRestrictionState() {
        this.toggleRestrictionPanel();
        this.showRefreshing();
    }

    /**
     * Taps on the switch's frame are routed through toggleRestrictionSwitch because the switch is
     * not clickable. The initial checked state is set before the change listener is attached, so
     * setup does not trigger applyRestrictionLevel.
     */
    private void setupRestrictionSwitch() {
        final InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        this.findViewById(R.id.activityQuestion_restrictionLevelQuestionBackgroundView).setOnClickListener(v -> this.onRestrictionBackgroundClick(v));
        this.findViewById(R.id.activityQuestion_restrictionLevelQuestionSwitchCompatFrameLayout).setOnClickListener(v -> this.onRestrictionSwitchFrameClick(v));
        final SwitchCompat switchCompat = (SwitchCompat) this.findViewById(R.id.activityQuestion_restrictionLevelQuestionSwitchCompat);
        switchCompat.setClickable(false);
        boolean checked = false;
        if (initEntity != null && initEntity.getQuestionRestrictionLevelType() == 1) {
            checked = true;
        }
        switchCompat.setChecked(checked);
        switchCompat.setOnCheckedChangeListener((compoundButton, b) -> onRestrictionSwitchChanged(compoundButton, b));
    }

    private void setupSwipeRefresh() {
        if (binding == null) {
            return;
        }
        final SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefreshLayout;
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite1);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreen1);
        // The offset is the action bar height plus 10dp. For example, a 56px bar at density 1
        // gives n = 66, so the spinner starts at 33px and ends at 66px. Refreshing is set to false
        // because this runs after every list response.
        final int n = this.getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(this, 10);
        swipeRefreshLayout.setProgressViewOffset(false, n / 2, n);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * The first call builds the rows in a fixed order: match section, empty state, public
     * questions, retry row, loading row. Every call then maps the flags onto them. The public
     * scroll listener is attached only while more public pages exist and no public load error is
     * pending.
     */
    private void refreshAdapter() {
        if (binding == null) {
            return;
        }
        final CustomRecyclerView recyclerView = binding.recyclerView;
        if (adapter == null) {
            final List items = new ArrayList();
            matchAdapter = new QuestionMatchAdapter(this, matchQuestions);
            items.add(matchAdapter);
            emptyAdapter = new EmptyStateAdapter(!publicQuestions.isEmpty());
            items.add(emptyAdapter);
            items.add(new QuestionAdapter(this, publicQuestions));
            retryAdapter = new RetryLoadingAdapter(this);
            items.add(retryAdapter);
            loadingAdapter = new VerticalLoadingAdapter();
            items.add(loadingAdapter);
            adapter = new MultiTypeAdapter(this, items);
            recyclerView.setAdapter(adapter);
        }
        matchAdapter.setExpanded(matchLoadError);
        matchAdapter.setScrollEnabled(matchHasMore && !matchLoadError);
        emptyAdapter.setHasContent(!publicQuestions.isEmpty());
        loadingAdapter.setVisible(publicHasMore && !publicLoadError);
        recyclerView.setCustomRecyclerViewScrollListener(publicHasMore && !publicLoadError ? this : null);
        retryAdapter.setVisible(publicLoadError);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the swipe spinner and starts a full reload. The spinner stops in setupSwipeRefresh
     * when a response arrives.
     */
    public void showRefreshing() {
        if (binding == null) {
            return;
        }
        final SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefreshLayout;
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(true);
        this.onRetryAction();
    }

    public void toggleRestrictionPanel() {
        // Does nothing until the options menu has been created.
        if (this.restrictionMenuItem == null) {
            return;
        }
        this.restrictionLevelVisible = !this.restrictionLevelVisible;
        this.animateRestrictionPanel(this.restrictionLevelVisible);
    }
}
