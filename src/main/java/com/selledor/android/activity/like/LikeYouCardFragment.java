/*
 * Shows, as a stack of swipeable cards, the users who liked the current user, and sends a like
 * (type 10) or dislike (type 11) request for each card swiped right or left, by hand or by the two
 * buttons. Pages come from LoadLikeListTask, are de-duplicated by user id into likeItems, and are
 * shown through a SwipeCardAdapter built on that same list; when the stack runs out the next page
 * is fetched with the saved cursor, or an empty view is shown. Broadcast callbacks keep the stack
 * in step with blocks, profile visits and likes made on other pages. Likes that fail are queued
 * and resent once the network is back.
 */
package com.selledor.android.activity.like;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.selledor.android.activity.base.BaseSelleDorFragment;
import com.selledor.android.activity.know.SwipeCardAdapter;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.DialogHelper;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.manager.UserManager;
import com.selledor.android.ui.CardBounceInterpolator;
import com.selledor.android.ui.swipecard.SwipeCardItemTouchHelper;
import com.selledor.android.ui.swipecard.SwipeCardLayoutManager;
import com.selledor.android.ui.viewpager.CustomViewPager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.request.like.LikeTask;
import com.selledor.android.webservice.request.like.LoadLikeListTask;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.like.entity.LikeItemEntity;
import com.selledor.android.webservice.task.like.entity.LikeListDataEntity;
import com.selledor.android.webservice.task.like.entity.LikeMatchEntity;
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity;
import com.selledor.android.webservice.task.like.entity.PhotoItemEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看使喜歡你的用戶的Fragment
 */
public class LikeYouCardFragment extends BaseSelleDorFragment implements View.OnClickListener, LoadLikeListTask.LoadLikeListListener, LikeTask.LikeTaskListener, SwipeCardLayoutManager.SwipeCardListener, SwipeCardAdapter.SwipeCardAdapterListener, BroadcastReceiverHelper.BroadcastStateListener, BroadcastReceiverHelper.BroadcastActionListener, BroadcastReceiverHelper.BroadcastDataListener, BroadcastReceiverHelper.BroadcastRefreshListener, BroadcastReceiverHelper.BroadcastPageListener {

    /**
     * Cards still to show, in stack order; the adapter is built on this same list, so each change
     * here is followed by a notify call on cardAdapter.
     */
    private List<LikeItemEntity> likeItems = new ArrayList<>();
    /**
     * Likes whose request failed, queued for retryFailedLikes; entry i goes with entry i of
     * failedLikeTypes.
     */
    private List<LikeItemEntity> failedLikeItems = new ArrayList<>();
    /**
     * Like type (10 or 11) for each queued item in failedLikeItems, kept at the same index.
     */
    private List<Integer> failedLikeTypes = new ArrayList<>();
    /**
     * Last page received; its page offset is the first argument for every next-page request, so
     * these calls rely on a page having loaded, which a non-empty pagingCursor implies.
     */
    private LikeListDataEntity likeListData;
    /**
     * Count reported to the parent fragment: set to the list size on each page and lowered by one
     * per swipe or block.
     */
    private int pendingLikeCount;
    private boolean hasMore = true;
    private boolean loading;
    /**
     * Cursor of the next page; null or empty means there is nothing more to request, whatever
     * hasMore says.
     */
    private String pagingCursor;
    private SwipeCardLayoutManager swipeCardLayoutManager;
    private SwipeCardAdapter cardAdapter;
    /**
     * Set by swipeCard so that the next onMemberActionResult call only clears it and leaves the
     * cards alone.
     */
    private boolean ignoreNextSwipeEvent;

    /**
     * 更改不喜歡的透明度
     *
     * @param alpha
     */
    private void setDislikeOverlayAlpha(float alpha) {
        // Goes through o2(), so the layout manager is created on demand; with no top card there is
        // nothing to tint.
        View cardView = o2().getTopCardView();
        if (cardView == null) return;

        View dislikeColorImageView = cardView.findViewById(R.id.adapterKnowHimNormalSwipeCard_dislikeColorImageView);
        dislikeColorImageView.setAlpha(alpha);
    }

    /**
     * 更改喜歡的透明度
     *
     * @param alpha
     */
    private void setLikeOverlayAlpha(float alpha) {
        // Same lookup as setDislikeOverlayAlpha, but tints the like overlay of the top card.
        View cardView = o2().getTopCardView();
        if (cardView == null) return;

        View likeColorImageView = cardView.findViewById(R.id.adapterKnowHimNormalSwipeCard_likeColorImageView);
        likeColorImageView.setAlpha(alpha);
    }

