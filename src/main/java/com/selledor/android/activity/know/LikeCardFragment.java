package com.selledor.android.activity.know;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import animation.SpringInterpolator;
import app.base.EmptyViewFragment;
import app.binding.FragmentLikeAllBinding;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.selledor.android.activity.dating.ApplyDatingSendMessageActivity;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.like.LikeMessageActivity;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.PlayerPool;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.manager.CustomMessageManager;
import com.selledor.android.manager.SearchSettings;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.ui.swipecard.SwipeCardItemTouchHelper;
import com.selledor.android.ui.swipecard.SwipeCardLayoutManager;
import com.selledor.android.ui.viewpager.CustomViewPager;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.StringUtils;
import com.selledor.android.util.TimeUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.dating.RejectDatingTask;
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;
import com.selledor.android.webservice.task.feed.entity.StoryMemberItemEntity;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.like.LikeListTask;
import com.selledor.android.webservice.task.like.LikeOrDislikeSearchCountryTask;
import com.selledor.android.webservice.task.like.LikeTask;
import com.selledor.android.webservice.task.like.entity.LikeDatingItemEntity;
import com.selledor.android.webservice.task.like.entity.LikeItemEntity;
import com.selledor.android.webservice.task.like.entity.LikeListDataEntity;
import com.selledor.android.webservice.task.like.entity.LikeMatchEntity;
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity;
import com.selledor.android.webservice.task.like.entity.PhotoItemEntity;
import com.selledor.android.webservice.task.search.entity.SearchConditionEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/*
  滑卡介面
 */
public class LikeCardFragment extends EmptyViewFragment implements View.OnClickListener, LikeListTask.LikeListResponseListener, LikeTask.LikeResponseListener, SwipeCardAdapter.OnCardActionListener, RejectDatingTask.RejectDatingResponseListener, SwipeCardLayoutManager.SwipeCardLayoutListener, BroadcastReceiverHelper.PhotoPositionListener, BroadcastReceiverHelper.LikeDislikeListener, BroadcastReceiverHelper.AccountBlockListener, BroadcastReceiverHelper.DataListRefreshListener, BroadcastReceiverHelper.NetworkChangeListener, BroadcastReceiverHelper.ApplyDatingSuccessListener, BroadcastReceiverHelper.DatingApplyFailListener, BroadcastReceiverHelper.StoryReadListener, BroadcastReceiverHelper.BadFriendListener, BroadcastReceiverHelper.DatingPointPurchaseListener, BroadcastReceiverHelper.LikeCountListener, BroadcastReceiverHelper.SearchSettingSaveListener, BroadcastReceiverHelper.TalleToListener {
    /**
     * View binding inflated once in onCreateView; every control below is reached through it, so it
     * must exist before initViews or any response callback updates the UI.
     */
    private FragmentLikeAllBinding binding;

    //喜歡資訊
    private final List likeItems = new ArrayList<>();

    //已滑過的卡片
    private final List viewedItems = new ArrayList<>();

    //喜歡失敗的會員資料
    private final List failedLikes = new ArrayList<>();

    //初始化資訊
    private InitEntity initEntity;

    //卡片管理器
    private SwipeCardLayoutManager swipeCardLayoutManager;

    //卡片適配器
    private SwipeCardAdapter cardAdapter;

    //分頁用的最後時間戳
    private String lastTimeStamp;

    //主執行緒
    private Handler uiHandler;

    //喜歡次數
    private int leftYesCount;

    //下次喜歡資格的時間
    private long freeLikeWaitTime;

    //是否已成功取得過列表
    private boolean responded;

    //是否由按鈕觸發滑動
    private boolean swipeInProgress = false;

    //是否忽略下一次喜歡廣播
    private boolean ignoreNextRemoval = false;

    //是否正在載入更多用戶
    private boolean loadingMore;

    //是否還有更多資料
    private boolean hasMore = true;

    //按喜歡次數統計
    private int likeCount;

    //優惠倒數計時器
    private CountDownTimer countDownTimer;

    //是否已購買交友點數
    private boolean datingPaymentConfirmed;

    //對話框
    private AlertDialog alertDialog;

    /**
     * Called with the index of a card that completed the like direction. Search-country cards are
     * checked first, then dating cards that carry dating data; a dating flag without dating data
     * falls through to the normal like path.
     */
    @Override
    public void onSwipeStateChanged(int index) {
        if (index < likeItems.size() && !likeItems.isEmpty()) {
            LikeItemEntity likeItemEntity = (LikeItemEntity) likeItems.get(index);
            LikeDatingItemEntity likeDatingItemEntity = likeItemEntity.getLikeDatingItemEntity();

            if (likeItemEntity.isSearchCountry()) {
                this.handleCountryLike(likeItemEntity.getSearchCountry());
            } else if (likeItemEntity.isDating() && likeDatingItemEntity != null) {
                this.handleDatingLike(index, likeDatingItemEntity, likeItemEntity);
            } else this.handleNormalLike(index);
        }
    }

    /**
     * Zeroing the end time makes updateCountDownView compute 0 × 1000 minus the current time, a
     * negative remainder, so the offer banner is hidden.
     */
    @Override
    public void onVipPurchased() {
        this.initEntity.setActivityCountDownTime(0L);
        this.updateCountDownView();
    }

    /**
     * Drops every loaded card and requests the first page with the saved search condition. The UI
     * is refreshed while likeItems is empty, so the bottom buttons, super-like and offer banner
     * hide before the loading view appears; hasMore is restored because a new condition starts
     * paging again. refreshAdapter does nothing before the adapter exists.
     */
    @Override
    public void onSearchSettingSaved() {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        this.likeItems.clear();
        this.setActionEnabled(false);
        this.refreshAdapter();
        this.updateControls();
        this.updateEmptyView();
        this.updateCountDownView();
        this.hasMore = true;
        this.showLoadingView();
        this.requestLikeList(SearchSettings.getInstance().getSearchCondition(), "");
    }

    /**
     * Updates the bottom bar and quota badge for the card at index. When direction is true, a
     * type-12 LikeTask is sent for the card's member; onLikeResponseSuccess answers it with a
     * sendCardBackDislike broadcast, and both error paths undo the swipe.
     */
    @Override
    public void onSwipeDirectionChanged(int index, boolean direction) {
        if (index >= likeItems.size()) {
            return;
        }

        this.updateCardState(index);
        this.updateQuotaBadge(index);

        LikeItemEntity likeItem = (LikeItemEntity) this.likeItems.get(index);
        String memberNumber = likeItem.getCounterPartId();
        if (direction) {
            // 取消進行中的請求
            this.cancelWebServiceTasks();
            this.requestLike(memberNumber, 12, "");
        }

        // 從喜歡失敗清單移除此會員
        CollectionsKt.removeAll(this.failedLikes, (Function1<LikeItemEntity, Boolean>) entity -> matchCounterPartId(memberNumber, entity));
    }

    /**
     * dragProgress is signed, negative toward dislike and positive toward like. From 0.5 onward a
     * like drag is checked against quota: dating cards need initEntity's count (not leftYesCount)
     * to reach the payment price unless points were bought; normal cards needing several likes
     * need that many; any other card needs at least one. A failed check stops dragging and opens
     * the matching screen.
     */
    @Override
    public void onCardDragged(int position, View targetView, float dragProgress, float dragDistance) {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        if (position >= 0 && !this.likeItems.isEmpty() && position < this.likeItems.size()) {
            LikeItemEntity likeItemEntity = (LikeItemEntity) this.likeItems.get(position);
            boolean datingCard = likeItemEntity.isDating();
            if (dragProgress >= 0.5F) {
                int needLikeCount = likeItemEntity.getNeedLikeQuota();
                LikeDatingItemEntity datingEntity = likeItemEntity.getLikeDatingItemEntity();

                if (datingCard && datingEntity != null) {
                    if ((this.initEntity == null || this.initEntity.getLeftYesCount() < datingEntity.getPaymentPrice()) && !this.datingPaymentConfirmed) {
                        this.getSwipeManager().setDragEnabled(false);
                        this.showPaymentPrompt();
                    }
                } else if (needLikeCount > 1 && needLikeCount > this.leftYesCount) {
                    this.getSwipeManager().setDragEnabled(false);
                    this.showQuotaDialog(getPhotoUrl(targetView, position), needLikeCount);
                } else if (this.leftYesCount <= 0) {
                    this.getSwipeManager().setDragEnabled(false);
                    this.showChargePrompt(targetView, position);
                }
            }

            // Overlays follow the drag: progress -0.3 gives dislike alpha 0.3 and like alpha 0,
            // while progress 0.6 gives dislike 0 and like (or the dating colour for dating cards)
            // 0.6.
            this.setDislikeAlpha(dragProgress < 0.0F ? -dragProgress : 0.0F);
            float likeAlpha = dragProgress > 0.0F ? dragProgress : 0.0F;

            //假如是交友卡片，改變交友顏色
            if (datingCard) {
                this.setDatingColorAlpha(likeAlpha);
            } else this.setLikeAlpha(likeAlpha);
        }
    }

    /**
     * Opens the clicked card's profile with the photo shown in its pager, so the profile can start
     * on that picture; the shared-element transition is used only when the card layout has the
     * photo image view.
     */
    @Override
    public void onCardClick(View targetView, int clickedIndex) {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        if (this.isRepeatedClick()) return;
        if (likeItems.isEmpty() || clickedIndex >= likeItems.size()) return;
        LikeItemEntity likeItemEntity = (LikeItemEntity) this.likeItems.get(clickedIndex);
        View photoImage = targetView.findViewById(R.id.adapterKnowHimNormalSwipeCard_photoImageView);
        int photoIndex = 0;
        String photoUrl = "";

        List<PhotoItemEntity> photoItemEntities = likeItemEntity.getPhotoItemEntityList();
        if (photoItemEntities != null && !photoItemEntities.isEmpty()) {
            CustomViewPager photoViewPager = (CustomViewPager) targetView.findViewById(R.id.adapterKnowHimNormalSwipeCard_photoViewPager);
            // The pager hides 200 ms after the click; onPhotoPositionChanged shows it again 150 ms
            // after the profile reports its photo position back.
            photoViewPager.postDelayed(()-> {
                hidePager(photoViewPager);
            }, 200L);

            // Without photos, photoIndex stays 0 and photoUrl empty; a pager index past the photo
            // list keeps the empty URL but still passes that index on.
            photoIndex = photoViewPager.getCurrentItem();
            if (photoIndex < photoItemEntities.size()) {
                PhotoItemEntity photoItemEntity = (PhotoItemEntity) photoItemEntities.get(photoIndex);
                photoUrl = photoItemEntity.getPictureUrl();
            }
        }

        UserProfileInputDataEntity profileInputData = new UserProfileInputDataEntity();
        profileInputData.setFromWherePageType(FromWherePageType.LIKE_CARD_PAGE.getPageType());
        profileInputData.setMemberId(likeItemEntity.getCounterPartNumber());
        profileInputData.setNickname(likeItemEntity.getNickName());
        profileInputData.setAge(likeItemEntity.getAge());
        profileInputData.setPhotoUrl(photoUrl);
        profileInputData.setPhotoPosition(photoIndex);
        if (photoImage != null) {
            ActivityNavigator.startUserProfileWithTransition(this.getActivity(), photoImage, profileInputData);
        } else ActivityNavigator.startUserProfile(this.getActivity(), profileInputData);
    }

