/*
 * Shows sticker items in a RecyclerView, either as category entries with a title or as content
 * thumbnails without one, chosen by a flag fixed at construction. Each bind wires the item's
 * button to report the bound StickerAdapterData through OnStickerItemClickListener, calling the
 * category or the content callback to match that flag. The adapter keeps the list it was given,
 * and setItems refills that same list in place.
 */
package lib.image.processing.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lib.image.R;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    /**
     * Caches the three child views of the sticker_adapter layout so each bind skips the lookups.
     */
    static class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView previewImageView;
        View button;
        TextView titleTextView;

        public StickerViewHolder(View itemView) {
            super(itemView);

            previewImageView = itemView.findViewById(R.id.stickerAdapter_categoryStickerImageView);
            button = itemView.findViewById(R.id.stickerAdapter_button);
            titleTextView = itemView.findViewById(R.id.stickerAdapter_titleTextView);
        }
    }

    public interface OnStickerItemClickListener {
        void onStickerCategoryItemClicked(StickerAdapterData data);
        void onStickerContentItemClicked(StickerAdapterData data);
    }

    private OnStickerItemClickListener listener;
    private boolean isCategory;
    private List<StickerAdapterData> items;

    public StickerAdapter(OnStickerItemClickListener listener, List<StickerAdapterData> items, boolean isCategory) {
        this.listener = listener;
        this.items = items;
        this.isCategory = isCategory;
    }

    /**
     * The click handler looks the item up when the click happens, using the position captured at
     * bind time; a null listener makes clicks do nothing.
     */
    private void layoutButton(StickerViewHolder holder, final int position) {
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener == null) {
                    return;
                }

                if(isCategory) {
                    listener.onStickerCategoryItemClicked(items.get(position));
                } else {
                    listener.onStickerContentItemClicked(items.get(position));
                }
            }
        });
    }

    private void layoutPreviewImageView(StickerViewHolder holder, int position) {
        holder.previewImageView.setImageBitmap(items.get(position).getStickerBitmap());
    }

    private void layoutTitleTextView(StickerViewHolder holder, int position) {
        // isCategory never changes after construction, so a holder hidden here is never rebound in
        // category mode and needs no reset to visible.
        if(isCategory) {
            holder.titleTextView.setText(items.get(position).getTitle());
        } else {
            holder.titleTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears and refills the list passed to the constructor rather than swapping the reference, so
     * the caller's list changes too; notifyDataSetChanged then rebinds every visible row.
     */
    public void setItems(List<StickerAdapterData> dataList) {
        items.clear();
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StickerViewHolder holder = new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_adapter, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        layoutButton(holder, position);
        layoutPreviewImageView(holder, position);
        layoutTitleTextView(holder, position);
    }
}
