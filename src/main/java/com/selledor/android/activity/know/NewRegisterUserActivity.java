/*
 * Lists newly registered users in a two-column staggered grid, loads them page by page with
 * NewRegisterUserListTask and a server cursor, and sends likes through LikeTask. The users list is
 * the one shared state: the adapter renders it, list responses append to it, and the like/dislike,
 * block and photo-position broadcast callbacks change or remove entries in place and notify the
 * adapter. Paging works by refreshUserList attaching the scroll-end listener only while
 * hasMorePages is true, and loadMoreIfNeeded detaching it before each request so one scroll starts
 * one request. Like responses update the account's remaining like counters and send a like/dislike
 * broadcast. Broadcast listeners are added in onCreate and removed in onDestroy.
 */
package com.selledor.android.activity.know;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.base.BaseActivity2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.selledor.android.activity.like.LikeMessageActivity;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.CustomMessageManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.like.LikeTask;
import com.selledor.android.webservice.task.like.NewRegisterUserListTask;
import com.selledor.android.webservice.task.like.entity.LikeItemEntity;
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity;
import com.selledor.android.webservice.task.like.entity.NewRegisterUserEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class NewRegisterUserActivity extends BaseActivity2 implements
        NewRegisterUserAdapter.OnUserActionListener,
        NewRegisterUserListTask.NewRegisterUserListResponseListener,
        CustomRecyclerView.ScrollEndListener,
        LikeTask.LikeResponseListener,
        BroadcastReceiverHelper.LikeDislikeListener, BroadcastReceiverHelper.AccountBlockListener,
        BroadcastReceiverHelper.PhotoPositionListener {
    /**
     * Holds NewRegisterUserEntity items, cast at each use; the adapter is given this same list, so
     * changing it and notifying the adapter updates the grid.
     */
    private final List users = new ArrayList<>();
    /**
     * Set from the showMore flag of the last successful page; it gates the scroll-end listener and
     * the adapter's loading footer.
     */
    private boolean hasMorePages;
    /**
     * Cursor returned with the last page; the first page is always requested with "0".
     */
    private String nextCursor;
    private NewRegisterUserAdapter adapter;

    /**
     * With an empty list, hides the grid and shows the empty message; otherwise creates the
     * adapter once and later only notifies it.
     */
    private void refreshUserList() {
        CustomRecyclerView userRecyclerView = this.findViewById(R.id.activityNewRegisterUser_recyclerView);
        if (this.users.isEmpty()) {
            userRecyclerView.setVisibility(View.GONE);
            this.showEmptyMessage(this.getString(R.string.selledor_tstring00001115));
        } else {
            userRecyclerView.setVisibility(View.VISIBLE);
            if (this.adapter == null) {
                this.adapter = new NewRegisterUserAdapter(this, this, this.users);
                userRecyclerView.setAdapter(this.adapter);
            } else {
                this.adapter.notifyDataSetChanged();
            }
            // Reattaching here is what restores paging after loadMoreIfNeeded detached the
            // listener, including after a failed page load.
            userRecyclerView.setCustomRecyclerViewScrollListener(this.hasMorePages ? this : null);
            this.adapter.setLoadingMore(this.hasMorePages);
        }
    }

    private void initRecyclerView() {
        CustomRecyclerView userRecyclerView = this.findViewById(R.id.activityNewRegisterUser_recyclerView);
        // Two vertical columns, with 6 dp of padding around the grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        userRecyclerView.setLayoutManager(layoutManager);
        int spacingSize = DisplayUtil.dpToPx(this, 6);
        userRecyclerView.setPadding(spacingSize, spacingSize, spacingSize, spacingSize);
    }

    /**
     * Matches on the encoded member id, ignoring case, because likes are sent with the encoded id.
     */
    private static Boolean isSameMember(String memberId, NewRegisterUserEntity user) {
        return StringUtils.isSameIgnoreCase(
                user.getEncodeMemberId(), memberId);
    }

    private void loadMoreIfNeeded(CustomRecyclerView userRecyclerView) {
        // Detached before loading so further scroll callbacks can't start duplicate requests; if
        // the cursor is empty, nothing loads and the listener stays off until the next refresh.
        userRecyclerView.setCustomRecyclerViewScrollListener(null);
        if (!StringUtils.isEmpty(this.nextCursor)) {
            this.loadUsers(this.nextCursor);
        }
    }

    private void likeUser(String receiverMemberId, int type, String photoUrl) {
        // Each like from this screen is tagged with the "newUser" source string.
        this.startTask(new LikeTask(this, receiverMemberId, type, "newUser", photoUrl));
    }

    private void loadUsers(String cursor) {
        this.startTask(new NewRegisterUserListTask(this, cursor));
    }

    private void showMatchDialog(String receiverMemberId, boolean isLikeType) {
        // When the liked user is no longer in the list, no broadcast is sent.
        NewRegisterUserEntity partnerUser = (NewRegisterUserEntity) ListUtils.findFirst(this.users,
                (Function1<NewRegisterUserEntity, Boolean>) user -> NewRegisterUserActivity.isSameMember(receiverMemberId, user));
        if (partnerUser != null) {
            BroadcastSender.sendLikeDislikeSuccess(this,
                    partnerUser.getMemberId(),
                    partnerUser.getNickName(),
                    partnerUser.getPictureUrl(),
                    partnerUser.getCity(),
                    partnerUser.getAge(),
                    partnerUser.getRealAuthType(),
                    isLikeType);
        }
    }

    private void openLikeMessage(String receiverMemberId, boolean isTodayUseMsg, String receiverPhotoUrl) {
        Intent intent = new Intent(this, LikeMessageActivity.class);
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_TODAY_USE_MSG", isTodayUseMsg);
        intent.putExtra("INTENT_INPUT_STRING_LIKE_MESSAGE_MEMBER_ID", receiverMemberId);
        // Uses the same key string as LikeWaitTimeVipActivity.INTENT_EXTRA_PHOTO_URL.
        intent.putExtra("INTENT_INPUT_STRING_PHOTO_URL", receiverPhotoUrl);

        this.startActivity(intent);
    }

    private void bindContentView() {
        this.bindToolbar();
        this.initRecyclerView();
    }

    private void bindToolbar() {
        Toolbar toolbar = this.findViewById(R.id.activityNewRegisterUser_toolbar);
        toolbar.setTitleTextColor(this.getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.colorWhite1));
        this.setSupportActionBar(toolbar);
    }

    /*
     * Like Dislike listener implementation
     */
    @Override
    public void onLikeDislikeSucceeded(Intent data) {
        // The id may be either the plain or the encoded member id, so both are compared below.
        String receiverMemberId = data.getStringExtra("OUTPUT_STRING_MEMBER_ID");
        boolean isLike = data.getBooleanExtra("OUTPUT_BOOLEAN_IS_LIKE_TYPE", false);

        if (this.users.isEmpty()) {
            return;
        }

        for (Object item : this.users) {
            NewRegisterUserEntity user = (NewRegisterUserEntity) item;
            if (StringUtils.isSameIgnoreCase(user.getMemberId(), receiverMemberId) || StringUtils.isSameIgnoreCase(user.getEncodeMemberId(), receiverMemberId)) {
                if (isLike) {
                    // Respond becomes 1 if this user had not liked before, otherwise 2; the
                    // adapter redraws the item from it.
                    if (user.getLiked() == 0) {
                        user.setRespond(1);
                    } else {
                        user.setRespond(2);
                    }

                    int itemPosition = this.users.indexOf(user);
                    if (this.adapter != null && itemPosition != -1) {
                        this.adapter.notifyItemChanged(itemPosition);
                    }
                } else {
                    // A dislike removes the user; the break below ends the loop at once, so the
                    // list is not iterated after being changed.
                    this.users.remove(user);
                    this.refreshUserList();
                }
                break;
            }
        }

        // A removal can leave so few items that the end is visible with no scrolling, so the next
        // page is requested explicitly.
        CustomRecyclerView customRecyclerView = this.findViewById(R.id.activityNewRegisterUser_recyclerView);
        if (customRecyclerView != null && customRecyclerView.isAtEnd() && this.hasMorePages) {
            this.loadMoreIfNeeded(customRecyclerView);
        }
    }

    @Override
    public void onPhotoPositionChanged(Intent data) {
        String userProfileInputDataEntityJson = data.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY");
        if (this.users == null || this.users.isEmpty() || StringUtils.isEmpty(userProfileInputDataEntityJson)) {
            return;
        }

        UserProfileInputDataEntity inputDataEntity = new Gson().fromJson(userProfileInputDataEntityJson, UserProfileInputDataEntity.class);
        // Only photo position changes are applied; other profile edits are ignored here.
        if (!inputDataEntity.isChangePhotoPosition()) {
            return;
        }

        // Update the data
        for (Object item : this.users) {
            NewRegisterUserEntity user = (NewRegisterUserEntity) item;
            // Matches on the plain member id only, unlike the like/dislike callback.
            if (StringUtils.isSameIgnoreCase(user.getMemberId(), inputDataEntity.getMemberId())) {
                user.setPictureUrl(inputDataEntity.getPhotoUrl());
                user.setPhotoPosition(inputDataEntity.getPhotoPosition());

                int index = this.users.indexOf(user);
                if (this.adapter != null && index != -1) {
                    this.adapter.notifyItemChanged(index);
                }
                break;
            }
        }
    }

    /*
     * override methods
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    /*
     * Activity Life Cycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        this.setContentView(R.layout.activity_new_register_user);
        this.setContainerView(R.id.activityNewRegisterUser_recyclerView);
        BroadcastReceiverHelper.addListener(this);

        this.bindContentView();

        // The first page is requested with cursor "0" behind the full loading view.
        this.showLoadingView();
        this.loadUsers("0");
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    /*
     * Like task listener implementation
     */
    @Override
    public void onLikeResponseError(LikeResponseEntity responseEntity, int likeType) {
        // For return code -15, the remaining like count and wait time from the response are copied
        // into the account so later checks in onLikeClick use the server's values.
        if (responseEntity.getReturnCode() == -15) {
            AccountManager.getInstance().getInitEntity().setLeftYesCount(responseEntity.getLeftYesCount());
            AccountManager.getInstance().getInitEntity().setFreeLikeWaitTime(responseEntity.getFreeLikeWaitTime());
        }
        // Closes the progress dialog that onLikeClick may have opened.
        this.hideLoadingDialog();
        Toast.makeText(this, responseEntity.getSystemDescription(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLikeResponseNetworkError(ErrorType errorType, LikeItemEntity requestItemEntity, int likeType) {
        this.hideLoadingDialog();
        this.showServiceError(errorType, true);
    }

    @Override
    public void onLikeResponseSuccess(String receiverMemberId, int likeType, LikeResponseEntity responseItemEntity, String partnerPhotoUrl) {
        this.hideLoadingDialog();
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        initEntity.setLeftYesCount(responseItemEntity.getLeftYesCount());
        // onLikeClick always sends type 10; type 11 is handled here as the unlike case.
        switch (likeType) {
            case 10:
                initEntity.setFreeLikeWaitTime(responseItemEntity.getFreeLikeWaitTime());
                initEntity.setShowFreeLikeButtonType(responseItemEntity.getShowFreeLikeButtonType());
                // When the response sets customMsg to 1, the message screen opens after the like.
                if (responseItemEntity.getCustomMsg() == 1) {
                    this.openLikeMessage(receiverMemberId, responseItemEntity.isTodayUseMsg(), partnerPhotoUrl);
                }
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                firebaseAnalytics.logEvent("SR_Like", FirebaseAnalyticsHelper.createUserBundle(true));
                this.showMatchDialog(receiverMemberId, true);
                BroadcastSender.sendProfileChange(this);
                break;
            case 11:
                FirebaseAnalytics.getInstance(this).logEvent("SR_Unlike", FirebaseAnalyticsHelper.createUserBundle(true));
                this.showMatchDialog(receiverMemberId, false);
                break;
        }
    }

    @Override
    public void onNewRegisterUserListResponseError(int eventId, String errorMessage) {
        // With nothing listed, the error replaces the content; otherwise a toast is shown and the
        // refresh reattaches the scroll listener so scrolling retries the page.
        if (this.users.isEmpty()) {
            this.showEmptyMessage(errorMessage);
        } else {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            this.refreshUserList();
        }
    }

    @Override
    public void onNewRegisterUserListResponseNetworkError(ErrorType errorType) {
        if (this.users.isEmpty()) {
            // Errors are shown with a different flag depending on whether a list is already on
            // screen.
            this.hideLoadingView();
            this.showServiceError(errorType, false);
        } else {
            this.showServiceError(errorType, true);
            this.refreshUserList();
        }
    }

    @Override
    public void onNewRegisterUserListResponseSuccess(List users, String nextCursor, boolean showMore) {
        // Pages are appended, so the list grows in server order across cursors.
        this.users.addAll(users);
        this.hasMorePages = showMore;
        this.nextCursor = nextCursor;
        this.hideLoadingView();
        this.showContent();
        this.refreshUserList();
    }

    /*
     * Option menu event
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRetryAction() {
        // Retrying starts again from the first page.
        this.showLoadingView();
        this.loadUsers("0");
    }

    /*
     * New register user adapter listener implementation
     */
    @Override
    public void onItemClick(android.view.View view, int position) {
        if (this.isDoubleClick()) {
            return;
        }

        if (this.users.isEmpty()) {
            return;
        }

        // Guards against stale positions from the adapter after items were removed.
        if (position >= this.users.size() || position < 0) {
            return;
        }

        NewRegisterUserEntity user = (NewRegisterUserEntity) this.users.get(position);
        UserProfileInputDataEntity inputDataEntity = new UserProfileInputDataEntity();
        inputDataEntity.setFromWherePageType(FromWherePageType.ANY_PAGE.getPageType());
        inputDataEntity.setMemberId(user.getMemberId());
        inputDataEntity.setNickname(user.getNickName());
        inputDataEntity.setAge(String.valueOf(user.getAge()));
        inputDataEntity.setPhotoUrl(user.getPictureUrl());
        inputDataEntity.setPhotoPosition(user.getPhotoPosition());

        // A shared-element transition needs the tapped view; without one the profile opens
        // normally.
        if (view != null) {
            ActivityNavigator.startUserProfileWithTransition(this, view, inputDataEntity);
        } else {
            ActivityNavigator.startUserProfile(this, inputDataEntity);
        }
    }

    @Override
    public void onAccountBlocked(Intent data) {
        String blockAccountItemEntityJson = data.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON");
        if (StringUtils.isEmpty(blockAccountItemEntityJson)) {
            return;
        }
        BlockAccountItemEntity blockAccountItemEntity = new Gson().fromJson(blockAccountItemEntityJson, BlockAccountItemEntity.class);
        if (blockAccountItemEntity == null) {
            return;
        }

        for (Object item : this.users) {
            NewRegisterUserEntity user = (NewRegisterUserEntity) item;
            // The block entity's id is converted with String.valueOf so it can be compared with
            // the string member id.
            if (user.getMemberId().equalsIgnoreCase(String.valueOf(blockAccountItemEntity.getMemberId()))) {
                // A status below 0 or equal to 2 removes the user; any other positive status
                // updates the photo and name; 0 changes nothing. Example: status 1 updates, status
                // -1 removes.
                if (blockAccountItemEntity.getStatus() < 0 || blockAccountItemEntity.getStatus() == 2) {
                    this.users.remove(user);
                    if (!this.users.isEmpty()) {
                        this.refreshUserList();
                    } else {
                        // If the removal empties the list while more pages exist, the next page is
                        // loaded instead of showing the empty message.
                        if (this.hasMorePages) {
                            this.showLoadingView();
                            this.loadUsers(this.nextCursor);
                        } else {
                            this.refreshUserList();
                        }
                    }
                } else if (blockAccountItemEntity.getStatus() > 0) {
                    user.setPictureUrl(blockAccountItemEntity.getPic());
                    user.setNickName(blockAccountItemEntity.getNickname());
                    this.refreshUserList();
                }
                break;
            }
        }
    }

    /*
     * scroll end listener implementation
     */
    @Override
    public void onScrollEnd(CustomRecyclerView customRecyclerView, boolean isAtEnd) {
        if (this.hasMorePages && isAtEnd) {
            this.loadMoreIfNeeded(customRecyclerView);
        }
    }

    /*
     * onLikeClick
     */
    @Override
    public void onLikeClick(int position) {
        if (this.users.isEmpty()) {
            return;
        }

        if (position >= this.users.size() || position < 0) {
            return;
        }

        NewRegisterUserEntity user = (NewRegisterUserEntity) this.users.get(position);
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // A user not yet liked who needs more than one like, and more than are left, sends the
        // user to a purchase screen with that quota. Example: quota 3 with 2 left opens purchase
        // with "3"; quota 1 never enters this branch.
        if (user.getLiked() == 0 && initEntity != null && user.getNeedLikeQuota() > 1 && user.getNeedLikeQuota() > initEntity.getLeftYesCount()) {
            if (AccountManager.getInstance().isVip()) {
                ActivityNavigator.startHotUserPurchaseVip(this, user.getPictureUrl(), String.valueOf(user.getNeedLikeQuota()));
            } else {
                ActivityNavigator.startHotUserPurchaseLike(this, user.getPictureUrl(), String.valueOf(user.getNeedLikeQuota()));
            }
            return;
        }

        // With no likes left, a wait screen opens; the VIP variant is given only the photo, the
        // other also the nickname and wait time.
        if (user.getLiked() == 0 && initEntity != null && initEntity.getLeftYesCount() == 0) {
            if (AccountManager.getInstance().isVip()) {
                ActivityNavigator.startLikeWaitTimeVip(this, user.getPictureUrl());
            } else {
                ActivityNavigator.startLikeWaitTime(this, user.getPictureUrl(), user.getNickName(), AccountManager.getInstance().getInitEntity().getFreeLikeWaitTime());
            }
            return;
        }

        // The progress dialog appears only for a VIP user whose custom message is neither dirty
        // nor changed; otherwise the like is sent without one.
        if (!CustomMessageManager.getInstance().isDirty() && initEntity != null && initEntity.getVip() == 1 && !CustomMessageManager.getInstance().isChanged()) {
            this.showProgressDialog("", this.getString(R.string.selledor_tstring00000438));
        }
        // Sent with the encoded member id and like type 10.
        this.likeUser(user.getEncodeMemberId(), 10, user.getPictureUrl());

    }
}