    /**
     * Removes index 0 regardless of topPosition, keeping likeItems aligned with the cards the
     * adapter still shows; the notify call must come after the removal so the adapter sees the
     * shorter list.
     */
    @Override
    public void onCardSwiped(int topPosition) {
        if (likeItems.isEmpty()) {
            return;
        }

        this.likeItems.remove(0);
        if (this.cardAdapter != null) {
            this.cardAdapter.notifyItemRemoved(0);
        }
    }

    @Override
    public void onSwipeStart(int index) {

    }

    /**
     * Dislike-side counterpart of onSwipeStateChanged: country cards send a country dislike
     * action, dating cards with dating data send a reject request, and all other cards take the
     * normal dislike path with its optional confirmation dialog.
     */
    @Override
    public void onSwipeEnd(int index) {
        if (index < likeItems.size() && !likeItems.isEmpty()) {
            LikeItemEntity likeItemEntity = (LikeItemEntity) likeItems.get(index);
            LikeDatingItemEntity likeDatingItemEntity = likeItemEntity.getLikeDatingItemEntity();

            if (likeItemEntity.isSearchCountry()) {
                this.handleCountryDislike(index);
            } else if (likeItemEntity.isDating() && likeDatingItemEntity != null) {
                this.rejectDating(index, likeItemEntity.getCounterPartId());
            } else this.handleNormalDislike(index);
        }
    }

    /**
     * Called when the manager has no cards left. While a dialog is showing, the reload is left to
     * its confirm button, since both confirm handlers call resetAndReload once getCurrentIndex is
     * 0 or less.
     */
    @Override
    public void onStackEmpty() {
        //顯示對話框中時不重新載入，等待對話框關閉後在進行載入
        if (alertDialog != null && alertDialog.isShowing()) return;
        this.resetAndReload();
    }

