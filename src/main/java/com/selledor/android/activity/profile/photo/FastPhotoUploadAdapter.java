/*
 * Feeds a RecyclerView in which row 0 is a description view, row 1 a camera tile and each later
 * row a photo from the entity list, offset by two. Camera and photo tiles share one square
 * cellSize, worked out from the screen's shorter side the first time either tile is created.
 * Binding a photo row loads its URI through Glide into a rounded bitmap and writes the outcome
 * back onto the entity as ready or error. Later binds read those flags to pick which overlays
 * show. Taps on the camera and photo tiles reach the one PhotoUploadListener through their view
 * holders.
 */
package com.selledor.android.activity.profile.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.sweetringplus.android.R;

import java.util.List;

class FastPhotoUploadAdapter extends RecyclerView.Adapter {

    /**
     * Raw list holding FastPhotoUploadEntity items, so every read casts; index i here is adapter
     * row i + 2.
     */
    private final List entities;
    private final PhotoUploadListener listener;

    /**
     * Zero means not yet measured; set once by whichever tile type is created first and reused for
     * every later tile.
     */
    private int cellSize;

    FastPhotoUploadAdapter(List<FastPhotoUploadEntity> entities,
                           PhotoUploadListener listener) {
        this.entities = entities;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Row type follows position alone: the first two rows are fixed, so row 5 is type 2 and
        // shows entity 3.
        switch (position) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            default: {
                return 2;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The two fixed rows always exist, so an empty entity list still gives a count of 2.
        return entities.size() + 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int viewPosition) {
        // Description and camera rows have no per-position data, so only photo rows are bound.
        if (getItemViewType(viewPosition) == 2) {
            // Turns the adapter row into an entity index, e.g. row 2 becomes entity 0.
            bindPhotoItem((PhotoViewHolder) holder, viewPosition - 2);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        switch (viewType) {
            case 0: {
                return createDescriptionViewHolder(parent);
            }
            case 1: {
                return createCameraViewHolder(parent);
            }
            default: {
                return createPhotoViewHolder(parent);
            }
        }
    }

    private PhotoViewHolder createPhotoViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fast_photo_upload, parent, false);
        View imageView = view.findViewById(R.id.adapterFastPhotoUpload_imageView);

        // Same formula as in the camera holder, so the result does not depend on which type is
        // inflated first.
        if (cellSize == 0) {
            DisplayMetrics metrics = parent.getResources().getDisplayMetrics();
            float density = metrics.density;
            // Four tiles span the shorter screen side less 28dp. For example, 1080x1920 at density
            // 3 gives 1080 - 84 = 996, and 996 / 4 = 249 px per cell.
            float diameter = Math.min(metrics.widthPixels, metrics.heightPixels) - density * 28;
            cellSize = (int)(diameter / 4.0f);
        }

        ViewGroup.LayoutParams imageLp = imageView.getLayoutParams();
        // The image, selection overlay, touch area and error icon are all forced to the same
        // square so they stack exactly.
        imageLp.height = imageLp.width = cellSize;
        imageView.setLayoutParams(imageLp);

        ImageView selectImageView = view.findViewById(R.id.adapterFastPhotoUpload_selectView);
        GradientDrawable selectGd = new GradientDrawable();
        // Translucent black (alpha 0x33) drawn over a selected photo, rounded at 8% of the cell to
        // match the photo's corners.
        selectGd.setColor(0x33000000);
        selectGd.setCornerRadius(cellSize * 0.08f);
        selectImageView.setImageDrawable(selectGd);

        ViewGroup.LayoutParams selectLp = selectImageView.getLayoutParams();
        selectLp.height = selectLp.width = cellSize;
        selectImageView.setLayoutParams(selectLp);

        View touchImageView = view.findViewById(R.id.adapterFastPhotoUpload_touchView);
        ViewGroup.LayoutParams touchLp = touchImageView.getLayoutParams();
        touchLp.height = touchLp.width = cellSize;
        touchImageView.setLayoutParams(touchLp);

        View errorImageView = view.findViewById(R.id.adapterFastPhotoUpload_errorImageView);
        ViewGroup.LayoutParams errorLp = errorImageView.getLayoutParams();
        errorLp.height = errorLp.width = cellSize;
        errorImageView.setLayoutParams(errorLp);

        PhotoViewHolder viewHolder = new PhotoViewHolder(view);
        // The listener is attached at creation, but a later failed load can clear it, and a
        // successful load sets it again.
        viewHolder.setListener(listener);

        return viewHolder;
    }

