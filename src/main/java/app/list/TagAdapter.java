/*
 * Supplies one section of a MultiTypeAdapter: tag chips built from a list of TagEntity objects and
 * styled by each tag's selected flag. The delegate provides the layout ID, creates holders, binds
 * each chip and reports how many rows it has. A tap reports the holder's layout position to the
 * listener; the chip's look changes only after the listener flips the tag's selected flag and the
 * list is rebound.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.webservice.task.profile.entity.TagEntity;
import com.sweetringplus.android.R;

import java.util.List;

import listadapter.MultiTypeAdapter;

public class TagAdapter implements MultiTypeAdapter.ItemDelegate {

    private final OnTagClickListener listener;
    /**
     * Elements are cast to TagEntity when bound, so every element must be one.
     */
    private final List tags;

    public TagAdapter(OnTagClickListener listener, List tags) {
        this.listener = listener;
        this.tags = tags;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagViewHolder tagViewHolder = (TagViewHolder) holder;
        TagEntity tag = (TagEntity) tags.get(position);
        Context context = tagViewHolder.itemView.getContext();
        // Selected tags get white text on a green round background; unselected tags get grey text
        // on a light grey one.
        int textColor = tag.isSelected() ? ContextCompat.getColor(context, R.color.colorWhite1) : ContextCompat.getColor(context, R.color.colorNewGrey1);
        int backgroundRes = tag.isSelected() ? R.drawable.bg_green1_round25 : R.drawable.bg_new_grey4_round20;
        tagViewHolder.tagText.setTextColor(textColor);
        tagViewHolder.tagText.setBackgroundResource(backgroundRes);
        tagViewHolder.tagText.setText(tag.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_tag_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new TagViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list contributes no rows.
        return tags == null ? 0 : tags.size();
    }

    private class TagViewHolder extends RecyclerView.ViewHolder {

        private final TextView tagText;

        private TagViewHolder(View itemView) {
            super(itemView);

            tagText = itemView.findViewById(R.id.adapterTagItem_textView);
            // The listener is checked at tap time, and a null listener makes taps do nothing.
            itemView.setOnClickListener(item -> {
                if (listener != null) {
                    listener.onTagClicked(getLayoutPosition());
                }
            });
        }
    }

    public interface OnTagClickListener {
        void onTagClicked(int position);
    }
}
