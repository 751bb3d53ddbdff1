/*
 * Shows a daily batch of recommended users as a stack of swipeable cards, after a search screen
 * with a running millisecond timer and an animated user count. onCreate sends the recommend
 * request and starts the timer, a Runnable that reposts itself on a handler until the elapsed time
 * exceeds searchTimeoutMillis. The request callbacks either fill likeItems and build the card
 * list, or zero that limit and show an empty or error state. Right swipes, whether dragged or
 * triggered by the buttons, send a like request. Broadcasts about likes or skips made elsewhere
 * are replayed on the top card or remove the matching user from the stack.
 */
package com.selledor.android.activity.other;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selledor.android.activity.base.BaseActivity2;
import com.selledor.android.activity.know.SwipeCardAdapter;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.DialogHelper;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.ui.BounceInterpolator;
import com.selledor.android.ui.swipecard.SwipeCardItemTouchHelper;
import com.selledor.android.ui.swipecard.SwipeCardLayoutManager;
import com.selledor.android.ui.viewpager.CustomViewPager;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.api.like.LikeTask;
import com.selledor.android.webservice.api.recommend.RecommendTask;
import com.selledor.android.webservice.task.like.entity.LikeItemEntity;
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity;
import com.selledor.android.webservice.task.like.entity.PhotoItemEntity;
import com.sweetringplus.android.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 每日推荐結果.
 * <br/>{@link LikeTask.LikeTaskListener} 喜欢请求.
 * <br/>BroadcastListener 廣播服務.
 * <br/>{@link SwipeCardAdapter.SwipeCardAdapterListener} 滑卡接口.
 * <br/>{@link SwipeCardLayoutManager.SwipeCardLayoutListener} 滑卡动画.
 */