    private CameraViewHolder createCameraViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fast_photo_upload_camera, parent, false);
        View imageView = view.findViewById(R.id.adapterFastPhotoUploadCamera_imageView);

        if (cellSize == 0) {
            DisplayMetrics metrics = parent.getResources().getDisplayMetrics();
            float density = metrics.density;
            float diameter = Math.min(metrics.widthPixels, metrics.heightPixels) - density * 28;
            cellSize = (int)(diameter / 4.0f);
        }

        ViewGroup.LayoutParams imageLp = imageView.getLayoutParams();
        imageLp.height = imageLp.width = cellSize;
        imageView.setLayoutParams(imageLp);

        // White rounded tile behind the camera icon, using the same 8% corner ratio as the photos.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.WHITE);
        gd.setCornerRadius(cellSize * 0.08f);
        imageView.setBackground(gd);

        View touchView = view.findViewById(R.id.adapterFastPhotoUploadCamera_touchView);
        ViewGroup.LayoutParams touchLp = touchView.getLayoutParams();
        touchLp.height = touchLp.width = cellSize;
        touchView.setLayoutParams(touchLp);

        // The description holder gets no listener, so only these camera and photo holders raise
        // callbacks.
        CameraViewHolder viewHolder = new CameraViewHolder(view);
        viewHolder.setListener(listener);

        return viewHolder;
    }

    private DescriptionViewHolder createDescriptionViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fast_photo_upload_description, parent, false);

        DescriptionViewHolder viewHolder = new DescriptionViewHolder(view);

        return viewHolder;
    }

    @SuppressLint("CheckResult")
    private void bindPhotoItem(PhotoViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();

        // Glide decodes at 80% of the cell, e.g. 249 * 0.8 = 199 px, and the bitmap's corner
        // radius is 8% of that (about 16 px).
        final int imageSize = (int) (cellSize * 0.8f);

        final FastPhotoUploadEntity entity = (FastPhotoUploadEntity) entities.get(position);

        final boolean selected = entity.isSelected();

        // A photo already known to fail is not reloaded. Clearing the Glide target on the recycled
        // view stops any earlier request and empties it before the error icon shows.
        if (entity.isPhotoError()) {
            Glide.with(context).clear(holder.imageView);
            holder.errorImageView.setVisibility(View.VISIBLE);
            holder.selectView.setVisibility(View.GONE);
            holder.selectMarkedImageView.setVisibility(View.GONE);
            holder.touchView.setVisibility(View.GONE);

            return;
        } else {
            // Recycled holders may still show the error icon from another entity, so it is hidden
            // before any load.
            holder.errorImageView.setVisibility(View.GONE);
        }

        // Ready is set by an earlier successful load, so the heart and touch area show at once.
        // Otherwise they stay hidden until the load below succeeds.
        if (entity.isPhotoReady()) {
            holder.selectView.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.selectMarkedImageView.setVisibility(View.VISIBLE);
            // The filled heart marks a selected photo and the outline heart an unselected one.
            holder.selectMarkedImageView.setImageResource(selected ? R.drawable.ic_heart_2line_purple : R.drawable.ic_heart_2line_outline);
            holder.touchView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
            holder.selectMarkedImageView.setVisibility(View.GONE);
            holder.touchView.setVisibility(View.GONE);
        }

        Glide.with(context)
                .asBitmap()
                .load(entity.getPhotoUri())
                .centerCrop()
                .dontAnimate()
                .override(imageSize, imageSize)
                .into(new BitmapImageViewTarget(holder.imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        ((FastPhotoUploadEntity) entities.get(position)).setPhotoReady(true);

                        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        rbd.setCornerRadius(imageSize * 0.08f);

                        holder.imageView.setImageDrawable(rbd);

                        // Uses the selection flag read at bind time, not a fresh read from the
                        // entity.
                        holder.selectView.setVisibility(selected ? View.VISIBLE : View.GONE);
                        holder.selectMarkedImageView.setVisibility(View.VISIBLE);
                        holder.selectMarkedImageView.setImageResource(selected ? R.drawable.ic_heart_2line_purple : R.drawable.ic_heart_2line_outline);
                        holder.touchView.setVisibility(View.VISIBLE);

                        // Restores clicks in case this recycled holder had its listener cleared by
                        // an earlier failed load.
                        holder.setListener(listener);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ((FastPhotoUploadEntity) entities.get(position)).setPhotoError(true);

                        // Clearing the listener makes taps on a failed tile do nothing, even
                        // though the touch view is also hidden.
                        holder.setListener(null);

                        holder.selectView.setVisibility(View.GONE);
                        holder.selectMarkedImageView.setVisibility(View.GONE);
                        holder.errorImageView.setVisibility(View.VISIBLE);
                        holder.touchView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Holds the photo tile's layered views, all sized to cellSize, and turns taps on the touch
     * view into selection callbacks.
     */
    private static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private PhotoUploadListener listener;

        View errorImageView;
        ImageView imageView;
        ImageView selectView;
        ImageView selectMarkedImageView;
        View touchView;

        PhotoViewHolder(View itemView) {
            super(itemView);
            this.errorImageView = itemView.findViewById(R.id.adapterFastPhotoUpload_errorImageView);
            this.imageView = itemView.findViewById(R.id.adapterFastPhotoUpload_imageView);
            this.selectView = itemView.findViewById(R.id.adapterFastPhotoUpload_selectView);
            this.selectMarkedImageView = itemView.findViewById(R.id.adapterFastPhotoUpload_selectMarkedImageView);
            this.touchView = itemView.findViewById(R.id.adapterFastPhotoUpload_touchView);
            // Only the top touch view takes clicks, so they work regardless of which overlays are
            // visible.
            this.touchView.setOnClickListener(this);
        }

        void setListener(PhotoUploadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The layout position includes the two fixed rows, so the listener receives entity
                // index + 2.
                listener.onPhotoSelected(getLayoutPosition());
            }
        }
    }

    /**
     * Camera tile holder; the touch view is found here but not stored, since nothing else in the
     * tile changes after creation.
     */
    private static class CameraViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private PhotoUploadListener listener;

        CameraViewHolder(View itemView) {
            super(itemView);
            View touchView = itemView.findViewById(R.id.adapterFastPhotoUploadCamera_touchView);
            touchView.setOnClickListener(this);
        }

        void setListener(PhotoUploadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onCameraClick();
            }
        }
    }

    /**
     * Static header row with nothing to bind.
     */
    private static class DescriptionViewHolder extends RecyclerView.ViewHolder {

        DescriptionViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback for the screen that owns this grid: a photo tap with its adapter row, or a camera
     * tile tap.
     */
    public interface PhotoUploadListener {
        void onPhotoSelected(int position);

        void onCameraClick();
    }
}
