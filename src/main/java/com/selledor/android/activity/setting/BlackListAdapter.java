/*
 * Fills a RecyclerView with one row per entry of the list it is given. Each row shows a circular
 * picture, a "nickname, age" label and an unsuspend button, and a tap on that button reports the
 * row's adapter position to the OnUnsuspendListener. After setLoadingVisible(true), one more row
 * is counted after the entries and inflated from the loading layout. The adapter reads the
 * caller's list directly, and setLoadingVisible notifies nothing, so the caller must tell the
 * adapter about changes to either.
 */
package com.selledor.android.activity.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.webservice.task.chat.entity.BlackItemEntity;
import com.sweetringplus.android.R;

import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter
{
    /**
     * View type for an entry row, built as a BlackItemViewHolder.
     */
    private static final int ITEM_TYPE_BAD_FRIEND = 0;
    /**
     * View type for the trailing row, built as a LoadingViewHolder that binds no data.
     */
    private static final int ITEM_TYPE_LOADING = 1;

    public interface OnUnsuspendListener
    {
        void onUnsuspend(int pos);
    }

    private List entities;
    private OnUnsuspendListener listener;
    /**
     * Starts false, so no loading row is counted until setLoadingVisible(true) is called.
     */
    private boolean loadingVisible = false;

    public BlackListAdapter(OnUnsuspendListener listener, List entities)
    {
        this.entities = entities;
        this.listener = listener;
    }

    public void setLoadingVisible(boolean visible)
    {
        loadingVisible = visible;
    }

    @Override
    public int getItemCount()
    {
        // With 5 entries and the loading row visible, the count is 6 and the loading row sits at
        // position 5.
        return entities.size() + (loadingVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position)
    {
        // A position equal to the list size exists only when the loading row is counted, so that
        // row gets the loading type and every lower position gets an entry type.
        if(position == entities.size())
        {
            return ITEM_TYPE_LOADING;
        }

        return ITEM_TYPE_BAD_FRIEND;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Loading holders fail this check and are bound with nothing.
        if(holder instanceof BlackListAdapter.BlackItemViewHolder)
        {
            // The list is untyped, so every element must be a BlackItemEntity or this cast throws.
            BlackItemEntity entity = (BlackItemEntity)entities.get(position);
            BlackListAdapter.BlackItemViewHolder viewHolder = (BlackListAdapter.BlackItemViewHolder)holder;
            viewHolder.pictureView.setCircle(true).setSourceUrl(entity.getPictureUrl()).loadImage();
            viewHolder.nickNameView.setText(entity.getNickName() + ", " + entity.getAge());

            // The icon is shown only when the real-auth type is 1. Passing 0 in the other case
            // clears any icon left on a recycled row.
            viewHolder.nickNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, entity.getRealAuthType() == 1 ? R.drawable.icon_real : 0, 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if(viewType == ITEM_TYPE_BAD_FRIEND)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_black_list, parent, false);
            return new BlackListAdapter.BlackItemViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vertical_loading, parent, false);
        return new BlackListAdapter.LoadingViewHolder(view);
    }

    public class BlackItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        FrescoImageView pictureView;
        TextView nickNameView;

        TextView unsuspendButton;

        public BlackItemViewHolder(View itemView)
        {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view)
        {
            // The whole row gets this listener, but onClick reacts only to the unsuspend button's
            // id, so taps elsewhere on the row do nothing.
            view.setOnClickListener(this);
            pictureView = (FrescoImageView)view.findViewById(R.id.adapterBlackList_badFriendImageView);
            nickNameView = (TextView)view.findViewById(R.id.adapterBlackList_badFriendNickNameTextView);
            unsuspendButton = (TextView)view.findViewById(R.id.adapterBlackList_unSuspendButton);
            unsuspendButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.adapterBlackList_unSuspendButton:
                {
                    // The position is read at tap time, so it follows later inserts and removals.
                    // While RecyclerView is removing the row it can be NO_POSITION (-1), and that
                    // value is passed to the listener as is.
                    listener.onUnsuspend(getAdapterPosition());
                    break;
                }
            }
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder
    {
        public LoadingViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
