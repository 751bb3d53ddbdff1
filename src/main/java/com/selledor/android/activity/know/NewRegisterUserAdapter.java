/*
 * Feeds a RecyclerView with user cards from a caller-owned list of NewRegisterUserEntity objects.
 * While the loading-more flag is set, it adds one loading card at the end. Card size is fixed from
 * the screen width at construction time, and user and loading cards share that height. Card taps
 * and like-button taps go to OnUserActionListener with the holder's adapter position.
 * setLoadingMore only flips the flag, so the caller must also notify the adapter for the footer to
 * appear or vanish.
 */
package com.selledor.android.activity.know;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.like.entity.NewRegisterUserEntity;
import com.sweetringplus.android.R;

import java.util.List;

public class NewRegisterUserAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final OnUserActionListener listener;
    /**
     * Held by reference and cast to NewRegisterUserEntity at bind time, so every element must be
     * that type, and changes the caller makes show up on the next bind.
     */
    private final List entities;

    /**
     * Half the screen width after removing 32dp. For example, a 1080px screen at density 3 gives
     * (1080 - 96) / 2 = 492px, which makes cards (int) (492 * 1.3) = 639px tall.
     */
    private final int cardWidth;

    /**
     * When true, getItemCount reserves one extra position at the end for the loading card.
     */
    private boolean isLoadingMore = false;

    public interface OnUserActionListener {
        void onItemClick(View view, int position);

        void onLikeClick(int position);
    }

    public NewRegisterUserAdapter(Context context, OnUserActionListener listener, List entities) {
        this.context = context;
        this.listener = listener;
        this.entities = entities;
        // Computed once here, so a later change in screen width does not resize cards.
        cardWidth = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, 32)) / 2;
    }

    private class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FrescoImageView photoView;
        TextView flagView;
        TextView nameView;
        TextView cityView;
        View maskView;
        View likeView;

        private UserViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void styleRoundedPhoto(FrescoImageView imageView) {
            imageView.setRounded(true)
                    .setCornerRadius(DisplayUtil.dpToPx(context, 12))
                    .setPressedOverlayResource(R.drawable.button_transparent_black_round12);
        }

        private void bindViews(View view) {
            view.setOnClickListener(this);
            setCardSize(view);

            photoView = view.findViewById(R.id.adapterNewRegisterUser_photoFrescoImageView);
            styleRoundedPhoto(photoView);
            photoView.setLegacyVisibilityHandlingEnabled(true);

            flagView = view.findViewById(R.id.adapterNewRegisterUser_flagTextView);
            nameView = view.findViewById(R.id.adapterNewRegisterUser_nameTextView);
            cityView = view.findViewById(R.id.adapterNewRegisterUser_cityTextView);
            maskView = view.findViewById(R.id.adapterNewRegisterUser_maskView);

            likeView = view.findViewById(R.id.adapterNewRegisterUser_likeView);
            likeView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The like view has its own click listener, so its clicks arrive here with its id; any
            // other click comes from the card root.
            if (v.getId() == R.id.adapterNewRegisterUser_likeView) {
                listener.onLikeClick(getAdapterPosition());
            } else {
                // Passes the photo view to the listener rather than the clicked card.
                listener.onItemClick(photoView, getAdapterPosition());
            }
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Width fills the parent, and height is 1.3 times cardWidth whatever the real column width is.
     */
    private void setCardSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int) (cardWidth * 1.3f);
        view.setLayoutParams(params);
    }

    /**
     * Boost takes precedence over HOT, and HOT needs a quota of 2 or more. The GONE branch clears
     * a badge left on a recycled holder.
     */
    private void bindBadge(UserViewHolder viewHolder, NewRegisterUserEntity entity) {
        if (entity.isBoostUser()) {
            viewHolder.flagView.setVisibility(View.VISIBLE);
            viewHolder.flagView.setBackgroundResource(R.drawable.button_blue_gradient_round20);
            viewHolder.flagView.setText("Boost!");
            return;
        }

        if (entity.getNeedLikeQuota() > 1) {
            viewHolder.flagView.setVisibility(View.VISIBLE);
            viewHolder.flagView.setBackgroundResource(R.drawable.bg_red1_round20);
            viewHolder.flagView.setText("HOT");
            return;
        }

        viewHolder.flagView.setVisibility(View.GONE);
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.isLoadingMore = loadingMore;
    }

    @Override
    public int getItemCount() {
        return entities.size() + (isLoadingMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Index entities.size() exists only when the loading slot is counted, so type 1 marks the
        // loading card and every other position is a user card.
        return (position == entities.size()) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading holders need no binding, so they fall through.
        if (holder instanceof UserViewHolder) {
            NewRegisterUserEntity entity = (NewRegisterUserEntity) entities.get(position);
            UserViewHolder userHolder = (UserViewHolder) holder;

            // The photo view's tag caches the last URL loaded into it, so a rebind with the same
            // URL, compared ignoring case, skips the reload. A fresh holder's null tag becomes the
            // string "null", so its first bind normally loads.
            if (!StringUtils.isSameIgnoreCase(entity.getPictureUrl(), String.valueOf(userHolder.photoView.getTag()))) {
                userHolder.photoView.setTag(entity.getPictureUrl());
                userHolder.photoView.setSourceUrl(entity.getPictureUrl()).loadImage();
            }

            bindBadge(userHolder, entity);

            String nameText = entity.getNickName() + ", " + entity.getAge();
            userHolder.nameView.setText(nameText);
            // Shows the icon_real drawable at the end of the name only when the auth type is 1; 0
            // removes a drawable left from an earlier binding.
            userHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, entity.getRealAuthType() == 1 ? R.drawable.icon_real : 0, 0);

            userHolder.cityView.setText(entity.getCity());
            // A negative respond hides the like button but keeps its space. A value of 2 or 1
            // picks its own icon, and any other value gets the default yes button.
            userHolder.likeView.setVisibility(entity.getRespond() < 0 ? View.INVISIBLE : View.VISIBLE);
            userHolder.likeView.setBackgroundResource(entity.getRespond() == 2 ? R.drawable.icon_btn_likelike_card :
                    entity.getRespond() == 1 ? R.drawable.icon_btn_check_card_sm : R.drawable.button_yes_card);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_register_user, parent, false);
            return new UserViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vertical_loading, parent, false);
            // User cards are sized in bindViews, so the loading card is sized here to match them.
            setCardSize(view);
            return new LoadingViewHolder(view);
        }
    }
}
