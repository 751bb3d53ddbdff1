/*
 * Shows featured users as a two-column staggered grid inside the like section, loaded by
 * FeatureUserListTask and reloaded by pull-to-refresh, retry or broadcasts. onCreateView registers
 * for broadcasts, shows the loading view, sets up the swipe layout and grid, then starts the first
 * load. onFeatureUsersLoaded stores both the list and a page type, and the click handlers read
 * both later, indexing the list by adapter position. For unpaid members a tap leads to chat, the
 * profile or a direct super like, depending on that page type; paid members get a message dialog.
 * A sent super like ends with a toast and a success animation screen.
 */
package com.selledor.android.activity.like;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.selledor.android.activity.base.BaseSelleDorFragment;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.know.SuccessAnimationActivity;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.DialogHelper;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.request.like.FeatureUserListTask;
import com.selledor.android.webservice.request.like.SendSuperLikeMessageTask;
import com.selledor.android.webservice.task.like.entity.FeatureUserItemEntity;
import com.selledor.android.webservice.task.like.entity.FeatureUserListEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public class FeatureUserFragment extends BaseSelleDorFragment implements SwipeRefreshLayout.OnRefreshListener, FeatureUserListTask.FeatureUserListCallback, FeatureUserAdapter.Listener, SendSuperLikeMessageTask.SendSuperLikeMessageCallback, BroadcastReceiverHelper.BroadcastLikeListener, BroadcastReceiverHelper.BroadcastDataListener, BroadcastReceiverHelper.BroadcastRefreshListener {
    /**
     * The current server list, replaced as a whole on each successful load and passed to the
     * adapter, so click positions index straight into it.
     */
    private List<FeatureUserItemEntity> featureUserList;

    private FeatureUserAdapter featureUserAdapter;

    /**
     * Copied from the result's isUsedFree value on each load. With 1, unpaid members are sent to
     * chat and the free super like counts as used; with 0, unpaid members send a super like
     * directly.
     */
    private int pageType = 0;

    /**
     * Despite the name, this sets up the swipe layout and the grid, not a toolbar. Both steps read
     * views from rootView, so onCreateView must have set it first.
     */
    private void initToolbar() {
        setupSwipeRefresh();
        setupRecyclerView();
    }

    /**
     * Builds the adapter the first time there is data and reuses it afterwards through setData and
     * a full redraw. A null or empty list only hides the grid and leaves the adapter as it is.
     */
    private void updateRecyclerView() {
        CustomRecyclerView recyclerView = (CustomRecyclerView) this.rootView.findViewById(R.id.fragmentFeatureUser_recyclerView);
        List<FeatureUserItemEntity> list = this.featureUserList;
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        FeatureUserAdapter featureUserAdapter = this.featureUserAdapter;
        if (featureUserAdapter == null) {
            FeatureUserAdapter featureUserAdapter2 = new FeatureUserAdapter(this.rootView.getContext(), this, this.featureUserList);
            this.featureUserAdapter = featureUserAdapter2;
            recyclerView.setAdapter(featureUserAdapter2);
            return;
        }
        featureUserAdapter.setData(this.featureUserList);
        this.featureUserAdapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        // Returns early when the view or host activity is gone, because the casts below assume a
        // live MainActivity host and a HomeLikeFragment parent.
        if (this.rootView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        CustomRecyclerView customRecyclerView = (CustomRecyclerView) this.rootView.findViewById(R.id.fragmentFeatureUser_recyclerView);
        // Two spans, vertical orientation.
        customRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        int offsetDp = DisplayUtil.dpToPx(getActivity(), 4);
        // Top and bottom padding are the action bar height plus 4dp, so the first cards clear the
        // overlaid bars. For example, a 56dp bar gives 60dp of padding.
        int topOffset = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + offsetDp;
        customRecyclerView.setPadding(offsetDp, topOffset, offsetDp, topOffset);
        // The toolbar, the parent's tab bar and the bottom navigation are linked to the grid's
        // scrolling as hide-on-scroll views.
        customRecyclerView.addHideOnScrollView(((MainActivity) getActivity()).getToolbarLayout());
        customRecyclerView.addHideOnScrollView(((HomeLikeFragment) getParentFragment()).getTabLayout());
        customRecyclerView.setBottomHideOnScrollView(((MainActivity) getActivity()).getBottomNavigationView());
    }

    private void setupSwipeRefresh() {
        if (this.rootView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.fragmentFeatureUser_swipeRefreshLayout);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite1);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreen1);
        // The spinner starts at half of (bar height + 10dp) and ends at the full value, so it
        // appears below the toolbar. A 56dp bar gives a 33dp start and a 66dp end.
        int toolbarHeight = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(getActivity(), 10);
        swipeRefreshLayout.setProgressViewOffset(false, toolbarHeight / 2, toolbarHeight);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void stopRefreshing() {
        // Reads the root view through getRootView, so a callback that arrives before the view
        // exists returns quietly.
        if (getRootView() == null) {
            return;
        }
        ((SwipeRefreshLayout) getRootView().findViewById(R.id.fragmentFeatureUser_swipeRefreshLayout)).setRefreshing(false);
    }

    private void sendSuperLike(String otherMemberId) {
        // Sends a super like with an empty message. The result comes back through onSendSuccess or
        // the error callbacks.
        executeTask(new SendSuperLikeMessageTask(this, otherMemberId, "", true));
    }

    private void loadFeatureUsers() {
        executeTask(new FeatureUserListTask(this));
    }

    private void showEmptyView() {
        // Passes -1 for both extra text resources and no click listener, unlike the like list's
        // empty view, which wires up a button.
        showCustomEmptyView(R.drawable.icon_magnifier, R.string.selledor_tstring00001850, -1, -1, null);
    }

    /**
     * Opens the full-screen confirmation after a super like is sent, with an icon, text, text
     * colour and a flag for the Y-axis rotation.
     */
    private void showSuccessAnimation() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), SuccessAnimationActivity.class);
        intent.putExtra("INTENT_INPUT_INT_ICON_RESOURCES_ID", R.drawable.icon_starturn);
        intent.putExtra("INTENT_INPUT_STRING_DESCRIPTION", getString(R.string.selledor_tstring00001257));
        intent.putExtra("INTENT_INPUT_INT_DESCRIPTION_COLOR", getResources().getColor(R.color.colorBlue10));
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_SHOW_ROTATION_Y_ANIMATION", true);
        startActivity(intent);
    }

    /**
     * Paid members write a message in this dialog. The feature-page source and the free-use flag
     * go along as extras.
     */
    private void openSuperLikeDialog(String otherMemberId, String otherMemberPhotoUrl, String superLikePoints, boolean isUsedFreeSuperLike) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), SuperLikeSendMessageDialogActivity.class);
        intent.putExtra("INTENT_INPUT_STRING_MEMBER_ID", otherMemberId);
        intent.putExtra("INTENT_INPUT_STRING_PHOTO_URL", otherMemberPhotoUrl);
        intent.putExtra("INTENT_INPUT_STRING_SUPER_LIKE_POINTS", superLikePoints);
        intent.putExtra("INTENT_INPUT_INT_FROM_WHERE", FromWherePageType.FEATURE_USER_PAGE.getValue());
        intent.putExtra("INTENT_INPUT_BOOLEAN_IS_USED_FREE_SUPER_LIKE", isUsedFreeSuperLike);
        startActivity(intent);
    }

    /**
     * Opens chat with a one-photo list and a preset message. Used when an unpaid member taps a
     * card while pageType is 1.
     */
    private void openChatWithUser(String photoUrl, String message) {
        if (getActivity() == null) {
            return;
        }
        ArrayList<String> photoUrlList = new ArrayList<>();
        photoUrlList.add(photoUrl);
        ProfileNavigator.startChatActivity(getActivity(), photoUrlList, message, false, 9);
    }

    @Override
    public void onLoadError(ErrorType errorType) {
        hideLoadingView();
        stopRefreshing();
        showErrorView(errorType, false);
    }

    @Override
    public void onFeatureUsersLoaded(FeatureUserListEntity result) {
        this.featureUserList = result.getFeatureUserItemEntityList();
        this.pageType = result.getIsUsedFree();
        showContentView();
        stopRefreshing();
        List<FeatureUserItemEntity> list = this.featureUserList;
        if (list == null || list.isEmpty()) {
            showEmptyView();
        } else {
            updateRecyclerView();
        }
    }

    @Override
    public void onErrorCode(int errorCode, String errorMessage) {
        dismissProgressDialog();
        if (errorCode == -57) {
            showLoadingView();
            onRefresh();
        }
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        onRefresh();
    }

    @Override
    public void onServerError(int errorCode, String errorMessage) {
        hideLoadingView();
        stopRefreshing();
        showErrorMessageView(errorMessage);
    }

    @Override
    public void onNetworkError(ErrorType errorType) {
        dismissProgressDialog();
        showErrorView(errorType, true);
    }

    @Override
    public void onProfileUpdated(Intent result) {
        String userProfileInputDataJson = result.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY");
        List<FeatureUserItemEntity> list = this.featureUserList;
        if (list == null || list.isEmpty() || StringUtils.isEmpty(userProfileInputDataJson)) {
            return;
        }
        UserProfileInputDataEntity userProfileInputData = new Gson().fromJson(userProfileInputDataJson, UserProfileInputDataEntity.class);
        if (!userProfileInputData.isDataChanged()) {
            return;
        }
        // Only the first card with a matching account id is updated.
        for (FeatureUserItemEntity user : this.featureUserList) {
            if (StringUtils.isEqual(user.getAccountId(), userProfileInputData.getAccountId())) {
                user.setRelationStatus(userProfileInputData.getRelationStatus());
                user.setRelationText(userProfileInputData.getRelationText());
                int index = this.featureUserList.indexOf(user) + 1;
                RecyclerView.Adapter adapter = this.featureUserAdapter;
                if (adapter != null && index != -1) {
                    adapter.notifyItemChanged(index);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (isClickBlocked() || position < 0 || this.featureUserList.isEmpty() || position >= this.featureUserList.size()) {
            return;
        }
        FeatureUserItemEntity user = this.featureUserList.get(position);
        boolean isPaidMember = SessionManager2.getInstance().isPaidMember();
        if (!isPaidMember && this.pageType == 1 && user.getUnlockStatus() == 0) {
            openChatWithUser(user.getPhotoUrl(), getString(R.string.selledor_tstring00000212));
            return;
        }
        UserProfileInputDataEntity userProfileInputData = new UserProfileInputDataEntity();
        userProfileInputData.setFromWhere(FromWherePageType.FEATURE_USER_PAGE.getValue());
        userProfileInputData.setAccountId(user.getAccountId());
        userProfileInputData.setNickname(user.getNickname());
        userProfileInputData.setAge(user.getAge());
        userProfileInputData.setProfileImageUrl(user.getProfileImageUrl());
        userProfileInputData.setCity(user.getCity());
        userProfileInputData.setSuperLikePoints(String.valueOf(user.getSuperLikePoints()));
        // The profile screen gets the card's fields plus whether the free super like has already
        // been used.
        userProfileInputData.setUsedFreeSuperLike(this.pageType == 1);
        // A non-null view lets the profile open with a transition from the tapped card.
        if (view != null) {
            ProfileNavigator.openUserProfileWithTransition(getActivity(), view, userProfileInputData);
        } else {
            ProfileNavigator.openUserProfile(getActivity(), userProfileInputData);
        }
    }

    @Override
    public void onLikeButtonClick(int position) {
        if (position < 0 || this.featureUserList.isEmpty() || position >= this.featureUserList.size()) {
            return;
        }
        FeatureUserItemEntity feature = this.featureUserList.get(position);
        boolean isPaidMember = SessionManager2.getInstance().isPaidMember();
        if (isPaidMember) {
            openSuperLikeDialog(feature.getMemberId(), feature.getPhotoUrl(), String.valueOf(feature.getSuperLikePoints()), this.pageType == 1);
            return;
        }
        int pageType = this.pageType;
        if (pageType == 0) {
            showProgressDialog(null, getString(R.string.selledor_tstring00000444));
            sendSuperLike(feature.getMemberId());
        } else if (pageType == 1) {
            openChatWithUser(feature.getPhotoUrl(), getString(R.string.selledor_tstring00000212));
        }
    }

    public void refresh() {
        // Shows the pull spinner and reloads. Skipped when the view or activity is gone.
        if (this.rootView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.fragmentFeatureUser_swipeRefreshLayout);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onSendSuccess() {
        // The progress dialog is dismissed and the helper notified before the activity check, so
        // only the toast and the animation depend on a live activity.
        dismissProgressDialog();
        DialogHelper.notifySuperLikeSent(getActivity());
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), getString(R.string.selledor_tstring00000622), Toast.LENGTH_SHORT).show();
        showSuccessAnimation();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps an already inflated root view, but registers for broadcasts and reloads on every
        // call; onDestroyView unregisters to match each registration.
        if (getRootView() == null) {
            setRootView(inflater.inflate(R.layout.fragment_feature_user, container, false));
            setContentViewId(R.id.fragmentFeatureUser_swipeRefreshLayout);
        }
        BroadcastReceiverHelper.register(this);
        showLoadingView();
        initToolbar();
        loadFeatureUsers();
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so broadcasts stop reaching this fragment.
        BroadcastReceiverHelper.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        hideStatusViews();
        loadFeatureUsers();
    }

    @Override
    public void onBroadcastRefresh() {
        refresh();
    }

    /**
     * Smooth-scrolls the grid back to its first card. Does nothing before the view exists.
     */
    public void scrollToTop() {
        View view = this.rootView;
        if (view == null) {
            return;
        }
        ((CustomRecyclerView) view.findViewById(R.id.fragmentFeatureUser_recyclerView)).smoothScrollToPosition(0);
    }

    @Override
    public void onLikeListRefresh() {
        refresh();
    }
}
