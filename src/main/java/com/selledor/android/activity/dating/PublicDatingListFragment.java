/*
 * Shows the public dating list, paged through PublicDatingListTask, in one MultiTypeAdapter with
 * five rows: a banner strip, an ads row, the dating items, a retry row and a loading row.
 * Responses update datingItems, bannerList, adsEntity, nextPage, hasMore and loadFailed, and
 * setupAdapter then shows or hides rows from those flags. Broadcasts from other screens change the
 * loaded items in place. Blocked or bad-friend members are removed or updated, a successful
 * application raises an item's count, and refresh or settings broadcasts reload from the first
 * page. Tapping an item opens its registration screen, and the empty state's button opens search.
 */
package com.selledor.android.activity.dating;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.EmptyViewFragment;
import app.dating.ui.DatingListDelegate;
import app.dating.ui.IbtAdsDelegate;
import app.list.adapters.RetryLoadingAdapter;
import app.list.adapters.VerticalLoadingAdapter;

import com.google.gson.Gson;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.dating.PublicDatingListTask;
import com.selledor.android.webservice.task.dating.entity.IbtAdsEntity;
import com.selledor.android.webservice.task.dating.entity.PublicDatingListItemEntity;
import com.selledor.android.webservice.task.dating.entity.PublicDatingResponseEntity;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import listadapter.MultiTypeAdapter;
import talleto.BannerAdapter;

public class PublicDatingListFragment extends EmptyViewFragment implements SwipeRefreshLayout.OnRefreshListener, PublicDatingListTask.PublicDatingListResponseListener, DatingListDelegate.DatingItemClickListener, RetryLoadingAdapter.RetryListener, CustomRecyclerView.ScrollEndListener, IbtAdsDelegate.AdsClickListener, BroadcastReceiverHelper.AccountBlockListener, BroadcastReceiverHelper.DataListRefreshListener, BroadcastReceiverHelper.ApplyDatingSuccessListener, BroadcastReceiverHelper.BadFriendListener, BroadcastReceiverHelper.DatingSettingSaveListener, BannerAdapter.BannerListener {

    /**
     * Row delegates in display order. Index 1 holds the ads delegate, which a success response
     * swaps out when it brings new ads.
     */
    private final List listItems = new ArrayList<>();
    /**
     * The DatingListDelegate row is given this list itself, so edits made here show up once the
     * adapter is notified.
     */
    private final List datingItems = new ArrayList<>();
    /**
     * Refilled only when a response carries a banner list. Whether it is empty decides if a banner
     * row sits in front of the dating items when positions are worked out.
     */
    private final List bannerList = new ArrayList<>();

    private boolean loadFailed = false;
    private boolean hasMore = true;

    private MultiTypeAdapter adapter;
    /**
     * Shown while more pages are expected and the last load did not fail.
     */
    private VerticalLoadingAdapter emptyItem;
    private RetryLoadingAdapter loadingItem;
    /**
     * Ads from the most recent response that had any. It is null until then and kept when a later
     * response has none.
     */
    private IbtAdsEntity adsEntity;

