/*
 * Runs a new-user walkthrough step that shows one sample profile card in a swipe stack and then
 * swaps it for a like-message panel. While the top card is dragged, the horizontal offset sets the
 * opacity of a like or dislike tint on that card. Any change of swipe state hides the card list
 * and the title and fades in the like-message panel and its title image. Tapping the panel's send
 * button opens the next walkthrough screen and closes this one. bindContentView must create the
 * layout manager before the adapter, because the adapter is built with the manager's touch
 * listener.
 */
package com.selledor.android.activity.home.newhand.male;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity2;

import com.selledor.android.activity.know.SwipeCardAdapter;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.ui.swipecard.SwipeCardLayoutManager;
import com.selledor.android.util.DeviceInfo2;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.webservice.task.like.entity.LikeItemEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public class NewHandSwipeCardActivity2 extends BaseActivity2 implements View.OnClickListener, SwipeCardLayoutManager.SwipeCardLayoutListener {
    /**
     * Created once in ensureLayoutManager; the overlay setters use it without a null check, so
     * they rely on onCreate having run first.
     */
    private SwipeCardLayoutManager cardLayoutManager;

    private SwipeCardAdapter cardAdapter;

    private RecyclerView cardRecyclerView;

    @Override
    public void onCardDragged(int swipeDirection, View view, float dx, float dy) {
        // Only reacts once the manager and its touch listener exist, which is the state
        // setupCardAdapter leaves them in.
        SwipeCardLayoutManager layoutManager = cardLayoutManager;
        if (layoutManager != null && layoutManager.getTouchListener() != null) {
            // Looping is switched off as soon as a drag is reported.
            layoutManager.setLoopEnabled(false);

            // Splits the signed offset into two non-negative opacities, e.g. dx 0.4 gives like 0.4
            // and dislike 0, and dx -0.3 gives like 0 and dislike 0.3; the values are passed to
            // setAlpha unchanged.
            float likeAlpha = dx > 0 ? dx : 0;
            dx = dx < 0 ? (0 - dx) : 0;

            setDislikeOverlayAlpha(dx);
            setLikeOverlayAlpha(likeAlpha);
        }
    }

    /**
     * Tints the card currently on top; does nothing while the stack has no top view.
     */
    private void setDislikeOverlayAlpha(float alpha) {
        View view = cardLayoutManager.getTopView();

        if (view == null) {
            return;
        }

        view.findViewById(R.id.adapterKnowHimNormalSwipeCard_dislikeColorImageView).setAlpha(alpha);
    }

    private void setLikeOverlayAlpha(float alpha) {
        View view = cardLayoutManager.getTopView();

        if (view == null) {
            return;
        }

        view.findViewById(R.id.adapterKnowHimNormalSwipeCard_likeColorImageView).setAlpha(alpha);
    }

    @Override
    public void onSwipeStateChanged(int swipeState) {
        // The state value is ignored, so every state change runs this transition again; the null
        // check covers a call before the adapter was set up.
        if (cardRecyclerView != null) {
            cardRecyclerView.setVisibility(View.GONE);
        }

        hideTitleImage();

        showLikeMessageOverlay();

        showLikeMessageTitle();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies a 300 ms fade on every close, including the one after the send button.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    /**
     * The listener callbacks below have no work in this walkthrough step and are left empty.
     */
    @Override
    public void onSwipeDirectionChanged(int oldSwipeDirection, boolean isTopViewOverlayAvailable) {

    }

    @Override
    public void onCardSwiped(final int swipeDirection) {
    }

    @Override
    public void onSwipeStart(int swipeDirection) {
    }

    @Override
    public void onStackRunningLow() {

    }

    @Override
    public void onSwipeEnd(int swipeDirection) {

    }

    @Override
    public void onStackEmpty() {

    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        // Only the send button is registered with this listener, in showLikeMessageOverlay.
        if (id == R.id.activityLikeMessage_sendLikeMessageTextView) {
            onSendLikeMessageClicked();
        }
    }

    private void showLikeMessageOverlay() {

        // A Japanese device gets an image background with rounded top corners, while any other
        // language gets a gradient drawable and a white backing view.
        boolean isJa = DeviceInfo2.getLanguageCode().equalsIgnoreCase("ja");

        // Fade the overlay in from fully transparent
        View likeMessageRelativeLayout = findViewById(R.id.activityNewHandSwipeCard2_includeLikeMessageRelativeLayout);
        // Opacity is set to zero before the panel becomes visible, so it does not flash at full
        // opacity before the animation starts.
        likeMessageRelativeLayout.setAlpha(0f);
        likeMessageRelativeLayout.setVisibility(View.VISIBLE);

        findViewById(R.id.activityLikeMessage_contentContainer).setVisibility(View.VISIBLE);

        FrescoImageView sendMessageBackgroundImageView = (FrescoImageView) findViewById(R.id.activityLikeMessage_sendMessageBackgroundImageView);

        if (isJa) {
            // Converts 10 dp to pixels and rounds only the two top corners.
            int px = (int) DisplayUtil.dpToPx(this, 10);
            sendMessageBackgroundImageView.setCornerRadii(px, px, 0, 0)
                    .setSourceResource(2131230922)
                    .loadImage();
        } else {
            sendMessageBackgroundImageView.setBackgroundResource(R.drawable.bg_green_gradient_top_round10);
        }

        findViewById(R.id.activityLikeMessage_sendMessageWhiteBackgroundView).setVisibility(isJa ? View.GONE : View.VISIBLE);

        FrescoImageView sendMessagePhotoImageView = (FrescoImageView) findViewById(R.id.activityLikeMessage_sendMessagePhotoImageView);
        sendMessagePhotoImageView.setCircle(true)
                .setSourceResource(2131231527)
                .loadImage();

        TextView messageTextView = (TextView) findViewById(R.id.activityLikeMessage_messageTextView);
        messageTextView.setText(getString(R.string.selledor_tstring00001525));

        TextView sendLikeMessageTextView = (TextView) findViewById(R.id.activityLikeMessage_sendLikeMessageTextView);
        sendLikeMessageTextView.setOnClickListener(this);
        sendLikeMessageTextView.setText(getString(R.string.selledor_tstring00001402));

        // The skip link and the daily checkbox are hidden in this walkthrough step.
        findViewById(R.id.activityLikeMessage_sendSettingSkipTextView).setVisibility(View.GONE);

        findViewById(R.id.activityLikeMessage_todaySendLikeMessageCheckBox).setVisibility(View.GONE);

        likeMessageRelativeLayout.animate().alpha(1.0f).setDuration(300).start();

    }

    private void showLikeMessageTitle() {
        ImageView imageView = (ImageView) findViewById(R.id.activityNewHandSwipeCard2_likeMessageTitleImageView);
        imageView.setAlpha(0f);
        imageView.animate().alpha(1.0f).setDuration(300).start();
    }

    private void hideTitleImage() {
        findViewById(R.id.activityNewHandSwipeCard2_titleImageView).setVisibility(View.GONE);
    }

    /**
     * Builds the adapter only once, and only when the layout manager already exists.
     */
    private void setupCardAdapter() {


        if (cardAdapter == null) {
            if (cardLayoutManager != null) {
                cardRecyclerView = (RecyclerView) findViewById(R.id.activityNewHandSwipeCard2_swipeCardRecyclerView);
                cardRecyclerView.setLayoutManager(cardLayoutManager);
                cardAdapter = new SwipeCardAdapter(this, null, cardLayoutManager.getTouchListener(), createSampleItems());

                // Pushes the card down by twice the default action bar height.
                cardAdapter.setMarginTop(getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) * 2);

                cardRecyclerView.setAdapter(cardAdapter);
            }
        }
    }

    private void ensureLayoutManager() {
        if (cardLayoutManager != null) {
            return;
        }
        cardLayoutManager = new SwipeCardLayoutManager(this, this);

        cardLayoutManager.setMaxCount(0);
    }

    private void bindContentView() {

        ensureLayoutManager();

        setupCardAdapter();

    }

    /**
     * Returns a raw list holding one hard-coded sample profile for the card stack.
     */
    private List createSampleItems() {
        List list = new ArrayList<>();

        {
            LikeItemEntity item = new LikeItemEntity();
            item.setPictureResourceId(2131231527);
            item.setOnline(true);
            item.setNickName("Candy");
            item.setCity("東京");
            item.setAge("28");
            item.setHeight("162");
            item.setProfession("WEB業界");
            item.setBodyType("普通");
            list.add(item);
        }

        return list;
    }

    private void onSendLikeMessageClicked() {
        // The next screen is started before finish, so finish's fade transition is the one
        // applied.
        openNextActivity();
        finish();
    }

    private void openNextActivity() {
        Intent intent = new Intent(this, NewHandSwipeCardActivity3.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_translate_left_out);

        // The layout must be set before bindContentView, which looks up the card list view.
        setContentView(R.layout.activity_new_hand_swipe_card2);

        bindContentView();
    }
}
