/*
 * Supplies person tiles to a MultiTypeAdapter, one per ChatItemEntity in the list it is given,
 * which is kept by reference. Binding shows the person's name with an online icon, then takes one
 * of two layouts: with a story, the story picture as the main image and the person's photo in a
 * round tag frame; without one, the person's photo and a dating tag when a dating id exists. The
 * bound position is stored as the item view's tag, and a click reads it back and passes it to the
 * listener.
 */
package chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.chat.entity.ChatItemEntity;
import com.selledor.android.webservice.task.chat.entity.ChatListPersonEntity;
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;
import com.sweetringplus.android.R;

import java.util.List;

import listadapter.MultiTypeAdapter;

public class TopViewAdapter implements MultiTypeAdapter.ItemDelegate {

    public interface PersonClickListener {
        void onPersonClicked(int position);
    }

    private final PersonClickListener listener;
    private final List items;

    public TopViewAdapter(PersonClickListener listener, List items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_top_view_item_view_type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new TopViewHolder(view, listener);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TopViewHolder)holder, position);
    }

    private void bindItem(TopViewHolder holder, int position) {
        // Every element must be a ChatItemEntity, or the cast throws ClassCastException.
        ChatItemEntity item = (ChatItemEntity) items.get(position);
        ChatListPersonEntity personEntity = item.getPersonInfo();

        // Stores the position this holder was last bound to; onClick reads it back, so a recycled
        // holder reports its current position rather than an older one.
        holder.itemView.setTag(position);
        // A missing person gives an empty name instead of throwing.
        TopViewHolder.getNameView(holder).setText(item.getPersonInfo() != null ? item.getPersonInfo().getNickname() : "");
        // Puts the online icon on the left only when the person exists and is online; resource 0
        // clears any icon left by an earlier bind.
        TopViewHolder.getNameView(holder).setCompoundDrawablesWithIntrinsicBounds(personEntity != null && personEntity.getOnline()? R.drawable.icon_online : 0, 0, 0, 0);
        StoryItemEntity story = item.getStoryItemEntity();
        // Empty when there is no person info; the same URL feeds the tag image in the story case
        // and the main image otherwise.
        String photoUrl = item.getPersonInfo() != null ? item.getPersonInfo().getPictureMinUrl() : "";
        if (story != null) {
            // With a story, the main image shows the story and the small tag image shows the person
            TopViewHolder.getDatingTagView(holder).setVisibility(View.GONE);
            TopViewHolder.getTagFrame(holder).setVisibility(View.VISIBLE);
            // A storyRead of 1 gives the white circle; any other value gives the red one.
            TopViewHolder.getTagFrame(holder).setBackgroundResource(story.getStoryRead() == 1 ? R.drawable.bg_white1_circle : R.drawable.bg_circle_red1);
            TopViewHolder.getTagImageView(holder).setSourceUrl(photoUrl).load();
            TopViewHolder.getPhotoView(holder).setSourceUrl(story.getPictureMinUrl()).load();
        } else {
            // Both branches set the visibility of the dating tag and tag frame, so nothing shown
            // for a previous item stays visible on a recycled holder.
            TopViewHolder.getDatingTagView(holder).setVisibility(StringUtils.isEmpty(item.getDatingId()) ? View.GONE : View.VISIBLE);
            TopViewHolder.getTagFrame(holder).setVisibility(View.GONE);
            TopViewHolder.getPhotoView(holder).setSourceUrl(photoUrl).load();
        }
    }

    private static class TopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final FrescoImageView photoView;
        private final TextView datingTagView;
        private final TextView nameView;
        private final View tagFrame;
        private final FrescoImageView tagImageView;

        /**
         * Taken from the constructor and used in onClick without a null check, so it must not be
         * null.
         */
        private final PersonClickListener listener;

        static TextView getDatingTagView(TopViewHolder holder) {
            return holder.datingTagView;
        }

        static TextView getNameView(TopViewHolder holder) {
            return holder.nameView;
        }

        static FrescoImageView getPhotoView(TopViewHolder holder) {
            return holder.photoView;
        }

        static View getTagFrame(TopViewHolder holder) {
            return holder.tagFrame;
        }

        static FrescoImageView getTagImageView(TopViewHolder holder) {
            return holder.tagImageView;
        }

        @Override
        public void onClick(View v) {
            // The tag is null until the holder has been bound, and a click before that is ignored.
            Integer index = (Integer)itemView.getTag();
            if (index == null) {
                return;
            }

            listener.onPersonClicked(index);
        }

        private TopViewHolder(View itemView, PersonClickListener listener) {
            super(itemView);
            this.listener = listener;

            // The whole item view is the click target, not just the photo.
            itemView.setOnClickListener(this);

            photoView = (FrescoImageView) itemView.findViewById(R.id.adapterTopViewItemViewType_photoImageView);
            // Rounds the main image corners by 12dp and gives it a pressed overlay.
            photoView.setCornerRadius(DisplayUtil.dpToPxFloat(itemView.getContext(), 12.0F))
                    .setPressedOverlayResource(R.drawable.button_transparent_black_round10);
            datingTagView = (TextView) itemView.findViewById(R.id.adapterTopViewItemViewType_datingTagTextView);
            nameView = (TextView) itemView.findViewById(R.id.adapterTopViewItemViewType_nameTextView);
            tagFrame = itemView.findViewById(R.id.adapterTopViewItemViewType_tagFrameLayout);
            tagImageView = (FrescoImageView) itemView.findViewById(R.id.adapterTopViewItemViewType_tagImageView);
            // The tag image is drawn as a circle to fit inside the round tag frame.
            tagImageView.setCircle(true);
        }
    }
}
