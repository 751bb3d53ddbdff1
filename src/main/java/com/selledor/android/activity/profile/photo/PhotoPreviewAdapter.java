/*
 * Shows the FastPhotoUploadEntity list as a strip of fixed 48dp thumbnails, with one view type and
 * each position mapped straight to a list index. Binding skips entries already marked as failed.
 * For the others it loads the URI through Glide into a rounded bitmap and, on failure, marks the
 * entity and disables clicks for that holder. Taps send the holder's adapter position to
 * PreviewClickListener.
 */
package com.selledor.android.activity.profile.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

class PhotoPreviewAdapter extends RecyclerView.Adapter {

    /**
     * The list is read on every bind and written only to set the error flag.
     */
    private List<FastPhotoUploadEntity> photos;
    private PreviewClickListener listener;

    /**
     * Zero until the first holder is created, then fixed at 48dp in pixels for the adapter's
     * lifetime.
     */
    private int cellSize;

    PhotoPreviewAdapter(List<FastPhotoUploadEntity> photos,
                        PreviewClickListener listener) {
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // No fixed rows here, so position i is always photos.get(i).
        return photos.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches build the same holder, so any view type gives a preview tile.
        switch (viewType) {
            case 0: {
                return createPreviewViewHolder(parent);
            }
            default: {
                return createPreviewViewHolder(parent);
            }
        }
    }

    private PreviewViewHolder createPreviewViewHolder(@NonNull ViewGroup parent) {
        final Context context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_preivew_photo, parent, false);
        View imageView = view.findViewById(R.id.adapterPreviewPhoto_imageView);

        if (cellSize == 0) {
            DisplayMetrics metrics = parent.getResources().getDisplayMetrics();
            float density = metrics.density;
            // For example, density 3 gives 144 px cells, a 115 px Glide target and about 9 px
            // corner radius.
            cellSize = (int) (48.0f * density);
        }

        ViewGroup.LayoutParams imageLp = imageView.getLayoutParams();
        imageLp.height = imageLp.width = cellSize;
        imageView.setLayoutParams(imageLp);

        PreviewViewHolder viewHolder = new PreviewViewHolder(view);
        viewHolder.setListener(listener);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        bindPhotoItem((PreviewViewHolder) holder, position);
    }

    @SuppressLint("CheckResult")
    private void bindPhotoItem(final PreviewViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();

        final int imageSize = (int) (cellSize * 0.8f);

        final FastPhotoUploadEntity entity = (FastPhotoUploadEntity) photos.get(position);

        // A failed photo only has its image emptied so a recycled view shows nothing. Its listener
        // is left as it was and no request is made.
        if (entity.isPhotoError()) {
            PreviewViewHolder.getImageView(holder).setImageBitmap(null);
            return;
        }

        // Unlike the upload grid, there is no dontAnimate call, so Glide's default load behaviour
        // applies.
        Glide.with(context)
                .asBitmap()
                .load(entity.getPhotoUri())
                .centerCrop()
                .override(imageSize, imageSize)
                .into(new BitmapImageViewTarget(PreviewViewHolder.getImageView(holder)) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        rbd.setCornerRadius(imageSize * 0.08f);

                        PreviewViewHolder.getImageView(holder).setImageDrawable(rbd);
                        // Setting the listener again re-enables clicks on a recycled holder that a
                        // failed load had disabled.
                        holder.setListener(listener);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // The list may have changed between the request and this callback, so the
                        // captured position is bounds-checked before the error flag is written.
                        if (photos != null && !photos.isEmpty() && position >= 0 && position < photos.size()) {
                            ((FastPhotoUploadEntity) photos.get(position)).setPhotoError(true);
                        }
                        // With no listener, taps on a failed thumbnail are ignored.
                        holder.setListener(null);
                    }
                });
    }

    /**
     * Thumbnail holder; clicks come from the overlaid touch view, not the image.
     */
    private static class PreviewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private PreviewClickListener listener;
        private ImageView imageView;
        private View touchView;

        PreviewViewHolder(View itemView) {
            super(itemView);

            this.imageView = itemView.findViewById(R.id.adapterPreviewPhoto_imageView);
            this.touchView = itemView.findViewById(R.id.adapterPreviewPhoto_touchView);

            this.touchView.setOnClickListener(this);

        }

        /**
         * Static accessor used by the adapter and the Glide target to reach the private image
         * view.
         */
        static ImageView getImageView(PreviewViewHolder holder) {
            return holder.imageView;
        }

        void setListener(PreviewClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The adapter position maps straight to a list index; RecyclerView gives
                // NO_POSITION (-1) while an update is pending.
                listener.onPhotoClick(getAdapterPosition());
            }
        }
    }

    /**
     * Callback for a tapped thumbnail, with its list index.
     */
    public interface PreviewClickListener {
        void onPhotoClick(int position);
    }
}
