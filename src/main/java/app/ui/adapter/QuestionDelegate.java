/*
 * Shows profile questions as coloured cards inside a multi-type adapter. Each entry's type name
 * titles the card, its nested question text fills the body, and its colour string sets the card
 * background. Taps on the answer view report the holder's layout position to the listener.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.profile.entity.ProfileQuestionTypeEntity;
import com.sweetringplus.android.R;

import java.util.List;

import listadapter.MultiTypeAdapter;

public class QuestionDelegate implements MultiTypeAdapter.ItemDelegate {
    private OnQuestionClickListener listener;
    private List questions;

    public QuestionDelegate(OnQuestionClickListener listener, List questions) {
        this.listener = listener;
        this.questions = questions;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new QuestionViewHolder(itemView);
    }

    private void bindQuestion(QuestionViewHolder holder, int position) {
        ProfileQuestionTypeEntity questionType = (ProfileQuestionTypeEntity) questions.get(position);
        String questionBackground = questionType.getTypeColor();
        // An empty colour falls back to the named colour white, which Color.parseColor accepts. A
        // non-empty string that it cannot parse makes it throw IllegalArgumentException.
        if (StringUtils.isEmpty(questionBackground)) {
            questionBackground = "white";
        }

        holder.getCardView().setCardBackgroundColor(Color.parseColor(questionBackground));
        holder.getTitleView().setText(questionType.getTypeName());
        // The text comes from the question object nested inside the type entry.
        String question = questionType.getQuestion().getQuestion();
        holder.getContentView().setText(question);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindQuestion((QuestionViewHolder) holder, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_profile_question_item;
    }

    @Override
    public int getItemCount() {
        // The count reads the list size directly, so the list passed to the constructor must not
        // be null.
        return questions.size();
    }

    public interface OnQuestionClickListener {
        void onQuestionClick(int position);
    }

    private class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CardView cardView;
        private TextView titleView;
        private TextView contentView;
        private TextView answerView;

        private QuestionViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.adapterProfileQuestionItem_cardView);
            titleView = (TextView) itemView.findViewById(R.id.adapterProfileQuestionItem_titleTextView);
            contentView = (TextView) itemView.findViewById(R.id.adapterProfileQuestionItem_contentTextView);
            answerView = (TextView) itemView.findViewById(R.id.adapterProfileQuestionItem_answerTextView);
            // Only the answer view is clickable; taps elsewhere on the card reach no listener from
            // this holder.
            answerView.setOnClickListener(this);
        }

        public CardView getCardView() {
            return cardView;
        }

        public TextView getContentView() {
            return contentView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.adapterProfileQuestionItem_answerTextView:
                    // The position comes from the latest layout pass, which can lag behind adapter
                    // changes that have not been laid out yet.
                    listener.onQuestionClick(getLayoutPosition());
                    return;
                default:
                    return;
            }
        }
    }
}
