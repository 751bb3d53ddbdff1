/*
 * Feeds a two-column staggered grid of feature categories and picks one of three row layouts for
 * each entry: a full-width photo card with title and texts, a half-width photo tile, or a
 * full-width section that holds its own two-column grid of users. Binding sets each row's span
 * and, for tiles the fragment placed in column 3 or 4, its side padding. Photo taps report the
 * category's layout position to the listener. Taps inside a nested grid go through a
 * FeatureUserAdapter owned by that holder and report both the category and the user position. The
 * adapter of the nested grid bound last is kept for callers that need to refresh it.
 */
package com.selledor.android.activity.like;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.like.entity.FeatureCategoryEntity;
import com.sweetringplus.android.R;

import java.util.List;

import app.binding.AdapterCategoryBigBlockBinding;
import app.binding.AdapterCategoryFeatureUserBinding;
import app.binding.AdapterCategorySmallBlockBinding;

public class FeatureCategoryAdapter extends RecyclerView.Adapter
{
    /**
     * Shared with the caller by reference. setEntities swaps the reference without notifying, so
     * the caller must call a notify method afterwards. A null list shows no rows.
     */
    private List<FeatureCategoryEntity> entities;
    /**
     * Nested adapter of the row bindNestedList handled last, or null until one is bound. When
     * there are several nested rows, it points at whichever was bound most recently.
     */
    private FeatureUserAdapter userAdapter;
    private final CategoryActionListener listener;

    public FeatureCategoryAdapter(CategoryActionListener listener, List<FeatureCategoryEntity> entities)
    {
        this.listener = listener;
        this.entities = entities;
    }

