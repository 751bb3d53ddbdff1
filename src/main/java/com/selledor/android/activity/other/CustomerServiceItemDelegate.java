/*
 * Binds customer service entries from a list shared with its owner into rows showing a titled ID,
 * the question and the response, and turns taps on five rating views into rating callbacks. The
 * list reference is stored rather than rebuilt, so the item count and bound data follow whatever
 * the owner adds or clears before notifying the adapter. The rating row shows only for entries
 * whose score is 1, so the owner hides it after a rating by changing the score and rebinding.
 */
package com.selledor.android.activity.other;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listadapter.MultiTypeAdapter;

import com.selledor.android.webservice.task.contactUs.entity.CustomerServiceItemEntity;
import com.sweetringplus.android.R;

import java.util.List;

/**
 * Delegate for CustomerServiceItem
 */
public class CustomerServiceItemDelegate implements MultiTypeAdapter.ItemDelegate {

    /**
     * Handle selection to send rating to server
     */
    private RatingSelectionListener listener;

    /**
     * The list to bind data
     */
    private List items;

    /**
     * Interface to monitor rating selection
     */
    public interface RatingSelectionListener{
        /**
         * position is the holder's layout position and rating runs from 1 to 5; receivers must
         * check position against their own list.
         */
        void onRatingSelected(int position, int rating);
    }

    /**
     * listener is called without a null check on every rating tap, so it must be non-null; items
     * may be null, which reports zero rows.
     */
    public CustomerServiceItemDelegate(RatingSelectionListener listener, List items){
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_customer_service_response_item;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new RatingViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        RatingViewHolder delegateHolder = (RatingViewHolder) holder;
        // Every element must be a CustomerServiceItemEntity, or this cast throws.
        CustomerServiceItemEntity entity = (CustomerServiceItemEntity)items.get(position);

        // Builds the title as the resource string followed by the ID; for example service ID 42
        // gives the title text, then " (ID :42)".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(holder.itemView.getContext().getString(R.string.selledor_tstring00000189));
        stringBuilder.append(" (ID :");
        stringBuilder.append(entity.getServiceId());
        stringBuilder.append(")");

        delegateHolder.questionTitleText.setText(stringBuilder.toString());
        delegateHolder.questionText.setText(entity.getSuggest());
        delegateHolder.responseText.setText(entity.getResponse());

        // Rows are recycled, so visibility is set both ways on each bind: score 1 shows the rating
        // row, any other score hides it.
        delegateHolder.ratingLayout.setVisibility(entity.getScore() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * ViewHolder for the delegate
     */
    private class RatingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * The question title text view
         */
        public TextView questionTitleText;

        /**
         * The question text view
         */
        public TextView questionText;

        /**
         * The response text view
         */
        public TextView responseText;

        /**
         * The rating layout
         */
        private View ratingLayout;

        /**
         * The rating text view
         */
        private TextView rating1Text;

        /**
         * The rating text view
         */
        private TextView rating2Text;

        /**
         * The rating text view
         */
        private TextView rating3Text;

        /**
         * The rating text view
         */
        private TextView rating4Text;

        /**
         * The rating text view
         */
        private TextView rating5Text;


        /**
         * Each of the five rating views gets this holder as its click listener, and onClick maps
         * the view id to a rating value.
         */
        private RatingViewHolder(View itemView) {
            super(itemView);

            questionTitleText = (TextView) itemView.findViewById(R.id.adapterCustomerServiceResponse_questionTitleTextView);
            questionText = (TextView) itemView.findViewById(R.id.adapterCustomerServiceResponse_questionTextView);
            responseText = (TextView) itemView.findViewById(R.id.adapterCustomerServiceResponse_responseTextView);

            ratingLayout = itemView.findViewById(R.id.adapterCustomerServiceResponse_ratingConstraintLayout);
            rating1Text = (TextView) itemView.findViewById(R.id.adapterCustomerServiceResponse_rating1TextView);
            rating1Text.setOnClickListener(this);

            rating2Text = (TextView) itemView.findViewById(R.id.adapterCustomerServiceResponse_rating2TextView);
            rating2Text.setOnClickListener(this);

            rating3Text = (TextView) itemView.findViewById(R.id.adapterCustomerServiceResponse_rating3TextView);
            rating3Text.setOnClickListener(this);

            rating4Text = (TextView) itemView.findViewById(R.id.adapterCustomerServiceResponse_rating4TextView);
            rating4Text.setOnClickListener(this);

            rating5Text = (TextView) itemView.findViewById(R.id.adapterCustomerServiceResponse_rating5TextView);
            rating5Text.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Ratings follow view order from 1 to 5, paired with where the row is laid out at tap
            // time.
            switch (v.getId()) {
                case R.id.adapterCustomerServiceResponse_rating1TextView :
                    listener.onRatingSelected(getLayoutPosition(), 1);
                    break;
                case R.id.adapterCustomerServiceResponse_rating2TextView :
                    listener.onRatingSelected(getLayoutPosition(), 2);
                    break;
                case R.id.adapterCustomerServiceResponse_rating3TextView :
                    listener.onRatingSelected(getLayoutPosition(), 3);
                    break;
                case R.id.adapterCustomerServiceResponse_rating4TextView :
                    listener.onRatingSelected(getLayoutPosition(), 4);
                    break;
                case R.id.adapterCustomerServiceResponse_rating5TextView :
                    listener.onRatingSelected(getLayoutPosition(), 5);
                    break;
                default:
                    break;
            }
        }
    }
}
