/*
 * Renders public dating listings as rows for a multi-type recycler adapter. Each bind reads one
 * entity from the shared list and fills in the photo, name with age and optional badge, online
 * marker, time, hashtag-style properties, description, and an apply button. The button's look and
 * enabled state follow whether the user has already applied. The popularity label and count are
 * shown or hidden according to the signed-in account's gender, read from AccountManager. Taps on
 * one child view are forwarded to the listener with the holder's current layout position.
 */
package app.dating.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.dating.entity.PublicDatingListItemEntity;
import com.sweetringplus.android.R;

import java.util.List;

import listadapter.MultiTypeAdapter;

public class DatingListDelegate implements MultiTypeAdapter.ItemDelegate {

    public interface DatingItemClickListener {

        void onItemClick(int position);
    }

    private final DatingItemClickListener listener;

    private final List items;

    public DatingListDelegate(DatingItemClickListener listener, List items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_dating_list;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DatingListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View viewGroup) {
        return new DatingListViewHolder(viewGroup);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindItem(DatingListViewHolder viewHolder, int position) {

        ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).topMargin = position == 0 ? DisplayUtil.dpToPx(viewHolder.itemView.getContext(), 6) : 0;

        PublicDatingListItemEntity item = (PublicDatingListItemEntity) items.get(position);

        // Reloads the photo only when its URL differs from the one recorded in the view's tag, so
        // a recycled row already showing that image is not fetched again.
        if (!StringUtils.isSameIgnoreCase(item.getPhotoUrl(), String.valueOf(viewHolder.photoView.getTag()))) {
            viewHolder.photoView.setTag(item.getPhotoUrl());
            viewHolder.photoView
                    .setSourceUrl(item.getPhotoUrl())
                    .loadImage();
        }

        viewHolder.nameView.setText(item.getNickname() + ", " + item.getAge());
        int resource = item.getRealAuthType() == 1 ? R.drawable.icon_real : 0;
        viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);

        viewHolder.onlineView.setVisibility(item.isOnline() ? View.VISIBLE : View.GONE);
        viewHolder.timeView.setText(item.getPublishTime());
        // With city A, dating type B and time type C, the text is "#A", a line break, then "#B
        // #C".
        viewHolder.propertiesView.setText("#" + item.getCity() + "\n#" + item.getDatingType() + " #" + item.getDatingTimeType());
        // The flag is true when StringUtils.isFemale accepts the account's gender. In that case
        // both popularity views are hidden; otherwise they are shown.
        boolean isMaleDisplay = StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender());
        viewHolder.popularityTitleView.setVisibility(isMaleDisplay ? View.GONE : View.VISIBLE);
        viewHolder.popularityView.setVisibility(isMaleDisplay ? View.GONE : View.VISIBLE);
        viewHolder.popularityView.setText(String.valueOf(item.getApplyCount()));
        viewHolder.descriptionView.setText(item.getDescription());
        // An applied value of 1 greys out and disables the button. Any other value restores the
        // active style and re-enables it, which is needed because a recycled row may still carry
        // the disabled state.
        if (item.getApplied() == 1) {
            viewHolder.applyButton.setBackgroundResource(R.drawable.bg_new_grey3_round25);
            viewHolder.applyButton.setText(R.string.selledor_tstring00001438);
            viewHolder.applyButton.setEnabled(false);
        } else {
            viewHolder.applyButton.setBackgroundResource(R.drawable.button_red_gradient_round25);
            viewHolder.applyButton.setText(R.string.selledor_tstring00001743);
            viewHolder.applyButton.setEnabled(true);
        }
    }

    private class DatingListViewHolder extends RecyclerView.ViewHolder {

        FrescoImageView photoView;
        View onlineView;
        TextView nameView, timeView, propertiesView, popularityTitleView, popularityView, applyButton, descriptionView;

        private DatingListViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            // The click listener is set on this child view, not on the whole row.
            itemView.findViewById(R.id.adapterDatingList_touchView)
                    .setOnClickListener(view -> notifyItemClick(view));
            photoView = itemView.findViewById(R.id.adapterDatingList_photoImageView);
            photoView.setCornerRadius(DisplayUtil.dpToPx(itemView.getContext(), 10));
            onlineView = itemView.findViewById(R.id.adapterDatingList_onlineView);
            nameView = itemView.findViewById(R.id.adapterDatingList_nameTextView);
            timeView = itemView.findViewById(R.id.adapterDatingList_timeTextView);
            propertiesView = itemView.findViewById(R.id.adapterDatingList_propertiesTextView);
            popularityTitleView = itemView.findViewById(R.id.adapterDatingList_popularityTitleTextView);
            popularityView = itemView.findViewById(R.id.adapterDatingList_popularityTextView);
            applyButton = itemView.findViewById(R.id.adapterDatingList_applyDatingTextView);
            descriptionView = itemView.findViewById(R.id.adapterDatingList_descriptionTextView);
        }

        private void notifyItemClick(View view) {
            // The layout position is read at click time, so it matches where the row sits now
            // rather than where it was when bound.
            int position = getLayoutPosition();
            listener.onItemClick(position);
        }
    }
}
