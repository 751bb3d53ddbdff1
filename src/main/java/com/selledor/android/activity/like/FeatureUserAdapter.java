/*
 * Binds the users of one feature category into cells showing a square rounded photo, a name with
 * age, a city, a voice badge and a verified badge. Each bind stores the cell's position on its
 * view and the photo URL on the photo view. A tap reads the position back and reports it, together
 * with the photo view, to the listener. The list is replaced through setEntities, after which the
 * caller must notify.
 */
package com.selledor.android.activity.like;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.like.entity.FeatureUserItemEntity;
import com.sweetringplus.android.R;

import java.util.List;

public class FeatureUserAdapter extends RecyclerView.Adapter
{
    private final UserItemClickListener listener;
    /**
     * Must not be null, since getItemCount reads its size without a check.
     */
    private List<FeatureUserItemEntity> entities;

    public FeatureUserAdapter(UserItemClickListener listener, List<FeatureUserItemEntity> entities)
    {
        this.listener = listener;
        this.entities = entities;
    }

    @Override
    public int getItemCount()
    {
        return entities.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // There is only one cell layout, so every position is type 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof UserItemHolder)
        {
            // The position saved here is what onClick reports, and it stays until the next bind of
            // this holder.
            holder.itemView.setTag(position);
            FeatureUserItemEntity entity = entities.get(position);
            String photoUrl = entity.getPictureUrl();

            UserItemHolder itemHolder = (UserItemHolder) holder;
            // Reload the photo only when its URL changed.
            if (StringUtils.isSameIgnoreCase(photoUrl, String.valueOf(itemHolder.photoView.getTag())) == false)
            {
                itemHolder.photoView.setTag(entity.getPictureUrl());
                itemHolder.photoView.setSourceUrl(entity.getPictureUrl()).loadImage();
            }

            // For nickname Sky and age 24, this gives "Sky, 24".
            String name = entity.getNickName() + ", " + entity.getAge();

            itemHolder.voiceView.setVisibility(StringUtils.isEmpty(entity.getAudioUrl()) ? View.GONE : View.VISIBLE);
            itemHolder.nameView.setText(name);
            // Value 1 adds the real-auth icon at the end of the name; 0 clears any drawable a
            // recycled cell still had.
            itemHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, entity.getRealAuthType() == 1 ? R.drawable.icon_real : 0, 0);
            itemHolder.cityView.setText(entity.getCity());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_feature_user, parent, false);
        return new UserItemHolder(view);
    }

    public void setEntities(List<FeatureUserItemEntity> entities)
    {
        this.entities = entities;
    }

    public interface UserItemClickListener
    {
        void onItemClick(View view, int position);
    }

    private class UserItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        FrescoImageView photoView;
        TextView nameView;
        TextView voiceView;
        TextView cityView;

        @Override
        public void onClick(View v)
        {
            // Reads the position set in onBindViewHolder; a holder that was never bound has no
            // tag, so the tap is ignored.
            Integer position = (Integer) itemView.getTag();
            if (position == null)
            {
                return;
            }

            // The photo view is passed instead of the whole cell, so the receiver can start its
            // transition from the photo.
            listener.onItemClick(photoView, position);
        }

        /**
         * Holders are made only by onCreateViewHolder. The photo is set up once here as a square
         * with 12dp corners and a pressed overlay.
         */
        private UserItemHolder(@NonNull View itemView)
        {
            super(itemView);

            itemView.setOnClickListener(this);

            photoView = itemView.findViewById(R.id.adapterFeatureUser_photoFrescoImageView);
            photoView.setSquare(true)
                    .setCornerRadius(DisplayUtil.dpToPx(itemView.getContext(), 12))
                    .setPressedOverlayResource(R.drawable.button_transparent_black_round12);
            photoView.setLegacyVisibilityHandlingEnabled(true);

            nameView = itemView.findViewById(R.id.adapterFeatureUser_nameTextView);
            voiceView = itemView.findViewById(R.id.adapterFeatureUser_voiceTextView);
            cityView = itemView.findViewById(R.id.adapterFeatureUser_cityTextView);
        }
    }
}
