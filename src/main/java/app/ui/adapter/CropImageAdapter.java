/*
 * Shows a list of bitmaps in a RecyclerView, one ImageView per item, with each cell a fixed
 * fraction of the screen wide. The adapter inflates a fixed item layout for every holder, binds
 * the bitmap at the requested position, and reports zero items when the list is null.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.util.DisplayUtil;
import com.sweetringplus.android.R;

import java.util.List;

public class CropImageAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final List bitmaps;

    public CropImageAdapter(Context context, List bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public CropImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_crop_image_item, parent, false);
        return new CropImageViewHolder(view);
    }

    public void bindBitmap(CropImageViewHolder holder, int position) {
        // A position past the end of the list binds nothing, so the holder keeps whatever image it
        // last showed.
        if (position < bitmaps.size()) {
            Bitmap bitmap = (Bitmap) bitmaps.get(position);
            holder.imageView.setImageBitmap(bitmap);
        }
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CropImageViewHolder
        // instances.
        bindBitmap((CropImageViewHolder) holder, position);
    }

    @Override

    public int getItemCount() {
        return this.bitmaps == null ? 0 : this.bitmaps.size();
    }

    protected class CropImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public CropImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.adapterCropImageItem_imageView);

            // each item takes an eighth of the screen width
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int screenWidth = DisplayUtil.getScreenWidth(context);
            // Integer division drops the remainder: a 1080 px screen gives 135 px, and a 1079 px
            // screen gives 134 px.
            params.width = screenWidth / 8;
            itemView.setLayoutParams(params);
        }
    }
}
