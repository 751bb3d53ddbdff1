/*
 * Shows a pull-to-refresh, paged list of public questions whose recycler view is built from a
 * header, the question rows, an empty/error item and a loading footer. onCreateView inflates the
 * layout once, registers the helper listeners and a local broadcast receiver, and then either
 * rebuilds the list from questions already held or starts the first public request; onDestroyView
 * undoes both registrations. QuestionListTask callbacks replace or append to the shared questions
 * list and set hasMore, hasLoadError and searchKeyword, which refreshAdapter reads to decide
 * whether the footer shows and whether scrolling to the end fetches another page. Broadcasts about
 * blocked accounts, profile edits, answers and saved settings either patch rows in place or
 * trigger a full refresh.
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
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.manager.LoginManager;
import com.selledor.android.manager.QuestionManager;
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

/**
 * Serves as the listener for its own list items, the request task, swipe refresh and the broadcast
 * helper, so every one of those callbacks runs against the fields below.
 */
public class PublicQuestionFragment extends BaseSelleDorFragment implements CustomRecyclerView.OnLoadMoreListener, QuestionListTask.QuestionListCallback,
        SwipeRefreshLayout.OnRefreshListener, QuestionItemAdapter.QuestionItemListener,
        EmptyStateItem.Listener, QuestionHeaderItem.HeaderListener, BroadcastReceiverHelper.BroadcastActionListener,
        BroadcastReceiverHelper.BroadcastEventListener, BroadcastReceiverHelper.BroadcastDataListener,
        BroadcastReceiverHelper.BroadcastRefreshListener{

    /**
     * The same list instance is given to QuestionItemAdapter, and the methods here mutate it in
     * place and then notify the adapter instead of passing in a new list.
     */
    private List<QuestionEntity> questions = new ArrayList<>();
    /**
     * Set only by a non-swipe onLoadError and cleared by onReload and onQuestionsRefreshed; while
     * it is true the footer is hidden, load-more is detached and the empty item shows its error.
     */
    private boolean hasLoadError = false;
    /**
     * Starts true so the very first refreshAdapter shows the loading footer; onEmptyResult sets it
     * to false.
     */
    private boolean hasMore = true;
    /**
     * Keyword returned by the last response and handed back to loadQuestions to fetch the
     * following page; it is null until a response arrives and onEmptyResult resets it to an empty
     * string.
     */
    private String searchKeyword ;

    /**
     * Order is header, rows, empty item, footer, which is why a row's adapter position is its
     * index in questions plus one.
     */
    private List<ChatListAdapter.AdapterItem> adapterItems = new ArrayList<>();

    //adapter
    private ChatListAdapter adapter;
    private QuestionHeaderItem headerItem;
    private QuestionItemAdapter questionItemAdapter;
    private EmptyStateItem emptyStateItem;
    private LoadingItem loadingItem;

    /**
     * Runs only when onCreateView inflates a new content view.
     */
    private void initViews() {
        setupSwipeRefresh();
        setupRecyclerView();
    }

    /**
     * Builds the adapter sections on the first call only; every call then syncs login state,
     * footer and error flags and redraws the whole list.
     */
    private void refreshAdapter() {
        if (null == contentView
                || null == getActivity()
                || getActivity().isFinishing()) {
            return;
        }

        CustomRecyclerView customRecyclerView = contentView.findViewById(R.id.fragmentPublicQuestion_questionRecyclerView);

        if (adapter == null) {
            headerItem = new QuestionHeaderItem(this);
            adapterItems.add(headerItem);

            questionItemAdapter = new QuestionItemAdapter(this, questions);
            adapterItems.add(questionItemAdapter);

            emptyStateItem = new EmptyStateItem(this);
            adapterItems.add(emptyStateItem);

            loadingItem = new LoadingItem();
            adapterItems.add(loadingItem);

            adapter = new ChatListAdapter(getContext(), adapterItems);

            customRecyclerView.setAdapter(adapter);
        }

        headerItem.setLoggedIn(LoginManager.getInstance().isLoggedIn());

        // Footer and scroll listener share one condition, so with hasMore true and no error the
        // footer shows and onLoadMore can fire; after a paging error both are off until onReload
        // clears the flag.
        loadingItem.setVisible(hasMore && !hasLoadError);
        customRecyclerView.setCustomRecyclerViewScrollListener(hasMore && !hasLoadError ? this : null);

        emptyStateItem.setShowError(hasLoadError);

        adapter.notifyDataSetChanged();
    }

    /**
     * Each response callback calls this again, and its setRefreshing(false) ends the spinner that
     * refreshWithIndicator or a pull started.
     */
    private void setupSwipeRefresh() {
        if (null == contentView
                || null == getActivity()
                || getActivity().isFinishing()) {
            return;
        }

        SwipeRefreshLayout swipeRefreshLayout = contentView.findViewById(R.id.fragmentPublicQuestion_swipeRefreshLayout);

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite1);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreen1);
        // Action bar height plus 10dp: for example 168px plus 30px gives 198, so the spinner
        // starts at 99 and rests at 198, below the top bar.
        int offSetSwipe = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(getActivity(), 10);
        swipeRefreshLayout.setProgressViewOffset(false, offSetSwipe/2, offSetSwipe);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setupRecyclerView() {
        if (null == contentView
                || null == getActivity()
                || getActivity().isFinishing()) {
            return;
        }

        CustomRecyclerView customRecyclerView = contentView.findViewById(R.id.fragmentPublicQuestion_questionRecyclerView);

        customRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        // Top and bottom padding of one action bar height keep the first and last rows out from
        // under the bars passed in below.
        int padding = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material);
        customRecyclerView.setPadding(0, padding, 0, padding);
        // Casting to MainActivity means this fragment must be hosted by that activity, or a
        // ClassCastException is thrown.
        customRecyclerView.setTopBarView(((MainActivity) getActivity()).getTopBarView());
        customRecyclerView.setBottomBarView(((MainActivity) getActivity()).getBottomBarView());
    }

    /**
     * Non-null only between registerReceiver and onDestroyView, which checks it so the receiver is
     * unregistered just once.
     */
    private BroadcastReceiver receiver = null;

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                // Calling equalsIgnoreCase on the literal returns false for a null action instead
                // of throwing; both actions end in the same refresh.
                if ("ACTION_SEARCH_SETTING_SAVE".equalsIgnoreCase(intent.getAction())) {
                    refreshWithIndicator();
                } else if ("ACTION_SEND_QUESTION".equalsIgnoreCase(intent.getAction())) {
                    refreshWithIndicator();
                }
            }
        };

        IntentFilter filter = new IntentFilter();

        filter.addAction("ACTION_SEARCH_SETTING_SAVE");
        filter.addAction("ACTION_SEND_QUESTION");

        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Starts a fresh request for public questions using the search condition held by
     * QuestionManager.
     */
    private void loadPublicQuestions() {
        QuestionListTask task = new QuestionListTask(this, QuestionListTask.TargetType.PUBLIC,
                QuestionManager.getInstance().getSearchCondition());
        sendRequest(task);
    }

    /**
     * Requests the next page keyed by the keyword from the previous response.
     */
    private void loadQuestions(String keyword) {
        QuestionListTask task = new QuestionListTask(this, keyword);
        sendRequest(task);
    }

    /**
     * The extra carries a list, so the single question is wrapped in an ArrayList, which is
     * Serializable.
     */
    private void startAnswerQuestion(QuestionEntity questionEntity, int answerQuestionType) {
        ArrayList<QuestionEntity> questionEntityArrayList = new ArrayList<>();
        questionEntityArrayList.add(questionEntity);

        Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);

        intent.putExtra("INTENT_INPUT_INT_ANSWER_QUESTION_TYPE", answerQuestionType);
        intent.putExtra("INTENT_INPUT_SERIALIZABLE_QUESTION_ENTITY_LIST", questionEntityArrayList);

        startActivity(intent);
    }

    private void startQuestionPrompt() {
        startActivity(new Intent(getActivity(),QuestionPromptActivity.class));
    }

    private void startSelectQuestion() {
        SelectQuestionActivity.launch(PublicQuestionFragment.this);
    }

    private void showAnswerPrompt(String name, String questionTitle) {
        ArrayList<String> questionIdList = new ArrayList<>();

        questionIdList.add(name);
        ProfileNavigator.startPromptActivity(getActivity(), questionIdList, questionTitle, false, 5);
    }

    /**
     * Detaching the scroll listener first stops repeated triggers while the page loads;
     * refreshAdapter reattaches it once the response arrives and paging is still possible.
     */
    @Override public void onLoadMore(CustomRecyclerView recyclerView, boolean isLastItem) {
        if (hasMore && isLastItem) {
            recyclerView.setCustomRecyclerViewScrollListener(null);
            loadQuestions(searchKeyword);
        }
    }

    /**
     * Called from the empty item's retry; clearing the error before refreshAdapter brings the
     * footer back while the page is requested again.
     */
    @Override public void onReload() {
        hasLoadError = false;
        refreshAdapter();
        loadQuestions(searchKeyword);
    }

    /**
     * A failed pull-to-refresh replaces the content with the error view, while a failed page keeps
     * the rows and switches the list into its error state.
     */
    @Override public void onLoadError(ErrorType errorType, boolean isSwipeRefresh) {
        setupSwipeRefresh();
        if (isSwipeRefresh) {
            showErrorView(errorType, false);
        }else {
            hasLoadError = true;
            refreshAdapter();
        }
    }

    @Override public void onPromptClick() {
        startQuestionPrompt();
    }

    /**
     * Restarts from the first page behind the full-screen loading view.
     */
    @Override protected void onRetry() {
        showLoadingView();
        loadPublicQuestions();
    }

    /**
     * Position is checked against questions, so it must be an index into that list; rapid repeat
     * taps are ignored.
     */
    @Override public void onItemClick(View view, int position) {
        if (!isRapidClick() && position >= 0 && !questions.isEmpty() && position < questions.size()) {
            QuestionEntity questionEntity = questions.get(position);

            UserProfileInputDataEntity inputDataEntity = new UserProfileInputDataEntity();

            inputDataEntity.setFromWherePage(FromWherePageType.ANY_PAGE.getValue());
            inputDataEntity.setAccountId(questionEntity.getAccountId());
            inputDataEntity.setNickname(questionEntity.getNickname());
            inputDataEntity.setAge(String.valueOf(questionEntity.getAge()));
            inputDataEntity.setPhotoUrl(questionEntity.getPhotoUrl());
            inputDataEntity.setThumbnailUrl(questionEntity.getThumbnailUrl());
            inputDataEntity.setFromQuestion(true);

            // A null view falls back to opening the profile without a shared-element transition.
            if (null != view) {
                ProfileNavigator.startUserProfileWithTransition(getActivity(), view, inputDataEntity);
            } else {
                ProfileNavigator.startUserProfile(getActivity(), inputDataEntity);
            }
        }
    }

    /**
     * Logged-out users skip question selection and go straight to the answer screen with type 3
     * and the default question id.
     */
    @Override public void onAddQuestionClick() {
        if (LoginManager.getInstance().isLoggedIn()) {
            startSelectQuestion();
        } else {
            QuestionEntity questionEntity = new QuestionEntity();
            questionEntity.setQuestionId(LoginManager.getInstance().getDefaultQuestionId());
            startAnswerQuestion(questionEntity, 3);
        }
    }

    @Override public void onBlockAccount(Intent intent) {
        // With no questions there is nothing to match, so the extra is not even parsed.
        if(questions.isEmpty()) return;

        String json = intent.getStringExtra("OUTPUT_ACCOUNT_BLOCK_ACTION_OUTPUT_STRING_BLOCK_ITEM_JSON");
        if (StringUtils.isEmpty(json)) return;

        BlockAccountItemEntity blockAccountItemEntity = new Gson().fromJson(json, BlockAccountItemEntity.class);
        if (null == blockAccountItemEntity) return;

        // Matches are collected and removed after the loop, because removing inside a for-each
        // over questions would throw ConcurrentModificationException.
        List<QuestionEntity> removeList = new ArrayList<>();
        for(QuestionEntity questionEntity : questions) {
            if (!StringUtils.isEmpty(questionEntity.getAccountId()) && questionEntity.getAccountId().equalsIgnoreCase(String.valueOf(blockAccountItemEntity.getAccountId()))) {
                int status = blockAccountItemEntity.getStatus();
                // Status -1 removes the row, 1 updates its photo and remark, 2 does both and ends
                // up removed, and 0 leaves it unchanged.
                if (status < 0 || status == 2) {
                    removeList.add(questionEntity);
                }
                if (status > 0) {
                    String remark = blockAccountItemEntity.getRemark();
                    questionEntity.setPhotoUrl(blockAccountItemEntity.getPhotoUrl());
                    questionEntity.setRemark(remark);
                    refreshAdapter();
                }
            }
        }
        questions.removeAll(removeList);

        // Removing the last question swaps the list for the same empty view that onEmptyResult
        // shows.
        if (!questions.isEmpty()) {
            refreshAdapter();
        } else {
            if (null == getActivity() || getActivity().isFinishing()) return;

            boolean isLoggedIn = LoginManager.getInstance().isLoggedIn();

            showCustomEmptyView(R.drawable.icon_book,
                    R.string.selledor_tstring00001003,
                    R.string.selledor_tstring00001004,
                    isLoggedIn ? R.string.selledor_tstring00000552 : R.string.selledor_tstring00001161,
                    view -> {
                        if (isLoggedIn) {
                            startSelectQuestion();
                        } else {
                            QuestionEntity questionEntity = new QuestionEntity();
                            questionEntity.setQuestionId(LoginManager.getInstance().getDefaultQuestionId());
                            startAnswerQuestion(questionEntity, 3);
                        }
                    });
        }
    }

    /**
     * Only the first question from the edited account is updated because the search stops at its
     * first match; rows from the same account further down keep the old photo and nickname.
     */
    @Override public void onProfileUpdated(Intent intent) {
        String json = intent.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY");
        if (questions != null
                && !questions.isEmpty()
                && !StringUtils.isEmpty(json)) {
            UserProfileInputDataEntity entity = new Gson().fromJson(json, UserProfileInputDataEntity.class);
            if (!entity.isUpdated()) return;

            QuestionEntity questionEntity = null;
            {
                for (QuestionEntity q : questions) {
                    if (StringUtils.isEqual(q.getAccountId(), entity.getAccountId())) {
                        questionEntity = q;
                        break;
                    }
                }
            }
            if (null == questionEntity) return;

            questionEntity.setPhotoUrl(entity.getPhotoUrl());
            questionEntity.setNickname(entity.getNickname());

            // +1 skips the header item
            int indexOfQuestion = questions.indexOf(questionEntity) + 1;

            if (adapter != null && indexOfQuestion != -1) {
                adapter.notifyItemChanged(indexOfQuestion);
            }
        }
    }

    /**
     * Stops the spinner and shows the server message; the list and its flags stay as they were.
     */
    @Override public void onRequestFailed(boolean needRetry, int failureCode, String failureMessage) {
        setupSwipeRefresh();
        showMessageView(failureMessage);
    }

    /**
     * Forces the swipe layout visible and its spinner on, then takes the same path as a manual
     * pull.
     */
    public void refreshWithIndicator() {
        if (null == contentView
                || null == getActivity()
                || getActivity().isFinishing()) {
            return;
        }

        SwipeRefreshLayout swipeRefreshLayout = contentView.findViewById(R.id.fragmentPublicQuestion_swipeRefreshLayout);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * The content view is kept once inflated, so initViews runs once, but both registrations
     * happen on every call and are paired with onDestroyView.
     */
    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContentView() == null) {
            setContentView(inflater.inflate(R.layout.fragment_public_question, null, false));
            setContentContainerId(R.id.fragmentPublicQuestion_questionRecyclerView);

            initViews();
        }

        BroadcastReceiverHelper.register(this);
        registerReceiver();

        // Questions held from an earlier view are shown again without a new request.
        if (!questions.isEmpty()) {
            refreshAdapter();
        } else {
            showLoadingView();
            loadPublicQuestions();
        }

        return getContentView();
    }

    /**
     * Both receivers are unregistered before the superclass tears the view down.
     */
    @Override public void onDestroyView() {
        BroadcastReceiverHelper.unregister(this);
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Pending requests are cancelled first so that an older page response is not appended after
     * the refreshed list.
     */
    @Override public void onRefresh() {
        cancelRequests();
        loadPublicQuestions();
    }

    /**
     * Answering is allowed for member type 1 or for a remaining question quota; for example type 0
     * with a count of 2 opens the answer screen, while a count of 0 shows the prompt instead.
     */
    @Override public void onQuestionClick(int position) {
        if (position >= 0 && !questions.isEmpty() && position < questions.size()) {
            QuestionEntity questionEntity = questions.get(position);
            InitEntity initEntity = SessionManager2.getInstance().getInitEntity();
            if (initEntity != null && initEntity.getMemberType() == 1
                    || (initEntity != null && initEntity.getQuestionQuota()!=null && initEntity.getQuestionQuota().getCount()>0))
                startAnswerQuestion(questionEntity, 0);
            else{
                showAnswerPrompt(questionEntity.getPhotoUrl(),getString(R.string.selledor_tstring00001361));
            }
        }
    }

    /**
     * Appends the page to the existing rows and stores the keyword for the next page.
     */
    @Override public void onMoreQuestionsLoaded(QuestionListResultEntity resultEntity, String keyWord, boolean hasMore) {
        setupSwipeRefresh();
        this.searchKeyword = keyWord;
        this.hasMore = hasMore;

        questions.addAll(resultEntity.getQuestionList());
        showContent();

        refreshAdapter();
    }

    /**
     * Scrolls to the first adapter position, the header.
     */
    public void scrollToTop() {
        if (null == contentView) {
            return;
        }

        CustomRecyclerView customRecyclerView = contentView.findViewById(R.id.fragmentPublicQuestion_questionRecyclerView);
        customRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Sets hasMore to false so no further pages are requested; rows already in questions are not
     * cleared.
     */
    @Override public void onEmptyResult(QuestionListResultEntity resultEntity) {
        setupSwipeRefresh();
        searchKeyword = "";
        hasMore = false;

        boolean isLoggedIn = LoginManager.getInstance().isLoggedIn();

        showCustomEmptyView(R.drawable.icon_book,
                R.string.selledor_tstring00001003,
                R.string.selledor_tstring00001004,
                isLoggedIn ? R.string.selledor_tstring00000552 : R.string.selledor_tstring00001161,
                view -> {
                    if (isLoggedIn) {
                        startSelectQuestion();
                    } else {
                        QuestionEntity questionEntity = new QuestionEntity();
                        questionEntity.setQuestionId(LoginManager.getInstance().getDefaultQuestionId());
                        startAnswerQuestion(questionEntity, 3);
                    }
                });
    }

    /**
     * When more results exist the new keyword is fetched at once; otherwise only the footer is
     * turned off.
     */
    @Override public void onKeywordChanged(String keyWord, boolean hasMore) {
        setupSwipeRefresh();
        this.searchKeyword = keyWord;
        this.hasMore = hasMore;
        if (hasMore) {
            loadQuestions(keyWord);
        } else {
            refreshAdapter();
        }
    }

    @Override public void onSettingsSaved() {
        refreshWithIndicator();
    }

    /**
     * Replaces all rows and clears any paging error, which also re-enables load-more when hasMore
     * is true.
     */
    @Override public void onQuestionsRefreshed(QuestionListResultEntity resultEntity, String keyWord, boolean hasMore) {
        setupSwipeRefresh();
        questions.clear();
        questions.addAll(resultEntity.getQuestionList());

        this.hasMore = hasMore;
        this.searchKeyword = keyWord;
        hasLoadError = false;

        showContent();
        refreshAdapter();
    }

    /**
     * Marks only the first question with a matching id as answered and redraws the list.
     */
    @Override public void onQuestionAnswered(Intent data) {
        String questionId = data.getStringExtra("INTENT_INPUT_STRING_QUESTION_ID");

        for (QuestionEntity entity : questions) {
            if (StringUtils.isEqual(entity.getQuestionId(), questionId)) {
                entity.setAnswered(true);
                refreshAdapter();

                break;
            }
        }
    }
}
