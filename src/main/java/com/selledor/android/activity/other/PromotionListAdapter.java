/*
 * Displays promotion titles in a RecyclerView and reports row taps by adapter position to a click
 * listener. Each bound title gets a color and a leading icon chosen from the entry's new and top
 * flags.
 */
package com.selledor.android.activity.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.webservice.task.other.entity.PromotionItemEntity;
import com.sweetringplus.android.R;

import java.util.List;

/**
 * Adapter for promotion list
 */
public class PromotionListAdapter extends RecyclerView.Adapter{

    /**
     * The data to display;
     */
    private List promotions;

    /**
     * The listener to implement logic if clicked
     */
    private PromotionClickListener listener;

    /**
     * The interface to implement logic if clicked
     */
    public interface PromotionClickListener{
        void onPromotionClicked(int position);
    }

    /**
     * promotions must be non-null because getItemCount reads its size directly; listener may be
     * null, in which case taps do nothing.
     */
    public PromotionListAdapter(List promotions, PromotionClickListener listener){
        this.promotions = promotions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (! (holder instanceof PromotionViewHolder)) {
            return;
        }

        // Every element must be a PromotionItemEntity; a newType above 0 gives the red title
        // color, otherwise grey.
        PromotionItemEntity entity = (PromotionItemEntity) promotions.get(position);
        ((PromotionViewHolder)holder).titleText.setText(entity.getPromotionTitle());
        ((PromotionViewHolder)holder).titleText.setTextColor(holder.itemView.getResources()
                .getColor(entity.getNewType() > 0 ? R.color.colorRed1 : R.color.colorNewGrey1));

        // Zero means no icon; it is still passed when the entry is not pinned, so a recycled row
        // drops its previous entry's icon.
        int drawable = 0;

        // Only topType 1 shows an icon: pinned and new gives the top-new icon, pinned alone gives
        // the plain top icon.
        if (entity.getTopType() == 1) {

            if (entity.getNewType() > 0) {
                drawable = R.drawable.icon_top_new;
            }
            else {
                drawable = R.drawable.icon_top;
            }
        }

        ((PromotionViewHolder)holder).titleText
                .setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the promotion row; any other type gets the vertical loading layout
        // in a holder with no bindings.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_promotion_list, parent, false);
            return new PromotionViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vertical_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so each row is created as a promotion row.
        return 0;
    }

    public class PromotionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * Title text view
         */
        TextView titleText;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Initial views
         */
        private void initView(View view){
            view.setOnClickListener(this);
            titleText = (TextView) view.findViewById(R.id.adapterPromotionList_titleTextView);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be -1 while the adapter is updating, and the listener
                // receives that value unchanged.
                listener.onPromotionClicked(getAdapterPosition());
            }
        }
    }

    /**
     * The holder to display loading
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
