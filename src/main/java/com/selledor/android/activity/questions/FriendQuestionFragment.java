/*
 * Shows a paged list of questions inside a swipe-to-refresh RecyclerView and keeps it in step with
 * app-wide broadcasts. onCreateView inflates once, registers receivers, and either redraws cached
 * questions or shows a loading view and requests the match list. QuestionListTask callbacks fill
 * the shared questions list, cursor, hasMore and loadFailed fields, and refreshAdapters turns them
 * into header, question, empty-state and footer rows. Scrolling down, retry and search pass
 * lastQuestionCursor to fetch the next page, while pull-to-refresh cancels requests and asks for
 * the match list again. Block, profile, answered and sent-question broadcasts edit the cached list
 * in place; onDestroyView releases the receivers.
 */
package com.selledor.android.activity.questions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.selledor.android.activity.base.BaseSelleDorFragment;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.activity.questions.adapter.QuestionHeaderItem;
import com.selledor.android.activity.questions.adapter.QuestionItemAdapter;
import com.selledor.android.activity.questions.select.SelectQuestionActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.manager.LoginManager;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.item.EmptyStateItem;
import com.selledor.android.ui.item.LoadingItem;
import com.selledor.android.ui.adapter.ChatListAdapter;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.question.QuestionListTask;
import com.selledor.android.webservice.task.question.entity.QuestionEntity;
import com.selledor.android.webservice.task.question.entity.QuestionListResultEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public class FriendQuestionFragment extends BaseSelleDorFragment implements QuestionListTask.QuestionListCallback,
        CustomRecyclerView.OnLoadMoreListener, QuestionHeaderItem.Listener, SwipeRefreshLayout.OnRefreshListener,
        QuestionItemAdapter.QuestionItemListener, EmptyStateItem.Listener, BroadcastReceiverHelper.BroadcastActionListener,
        BroadcastReceiverHelper.BroadcastEventListener, BroadcastReceiverHelper.BroadcastDataListener,
        BroadcastReceiverHelper.BroadcastRefreshListener {

    private QuestionHeaderItem headerItem;   // question header
    private QuestionItemAdapter questionItems;   // question list
    private ChatListAdapter questionAdapter;   // question list adapter
    private EmptyStateItem loadingItem;
    private LoadingItem footerItem;   // footer loading
    /**
     * Cursor from the latest response, passed as the keyword of the next page request;
     * onEmptyResult resets it.
     */
    private String lastQuestionCursor;
    /**
     * Non-null only between registerSendReceiver and onDestroyView, which nulls it after
     * unregistering.
     */
    private BroadcastReceiver sendQuestionReceiver = null;
    /**
     * Handed to QuestionItemAdapter, and never reassigned, only cleared, appended to or edited in
     * place, so changes show after the next notify.
     */
    private List<QuestionEntity> questions = new ArrayList<>();
    /**
     * Together with hasMore, decides whether the footer shows and whether scrolling may load more.
     */
    private boolean loadFailed = false;
    private boolean hasMore = true;
    /**
     * Filled once by refreshAdapters in a fixed order: header, questions, empty-state row, footer.
     */
    private List<ChatListAdapter.AdapterItem> adapterItems = new ArrayList<>();   // item list for adapter

    /*
     *************************************************************************
     * Private methods
     *************************************************************************
     */
    // Open question prompt
    private void openQuestionPrompt() {
        // Opens the prompt screen for writing a question.
        startActivity(new Intent(getActivity(), QuestionPromptActivity.class));
    }

    // Open select question
    private void openSelectQuestion() {
        SelectQuestionActivity.startForResult(this);
    }

    // Share the question text
    private void shareQuestionText(String title, String shareText) {
        ArrayList<String> shareTexts = new ArrayList<>();
        shareTexts.add(title);
        // The title goes in as the only list entry, with the given share text beside it.
        ProfileNavigator.shareText(getActivity(), shareTexts, shareText, false, 5);
    }

    // Setup views
    private void setupViews() {
        setupRefreshLayout();
        setupRecyclerView();
    }

    // Refresh adapters
    private void refreshAdapters() {
        // Skips all work while the view is gone or the activity is closing.
        if (contentView == null || getActivity() == null || getActivity().isFinishing()) return;

        CustomRecyclerView customRecyclerView = contentView.findViewById(R.id.fragmentFriendQuestion_questionRecyclerView);
        // All four rows and the adapter are built on the first call only; later calls just update
        // their flags and redraw.
        if (questionAdapter == null) {
            headerItem = new QuestionHeaderItem(this);
            adapterItems.add(headerItem);
            questionItems = new QuestionItemAdapter(this, questions);
            adapterItems.add(questionItems);
            loadingItem = new EmptyStateItem(this);
            adapterItems.add(loadingItem);
            footerItem = new LoadingItem();
            adapterItems.add(footerItem);
            questionAdapter = new ChatListAdapter(getContext(), adapterItems);
            customRecyclerView.setAdapter(questionAdapter);
        }

        headerItem.setLoggedIn(LoginManager.getInstance().isLoggedIn());
        // Footer and load-more listener follow the same test: with hasMore true and loadFailed
        // false both are on; after a failure both are off and the empty-state row shows the failed
        // state.
        footerItem.setVisible(hasMore && !loadFailed);
        // Only when there are more questions and loading has not failed, can load more
        customRecyclerView.setCustomRecyclerViewScrollListener(hasMore && !loadFailed ? this : null);
        loadingItem.setLoadFailed(loadFailed);

        questionAdapter.notifyDataSetChanged();
    }

    // Setup refresh layout
    private void setupRefreshLayout() {
        if (contentView == null || getActivity() == null || getActivity().isFinishing()) return;
        SwipeRefreshLayout refreshLayout = contentView.findViewById(R.id.fragmentFriendQuestion_swipeRefreshLayout);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite1);
        refreshLayout.setColorSchemeResources(R.color.colorGreen1);
        // Spinner positions are offset by the toolbar height plus a 10dp margin.
        final int TOOLBAR_HEIGHT = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material);
        final int TOP_MARGIN = DisplayUtil.dpToPx(getActivity(), 10);
        int position = TOOLBAR_HEIGHT + TOP_MARGIN;
        // The spinner starts at half of that offset and settles at the full offset; for example
        // 168px plus 30px gives 198, so it moves from 99 to 198.
        refreshLayout.setProgressViewOffset(false, position / 2, position);
        // Each result callback calls this method, so it also stops any running refresh spinner.
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(this);
    }

    // Setup recycler view
    private void setupRecyclerView() {
        if (contentView == null || getActivity() == null || getActivity().isFinishing()) return;

        CustomRecyclerView customRecyclerView = contentView.findViewById(R.id.fragmentFriendQuestion_questionRecyclerView);
        customRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        final int TOOLBAR_HEIGHT = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material);
        // Top and bottom padding both equal one toolbar height.
        customRecyclerView.setPadding(0, TOOLBAR_HEIGHT, 0, TOOLBAR_HEIGHT);
        // The cast requires the host activity to be MainActivity, which supplies the banner views
        // the list works with.
        customRecyclerView.setTopBannerView(((MainActivity) getActivity()).getTopBannerView());
        customRecyclerView.setBottomBannerView(((MainActivity) getActivity()).getBottomBannerView());
    }

    // Reload questions
    private void reloadQuestions() {
        if (contentView == null || getActivity() == null || getActivity().isFinishing()) return;

        final SwipeRefreshLayout swipeRefreshLayout = contentView.findViewById(R.id.fragmentFriendQuestion_swipeRefreshLayout);
        // Makes the list visible again and shows the spinner before the fresh request starts.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    /*
     *************************************************************************
     * Register send question successfully broadcast
     *************************************************************************
     */
    private void registerSendReceiver() {
        // Created anew on each onCreateView; onDestroyView unregisters it, so registrations stay
        // paired with view lifetimes.
        sendQuestionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action name is compared ignoring case.
                if ("ACTION_SEND_QUESTION".equalsIgnoreCase(intent.getAction())) {
                    reloadQuestions();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SEND_QUESTION");
        // Assumes the fragment is attached; getActivity() is not checked here.
        getActivity().registerReceiver(sendQuestionReceiver, filter);
    }

    /*
     *************************************************************************
     * Load question list
     *************************************************************************
     */
    // Question list
    private void loadMatchQuestions() {
        // First page of matched questions, with no cursor.
        sendRequest(new QuestionListTask(this, QuestionListTask.TargetType.MATCH, null));
    }

    // Question list by keywords
    private void loadQuestionsByKeyword(String keyword) {
        // The paging cursor travels as the keyword argument of the task.
        sendRequest(new QuestionListTask(this, keyword));
    }

    /*
     *************************************************************************
     * When there is no question loaded, bring user to like page
     *************************************************************************
     */
    private void goBackToLikePool() {
        if (getActivity() == null) return;
        Intent intent = new Intent("ACTION_GO_BACK_LIKE_POOL");
        getActivity().sendBroadcast(intent);
    }

    /*
     *************************************************************************
     * Show empty state
     *************************************************************************
     */
    private void showEmptyState() {
        InitEntity initEntity = SessionManager2.getInstance().getInitEntity();
        // Message text depends on the init entity's flag; with no init entity the second string is
        // used.
        int textId = initEntity != null && StringUtils.isTrueValue(initEntity.getFlag()) ? R.string
                .selledor_tstring00001001 : R.string.selledor_tstring00001000;
        showCustomEmptyView(R.drawable.icon_book, R.string.selledor_tstring00001003, R.string
                .selledor_tstring00000997, textId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Return to like page
                goBackToLikePool();
            }
        });
    }

    /*
     *************************************************************************
     * Open answer question
     *************************************************************************
     */
    private void openAnswerQuestion(QuestionEntity question, int questionType) {
        // The answer screen takes a serializable list, so a single question is wrapped in an
        // ArrayList.
        ArrayList<QuestionEntity> questions = new ArrayList<>();
        questions.add(question);

        Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
        intent.putExtra("INTENT_INPUT_INT_ANSWER_QUESTION_TYPE", questionType);
        intent.putExtra("INTENT_INPUT_SERIALIZABLE_QUESTION_ENTITY_LIST", questions);
        startActivity(intent);
    }

    /*
     *************************************************************************
     * Callbacks
     *************************************************************************
     */
    // Load more callback - to load more questions
    @Override
    public void onLoadMore(CustomRecyclerView recyclerView, boolean scrollDown) {
        // Only downward scrolls with more pages fetch; the listener is removed first so no second
        // page request starts while one is pending, and refreshAdapters attaches it again after
        // the response.
        if (hasMore && scrollDown) {
            recyclerView.setCustomRecyclerViewScrollListener(null);
            loadQuestionsByKeyword(lastQuestionCursor);
        }
    }

    // Retry when load fail
    @Override
    public void onRetryRowClick() {
        // Clearing the flag before redrawing shows the footer again and hides the failure row
        // while the same cursor is retried.
        loadFailed = false;
        refreshAdapters();
        loadQuestionsByKeyword(lastQuestionCursor);
    }

    // Load error callback - call after each request failed
    @Override
    public void onLoadError(ErrorType errorType, boolean isValidToken) {
        // Resets the refresh layout and stops its spinner.
        setupRefreshLayout();
        // With isValidToken true a full error view replaces the list; otherwise the failure is
        // shown inline through loadFailed.
        if (isValidToken) {
            showErrorView(errorType, false);
        } else {
            loadFailed = true;
            refreshAdapters();
        }
    }

    // Open question prompt page
    @Override
    public void onQuestionPromptClick() {
        openQuestionPrompt();
    }

    // Retry loading empty view, require to reload questions
    @Override
    protected void onRetry() {
        // Shows the loading view and starts over from the first match page.
        showLoadingView();
        loadMatchQuestions();
    }

    // Item click
    // @param view - shared view for opening the profile, may be null
    @Override
    public void onItemClick(View view, int position) {
        // Positions outside 0 to size-1 are ignored; with 3 questions, position 3 returns early.
        if (isRapidClick() || position < 0 || questions.isEmpty() || questions
                .size() - 1 < position) return;

        QuestionEntity questionEntity = questions.get(position);
        UserProfileInputDataEntity profileInputDataEntity = new UserProfileInputDataEntity();
        profileInputDataEntity.setFromWherePageType(FromWherePageType.ANY_PAGE.getValue());
        profileInputDataEntity.setUserId(questionEntity.getUserId());
        profileInputDataEntity.setName(questionEntity.getName());
        // The member id is the question's numeric id turned into a string.
        profileInputDataEntity.setMemberId(String.valueOf(questionEntity.getId()));
        profileInputDataEntity.setAge(questionEntity.getAge());
        profileInputDataEntity.setPhoto(questionEntity.getPhoto());
        profileInputDataEntity.setFromQuestion(true);
        // A shared view lets the profile open with a transition; without one it opens plainly.
        if (view != null) {
            ProfileNavigator.openProfileWithSharedView(getActivity(), view, profileInputDataEntity);
        } else {
            ProfileNavigator.openProfile(getActivity(), profileInputDataEntity);
        }
    }

    // Add a new question
    @Override
    public void onAddQuestionClick() {
        // Logged-in users pick a question; others go to the answer screen with type 3 and a
        // question holding only their user id.
        if (LoginManager.getInstance().isLoggedIn()) {
            openSelectQuestion();
        } else {
            // if not logged in, open create answer page
            QuestionEntity questionEntity = new QuestionEntity();
            questionEntity.setUserId(LoginManager.getInstance().getUserId());
            openAnswerQuestion(questionEntity, 3);
        }
    }

    // Observer callbacks
    @Override
    public void onBlockAccountResult(Intent intent) {
        // Nothing to update when no questions are cached.
        if (questions.isEmpty()) return;
        String updatedBlockedUserJson = intent.getStringExtra("OUTPUT_ACCOUNT_BLOCK_ACTION_OUTPUT_STRING_BLOCK_ITEM_JSON");
        if (StringUtils.isEmpty(updatedBlockedUserJson)) return;
        BlockAccountItemEntity blockAccountItemEntity = new Gson().fromJson(updatedBlockedUserJson,
                BlockAccountItemEntity.class);
        if (blockAccountItemEntity == null) return;

        List<QuestionEntity> removedQuestions = new ArrayList<>();
        for (QuestionEntity questionEntity : questions) {
            int actionType = blockAccountItemEntity.getActionType();
            // Only questions whose user id matches the affected account, ignoring case, are
            // touched.
            if (StringUtils.isEmpty(questionEntity.getUserId()) || !questionEntity.getUserId()
                    .equalsIgnoreCase(String.valueOf(blockAccountItemEntity.getUserId()))) {
                continue;
            }

            // A negative action type collects the question for removal, a positive one refreshes
            // its photo and nickname, and zero leaves it unchanged.
            if (actionType < 0) {
                removedQuestions.add(questionEntity);
            }

            if (actionType > 0) {
                String nickName = blockAccountItemEntity.getNickname();
                questionEntity.setPhoto(blockAccountItemEntity.getPhoto());
                questionEntity.setNickname(nickName);
                refreshAdapters();
            }
        }

        // Remove questions
        questions.removeAll(removedQuestions);
        // Removing the last question swaps the list for the empty state; otherwise the list is
        // redrawn.
        if (questions.isEmpty()) {
            // Only when the activity is still available
            if (getActivity() == null || getActivity().isFinishing()) return;
            showEmptyState();
        } else {
            refreshAdapters();
        }
    }

    // When user profile change
    @Override
    public void onProfileUpdated(Intent intent) {
        String profileDataJson = intent.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY");
        if (questions == null || questions.isEmpty() || StringUtils.isEmpty(profileDataJson))
            return;
        UserProfileInputDataEntity profileDataEntity = new Gson().fromJson(profileDataJson, UserProfileInputDataEntity.class);
        // Profiles not marked as updated are ignored.
        if (!profileDataEntity.isUpdated()) return;
        for (QuestionEntity requestEntity : questions) {
            // Only the first question from the matching user is updated, because the loop stops at
            // the first hit.
            if (StringUtils.isSame(requestEntity.getUserId(), profileDataEntity.getUserId())) {
                requestEntity.setPhoto(profileDataEntity.getPhoto());
                requestEntity.setName(profileDataEntity.getName());

                // Shifted by one to skip the header row placed before the questions.
                int position = questions.indexOf(requestEntity) + 1;
                if (questionAdapter != null && position != -1) {
                    questionAdapter.notifyItemChanged(position);
                }

                break;
            }
        }
    }

    @Override
    public void onAnswerResult(boolean missingRequiredJson, int code, String data) {
        setupRefreshLayout();
        // With missingRequiredJson true the data text is shown as a message; otherwise paging
        // simply ends.
        if (missingRequiredJson) {
            showMessageView(data);
        } else {
            hasMore = false;
            refreshAdapters();
        }
    }

    /*
     *************************************************************************
     * Interface callbacks
     *************************************************************************
     */
    // Question list callbacks
    // @param questionListResultEntity - add to question list
    // @param nextKeyword - for next load more
    @Override
    public void onQuestionsLoaded(QuestionListResultEntity questionListResultEntity,
                                  String nextKeyword, boolean hasMore) {
        setupRefreshLayout();
        // The next cursor and paging flags are stored before the redraw that reads them.
        lastQuestionCursor = nextKeyword;
        this.hasMore = hasMore;
        loadFailed = false;

        // Appends to the existing list, so earlier pages stay in view.
        questions.addAll(questionListResultEntity.getQuestions());
        refreshAdapters();
    }

    @Override
    public void onEmptyResult(QuestionListResultEntity questionListResultEntity) {
        setupRefreshLayout();
        // Clearing the cursor and hasMore stops paging whatever the list holds.
        lastQuestionCursor = "";
        this.hasMore = false;
        loadFailed = false;
        // Only when the activity is still available
        if (getActivity() == null || getActivity().isFinishing()) return;
        // Questions already shown stay visible; only paging ends.
        if (!questions.isEmpty()) {
            refreshAdapters();
            return;
        }
        showEmptyState();
    }

    // Refresh layout
    @Override
    public void onRefresh() {
        // Pending requests are cancelled before the match list is requested again.
        cancelRequests();
        loadMatchQuestions();
    }

    /*
     *************************************************************************
     * Public methods
     *************************************************************************
     */
    // Scroll to top
    public void scrollToTop() {
        if (contentView == null) return;
        CustomRecyclerView customRecyclerView = contentView.findViewById(R.id.fragmentFriendQuestion_questionRecyclerView);
        customRecyclerView.smoothScrollToPosition(0);
    }

    // Refresh from swipe
    public void refreshFromSwipe() {
        if (contentView == null) return;
        SwipeRefreshLayout swipeRefreshLayout = contentView.findViewById(R.id.fragmentFriendQuestion_swipeRefreshLayout);
        // Shows the spinner and reloads; unlike reloadQuestions it does not change the layout's
        // visibility.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    /*
     *************************************************************************
     * Overrides Methods
     *************************************************************************
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only once per fragment instance; later calls reuse it.
        if (getContentView() == null) {
            View view = inflater.inflate(R.layout.fragment_friend_question, null, false);
            setContentView(view);
            setContentContainerId(R.id.fragmentFriendQuestion_questionRecyclerView);
            // Setup views
            setupViews();
        }

        // Register Broadcast
        BroadcastReceiverHelper.register(this);
        // Register
        registerSendReceiver();

        // Init views
        if (!questions.isEmpty()) {
            refreshAdapters();
        } else {
            showLoadingView();
            loadMatchQuestions();
        }

        return getContentView();
    }

    @Override
    public void onDestroyView() {
        // Unregister Broadcast
        BroadcastReceiverHelper.unregister(this);
        // Unregister send question broadcast
        if (sendQuestionReceiver != null) {
            // Assumes the fragment is still attached when its view is destroyed.
            getActivity().unregisterReceiver(sendQuestionReceiver);
            sendQuestionReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAnswerClick(int position) {
        // Positions outside 0 to size-1 are ignored.
        if (questions.isEmpty() || questions.size() - 1 < position || position < 0)
            return;

        final QuestionEntity question = questions.get(position);
        final InitEntity initEntity = SessionManager2.getInstance().getInitEntity();
        // Member type 1 or any remaining VIP time opens the answer screen with type 0; for example
        // member type 0 with 2 remaining still opens it.
        if ((initEntity != null && initEntity.getMemberType() == 1) || (initEntity != null
                && initEntity.getVipInfo() != null && initEntity.getVipInfo().getRemaining() > 0)) {
            openAnswerQuestion(question, 0);
        } else {
            // Non Vip users can not open answer question page, will directly share the question to their friends
            shareQuestionText(question.getText(), getString(R.string.selledor_tstring00001361));
        }
    }

    @Override
    public void onQuestionsReplaced(QuestionListResultEntity questionListResultEntity, String next, boolean hasMore) {
        setupRefreshLayout();
        // Replaces rather than appends, so a refresh drops earlier pages.
        questions.clear();
        questions.addAll(questionListResultEntity.getQuestions());
        this.hasMore = hasMore;
        loadFailed = false;
        lastQuestionCursor = next;
        // Swaps any loading, empty or error view back to the list before the redraw.
        showContent();
        refreshAdapters();
    }

    @Override
    public void onQuestionAnswered(Intent intent) {
        String questionId = intent.getStringExtra("INTENT_INPUT_STRING_QUESTION_ID");
        for (QuestionEntity question : questions) {
            // Only the first question with the matching id is marked answered.
            if (StringUtils.isSame(question.getQuestionId(), questionId)) {
                question.setAnswered(true);
                refreshAdapters();
                break;
            }
        }
    }

    @Override
    public void onSearch(String nextCursor, boolean hasMore) {
        setupRefreshLayout();
        lastQuestionCursor = nextCursor;
        this.hasMore = hasMore;
        loadFailed = false;
        // With more pages the next one is fetched at once using the new cursor; otherwise the list
        // is only redrawn.
        if (hasMore) {
            loadQuestionsByKeyword(nextCursor);
        } else {
            refreshAdapters();
        }
    }

    // Reload questions
    @Override
    public void onSendQuestionReceived() {
        // Reloads the list the same way as the send-question receiver.
        reloadQuestions();
    }
}
