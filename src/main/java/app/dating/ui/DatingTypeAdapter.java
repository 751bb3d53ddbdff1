/*
 * Shows dating types as tall image tiles with titles for a multi-type recycler adapter. The
 * constructor works out a tile width equal to half of the screen width minus 32dp. Each new holder
 * fixes its row height at 1.3 times that width, so every tile has the same height whatever its
 * content. Taps on the photo report the holder's layout position to the listener.
 */
package app.dating.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.dating.entity.FastCreateDatingTypeEntity;
import com.sweetringplus.android.R;

import java.util.List;

import listadapter.MultiTypeAdapter;

public class DatingTypeAdapter implements MultiTypeAdapter.ItemDelegate {

    private final TypeClickListener typeListener;

    private final List types;

    /**
     * Computed once at construction, so a later change in screen width is not picked up.
     */
    private final int itemWidth;

    public interface TypeClickListener {

        void onTypeClick(int position);
    }

    public DatingTypeAdapter(Context context, TypeClickListener typeListener, List types) {
        this.typeListener = typeListener;
        this.types = types;
        // Example: with a 1080px screen where 32dp is 96px, (1080 - 96) / 2 = 492px.
        itemWidth = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, 32)) / 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_dating_type;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TypeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View viewGroup) {
        return new TypeViewHolder(viewGroup);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    private void bindItem(TypeViewHolder viewHolder, int position) {
        FastCreateDatingTypeEntity item = (FastCreateDatingTypeEntity) types.get(position);

        // Reloads the image only when the URL differs, ignoring case, from the one kept in the
        // view's tag.
        if (!StringUtils.isSameIgnoreCase(item.getPhotoUrl(), String.valueOf(viewHolder.photoView.getTag()))) {
            viewHolder.photoView.setTag(item.getPhotoUrl());
            viewHolder.photoView
                    .setSourceUrl(item.getPhotoUrl())
                    .loadImage();
        }

        viewHolder.titleView.setText(item.getTitle());
    }

    private class TypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FrescoImageView photoView;
        TextView titleView;

        private TypeViewHolder(View itemView) {
            super(itemView);
            // The height is set in the constructor, so it is applied once per holder and reused
            // across every bind.
            adjustHeight(itemView);
            initViews(itemView);
        }

        private void adjustHeight(View itemView) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // The width fills whatever span the parent layout gives the tile; only the height is
            // fixed here.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // With a 492px width, 492 * 1.3 = 639.6, and the int cast truncates it to 639px.
            layoutParams.height = (int) (itemWidth * 1.3f);
            itemView.setLayoutParams(layoutParams);
        }

        private void initViews(View itemView) {
            titleView = itemView.findViewById(R.id.adapterDatingType_titleTextView);
            photoView = itemView.findViewById(R.id.adapterDatingType_photoFrescoImageView);
            photoView.setCornerRadius(DisplayUtil.dpToPx(itemView.getContext(), 13));
            // Gives the photo a dark overlay while it is pressed.
            photoView.setPressedOverlayResource(R.drawable.button_transparent_black_round12);
            photoView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position is read at tap time, so it reflects where the tile sits now.
            int position = getLayoutPosition();
            typeListener.onTypeClick(position);
        }
    }
}
