/*
 * Supplies one item type to a MultiTypeAdapter: small sticker cells, one per element of the list
 * passed in, sized as squares when the holder is created and filled with the sticker's small image
 * when bound. The list is kept by reference, so its current size is the item count and each
 * element at a bound position must be a ChatStickerItemEntity. A tap on a cell hands that cell's
 * entity to the listener, if one is set.
 */
package chat.adapter;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.webservice.task.chat.entity.ChatStickerItemEntity;

import java.util.List;

import lib.image.R;
import listadapter.MultiTypeAdapter;

public class StickerSmallAdapter implements MultiTypeAdapter.ItemDelegate {

    public interface StickerClickListener {
        void onStickerClick(ChatStickerItemEntity chatStickerItemEntity);
    }

    /**
     * Raw list; bindViewHolder casts each element to ChatStickerItemEntity, so any other element
     * type throws ClassCastException.
     */
    private List stickers;
    /**
     * May be null; clicks are then ignored.
     */
    private StickerClickListener listener;

    public StickerSmallAdapter(List stickers, StickerClickListener listener) {
        this.stickers = stickers;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return com.sweetringplus.android.R.layout.adapter_sticker_small;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        StickerViewHolder viewHolder = new StickerViewHolder(view);
        ViewGroup.LayoutParams lp = StickerViewHolder.getMainView(viewHolder).getLayoutParams();
        // Size example: on a 1080x1920 screen where 24dp converts to 72px, (1080 - 144) / 4 gives
        // 234px per side, with integer division dropping any remainder.
        DisplayMetrics dm = viewHolder.itemView.getResources().getDisplayMetrics();
        // Square cells: four per row across the shorter screen side, minus 24dp on each side
        lp.width = lp.height = (Math.min(dm.heightPixels, dm.widthPixels) - DisplayUtil.dpToPx(view.getContext(), 24) * 2) / 4;
        // Set back so the changed width and height are applied to the view.
        StickerViewHolder.getMainView(viewHolder).setLayoutParams(lp);

        return viewHolder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder)holder;
        final ChatStickerItemEntity entity = (ChatStickerItemEntity) stickers.get(position);
        // Assumes the entity has a small image entity; a null one throws NullPointerException
        // here.
        StickerViewHolder.getImageView(stickerViewHolder).setImageURI(entity.getSmallStickerImageDataEntity().getPicPath());
        GenericDraweeHierarchy hierarchy = StickerViewHolder.getImageView(stickerViewHolder).getHierarchy();
        // The hierarchy is reset on every bind because holders are recycled; zero fade shows the
        // image at once, and the transparent placeholder and failure images leave an empty cell
        // while loading or after an error.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        hierarchy.setFadeDuration(0);
        hierarchy.setPlaceholderImage(R.drawable.bg_transparent);
        hierarchy.setFailureImage(R.drawable.bg_transparent);

        // Replaced on each bind so that the captured entity always matches the current position of
        // a recycled holder.
        StickerViewHolder.getMainView(stickerViewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, not at bind time, so a null listener simply makes taps do
                // nothing.
                if (getListener(StickerSmallAdapter.this) != null) {
                    getListener(StickerSmallAdapter.this).onStickerClick(entity);
                }
            }
        });
    }

    static StickerClickListener getListener(StickerSmallAdapter adapter) {
        return adapter.listener;
    }

    private static class StickerViewHolder extends RecyclerView.ViewHolder {
        private View mainView;
        private FrescoImageView imageView;

        static FrescoImageView getImageView(StickerViewHolder viewHolder) {
            return viewHolder.imageView;
        }

        static View getMainView(StickerViewHolder viewHolder) {
            return viewHolder.mainView;
        }

        /**
         * Both views are found once per holder; imageView is cast to FrescoImageView, so the
         * layout must use that class for this id.
         */
        private StickerViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(com.sweetringplus.android.R.id.adapterStickerSmall_stickerMainView);
            imageView = (FrescoImageView)itemView.findViewById(com.sweetringplus.android.R.id.adapterStickerSmall_stickerImageView);
        }
    }
}
