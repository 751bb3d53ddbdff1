/*
 * Turns a list of dating-application user entries into rows for a multi-type recycler adapter.
 * Each row shows a circular photo, an online marker, the name with age, an optional verification
 * badge, a time and a message. Binding stores the row's position in the item view's tag, and a
 * click reads that tag back to report the position to the listener. setItems only replaces the
 * list reference; nothing in this class refreshes rows that are already bound.
 */
package app.dating.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.dating.entity.MyDatingApplyUserListEntity;
import com.sweetringplus.android.R;

import java.util.List;

import listadapter.MultiTypeAdapter;

public class ApplyUserAdapter implements MultiTypeAdapter.ItemDelegate {

    public interface ApplyUserClickListener {

        void onApplyUserClick(int position);
    }

    private ApplyUserClickListener listener;

    /**
     * Raw list whose elements are cast to MyDatingApplyUserListEntity when bound.
     */
    private List items;

    public ApplyUserAdapter(ApplyUserClickListener listener, List items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_my_dating_apply_user;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ApplyUserViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View viewGroup) {
        return new ApplyUserViewHolder(viewGroup);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List items) {
        this.items = items;
    }

    private void bindItem(ApplyUserViewHolder viewHolder, int position) {
        // The position is kept on the row so onClick can report it. It reflects the position at
        // the last bind, not any later move.
        viewHolder.itemView.setTag(position);

        MyDatingApplyUserListEntity item = (MyDatingApplyUserListEntity) items.get(position);

        // The photo view's tag holds the URL last loaded into it. Loading only when the new URL
        // differs, ignoring case, avoids refetching the same image into a recycled row.
        // String.valueOf turns a missing tag into the text "null".
        if (!StringUtils.isSameIgnoreCase(item.getPhotoUrl(), String.valueOf(viewHolder.photoView.getTag()))) {
            viewHolder.photoView.setTag(item.getPhotoUrl());
            viewHolder.photoView
                    .setCircle(true)
                    .setSourceUrl(item.getPhotoUrl())
                    .loadImage();
        }

        viewHolder.onlineView.setVisibility(item.isOnline() ? View.VISIBLE : View.GONE);
        viewHolder.nameView.setText(item.getNickname() + ", " + item.getAge());
        // A real-auth type of 1 puts the badge at the end of the name. Passing 0 as the drawable
        // id clears any badge left over from a previously bound item.
        int resource = item.getRealAuthType() == 1 ? R.drawable.icon_real : 0;
        viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
        viewHolder.timeView.setText(item.getPublishTime());
        viewHolder.messageView.setText(item.getMessage());
    }

    private class ApplyUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FrescoImageView photoView;
        View onlineView;
        TextView nameView, timeView, messageView;

        public ApplyUserViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            itemView.setOnClickListener(this);
            photoView = itemView.findViewById(R.id.adapterMyDatingApplyUser_photoImageView);
            nameView = itemView.findViewById(R.id.adapterMyDatingApplyUser_nameTextView);
            timeView = itemView.findViewById(R.id.adapterMyDatingApplyUser_timeTextView);
            messageView = itemView.findViewById(R.id.adapterMyDatingApplyUser_messageTextView);
            onlineView = itemView.findViewById(R.id.adapterMyDatingApplyUser_onlineView);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // The position comes from the Integer that bindItem stored on this row.
            listener.onApplyUserClick(position);
        }
    }
}