    @Override
    public int getItemCount()
    {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Any positive block size gives type 0, whatever its user list holds. Otherwise the type
        // is 1 with no users and 2 with users. These numbers must match the branches in
        // onCreateViewHolder. Example: blockSize 0 with three users gives 2, the nested grid.
        FeatureCategoryEntity entity = entities.get(position);
        if (entity.getBlockSize() > 0)
        {
            return 0;
        }
        else
        {
            if (entity.getFeatureUserItemEntityList() == null || entity.getFeatureUserItemEntityList().isEmpty())
            {
                return 1;
            }
            else
            {
                return 2;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager. Full span makes big
        // cards and nested grids cover both columns, while tiles take one.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        FeatureCategoryEntity entity = entities.get(position);
        if (holder instanceof ButtonBlockHolder)
        {
            params.setFullSpan(true);
            bindButtonBlock((ButtonBlockHolder) holder, entity);
        }
        else if (holder instanceof ImageBlockHolder)
        {
            params.setFullSpan(false);
            bindImageBlock((ImageBlockHolder) holder, entity);
        }
        else if (holder instanceof NestedListHolder)
        {
            params.setFullSpan(true);
            bindNestedList((NestedListHolder) holder, entity);
        }

        // Block position 3 is the left column, 4 the right column.
        if (entity.getBlockPosition() > 2)
        {
            // With 12dp, the outer edge gets 12dp and the inner edge 6dp. Two neighbouring tiles
            // therefore leave 6+6 = 12dp between them, the same as the outer margins. Top and
            // bottom get 6dp each. Rows at position 1 or 2 are not touched here.
            int padding = DisplayUtil.dpToPx(holder.itemView.getContext(), 12);
            int halfPadding = padding / 2;
            holder.itemView.setPadding(
                    entity.getBlockPosition() == 3 ? padding : halfPadding,
                    halfPadding,
                    entity.getBlockPosition() == 3 ? halfPadding : padding,
                    halfPadding);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        Context context = parent.getContext();
        if (viewType == 0)
        {
            return new ButtonBlockHolder(AdapterCategoryBigBlockBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        else if (viewType == 1)
        {
            return new ImageBlockHolder(AdapterCategorySmallBlockBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        else
        {
            return new NestedListHolder(AdapterCategoryFeatureUserBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    private void bindButtonBlock(ButtonBlockHolder holder, FeatureCategoryEntity entity)
    {
        holder.binding.photoImageView.setSourceUrl(entity.getImage()).loadImage();
        holder.binding.titleTextView.setText(entity.getTitle());
        holder.binding.contentTextView.setText(entity.getContent());
        holder.binding.subContentTextView.setText(entity.getSubContent());
    }

    private void bindImageBlock(ImageBlockHolder holder, FeatureCategoryEntity entity)
    {
        holder.binding.titleTextView.setText(entity.getTitle());
        holder.binding.photoImageView.setSourceUrl(entity.getImage()).loadImage();
    }

    private void bindNestedList(NestedListHolder holder, FeatureCategoryEntity entity)
    {
        holder.binding.titleTextView.setText(entity.getTitle());
        // An empty content string hides the description rather than leaving a blank line. Both
        // GONE and VISIBLE are set explicitly, so a recycled holder always ends up in the right
        // state.
        if (StringUtils.isEmpty(entity.getContent()))
        {
            holder.binding.descriptionTextView.setVisibility(View.GONE);
        }
        else
        {
            holder.binding.descriptionTextView.setText(entity.getContent());
            holder.binding.descriptionTextView.setVisibility(View.VISIBLE);
        }

        // Each nested-list holder gets its own FeatureUserAdapter, created on its first bind and
        // attached to its RecyclerView, and later binds just swap its list. Its click callback
        // reads the layout position of its own holder.
        FeatureUserAdapter adapter = (FeatureUserAdapter) holder.binding.recyclerView.getAdapter();
        if (adapter == null)
        {
            adapter = new FeatureUserAdapter(
                    new FeatureUserAdapter.UserItemClickListener()
                    {
                        @Override
                        public void onItemClick(View itemView, int position)
                        {
                            // holder is the one that owns this nested RecyclerView, and the
                            // adapter stays with it across rebinds. Its layout position is
                            // therefore the current category row, even after the holder is
                            // recycled to another position.
                            listener.onUserItemClick(itemView, holder.getLayoutPosition(), position);
                        }
                    }, entity.getFeatureUserItemEntityList());
            holder.binding.recyclerView.setAdapter(adapter);
        }
        else
        {
            // setEntities on the nested adapter does not notify, so this full refresh is what
            // redraws the new users.
            adapter.setEntities(entity.getFeatureUserItemEntityList());
            adapter.notifyDataSetChanged();
        }
        userAdapter = adapter;
    }

    public FeatureUserAdapter getUserAdapter()
    {
        return userAdapter;
    }

    public void setEntities(List<FeatureCategoryEntity> entities)
    {
        this.entities = entities;
    }

    public interface CategoryActionListener
    {
        /**
         * Receives the layout position of a tapped photo card or tile.
         */
        void onCategoryButtonClick(int position);

        /**
         * categoryPosition is the row in this adapter; userPosition is the index within that row's
         * user list.
         */
        void onUserItemClick(View itemView, int categoryPosition, int userPosition);
    }

    /**
     * Inner, not static, so its click handler can reach the outer listener. The photo gets 8dp
     * rounded corners and a pressed overlay.
     */
    private class ButtonBlockHolder extends RecyclerView.ViewHolder
    {
        AdapterCategoryBigBlockBinding binding;

        public ButtonBlockHolder(AdapterCategoryBigBlockBinding binding)
        {
            super(binding.getRoot());

            this.binding = binding;
            binding.photoImageView.setCornerRadius(DisplayUtil.dpToPx(binding.getRoot().getContext(), 8))
                    .setPressedOverlayResource(R.drawable.button_transparent_black_round8);
            binding.photoImageView.setOnClickListener(view -> {
                // getLayoutPosition is read at click time, so it reflects any moves since the
                // holder was bound.
                listener.onCategoryButtonClick(getLayoutPosition());
            });
        }
    }

    /**
     * Same setup and click path as ButtonBlockHolder, used for the half-width tile layout.
     */
    private class ImageBlockHolder extends RecyclerView.ViewHolder
    {
        AdapterCategorySmallBlockBinding binding;

        public ImageBlockHolder(AdapterCategorySmallBlockBinding binding)
        {
            super(binding.getRoot());

            this.binding = binding;
            binding.photoImageView.setCornerRadius(DisplayUtil.dpToPx(binding.getRoot().getContext(), 8))
                    .setPressedOverlayResource(R.drawable.button_transparent_black_round8);
            binding.photoImageView.setOnClickListener(view -> {
                listener.onCategoryButtonClick(getLayoutPosition());
            });
        }
    }

    /**
     * Static because it uses no outer state. The nested grid's layout manager is set once here,
     * while its adapter is attached on first bind.
     */
    private static class NestedListHolder extends RecyclerView.ViewHolder
    {
        AdapterCategoryFeatureUserBinding binding;

        public NestedListHolder(AdapterCategoryFeatureUserBinding binding)
        {
            super(binding.getRoot());

            this.binding = binding;
            binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }
    }
}
