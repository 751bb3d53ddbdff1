/*
 * Shows the user's own dating post and the members who applied to it, loaded page by page through
 * MyDatingListTask and drawn by one MultiTypeAdapter with five rows: a banner strip, a description
 * header, the applicant list, a retry row and a loading row. List responses write into the shared
 * fields (description, applyUsers, banners, nextPage, hasMore, loadFailed), and updateAdapter then
 * pushes that state into the rows. Refreshing, retrying from the error view, posting a new dating
 * and finishing the current one each reset nextPage and reload from the first page. Finishing
 * calls FinishMyDatingTask first and reloads the list only after it succeeds.
 */
package com.selledor.android.activity.dating;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.EmptyViewFragment;
import app.dating.ui.ApplyUserAdapter;
import delegates.MyDatingDelegate;
import app.list.adapters.RetryLoadingAdapter;
import app.list.adapters.VerticalLoadingAdapter;

import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.dating.FinishMyDatingTask;
import com.selledor.android.webservice.task.dating.MyDatingListTask;
import com.selledor.android.webservice.task.dating.entity.MyDatingApplyUserListEntity;
import com.selledor.android.webservice.task.dating.entity.MyDatingDescriptionEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import listadapter.MultiTypeAdapter;
import talleto.BannerAdapter;

public class DatingMyListFragment extends EmptyViewFragment implements SwipeRefreshLayout.OnRefreshListener, MyDatingListTask.MyDatingListResponseListener, RetryLoadingAdapter.RetryListener, CustomRecyclerView.ScrollEndListener, MyDatingDelegate.MyDatingListener, ApplyUserAdapter.ApplyUserClickListener, FinishMyDatingTask.FinishMyDatingResponseListener, BroadcastReceiverHelper.PostDatingListener, BroadcastReceiverHelper.BadFriendListener, BannerAdapter.BannerListener {

    /**
     * Applicants shown in the apply-user row. They are cleared on a first-page success, appended
     * on later pages, and the first matching entry is removed when a member is marked as a bad
     * friend.
     */
    private final List applyUsers = new ArrayList<>();
    /**
     * Row delegates handed to MultiTypeAdapter. They are filled once in updateAdapter, and the
     * order they are added in is the row order.
     */
    private final List items = new ArrayList<>();
    /**
     * The BannerAdapter row is given this list itself, so refilling it and notifying the adapter
     * updates the banner without a new delegate.
     */
    private final List banners = new ArrayList<>();

    /**
     * Set only when a later page fails on the network. While set, the retry row shows and scroll
     * paging stays off until a retry or refresh clears it.
     */
    private boolean loadFailed = false;
    /**
     * True while the server returns a non-empty next-page cursor. It is also set false after an
     * API error on a later page.
     */
    private boolean hasMore = true;

    private MultiTypeAdapter adapter;
    private VerticalLoadingAdapter adItem;
    private RetryLoadingAdapter loadingItem;
    private MyDatingDelegate header;
    private ApplyUserAdapter applyUserItem;

    private MyDatingDescriptionEntity datingDescription;
    /**
     * Paging cursor passed to MyDatingListTask. It is null before the first load, reset to ""
     * whenever the list restarts, and replaced by each response.
     */
    private String nextPage;
    /**
     * Update time shown in the header. A first page whose time is 0 or less keeps the earlier
     * value.
     */
    private long latestUpdate;

    /**
     * Set by requestFinishDating. The next successful list response opens the create-dating screen
     * when this is true, and then clears it.
     */
    private boolean pendingFinish;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view survives view recreation, so setup and the first load run only once.
        // The broadcast listener below is added on every call because onDestroyView removes it.
        if (getContentView() == null) {
            setHasOptionsMenu(true);
            setContentView(inflater.inflate(R.layout.fragment_my_dating_list, container, false));
            setTargetViewId(R.id.fragmentMyDatingList_datingRecyclerView);

            setupViews();
            showLoadingView();
            loadDatingList();
        }

        BroadcastReceiverHelper.addListener(this);