public class DailyRecommendUserActivity extends BaseActivity2
        implements View.OnClickListener, RecommendTask.RecommendTaskListener,
        LikeTask.LikeTaskListener, BroadcastReceiverHelper.BroadcastActionListener,
        SwipeCardAdapter.SwipeCardAdapterListener,
        SwipeCardLayoutManager.SwipeCardLayoutListener,
        BroadcastReceiverHelper.BroadcastRefreshListener,
        Runnable {
    /**
     * Set when a like request from this page succeeds. The next call to onUserActionResult then
     * returns without acting and clears the flag; any other early return there clears it too.
     */
    private boolean pendingLike;
    /**
     * 适配器.
     */
    private SwipeCardAdapter swipeCardAdapter;
    /**
     * 数据集合.
     * */
    private List<LikeItemEntity> likeItems = new ArrayList<>();
    /**
     * 布局管理.
     * <br/>滑卡动画的实现.
     */
    private SwipeCardLayoutManager layoutManager;
    /**
     * Wall-clock start of the search timer, set by startSearch. run() subtracts it from the
     * current time to get the elapsed milliseconds shown on screen.
     */
    private long startTimeMillis;
    /**
     * Upper bound for the timer loop in run(). It is 30 s until the recommend response arrives,
     * then the server value plus 1500 ms. It is set to 0 on an empty result or failure, which ends
     * the loop once a millisecond has passed.
     */
    private long searchTimeoutMillis = 30000L;
    /**
     * Handler created in startSearch on the thread running onCreate. run() uses it to repost
     * itself with no delay, so the elapsed time is redrawn on every pass of the message loop.
     */
    private Handler timerHandler;
    /**
     * Registers the broadcast helper first, so profile-edit and user-action broadcasts can reach
     * this page. It then binds views and the layout manager, sends the request and starts the
     * timer, which runs on the search screen while the request is in flight.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 动画实现
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        // 注册广播
        BroadcastReceiverHelper.register(this);
        // 布局
        setContentView(R.layout.activity_daily_recommend_user);
        setupContentContainer(R.id.activityDailyRecommendUser_contentContainer);
        // 绑定布局
        bindContentView();
        // 向服务器请求对应推荐用户列表.
        loadRecommendedUsers();
        // 开始搜索计时
        startSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastReceiverHelper.unregister(this);
    }

    /**
     * Applies the fade transition after super.finish(). Every exit goes through here, including
     * the skip text and finishDelayed.
     */
    @Override
    public void finish() {
        super.finish();
        // 动画实现
        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
                R.anim.activity_alpha_out_duration_300);
    }

    /**
     * Retry path: shows the loading view and sends a fresh recommend request. startSearch is not
     * called again, so the timer start stays the one from onCreate.
     */
    @Override
    protected void reloadRecommendations() {
        showLoadingView();
        loadRecommendedUsers();
    }

    /**
     * The like and skip image buttons carry this listener only while cards exist (see
     * updateButtons). They trigger the same animated swipe as a drag, while the skip text closes
     * the page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityDailyRecommendUser_skipTextView:
                // 直接退出.
                finish();
                break;
            case R.id.activityDailyRecommendUser_likeImageView:
                // 模拟滑卡.由左滑到右.
                performSwipe(true);
                break;
            case R.id.activityDailyRecommendUser_skipImageView:
                // 模拟滑卡.由右滑到左.
                performSwipe(false);
                break;
        }
    }

    /**
     * Refills likeItems in place, so the list object handed to the adapter in initRecyclerView
     * stays the same object. initRecyclerView must run before refreshCards, because refreshCards
     * does nothing while the adapter is null.
     */
    @Override
    public void onRecommendLoaded(List<LikeItemEntity> items, long searchTimeoutMillis) {
        // 数据加载
        this.likeItems.clear();
        this.likeItems.addAll(items);
        // Keeps the timer counting 1500 ms past the server's search time, the same length as the
        // count animation. For example, a server value of 2000 lets run() keep updating until 3500
        // ms have passed since startSearch.
        this.searchTimeoutMillis = searchTimeoutMillis + 1500L;
        // 个数动画显示
        animateUserCount(items.size());
        // 内容展示
        showContent();
        // 描述文字
        updateDescriptionText();
        // 更新按钮.
        updateButtons();
        // 滑动列表支持.
        initRecyclerView();
        // 卡片重置.
        refreshCards();
    }

    /**
     * Zeroing the limit stops the timer loop on its next pass. The search overlay then fades out,
     * and the empty view replaces the loading view.
     */
    @Override
    public void onEmptyResult() {
        searchTimeoutMillis = 0L;
        hideSearchAnimation();
        hideLoadingView();
        showEmptyView();
    }

    /**
     * Shows the empty view, then closes the page 600 ms later through finishDelayed.
     */
    @Override
    public void onNoMoreUsers() {
        showEmptyView();
        finishDelayed();
    }

    /**
     * Both failure callbacks zero the timer limit and hide the search overlay at once, without the
     * fade that hideSearchAnimation uses. This one shows the server's message as a toast.
     */
    @Override
    public void onRequestFailed(int errorCode, String errorMessage) {
        searchTimeoutMillis = 0L;
        findViewById(R.id.activityDailyRecommendUser_searchAnimationRelativeLayout).setVisibility(View.GONE);
        showToast(errorMessage);
    }

    /**
     * Same as onRequestFailed, except the error type goes to showRequestError instead of a toast.
     */
    @Override
    public void onRequestError(ErrorType type) {
        searchTimeoutMillis = 0L;
        findViewById(R.id.activityDailyRecommendUser_searchAnimationRelativeLayout).setVisibility(View.GONE);
        showRequestError(type, false);
    }

    /**
     *
     * 喜欢与不喜欢用户.并非广播.
     * @param memberId
     * @param likeType
     * @param entity
     * @param status
     */
    @Override
    public void onLikeSuccess(String memberId, int likeType, LikeResponseEntity entity, String status) {
        // Makes onUserActionResult skip the next broadcast. The dialog receives true only for like
        // type 10, the value submitSwipeAt sends.
        pendingLike = true;
        DialogHelper.showLikeResult(this, memberId, likeType == 10);
    }

    @Override
    public void onLikeError(ErrorType type, LikeItemEntity item, int likeType) {
        // Any error on the like request shows the same fixed string resource as a long toast,
        // whatever the error type.
        Toast.makeText(this, R.string.selledor_tstring00000693, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCardSwipeStart(int position) {

    }

    /**
     * Callbacks from the layout manager after a drag completes. The size check drops positions
     * past the end of likeItems.
     */
    @Override
    public void onCardLiked(int position) {
        if (position >= likeItems.size() || likeItems.isEmpty()) {
            return;
        }
        submitSwipeAt(position, true);
    }

    @Override
    public void onCardDisliked(int position) {
        if (position >= likeItems.size() || likeItems.isEmpty()) {
            return;
        }
        // submitSwipeAt sends no request for a dislike, so a left swipe ends here without any
        // server call.
        submitSwipeAt(position, false);
    }

    @Override
    public void onCardSwipeEnd(int position, boolean isLike) {

    }

    /**
     * Shows the server's status message as given; status and likeType are not used.
     */
    @Override
    public void showErrorToast(int status, String statusMessage, int likeType) {
        Toast.makeText(this, statusMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * 滑卡.
     * @param position
     * @param view
     * @param dX
     * @param dY
     */
    @Override
    public void onCardDragged(int position, View view, float dX, float dY) {
        if (getLayoutManager().getTouchHelper() == null) {
            return;
        }
        // Splits the horizontal drag into two overlay alphas. A dX of 0.4 gives the like overlay
        // 0.4 and the dislike overlay 0; a dX of -0.4 gives the reverse. dY is ignored, and dX is
        // passed through without scaling.
        float x = dX > 0 ? dX : 0;
        float y = dX < 0 ? -dX : 0;
        setDislikeOverlayAlpha(y);
        setLikeOverlayAlpha(x);
    }

    @Override
    public void onCardTopChanged(int position) {

    }

    @Override
    public void onCardPositionChanged(int fromPosition, int targetPosition) {

    }

    @Override
    public void onAllCardsSwiped() {

    }

    @Override
    public void onCardReset(int position) {

    }

    /**
     * Result of the profile page opened by openUserProfile. The top card's photo pager is shown
     * again (openUserProfile hid it) only when the returned JSON names the member on the top card.
     * A missing extra, a missing top view or an out-of-range top position leaves the card
     * unchanged.
     */
    @Override
    public void onProfileEdited(Intent data) {
        String editDataStr = data.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY");
        if (likeItems == null || getLayoutManager().getTopView() == null || StringUtils.isEmpty(editDataStr)) {
            return;
        }
        int topPosition = getLayoutManager().getTopPosition();
        if (topPosition < 0 || topPosition >= likeItems.size()) {
            return;
        }
        LikeItemEntity item = likeItems.get(topPosition);
        UserProfileInputDataEntity dataEntity = new Gson().fromJson(editDataStr, UserProfileInputDataEntity.class);
        if (!StringUtils.isEqual(item.getMemberId(), dataEntity.getMemberId())) {
            return;
        }
        final CustomViewPager viewPager = getLayoutManager().getTopView().findViewById(R.id.adapterKnowHimNormalSwipeCard_photoViewPager);
        if (viewPager == null) {
            return;
        }
        // 稍微延迟一下
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setVisibility(View.VISIBLE);
            }
        }, 150L);

        // If the photo position did not change, the pager stays on the page it already shows.
        if (dataEntity.isPhotoPositionChanged()) {
            viewPager.setCurrentItem(dataEntity.getPhotoPosition(), false);
        }

    }

    /**
     * A like or skip on one member, received as a broadcast. pendingLike, an empty list, a missing
     * member id or a missing adapter end the call early.
     */
    @Override
    public void onUserActionResult(Intent data) {
        // 收到对某用户喜欢或跳过的广播.
        String memberId = data.getStringExtra("OUTPUT_STRING_MEMBER_ID");
        final boolean isLikeType = data.getBooleanExtra("OUTPUT_BOOLEAN_IS_LIKE_TYPE", false);

        if (pendingLike || likeItems.isEmpty() || StringUtils.isEmpty(memberId) || swipeCardAdapter == null) {
            pendingLike = false;
            return;
        }

        int topPosition = getLayoutManager().getTopPosition();
        if (topPosition < 0 || topPosition >= likeItems.size()) {
            return;
        }
        // 如果memberId是滑卡上面的数据，要处理.否则循环遍历集合找到该成员，移除.
        if (StringUtils.isEqual(likeItems.get(topPosition).getMemberId(), memberId)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    performSwipe(isLikeType);
                }
            }, 500L);
        } else {
            // Otherwise the first item with that member id is removed and the adapter is told its
            // index. The return right after the removal keeps the for-each iterator from advancing
            // over the changed list, which would throw ConcurrentModificationException.
            for (LikeItemEntity item : likeItems) {
                if (StringUtils.isEqual(item.getMemberId(), memberId)) {
                    int index = likeItems.indexOf(item);
                    likeItems.remove(index);
                    swipeCardAdapter.notifyItemRemoved(index);
                    // Example: with three cards and the top at position 0, removing a lower one
                    // leaves two, and nothing more happens. If the list drops to one while the top
                    // position is not 0, or drops to none, the list is cleared, the stack reset
                    // and the empty view shown.
                    if (likeItems.isEmpty() || (likeItems.size() == 1 && getLayoutManager().getTopPosition() != 0)) {
                        likeItems.clear();
                        refreshCards();
                        showEmptyView();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Removes index 0 whatever position is passed; an empty list is left unchanged.
     */
    @Override
    public void removeTopItem(int position) {
        if (likeItems == null || likeItems.isEmpty()) {
            return;
        }
        likeItems.remove(0);
        if (swipeCardAdapter != null) {
            swipeCardAdapter.notifyItemRemoved(0);
        }
    }

    @Override
    public void showPreviousPhoto(View view, CustomViewPager viewPager) {
        if (viewPager == null || viewPager.getVisibility() == View.GONE) {
            return;
        }
        int currentIndex = viewPager.getCurrentItem();
        // Steps one photo back. On the first photo, index 0, the target equals the current index,
        // so the card bounces with a negative rotation instead.
        int targetIndex = currentIndex > 0 ? (currentIndex-1) : currentIndex;
        if (targetIndex == currentIndex) {
            animateBounce(view, true);
        } else {
            viewPager.setCurrentItem(targetIndex, false);
        }
    }

    @Override
    public void showNextPhoto(View view, CustomViewPager viewPager) {
        if (viewPager == null || viewPager.getVisibility() == View.GONE || viewPager.getAdapter() == null) {
            return;
        }
        int currentIndex = viewPager.getCurrentItem();
        // Steps one photo forward. On the last page, for example index 2 of 3, the target equals
        // the current index and the card bounces the other way.
        int targetIndex = currentIndex == viewPager.getAdapter().getCount()-1 ? currentIndex : (currentIndex+1);
        if (targetIndex == currentIndex) {
            animateBounce(view, false);
        } else {
            viewPager.setCurrentItem(targetIndex, false);
        }
    }

    /**
     * Opens the tapped card's profile unless a request is running or the position is out of range.
     * The URL sent is that of the photo shown in the card's pager. It falls back to the item's
     * main photo when there is no photo list or the pager index is past its end. The pager is
     * hidden 200 ms later and shown again by onProfileEdited. A shared-element transition is used
     * when the card's photo view is found.
     */
    @Override
    public void openUserProfile(View view, int position) {
        if (isRequesting() || likeItems.isEmpty() || position >= likeItems.size()) {
            return;
        }
        LikeItemEntity item = likeItems.get(position);
        View photoView = view.findViewById(R.id.adapterKnowHimNormalSwipeCard_photoImageView);
        String photoUrl = item.getPhotoUrl();
        int photoPosition = 0;
        List<PhotoItemEntity> photoItemEntities = item.getPhotoList();
        if (photoItemEntities != null && !photoItemEntities.isEmpty()) {
            final CustomViewPager photoViewPager = view.findViewById(R.id.adapterKnowHimNormalSwipeCard_photoViewPager);
            photoViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    photoViewPager.setVisibility(View.GONE);
                }
            }, 200L);
            photoPosition = photoViewPager.getCurrentItem();
            if (photoPosition < photoItemEntities.size()) {
                photoUrl = photoItemEntities.get(photoPosition).getPhotoUrl();
            }
        }

        UserProfileInputDataEntity dataEntity = new UserProfileInputDataEntity();
        dataEntity.setFromWherePage(FromWherePageType.DAILY_MATCH_PAGE.getValue());
        dataEntity.setMemberId(item.getMemberId());
        dataEntity.setNickname(item.getNickname());
        dataEntity.setAge(item.getAge());
        dataEntity.setPhotoUrl(photoUrl);
        dataEntity.setPhotoPosition(photoPosition);
        if (photoView != null) {
            ProfileNavigator.startUserProfileWithTransition(this, photoView, dataEntity);
        } else {
            ProfileNavigator.startUserProfile(this, dataEntity);
        }
    }

    /**
     * 滑卡后处理对应位置的用户.
     * @param position
     * @param isLikeAction
     */
    private void submitSwipeAt(int position, boolean isLikeAction) {
        if (position >= likeItems.size()) {
            return;
        }
        if (isLikeAction) {
            // 发送喜欢请求.
            sendLikeRequest(likeItems.get(position).getLikeTargetId(), 10);
        }
    }

    //------------------------------------------------------------------------------------------
    /**
     * 初始化布局.
     */
    private void bindContentView() {
        // 跳过按钮
        bindSkipButton();
        // 初始化布局管理器.
        initLayoutManager();
    }

    /**
     * 給按钮绑定setOnClickListener
     *
     */
    private void bindSkipButton() {
        findViewById(R.id.activityDailyRecommendUser_skipTextView).setOnClickListener(this);
    }

    /**
     * Creates the layout manager once, with this activity as both context and listener.
     * getLayoutManager calls it lazily, so callers always get an instance. The visible count is
     * set to 0.
     */
    private void initLayoutManager() {
        if (layoutManager != null) {
            return;
        }
        layoutManager = new SwipeCardLayoutManager(this, this);
        layoutManager.setMaxVisibleCount(0);
    }

    private SwipeCardLayoutManager getLayoutManager() {
        if (layoutManager == null) {
            initLayoutManager();
        }
        return layoutManager;
    }

    /**
     * 请求服务器的每日推荐.发送请求.
     */
    private void loadRecommendedUsers() {
        executeRequest(new RecommendTask(this));
    }

    /**
     * 发送一次请求.
     * @param memberId
     * @param likeType
     */
    private void sendLikeRequest(String memberId, int likeType) {
        // Every like from this page carries the source "appDailyMatch" and an empty last argument.
        executeRequest(new LikeTask(this, memberId, likeType, "appDailyMatch", ""));
    }

    /**
     * Swipes the top card right for like or left for skip. The overlay is made fully opaque only
     * when the layout manager accepts the swipe; an empty list does nothing.
     */
    private void performSwipe(final boolean isLikeSwipe) {
        if (likeItems.isEmpty()) {
            return;
        }
        if (isLikeSwipe) {
            if (getLayoutManager().swipeTopCard(SwipeCardItemTouchHelper.SwipeType.SELECT_RIGHT)) {
                setLikeOverlayAlpha(1.0F);
            }
        } else {
            if (getLayoutManager().swipeTopCard(SwipeCardItemTouchHelper.SwipeType.SELECT_LEFT)) {
                setDislikeOverlayAlpha(1);
            }
        }
    }

    /**
     * Resets the layout manager's cards and redraws every item. It does nothing until
     * initRecyclerView has created the adapter.
     */
    private void refreshCards() {
        if (swipeCardAdapter == null) {
            return;
        }
        getLayoutManager().resetCards();
        swipeCardAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the card list only on the first load; later loads reuse the adapter through
     * refreshCards. Card height is twice the AppCompat default action bar height plus 40 dp, with
     * 10 dp padding on the left, top and right.
     */
    private void initRecyclerView() {
        if (swipeCardAdapter != null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activityDailyRecommendUser_swipeCardRecyclerView);
        recyclerView.setLayoutManager(getLayoutManager());
        swipeCardAdapter = new SwipeCardAdapter(this, this, getLayoutManager().getTouchHelper(), likeItems);
        swipeCardAdapter.setEnableAnimation(true);
        // 卡片高度
        int cardHeight = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) * 2
                + DisplayUtil.dpToPx(this, 40);
        swipeCardAdapter.setCardHeight(cardHeight);
        int paddingSize = DisplayUtil.dpToPx(this, 10);
        swipeCardAdapter.setPaddingLeft(paddingSize);
        swipeCardAdapter.setPaddingTop(paddingSize);
        swipeCardAdapter.setPaddingRight(paddingSize);
        recyclerView.setAdapter(swipeCardAdapter);
    }

    /**
     * Counts from 0 up to the number of users over 1500 ms, decelerating, and redraws the count
     * text on each frame. For example, 12 users show 0 through 12. When the count finishes,
     * hideSearchAnimation starts, which waits its own 1000 ms before fading.
     */
    private void animateUserCount(int count) {
        ValueAnimator countAnim = ValueAnimator.ofInt(0, count);

        countAnim.setInterpolator(new DecelerateInterpolator(1.2F));
        countAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showUserCount(animation.getAnimatedValue().toString());
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.setDuration(1500L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideSearchAnimation();
            }
        });
        set.playTogether(countAnim);
        set.start();
    }

    /**
     * Records the start time, posts run() for the first time and shows a count of 0. It is called
     * once, from onCreate.
     */
    private void startSearch() {
        startTimeMillis = System.currentTimeMillis();
        timerHandler = new Handler();
        timerHandler.post(this);
        showUserCount("0");
    }

    /**
     * Waits 1000 ms, fades the overlay to transparent over 300 ms, then sets it GONE. That is
     * about 1300 ms from the call until the overlay is gone.
     */
    private void hideSearchAnimation() {
        final View searchAnimView = findViewById(R.id.activityDailyRecommendUser_searchAnimationRelativeLayout);
        searchAnimView.animate().alpha(0)
                .setDuration(300L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        searchAnimView.setVisibility(View.GONE);
                    }
                }).setStartDelay(1000L).start();
    }

    /**
     * Timer tick. Once the elapsed time exceeds searchTimeoutMillis it stops reposting; otherwise
     * it shows the elapsed milliseconds and posts itself again.
     */
    @Override
    public void run() {
        long delta = System.currentTimeMillis() - startTimeMillis;
        if (delta > searchTimeoutMillis) {
            return;
        }
        showSearchSeconds(String.valueOf(delta));
        timerHandler.post(this);
    }

    /**
     * Closes the page 600 ms later, using a new handler on the calling thread.
     */
    private void finishDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 600L);
    }

    /**
     * Tints only the current top card; with no top view nothing changes. Values come straight from
     * onCardDragged's dX, or 1.0 from performSwipe.
     */
    private void setLikeOverlayAlpha(float alpha) {
        View topView = getLayoutManager().getTopView();
        if (topView == null) {
            return;
        }
        View likeImageView = topView
                .findViewById(R.id.adapterKnowHimNormalSwipeCard_likeColorImageView);
        likeImageView.setAlpha(alpha);
    }

    private void setDislikeOverlayAlpha(float alpha) {
        View topView = getLayoutManager().getTopView();
        if (topView == null) {
            return;
        }
        View dislikeColorImageView = topView
                .findViewById(R.id.adapterKnowHimNormalSwipeCard_dislikeColorImageView);
        dislikeColorImageView.setAlpha(alpha);
    }

    /**
     * Dismisses loading before showing the empty layout. Used by the empty result, by no more
     * users, and by the broadcast path that empties the list.
     */
    private void showEmptyView() {
        dismissLoadingView();
        findViewById(R.id.activityDailyRecommendUser_emptyLinearLayout).setVisibility(View.VISIBLE);
    }

    /**
     * Puts the card count into the "##" placeholder; for example, 5 cards turn "##" into "5".
     */
    private void updateDescriptionText() {
        TextView descriptionTextView = findViewById(R.id.activityDailyRecommendUser_descriptionTextView);
        String text = getString(R.string.selledor_tstring00001377);
        int count = this.likeItems.size();
        text = text.replace("##", String.valueOf(count));
        descriptionTextView.setText(text);
    }

    /**
     * 更新按钮.
     */
    private void updateButtons() {
        // Both buttons follow one rule: on an empty list they are hidden and lose their listener;
        // otherwise they are visible with this activity as listener.
        boolean empty = likeItems.isEmpty();

        View likeImageView = findViewById(R.id.activityDailyRecommendUser_likeImageView);
        View skipImageView = findViewById(R.id.activityDailyRecommendUser_skipImageView);

        likeImageView.setVisibility(empty ? View.GONE : View.VISIBLE);
        skipImageView.setVisibility(!empty ? View.VISIBLE : View.GONE);

        likeImageView.setOnClickListener(empty ? null : this);
        skipImageView.setOnClickListener(!empty ? this : null);
    }

    /**
     * Converts elapsed milliseconds to seconds with three decimals before filling "##". "2345"
     * becomes 2.345, and "45" becomes 0.045, because the pattern keeps the 0 before the point.
     */
    private void showSearchSeconds(String timeInMillis) {
        if (StringUtils.isEmpty(timeInMillis)) {
            return;
        }
        TextView textView = findViewById(R.id.activityDailyRecommendUser_searchSecondsTextView);
        double time = Double.parseDouble(timeInMillis) / 1000;
        String timeStr = new DecimalFormat("##0.000").format(time);
        String text = getString(R.string.selledor_tstring00001849).replace("##", timeStr);
        textView.setText(text);
    }

    /**
     * Fills "##" with the count and colors the first occurrence of that number in the resulting
     * text. The range check skips the span when the number is not found.
     */
    private void showUserCount(String count) {
        if (StringUtils.isEmpty(count)) {
            return;
        }
        TextView textView = findViewById(R.id.activityDailyRecommendUser_userCountTextView);
        String text = getString(R.string.selledor_tstring00001848).replace("##", count);
        int start = text.indexOf(count);
        int end = start + count.length();
        SpannableString spannableString = new SpannableString(text);
        if (start >= 0 && end >= 0 && end > start) {
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorGreen14)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * Rotates the view around its Y axis from 0 to 2 degrees, or to -2 when reversed, over 150 ms
     * with the bounce interpolator.
     */
    private void animateBounce(View view, boolean reversed) {
        ObjectAnimator myAnim = ObjectAnimator.ofFloat(view, "rotationY", 0.0F, reversed ? -2.0F : 2.0F);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(150L);
        animatorSet.playTogether(myAnim);
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.start();
    }
}
