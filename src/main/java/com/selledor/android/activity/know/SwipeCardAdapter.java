/*
 * Renders a stack of swipeable profile cards in a RecyclerView, in three layouts: a country-search
 * card, a dating card and a normal profile card. getItemViewType picks the layout from flags on
 * each LikeItemEntity, and onCreateViewHolder inflates the matching holder. onBindViewHolder then
 * sends each holder to its own bind method. A normal card is filled by a fixed chain of small bind
 * helpers, each setting both its shown and hidden states so a recycled holder never keeps the
 * previous card's look. Clicks reach OnCardActionListener only while a card's root view is
 * enabled. The margins, showExtraTags and liked fields are shared by all cards and read at holder
 * creation or bind time.
 */
package com.selledor.android.activity.know;

import listadapter.MultiTypeAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.feed.CardChildHelper;

import com.google.android.flexbox.FlexboxLayout;
import com.selledor.android.manager.MyProfileManager;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.ui.PageIndicatorView;
import com.selledor.android.ui.viewpager.CustomViewPager;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;
import com.selledor.android.webservice.task.like.entity.CardTagEntity;
import com.selledor.android.webservice.task.like.entity.LikeDatingItemEntity;
import com.selledor.android.webservice.task.like.entity.LikeItemEntity;
import com.selledor.android.webservice.task.like.entity.PersonalTagEntity;
import com.selledor.android.webservice.task.like.entity.PhotoItemEntity;
import com.selledor.android.webservice.task.profile.entity.HobbyEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every element of items must be a LikeItemEntity, because getItemViewType and onBindViewHolder
 * cast it without checking.
 */
public class SwipeCardAdapter extends RecyclerView.Adapter {

    /**
     * Callbacks for taps and page changes on cards, each given the card's layout position or its
     * root view.
     */
    public interface OnCardActionListener {
        void onCardClick(View itemView, int position);

        void onPhotoPageSelected(int position, int pagePosition);

        void onLeftClick(View itemView, CustomViewPager photoViewPager);

        void onRightClick(View itemView, CustomViewPager photoViewPager);

        void onDatingItemClick(int position);
    }

    /**
     * May be null; both holders' onClick methods check for null before calling it.
     */
    private final OnCardActionListener listener;
    /**
     * Attached to the left, right and bottom tap zones of every normal card, next to their click
     * listeners.
     */
    private final View.OnTouchListener touchListener;
    /**
     * Kept by reference and not copied, so a caller that changes this list must notify the adapter
     * itself.
     */
    private final List items;
    /**
     * These margins are read only in applyMargins, which runs when a holder is constructed.
     */
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;
    /**
     * Read by bindLikeIcon for every normal card alike.
     */
    private boolean liked;
    /**
     * When true, bindTags also adds zodiac and body-type tags.
     */
    private boolean showExtraTags;

