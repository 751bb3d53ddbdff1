/*
 * Lets the user pick a question from categories and then act on it in one of three launch modes:
 * send it, set it into a profile question slot, or broadcast it back for a quick message. onCreate
 * reads the mode and starts LoadQuestionTypeTask. onTypesLoaded then loads the options of the
 * first type, and the first onQuestionOptionsLoaded builds the views and selects that type. Types
 * picked later are loaded on demand and cached in questionMap. typeList and typeStateList are
 * index-parallel lists shared with both type adapters, and selectedTypeIndex stays -1 until the
 * first selection. Custom questions come back through a package-local broadcast receiver, and
 * results leave as broadcasts limited to this package.
 */
package com.selledor.android.activity.questions.select;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.activity.base.BaseActivity2;
import com.selledor.android.activity.questions.AnswerQuestionActivity;
import com.selledor.android.activity.questions.select.adapter.AddButtonAdapter;
import com.selledor.android.activity.questions.select.adapter.HeaderAdapter;
import com.selledor.android.activity.questions.select.adapter.OneLineTypeAdapter;
import com.selledor.android.activity.questions.select.adapter.QuestionItemAdapter;
import com.selledor.android.activity.questions.select.adapter.TwoLineTypeAdapter;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.manager.LoginManager;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.ui.adapter.ChatListAdapter;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.question.DeleteQuestionTask;
import com.selledor.android.webservice.task.question.LoadQuestionOptionsTask;
import com.selledor.android.webservice.task.question.LoadQuestionTypeTask;
import com.selledor.android.webservice.task.question.SendQuestionTask;
import com.selledor.android.webservice.task.question.SetProfileQuestionTask;
import com.selledor.android.webservice.task.question.entity.AllSettingTypeQuestionLisResultEntity;
import com.selledor.android.webservice.task.question.entity.QuestionEntity;
import com.selledor.android.webservice.task.question.entity.QuestionOptionListEntity;
import com.selledor.android.webservice.task.question.entity.QuestionTypeEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectQuestionActivity extends BaseActivity2 implements QuestionItemListener, AddQuestionListener, AppBarLayout.OnOffsetChangedListener, SendQuestionTask.Callback, DeleteQuestionTask.Callback, LoadQuestionTypeTask.QuestionListCallback, SetProfileQuestionTask.Callback, LoadQuestionOptionsTask.Callback {

    /**
     * Intent extra keys; the page mode decides what onQuestionSelected does with a tapped
     * question, and the sort value is only used in the for-sort mode.
     */
    private static final String INPUT_INT_PAGE_MODE = "INPUT_INT_PAGE_MODE";
    private static final String INPUT_INT_QUESTION_SORT = "INPUT_INT_QUESTION_SORT";

    /**
     * Default mode sends the question, for-sort mode stores it in profile slot questionSort, and
     * quick-message mode broadcasts it and closes the screen.
     */
    private static final int PAGE_MODE_DEFAULT = 0;
    private static final int PAGE_MODE_FOR_SORT = 1;
    private static final int PAGE_MODE_QUICK_MESSAGE = 2;

    /**
     * Sent after a successful send, and also when the send fails with error code -24.
     */
    private static final String ACTION_SEND_QUESTION = "ACTION_SEND_QUESTION";

    private static final String OUTPUT_STRING_QUESTION_TYPE = "OUTPUT_STRING_QUESTION_TYPE";
    private static final String OUTPUT_QUESTION_ENTITY = "OUTPUT_QUESTION_ENTITY";

    /**
     * Carries the chosen type string and question entity back to whoever listens in quick-message
     * mode.
     */
    private static final String ACTION_SELECT_QUESTION_FOR_QUICK_MESSAGE = "ACTION_SELECT_QUESTION_FOR_QUICK_MESSAGE";

    private static final String OUTPUT_INT_QUESTION_SORT = "OUTPUT_INT_QUESTION_SORT";
    private static final String OUTPUT_STRING_QUESTION = "OUTPUT_STRING_QUESTION";

    /**
     * Sent after the profile question is set, with the slot number and the question text.
     */
    private static final String ACTION_SETTING_QUESTION_SUCCESS = "ACTION_SETTING_QUESTION_SUCCESS";

    /**
     * Both horizontal lists show the same types, as a two-row grid and as a single row;
     * onOffsetChanged cross-fades between them as the app bar collapses, and the bottom list shows
     * the questions.
     */
    private RecyclerView twoLineRecyclerView;
    private RecyclerView oneLineRecyclerView;
    private RecyclerView bottomRecyclerView;

    private QuestionItemAdapter questionItemAdapter;

    private AddButtonAdapter addButtonAdapter;

    private HeaderAdapter headerAdapter;

    /**
     * Composite adapters over AdapterItem lists; in bottomAdapter the header rows come first, so
     * question i sits at position i + headerAdapter.getCount().
     */
    private ChatListAdapter twoLineAdapter;
    private ChatListAdapter oneLineAdapter;
    private ChatListAdapter bottomAdapter;

    /**
     * State i holds the selection, dirty flag, scale and alpha for type i; both type adapters hold
     * these same list objects, so the lists are changed in place and never replaced.
     */
    private List<QuestionTypeEntity> typeList = new ArrayList<>();
    private List<QuestionTypeState> typeStateList = new ArrayList<>();
    /**
     * Points at the list cached in questionMap for the type whose type is "2"; custom questions
     * are added to and deleted from this list.
     */
    private List<QuestionEntity> questionList = new ArrayList<>();

    /**
     * Loaded questions keyed by type name; a missing entry means that type has not been loaded
     * yet, which makes selectQuestionType start a load.
     */
    private HashMap<String, List<QuestionEntity>> questionMap = new HashMap<>();

    /**
     * Name of the type whose type is "2", set during the first options load.
     */
    private String selectedTypeKey;

    /**
     * The tapped question whose selected flag the result callbacks clear again.
     */
    private QuestionEntity selectedQuestion;

    /**
     * -1 until the first selection; onQuestionOptionsLoaded also uses it to tell the first load
     * from later ones.
     */
    private int selectedTypeIndex = -1;

    private int pageMode;

    private int questionSort;

    /**
     * Incremented for each refresh request and used as the message "what", so
     * removeMessages(refreshCount) drops the pending delayed refresh before the next one is
     * posted.
     */
    private int refreshCount;

    /**
     * Redraws the whole bottom list whatever the message id; it is created during construction, so
     * it runs on the main thread's looper.
     */
    private Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            bottomAdapter.notifyDataSetChanged();
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_question);

        // Must run first, since pageMode and questionSort are read by later callbacks.
        init();

        // Types missing means fetch them behind a loading view; otherwise the views can be built
        // and the first type selected at once.
        if (typeList.isEmpty()) {
            showLoadingView();
            loadQuestionTypes();
        } else {
            bindContentView();
            selectQuestionType(typeList.get(0));
        }

        // Paired with the unregister in onDestroy.
        registerQuestionReceiver();
    }

    @Override
    protected void onDestroy() {

        if (questionReceiver != null) {
            unregisterReceiver(questionReceiver);
        }
        super.onDestroy();
    }

    /**
     * Opens the screen in quick-message mode.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SelectQuestionActivity.class);
        intent.putExtra(INPUT_INT_PAGE_MODE, PAGE_MODE_QUICK_MESSAGE);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen in default mode, which sends the chosen question.
     */
    public static void startFromFragment(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), SelectQuestionActivity.class);
        intent.putExtra(INPUT_INT_PAGE_MODE, PAGE_MODE_DEFAULT);
        fragment.startActivity(intent);
    }

    /**
     * questionSort goes to SetProfileQuestionTask and is echoed back in the success broadcast.
     */
    public static void startForSort(Activity activity, int questionSort) {
        Intent intent = new Intent(activity, SelectQuestionActivity.class);
        intent.putExtra(INPUT_INT_PAGE_MODE, PAGE_MODE_FOR_SORT);
        intent.putExtra(INPUT_INT_QUESTION_SORT, questionSort);
        activity.startActivity(intent);
    }

    private void init() {

        Intent intent = getIntent();

        if (intent != null) {
            // Missing extras fall back to default mode and slot 0.
            pageMode = intent.getIntExtra(INPUT_INT_PAGE_MODE, PAGE_MODE_DEFAULT);
            questionSort = intent.getIntExtra(INPUT_INT_QUESTION_SORT, 0);
        }
    }

    /**
     * Requires a non-empty typeList, because initBottomRecycler reads typeList.get(0).
     */
    private void bindContentView() {

        bindToolbar();

        initTwoLineRecycler();
        initOneLineRecycler();
        initBottomRecycler();

        initAppBar();
    }

    private void initAppBar() {
        ((AppBarLayout) findViewById(R.id.activitySelectQuestion_appbarLayout)).addOnOffsetChangedListener(this);
    }

    /**
     * Two-row horizontal grid; the item animator is off because onOffsetChanged refreshes every
     * item on each scroll step.
     */
    private void initTwoLineRecycler() {

        twoLineRecyclerView = findViewById(R.id.activitySelectQuestion_twoLineRecyclerView);
        twoLineRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
        twoLineRecyclerView.setItemAnimator(null);
        twoLineRecyclerView.setHasFixedSize(true);

        TwoLineTypeAdapter typeAdapter = new TwoLineTypeAdapter(typeList, typeStateList, this);

        List<ChatListAdapter.AdapterItem> twoLineList = new ArrayList<>();
        twoLineList.add(typeAdapter);

        twoLineAdapter = new ChatListAdapter(this, twoLineList);
        twoLineRecyclerView.setAdapter(twoLineAdapter);
    }

    private void initOneLineRecycler() {

        oneLineRecyclerView = findViewById(R.id.activitySelectQuestion_oneLineRecyclerView);
        oneLineRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        oneLineRecyclerView.setItemAnimator(null);
        oneLineRecyclerView.setHasFixedSize(true);

        OneLineTypeAdapter typeAdapter = new OneLineTypeAdapter(typeList, typeStateList, this);

        List<ChatListAdapter.AdapterItem> oneLineList = new ArrayList<>();
        oneLineList.add(typeAdapter);

        oneLineAdapter = new ChatListAdapter(this, oneLineList);
        oneLineRecyclerView.setAdapter(oneLineAdapter);
    }

    private void initBottomRecycler() {

        bottomRecyclerView = findViewById(R.id.activitySelectQuestion_bottomRecyclerView);
        bottomRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        bottomRecyclerView.setItemAnimator(null);

        // The first type's questions are already cached, since this runs after its options have
        // loaded.
        List<QuestionEntity> questions = questionMap.get(typeList.get(0).getName());
        questionItemAdapter = new QuestionItemAdapter(questions, this);

        List<ChatListAdapter.AdapterItem> bottomItems = new ArrayList<>();

        headerAdapter = new HeaderAdapter();
        headerAdapter.setVisible(true);
        bottomItems.add(headerAdapter);
        bottomItems.add(questionItemAdapter);

        addButtonAdapter = new AddButtonAdapter(this);

        // Starting value only; selectQuestionType sets the add button again from the selected
        // type.
        addButtonAdapter.setVisible(typeList.size() >= 5);
        bottomItems.add(addButtonAdapter);

        bottomAdapter = new ChatListAdapter(this, bottomItems);
        bottomRecyclerView.setAdapter(bottomAdapter);
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activitySelectQuestion_toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * One fresh state per type, so the count must match typeList after any removals.
     */
    private List<QuestionTypeState> createStateList(int count) {
        List<QuestionTypeState> result = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            result.add(new QuestionTypeState());
        }
        return result;
    }

    /**
     * percent runs from 0 when collapsed (offset = -range) to 1 when expanded (offset 0); e.g.
     * range 200 and offset -50 give 0.75.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // Offset events can arrive before bindContentView has created the adapters.
        if (twoLineAdapter == null || oneLineAdapter == null) {
            return;
        }

        float percent = 1f * (offset + totalScrollRange) / totalScrollRange;

        for (int i = 0; i < typeStateList.size(); i++) {

            QuestionTypeState state = typeStateList.get(i);

            // odd items scale a little more than even ones
            float offsetScale = (i % 2) * 0.1f;

            // Even items scale from 0.8 when collapsed to 1.0 when expanded, and odd items from
            // 0.7 to 1.0; alpha goes from 1.0 when collapsed to 0.3 when expanded.
            state.setScale((0.2f + offsetScale) * percent + (0.8f - offsetScale));
            state.setAlpha(0.3f + (1 - percent) * 0.7f);
        }

        twoLineAdapter.notifyItemRangeChanged(0, typeStateList.size());
        oneLineAdapter.notifyItemRangeChanged(0, typeStateList.size());

        // The two-row grid fades as 2p-1 clamped to 0..1, e.g. p=0.75 gives 0.5, and it is fully
        // transparent from p=0.5 down.
        float x = (percent * 2 - 1);

        if (x > 1) {
            x = 1;
        } else if (x < 0) {
            x = 0;
        }

        twoLineRecyclerView.setAlpha(x);

        // At zero alpha the view is set to GONE, so it takes no space or touches; the visibility
        // checks avoid redundant layout passes.
        if (x <= 0) {

            if (twoLineRecyclerView.getVisibility() == View.VISIBLE) {
                twoLineRecyclerView.setVisibility(View.GONE);
            }
        } else {
            if (twoLineRecyclerView.getVisibility() == View.GONE) {
                twoLineRecyclerView.setVisibility(View.VISIBLE);
            }
        }

        // The single row fades as 1-2p clamped, e.g. p=0.25 gives 0.5, so at most one of the two
        // rows is visible at any offset and both are hidden at exactly p=0.5.
        x = 1 - percent * 2;

        if (x > 1) {
            x = 1;
        } else if (x < 0) {
            x = 0;
        }
        oneLineRecyclerView.setAlpha(x);

        if (x <= 0) {

            if (oneLineRecyclerView.getVisibility() == View.VISIBLE) {
                oneLineRecyclerView.setVisibility(View.GONE);
            }
        } else {
            if (oneLineRecyclerView.getVisibility() == View.GONE) {
                oneLineRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Taps are ignored while the bottom list is scrolling.
     */
    @Override
    public void selectQuestionType(QuestionTypeEntity entity) {
        if (bottomRecyclerView != null) {
            if (bottomRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
        }

        int previousIndex = selectedTypeIndex;
        int index = typeList.indexOf(entity);

        // On the first selection only the new state is touched, and its selected flag is toggled.
        if (selectedTypeIndex == -1) {

            selectedTypeIndex = index;
            QuestionTypeState state = typeStateList.get(index);
            state.setSelected(!state.isSelected());
            state.setDirty(true);
        } else {
            // Tapping the already selected type changes nothing.
            if (selectedTypeIndex == index) {
                return;
            }

            QuestionTypeState state = typeStateList.get(selectedTypeIndex);
            state.setSelected(false);
            state.setDirty(true);

            state = typeStateList.get(index);
            state.setSelected(true);
            state.setDirty(true);

            selectedTypeIndex = index;
        }

        // The old and the new chip are redrawn in both strips so they stay in sync.
        if (previousIndex >= 0) {
            twoLineAdapter.notifyItemChanged(previousIndex);
            oneLineAdapter.notifyItemChanged(previousIndex);
        }

        twoLineAdapter.notifyItemChanged(index);
        oneLineAdapter.notifyItemChanged(index);

        QuestionTypeEntity type = typeList.get(selectedTypeIndex);

        String typeKey = type.getName();
        List<QuestionEntity> questions = questionMap.get(typeKey);

        // Not cached yet: a dialog is shown and onQuestionOptionsLoaded fills the list later,
        // provided this type is still selected.
        if (questions == null) {
            showDialog(null, getString(R.string.selledor_tstring00000438), false);

            loadQuestions(selectedTypeIndex, typeKey);
        } else {
            questionItemAdapter.setQuestions(type.getType(), questions);

            // The add button shows only for type "2" with fewer than five questions; 4 questions
            // show it and 5 hide it.
            addButtonAdapter.setVisible("2".equals(type.getType()) && questions.size() < 5);

            // Replaces any pending refresh with one 200 ms from now.
            refreshHandler.removeMessages(refreshCount);

            refreshHandler.sendEmptyMessageDelayed(++refreshCount, 200);
        }
    }

    /**
     * Caches the result under typeKey, then either finishes the first setup or updates the list of
     * the selected type.
     */
    @Override
    public void onQuestionOptionsLoaded(int typeIndex, String typeKey, QuestionOptionListEntity result) {

        List<QuestionEntity> questions = result.getQuestions();

        questionMap.put(typeKey, questions);

        if (selectedTypeIndex == -1) {

            InitEntity initEntity = SessionManager2.getInstance().getInitEntity();
            List<QuestionTypeEntity> removeList = new ArrayList<>();

            // First load: remembers the name of the type "2" and whatever is cached for it now;
            // the else branch re-points questionList once that type's options arrive.
            for (QuestionTypeEntity entity : typeList) {

                if ("2".equals(entity.getType())) {
                    selectedTypeKey = entity.getName();
                    questionList = questionMap.get(selectedTypeKey);
                }

                // Types with flag 1 are removed only when the init entity reports
                // getQuestionEditable() == 0.
                if (entity.getFlag() == 1) {
                    removeList.add(entity);
                }
            }

            if (initEntity != null && initEntity.getQuestionEditable() == 0) {
                typeList.removeAll(removeList);
            }
            // Rebuilt after the removal so state indices stay parallel to typeList.
            typeStateList.clear();
            typeStateList.addAll(createStateList(typeList.size()));

            hideLoadingDialog();

            initContent();

            bindContentView();

            // The first type's list is already cached, so this selection draws at once without
            // another load.
            selectQuestionType(typeList.get(0));

        } else {

            // Keeps questionList aimed at the freshly stored list of the type "2".
            if (StringUtils.isEqual(typeKey, selectedTypeKey)) {
                questionList = questionMap.get(selectedTypeKey);
            }

            // A result for a type that is no longer selected is only cached; the view stays as it
            // is.
            if (selectedTypeIndex != typeIndex) {
                return;
            }

            QuestionTypeEntity entity = typeList.get(typeIndex);

            questionItemAdapter.setQuestions(entity.getType(), questions);

            boolean isVisible = "2".equals(entity.getType()) && questions.size() < 5;

            addButtonAdapter.setVisible(isVisible);

            refreshHandler.removeMessages(refreshCount);
            refreshHandler.sendEmptyMessageDelayed(++refreshCount, 200);

            hideLoadingView();
            hideLoadingDialog();
        }

    }

    /**
     * Entries of type "0" under type "2", which is what onCustomQuestionAdded creates, are ignored
     * here.
     */
    @Override
    public void onQuestionSelected(String companyId, QuestionEntity entity) {

        if ("2".equals(companyId) && "0".equals(entity.getType())) {
            return;
        }

        // Single selection: the previous question is cleared before the new one is marked.
        if (selectedQuestion == null) {
            entity.setSelected(true);
            selectedQuestion = entity;
        } else if (selectedQuestion != entity) {
            selectedQuestion.setSelected(false);
            entity.setSelected(true);
            selectedQuestion = entity;
        }

        QuestionTypeEntity typeEntity = typeList.get(selectedTypeIndex);

        List<QuestionEntity> list = questionMap.get(typeEntity.getName());

        // Adds the header row count to the list index; e.g. the third question with one header row
        // is redrawn at position 3.
        if (list != null) {
            int position = list.indexOf(entity);

            bottomAdapter.notifyItemChanged(position + headerAdapter.getCount());
        }

        // The page mode decides the action; the first two wait for a task callback, while
        // quick-message mode closes right away.
        switch (pageMode) {
            case PAGE_MODE_DEFAULT:
                showLoadingDialog(getString(R.string.selledor_tstring00000514), getString(R.string.selledor_tstring00000426));
                sendQuestion(companyId, entity);
                break;
            case PAGE_MODE_FOR_SORT:
                // "1" maps to System and any other value to Self, the same mapping sendQuestion
                // uses.
                SetProfileQuestionTask.QuestionType questionType = "1".equals(companyId) ? SetProfileQuestionTask.QuestionType.System : SetProfileQuestionTask.QuestionType.Self;
                showLoadingDialog(getString(R.string.selledor_tstring00000514), getString(R.string.selledor_tstring00000426));
                setProfileQuestion(questionSort, questionType, entity.getId());
                break;
            case PAGE_MODE_QUICK_MESSAGE:
                broadcastQuickMessage(companyId, entity);
                finish();
                break;
        }
    }

    /**
     * New custom questions can be added only while the type "2" list holds fewer than five.
     */
    @Override
    public void onAddQuestionRequested() {

        if (questionList.size() < 5) {
            openAnswerQuestion();
        }
    }

    @Override
    public void onDeleteRequested(QuestionEntity entity) {
        showLoadingDialog(getString(R.string.selledor_tstring00000423), getString(R.string.selledor_tstring00000426));
        deleteQuestion(entity);
    }

    /**
     * The add button is shown again only when the entity was actually in the list.
     */
    @Override
    public void onQuestionDeleted(QuestionEntity entity) {

        if (entity == null) {
            return;
        }

        if (questionList.remove(entity)) {
            addButtonAdapter.setVisible(true);
            notifyRefresh();
        }

        hideLoadingDialog();
    }

    /**
     * Immediate refresh; the counter still grows, so a later removeMessages targets the newest id.
     */
    private void notifyRefresh() {
        refreshHandler.sendEmptyMessage(++refreshCount);
    }

    /**
     * Opens the answer screen in mode 4 with one placeholder entry whose text is a resource string
     * with "##" turned into line breaks; the result comes back as
     * ACTION_ADD_CUSTOM_QUESTION_SUCCESS.
     */
    private void openAnswerQuestion() {

        Intent intent = new Intent(this, AnswerQuestionActivity.class);
        intent.putExtra("INTENT_INPUT_INT_ANSWER_QUESTION_TYPE", 4);

        ArrayList<QuestionEntity> questions = new ArrayList<>();

        QuestionEntity defaultEntity = new QuestionEntity();
        defaultEntity.setQuestion(getString(R.string.selledor_tstring00000249).replaceAll("##", "\n"));
        questions.add(defaultEntity);

        intent.putExtra("INTENT_INPUT_SERIALIZABLE_QUESTION_ENTITY_LIST", questions);

        startActivity(intent);
    }

    /**
     * Builds a local entry from the broadcast extras with type "0", and hides the add button once
     * the list reaches five.
     */
    private void onCustomQuestionAdded(Intent intent) {

        String hint = intent.getStringExtra("INTENT_OUTPUT_STRING_QUESTION");
        String questionId = intent.getStringExtra("INTENT_OUTPUT_STRING_QUESTION_ID");

        QuestionEntity entity = new QuestionEntity();
        entity.setQuestion(hint);
        entity.setId(questionId);
        entity.setType("0");
        questionList.add(entity);

        if (questionList.size() >= 5) {
            addButtonAdapter.setVisible(false);
        }

        notifyRefresh();
    }

    private BroadcastReceiver questionReceiver;

    /**
     * Not exported, so only broadcasts from this app reach it, and only the add-success action is
     * handled.
     */
    private void registerQuestionReceiver() {

        questionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if ("ACTION_ADD_CUSTOM_QUESTION_SUCCESS".equals(intent.getAction())) {
                    onCustomQuestionAdded(intent);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_ADD_CUSTOM_QUESTION_SUCCESS");
        ContextCompat.registerReceiver(this, questionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The result arrives in onTypesLoaded or onTypeLoadError.
     */
    private void loadQuestionTypes() {
        executeTask(new LoadQuestionTypeTask(this));
    }

    /**
     * 刪除問題
     */
    private void deleteQuestion(QuestionEntity question) {
        executeTask(new DeleteQuestionTask(this, question));
    }

    /**
     * 載入問題
     */
    private void loadQuestions(int typeIndex, String typeKey) {
        // typeIndex and typeKey are handed back to onQuestionOptionsLoaded so a late result can be
        // matched to its type.
        executeTask(new LoadQuestionOptionsTask(this, typeIndex, typeKey));
    }

    /**
     * 送出問題
     */
    private void sendQuestion(String type, QuestionEntity question) {

        String questionId = question.getId();

        // "1" means System and anything else Self; the question is never sent as a copy here.
        SendQuestionTask.QuestionType questionType = "1".equals(type) ? SendQuestionTask.QuestionType.System : SendQuestionTask.QuestionType.Self;
        SendQuestionTask.CopyType copyType = SendQuestionTask.CopyType.No;

        SendQuestionTask task = new SendQuestionTask(SelectQuestionActivity.this, question.getQuestion(), questionId, questionType, copyType);
        executeTask(task);
    }

    /**
     * 設定問題
     */
    private void setProfileQuestion(int sort, SetProfileQuestionTask.QuestionType questionType, String questionId) {
        executeTask(new SetProfileQuestionTask(this, sort, questionType, questionId));
    }

    /**
     * 追踪Adjust事件
     */
    private void trackAdjustEvent() {

        // With no init entity no event is tracked; otherwise the event token depends on the gender
        // in the init entity.
        InitEntity initEntity = SessionManager2.getInstance().getInitEntity();

        if (initEntity == null) {
            return;
        }

        String adjustToken = StringUtils.isMale(SessionManager2.getInstance().getInitEntity().getGender()) ? "7y45ts" : "x3qczd";
        AdjustEvent event = new AdjustEvent(adjustToken);
        Adjust.trackEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Limited to this package; the screen closes right after sending it.
     */
    private void broadcastQuickMessage(String type, QuestionEntity entity) {
        Intent broadcast = new Intent(ACTION_SELECT_QUESTION_FOR_QUICK_MESSAGE);
        broadcast.setPackage(getPackageName());
        broadcast.putExtra(OUTPUT_STRING_QUESTION_TYPE, type);
        broadcast.putExtra(OUTPUT_QUESTION_ENTITY, entity);
        sendBroadcast(broadcast);
    }

    /**
     * Stores whether a question may be sent and today's question text, appends the types, then
     * loads options for the first type, or just hides the loading view if there are none.
     */
    @Override
    public void onTypesLoaded(AllSettingTypeQuestionLisResultEntity result) {
        LoginManager.getInstance().setQuestionRequired(result.isCanSendQuestion());
        LoginManager.getInstance().setQuestionText(result.getTodayMyQuestionEntity().getQuestion());

        List<QuestionTypeEntity> types = result.getTypes();

        if (types != null) {
            typeList.addAll(types);
        }

        if (!typeList.isEmpty()) {
            loadQuestions(0, typeList.get(0).getName());
        } else {
            hideLoadingView();
        }
    }

    /**
     * Only a toast; the screen stays open with no types.
     */
    @Override
    public void onTypeLoadError(ErrorType error) {
        hideLoadingDialog();
        Toast.makeText(SelectQuestionActivity.this, R.string.selledor_tstring00000394, Toast.LENGTH_LONG).show();
    }

    /**
     * Clears the highlight and redraws the list so the failed choice no longer looks selected.
     */
    @Override
    public void onSaveError(ErrorType error) {
        selectedQuestion.setSelected(false);

        notifyRefresh();
        hideLoadingDialog();

        showError(error, true);
    }

    @Override
    public void onSaveFailure(int errorCode, String errorMsg) {
        hideLoadingDialog();
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Clears the highlight after a failed profile setting, and the user may choose again.
     */
    @Override
    public void onSettingFailure(int errorCode, String errorMsg) {
        selectedQuestion.setSelected(false);
        notifyRefresh();
        hideLoadingDialog();
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Tracks the Adjust event and broadcasts the slot and question text before closing.
     */
    @Override
    public void onSettingSuccess() {
        selectedQuestion.setSelected(false);

        hideLoadingDialog();

        trackAdjustEvent();

        broadcastSettingSuccess();
        finish();
    }

    private void broadcastSettingSuccess() {
        Intent broadcast = new Intent(ACTION_SETTING_QUESTION_SUCCESS);
        broadcast.setPackage(getPackageName());
        broadcast.putExtra(OUTPUT_INT_QUESTION_SORT, questionSort);
        broadcast.putExtra(OUTPUT_STRING_QUESTION, selectedQuestion.getQuestion());
        sendBroadcast(broadcast);
    }

    @Override
    public void onLoadFailure(int errorCode, String errorMsg) {
        hideLoadingDialog();
        showToast(errorMsg);
    }

    @Override
    public void onSetFailure(int errorCode, String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onSendQuestionError(ErrorType errorType) {
        selectedQuestion.setSelected(false);
        notifyRefresh();
        hideLoadingDialog();
        showError(errorType, true);
    }

    /**
     * Updates the stored question text, marks that no question is required, logs the event and
     * tells listeners before closing.
     */
    @Override
    public void onSendQuestionSuccess(String question) {
        selectedQuestion.setSelected(false);
        hideLoadingDialog();
        Toast.makeText(SelectQuestionActivity.this, R.string.selledor_tstring00000622, Toast.LENGTH_LONG).show();
        LoginManager.getInstance().setQuestionText(question);
        LoginManager.getInstance().setQuestionRequired(false);
        FirebaseAnalytics.getInstance(this).logEvent("SR_Question", FirebaseAnalyticsHelper.createParams(true));
        sendBroadcast(new Intent(ACTION_SEND_QUESTION).setPackage(getPackageName()));
        finish();
    }

    @Override
    public void onProfileError(ErrorType error) {
        hideLoadingDialog();
        showError(error, true);
    }

    /**
     * The screen always closes; error code -24 still sends the send broadcast first.
     */
    @Override
    public void onSendError(int errorCode, String errorMsg) {
        selectedQuestion.setSelected(false);
        notifyRefresh();

        hideLoadingDialog();

        if (errorCode == -24) {
            sendBroadcast(new Intent(ACTION_SEND_QUESTION).setPackage(getPackageName()));
        }

        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Reports delete errors through showError.
     */
    @Override
    public void onDeleteError(ErrorType error) {
        showError(error, false);
    }
}