    /**
     * 反彈卡片
     *
     * @param view          要旋轉的卡片
     * @param isLeftDirect  是否向左反彈
     */
    private void bounceCard(View view, boolean isLeftDirect) {
        // Tilts the card around its vertical axis from 0 to -2 or +2 degrees over 150 ms, as a cue
        // that there is no further photo in that direction.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotationY", 0f, isLeftDirect ? -2f : 2f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(150);
        animSet.playTogether(anim);
        animSet.setInterpolator(new CardBounceInterpolator());
        animSet.start();
    }

    /**
     * 顯示使用者沒有更多用戶喜歡它
     */
    private void showEmptyView() {
        // The empty view's listener reacts only to its settings button, which opens the settings
        // page; other clicks are ignored.
        showCustomEmptyView(R.drawable.icon_heartdouble, R.string.selledor_tstring00000250, R.string.selledor_tstring00000999, R.string.selledor_tstring00000980, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.viewCustomEmptyView_settingButton) {
                    ProfileNavigator.openSettings(getActivity());
                }
            }
        });
    }

    /**
     * 打開配對成功頁面
     *
     * @param likeMatchEntity
     */
    private void openLikeMatch(LikeMatchEntity likeMatchEntity) {
        // Starts nothing once the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;

        Intent intent = new Intent(getActivity(), LikeMatchActivity.class);
        intent.putExtra(LikeMatchActivity.EXTRA_LIKE_MATCH, likeMatchEntity);
        startActivity(intent);
    }

    /**
     * 打開喜歡訊息頁面
     *
     * @param memberId      成員ID
     * @param isMsgEnabled  是否發送訊息
     * @param photoUrl      照片網址
     */
    private void openLikeMessage(String memberId, boolean isMsgEnabled, String photoUrl) {
        // The three extras are read by LikeMessageActivity under these exact keys, so renaming one
        // here breaks that page.
        Intent intent = new Intent(getActivity(), LikeMessageActivity.class);
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_TODAY_USE_MSG", isMsgEnabled);
        intent.putExtra("INTENT_INPUT_STRING_LIKE_MESSAGE_MEMBER_ID", memberId);
        intent.putExtra("INTENT_INPUT_STRING_PHOTO_URL", photoUrl);
        startActivity(intent);
    }

    /**
     * 刷新視圖
     */
    private void refreshViews() {
        // Creates the layout manager first, since the adapter setup and the card callbacks read it
        // through o2().
        ensureCardLayoutManager();
        updateButtons();
    }

    /**
     * 更新喜歡和不喜歡按鈕狀態
     */
    private void updateButtons() {
        if (contentView == null) return;

        // With no cards left, the like, dislike and free-like buttons are hidden and the two click
        // listeners removed, so a tap cannot try to swipe an empty stack.
        boolean isNoMoreItem = likeItems.isEmpty();
        View likeImageView = contentView.findViewById(R.id.fragmentLikeYouCard_likeImageView);
        View dislikeImageView = contentView.findViewById(R.id.fragmentLikeYouCard_dislikeImageView);

        likeImageView.setVisibility(isNoMoreItem ? View.GONE : View.VISIBLE);
        dislikeImageView.setVisibility(isNoMoreItem ? View.GONE : View.VISIBLE);
        likeImageView.setOnClickListener(isNoMoreItem ? null : this);
        dislikeImageView.setOnClickListener(isNoMoreItem ? null : this);
        contentView.findViewById(R.id.fragmentLikeYouCard_freeLikeImageView).setVisibility(isNoMoreItem ? View.GONE : View.VISIBLE);
    }

    /**
     * 確保卡片佈局管理員設定正確
     */
    private void ensureCardLayoutManager() {
        // Builds the layout manager only once, and only while attached to an activity; until then
        // it stays null.
        if (swipeCardLayoutManager != null || getActivity() == null) return;

        swipeCardLayoutManager = new SwipeCardLayoutManager(getActivity(), this);
        swipeCardLayoutManager.setStartPosition(0);
    }

    /**
     * 設定卡適配器
     */
    private void setupCardAdapter() {
        // Runs once: after the adapter exists, later pages reach it through notifyDataSetChanged
        // on the shared likeItems list.
        if (contentView == null || getActivity() == null || cardAdapter != null) return;

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.fragmentLikeYouCard_swipeCardRecyclerView);
        recyclerView.setLayoutManager(o2());
        cardAdapter = new SwipeCardAdapter(getActivity(), this, o2().getCardLayoutId(), likeItems);
        recyclerView.setAdapter(cardAdapter);
    }

    /**
     * 附加喜歡列表物件
     *
     * @param likeListDataEntity 喜歡列表項目集合
     */
    private void appendLikeList(LikeListDataEntity likeListDataEntity) {
        // This local list shadows the field; below, "likeItems" is the new page and
        // "this.likeItems" the cards already held.
        List<LikeItemEntity> likeItems = likeListDataEntity.getLikeItems();
        pagingCursor = likeListDataEntity.getCursor();

        // Drops each incoming card whose user id is already in the stack, e.g. holding A and B and
        // receiving B and C appends only C, and the pending count becomes 3.
        List<LikeItemEntity> duplicatedItems = new ArrayList<>();
        for (LikeItemEntity likeItem : likeItems) {
            for (LikeItemEntity pendingItem : this.likeItems) {
                if (StringUtils.equals(likeItem.getUserId(), pendingItem.getUserId())) {
                    duplicatedItems.add(likeItem);
                }
            }
        }

        likeItems.removeAll(duplicatedItems);
        this.likeItems.addAll(likeItems);
        pendingLikeCount = this.likeItems.size();
    }

    /**
     * Returns the layout manager, creating it first when needed; it is still null if no activity
     * is attached.
     */
    private SwipeCardLayoutManager o2() {
        if (swipeCardLayoutManager == null) {
            ensureCardLayoutManager();
        }

        return swipeCardLayoutManager;
    }

    /**
     * 重置卡片堆疊
     */
    private void resetCardStack() {
        // Does nothing before the adapter exists, since there are no bound cards to reset.
        if (cardAdapter == null) return;

        o2().reset();
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * 通知父Fragment喜歡計數
     *
     * @param count 喜歡計數
     */
    private void notifyParentCount(int count) {
        // Assumes the parent fragment, when there is one, is a HomeLikeFragment; without a parent
        // the count is dropped.
        HomeLikeFragment fragmentParent = (HomeLikeFragment) getParentFragment();
        if (fragmentParent == null) return;

        fragmentParent.updateLikeCount(count);
    }

    /**
     * 刷卡
     *
     * @param position 卡片位置
     * @param isLike   true表示喜歡，false代表不喜歡
     */
    private void swipeCard(int position, boolean isLike) {
        // The count is lowered before the range check, so the parent is told 2 when it was 3 even
        // if the position turns out to be invalid.
        if (pendingLikeCount > 0) {
            notifyParentCount(--pendingLikeCount);
        }

        // Leaves before any request when the position is past the list or no activity is attached.
        if (position >= likeItems.size() || getActivity() == null) return;

        // When likes are limited (like-limit type 1) and the user is neither paid nor verified, a
        // progress dialog is shown for the like; onLikeResponse, onLikeError and onLikeFailed each
        // dismiss it.
        InitEntity initEntity = SessionManager2.getInstance().getInitEntity();
        if (isLike && initEntity != null && initEntity.getLikeLimitType() == 1) {
            if (!UserManager.getInstance().isPaid() && !UserManager.getInstance().isVerified()) {
                showProgressDialog("", getString(R.string.selledor_tstring00000514));
            }
        }

        // 10 表示喜歡，11 表示不喜歡
        requestLike(likeItems.get(position).getUserId(), isLike ? 10 : 11, likeItems.get(position).getSourceId());
        // Makes the next member-action broadcast a no-op, so a broadcast about this swipe does not
        // move the cards a second time.
        ignoreNextSwipeEvent = true;
        DialogHelper.showLikeDialog(getActivity(), likeItems.get(position).getMemberId(), isLike);
    }

    /**
     * 滑動最上面的卡片
     *
     * @param isLikeAction true表示喜歡，false代表不喜歡
     */
    private void swipeTopCard(boolean isLikeAction) {
        // Used by the buttons and by onMemberActionResult to animate the top card off as if
        // dragged; the overlay is set to full only if the layout manager accepts the swipe.
        if (likeItems.isEmpty() || contentView == null) return;

        if (isLikeAction) {
            if (o2().trySwipe(SwipeCardItemTouchHelper.SwipeType.SELECT_RIGHT)) {
                setLikeOverlayAlpha(1);
            }
        } else {
            if (o2().trySwipe(SwipeCardItemTouchHelper.SwipeType.SELECT_LEFT)) {
                setDislikeOverlayAlpha(1);
            }
        }
    }

    /**
     * 請求喜歡
     *
     * @param userId 用戶id
     * @param likeType 喜歡類型
     */
    private void requestLike(String userId, int likeType, String photoUrl) {
        // The fixed source tag marks the request as coming from this page; the task reports back
        // to onLikeResponse, onLikeError or onLikeFailed.
        sendRequest(new LikeTask(this, userId, likeType, "appLikeMe", photoUrl));
    }

    /**
     * 加載喜歡列表
     *
     * @param cursor cursor
     */
    private void loadLikes(int userId, String cursor) {
        // An empty cursor with offset 0 asks for the first page; results arrive in
        // onLikeListLoaded or one of the error callbacks.
        sendRequest(new LoadLikeListTask(this, userId, cursor));
    }

    /**
     * 記錄事件數據.
     *
     * @param eventId 事件id
     */
    private void logAnalyticsEvent(String eventId) {
        if (getActivity() == null) return;

        // Only logs while attached, since the analytics instance needs a context.
        Bundle parameters = FirebaseAnalyticsHelper.createEventParams(true);
        FirebaseAnalytics.getInstance(getActivity()).logEvent(eventId, parameters);
    }

    /**
     *  顯示要求用戶去設置它。
     */
    private void showSettingsPrompt() {
        // Shown after each like that gets a response, whatever its result code.
        if (getActivity() == null) return;
        DialogHelper.showSettingsDialog(getActivity());
    }

    /**
     * 點擊卡片時打開用戶資料頁
     *
     * @param parent 卡片視圖
     * @param position 卡片位置
     */
    @Override
    public void onCardBound(View parent, int position) {
        // Opens the profile of the card's user; isRapidClick guards against double taps opening it
        // twice.
        if (isRapidClick() || likeItems.isEmpty() || position >= likeItems.size()) return;
        final LikeItemEntity likeItem = likeItems.get(position);
        // Click event to view profile
        View photoImageView = parent.findViewById(R.id.adapterKnowHimNormalSwipeCard_photoImageView);
        String photoUrl = likeItem.getPhotoUrl();

        final CustomViewPager viewPager = (CustomViewPager) parent.findViewById(R.id.adapterKnowHimNormalSwipeCard_photoViewPager);
        int photoIndex = 0;
        final List<PhotoItemEntity> photoItems = likeItem.getPhotos();
        // When the card has photos, the profile is opened with the photo now on screen; otherwise
        // the item's own photo URL is used. The pager is hidden 150 ms later, and
        // onUserProfileResult makes it visible again.
        if (photoItems != null && !photoItems.isEmpty()) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setVisibility(View.GONE);
                }
            }, 150);

            photoIndex = viewPager.getCurrentItem();
            // A pager index past the photo list keeps the item's own URL, but that index is still
            // passed on.
            if (photoIndex < photoItems.size()) {
                photoUrl = photoItems.get(photoIndex).getUrl();
            }
        }

        UserProfileInputDataEntity userProfileInput = new UserProfileInputDataEntity();
        userProfileInput.setFromWherePage(FromWherePageType.LIKE_ME_CARD_PAGE.getValue());
        userProfileInput.setMemberId(likeItem.getMemberId());
        userProfileInput.setLocation(likeItem.getLocation());
        userProfileInput.setAge(likeItem.getAge());
        userProfileInput.setPhotoUrl(photoUrl);
        userProfileInput.setPhotoIndex(photoIndex);

        // With a photo view the profile opens with a shared-element transition from it; otherwise
        // it opens plainly.
        if (photoImageView != null) {
            ProfileNavigator.openProfileWithTransition(getActivity(), photoImageView, userProfileInput);
        } else {
            ProfileNavigator.openProfile(getActivity(), userProfileInput);
        }
    }

    /**
     * 切換到下一張照片，已是最後一張時反彈卡片
     *
     * @param parent 卡片視圖
     * @param photoViewPager 照片ViewPager
     */
    @Override
    public void onPhotoPageNext(View parent, CustomViewPager photoViewPager) {
        // Ignores the tap while the pager is hidden (during a profile visit) or has no adapter.
        if (photoViewPager == null || photoViewPager.getVisibility() == View.GONE || photoViewPager.getAdapter() == null)
            return;

        int maxViewPosition = photoViewPager.getAdapter().getCount() - 1;
        int currentPosition = photoViewPager.getCurrentItem();
        // E.g. with 3 photos the last index is 2: on 1 the pager moves to 2, on 2 the target
        // equals the current index and the card bounces right instead.
        int targetPosition = (currentPosition == maxViewPosition) ? currentPosition : currentPosition + 1;

        if (targetPosition == currentPosition) {
            bounceCard(parent, false);
        } else {
            photoViewPager.setCurrentItem(targetPosition, false);
        }
    }

    /**
     * 切換到上一張照片，已是第一張時反彈卡片
     *
     * @param parent 卡片視圖
     * @param photoViewPager 照片ViewPager
     */
    @Override
    public void onPhotoPagePrevious(View parent, CustomViewPager photoViewPager) {
        if (photoViewPager == null || photoViewPager.getVisibility() == View.GONE) return;

        int currentPosition = photoViewPager.getCurrentItem();
        // On the first photo the target stays 0, so the card bounces left instead of paging.
        int targetPosition = (currentPosition > 0) ? currentPosition - 1 : currentPosition;

        if (targetPosition == currentPosition) {
            bounceCard(parent, true);
        } else {
            photoViewPager.setCurrentItem(targetPosition, false);
        }
    }

    @Override
    public void onCardSelected(int position) {
    }

    @Override
    public void onCardStateChanged(int state) {
    }

    /**
     * 向左滑動（不喜歡）
     *
     * @param position 滑動的卡片位置
     */
    @Override
    public void onCardSwipedLeft(int position) {
        // Sends the dislike, then clears the dislike tint left by the drag or button.
        if (position >= likeItems.size() || likeItems.isEmpty()) return;

        swipeCard(position, false);
        setDislikeOverlayAlpha(0);
    }

    /**
     * 向右滑動（喜歡）
     *
     * @param position 滑動的卡片位置
     */
    @Override
    public void onCardSwipedRight(int position) {
        // Sends the like, then clears the like tint left by the drag or button.
        if (position < likeItems.size() && !likeItems.isEmpty()) {
            swipeCard(position, true);
            setLikeOverlayAlpha(0);
        }
    }

    @Override
    public void onCardAnimationEnd(int position) {

    }

    @Override
    public void onCardScrolled(int dx, int dy) {

    }

    @Override
    public void onCardReleased(int position, boolean isLike) {

    }

    /**
     * 拖動卡片時更新喜歡/不喜歡的透明度
     *
     * @param position 卡片位置
     * @param parentView 卡片視圖
     * @param dx 水平移動
     * @param dy 垂直移動
     */
    @Override
    public void onCardDragged(int position, View parentView, float dx, float dy) {
        if (likeItems.isEmpty()) return;

        // Left drags tint the dislike overlay and right drags the like overlay, by the drag
        // distance: dx = -0.4 gives dislike 0.4 and like 0, dx = 0.4 the reverse.
        float alpha = (dx < 0) ? -dx : 0;
        float alpha2 = (dx > 0) ? dx : 0;
        setDislikeOverlayAlpha(alpha);
        setLikeOverlayAlpha(alpha2);
    }

    /**
     * 移除最上面的卡片
     *
     * @param position 當前的卡片位置
     */
    @Override
    public void onCardRemoved(int position) {
        if (likeItems == null || likeItems.isEmpty()) return;

        // Always removes the head of the list, whatever position is passed, so the swiped card is
        // taken to be the first item.
        likeItems.remove(0);
        if (cardAdapter != null) cardAdapter.notifyItemRemoved(0);
    }

    /**
     * 所有卡片都滑完時，載入下一頁或顯示空畫面
     */
    @Override
    public void onAllCardsSwiped() {
        // Drops any cards the layout manager did not consume so the stack starts empty for the
        // next page.
        if (!likeItems.isEmpty()) {
            likeItems.clear();
            if (cardAdapter != null) cardAdapter.notifyDataSetChanged();
        }

        if (hasMore && !StringUtils.isEmpty(pagingCursor)) {
            showLoadingView();
            // Skips the request while a swipe is still in progress; the loading view stays up.
            if (!o2().isSwiping()) {
                loadLikes(likeListData.getPageOffset(), pagingCursor);
            }
        } else {
            showEmptyView();
        }
        updateButtons();
    }

    /**
     * 喜歡列表沒有資料
     *
     * @param isStackEmpty
     */
    @Override
    public void onStackEmpty(boolean isStackEmpty) {
        // The empty view is shown only when no card is left in the layout; swiping is disabled
        // either way.
        loading = false;
        if (o2().getCardCount() <= 0) {
            hasMore = false;
            showContent();
            updateButtons();
            showEmptyView();
        }

        o2().setSwipeEnabled(false);
    }

    /**
     * 喜歡列表載入失敗
     *
     * @param errorType 錯誤類型
     * @param isShowQuestionMark
     */
    @Override
    public void onLikeListError(ErrorType errorType, boolean isShowQuestionMark) {
        // As in onStackEmpty, the error view replaces the stack only when no card is left, and
        // swiping is disabled either way.
        loading = false;
        if (o2().getCardCount() <= 0) {
            hasMore = false;
            showErrorView(errorType, !isShowQuestionMark);
        }
        o2().setSwipeEnabled(false);
    }

    /**
     * 重新載入
     */
    @Override
    protected void onRetry() {
        // Starts over from the first page with offset 0 and no cursor; the card stack is reset
        // before the request.
        likeItems.clear();
        resetCardStack();
        updateButtons();
        showLoadingView();
        loadLikes(0, "");
    }

    /**
     * 喜歡列表載入完成
     *
     * @param likeListData 載入的喜歡列表
     * @param loadMore 是否還有更多
     */
    @Override
    public void onLikeListLoaded(LikeListDataEntity likeListData, boolean loadMore, boolean refreshing) {
        loading = false;
        this.likeListData = likeListData;
        hasMore = loadMore;

        // The cursor is also taken inside appendLikeList; both read the same page.
        pagingCursor = likeListData.getCursor();
        appendLikeList(likeListData);
        // The adapter does not exist yet on the first page; setupCardAdapter at the end creates it
        // from the already-filled list.
        if (cardAdapter != null) cardAdapter.notifyDataSetChanged();

        // An empty page outside a refresh resets the stack so no stale cards stay bound.
        if (likeItems.isEmpty() && !refreshing) {
            resetCardStack();
        }

        notifyParentCount(pendingLikeCount);
        showContent();
        updateButtons();
        setupCardAdapter();
    }

    /**
     * 喜歡請求完成
     *
     * @param userId 用戶id
     * @param likeType 喜歡類型
     * @param likeResponse 喜歡響應實體
     */
    @Override
    public void onLikeResponse(String userId, int likeType, LikeResponseEntity likeResponse, String photoUrl) {
        dismissProgressDialog();
        showContent();

        // 10 is a like and 11 a dislike. For a like, result code 1 opens the message page and a
        // match with status 1 also opens the match page on top.
        switch (likeType) {
            case 10:
                if (getActivity() != null && likeResponse.getResultCode() == 1) {
                    openLikeMessage(userId, likeResponse.isMessageEnabled(), photoUrl);
                }

                if (likeResponse.getMatch() != null && likeResponse.getMatch().getStatus() == 1) {
                    openLikeMatch(likeResponse.getMatch());
                }

                showSettingsPrompt();

                logAnalyticsEvent("SR_Like");
                break;
            case 11:
                logAnalyticsEvent("SR_Unlike");
                break;
            default:
                break;
        }

        // Check for automatic loading list
        if (likeItems.isEmpty() && !loading) {
            showLoadingView();
            loadLikes(0, "");
        }
    }

    /**
     * 喜歡請求回傳錯誤訊息
     *
     * @param errorCode 錯誤碼
     * @param message 錯誤訊息
     * @param likeType 喜歡類型
     */
    @Override
    public void onLikeError(int errorCode, String message, int likeType) {
        dismissProgressDialog();
        showContent();

        if (getActivity() != null && !getActivity().isFinishing()) {
            // The server's message is shown as is; the cards are left unchanged.
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 喜歡請求失敗，保留項目待網路恢復後重送
     *
     * @param errorType 錯誤類型
     * @param likeItem 喜歡項目
     * @param likeType 喜歡類型
     */
    @Override
    public void onLikeFailed(ErrorType errorType, LikeItemEntity likeItem, int likeType) {
        dismissProgressDialog();

        // Only like and dislike requests are queued; both lists are appended together so their
        // indexes stay paired.
        if ((likeType == 10) || (likeType == 11)) {
            showErrorView(errorType, false);
            failedLikeItems.add(likeItem);
            failedLikeTypes.add(likeType);
        }
    }

    /**
     * 封鎖帳號後更新卡片列表
     *
     * @param intent 帶有封鎖項目JSON的Intent
     */
    @Override
    public void onBlockAccountResult(Intent intent) {
        if (likeItems.isEmpty() || cardAdapter == null) return;

        // The blocked account arrives as JSON; a missing string, a failed parse or an account id
        // of 0 ends the update.
        String json = intent.getStringExtra("OUTPUT_ACCOUNT_BLOCK_ACTION_OUTPUT_STRING_BLOCK_ITEM_JSON");
        if (StringUtils.isEmpty(json)) return;

        BlockAccountItemEntity blockAccountItem = new Gson().fromJson(json, BlockAccountItemEntity.class);
        if (blockAccountItem == null || blockAccountItem.getAccountId() == 0) return;

        LikeItemEntity itemFound = null;
        for (LikeItemEntity likeItem : likeItems) {
            // The account id is compared as a string against each card's member id; the first
            // match is used.
            if (StringUtils.equals(likeItem.getMemberId(), String.valueOf(blockAccountItem.getAccountId()))) {
                itemFound = likeItem;
                break;
            }
        }

        if (itemFound == null) return;

        int indexBlocked = likeItems.indexOf(itemFound);
        // 類型為負值或 2 時移除該卡片
        if (blockAccountItem.getActionType() < 0 || blockAccountItem.getActionType() == 2) {
            likeItems.remove(indexBlocked);
            cardAdapter.notifyItemRemoved(indexBlocked);

            if (pendingLikeCount > 0) {
                notifyParentCount(--pendingLikeCount);
            }

            // When no card is left, or one is left while the top position is not 0, the stack is
            // cleared and refilled from the next page, or the empty view is shown when there is
            // none.
            if (likeItems.isEmpty() || (likeItems.size() == 1 && o2().getTopPosition() != 0)) {
                likeItems.clear();
                resetCardStack();

                if (hasMore && !StringUtils.isEmpty(pagingCursor)) {
                    showLoadingView();
                    loadLikes(likeListData.getPageOffset(), pagingCursor);
                } else {
                    updateButtons();
                    showEmptyView();
                }
            }
        } else if (blockAccountItem.getActionType() > 0) {
            itemFound.setMatchedUserId(blockAccountItem.getNickname());
            itemFound.setMatchedAge(blockAccountItem.getAge());

            int topPosition = o2().getTopPosition();
            // If the top has moved past index 0, the head item is dropped before the stack is
            // reset, so the stack restarts at the current card.
            if (topPosition >= 1) {
                likeItems.remove(0);
                cardAdapter.notifyItemRemoved(0);
            }

            resetCardStack();
        }
    }

    /**
     * 從用戶資料頁返回時，還原最上面卡片的照片
     *
     * @param intent 帶有用戶資料JSON的Intent
     */
    @Override
    public void onUserProfileResult(Intent intent) {
        String json = intent.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY");
        // Only applies when a top card exists and the returned profile belongs to that card's
        // member.
        if (likeItems == null || o2().getTopCardView() == null || StringUtils.isEmpty(json)) return;

        int topPosition = o2().getTopPosition();
        if (topPosition < 0 || topPosition >= likeItems.size()) return;

        LikeItemEntity likeItem = likeItems.get(topPosition);
        UserProfileInputDataEntity userProfileInput = new Gson().fromJson(json, UserProfileInputDataEntity.class);
        if (!StringUtils.equals(likeItem.getMemberId(), userProfileInput.getMemberId())) return;

        final CustomViewPager viewPager = (CustomViewPager) o2().getTopCardView().findViewById(R.id.adapterKnowHimNormalSwipeCard_photoViewPager);
        if (viewPager == null) return;

        // Shows the pager hidden by onCardBound again, 200 ms later, and puts it back on the photo
        // index chosen on the profile page if that changed.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setVisibility(View.VISIBLE);
            }
        }, 200);

        if (userProfileInput.isPhotoIndexChanged()) {
            viewPager.setCurrentItem(userProfileInput.getPhotoIndex(), false);
        }
    }

    /**
     * 其他頁面對會員做出喜歡或不喜歡後同步卡片
     *
     * @param intent 帶有會員id及喜歡類型的Intent
     */
    @Override
    public void onMemberActionResult(Intent intent) {
        final String memberId = intent.getStringExtra("OUTPUT_STRING_MEMBER_ID");
        final boolean isLikeType = intent.getBooleanExtra("OUTPUT_BOOLEAN_IS_LIKE_TYPE", false);
        // A set ignoreNextSwipeEvent is cleared here whatever else is true, so it absorbs exactly
        // one broadcast.
        if (ignoreNextSwipeEvent || likeItems.isEmpty() || StringUtils.isEmpty(memberId)
                || cardAdapter == null) {
            ignoreNextSwipeEvent = false;
            return;
        }

        final int topPosition = o2().getTopPosition();
        if (topPosition < 0 || topPosition >= likeItems.size()) return;

        // If the member is the top card, it is swiped off with the normal animation after 500 ms,
        // which sends a like or dislike for it as well.
        if (StringUtils.equals(likeItems.get(topPosition).getMemberId(), memberId)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeTopCard(isLikeType);
                }
            }, 500);
        } else {
            // Otherwise the member's card is removed quietly from deeper in the stack, with the
            // same refill rule as onBlockAccountResult.
            LikeItemEntity itemFound = null;
            for (LikeItemEntity likeItem : likeItems) {
                if (StringUtils.equals(likeItem.getMemberId(), memberId)) {
                    itemFound = likeItem;
                    break;
                }
            }

            if (itemFound == null) return;

            int index = likeItems.indexOf(itemFound);
            likeItems.remove(index);
            cardAdapter.notifyItemRemoved(index);

            if (likeItems.isEmpty() || (likeItems.size() == 1 && swipeCardLayoutManager.getTopPosition() != 0)) {
                likeItems.clear();
                resetCardStack();

                if (hasMore && !StringUtils.isEmpty(pagingCursor)) {
                    showLoadingView();
                    loadLikes(likeListData.getPageOffset(), pagingCursor);
                } else {
                    updateButtons();
                    showEmptyView();
                }
            }
        }
    }

    /**
     * 載入下一頁
     */
    @Override
    public void onLoadMore() {
        if (getActivity() == null || getActivity().isFinishing()) return;

        // Requests the next page only with a cursor and more data; loading stays true until one of
        // the load callbacks clears it.
        if (hasMore && !StringUtils.isEmpty(pagingCursor)) {
            loading = true;
            loadLikes(likeListData.getPageOffset(), pagingCursor);
        }
    }

    /**
     * 載入喜歡列表時發生錯誤
     *
     * @param position
     * @param errorMsg      錯誤信息
     * @param needNotify    是否以空畫面顯示錯誤信息
     */
    @Override
    public void onLoadError(int position, String errorMsg, boolean needNotify) {
        loading = false;
        o2().setSwipeEnabled(false);

        // Handled only when no card is left: needNotify puts the message in the empty view,
        // otherwise it is toasted and the normal empty view is shown.
        if (o2().getCardCount() <= 0) {
            hasMore = false;
            if (needNotify) {
                showEmptyMessage(errorMsg);
            } else {
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                showContent();
                updateButtons();
                showEmptyView();
            }
        }
    }

    /**
     * 網路可用時重送失敗的喜歡請求
     */
    @Override
    public void retryFailedLikes() {
        if (getActivity() == null || getActivity().isFinishing()) return;

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Does nothing with no failed likes or no connectivity service.
        if (cm == null || failedLikeItems.isEmpty()) return;
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // Resends only when a network exists and is available or connecting.
        if (networkInfo == null || (!networkInfo.isAvailable() && !networkInfo.isConnectedOrConnecting()))
            return;

        // requestedItems.size() is the index of the current item, so each resend picks the type
        // stored with it; both lists are emptied afterwards, so a resend that fails again is
        // queued anew by onLikeFailed.
        List<LikeItemEntity> requestedItems = new ArrayList<>();
        for (LikeItemEntity failedLikeItem : failedLikeItems) {
            // Each item is resent with the like type it originally failed with.
            requestLike(failedLikeItem.getUserId(), failedLikeTypes.get(requestedItems.size()), failedLikeItem.getSourceId());
            requestedItems.add(failedLikeItem);
        }

        failedLikeItems.removeAll(requestedItems);
        failedLikeTypes.clear();
    }

    @Override
    public void onReloadRequested() {
        if (getActivity() == null || getActivity().isFinishing()) return;

        // Unlike onRetry, this also sets hasMore back to true before loading the first page.
        likeItems.clear();
        hasMore = true;
        updateButtons();
        resetCardStack();
        showLoadingView();
        loadLikes(0, "");
    }

    /**
     * 點擊事件
     *
     * @param v 被點擊的視圖
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragmentLikeYouCard_likeImageView:
                // Both buttons go through swipeTopCard, so the request is sent from the
                // onCardSwiped callbacks just as for a drag.
                swipeTopCard(true);
                break;
            case R.id.fragmentLikeYouCard_dislikeImageView:
                swipeTopCard(false);
                break;
            default:
                break;
        }
    }

    /**
     * 建立視圖並載入第一頁
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view is inflated only once; when the view is created again it is reused.
        if (getContentView() == null) {
            setContentView(inflater.inflate(R.layout.fragment_like_you_card, container, false));
            setContentContainerId(R.id.fragmentLikeYouCard_contentContainer);
        }

        // Receivers are registered each time the view is created and unregistered in
        // onDestroyView, keeping the two calls paired.
        BroadcastReceiverHelper.register(this);
        refreshViews();
        showLoadingView();
        // Every view creation starts a fresh first-page load.
        loadLikes(0, "");

        return getContentView();
    }

    /**
     * 取消廣播註冊
     */
    @Override
    public void onDestroyView() {
        BroadcastReceiverHelper.unregister(this);
        super.onDestroyView();
    }
}