    /**
     * Same reset as onSearchSettingSaved except that hasMore keeps its value; the first page is
     * then requested again with the stored search condition.
     */
    @Override
    protected void onRetry() {
        this.likeItems.clear();
        this.setActionEnabled(false);
        this.refreshAdapter();
        this.updateControls();
        this.updateEmptyView();
        this.updateCountDownView();
        this.showLoadingView();
        this.requestLikeList(SearchSettings.getInstance().getSearchCondition(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //第一次建立時才載入
        if (this.getContentView()==null) {
            this.binding = FragmentLikeAllBinding.inflate(inflater, container, false);
            setContentView(binding.getRoot());
            this.setTargetViewId(binding.contentContainer.getId());
            // Paired with the field: only a success callback sets it, which gates the empty-stack
            // reload in onNetworkChanged.
            responded = false;

            // Init data and the first page are set up only on first creation; a recreated view
            // reuses the kept content view. The listener is added below on every creation, as
            // onDestroyView removes it.
            this.uiHandler = new Handler();
            // Order matters: quota is loaded and initViews creates the swipe manager and buttons
            // before the first request, whose callbacks rely on getSwipeManager, binding and
            // uiHandler.
            this.loadInitEntity();
            this.initViews();
            this.showLoadingView();
            this.cancelWebServiceTasks();
            this.requestLikeList(SearchSettings.getInstance().getSearchCondition(),"" );
        }
        BroadcastReceiverHelper.addListener(this);
        return this.getContentView();
    }

    //取消監聽
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastReceiverHelper.removeListener(this);
        // The timer is cancelled and cleared so startCountDown can build a fresh one once the view
        // exists again; a leftover timer would make it return early.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    /**
     * Restarting callers pass the stored search condition with an empty timestamp; paging callers
     * pass null with lastTimeStamp. Results come back through the onLikeListResponse callbacks.
     */
    public void requestLikeList(SearchConditionEntity searchCondition, String timestamp) {
        LikeListTask task = new LikeListTask(this, searchCondition, timestamp);
        this.startWebServiceTask(task);
    }

    /**
     * Merges one page into the stack: saves the returned search condition, records the paging
     * timestamp, drops cards already shown or already swiped, appends the rest and refreshes the
     * controls for the top card.
     */
    @Override
    public void onLikeListResponseSuccess(LikeListDataEntity result, boolean hasMore, boolean isFirstPage) {
        this.responded = true;
        this.loadingMore = false;
        SearchSettings.getInstance().setSearchCondition(result.getCondition());

        List likeItemEntities = result.getLikeItems();
        if (isFirstPage) {
            this.viewedItems.clear();
        }

        // Read from the last received item before duplicates are removed, so paging moves past
        // this page even when all of its items turn out to be duplicates.
        this.lastTimeStamp = ((LikeItemEntity) likeItemEntities.get(likeItemEntities.size() - 1)).getTimeStamp();
        this.hasMore = hasMore;

        // 移除已存在的重覆資料
        CollectionsKt.removeAll(likeItemEntities, CollectionsKt.filter(likeItemEntities, (Function1<LikeItemEntity, Boolean>) entity1 -> this.isAlreadyListed(entity1)));

        // An empty stack gets a full refresh, which also resets the swipe manager; otherwise only
        // the appended range is notified, starting at the old size, so with 3 cards and 2 new ones
        // positions 3 and 4 are inserted.
        boolean initAdapter = this.likeItems.isEmpty();
        int insertStart = this.likeItems.size();
        this.likeItems.addAll(likeItemEntities);

        if (initAdapter) {
            this.refreshAdapter();
        } else if (this.cardAdapter != null) {
            this.cardAdapter.notifyItemRangeInserted(insertStart, likeItemEntities.size());
        }

        this.showTargetView();
        // Builds the adapter over likeItems on the first successful page only; later calls return
        // at once because the adapter exists.
        this.setupRecyclerView();
        this.updateControls();
        this.updateEmptyView();
        this.updateCountDownView();
        this.updateCardState(this.getSwipeManager().getTopPosition());
        this.updateQuotaBadge(this.getSwipeManager().getTopPosition());
        // Media for the top card starts one second later through syncPhotoPosition.
        this.uiHandler.postDelayed(this::syncPhotoPosition, 1000L);
    }

    /**
     * An empty page ends paging and shows the empty state only when the manager's current index is
     * 0 or less; with cards still on screen it only clears the loading flag. The preload flag is
     * cleared in every case so resetAndReload may post a request again.
     */
    @Override
    public void onLikeListResponseNoResults(SearchConditionEntity searchCondition, boolean isFirstPage) {
        this.loadingMore = false;
        SearchSettings.getInstance().setSearchCondition(searchCondition);

        if (this.getSwipeManager().getCurrentIndex() <= 0) {
            this.hasMore = false;
            this.showTargetView();
            this.updateControls();
            this.updateEmptyView();
            this.updateCountDownView();
            this.showEmptyState();

        }

        this.getSwipeManager().setPreloadRequested(false);
    }

    /**
     * With a current index of 0 or less, paging stops: showUnexpectedErrorHintMessage selects the
     * base empty view with the server text, otherwise the empty-state layout appears and the text
     * is toasted. Cards still on screen are left alone.
     */
    @Override
    public void onLikeListResponseError(int code, String systemDescription, boolean showUnexpectedErrorHintMessage) {
        this.loadingMore = false;
        this.getSwipeManager().setPreloadRequested(false);

        if (this.getSwipeManager().getCurrentIndex() <= 0) {
            this.hasMore = false;
            if (showUnexpectedErrorHintMessage) {
                this.showEmptyView(systemDescription);
            } else {
                this.showTargetView();
                this.updateControls();
                this.updateEmptyView();
                this.updateCountDownView();
                this.showEmptyState();
                // This check guards only the toast; the view updates above have already run.
                if (this.getActivity() == null || this.getActivity().isFinishing()) return;
                Toast.makeText(this.getActivity(), systemDescription, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * With a current index of 0 or less, paging stops and the error view appears, flagged true for
     * follow-up pages and false for the first; a failure while cards remain only clears the
     * loading and preload flags.
     */
    @Override
    public void onLikeListResponseNetworkError(ErrorType errorType, boolean isFirstPage) {
        this.loadingMore = false;

        if (this.getSwipeManager().getCurrentIndex() <= 0) {
            this.hasMore = false;
            this.showErrorView(errorType, !isFirstPage);
        }

        this.getSwipeManager().setPreloadRequested(false);
    }

    /**
     * likeType travels through to the response callbacks, which branch on it: onCardProcessed
     * sends 10 for likes and 11 for dislikes, onSwipeDirectionChanged sends 12, and
     * onNetworkChanged resends 10 or 11.
     */
    public void requestLike(String memberNumber, int likeType, String photoUrl) {
        LikeTask task = new LikeTask(this, memberNumber, likeType, "appCard", photoUrl);
        this.startWebServiceTask(task);
    }

    /**
     * For type 10 it copies the returned quota, wait time and button type into initEntity and
     * AccountManager, may open the like-message screen, broadcasts a profile change, restores the
     * local quota when it had run out, opens the match screen and logs an event. Type 11 only
     * logs, type 12 broadcasts the member. Afterwards an empty stack is reloaded and types 10 and
     * 11 advance the ad counter.
     */
    @Override
    public void onLikeResponseSuccess(String memberNumber, int likeType, LikeResponseEntity result, String photoUrl) {
        this.dismissProgressDialog();
        this.showTargetView();
        Context context = AppPreferences.getInstance().getContext();
        switch (likeType) {
            case 10:
                if (this.initEntity != null) {
                    this.initEntity.setLeftYesCount(result.getLeftYesCount());
                    this.initEntity.setFreeLikeWaitTime(result.getFreeLikeWaitTime());
                    this.initEntity.setShowFreeLikeButtonType(result.getShowFreeLikeButtonType());
                    AccountManager.getInstance().setInitEntity(this.initEntity);
                }

                this.freeLikeWaitTime = result.getFreeLikeWaitTime();

                // The message screen opens only when the server flags a custom message and
                // CustomMessageManager reports neither dirty nor changed.
                if (result.getCustomMsg() == 1) {
                    if (!CustomMessageManager.getInstance().isDirty()) {
                        if (!CustomMessageManager.getInstance().isChanged()) {
                            this.openLikeMessage(memberNumber, result.isTodayUseMsg(), photoUrl);
                        }
                    }
                }

                this.openPurchaseScreen();

                // The local quota is replaced only when it was used up, a wait time is pending and
                // the server reports a non-zero count; the reverse button is then enabled again.
                if (this.leftYesCount <= 0 && this.freeLikeWaitTime != 0L && result.getLeftYesCount() != 0) {
                    this.leftYesCount = result.getLeftYesCount();
                    this.getSwipeManager().setReverseEnabled(true);
                }

                if (result.getLikeMatchEntity() != null && result.getLikeMatchEntity().getShowLikeMatchType() == 1) {
                    this.showMatch(result.getLikeMatchEntity());
                }

                FirebaseAnalytics.getInstance(context).logEvent("SR_Like", FirebaseAnalyticsHelper.createUserBundle(true));
                break;
            case 11:
                FirebaseAnalytics.getInstance(context).logEvent("SR_Unlike", FirebaseAnalyticsHelper.createUserBundle(true));
                break;
            case 12:
                this.openUrl(memberNumber);
                break;
            default:
                break;
        }

        if (this.likeItems.isEmpty()) {
            this.showLoadingView();
            // Skipped while loadingMore is set, so it cannot overlap a paging request started by
            // onStackRunningLow.
            if (!this.loadingMore) {
                this.requestLikeList(SearchSettings.getInstance().getSearchCondition(), "");
            }
        }

        // Ad schedule: with showAdFirstIndex 3 and showAdLastIndex 5, the interstitial shows when
        // likeCount reaches 3, then at 8, 13 and so on, because (8 − 3) % 5 is 0.
        if (likeType == 10 || likeType == 11) {
            ++this.likeCount;

            // A match takes back this response's increment, so matched likes do not move the ad
            // schedule.
            if (result.getLikeMatchEntity() != null && result.getLikeMatchEntity().getShowLikeMatchType() == 1) {
                --this.likeCount;
            } else if (result.getLikeAdEntity() != null && result.getLikeAdEntity().getShowLikeAdType() == 1) {
                if (result.getLikeAdEntity().getShowAdFirstIndex() == this.likeCount) {
                    this.showInterstitialAd();
                } else if ((this.likeCount - result.getLikeAdEntity().getShowAdFirstIndex()) % result.getLikeAdEntity().getShowAdLastIndex() == 0) {
                    this.showInterstitialAd();
                }
            }
        }
    }

    /**
     * Return code -64 stops dragging, restores it 600 ms later through resetSwipeState and opens
     * the upgrade prompt with type 12. Other codes: a failed type 10 with no quota and no wait
     * time sends an empty type-10 request, and a failed type 12 re-enables the back button and
     * undoes the swipe; the server text is then toasted.
     */
    @Override
    public void onLikeResponseError(LikeResponseEntity resultEntity, int likeType) {
        this.dismissProgressDialog();
        this.showTargetView();

        if (resultEntity.getReturnCode() == -64) {
            this.getSwipeManager().setDragEnabled(false);
            uiHandler.postDelayed(() -> resetSwipeState(), 600L);

            this.openProfileDetail(12, 0);
        }

        else {
            if (likeType == 10) {
                if (this.leftYesCount <= 0 && this.freeLikeWaitTime == 0L) {
                    this.requestLike("", 10, "");
                }
            } else if (likeType == 12) {
                this.setActionEnabled(true);
                this.getSwipeManager().undo();
            }

            if (this.getActivity() == null || this.getActivity().isFinishing()) return;

            // Code -15 carries the server's quota and wait time, which replace the local fields
            // and are written to the shared InitEntity.
            if (resultEntity.getReturnCode() == -15) {
                this.leftYesCount = resultEntity.getLeftYesCount();
                this.freeLikeWaitTime = resultEntity.getFreeLikeWaitTime();
                AccountManager.getInstance().getInitEntity().setLeftYesCount(this.leftYesCount);
                AccountManager.getInstance().getInitEntity().setFreeLikeWaitTime(this.freeLikeWaitTime);
            }
            Toast.makeText(this.getActivity(), resultEntity.getSystemDescription(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Types 10 and 11 keep the card in failedLikes so onNetworkChanged can resend it with type 10
     * or 11 chosen by the entity's isLike flag; type 12 is not queued, so its swipe is undone
     * instead.
     */
    @Override
    public void onLikeResponseNetworkError(ErrorType errorType, LikeItemEntity likeItemEntity, int likeType) {
        this.dismissProgressDialog();

        switch (likeType) {
            case 10:
            case 11:
                this.showErrorView(errorType, false);
                this.failedLikes.add(likeItemEntity);
                break;
            case 12:
                this.showErrorView(errorType, true);
                this.setActionEnabled(true);
                this.getSwipeManager().undo();
                break;
            default:
                break;
        }
    }

    public void requestRejectDating(String memberNumber) {
        RejectDatingTask task = new RejectDatingTask(this, memberNumber);
        this.startWebServiceTask(task);
    }

    @Override
    public void onRejectDatingResponseSuccess() { }

    @Override
    public void onRejectDatingResponseError(int code, String systemDescription) {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        Toast.makeText(this.getActivity(), systemDescription, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRejectDatingResponseNetworkError(ErrorType errorType) {
        this.showErrorView(errorType, false);
    }

    /**
     * Dragging is restored here because the quota, payment and -64 paths turn it off before
     * opening another screen; the reverse button follows the current local quota.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.getSwipeManager().setDragEnabled(true);
        this.getSwipeManager().setReverseEnabled(this.leftYesCount > 0);
    }

    /**
     * Applies the photo position returned by the profile screen to the top card's pager, but only
     * when the broadcast member id matches the top card's counterpart number; the pager hidden by
     * onCardClick shows again 150 ms later, and playback is re-synced.
     */
    @Override
    public void onPhotoPositionChanged(Intent intent) {
        String data = intent.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY");
        View targetView = this.getSwipeManager().getTopView();
        if (targetView == null || StringUtils.isEmpty(data)) {
            return;
        }

        int currentPosition = this.getSwipeManager().getTopPosition();
        if (currentPosition < 0 || currentPosition >= this.likeItems.size()) {
            return;
        }
        LikeItemEntity targetLikeItem = (LikeItemEntity) this.likeItems.get(currentPosition);

        //將JSON解開成物件
        UserProfileInputDataEntity inputData = new Gson().fromJson(data, UserProfileInputDataEntity.class);

        //只處理目前卡片的會員
        if (!StringUtils.isSameIgnoreCase(targetLikeItem.getCounterPartNumber(), inputData.getMemberId())) return;
        CustomViewPager photoViewPager = (CustomViewPager) this.getSwipeManager().getTopView().findViewById(R.id.adapterKnowHimNormalSwipeCard_photoViewPager);
        if (photoViewPager != null) {
            photoViewPager.postDelayed(() -> showPager(photoViewPager), 150L);
            photoViewPager.setCurrentItem(inputData.getPhotoPosition(), false);
            this.syncPhotoPosition();
        }
    }

    /**
     * Steps the pager back one photo; on the first photo the index stays put and the card tilts
     * left instead, e.g. current item 0 gives selectPosition 0.
     */
    @Override
    public void onLeftClick(View targetView, CustomViewPager container) {
        if (container != null && container.getVisibility() != View.GONE) {
            int selectPosition = container.getCurrentItem() > 0 ? container.getCurrentItem() - 1 : container.getCurrentItem();
            if (selectPosition == container.getCurrentItem()) {
                this.animateRotation(targetView, true);
            } else {
                container.setCurrentItem(selectPosition, false);
                this.syncPhotoPosition();
            }
        }
    }

    /**
     * Steps forward one photo; on the last one, e.g. item 3 of 4, selectPosition stays 3 and the
     * card tilts right. A pager without an adapter is ignored.
     */
    @Override
    public void onRightClick(View targetView, CustomViewPager container) {
        if (container != null && container.getVisibility() != View.GONE && container.getAdapter() != null) {
            int selectPosition = container.getCurrentItem() == container.getAdapter().getCount() - 1 ? container.getCurrentItem() : container.getCurrentItem() + 1;
            if (selectPosition == container.getCurrentItem()) {
                this.animateRotation(targetView, false);
            } else {
                container.setCurrentItem(selectPosition, false);
                this.syncPhotoPosition();
            }

        }
    }

    /**
     * Opens the story viewer for the card at cardIndex: photoIndex is bounds-checked against the
     * card's story list and passed as the selected story, and the card's first photo becomes the
     * member picture.
     */
    @Override
    public void onPhotoPageSelected(int cardIndex, int photoIndex) {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        if (!likeItems.isEmpty() && cardIndex >= 0 && cardIndex < likeItems.size()) {
            LikeItemEntity likeItemEntity = (LikeItemEntity) likeItems.get(cardIndex);
            List storyItemEntities = likeItemEntity.getStoryItemEntityList();
            if (storyItemEntities != null && !storyItemEntities.isEmpty() && photoIndex >= 0 && photoIndex < storyItemEntities.size()) {
                StoryMemberItemEntity storyMemberInputEntity = new StoryMemberItemEntity();
                storyMemberInputEntity.setEncodeId(likeItemEntity.getCounterPartId());
                storyMemberInputEntity.setMemberId(likeItemEntity.getCounterPartNumber());
                storyMemberInputEntity.setNickName(likeItemEntity.getNickName());
                storyMemberInputEntity.setAge(likeItemEntity.getAge());
                storyMemberInputEntity.setPic(getFirstPhotoUrl(likeItemEntity));
                storyMemberInputEntity.setSelectPosition(photoIndex);
                storyMemberInputEntity.setStoryItemEntityList(storyItemEntities);
                List storyMembers = Collections.singletonList(storyMemberInputEntity);
                ActivityNavigator.startStoryContent(this.getActivity(), storyMembers, 0);
            }
        }
    }

    /**
     * Marks the broadcast story as read on the top card and refreshes that one row of the card's
     * feed list. Stories match by id ignoring case; when the id is empty, the top card is missing
     * or no story matches, the method returns without changes.
     */
    @Override
    public void onStoryRead(Intent intent) {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        if (intent == null) return;
        String storyId = intent.getStringExtra("OUTPUT_STRING_STORY_ID");

        int adapterPosition = this.getSwipeManager().getTopPosition();

        if (StringUtils.isEmpty(storyId)) {
            return;
        }

        //尋找單張卡片
        LikeItemEntity likeItemEntity = (LikeItemEntity) ListUtils.getOrNull(this.likeItems, adapterPosition);
        if (likeItemEntity == null) {
            return;
        }

        //尋找卡片上的單一故事
        List storyItemEntities = likeItemEntity.getStoryItemEntityList();
        int targetStoryIndex = ListUtils.indexOfFirstMatch(storyItemEntities, (Function1<StoryItemEntity, Boolean>) storyItem -> matchStoryId(storyId, storyItem));

        StoryItemEntity targetStoryItem = (StoryItemEntity) ListUtils.getOrNull(storyItemEntities, targetStoryIndex);
        if (targetStoryItem == null) {
            return;
        }

        targetStoryItem.setStoryRead(1);
        View targetView = this.swipeCardLayoutManager.getTopView();

        if (targetView != null) {
            //取得CustomRecyclerView
            CustomRecyclerView customRecyclerView = (CustomRecyclerView) targetView.findViewById(R.id.adapterKnowHimNormalSwipeCard_feedRecyclerView);
            if (customRecyclerView != null) {
                RecyclerView.Adapter adapter = customRecyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyItemChanged(targetStoryIndex);
                }
            }
        }
    }

    /**
     * Removes the first card whose counterpart number matches the broadcast member id. position is
     * counted alongside the iterator, and the loop breaks right after removing so the iterator is
     * never advanced over the changed list.
     */
    @Override
    public void onBadFriendAdded(Intent intent) {
        if (!this.likeItems.isEmpty() && intent != null && this.cardAdapter != null) {
            String memberId = intent.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
            int position = 0;

            for (Iterator iterator = this.likeItems.iterator(); iterator.hasNext(); ++position) {
                LikeItemEntity likeItemEntity = (LikeItemEntity) iterator.next();
                if (StringUtils.isSameIgnoreCase(likeItemEntity.getCounterPartNumber(), memberId)) {
                    this.likeItems.remove(position);
                    this.cardAdapter.notifyItemRemoved(position);
                    this.updateCardState(this.getSwipeManager().getTopPosition());
                    this.updateQuotaBadge(this.getSwipeManager().getTopPosition());
                    break;
                }
            }

        }
    }

    /**
     * Reloads quota from AccountManager, then removes the card whose counterpart number or id
     * matches the broadcast. When ignoreNextRemoval is set, or the list, member id or adapter is
     * missing, nothing is removed and the flag is cleared, so a broadcast sent by this fragment's
     * own onCardProcessed is skipped once.
     */
    @Override
    public void onLikeDislikeSucceeded(Intent intent) {
        String memberId = intent.getStringExtra("OUTPUT_STRING_MEMBER_ID");
        this.loadInitEntity();

        if (!this.ignoreNextRemoval && !this.likeItems.isEmpty() && !StringUtils.isEmpty(memberId) && this.cardAdapter != null) {
            int position = 0;

            for (Iterator iterator = this.likeItems.iterator(); iterator.hasNext(); ++position) {
                LikeItemEntity likeItemEntity = (LikeItemEntity) iterator.next();
                if (!StringUtils.isSameIgnoreCase(likeItemEntity.getCounterPartNumber(), memberId) && !StringUtils.isSameIgnoreCase(likeItemEntity.getCounterPartId(), memberId)) {
                    continue;
                }

                this.likeItems.remove(position);
                this.cardAdapter.notifyItemRemoved(position);
                if (position == 0) {
                    this.setActionEnabled(false);
                }

                // No cards left, or a single card with the top position past 0, means the stack is
                // cleared and either the next page is requested from lastTimeStamp or, with no
                // more pages, the empty state shows; one card at top position 1 takes this branch.
                if (this.likeItems.isEmpty() || this.likeItems.size() == 1 && this.getSwipeManager().getTopPosition() != 0) {
                    this.likeItems.clear();
                    this.refreshAdapter();

                    if (this.hasMore && !StringUtils.isEmpty(this.lastTimeStamp)) {
                        this.showLoadingView();
                        this.requestLikeList(null, this.lastTimeStamp);
                    } else {
                        this.updateControls();
                        this.updateEmptyView();
                        this.updateCountDownView();
                        this.showEmptyState();
                    }
                } else {
                    this.updateCardState(this.getSwipeManager().getTopPosition());
                    this.updateQuotaBadge(this.getSwipeManager().getTopPosition());
                }
                break;
            }
        } else {
            this.ignoreNextRemoval = false;
        }
    }

    /**
     * Removes the card whose dating id matches the broadcast and applies the same refill rule as
     * onLikeDislikeSucceeded: refill when empty, or when one card remains with the top position
     * past 0.
     */
    @Override
    public void onDatingApplySucceeded(Intent intent) {
        String datingId = intent.getStringExtra("INTENT_OUTPUT_STING_DATING_ID");
        if (StringUtils.isEmpty(datingId)) {
            return;
        }

        if (!this.likeItems.isEmpty() && this.cardAdapter != null) {
            Iterator iterator = this.likeItems.iterator();

            LikeItemEntity likeItemEntity;
            LikeDatingItemEntity datingEntity;
            // Walks cards until one has dating data with a matching id, returning quietly when
            // none does.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                likeItemEntity = (LikeItemEntity) iterator.next();
                datingEntity = likeItemEntity.getLikeDatingItemEntity();
            } while (datingEntity == null || !StringUtils.isSameIgnoreCase(datingId, datingEntity.getDatingId()));

            int index = this.likeItems.indexOf(likeItemEntity);
            this.likeItems.remove(index);
            this.cardAdapter.notifyItemRemoved(index);
            if (index == 0) {
                this.setActionEnabled(false);
            }

            if (!this.likeItems.isEmpty() && (this.likeItems.size() != 1 || this.getSwipeManager().getTopPosition() == 0)) {
                this.updateCardState(this.getSwipeManager().getTopPosition());
                this.updateQuotaBadge(this.getSwipeManager().getTopPosition());
            } else {
                this.likeItems.clear();
                this.refreshAdapter();
                if (this.hasMore && !StringUtils.isEmpty(this.lastTimeStamp)) {
                    this.showLoadingView();
                    this.requestLikeList(null, this.lastTimeStamp);
                } else {
                    this.updateControls();
                    this.updateEmptyView();
                    this.updateCountDownView();
                    this.showEmptyState();
                }
            }

        }
    }

    /**
     * Only a failure reported from this page calls setSwipeEnabled(false), the same call the
     * dialog cancel handlers make.
     */
    @Override
    public void onDatingApplyFailed(Intent intent) {
        boolean isLikeCardPage = intent.getBooleanExtra("INTENT_OUTPUT_BOOLEAN_IS_LIKE_CARD_PAGE", false);
        if (isLikeCardPage) {
            this.getSwipeManager().setSwipeEnabled(false);
        }

    }

    /**
     * With points bought, the price check passes, and handleDatingSwipeRight runs again for the
     * top card.
     */
    @Override
    public void onDatingPointPurchased() {
        this.datingPaymentConfirmed = true;
        this.handleDatingSwipeRight();
    }

    /**
     * Once a network is available again, queued failed likes are resent first; only when none were
     * queued does it reload, and then only when a page had loaded and the stack is empty, or one
     * card remains with the top position past 0.
     */
    @Override
    public void onNetworkChanged() {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        Object systemService = this.getActivity().getSystemService("connectivity");
        if (systemService == null) return;

        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && (networkInfo.isAvailable() || networkInfo.isConnectedOrConnecting())) {
            if (!this.failedLikes.isEmpty()) {
                List resentLikes = new ArrayList();
                Iterator iterator = this.failedLikes.iterator();

                while (iterator.hasNext()) {
                    LikeItemEntity likeEntity = (LikeItemEntity) iterator.next();
                    PhotoItemEntity photoItemEntity = (PhotoItemEntity) ListUtils.getOrNull(likeEntity.getPhotoItemEntityList(), 0);
                    this.requestLike(likeEntity.getCounterPartId(), likeEntity.isLike() ? 10 : 11, photoItemEntity == null ? "" : photoItemEntity.getPictureMinUrl());
                    resentLikes.add(likeEntity);
                }

                // Resent entries are removed after the loop, because removing from failedLikes
                // while iterating it would break the iterator; a resend that fails again is added
                // back by onLikeResponseNetworkError.
                this.failedLikes.removeAll(resentLikes);
            } else if (this.likeItems.isEmpty() && this.responded || this.likeItems.size() == 1 && this.getSwipeManager().getTopPosition() != 0) {
                this.likeItems.clear();
                this.refreshAdapter();
                this.showLoadingView();
                this.requestLikeList(SearchSettings.getInstance().getSearchCondition(), "");
            }
        }

    }

    /**
     * Prefetches the next page when the manager reports few cards left. loadingMore stays set
     * until a list callback arrives.
     */
    @Override
    public void onStackRunningLow() {
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            if (this.hasMore && !StringUtils.isEmpty(this.lastTimeStamp)) {
                this.loadingMore = true;

                this.requestLikeList(null, this.lastTimeStamp);
            }

        }
    }

    /**
     * Applies an account status change to the card whose counterpart number equals the block
     * item's member id; a member id of "0" is ignored. A negative status or status 2 removes the
     * card with the usual refill rule, any other positive status updates the first photo URL and
     * nickname, and status 0 changes nothing.
     */
    @Override
    public void onAccountBlocked(Intent intent) {
        if (!this.likeItems.isEmpty() && this.cardAdapter != null) {
            String blockItemJson = intent.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON");
            BlockAccountItemEntity blockItem = new Gson().fromJson(blockItemJson, BlockAccountItemEntity.class);
            if (blockItem == null) {
                return;
            }

            String memberId = String.valueOf(blockItem.getMemberId());
            if (StringUtils.isSameIgnoreCase(memberId, "0")) {
                return;
            }

            Iterator iterator = this.likeItems.iterator();

            LikeItemEntity likeItem;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                likeItem = (LikeItemEntity) iterator.next();
            } while (!StringUtils.isSameIgnoreCase(likeItem.getCounterPartNumber(), memberId));

            int index = this.likeItems.indexOf(likeItem);
            if (blockItem.getStatus() < 0 || blockItem.getStatus() == 2) {
                this.likeItems.remove(index);
                this.cardAdapter.notifyItemRemoved(index);
                if (index == 0) {
                    this.setActionEnabled(false);
                }

                if (!this.likeItems.isEmpty() && (this.likeItems.size() != 1 || this.getSwipeManager().getTopPosition() == 0)) {
                    this.updateCardState(this.getSwipeManager().getTopPosition());
                    this.updateQuotaBadge(this.getSwipeManager().getTopPosition());
                } else {
                    this.likeItems.clear();
                    this.refreshAdapter();
                    if (this.hasMore && !StringUtils.isEmpty(this.lastTimeStamp)) {
                        this.showLoadingView();
                        this.requestLikeList(null, this.lastTimeStamp);
                    } else {
                        this.updateControls();
                        this.updateEmptyView();
                        this.updateCountDownView();
                        this.showEmptyState();
                    }
                }
            } else {
                if (blockItem.getStatus() > 0) {
                    PhotoItemEntity photoItemEntity = (PhotoItemEntity) ListUtils.getOrNull(likeItem.getPhotoItemEntityList(), 0);
                    if (photoItemEntity != null) {
                        photoItemEntity.setPictureUrl(blockItem.getPic());
                    }

                    likeItem.setNickName(blockItem.getNickname());
                    // With the top position at 1 or more, the item at index 0 is dropped too
                    // before refreshAdapter resets the swipe manager to the remaining list.
                    if (this.getSwipeManager().getTopPosition() >= 1) {
                        this.likeItems.remove(0);
                        this.cardAdapter.notifyItemRemoved(0);
                        this.setActionEnabled(false);
                    }

                    this.refreshAdapter();
                }
            }
        }
    }

    /**
     * Handled exactly like a saved search setting: full reset and first-page request.
     */
    @Override
    public void onDataListRefreshed() {
        this.onSearchSettingSaved();
    }

    /**
     * Opens dating registration for the card's dating id; cards without dating data are ignored.
     */
    @Override
    public void onDatingItemClick(int position) {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        if (!this.likeItems.isEmpty() && position < this.likeItems.size()) {
            LikeItemEntity likeItem = (LikeItemEntity) this.likeItems.get(position);
            if (likeItem.getLikeDatingItemEntity() == null) return;
            ActivityNavigator.startDatingRegistration(this.getActivity(), likeItem.getLikeDatingItemEntity().getDatingId());
        }
    }

    /**
     * Only the quota fields are refreshed; buttons and badges change on their next update.
     */
    @Override
    public void onLikeCountChanged() {
        this.loadInitEntity();
    }

    /**
     * Bottom-bar dispatch: back goes to handleBackSwipe, dislike and like to onSwipeButton, the
     * offer banner pulses before navigating, the dating button runs the dating price check and
     * super-like opens its own flow.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragmentLikeAll_dislikeBackImageView:
                this.handleBackSwipe();
                break;
            case R.id.fragmentLikeAll_dislikeImageView:
                this.onSwipeButton(false);
                break;
            case R.id.fragmentLikeAll_likeFrameLayout:
                this.onSwipeButton(true);
                break;
            case R.id.fragmentLikeAll_offerLinearLayout:
                this.animateOfferPulse(view);
                break;
            case R.id.fragmentLikeAll_datingFrameLayout:
                this.handleDatingSwipeRight();
                break;
            case R.id.fragmentLikeAll_superLikeImageView:
                this.onSuperLikeClick();
                break;
            default:
                break;
        }

    }

    /**
     * Creates the layout manager lazily with this fragment as listener; without a live activity it
     * stays null, and getSwipeManager then returns null.
     */
    private void initSwipeManager() {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        if (swipeCardLayoutManager == null) {
            swipeCardLayoutManager = new SwipeCardLayoutManager(this.getActivity(), this);
        }
    }

    /**
     * When AccountManager has no InitEntity, the previous quota and wait time are kept.
     */
    private void loadInitEntity() {
        this.initEntity = AccountManager.getInstance().getInitEntity();
        if (this.initEntity != null) {
            this.leftYesCount = this.initEntity.getLeftYesCount();
            this.freeLikeWaitTime = this.initEntity.getFreeLikeWaitTime();
        }

    }

    /**
     * Attaches the swipe manager and an adapter that reads likeItems directly, so later list edits
     * need only notify calls. Each card gets a bottom margin of 94 dp converted to pixels.
     */
    private void setupRecyclerView() {
        if (this.getActivity() == null || this.getActivity().isFinishing() || cardAdapter != null) return;
        RecyclerView recyclerView = binding.swipeCardRecyclerView;
        recyclerView.setLayoutManager(this.getSwipeManager());
        cardAdapter = new SwipeCardAdapter(this.getActivity(), this, this.getSwipeManager().getTouchListener(), this.likeItems);
        cardAdapter.setShowExtraTags(true);
        cardAdapter.setMarginBottom(DisplayUtil.dpToPx(this.getActivity(), 94));
        recyclerView.setAdapter(cardAdapter);
    }

    private void initViews() {
        this.initSwipeManager();
        this.setupActionButton();
        this.updateControls();
        this.updateEmptyView();
    }

    /**
     * The back button starts disabled; onCardProcessed enables it after dislikes, and type-12
     * failures enable it too.
     */
    private void setupActionButton() {
        this.binding.dislikeBackImageView.setOnClickListener(this);
        this.binding.dislikeBackImageView.setEnabled(false);
    }

    /**
     * The empty state's action button opens the search settings screen.
     */
    private void showEmptyState() {
        this.showEmptyStateView(0, R.string.selledor_tstring00000995, R.string.selledor_tstring00000996, R.string.selledor_tstring00000298, view -> onSearchSettingsClick(view));
    }

    /**
     * Both lists compare counterpart ids ignoring case; a Boolean is returned so the method can
     * serve as a Kotlin Function1 result.
     */
    private Boolean isAlreadyListed(LikeItemEntity entity) {
        return CollectionsKt.any(this.likeItems, (Function1<LikeItemEntity, Boolean>) like -> isSameCounterPart(entity, like))
                || CollectionsKt.any(this.viewedItems, (Function1<LikeItemEntity, Boolean>) like -> isSameCounterPartEntity(entity, like));
    }

    /**
     * Sets the bottom bar from the item at index 0 rather than the top position: the like button
     * for normal cards, the dating button for dating cards, dislike whenever any card exists. The
     * dating prompt shows for dating cards when no prompt time is stored or isYesterday holds.
     * INVISIBLE keeps the like button's space in the layout, while the others use GONE.
     */
    private void updateControls() {
        boolean isEmpty = this.likeItems.isEmpty();
        boolean listEmpty = this.likeItems.isEmpty();
        boolean isDating = false;
        if (!listEmpty) {
            isDating = ((LikeItemEntity) this.likeItems.get(0)).isDating();
        }

        long promptTime = AccountManager.getInstance().getLikeCardPromptTime();
        boolean showPrompt = isDating && (promptTime == 0L || this.isYesterday(promptTime));

        FragmentLikeAllBinding likeAllBinding = this.binding;
        View likeFrameLayout = likeAllBinding.likeFrameLayout;
        View dislikeImageView = likeAllBinding.dislikeImageView;
        View datingFrameLayout = likeAllBinding.datingFrameLayout;
        View datingPromptTextView = likeAllBinding.datingPromptTextView;
        likeFrameLayout.setVisibility(!isEmpty && !isDating ? View.VISIBLE : View.INVISIBLE);
        dislikeImageView.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
        datingFrameLayout.setVisibility(!isEmpty && isDating ? View.VISIBLE : View.GONE);
        datingPromptTextView.setVisibility(!isEmpty && showPrompt ? View.VISIBLE : View.GONE);

        //添加點擊監聽
        likeFrameLayout.setOnClickListener(this);
        datingFrameLayout.setOnClickListener(this);
        dislikeImageView.setOnClickListener(this);
    }

    private SwipeCardLayoutManager getSwipeManager() {
        if (this.swipeCardLayoutManager == null) {
            this.initSwipeManager();
        }

        return this.swipeCardLayoutManager;
    }

    private void setActionEnabled(boolean enabled) {
        this.binding.dislikeBackImageView.setEnabled(enabled);
    }

    /**
     * activityCountDownTime is handled as epoch seconds: an end 90 s ahead gives a remainder of
     * 90000 ms, starts the timer and shows that value through TimeUtils.formatHms. The banner
     * scales up only when it was GONE; the hidden branch zeroes its scale so the next show
     * animates from 0 again.
     */
    private void updateCountDownView() {
        View offerView = binding.offerLinearLayout;
        if (this.initEntity != null && !this.likeItems.isEmpty()) {
            long remainderTime = this.initEntity.getActivityCountDownTime() * 1000L - System.currentTimeMillis();
            if (remainderTime <= 0L) {
                offerView.setVisibility(View.GONE);
                offerView.setOnClickListener(null);
            } else {
                this.startCountDown(remainderTime);
                this.binding.timeTextView.setText(TimeUtils.formatHms(remainderTime));
                if (offerView.getVisibility() == View.GONE) {
                    offerView.setVisibility(View.VISIBLE);
                    offerView.setOnClickListener(this);
                    offerView.animate().setDuration(300L).scaleX(1.0F).start();
                    offerView.animate().setDuration(300L).scaleY(1.0F).start();
                }
            }
        } else {
            offerView.setScaleX(0.0F);
            offerView.setScaleY(0.0F);
            offerView.setVisibility(View.GONE);
            offerView.setOnClickListener(null);
        }
    }

    /**
     * Resetting the swipe manager before notifyDataSetChanged restarts it on the new list; with no
     * adapter yet nothing happens, and setupRecyclerView binds the list later.
     */
    private void refreshAdapter() {
        if (cardAdapter == null) return;
        this.getSwipeManager().reset();
        this.cardAdapter.notifyDataSetChanged();
    }

    /**
     * Posted 600 ms after a -64 error: dragging returns and setSwipeEnabled(false) is applied.
     */
    private void resetSwipeState() {
        this.getSwipeManager().setDragEnabled(true);
        this.getSwipeManager().setSwipeEnabled(false);
    }

    /**
     * Clears the stack and, when more pages exist, requests the next page one second later unless
     * the manager reports a preload already requested; the list callbacks clear that flag. With no
     * more pages the empty state shows. The UI refresh runs after the clear so the adapter and
     * buttons see an empty list.
     */
    private void resetAndReload() {
        this.likeItems.clear();
        if (this.hasMore && !StringUtils.isEmpty(this.lastTimeStamp)) {
            this.showLoadingView();
            if (!this.getSwipeManager().isPreloadRequested()) {
                this.uiHandler.postDelayed(() -> requestLikeList(null, lastTimeStamp), 1000L);
            }
        } else {
            this.showEmptyState();
        }
        this.setActionEnabled(false);
        this.refreshAdapter();
        this.updateControls();
        this.updateEmptyView();
        this.updateCountDownView();
    }

    /**
     * Repeated calls while a timer exists are ignored, which lets updateCountDownView call this on
     * every refresh. It ticks every second, and both callbacks skip the UI when contentView is
     * null. On finish the field is cleared first, so a later refresh can start a new timer, then
     * the banner shrinks to 0 and is hidden when the animation ends.
     */
    private void startCountDown(long duration) {
        if (this.countDownTimer != null) {
            return;
        }

        this.countDownTimer = new CountDownTimer(duration, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (contentView == null) {
                    return;
                }

                binding.timeTextView.setText(TimeUtils.formatHms(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                if (contentView == null) return;

                View offerView = binding.offerLinearLayout;
                offerView.animate().setDuration(300L).scaleX(0.0F).start();
                offerView.animate().setDuration(300L).scaleY(0.0F).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        offerView.setVisibility(View.GONE);
                        offerView.setOnClickListener(null);
                    }
                }).start();
            }
        }.start();
    }

    /**
     * Shrinks the banner to 80% and back in 200 ms (scale 1.0 goes 1.0, 0.8, 1.0), then opens the
     * page through startTalleToWithPage when the animation ends. A scale of 0 or less means the
     * banner is collapsed, so the click does nothing.
     */
    private void animateOfferPulse(View offerView) {
        float defaultX = offerView.getScaleX();
        float defaultY = offerView.getScaleY();
        if (defaultX <= 0.0F || defaultY <= 0.0F) return;

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(offerView, "scaleX", new float[]{defaultX, 0.8F * defaultX, defaultX});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(offerView, "scaleY", new float[]{defaultY, 0.8F * defaultY, defaultY});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200L);
        set.setInterpolator(new LinearOutSlowInInterpolator());
        set.playTogether(new Animator[]{scaleXAnimator, scaleYAnimator});
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                ActivityNavigator.startTalleToWithPage(getActivity(), 1, FirebaseAnalyticsHelper.LogEventType.SR_VIP_DIALOG_OTHER_UPGRADE_VIP_CLICK);
            }
        });
        scaleXAnimator.setFloatValues(new float[]{defaultX, 0.8F * defaultX, defaultX});
        scaleYAnimator.setFloatValues(new float[]{defaultY, 0.8F * defaultY, defaultY});
        set.start();
    }

    /**
     * Overlay views are looked up on the current top view on each call; a card layout without the
     * view is skipped.
     */
    private void setDatingColorAlpha(float alpha) {
        View topView = this.getSwipeManager().getTopView();
        if (topView == null) return;

        ImageView datingColorView = topView.findViewById(R.id.adapterKnowHimDatingSwipeCard_datingColorImageView);
        if (datingColorView != null) {
            datingColorView.setAlpha(alpha);
        }

    }

    private void setLikeAlpha(float alpha) {
        View target = this.getSwipeManager().getTopView();
        if (target == null) return;

        ImageView view = (ImageView) target.findViewById(R.id.adapterKnowHimNormalSwipeCard_likeColorImageView);
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /**
     * Normal and dating card layouts each have their own dislike overlay id, so both are tried and
     * whichever exists on the top view is updated.
     */
    private void setDislikeAlpha(float alpha) {
        View targetView = this.getSwipeManager().getTopView();
        if (targetView == null) return;

        ImageView dislikeView = (ImageView) targetView.findViewById(R.id.adapterKnowHimNormalSwipeCard_dislikeColorImageView);
        if (dislikeView != null) {
            dislikeView.setAlpha(alpha);
        }

        ImageView datingDislikeView = targetView.findViewById(R.id.adapterKnowHimDatingSwipeCard_dislikeColorImageView);
        if (datingDislikeView != null) {
            datingDislikeView.setAlpha(alpha);
        }

    }

    /**
     * Shows the super-like button, with its click listener, only while cards exist.
     */
    private void updateEmptyView() {
        boolean isEmpty = this.likeItems.isEmpty();
        this.binding.superLikeImageView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        this.binding.superLikeImageView.setOnClickListener(isEmpty ? null : this);
    }

    /**
     * type is forwarded to startUpdateToVipPrompt; photoIndex reaches getPhotoUrl as its position
     * argument, so the URL comes from the likeItems entry at that index, read through the top
     * view's pager.
     */
    private void openProfileDetail(int type, int photoIndex) {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        ArrayList photoUrls = new ArrayList();
        photoUrls.add(this.getPhotoUrl(this.getSwipeManager().getTopView(), photoIndex));
        ActivityNavigator.startUpdateToVipPrompt(this.getActivity(), photoUrls, false, type);
    }

    private void openLikeMessage(String memberNumber, boolean isTodayUseMsg, String photoUrl) {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        Intent intent = new Intent(this.getActivity(), LikeMessageActivity.class);
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_TODAY_USE_MSG", isTodayUseMsg);
        intent.putExtra("INTENT_INPUT_STRING_LIKE_MESSAGE_MEMBER_ID", memberNumber);
        intent.putExtra("INTENT_INPUT_STRING_PHOTO_URL", photoUrl);
        this.startActivity(intent);
    }

    /**
     * Broadcasts the member through BroadcastSender.sendCardBackDislike after a successful type-12
     * request; an empty member number sends nothing.
     */
    private void openUrl(String memberNumber) {
        if (this.getActivity() == null || this.getActivity().isFinishing() || StringUtils.isEmpty(memberNumber))
            return;
        BroadcastSender.sendCardBackDislike(this.getActivity(), memberNumber);
    }

    /**
     * Sends a profile-change broadcast after each successful type-10 request.
     */
    private void openPurchaseScreen() {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        BroadcastSender.sendProfileChange(this.getActivity());
    }

    /**
     * Initializes the Mobile Ads SDK, loads an interstitial and shows it on load if the activity
     * is still alive; load failures are ignored.
     */
    private void showInterstitialAd() {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        MobileAds.initialize(this.getActivity(), initializationStatus -> onAdsInitialized(initializationStatus));
        AdRequest adRequest = (new AdRequest.Builder()).build();
        InterstitialAd.load(this.getActivity(), "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                interstitialAd.show(getActivity());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    /**
     * Stops current playback first, so switching cards never leaves the old video running even
     * when nothing new starts. It then plays the loop video of the first photo for dating cards,
     * or of the pager photo at photoIndex for normal cards, and nothing for country cards. It
     * plays only while MainActivity's current tab index is 0 and a loop URL exists.
     */
    private void playMedia(int cardIndex, int photoIndex) {
        PlayerPool.getInstance().stopPlayback();
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        if (likeItems.isEmpty() || cardIndex < 0 || cardIndex >= likeItems.size()) return;

        LikeItemEntity likeItemEntity = (LikeItemEntity) this.likeItems.get(cardIndex);
        List photoItems = likeItemEntity.getPhotoItemEntityList();
        if (photoItems != null && !photoItems.isEmpty() && photoIndex >= 0 && photoIndex < photoItems.size()) {
            MainActivity mainActivity = (MainActivity) this.getActivity();
            if (mainActivity.getCurrentTabIndex() != 0) return;

            // The card view is found by RecyclerView child index and the photo view by pager child
            // index, so each must match the item position for playback to start.
            View cardView = this.binding.swipeCardRecyclerView.getChildAt(cardIndex);
            if (cardView == null) {
                return;
            }

            if (likeItemEntity.isSearchCountry()) {
                return;
            }

            //交友卡片播放第一張照片的影片
            if (likeItemEntity.isDating() && likeItemEntity.getLikeDatingItemEntity() != null) {
                PhotoItemEntity photoItemEntity = (PhotoItemEntity) photoItems.get(0);
                PlayerView playerView = (PlayerView) cardView.findViewById(R.id.adapterKnowHimDatingSwipeCard_playerView);
                FrescoImageView photoFrescoImageView = (FrescoImageView) cardView.findViewById(R.id.adapterKnowHimDatingSwipeCard_photoImageView);

                if (!StringUtils.isEmpty(photoItemEntity.getLoopUrl())) {
                    PlayerPool.getInstance().setPlayerView(playerView);
                    PlayerPool.getInstance().setViews(photoFrescoImageView, null, null);
                    PlayerPool.getInstance().setMediaUri(photoItemEntity.getLoopUrl());
                    PlayerPool.getInstance().startPlayback();
                }
            }

            //一般滑卡播放目前照片的影片
            else {
                CustomViewPager photoViewPager = (CustomViewPager) cardView.findViewById(R.id.adapterKnowHimNormalSwipeCard_photoViewPager);
                if (photoViewPager == null) {
                    return;
                }

                //獲取目前的可見圖片
                View photoView = photoViewPager.getChildAt(photoIndex);
                if (photoView == null) {
                    return;
                }

                PhotoItemEntity photoItemEntity = (PhotoItemEntity) photoItems.get(photoIndex);
                PlayerView playerView = (PlayerView) photoView.findViewById(R.id.adapterSwipeCardPhoto_playerView);
                FrescoImageView photoFrescoImageView = (FrescoImageView) photoView.findViewById(R.id.adapterSwipeCardPhoto_photoFrescoImageView);
                if (playerView != null && photoFrescoImageView != null && !StringUtils.isEmpty(photoItemEntity.getLoopUrl())) {
                    PlayerPool.getInstance().setPlayerView(playerView);
                    PlayerPool.getInstance().setViews(photoFrescoImageView, null, null);
                    PlayerPool.getInstance().setMediaUri(photoItemEntity.getLoopUrl());
                    PlayerPool.getInstance().startPlayback();
                }
            }
        }
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    /**
     * When initEntity's vip value is 1, the back button disables and setSwipeEnabled(true) is
     * called; otherwise, with cards present, the upgrade prompt opens with type 1.
     */
    private void handleBackSwipe() {
        if (this.initEntity != null && this.initEntity.getVip() == 1) {
            this.setActionEnabled(false);
            this.getSwipeManager().setSwipeEnabled(true);
        } else if (!this.likeItems.isEmpty()) {
            this.openProfileDetail(1, 0);
        }
    }

    /**
     * Controls switch to the next card first. Without enough quota in initEntity for the payment
     * price and without bought points, setSwipeEnabled(false) is called and the payment prompt
     * opens; otherwise the dating application screen opens. The dating overlay clears either way.
     */
    private void handleDatingLike(int topPosition, LikeDatingItemEntity datingItemEntity, LikeItemEntity likeItemEntity) {
        this.updateCardState(topPosition + 1);
        this.updateQuotaBadge(topPosition + 1);

        if ((this.initEntity == null || this.initEntity.getLeftYesCount() < datingItemEntity.getPaymentPrice()) && !this.datingPaymentConfirmed) {
            this.getSwipeManager().setSwipeEnabled(false);
            this.showPaymentPrompt();
        } else {
            this.openDatingApply(datingItemEntity, likeItemEntity);
            this.setActionEnabled(false);
        }

        this.setDatingColorAlpha(0.0F);
    }

    /**
     * A confirmation dialog shows while the prompt flag for the trigger is still unset: button
     * swipes check the touch flag, drags the scroll flag. Once confirmed, the like is committed
     * and quota charged locally: a card needing 3 likes takes 3 from leftYesCount, other cards
     * take 1 unless it is already 0.
     */
    private void handleNormalLike(int topPosition) {
        if (!AccountManager.getInstance().isShowTouchLikePrompt() && swipeInProgress) {
            this.showConfirmDialog(false, topPosition);
        } else if (!AccountManager.getInstance().isShowScrollLikePrompt() && !swipeInProgress) {
            this.showConfirmDialog(true, topPosition);
        } else {
            this.onCardProcessed(topPosition, true);
            int needLikeCount = ((LikeItemEntity) this.likeItems.get(topPosition)).getNeedLikeQuota();
            if (needLikeCount > 1) {
                this.leftYesCount -= needLikeCount;
            } else if (this.leftYesCount != 0) {
                --this.leftYesCount;
            }
        }

        this.swipeInProgress = false;
        this.setLikeAlpha(0.0F);
    }

    /**
     * Sends a country like, then rewrites the shared search condition to the card's country, with
     * the other two country slots emptied and all five city slots zeroed, and broadcasts a
     * search-setting save, which onSearchSettingSaved handles by reloading.
     */
    private void handleCountryLike(String countryCode) {
        this.sendCountryAction("like");
        SearchConditionEntity searchCondition = SearchSettings.getInstance().getSearchCondition();
        searchCondition.setCountry1(countryCode);
        searchCondition.setCountry2("");
        searchCondition.setCountry3("");
        searchCondition.setCity1(0);
        searchCondition.setCity2(0);
        searchCondition.setCity3(0);
        searchCondition.setCity4(0);
        searchCondition.setCity5(0);
        this.openVipPage();
    }

    /**
     * Runs the dating price check for the top card: on failure the reverse button disables and the
     * payment prompt opens, otherwise the dating overlay goes to full strength when the manager
     * allows a SELECT_RIGHT swipe. Non-dating top cards are ignored.
     */
    private void handleDatingSwipeRight() {
        if (!this.likeItems.isEmpty() && this.getSwipeManager().getTopPosition() < this.likeItems.size()) {
            LikeItemEntity currentItem = (LikeItemEntity) this.likeItems.get(this.getSwipeManager().getTopPosition());
            LikeDatingItemEntity datingEntity = currentItem.getLikeDatingItemEntity();
            if (currentItem.isDating() && datingEntity != null) {
                if ((this.initEntity == null || this.initEntity.getLeftYesCount() < datingEntity.getPaymentPrice()) && !this.datingPaymentConfirmed) {
                    this.getSwipeManager().setReverseEnabled(false);
                    this.showPaymentPrompt();
                } else {
                    if (this.getSwipeManager().isSwipeAllowed(SwipeCardItemTouchHelper.SwipeType.SELECT_RIGHT)) {
                        this.setDatingColorAlpha(1.0F);
                    }
                }
            }
        }
    }

    /**
     * Sends a country dislike and moves controls to the next card; swipeInProgress and the dislike
     * overlay are cleared so the next card starts clean.
     */
    private void handleCountryDislike(int topPosition) {
        this.sendCountryAction("dislike");
        this.updateCardState(topPosition + 1);
        this.updateQuotaBadge(topPosition + 1);
        this.setActionEnabled(false);
        this.swipeInProgress = false;
        this.setDislikeAlpha(0.0F);
    }

    /**
     * Sends the reject request for the dating card and resets the same state as a country dislike;
     * no local quota is used.
     */
    private void rejectDating(int topPosition, String memberNumber) {
        this.requestRejectDating(memberNumber);
        this.updateCardState(topPosition + 1);
        this.updateQuotaBadge(topPosition + 1);
        this.setActionEnabled(false);
        this.swipeInProgress = false;
        this.setDislikeAlpha(0.0F);
    }

    /**
     * Same prompt-flag choice as handleNormalLike using the dislike flags; a committed dislike
     * charges no quota.
     */
    private void handleNormalDislike(int topPosition) {
        if (!AccountManager.getInstance().isShowTouchDislikePrompt() && this.swipeInProgress) {
            this.showLikeLimitDialog(false, topPosition);
        } else if (!AccountManager.getInstance().isShowScrollDislikePrompt() && !this.swipeInProgress) {
            this.showLikeLimitDialog(true, topPosition);
        } else {
            this.onCardProcessed(topPosition, false);
        }

        this.swipeInProgress = false;
        this.setDislikeAlpha(0.0F);
    }

    /**
     * Button path for like and dislike. It marks swipeInProgress so the later handler checks the
     * touch flags, and for likes it runs the same quota checks as a drag; a failed check disables
     * the reverse button, opens a screen and clears the flag since no swipe follows. Otherwise the
     * overlay goes to full only when isSwipeAllowed returns true. Nothing happens while a dialog
     * is showing.
     */
    private void onSwipeButton(boolean liked) {
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            if (!this.likeItems.isEmpty() && (this.alertDialog == null || !this.alertDialog.isShowing())) {
                int topPosition = this.getSwipeManager().getTopPosition();
                if (topPosition >= 0 && topPosition < this.likeItems.size()) {
                    this.swipeInProgress = true;
                    if (liked) {
                        int needLikeCount = ((LikeItemEntity) this.likeItems.get(topPosition)).getNeedLikeQuota();
                        View topView = this.getSwipeManager().getTopView();
                        if (needLikeCount > 1 && needLikeCount > this.leftYesCount) {
                            this.getSwipeManager().setReverseEnabled(false);
                            this.showQuotaDialog(this.getPhotoUrl(topView, topPosition), needLikeCount);
                            this.swipeInProgress = false;
                        } else if (this.leftYesCount <= 0) {
                            this.getSwipeManager().setReverseEnabled(false);
                            this.showChargePrompt(topView, topPosition);
                            this.swipeInProgress = false;
                        } else {
                            if (this.getSwipeManager().isSwipeAllowed(SwipeCardItemTouchHelper.SwipeType.SELECT_RIGHT)) {
                                this.setLikeAlpha(1.0F);
                            }

                        }
                    } else {
                        if (this.getSwipeManager().isSwipeAllowed(SwipeCardItemTouchHelper.SwipeType.SELECT_LEFT)) {
                            this.setDislikeAlpha(1.0F);
                        }

                    }
                }
            }
        }
    }

    /**
     * VIP members get the VIP hot-user screen, others the like-purchase one; the needed count is
     * passed as text.
     */
    private void showQuotaDialog(String photoUrl, int needLikeCount) {
        if (AccountManager.getInstance().isVip()) {
            ActivityNavigator.startHotUserPurchaseVip(this.getActivity(), photoUrl, String.valueOf(needLikeCount));
        } else {
            ActivityNavigator.startHotUserPurchaseLike(this.getActivity(), photoUrl, String.valueOf(needLikeCount));
        }
    }

    /**
     * Commits a like or dislike of the card at topPosition: moves controls and playback to the
     * next card, shows a progress dialog for VIP likes when the custom message is untouched,
     * enables the back button only after dislikes, records the card in viewedItems, sends type 10
     * or 11 and broadcasts the action. The progress dialog is dismissed by the LikeTask callbacks.
     */
    private void onCardProcessed(int topPosition, boolean liked) {
        if (this.getActivity() == null || this.getActivity().isFinishing() || topPosition >= this.likeItems.size())
            return;
        this.updateCardState(topPosition + 1);
        this.updateQuotaBadge(topPosition + 1);
        this.playMedia(topPosition + 1, 0);

        if (liked && this.initEntity != null && this.initEntity.getVip() == 1) {
            if (!CustomMessageManager.getInstance().isDirty()) {
                if (!CustomMessageManager.getInstance().isChanged()) {
                    this.showProgressDialog("", this.getString(R.string.selledor_tstring00000514));
                }
            }
        }

        this.setActionEnabled(!liked);
        LikeItemEntity likeItem = (LikeItemEntity) this.likeItems.get(topPosition);
        this.viewedItems.add(likeItem);
        String photoUrl = this.getPhotoUrl(this.getSwipeManager().getTopView(), topPosition);
        this.requestLike(likeItem.getCounterPartId(), liked ? 10 : 11, photoUrl);

        //忽略此次操作觸發的廣播
        this.ignoreNextRemoval = true;
        BroadcastSender.sendLikeDislikeSuccess(this.getActivity(), likeItem.getCounterPartNumber(), likeItem.getNickName(), photoUrl, likeItem.getCity(), Integer.parseInt(likeItem.getAge()), likeItem.getRealAuthType(), liked);
    }

    /**
     * Confirmation before a first dislike; "##" in each string template is replaced by the card's
     * nickname. The dialog cannot be cancelled, so one of the two buttons always runs, and it is
     * stored in alertDialog for the showing checks.
     */
    private void showLikeLimitDialog(boolean liked, int topPosition) {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        if (this.likeItems.isEmpty() || topPosition < 0 || topPosition >= this.likeItems.size()) return;

        String title = this.getString(R.string.selledor_tstring00000971).replace("##", ((LikeItemEntity) this.likeItems.get(topPosition)).getNickName());
        String message = liked ? this.getString(R.string.selledor_tstring00000972).replace("##", ((LikeItemEntity) this.likeItems.get(topPosition)).getNickName()) : this.getString(R.string.selledor_tstring00000973).replace("##", ((LikeItemEntity) this.likeItems.get(topPosition)).getNickName());

        //取消按鈕
        DialogInterface.OnClickListener onCancelListener = (dialog, which)-> {
            this.onQuotaDialogCancel(dialog, which);
        };

        //確認按鈕
        DialogInterface.OnClickListener onPurchaseListener = (dialog, which)-> {
            this.onQuotaDialogPurchase(liked, dialog, which);
        };

        //AlertDialog
        this.alertDialog = (new AlertDialog.Builder(this.getActivity()))
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.selledor_tstring00000159, onCancelListener)
                .setPositiveButton(R.string.selledor_tstring00001008, onPurchaseListener)
                .show();
    }

    /**
     * Cancel calls setSwipeEnabled(false), disables the back button and sends no request.
     */
    private void onQuotaDialogCancel(DialogInterface dialogInterface, int which) {
        this.getSwipeManager().setSwipeEnabled(false);
        this.setActionEnabled(false);
    }

    /**
     * Confirm sets the one-time flag for the trigger so the dialog does not appear again, commits
     * a dislike of the item at index 0, and runs the reload that onStackEmpty skipped while the
     * dialog was open when the current index is 0 or less.
     */
    private void onQuotaDialogPurchase(boolean liked, DialogInterface dialogInterface, int which) {
        if (liked) {
            AccountManager.getInstance().setShowScrollDislikePrompt(true);
        } else {
            AccountManager.getInstance().setShowTouchDislikePrompt(true);
        }
        this.onCardProcessed(0, false);
        if (this.getSwipeManager().getCurrentIndex() <= 0) {
            this.resetAndReload();
        }
    }

    /**
     * liked is true for the drag path and false for the button path; it picks the message text and
     * which prompt flag the confirm button sets. The positive button text depends on
     * StringUtils.isFemale for the member's gender.
     */
    private void showConfirmDialog(boolean liked, int topPosition) {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        if (topPosition < 0 || topPosition >= this.likeItems.size()) return;

        String title = this.getString(R.string.selledor_tstring00000968).replace("##", ((LikeItemEntity) this.likeItems.get(topPosition)).getNickName());
        String message = liked ? this.getString(R.string.selledor_tstring00000969).replace("##", ((LikeItemEntity) this.likeItems.get(topPosition)).getNickName()) : this.getString(R.string.selledor_tstring00000970).replace("##", ((LikeItemEntity) this.likeItems.get(topPosition)).getNickName());

        //取消按鈕
        DialogInterface.OnClickListener onCancelListener = (dialog, which)-> {
            this.onConfirmDialogCancel(dialog, which);
        };

        //確認按鈕
        DialogInterface.OnClickListener onConfirmListener = (dialog, which)-> {
            this.onConfirmDialogConfirm(liked, dialog, which);
        };

        this.alertDialog = (new AlertDialog.Builder(this.getActivity()))
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.selledor_tstring00000159, onCancelListener)
                .setPositiveButton(StringUtils.isFemale(this.initEntity.getGender()) ? R.string.selledor_tstring00000258 : R.string.selledor_tstring00000257, onConfirmListener)
                .show();
    }

    private void onConfirmDialogCancel(DialogInterface dialogInterface, int which) {
        this.getSwipeManager().setSwipeEnabled(false);
        this.setActionEnabled(false);
    }

    /**
     * Same as the dislike confirm but commits a like, then charges quota from the item now at
     * index 0, using 1 when the list is empty: needing 3 with 5 left leaves 2.
     */
    private void onConfirmDialogConfirm(boolean liked, DialogInterface dialogInterface, int which) {
        if (liked) {
            AccountManager.getInstance().setShowScrollLikePrompt(true);
        } else {
            AccountManager.getInstance().setShowTouchLikePrompt(true);
        }
        this.onCardProcessed(0, true);
        int needLikeCount;
        if (!this.likeItems.isEmpty()) {
            needLikeCount = ((LikeItemEntity) this.likeItems.get(0)).getNeedLikeQuota();
        } else {
            needLikeCount = 1;
        }
        if (needLikeCount > 1) {
            this.leftYesCount -= needLikeCount;
        } else if (this.leftYesCount != 0) {
            --this.leftYesCount;
        }
        if (this.getSwipeManager().getCurrentIndex() <= 0) {
            this.resetAndReload();
        }
    }

    /**
     * Fire-and-forget request; no response listener is passed to the task.
     */
    private void sendCountryAction(String action) {
        LikeOrDislikeSearchCountryTask task = new LikeOrDislikeSearchCountryTask(action);
        this.startWebServiceTask(task);
    }

    private void onSearchSettingsClick(View view) {
        this.openSearchSettings();
    }

    private void openSearchSettings() {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        Intent intent = new Intent(this.getActivity(), SearchSettingsActivity.class);
        this.startActivity(intent);
    }

    private void openVipPage() {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        BroadcastSender.sendSearchSettingSave(this.getActivity());
    }

    /**
     * VIP members with enough quota for the photo shown on the card open the profile dialog for
     * it: quota is enough when leftYesCount is non-zero and the photo needs at most 1 or no more
     * than leftYesCount, so needing 3 with 5 left passes while 3 with 2 left opens the wait
     * screen. Others get the upgrade prompt with type 10.
     */
    private void onSuperLikeClick() {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        int topPosition = this.getSwipeManager().getTopPosition();
        if (!this.likeItems.isEmpty() && topPosition >= 0 && topPosition < this.likeItems.size()) {
            LikeItemEntity likeItem = (LikeItemEntity) this.likeItems.get(topPosition);
            if (AccountManager.getInstance().isVip()) {
                List photos = likeItem.getPhotoItemEntityList();
                if (photos != null && likeItem.getPhotoPosition() < photos.size()) {
                    PhotoItemEntity photoItemEntity = (PhotoItemEntity) photos.get(likeItem.getPhotoPosition());
                    int needLikeQuota = photoItemEntity.getNeedLikeQuota();
                    if (this.leftYesCount != 0 && (needLikeQuota <= 1 || needLikeQuota <= this.leftYesCount)) {
                        ActivityNavigator.showUserProfileDialog(this.getActivity().getSupportFragmentManager(), likeItem.getCounterPartNumber(), likeItem.getCounterPartId(), likeItem.getNickName(), photoItemEntity.getPicId(), photoItemEntity.getPictureUrl(), likeItem.getCity(), Integer.parseInt(likeItem.getAge()), likeItem.getRealAuthType(), photoItemEntity.getNeedLikeQuota(), "appCardPhoto", false);
                    } else {
                        ActivityNavigator.startLikeWaitTimeVip(this.getActivity(), photoItemEntity.getPictureUrl());
                    }

                }
            } else {
                this.openProfileDetail(10, topPosition);
            }
        }
    }

    private void showMatch(LikeMatchEntity likeMatchEntity) {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        ActivityNavigator.startLikeMatch(this.getActivity(), likeMatchEntity);
    }

    /**
     * Shows the required like count only for cards needing more than one like; a position past the
     * end leaves the badge unchanged.
     */
    private void updateQuotaBadge(int topPosition) {
        if (this.getActivity() == null || this.getActivity().isFinishing() || topPosition >= this.likeItems.size())
            return;
        int needLikeQuota = ((LikeItemEntity) this.likeItems.get(topPosition)).getNeedLikeQuota();
        TextView needLikeCountTextView = this.binding.needLikeCountTextView;

        if (needLikeQuota > 1) {
            needLikeCountTextView.setVisibility(View.VISIBLE);
            needLikeCountTextView.setText(String.valueOf(needLikeQuota));

        } else {
            needLikeCountTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Switches the bottom bar between the like and dating buttons for topPosition, which swipe
     * handlers pass as top + 1 for the next card. For dating cards with a positive price, when
     * StringUtils.isFemale is false for the member's gender, the price shows and the prompt may
     * appear; showing it stores the current time. Super-like is disabled on dating cards.
     */
    private void updateCardState(int topPosition) {
        if (this.getActivity() == null || this.getActivity().isFinishing() || topPosition >= this.likeItems.size())
            return;
        LikeDatingItemEntity datingEntity = ((LikeItemEntity) this.likeItems.get(topPosition)).getLikeDatingItemEntity();
        boolean isDatingCard = ((LikeItemEntity) this.likeItems.get(topPosition)).isDating() && datingEntity != null;
        this.binding.datingFrameLayout.setVisibility(isDatingCard ? View.VISIBLE : View.GONE);
        this.binding.likeFrameLayout.setVisibility(isDatingCard ? View.INVISIBLE : View.VISIBLE);
        TextView datingLikeNeedTextView = (TextView) this.binding.datingLikeCountTextView;
        if (isDatingCard && !StringUtils.isFemale(this.initEntity.getGender()) && datingEntity.getPaymentPrice() > 0) {
            datingLikeNeedTextView.setVisibility(View.VISIBLE);
            datingLikeNeedTextView.setText(String.valueOf(datingEntity.getPaymentPrice()));
            long promptTime = AccountManager.getInstance().getLikeCardPromptTime();
            boolean showPrompt = promptTime == 0L || this.isYesterday(promptTime);
            this.binding.datingPromptTextView.setVisibility(showPrompt ? View.VISIBLE : View.GONE);
            if (showPrompt) {
                AccountManager.getInstance().setLikeCardPromptTime(System.currentTimeMillis());
            }
        } else {
            datingLikeNeedTextView.setVisibility(View.GONE);
            this.binding.datingPromptTextView.setVisibility(View.GONE);
        }

        this.binding.superLikeImageView.setEnabled(!isDatingCard);
    }

    /**
     * Compares only the day-of-month fields: a time stored on the 14th returns true on the 15th
     * and false on the 14th or 16th.
     */
    private boolean isYesterday(long timeMillis) {
        Calendar promptCalendar = Calendar.getInstance();
        promptCalendar.setTimeInMillis(Long.valueOf(timeMillis));
        Calendar nowCalendar = Calendar.getInstance();
        return nowCalendar.get(Calendar.DAY_OF_MONTH) - promptCalendar.get(Calendar.DAY_OF_MONTH) == 1;
    }

    /**
     * Opens a screen only when local quota is 0, or the shown photo needs more than one like and
     * more than leftYesCount; VIP members get the VIP wait screen, others like purchase. With 5
     * left and a photo needing 1, nothing opens even after a failed price check.
     */
    private void showPaymentPrompt() {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        int topPosition = this.getSwipeManager().getTopPosition();
        if (!this.likeItems.isEmpty() && topPosition >= 0 && topPosition < this.likeItems.size()) {
            LikeItemEntity likeItem = (LikeItemEntity) this.likeItems.get(topPosition);
            List photos = likeItem.getPhotoItemEntityList();
            if (photos != null && likeItem.getPhotoPosition() < photos.size()) {
                PhotoItemEntity photoItemEntity = (PhotoItemEntity) photos.get(likeItem.getPhotoPosition());
                int needLikeQuota = photoItemEntity.getNeedLikeQuota();
                if (this.leftYesCount == 0 || needLikeQuota > 1 && needLikeQuota > this.leftYesCount) {
                    if (AccountManager.getInstance().isVip()) {
                        ActivityNavigator.startLikeWaitTimeVip(this.getActivity(), photoItemEntity.getPictureUrl());
                    } else {
                        ActivityNavigator.startPurchaseLike(this.getActivity(), true);
                    }

                }
            }
        }
    }

    /**
     * VIP members see the VIP wait screen with the card photo; others see the wait screen with the
     * nickname and freeLikeWaitTime.
     */
    private void showChargePrompt(View photoView, int topPosition) {
        if (this.getActivity() == null || this.getActivity().isFinishing() || topPosition < 0 || this.likeItems.isEmpty() || topPosition >= this.likeItems.size())
            return;
        String photoUrl = this.getPhotoUrl(photoView, topPosition);
        String nickName = ((LikeItemEntity) this.likeItems.get(topPosition)).getNickName();
        if (AccountManager.getInstance().isVip()) {
            ActivityNavigator.startLikeWaitTimeVip(this.getActivity(), photoUrl);
        } else {
            ActivityNavigator.startLikeWaitTime(this.getActivity(), photoUrl, nickName, this.freeLikeWaitTime);
        }

    }

    /**
     * A 150 ms spring tilt of 2 degrees around the Y axis, negative for left, played when the
     * pager cannot move further.
     */
    private void animateRotation(View photoView, boolean left) {
        ObjectAnimator rotationYAnimator = ObjectAnimator.ofFloat(photoView, "rotationY", new float[]{0.0F, left ? -2.0F : 2.0F});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(150L);
        set.playTogether(new Animator[]{rotationYAnimator});
        set.setInterpolator(new SpringInterpolator());
        set.start();
    }

    /**
     * Plays media for the top card at the photo position stored on its entity, not the pager's
     * current item.
     */
    public void syncPhotoPosition() {
        if (likeItems.isEmpty()) {
            return;
        }

        int topPosition = this.getSwipeManager().getTopPosition();
        if (topPosition >= 0 && topPosition < this.likeItems.size()) {
            int photoPosition = ((LikeItemEntity) this.likeItems.get(topPosition)).getPhotoPosition();
            this.playMedia(topPosition, photoPosition);
        }
    }

    /**
     * Takes the photo index from the card's pager when the view has one, else the entity's stored
     * position, and 0 when no view is given; with a pager on item 2 of 3 photos it returns the
     * third URL. Out-of-range cards or indices give an empty string.
     */
    private String getPhotoUrl(View cardView, int position) {
        int currentItem;
        if (!likeItems.isEmpty() && position >= 0 && position < likeItems.size()) {
            LikeItemEntity likeItemEntity = (LikeItemEntity) this.likeItems.get(position);
            List photoItemEntities = likeItemEntity.getPhotoItemEntityList();
            if (photoItemEntities != null && !photoItemEntities.isEmpty()) {
                if (cardView != null) {
                    CustomViewPager photoViewPager = (CustomViewPager) cardView.findViewById(R.id.adapterKnowHimNormalSwipeCard_photoViewPager);
                    if (photoViewPager != null) {
                        currentItem = photoViewPager.getCurrentItem();
                    } else {
                        currentItem = likeItemEntity.getPhotoPosition();
                    }
                } else {
                    currentItem = 0;
                }

                if (currentItem < photoItemEntities.size()) {
                    PhotoItemEntity photoItemEntity = (PhotoItemEntity) photoItemEntities.get(currentItem);
                    return photoItemEntity.getPictureUrl();
                }
            }
        }
        return "";
    }

    private String getFirstPhotoUrl(LikeItemEntity likeItemEntity) {
        List photoItemEntities = likeItemEntity.getPhotoItemEntityList();
        if (photoItemEntities != null && !photoItemEntities.isEmpty()) {
            PhotoItemEntity photoItemEntity = (PhotoItemEntity) photoItemEntities.get(0);
            return photoItemEntity.getPictureUrl();
        } else {
            return "";
        }
    }


    private static void hidePager(CustomViewPager pager) {
        pager.setVisibility(View.GONE);
    }

    private static void showPager(CustomViewPager pager) {
        pager.setVisibility(View.VISIBLE);
    }

    /**
     * Case-insensitive id matcher returning Boolean for use as a Kotlin predicate in onStoryRead.
     */
    private static Boolean matchStoryId(String storyId, StoryItemEntity storyItem) {
        return StringUtils.isSameIgnoreCase(storyItem.getStoryId(), storyId);
    }

    /**
     * Passes the payment token, dating id, first photo, nickname and two description texts; the
     * like-card-page flag lets onDatingApplyFailed recognise failures started here.
     */
    private void openDatingApply(LikeDatingItemEntity datingItemEntity, LikeItemEntity likeItemEntity) {
        if (this.getActivity() == null || this.getActivity().isFinishing()) return;
        Intent intent = new Intent(this.getActivity(), ApplyDatingSendMessageActivity.class);
        intent.putExtra("INTENT_INPUT_STING_DATING_PAY_CODE", datingItemEntity.getPaymentToken());
        intent.putExtra("INTENT_INPUT_STING_DATING_ID", datingItemEntity.getDatingId());
        intent.putExtra("INTENT_INPUT_STING_DATING_PURCHASE_PHOTO_URL", this.getFirstPhotoUrl(likeItemEntity));
        intent.putExtra("INTENT_INPUT_STING_DATING_NICKNAME", likeItemEntity.getNickName());
        intent.putExtra("INTENT_INPUT_STING_DATING_PURCHASE_DESCRIPTION1", datingItemEntity.getDatingInfo());
        intent.putExtra("INTENT_INPUT_STING_DATING_PURCHASE_DESCRIPTION2", datingItemEntity.getDescription());
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_LIKE_CARD_PAGE", true);
        this.startActivity(intent);
    }

    /**
     * Predicate for viewedItems in isAlreadyListed, matching on counterpart id ignoring case.
     */
    private static Boolean isSameCounterPartEntity(LikeItemEntity entity, LikeItemEntity other) {
        return StringUtils.isSameIgnoreCase(entity.getCounterPartId(), other.getCounterPartId());
    }

    private static Boolean isSameCounterPart(LikeItemEntity entity, LikeItemEntity other) {
        return StringUtils.isSameIgnoreCase(entity.getCounterPartId(), other.getCounterPartId());
    }

    /**
     * Predicate for removing a member's entries from failedLikes, matching counterpart id ignoring
     * case.
     */
    private static Boolean matchCounterPartId(String counterPartId, LikeItemEntity entity) {
        return StringUtils.isSameIgnoreCase(entity.getCounterPartId(), counterPartId);
    }

}