        return getContentView();
    }

    @Override
    public void onDestroyView() {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroyView();
    }

    private void setupViews() {
        setupRefreshLayout();
        setupRecyclerView();
    }

    private void updateAdapter() {
        if (contentView == null) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        CustomRecyclerView recyclerView = contentView.findViewById(R.id.fragmentMyDatingList_datingRecyclerView);

        // The first call builds the five rows. Later calls only push the current description, time
        // and applicants into the existing delegates.
        if (adapter == null) {
            items.add(new BannerAdapter(this, getChildFragmentManager(), banners, DisplayUtil.getScreenWidth(getActivity()), 9f / 16f));
            items.add(header = new MyDatingDelegate(this, datingDescription, latestUpdate));
            items.add(applyUserItem = new ApplyUserAdapter(this, applyUsers));
            items.add(loadingItem = new RetryLoadingAdapter(this));
            items.add(adItem = new VerticalLoadingAdapter());

            recyclerView.setAdapter(adapter = new MultiTypeAdapter(getContext(), items));
        } else {
            header.setDatingDescription(datingDescription);
            header.setLatestUpdate(latestUpdate);
            applyUserItem.setItems(applyUsers);
        }

        header.setHasApplyUsers(!applyUsers.isEmpty());

        // The loading row and the scroll-end listener are on only while more pages exist and the
        // last page did not fail. For example, an empty nextPage makes hasMore false, which hides
        // the row and detaches the listener, so scrolling stops asking for pages.
        adItem.setVisible(hasMore && !loadFailed);
        recyclerView.setCustomRecyclerViewScrollListener((hasMore && !loadFailed) ? this : null);

        loadingItem.setVisible(loadFailed);

        adapter.notifyDataSetChanged();
    }

    private void setupRefreshLayout() {
        if (contentView == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        SwipeRefreshLayout swipeRefreshLayout = contentView.findViewById(R.id.fragmentMyDatingList_swipeRefreshLayout);
        //設定進度背景顏色
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite1);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreen1);
        // The spinner moves from half of (action bar height + 10dp) down to the full value. For
        // example, with a 56px bar and 10dp equal to 30px, it moves from 43px to 86px.
        int offset = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(getActivity(), 10);
        swipeRefreshLayout.setProgressViewOffset(false, offset / 2, offset);
        // Every list callback calls this method again, so this line is also what stops the
        // pull-to-refresh spinner.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setupRecyclerView() {
        if (contentView == null) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        CustomRecyclerView recyclerView = contentView.findViewById(R.id.fragmentMyDatingList_datingRecyclerView);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));

        // Top and bottom get the same padding: the action bar height plus 5dp.
        int padding = DisplayUtil.dpToPx(getActivity(), 5) + getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material);
        recyclerView.setPadding(0, padding, 0, padding);
        // The host activity must be a MainActivity, or these casts throw ClassCastException.
        recyclerView.addBottomView(((MainActivity) getActivity()).getTopBarLayout());
        recyclerView.addTopView(((MainActivity) getActivity()).getTabBottomLayout());
    }

    @Override
    protected void onRetry() {
        // Retry from the full-screen error view: the empty cursor restarts from the first page.
        nextPage = "";
        showLoadingView();
        loadDatingList();
    }

    @Override
    public void onRetryRowClick() {
        // nextPage is left as it is, so the failed page is requested again. Clearing loadFailed
        // and redrawing first swaps the retry row for the loading row.
        loadFailed = false;
        updateAdapter();
        loadDatingList();
    }

    @Override
    public void onScrollEnd(CustomRecyclerView recyclerView, boolean isUp) {
        if (hasMore && isUp) {
            // Detaching the listener keeps further scroll-end events from starting duplicate
            // requests. updateAdapter reattaches it only if more pages remain and the load did not
            // fail.
            recyclerView.setCustomRecyclerViewScrollListener(null);
            loadDatingList();
        }
    }

    @Override
    public void onDeleteClick() {
        showDeleteDialog();
    }

    @Override
    public void onBadFriendAdded(Intent data) {
        String memberId = data.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        // Only the first applicant whose member id matches, ignoring case, is removed. With no
        // match, the list and rows are left untouched.
        MyDatingApplyUserListEntity entity = (MyDatingApplyUserListEntity) CollectionsKt.firstOrNull(applyUsers, (Function1<MyDatingApplyUserListEntity, Boolean>) item -> isSameMember(memberId, item));
        if (entity != null) {
            applyUsers.remove(entity);
            updateAdapter();
        }
    }

    private static Boolean isSameMember(String memberId, MyDatingApplyUserListEntity entity) {
        return StringUtils.isSameIgnoreCase(entity.getMemberId(), memberId);
    }

    @Override
    public void onBannerClick(int position) {

    }

    @Override
    public void onPostDatingSucceeded() {
        // After a new post, the list restarts from the first page behind the loading view.
        nextPage = "";
        showLoadingView();
        loadDatingList();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        requestFinishDating(false);
    }

    private void onHelpClicked(View view) {
        openDatingHelp();
    }

    /**
     * True when no post is loaded (none yet, or the first page came back without one), or when the
     * loaded post's my-dating type equals 2.
     */
    public boolean canCreateDating() {
        return datingDescription == null || datingDescription.getMyDatingType() == 2;
    }

    /**
     * finishDating reads the dating id of the loaded description, so a description must be
     * present. Passing true makes the list load that follows success open the create-dating
     * screen.
     */
    public void requestFinishDating(boolean pendingFinish) {
        this.pendingFinish = pendingFinish;
        showProgressDialog(null, getString(R.string.selledor_tstring00000444));
        finishDating();
    }

    @Override
    public void onRefresh() {
        loadFailed = false;
        nextPage = "";

        // Running tasks are cancelled before the restart, so an earlier page request is not left
        // in progress alongside this one.
        cancelWebServiceTasks();

        loadDatingList();
    }

    @Override
    public void onFinishMyDatingResponseSuccess() {
        // The progress dialog opened by requestFinishDating stays up; the reloaded list's callback
        // dismisses it.
        nextPage = "";

        loadDatingList();
    }

    @Override
    public void onFinishMyDatingResponseNetworkError(ErrorType errorType) {
        dismissProgressDialog();
        showErrorView(errorType, true);
    }

    @Override
    public void onFinishMyDatingResponseError(int apiStatusCode, String errorMessage) {
        dismissProgressDialog();
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMyDatingListResponseSuccess(MyDatingDescriptionEntity datingDescriptionEntity, List myDatingApplyUserListEntityList, List bannerItems, long time, String nextPage, boolean isFirstPage) {
        showTargetView();
        setupRefreshLayout();
        dismissProgressDialog();

        // The flag is consumed only on this success path. A no-results or error response leaves it
        // set until a later success.
        if (pendingFinish) {
            pendingFinish = false;
            openDatingHelp();
        }

        if (isFirstPage) {
            // On the first page, the description is replaced (none once the post is closed); the
            // time only when the response has one.
            this.datingDescription = datingDescriptionEntity;

            if (time > 0) {
                this.latestUpdate = time;
            }

            // On the first page the applicants are replaced; on later pages new ones are appended
            // below.
            this.applyUsers.clear();

            // With no description, the method returns before nextPage, hasMore and the rows are
            // updated, and the empty view stays in front.
            if (datingDescriptionEntity == null) {
                showEmptyView();
                return;
            }
        }

        if (myDatingApplyUserListEntityList != null) {
            this.applyUsers.addAll(myDatingApplyUserListEntityList);
        }

        // Banners change only when the response carries a list. null keeps the current banners,
        // and an empty list clears them.
        if (bannerItems != null) {
            banners.clear();
            banners.addAll(bannerItems);
        }

        this.nextPage = nextPage;
        // A non-empty cursor such as "p2" keeps paging on; an empty one ends it.
        hasMore = !StringUtils.isEmpty(nextPage);
        loadFailed = false;

        updateAdapter();
    }

    @Override
    public void onMyDatingListResponseNoResults(List bannerItems, String nextPage, boolean isFirstPage) {
        if (bannerItems != null) {
            banners.clear();
            banners.addAll(bannerItems);
        }

        this.nextPage = nextPage;
        hasMore = !StringUtils.isEmpty(nextPage);
        loadFailed = false;

        // On the first page, if more pages exist, the loading view stays while the next page is
        // fetched at once; otherwise the empty view is shown.
        if (isFirstPage) {
            if (hasMore) {
                showLoadingView();
            } else {
                showTargetView();
                showEmptyView();
            }
        }

        dismissProgressDialog();
        setupRefreshLayout();
        updateAdapter();

        // Empty pages are skipped by chaining straight to the next request, until a page has items
        // or the cursor runs out.
        if (hasMore) {
            loadDatingList();
        }
    }

    @Override
    public void onMyDatingListResponseNetworkError(ErrorType errorType, boolean isFirstPage) {
        dismissProgressDialog();
        setupRefreshLayout();

        // A first-page failure replaces the list with an error view. A later failure keeps the
        // rows and shows the retry row instead.
        if (isFirstPage) {
            showErrorView(errorType, false);
        } else {
            loadFailed = true;
            updateAdapter();
        }
    }

    @Override
    public void onMyDatingListResponseError(int apiStatusCode, String errorMessage, boolean isFirstPage) {
        dismissProgressDialog();
        setupRefreshLayout();

        if (isFirstPage) {
            showMessageView(errorMessage);
        } else {
            // An API error on a later page ends paging instead of offering a retry.
            hasMore = false;
            updateAdapter();
        }
    }

    private void showDeleteDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Only the confirm button finishes the post, and it passes pendingFinish false, so no
        // create-dating screen follows. The cancel button just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.selledor_tstring00001746)
                .setMessage(R.string.selledor_tstring00001747)
                .setNegativeButton(R.string.selledor_tstring00000159, null)
                .setPositiveButton(R.string.selledor_tstring00000207, (dialog, which) -> onDeleteConfirmed(dialog, which))
                .show();
    }

    private void finishDating() {
        FinishMyDatingTask task = new FinishMyDatingTask(this, datingDescription.getDatingId());
        startWebServiceTask(task);
    }

    private void loadDatingList() {
        // Sends the current cursor. The result comes back through the MyDatingListResponseListener
        // methods above.
        MyDatingListTask task = new MyDatingListTask(this, nextPage);
        startWebServiceTask(task);
    }

    private void showEmptyView() {
        // The empty state's button opens the create-dating screen through openDatingHelp.
        showEmptyStateView(0, R.string.selledor_tstring00001778, -1, R.string.selledor_tstring00001741, v -> onHelpClicked(v));
    }

    private void openDatingHelp() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        ActivityNavigator.startCreateDating(getActivity());
    }

    private void openMemberProfile(MyDatingApplyUserListEntity myDatingApplyUserListEntity) {
        Intent intent = new Intent(getActivity(), DatingMemberProfileActivity.class);
        intent.putExtra("INPUT_INTENT_MY_DATING_APPLY_USER_LIST_ENTITY", myDatingApplyUserListEntity);
        startActivity(intent);
    }

    public void showRefreshing() {
        if (contentView == null) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        SwipeRefreshLayout swipeRefreshLayout = contentView.findViewById(R.id.fragmentMyDatingList_swipeRefreshLayout);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // The spinner turned on here is turned off by setupRefreshLayout in whichever list
        // callback answers the refresh.
        swipeRefreshLayout.setRefreshing(true);

        onRefresh();
    }

    public void scrollToTop() {
        if (contentView == null) {
            return;
        }

        CustomRecyclerView recyclerView = contentView.findViewById(R.id.fragmentMyDatingList_datingRecyclerView);
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onApplyUserClick(int position) {
        if (applyUsers.isEmpty()) {
            return;
        }

        // Positions are indexes into applyUsers, and a position at or past its end is ignored.
        if (position < applyUsers.size()) {
            openMemberProfile((MyDatingApplyUserListEntity) applyUsers.get(position));
        }
    }
}