    /**
     * Paging cursor passed to PublicDatingListTask. It is null before the first load, "" after a
     * restart, and then whatever each response returns.
     */
    private String nextPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the first load started only once; the broadcast listener is added
        // on every call because onDestroyView removes it.
        if (getContentView() == null) {
            setContentView(inflater.inflate(R.layout.fragment_public_dating_list, container, false));
            setTargetViewId(R.id.fragmentPublicDatingList_datingRecyclerView);

            setupViews();

            showLoadingView();
            loadPublicDatingList();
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

    private void setupAdapter() {
        if (contentView == null) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        CustomRecyclerView recyclerView = contentView.findViewById(R.id.fragmentPublicDatingList_datingRecyclerView);

        // The five rows are built on the first call only; later calls just update visibility and
        // redraw.
        if (adapter == null) {
            listItems.add(new BannerAdapter(this, getChildFragmentManager(), bannerList, DisplayUtil.getScreenWidth(getActivity()), 9f / 16f));
            listItems.add(new IbtAdsDelegate(this, adsEntity));
            listItems.add(new DatingListDelegate(this, datingItems));
            listItems.add(loadingItem = new RetryLoadingAdapter(this));
            listItems.add(emptyItem = new VerticalLoadingAdapter());
            recyclerView.setAdapter(adapter = new MultiTypeAdapter(getContext(), listItems));
        }

        // For example, when a later page hits a network error, loadFailed is true: the loading row
        // hides, the retry row shows and scroll paging stops.
        emptyItem.setVisible(hasMore && !loadFailed);
        loadingItem.setVisible(loadFailed);
        recyclerView.setCustomRecyclerViewScrollListener((hasMore && !loadFailed) ? this : null);

        adapter.notifyDataSetChanged();
    }

    private void setupRefreshLayout() {
        if (contentView == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        SwipeRefreshLayout swipeRefreshLayout = contentView.findViewById(R.id.fragmentPublicDatingList_swipeRefreshLayout);
        //設定進度背景顏色
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite1);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreen1);
        // The spinner moves from half of (action bar height + 10dp) down to the full value.
        int offset = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(getActivity(), 10);
        swipeRefreshLayout.setProgressViewOffset(false, offset / 2, offset);
        // Each list callback calls this method, so this line also stops the refresh spinner.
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

        CustomRecyclerView recyclerView = contentView.findViewById(R.id.fragmentPublicDatingList_datingRecyclerView);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));

        // Top and bottom get the same padding: the action bar height plus 6dp.
        int padding = DisplayUtil.dpToPx(getActivity(), 6) + getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material);
        recyclerView.setPadding(0, padding, 0, padding);
        // The host activity must be a MainActivity, or these casts throw ClassCastException.
        recyclerView.addBottomView(((MainActivity) getActivity()).getTopBarLayout());
        recyclerView.addTopView(((MainActivity) getActivity()).getTabBottomLayout());
    }

    @Override
    protected void onRetry() {
        // Retry from the full-screen error view restarts from the first page.
        nextPage = "";
        showLoadingView();

        loadPublicDatingList();
    }

    @Override
    public void onRetryRowClick() {
        // The cursor is kept so the failed page is asked for again. Redrawing first swaps the
        // retry row for the loading row.
        loadFailed = false;
        setupAdapter();
        loadPublicDatingList();
    }

    @Override
    public void onItemClick(int position) {
        if (getActivity() == null) {
            return;
        }

        // Skip the banner and ads rows in front of the dating items
        if (ListUtils.isNotEmpty(bannerList)) {
            position -= 1;
        }

        if (adsEntity != null) {
            position -= 1;
        }

        // For example, with banners and ads both present, tapped position 3 becomes index 1. An
        // index outside datingItems gives null and the tap is ignored.
        PublicDatingListItemEntity entity = (PublicDatingListItemEntity) ListUtils.getOrNull(datingItems, position);

        if (entity == null) {
            return;
        }

        ActivityNavigator.startDatingRegistration(getActivity(), entity.getDatingId());
    }

    @Override
    public void onAdsClick() {
        // Nothing opens without ads or with an empty URL.
        if (adsEntity == null || StringUtils.isEmpty(adsEntity.getUrl())) {
            return;
        }

        ActivityNavigator.openUrl(getActivity(), "", adsEntity.getUrl());
    }

    @Override
    public void onScrollEnd(CustomRecyclerView recyclerView, boolean isDown) {
        if (hasMore && isDown) {
            // The listener is detached so repeated scroll-end events don't start duplicate loads.
            // setupAdapter reattaches it after the response when paging can go on.
            recyclerView.setCustomRecyclerViewScrollListener(null);
            loadPublicDatingList();
        }
    }

    @Override
    public void onDataListRefreshed() {
        // A refresh broadcast takes the same path as a saved setting: show the spinner and reload
        // from the first page.
        onDatingSettingSaved();
    }

    @Override
    public void onAccountBlocked(Intent intent) {
        if (datingItems.isEmpty()) {
            return;
        }

        String blockItemJson = intent.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON");
        if (StringUtils.isEmpty(blockItemJson)) {
            return;
        }

        // The block item arrives as JSON and is parsed with Gson; a null result is ignored.
        BlockAccountItemEntity blockAccountItemEntity = new Gson().fromJson(blockItemJson, BlockAccountItemEntity.class);
        if (blockAccountItemEntity == null) {
            return;
        }

        // Matches are gathered and removed after the loop, because removing from datingItems
        // during the for-each would throw ConcurrentModificationException.
        List list = new ArrayList<>();
        for (PublicDatingListItemEntity entity : (List<PublicDatingListItemEntity>) datingItems) {
            // The block item's numeric member id is turned into a string and compared ignoring
            // case. Every matching entry is handled, not just the first.
            if (StringUtils.isSameIgnoreCase(entity.getMemberId(), String.valueOf(blockAccountItemEntity.getMemberId()))) {
                int status = blockAccountItemEntity.getStatus();

                // A status below 0 or equal to 2 removes the entry, and any status above 0 also
                // copies in the new nickname and photo. So 1 only updates, 2 updates and then
                // removes, 0 does nothing and -1 removes.
                if (status < 0 || status == 2) {
                    list.add(entity);
                }

                if (status > 0) {
                    String nickname = blockAccountItemEntity.getNickname();
                    String pic = blockAccountItemEntity.getPic();

                    entity.setPhotoUrl(pic);
                    entity.setNickname(nickname);
                }
            }
        }

        datingItems.removeAll(list);

        // The list is redrawn even when nothing matched; if removals emptied it, the empty state
        // is shown instead.
        if (!datingItems.isEmpty()) {
            setupAdapter();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onDatingSettingSaved() {
        if (contentView == null) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        SwipeRefreshLayout swipeRefreshLayout = contentView.findViewById(R.id.fragmentPublicDatingList_swipeRefreshLayout);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // The spinner turned on here is turned off by setupRefreshLayout in the callback that
        // answers onRefresh.
        swipeRefreshLayout.setRefreshing(true);

        onRefresh();
    }

    @Override
    public void onDatingApplySucceeded(Intent data) {
        String datingId = data.getStringExtra("INTENT_OUTPUT_STING_DATING_ID");
        if (StringUtils.isEmpty(datingId)) {
            return;
        }

        // Adapter position of the first dating item, after the banner and ads rows
        int position = (!bannerList.isEmpty() ? 1 : 0) + (adsEntity == null ? 0 : 1);

        // position tracks the adapter row of each entry as the loop advances. For example, with
        // banners and ads, it starts at 2, so a match at the third dating item notifies row 4.
        // Only the first match is changed.
        for (PublicDatingListItemEntity entity : (List<PublicDatingListItemEntity>) datingItems) {
            if (StringUtils.isSameIgnoreCase(datingId, entity.getDatingId())) {
                entity.setApplyCount(entity.getApplyCount() + 1);
                entity.setApplied(1);

                RecyclerView.Adapter adapter = this.adapter;
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }

                return;
            }

            position++;
        }
    }

    @Override
    public void onBadFriendAdded(Intent data) {
        String memberId = data.getStringExtra("INTENT_OUTPUT_STRING_MEMBER_ID");
        // Only the first entry whose member id matches, ignoring case, is removed; with no match
        // nothing is redrawn.
        PublicDatingListItemEntity entity = (PublicDatingListItemEntity) CollectionsKt.firstOrNull(datingItems, (Function1<PublicDatingListItemEntity, Boolean>) item -> isSameMember(memberId, item));
        if (entity != null) {
            datingItems.remove(entity);

            if (!datingItems.isEmpty()) {
                setupAdapter();
            } else {
                showEmptyView();
            }
        }
    }

    private static Boolean isSameMember(String memberId, PublicDatingListItemEntity entity) {
        return StringUtils.isSameIgnoreCase(entity.getMemberId(), memberId);
    }

    @Override
    public void onBannerClick(int position) {

    }

    @Override
    public void onRefresh() {
        loadFailed = false;
        nextPage = "";

        // Running tasks are cancelled before the restart, so an earlier page request is not left
        // in progress alongside this one.
        cancelWebServiceTasks();

        loadPublicDatingList();
    }

    @Override
    public void onPublicDatingListResponseSuccess(PublicDatingResponseEntity publicDatingResponseEntity, List bannerItems, boolean isFirstPage) {
        // A null response is ignored, leaving the spinner and the current rows as they were.
        if (publicDatingResponseEntity == null) {
            return;
        }

        if (isFirstPage) {
            // The first page replaces the earlier items; later pages are appended after them.
            datingItems.clear();
        }

        if (publicDatingResponseEntity.getPublicDatingListItemEntityList() != null) {
            datingItems.addAll(publicDatingResponseEntity.getPublicDatingListItemEntityList());
        }

        if (publicDatingResponseEntity.getIBTAdsEntity() != null) {
            adsEntity = publicDatingResponseEntity.getIBTAdsEntity();
            if (adapter != null) {
                // Before the adapter exists, the new ads are picked up when setupAdapter builds
                // the rows.
                listItems.set(1, new IbtAdsDelegate(this, adsEntity));
            }
        }

        if (bannerItems != null) {
            bannerList.clear();
            bannerList.addAll(bannerItems);
        }

        nextPage = publicDatingResponseEntity.getNextPage();
        // An empty cursor ends paging, which hides the loading row and detaches the scroll
        // listener in setupAdapter.
        hasMore = !StringUtils.isEmpty(nextPage);
        loadFailed = false;

        showTargetView();
        setupRefreshLayout();
        setupAdapter();
    }

    @Override
    public void onPublicDatingListResponseNoResults(List bannerItems, String nextPage, boolean isFirstPage) {
        if (bannerItems != null) {
            bannerList.clear();
            bannerList.addAll(bannerItems);
        }

        this.nextPage = nextPage;
        hasMore = !StringUtils.isEmpty(nextPage);
        loadFailed = false;

        // An empty first page clears old items. If more pages exist, the loading view stays up
        // while the next one is fetched; otherwise the empty state shows.
        if (isFirstPage) {
            datingItems.clear();
            if (hasMore) {
                showLoadingView();
            } else {
                showTargetView();
                showEmptyView();
            }
        }

        setupRefreshLayout();
        setupAdapter();

        // Empty pages are skipped by chaining straight to the next request until a page has items
        // or the cursor runs out.
        if (hasMore) {
            loadPublicDatingList();
        }
    }

    @Override
    public void onPublicDatingListResponseNetworkError(ErrorType errorType, boolean isFirstPage) {
        setupRefreshLayout();

        // A first-page failure swaps the list for an error view; later failures keep the rows and
        // show the retry row.
        if (isFirstPage) {
            showErrorView(errorType, false);
        } else {
            loadFailed = true;
            setupAdapter();
        }
    }

    @Override
    public void onPublicDatingListResponseError(int apiStatusCode, String errorMessage, boolean isFirstPage) {
        setupRefreshLayout();

        if (isFirstPage) {
            showMessageView(errorMessage);
        } else {
            // An API error on a later page ends paging instead of offering a retry.
            hasMore = false;
            setupAdapter();
        }
    }

    private void loadPublicDatingList() {
        // Sends the current cursor; the result comes back through the
        // PublicDatingListResponseListener methods.
        PublicDatingListTask publicDatingListTask = new PublicDatingListTask(this, nextPage);
        startWebServiceTask(publicDatingListTask);
    }

    private void showEmptyView() {
        // The empty state's button opens SearchDatingActivity.
        showEmptyStateView(0, R.string.selledor_tstring00000542, -1, R.string.selledor_tstring00000298, v -> onEmptyButtonClicked(v));
    }

    private void onEmptyButtonClicked(View view) {
        openSearch();
    }

    private void openSearch() {
        startActivity(new Intent(getActivity(), SearchDatingActivity.class));
    }

    public void scrollToTop() {
        if (contentView == null) {
            return;
        }

        CustomRecyclerView recyclerView = contentView.findViewById(R.id.fragmentPublicDatingList_datingRecyclerView);
        recyclerView.smoothScrollToPosition(0);
    }
}
