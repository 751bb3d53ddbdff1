/*
 * Lays out a fixed grid of nine profile photo slots: the first slots show the user's pictures and
 * the rest are placeholders. bindViewHolder passes each position to bindPhoto, which sets a slot
 * icon and label by position. It then shows either an add button on the first empty slot, or the
 * picture loaded through Fresco with delete button, smart-photo badge and pending mask. The slot
 * width is worked out once from the screen width, and each holder uses it to size its content.
 * Taps on a slot's touch area report the position to the listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.sweetringplus.android.R;

import java.util.List;

import listadapter.MultiTypeAdapter;

public class PhotoDelegate implements MultiTypeAdapter.ItemDelegate {
    private final OnPhotoClickListener listener;
    private final List photos;
    private final boolean editable;
    /**
     * The only mutable field; a change made through setSmartPhotoMode is seen only by slots bound
     * after it.
     */
    private boolean smartPhotoMode;
    private final int itemWidth;

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    public PhotoDelegate(Context context, List photos, boolean smartPhotoMode, boolean editable, OnPhotoClickListener listener) {
        // Screen width less 60 dp of margin, split into three columns. For example, a 1080 px
        // screen where 60 dp is 180 px gives (1080 - 180) / 3 = 300 px.
        this.itemWidth = (DisplayUtil.getScreenWidth(context) - (DisplayUtil.dpToPx(context, 60))) / 3;
        this.photos = photos;
        this.smartPhotoMode = smartPhotoMode;
        this.editable = editable;
        this.listener = listener;
    }

    private void bindPhoto(PhotoViewHolder holder, int position) {

        // Icon and label are set for every slot, filled or empty. Position 0 gets no top icon,
        // because 0 clears it.
        holder.getIconView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, getPhotoIconRes(position), 0, 0);
        holder.getIconView().setText(getPhotoTextRes(position));

        // A null photo list is treated like an empty one.
        int size = photos == null ? 0 : photos.size();
        if (size == 0 || position >= size) {
            // empty slot: only the first one after the photos offers adding
            boolean showActionButton = position - size == 0;
            // With three photos, slot 3 shows the add icon, while slots 4 to 8 hide the button and
            // clear its image.
            holder.getActionView().setVisibility(showActionButton ? View.VISIBLE : View.GONE);
            holder.getActionView().setImageResource(showActionButton ? R.drawable.icon_btn_add_photo : 0);
            holder.getBestPhotoView().setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the image's space, so empty slots hold the same
            // size as filled ones.
            holder.getPhotoImageView().setVisibility(View.INVISIBLE);
            holder.getMaskView().setVisibility(View.GONE);
            holder.getStatusView().setVisibility(View.GONE);
            // Empty slots always keep their touch area enabled.
            holder.getTouchView().setEnabled(true);
        } else {
            PictureEntity picture = (PictureEntity) this.photos.get(position);
            holder.getPhotoImageView().setVisibility(View.VISIBLE);
            // The first photo is tappable only when another photo exists. A lone photo at slot 0
            // gives false; slot 0 with two photos gives true.
            holder.getTouchView().setEnabled(position != 0 || photos.size() > 1);
            holder.getPhotoImageView()
                    .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .setSourceUrl(picture.getUrl())
                    .loadImage();

            // The best-photo badge needs the mode flag and a smart-photo value of exactly 1.
            int visibility = smartPhotoMode && picture.getSmartPhoto() == 1 ? View.VISIBLE : View.GONE;
            holder.getPhotoImageView().setPadding(0, 0, 0, 0);
            holder.getBestPhotoView().setVisibility(visibility);
            // Slot 0 never gets a delete button; every other filled slot does.
            holder.getActionView().setVisibility(position != 0 ? View.VISIBLE : View.GONE);
            holder.getActionView().setImageResource(position != 0 ? R.drawable.icon_btn_delete_photo : 0);

            // The mask and status text show only in editable mode for a picture whose status is 0.
            if (editable && (picture.getStatus() == 0)) {
                holder.getMaskView().setVisibility(View.VISIBLE);
                holder.getStatusView().setVisibility(View.VISIBLE);
            } else {
                holder.getMaskView().setVisibility(View.GONE);
                holder.getStatusView().setVisibility(View.GONE);
            }


        }
    }

    /**
     * Slots 1 to 8 map to category icons; slot 0 and any other position return 0, which sets no
     * top drawable.
     */
    private int getPhotoIconRes(int position) {
        switch (position) {
            case 1:
                return R.drawable.icon_face;
            case 2:
                return R.drawable.icon_halfbody;
            case 3:
                return R.drawable.icon_body;
            case 4:
                return R.drawable.icon_bicycle;
            case 5:
                return R.drawable.icon_pet;
            case 6:
                return R.drawable.icon_travel;
            case 7:
                return R.drawable.icon_outdoor;
            case 8:
                return R.drawable.icon_other;
        }

        return 0;
    }

    /**
     * Slots 2 to 8 each have their own label; slots 0 and 1 and any other position fall through to
     * the default label.
     */
    private int getPhotoTextRes(int position) {
        switch (position) {
            case 2:
                return R.string.selledor_tstring00002196;
            case 3:
                return R.string.selledor_tstring00002197;
            case 4:
                return R.string.selledor_tstring00002198;
            case 5:
                return R.string.selledor_tstring00001896;
            case 6:
                return R.string.selledor_tstring00001869;
            case 7:
                return R.string.selledor_tstring00002199;
            case 8:
                return R.string.selledor_tstring00000082;
            default:
                return R.string.selledor_tstring00002195;
        }
    }


    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_personal_profile_photo;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new PhotoViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The count is always nine, whatever the number of photos, covering positions 0 to 8 of
        // the icon and label maps.
        return 9;
    }

    /**
     * The new mode takes effect only when slots are bound again.
     */
    public void setSmartPhotoMode(boolean smartPhotoMode) {
        this.smartPhotoMode = smartPhotoMode;
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final FrescoImageView photoImageView;
        private final View maskView;
        private final View touchView;
        private final TextView statusView;
        private final View bestPhotoView;
        private final ImageView actionView;
        private final TextView iconView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            // The content view is sized before anything else, using the width worked out in the
            // delegate's constructor.
            resizeItemView(itemView.findViewById(R.id.adapterPersonalProfilePhoto_contentView));
            this.bestPhotoView = itemView.findViewById(R.id.adapterPersonalProfilePhoto_bestPhotoTextView);
            this.photoImageView = (FrescoImageView) itemView.findViewById(R.id.adapterPersonalProfilePhoto_frescoImageView);
            this.photoImageView.setCornerRadius(DisplayUtil.dpToPx(context, 10));
            this.maskView = itemView.findViewById(R.id.adapterPersonalProfilePhoto_maskView);
            this.touchView = itemView.findViewById(R.id.adapterPersonalProfilePhoto_touchView);
            this.statusView = (TextView) itemView.findViewById(R.id.adapterPersonalProfilePhoto_statusView);
            this.actionView = (ImageView) itemView.findViewById(R.id.adapterPersonalProfilePhoto_actionView);
            this.iconView = (TextView) itemView.findViewById(R.id.adapterPersonalProfilePhoto_iconView);
            // editable is read once when the holder is created, so the label's visibility stays
            // fixed for the holder's life.
            this.iconView.setVisibility(editable ? View.VISIBLE : View.GONE);
            // Only the touch area forwards taps; the other child views register no click listener
            // here.
            this.touchView.setOnClickListener(this);
        }

        private void resizeItemView(View contentView) {
            ViewGroup.LayoutParams contentViewLayoutParams = contentView.getLayoutParams();
            contentViewLayoutParams.width = itemWidth;
            // Height is 1.3 times the width, truncated: a 300 px width gives 390 px.
            contentViewLayoutParams.height = (int) (itemWidth * 1.3f);
            contentView.setLayoutParams(contentViewLayoutParams);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.adapterPersonalProfilePhoto_touchView:
                    // getLayoutPosition is the position from the latest layout pass, which can
                    // differ from the adapter position while updates are pending.
                    listener.onPhotoClick(getLayoutPosition());
                    return;
                default:
                    return;
            }
        }

        public TextView getIconView() {
            return this.iconView;
        }

        public FrescoImageView getPhotoImageView() {
            return this.photoImageView;
        }

        public TextView getStatusView() {
            return this.statusView;
        }

        public View getBestPhotoView() {
            return this.bestPhotoView;
        }

        public ImageView getActionView() {
            return this.actionView;
        }
        public View getMaskView() {
            return maskView;
        }
        public View getTouchView() {
            return touchView;
        }
    }
}