    /**
     * Sets left, top and right margins to 12dp converted to pixels. marginBottom keeps its default
     * of 0 until setMarginBottom is called.
     */
    public SwipeCardAdapter(Context context, OnCardActionListener listener, View.OnTouchListener touchListener, List items) {
        final int margin = DisplayUtil.dpToPx(context, 12);
        this.listener = listener;
        this.touchListener = touchListener;
        this.items = items;
        this.marginTop = marginRight = marginLeft = margin;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The checks run in a fixed order. A search-country entity always gets type 2, even if it is
     * also marked as dating. A dating entity gets type 1 only when its dating detail is non-null,
     * otherwise it falls back to type 0. This is why bindDatingItem can read that detail without a
     * null check.
     */
    @Override
    public int getItemViewType(int position) {
        LikeItemEntity informationEntity = (LikeItemEntity) items.get(position);
        if (informationEntity.isSearchCountry()) {
            return 2;
        }
        if (informationEntity.isDating() && informationEntity.getLikeDatingItemEntity() != null) {
            return 1;
        }
        return 0;
    }

    /**
     * Dispatches on the holder's class rather than on the view type. This works because
     * onCreateViewHolder maps each type to exactly one holder class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LikeItemEntity informationEntity = (LikeItemEntity) items.get(position);
        if (holder instanceof SearchCountryViewHolder) {
            bindCountryItem((SearchCountryViewHolder) holder, informationEntity);
        } else if (holder instanceof DatingViewHolder) {
            bindDatingItem((DatingViewHolder) holder, informationEntity);
        } else if (holder instanceof NormalViewHolder) {
            bindNormalItem((NormalViewHolder) holder, informationEntity);
        }
    }

    /**
     * The codes 1 and 2 must match those returned by getItemViewType. Any other value, including
     * 0, inflates the normal card. The layouts are inflated with the RecyclerView as root but not
     * attached, so they get the layout params that applyMargins casts.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_know_him_dating_swipe_card, viewGroup, false);
            return new DatingViewHolder(view);
        } else if (i == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_know_him_search_country_swipe_card, viewGroup, false);
            return new SearchCountryViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_know_him_normal_swipe_card, viewGroup, false);
            return new NormalViewHolder(view);
        }
    }

    /**
     * Margins are applied only in holder constructors. Holders that already exist keep their old
     * margins until RecyclerView creates new ones.
     */
    public void setMarginBottom(int margin) {
        this.marginBottom = margin;
    }

    public void setMarginTop(int margin) {
        this.marginTop = margin;
    }

    /**
     * Shows the placeholder drawable first, so a recycled card does not show the previous country
     * image while the new URL loads.
     */
    private void bindCountryItem(SearchCountryViewHolder holder, LikeItemEntity informationEntity) {
        holder.photoImageView.setImageResource(R.drawable.bg_green9_round);
        holder.photoImageView.setSourceUrl(informationEntity.getSearchCountryImageUrl()).loadImage();
    }

    /**
     * Uses the first photo's URL when there is one, and the entity's local picture resource
     * otherwise. The age is shown with a leading separator, so an age of 25 displays as ", 25"
     * after the nickname.
     */
    private void bindDatingItem(DatingViewHolder holder, LikeItemEntity informationEntity) {
        holder.photoImageView.setVisibility(View.VISIBLE);
        List<PhotoItemEntity> photoList = informationEntity.getPhotoItemEntityList();
        if (photoList == null || photoList.isEmpty()) {
            holder.photoImageView.setSourceResource(informationEntity.getPictureResourceId()).loadImage();
        } else {
            holder.photoImageView.setSourceUrl(photoList.get(0).getPictureUrl()).loadImage();
        }
        holder.nicknameText.setText(informationEntity.getNickName());
        String age = ", " + informationEntity.getAge();
        holder.ageText.setText(age);
        // A real-auth type of exactly 1 shows the badge; any other value hides it.
        holder.realAuthView.setVisibility(informationEntity.getRealAuthType() == 1 ? View.VISIBLE : View.GONE);
        LikeDatingItemEntity datingItemEntity = informationEntity.getLikeDatingItemEntity();
        holder.tagText.setText(datingItemEntity.getDatingInfo());
        // Description is shown only when non-empty; the view is hidden otherwise, so no blank line
        // remains.
        if (!StringUtils.isEmpty(datingItemEntity.getDescription())) {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(datingItemEntity.getDescription());
        } else {
            holder.descriptionText.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between two drawables from the adapter-wide liked flag, so every normal card shows
     * the same one.
     */
    private void bindLikeIcon(NormalViewHolder holder) {
        int drawableId = liked ? 2131231566 : 2131231565;
        holder.dislikeColorImage.setImageResource(drawableId);
    }

    /**
     * Each helper below fully resets the views it owns, so the order matters only where views
     * overlap. bindStatusBanner and bindBoostButtons touch separate views. bindTags and
     * bindStories both read the story list: hobbies appear in the tag row only when the story
     * strip is hidden.
     */
    private void bindNormalItem(final NormalViewHolder holder, LikeItemEntity informationEntity) {
        final Context context;
        context = holder.itemView.getContext();
        bindPhotos(holder, informationEntity, context);

        bindLikeIcon(holder);

        bindBoostButtons(holder, informationEntity);

        bindStatusBanner(holder, informationEntity);

        bindNickname(holder, informationEntity);

        bindAge(holder, informationEntity);

        bindRealAuth(holder, informationEntity);

        bindSubtitle(holder, informationEntity);

        bindDescription(holder, informationEntity);

        bindTags(holder, informationEntity);

        bindStories(holder, informationEntity);

    }

    /**
     * Drives two views together. The pager holds the photo pages, while photoImageView mirrors
     * whichever page is selected. With no photos, the pager, indicator and tap zones are hidden,
     * and the local picture resource is shown instead.
     */
    private void bindPhotos(final NormalViewHolder holder, final LikeItemEntity item, final Context context) {
        final List<PhotoItemEntity> photos;
        photos = item.getPhotoItemEntityList();
        // Resets to the placeholder before any load, so a recycled card does not flash the
        // previous person's photo.
        holder.photoImageView.setImageResource(R.drawable.bg_green9_round);
        if (photos == null || photos.isEmpty()) {
            holder.photoViewPager.setVisibility(View.GONE);
            holder.pageIndicator.setVisibility(View.GONE);
            holder.leftClickView.setVisibility(View.GONE);
            holder.rightClickView.setVisibility(View.GONE);
            holder.bottomClickView.setVisibility(View.GONE);
            holder.photoImageView.setSourceResource(item.getPictureResourceId()).loadImage();
        } else {
            holder.photoViewPager.setVisibility(View.VISIBLE);
            holder.pageIndicator.setVisibility(View.VISIBLE);
            final boolean visible;
            // Tap zones appear only when there is something to page to. For example, 3 photos show
            // all three zones, while 1 photo hides them.
            visible = photos.size() > 1;
            holder.leftClickView.setVisibility(visible ? View.VISIBLE : View.GONE);
            holder.rightClickView.setVisibility(visible ? View.VISIBLE : View.GONE);
            holder.bottomClickView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // A new pager adapter is built on every bind, so the pages always match this item's
            // photo list.
            holder.photoViewPager.setAdapter(new PhotoPagerAdapter(context, photos));
            // Keeps every page alive; 4 photos give a limit of 3. For a single photo this is 0,
            // and androidx ViewPager then uses its minimum of 1.
            holder.photoViewPager.setOffscreenPageLimit(photos.size() - 1);
            // The holder is reused across items. Without removing the previous listener, it would
            // keep firing with the old item and old photo list as well as the new one.
            if (holder.photoPageListener != null) {
                holder.photoViewPager.removeOnPageChangeListener(holder.photoPageListener);
            }
            holder.photoPageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Ignores positions outside the list. An in-range page records its index on
                    // the item, moves the indicator and loads that page's photo into
                    // photoImageView.
                    if (position >= 0 && position < photos.size()) {
                        item.setPhotoPosition(position);
                        holder.pageIndicator.setSelectedIndex(position);
                        PhotoItemEntity photoItemEntity = photos.get(position);
                        holder.photoImageView.setSourceUrl(photoItemEntity.getPictureUrl()).loadImage();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            holder.photoViewPager.addOnPageChangeListener(holder.photoPageListener);
            // Every bind starts from the first page, whatever photoPosition was stored on the item
            // earlier.
            holder.pageIndicator.setCount(photos.size());
            holder.pageIndicator.setSelectedIndex(0);
            holder.photoViewPager.setCurrentItem(0);
            String photoUrl = photos.get(0).getPictureUrl();
            holder.photoImageView.setSourceUrl(photoUrl).loadImage(); // set initial photo
        }
    }

    /**
     * Passing 0 clears the left drawable. Recycled offline cards therefore lose a previous card's
     * online icon.
     */
    private void bindNickname(NormalViewHolder holder, LikeItemEntity cardItemEntity) {
        @DrawableRes int onlineDrawableRes;
        onlineDrawableRes = cardItemEntity.isOnline() ? R.drawable.icon_online : 0;
        holder.nicknameText.setCompoundDrawablesWithIntrinsicBounds(onlineDrawableRes, 0, 0, 0);
        holder.nicknameText.setText(cardItemEntity.getNickName());
    }

    private void bindAge(NormalViewHolder holder, LikeItemEntity item) {
        final String ageRowText = ", " + item.getAge();
        holder.ageText.setText(ageRowText);
    }

    private void bindRealAuth(NormalViewHolder holder, LikeItemEntity item) {
        holder.realAuthView.setVisibility(item.getRealAuthType() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Joins city and profession with a comma, such as "Lyon" and "Nurse" giving "Lyon, Nurse".
     */
    private void bindSubtitle(NormalViewHolder holder, LikeItemEntity item) {
        StringBuilder sb = new StringBuilder();
        sb.append(item.getCity()).append(", ").append(item.getProfession());
        holder.subTitleText.setText(sb);
    }

    /**
     * The text is set only when it is non-empty. Empty or missing descriptions hide the view
     * instead.
     */
    private void bindDescription(NormalViewHolder holder, LikeItemEntity item) {
        final String description = item.getDescription();
        if (StringUtils.isNotEmpty(description)) {
            holder.descriptionText.setText(description);
            holder.descriptionText.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionText.setVisibility(View.GONE);
        }
    }

    // drawable resource id of the icon for a personal tag type
    private int tagIconRes(int tagType) {
        int tagIconRes;
        switch (tagType) {
            case 1:
                tagIconRes = 2131231398;
                break;

            case 2:
                tagIconRes = 2131231394;
                break;

            case 3:
                tagIconRes = 2131231393;
                break;

            case 4:
                tagIconRes = 2131231391;
                break;

            case 5:
                tagIconRes = 2131231392;
                break;

            case 6:
                tagIconRes = 2131231396;
                break;

            case 7:
                tagIconRes = 2131231395;
                break;

            case 8:
                tagIconRes = 2131231390;
                break;

            case 9:
                tagIconRes = 2131231399;
                break;

            default:
                tagIconRes = 0;
                break;
        }
        return tagIconRes;
    }

    /**
     * Clears the flex row first because the holder is reused. Tags are then added in a fixed
     * order: zodiac, server card tags, personal tag, height, body type, MBTI, and finally hobbies.
     */
    private void bindTags(NormalViewHolder holder, LikeItemEntity item) {
        holder.tagsLayout.removeAllViews();

        PersonalTagEntity personalTagEntity = item.getPersonalTagEntity();

        Context context = holder.itemView.getContext();

        final int hPadding = DisplayUtil.dpToPx(context, 10);
        final int vPadding = DisplayUtil.dpToPx(context, 4);
        final int textColor = ContextCompat.getColor(context, R.color.colorWhite1);
        final int bgRes = R.drawable.bg_transparent6_round12;
        int iconRes;
        // This is the inverse of showExtraTags. The zodiac and body-type tags below appear only
        // when showExtraTags is true.
        final boolean showLimitedTags = !showExtraTags;

        if (!showLimitedTags && !StringUtils.isEmpty(item.getZodiac())) {
            iconRes = R.drawable.icon_label_star_w;
            addTextTag(context, holder.tagsLayout, item.getZodiac(), textColor, bgRes, iconRes);
        }

        // Each server tag carries its own text, color strings and icon URL. addIconTag builds
        // these as views with a remote icon rather than a drawable resource.
        if (ListUtils.isNotEmpty(item.getCardTagEntityList())) {
            for (CardTagEntity cardTagEntity : item.getCardTagEntityList()) {
                addIconTag(context, holder.tagsLayout, cardTagEntity.getText(), cardTagEntity.getTextColor(), cardTagEntity.getBackgroundColor(), cardTagEntity.getIcon())
                ;
            }
        }

        // The tag type is mapped to an icon by tagIconRes. An unknown type returns 0, which
        // addTextTag treats as no icon.
        if (personalTagEntity != null) {
            iconRes = tagIconRes(personalTagEntity.getTagType());
            addTextTag(context, holder.tagsLayout, personalTagEntity.getTagText(), textColor, bgRes, iconRes);
        }

        // The height tag depends on the viewer's gender from the account's init data. For a female
        // viewer, a height string of "178" gives a "178cm" tag, while "174" adds nothing.
        String myGender = AccountManager.getInstance().getInitEntity().getGender();
        boolean isMyGirl;
        isMyGirl = StringUtils.isFemale(myGender);
        int height = Integer.parseInt(item.getHeight());
        if (isMyGirl && height >= 175) {
            addTextTag(context, holder.tagsLayout, height + "cm", textColor, bgRes, 2131231397);
        }

        if (!showLimitedTags && !StringUtils.isEmpty(item.getBodyType())) {
            addTextTag(context, holder.tagsLayout, item.getBodyType(), textColor, bgRes, R.drawable.icon_label_body_w);
        }

        // The MBTI title is shown on a red background with no icon, apart from the shared tag
        // background.
        if (item.getMbti() != null && !StringUtils.isEmpty(item.getMbti().getTitle())) {
            addTextTag(context, holder.tagsLayout, item.getMbti().getTitle(), textColor, R.drawable.bg_red3_round12, 0);
        }

        List<StoryItemEntity> swipeStories = item.getStoryItemEntityList();

        // hobbies are shown only when the card has no stories
        if (swipeStories == null || swipeStories.isEmpty()) {

            // The viewer's own hobbies, used to highlight shared ones.
            List<HobbyEntity> myList = MyProfileManager.getInstance().getList();

            List<String> hobbyList = item.getHobbyList();

            if (hobbyList != null && !hobbyList.isEmpty()) {
                for (String hobby : hobbyList) {
                    int bgResource = R.drawable.bg_transparent6_round12;
                    TextView hobbyTextView = new TextView(context);
                    // A card hobby that matches any of the viewer's hobby words, ignoring case,
                    // gets the green background. The loop stops at the first match.
                    if (myList != null && !myList.isEmpty()) {
                        for (HobbyEntity myHobby : myList) {
                            if (StringUtils.isSameIgnoreCase(hobby, myHobby.getHobbyWord())) {
                                bgResource = R.drawable.bg_new_green1_round12;
                                break;
                            }
                        }
                    }
                    hobbyTextView.setBackgroundResource(bgResource);
                    hobbyTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    hobbyTextView.setText(hobby);
                    hobbyTextView.setPadding(hPadding, vPadding, hPadding, vPadding);
                    hobbyTextView.setTextColor(textColor);
                    holder.tagsLayout.addView(hobbyTextView);
                }
            }
        }
    }

    /**
     * Only one badge is shown, chosen in a fixed order: boost, then "hot", then "New!". For
     * example, a non-boosted user with a like quota of 2 shows the hot icon even if newly
     * registered.
     */
    private void bindBoostButtons(NormalViewHolder holder, LikeItemEntity item) {
        boolean boosted = item.isBoostUser();
        String newAndBoostText = "New!";
        int newAndBoostTextBg = R.drawable.bg_pink4_size_round;

        if (boosted) {
            newAndBoostText = "Boost!";
            newAndBoostTextBg = R.drawable.button_blue_gradient_round20;
            holder.newAndBoostText.setText(newAndBoostText);
            holder.newAndBoostText.setBackgroundResource(newAndBoostTextBg);
            holder.newAndBoostText.setVisibility(View.VISIBLE);
            holder.hotUserIconText.setVisibility(View.GONE);
        } else {
            if (item.getNeedLikeQuota() > 1) {
                holder.hotUserIconText.setVisibility(View.VISIBLE);
                holder.newAndBoostText.setVisibility(View.GONE);
            } else if (item.isNewRegisterUser()) {
                holder.newAndBoostText.setText(newAndBoostText);
                holder.newAndBoostText.setBackgroundResource(newAndBoostTextBg);
                holder.newAndBoostText.setVisibility(View.VISIBLE);
                holder.hotUserIconText.setVisibility(View.GONE);
            } else {
                holder.newAndBoostText.setVisibility(View.GONE);
                holder.hotUserIconText.setVisibility(View.GONE);
            }
        }

        // A non-empty audio URL shows the voice icon and always hides the passport icon. The
        // passport flag is consulted only when there is no audio.
        boolean hasVoice = !StringUtils.isEmpty(item.getAudioUrl());
        if (hasVoice) {
            holder.voiceIcon.setVisibility(View.VISIBLE);
            holder.passportIcon.setVisibility(View.GONE);
        } else {
            holder.passportIcon.setVisibility(item.isPassport() ? View.VISIBLE : View.GONE);
            holder.voiceIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first matching case is shown. The cases are: the other user already liked the
     * viewer, then an MBTI percent, then a dating post, then a quiz. The first two use the top
     * border and tag, and the last two use the bottom gradient mask. Every branch sets all four
     * views, so a recycled card cannot show two banners.
     */
    private void bindStatusBanner(NormalViewHolder holder, LikeItemEntity item) {
        if (item.getCounterpartLiked() == 1) {
            holder.borderView.setVisibility(View.VISIBLE);
            holder.tagText.setVisibility(View.VISIBLE);
            holder.bottomMaskView.setVisibility(View.GONE);
            holder.bottomTagText.setVisibility(View.GONE);
            holder.borderView.setBackgroundResource(R.drawable.bg_transparent_yellow_stroke_round16);
            holder.tagText.setBackgroundResource(R.drawable.button_yellow_gradient_round20);
            // The "liked you" text is chosen from the viewer's gender in the account's init data.
            String myGender = AccountManager.getInstance().getInitEntity().getGender();
            boolean isMyGirl = StringUtils.isFemale(myGender);
            @StringRes int yourLikeTextRes;
            yourLikeTextRes = isMyGirl ? R.string.selledor_tstring00002193 : R.string.selledor_tstring00002151;
            holder.tagText.setText(yourLikeTextRes);
            holder.tagText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else if (item.getMbti() != null && !StringUtils.isEmpty(item.getMbti().getPercent())) {
            Context context;
            context = holder.itemView.getContext();
            String mbtiTag = context.getString(R.string.selledor_tstring00002212);
            // The "##" placeholder in the template becomes the percent with a sign appended. For
            // example, a percent of "87" inserts "87%".
            mbtiTag = mbtiTag.replace("##", item.getMbti().getPercent() + "%");
            holder.borderView.setVisibility(View.VISIBLE);
            holder.tagText.setVisibility(View.VISIBLE);
            holder.bottomMaskView.setVisibility(View.GONE);
            holder.bottomTagText.setVisibility(View.GONE);
            holder.borderView.setBackgroundResource(R.drawable.bg_transparent_salmon_pink_stroke_round16);
            holder.tagText.setBackgroundResource(R.drawable.button_red2_gradient_round20);
            holder.tagText.setText(mbtiTag);
            holder.tagText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else if (item.getDatingPost() == 1) {
            holder.borderView.setVisibility(View.GONE);
            holder.tagText.setVisibility(View.GONE);
            holder.bottomMaskView.setVisibility(View.VISIBLE);
            holder.bottomTagText.setVisibility(View.VISIBLE);
            holder.bottomMaskView.setBackgroundResource(R.drawable.bg_red_alpha_gradient_rect);
            holder.bottomTagText.setText(R.string.selledor_tstring00002507);
            holder.bottomTagText.setCompoundDrawablesRelativeWithIntrinsicBounds(2131231264, 0, 0, 0);
        } else if (item.getQuizSet() == 1) {
            holder.borderView.setVisibility(View.GONE);
            holder.tagText.setVisibility(View.GONE);
            holder.bottomMaskView.setVisibility(View.VISIBLE);
            holder.bottomTagText.setVisibility(View.VISIBLE);
            holder.bottomMaskView.setBackgroundResource(R.drawable.bg_green_alpha_gradient_rect);
            holder.bottomTagText.setText(R.string.selledor_tstring00002508);
            holder.bottomTagText.setCompoundDrawablesRelativeWithIntrinsicBounds(2131231265, 0, 0, 0);
        } else {
            holder.borderView.setVisibility(View.GONE);
            holder.tagText.setVisibility(View.GONE);
            holder.bottomMaskView.setVisibility(View.GONE);
            holder.bottomTagText.setVisibility(View.GONE);
        }
    }

    /**
     * The horizontal story list is built only on the holder's first bind with stories. Later binds
     * hand the new stories to the same cardChildHelper and refresh the existing adapter. The feed
     * list holds a single element, the helper itself.
     */
    private void bindStories(NormalViewHolder holder, LikeItemEntity cardItemEntity) {
        List<StoryItemEntity> stories = cardItemEntity.getStoryItemEntityList();
        if (stories != null && !stories.isEmpty()) {
            holder.feedRecyclerView.setVisibility(View.VISIBLE);
            if (holder.feedRecyclerView.getAdapter() == null) {
                Context context = holder.itemView.getContext();
                List feedList = new ArrayList();
                holder.cardChildHelper.setStories(stories);
                feedList.add(holder.cardChildHelper);
                holder.feedRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                holder.feedRecyclerView.setAdapter(new MultiTypeAdapter(context, feedList));
            } else {
                holder.cardChildHelper.setStories(stories);
                holder.feedRecyclerView.getAdapter().notifyDataSetChanged();
            }
        } else {
            holder.feedRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the existing layout params in place before the view is laid out. The cast relies on
     * the view having been inflated with the RecyclerView as root.
     */
    private void applyMargins(View swipeCardView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) swipeCardView.getLayoutParams();
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
    }

    /**
     * Builds one pill-shaped tag with 10dp horizontal and 4dp vertical padding. The optional
     * leading icon also uses the 4dp value as its gap from the text.
     */
    private void addTextTag(Context context, ViewGroup container, String text, int textColor, int bgRes, int iconRes) {
        final int hPadding = DisplayUtil.dpToPx(context, 10);
        final int vPadding = DisplayUtil.dpToPx(context, 4);
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setPadding(hPadding, vPadding, hPadding, vPadding);
        textView.setTextColor(textColor);
        textView.setBackgroundResource(bgRes);
        textView.setText(text);
        if (iconRes != 0) {
            textView.setCompoundDrawablePadding(vPadding);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        container.addView(textView);
    }

    /**
     * Text and background colors arrive as strings and go through Color.parseColor, so they must
     * be in a form it accepts, such as "#RRGGBB". Otherwise it throws IllegalArgumentException.
     * The remote icon is drawn at 18dp square, to the left of the text, inside a rounded, colored
     * row.
     */
    private void addIconTag(Context context, ViewGroup container, String text, String textColor, String bgColor, String iconUrl) {
        final int hPadding = DisplayUtil.dpToPx(context, 10);
        final int vPadding = DisplayUtil.dpToPx(context, 4);
        final int iconPadding = vPadding;
        final int tagHeight = DisplayUtil.dpToPx(context, 18);

        FrescoImageView ftv = new FrescoImageView(context);
        ftv.setSourceUrl(iconUrl).loadImage();

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(Color.parseColor(textColor));
        textView.setText(text);
        textView.setCompoundDrawablePadding(iconPadding);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(ftv);
        layout.addView(textView);

        // These params exist only after addView into the LinearLayout, which gives the icon
        // LinearLayout.LayoutParams. That is why the size is set here and not earlier.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ftv.getLayoutParams();
        lp.width = tagHeight;
        lp.height = tagHeight;
        ftv.setLayoutParams(lp);

        // The background is built in code because its color comes from the tag data and not from a
        // resource.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(bgColor));
        drawable.setCornerRadius(DisplayUtil.dpToPx(context, 12));
        layout.setBackground(drawable);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(hPadding, vPadding, hPadding, vPadding);
        container.addView(layout);
    }

    /**
     * Holds the views of a normal card. Also receives story page changes from cardChildHelper and
     * forwards them to the listener.
     */
    private class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CardChildHelper.ChildPageListener {

        FrescoImageView photoImageView;
        View leftClickView;
        View rightClickView;
        View bottomClickView;
        CustomViewPager photoViewPager;
        PageIndicatorView pageIndicator;
        ImageView dislikeColorImage;
        TextView newAndBoostText;
        TextView hotUserIconText;
        ImageView passportIcon;
        ImageView voiceIcon;
        TextView nicknameText;
        TextView tagText;
        TextView ageText;
        View realAuthView;
        TextView subTitleText;
        TextView descriptionText;
        FlexboxLayout tagsLayout;
        CustomRecyclerView feedRecyclerView;
        CardChildHelper cardChildHelper;
        /**
         * Kept on the holder so bindPhotos can remove the previous listener before adding a new
         * one.
         */
        ViewPager.OnPageChangeListener photoPageListener;
        View borderView;
        View maskView;
        View bottomMaskView;
        TextView bottomTagText;

        private NormalViewHolder(View itemView) {
            super(itemView);
            // Margins are applied once, at creation, using the adapter's values at that moment.
            applyMargins(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            itemView.setOnClickListener(this);
            // Cards start disabled, and onClick ignores taps until the itemView is enabled
            // (SwipeCardLayoutManager enables the card on top).
            itemView.setEnabled(false);

            photoImageView = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_photoImageView);
            photoImageView.setLegacyVisibilityHandlingEnabled(true);
            photoViewPager = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_photoViewPager);
            photoViewPager.setCanTouch(false);
            pageIndicator = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_photoPageIndicatorView);
            leftClickView = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_leftClickView);
            // Each tap zone gets both the shared touch listener and this holder's click handling.
            leftClickView.setOnClickListener(this);
            leftClickView.setOnTouchListener(touchListener);
            rightClickView = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_rightClickView);
            rightClickView.setOnClickListener(this);
            rightClickView.setOnTouchListener(touchListener);
            bottomClickView = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_bottomClickView);
            bottomClickView.setOnClickListener(this);
            bottomClickView.setOnTouchListener(touchListener);
            dislikeColorImage = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_dislikeColorImageView);
            newAndBoostText = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_newAndBoostTextView);
            hotUserIconText = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_hotUserIconTextView);
            passportIcon = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_passportIconImageView);
            voiceIcon = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_voiceIconImageView);
            nicknameText = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_nicknameTextView);
            tagText = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_tagTextView);
            borderView = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_borderView);
            ageText = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_ageTextView);
            realAuthView = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_realAuthImageView);
            subTitleText = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_subTitleTextView);
            descriptionText = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_descriptionTextView);
            tagsLayout = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_tagsLayout);
            feedRecyclerView = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_feedRecyclerView);
            maskView = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_maskView);
            bottomMaskView = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_bottomMaskView);
            bottomTagText = itemView.findViewById(R.id.adapterKnowHimNormalSwipeCard_bottomTagTextView);
            // This holder receives page changes from the story helper through onStorySelected.
            cardChildHelper = new CardChildHelper(this);
        }

        /**
         * Left and right taps pass the photo pager to the listener. Any other source, such as the
         * bottom zone or the card itself, is reported as a card click with the current layout
         * position.
         */
        @Override
        public void onClick(View v) {
            if (itemView.isEnabled() && listener != null) {
                int id = v.getId();
                if (id == R.id.adapterKnowHimNormalSwipeCard_leftClickView) {
                    listener.onLeftClick(itemView, photoViewPager);
                } else if (id == R.id.adapterKnowHimNormalSwipeCard_rightClickView) {
                    listener.onRightClick(itemView, photoViewPager);
                } else {
                    listener.onCardClick(itemView, getLayoutPosition());
                }
            }
        }

        /**
         * Reports the story page together with this card's layout position.
         */
        @Override
        public void onStorySelected(int pagePosition) {
            listener.onPhotoPageSelected(getLayoutPosition(), pagePosition);
        }
    }

    /**
     * Holds the views of a dating card. A tap anywhere on the enabled card reports
     * onDatingItemClick.
     */
    private class DatingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        PlayerView playerView;
        FrescoImageView photoImageView;
        TextView nicknameText;
        TextView ageText;
        View realAuthView;
        TextView descriptionText;
        TextView tagText;

        private DatingViewHolder(View itemView) {
            super(itemView);
            applyMargins(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            itemView.setOnClickListener(this);
            // Starts disabled, like normal cards, so onClick ignores taps until the card is
            // enabled.
            itemView.setEnabled(false);
            playerView = itemView.findViewById(R.id.adapterKnowHimDatingSwipeCard_playerView);
            // The player controller neither appears on its own nor hides on touch. Zoom resize
            // fills the view and crops the video to keep its aspect ratio.
            playerView.setControllerAutoShow(false);
            playerView.setControllerHideOnTouch(false);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            photoImageView = itemView.findViewById(R.id.adapterKnowHimDatingSwipeCard_photoImageView);
            // The placeholder is set only here at creation; bindDatingItem loads over it on each
            // bind.
            photoImageView.setImageResource(R.drawable.bg_green9_round);
            nicknameText = itemView.findViewById(R.id.adapterKnowHimDatingSwipeCard_nicknameTextView);
            ageText = itemView.findViewById(R.id.adapterKnowHimDatingSwipeCard_ageTextView);
            realAuthView = itemView.findViewById(R.id.adapterKnowHimDatingSwipeCard_realAuthImageView);
            descriptionText = itemView.findViewById(R.id.adapterKnowHimDatingSwipeCard_descriptionTextView);
            tagText = itemView.findViewById(R.id.adapterKnowHimDatingSwipeCard_tagTextView);
        }

        @Override
        public void onClick(View v) {
            if (itemView.isEnabled() && listener != null) {
                listener.onDatingItemClick(getLayoutPosition());
            }
        }
    }

    /**
     * Registers no click listener, so taps on a country card never reach OnCardActionListener.
     */
    private class SearchCountryViewHolder extends RecyclerView.ViewHolder {

        FrescoImageView photoImageView;

        private SearchCountryViewHolder(View itemView) {
            super(itemView);
            applyMargins(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            photoImageView = itemView.findViewById(R.id.adapterKnowHimSearchCountrySwipeCard_photoImageView);
        }
    }

    /**
     * Takes effect when cards are next bound, because this only sets the field and does not notify
     * the adapter.
     */
    public void setShowExtraTags(boolean showExtraTags) {
        this.showExtraTags = showExtraTags;
    }
}
