/*
 * Shows a list whose rows mirror the questionnaires field. loadQuestionnaires starts a
 * QuestionnaireListTask on create, on restart and on retry, and the success callback replaces the
 * field's contents and refreshes the inline adapter. The adapter binds two-line rows with the
 * title and the expiry, and a row tap passes its entity to the description screen. The error
 * callbacks choose between the empty view and a toast, depending on whether rows are already
 * shown.
 */
package com.selledor.android.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.other.QuestionnaireListTask;
import com.selledor.android.webservice.task.other.entity.QuestionnaireListEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * The questionnaires open to the member (me tab), loaded with QuestionnaireListTask. A row opens
 * QuestionnaireDescriptionActivity with its QuestionnaireListEntity; coming back reloads the list,
 * so an answered questionnaire leaves it.
 */
public class QuestionnaireListActivity extends BaseActivity2 implements QuestionnaireListTask.QuestionnaireListResponseListener {

    /**
     * Single backing list for the adapter; it is only replaced as a whole in the success callback,
     * which then calls notifyDataSetChanged.
     */
    private final List<QuestionnaireListEntity> questionnaires = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_questionnaire_list);
        setContainerView(R.id.activityQuestionnaireList_customRecyclerView);
        bindToolbar();
        bindRecyclerView();
        // The loading view is shown only for the first load and for retries; a reload on restart
        // keeps the old rows until the answer comes.
        showLoadingView();
        loadQuestionnaires();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on return lets the list reflect what the member did on the screens opened from
        // it.
        loadQuestionnaires();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRetryAction() {
        showLoadingView();
        loadQuestionnaires();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityQuestionnaireList_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    private void bindRecyclerView() {
        CustomRecyclerView recyclerView = findViewById(R.id.activityQuestionnaireList_customRecyclerView);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                QuestionnaireListEntity entity = questionnaires.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(entity.getQuestionnaireTitle());
                // "##" in the template is replaced with the expiry text, as on the description screen.
                String expire = StringUtils.isEmpty(entity.getQuestionnaireExpire()) ? "" : entity.getQuestionnaireExpire();
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(getString(R.string.selledor_tstring00001389).replace("##", expire));
                // The position is read at tap time because the list can change after binding;
                // openQuestionnaire rejects NO_POSITION (-1) and any other value out of range.
                holder.itemView.setOnClickListener(v -> openQuestionnaire(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return questionnaires.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void loadQuestionnaires() {
        cancelTasks();
        startTask(new QuestionnaireListTask(this));
    }

    private void openQuestionnaire(int position) {
        // An out-of-range position, or a tap that isDoubleClick flags, ends without opening
        // anything.
        if (position < 0 || position >= questionnaires.size() || isDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, QuestionnaireDescriptionActivity.class);
        intent.putExtra("INPUT_INTENT_SERIALIZABLE_QUESTIONNAIRE_LIST_ENTITY", questionnaires.get(position));
        startActivity(intent);
    }

    @Override
    public void onQuestionnaireListResponseSuccess(List<QuestionnaireListEntity> list) {
        // A null list counts as empty, so the screen then shows the empty message with no text.
        questionnaires.clear();
        if (list != null) {
            questionnaires.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (questionnaires.isEmpty()) {
            showEmptyMessage("");
        } else {
            showContent();
        }
    }

    @Override
    public void onQuestionnaireListResponseError(int resultCode, String message) {
        // With nothing on screen, the error text goes into the empty view; when rows are already
        // shown, they stay and the error appears as a toast.
        if (questionnaires.isEmpty()) {
            showEmptyMessage(message);
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onQuestionnaireListResponseNetworkError(ErrorType errorType) {
        // The second argument is true only when rows are already shown.
        showServiceError(errorType, !questionnaires.isEmpty());
    }
}
