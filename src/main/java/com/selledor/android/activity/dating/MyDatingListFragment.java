/*
 * Shows the user's own dating post and the users who applied to it in one recycler view, loaded
 * page by page. onDatingLoaded takes each page: the first page replaces the description and
 * applicants, and later pages append applicants. updateList builds the four adapter items on its
 * first call and afterwards only pushes fresh data into them. A non-empty keyword returned with a
 * page enables loading more, and scrolling to the end sends that keyword back through
 * requestApplyUsers. Refresh, retry and filter clearing reset the keyword to empty before
 * requesting again.
 */
package com.selledor.android.activity.dating;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selledor.android.activity.base.BaseSelleDorFragment;
import com.selledor.android.activity.dating.item.ApplyUserItem;
import com.selledor.android.activity.dating.item.DatingDescriptionItem;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.item.EmptyStateItem;
import com.selledor.android.ui.item.LoadingItem;
import com.selledor.android.ui.adapter.ChatListAdapter;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.api.dating.DatingDetailTask;
import com.selledor.android.webservice.api.dating.MyDatingListTask;
import com.selledor.android.webservice.task.dating.entity.MyDatingApplyUserListEntity;
import com.selledor.android.webservice.task.dating.entity.MyDatingDescriptionEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A subclass of {@link BaseSelleDorFragment} to handle My Dating List.
 */

public class MyDatingListFragment extends BaseSelleDorFragment
		implements SwipeRefreshLayout.OnRefreshListener,
		MyDatingListTask.Listener,
		EmptyStateItem.Listener,
		CustomRecyclerView.OnLoadMoreListener,
		DatingDescriptionItem.Listener,
		ApplyUserItem.Listener,
		DatingDetailTask.Listener,
		BroadcastReceiverHelper.BroadcastUpdateListener {

	/**
	 * Null when no dating has been loaded or the first page returned none; isDatingEnded then
	 * reports true.
	 */
	private MyDatingDescriptionEntity description;
	/**
	 * The same list instance is handed to ApplyUserItem and is cleared and refilled in place, so
	 * its reference never changes.
	 */
	private List<MyDatingApplyUserListEntity> applyUsers = new ArrayList<MyDatingApplyUserListEntity>();
	private ChatListAdapter adapter;
	private DatingDescriptionItem descriptionItem;
	private ApplyUserItem applyUserItem;
	private EmptyStateItem emptyItem;
	private LoadingItem footerItem;

	/**
	 * Built once in a fixed order: description, applicants, empty state, loading footer.
	 */
	private List<ChatListAdapter.AdapterItem> items = new ArrayList<ChatListAdapter.AdapterItem>();

	/**
	 * The footer spinner and the load-more scroll listener are both active only when loadEnabled
	 * is true and loadFailed is false.
	 */
	private boolean loadFailed = false, loadEnabled = true;
	/**
	 * Sent with each MyDatingListTask and replaced by the keyword returned with each loaded page.
	 */
	private String keyword;

	/**
	 * Only a positive id from a first page overwrites this.
	 */
	private long datingId;
    /**
     * Set by submitDating; the next onDatingLoaded clears it and opens the create screen.
     */
    private boolean pendingCreate;

	private void initViews() {
		setupSwipeRefresh();
		setupRecyclerView();
	}

	/**
	 * Both branches end by recomputing the footer, scroll listener and empty-state flags from the
	 * current loadEnabled and loadFailed.
	 */
	private void updateList() {
		if (contentView == null || getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		CustomRecyclerView mRecyclerView = (CustomRecyclerView) contentView.findViewById(R.id.fragmentMyDatingList_datingRecyclerView);
		if (adapter == null) {
			descriptionItem = new DatingDescriptionItem(this, description, datingId);
			items.add(descriptionItem);
			applyUserItem = new ApplyUserItem(this, applyUsers);
			items.add(applyUserItem);
			emptyItem = new EmptyStateItem(this);
			items.add(emptyItem);
			footerItem = new LoadingItem();
			items.add(footerItem);
			mRecyclerView.setAdapter(adapter = new ChatListAdapter(getContext(), items));

		} else {
			descriptionItem.setDescription(description);
			descriptionItem.setDatingId(datingId);
			applyUserItem.setApplyUsers(applyUsers);
		}
		descriptionItem.setHasApplyUsers(!applyUsers.isEmpty());

		footerItem.setLoading(loadEnabled && !loadFailed);
		// Removing the listener while loading is disabled or failed stops further onLoadMore calls
		// until a later updateList reattaches it.
		mRecyclerView.setCustomRecyclerViewScrollListener(loadEnabled && !loadFailed ? this : null);
		emptyItem.setLoadFailed(loadFailed);
		adapter.notifyDataSetChanged();
	}

	private void setupSwipeRefresh() {
		if (contentView == null || getActivity() == null) {
			return;
		}
		SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.fragmentMyDatingList_swipeRefreshLayout);
		refreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite1);
		refreshLayout.setColorSchemeResources(R.color.colorGreen1);

        // Offset is the action bar height plus 10dp, so the spinner starts at half of that and
        // settles at the full value below the toolbar. For example, 56dp + 10dp = 66dp gives a
        // start of 33dp.
        int yOffset = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(getActivity(), 10);
        refreshLayout.setProgressViewOffset(false, yOffset / 2, yOffset);

		// The load and error callbacks call this method again, which also stops a running refresh
		// spinner.
		refreshLayout.setRefreshing(false);
		refreshLayout.setOnRefreshListener(this);
	}

	private void setupRecyclerView() {
		if (contentView == null || getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		
		CustomRecyclerView mRecyclerView = (CustomRecyclerView) contentView.findViewById(R.id.fragmentMyDatingList_datingRecyclerView);
		mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));

		// Equal top and bottom padding keep the first and last rows clear of the toolbar and the
		// bottom tabs.
		int padding = DisplayUtil.dpToPx(getActivity(), 5) + getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material);
		mRecyclerView.setPadding(0, padding, 0, padding);

		// These casts require MainActivity as the host and HomeDatingFragment as the parent
		// fragment; any other host or parent throws ClassCastException.
		mRecyclerView.addTopHideView(((MainActivity) getActivity()).getToolbarLayout());
		mRecyclerView.addTopHideView(((HomeDatingFragment) getParentFragment()).getTabLayout());
		mRecyclerView.setBottomHideView(((MainActivity) getActivity()).getBottomTabLayout());
		mRecyclerView.setFloatingActionButton(((HomeDatingFragment) getParentFragment()).getFloatingActionButton());
	}

	private void requestDating() {
		// With no description there is nothing to fetch, so the progress dialog opened by
		// submitDating is closed here.
		if (description == null) {
			dismissProgressDialog();
			return;
		}
		sendRequest(new DatingDetailTask(this, description.getDatingId()));
	}

	private void requestApplyUsers() {
		sendRequest(new MyDatingListTask(this, keyword));
	}

	private void showConfirmDialog() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.selledor_tstring00001746)
				.setMessage(R.string.selledor_tstring00001747)
				.setNegativeButton(R.string.selledor_tstring00000159, null)
				.setPositiveButton(R.string.selledor_tstring00000207, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming submits without opening the create screen afterwards.
						submitDating(false);
					}
				})
				.show();
	}

    private void showCreateEmptyState() {
		showCustomEmptyView(R.drawable.icon_date_release, R.string.selledor_tstring00001778, -1, -1, null);
    }

	private void openCreateDating() {
		startActivity(new Intent(getActivity(), CreateDatingActivity.class));
	}

	private void openMemberProfile(MyDatingApplyUserListEntity entity) {
		Intent intent = new Intent(getActivity(), DatingMemberProfileActivity.class);
		intent.putExtra("INPUT_INTENT_MY_DATING_APPLY_USER_LIST_ENTITY", entity);
		startActivity(intent);
	}

	@Override
	public void onLoadMore(CustomRecyclerView recyclerView, boolean fromScroll) {
		// Only scroll-triggered calls load. The listener is detached before the request so
		// repeated scroll events cannot send duplicate requests.
		if (loadEnabled && fromScroll) {
			recyclerView.setCustomRecyclerViewScrollListener(null);
			requestApplyUsers();
		}
	}

	@Override
	public void onRequestError(int code, String errMsg) {
		dismissProgressDialog();
		Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoadError(ErrorType type, boolean firstPage) {
		dismissProgressDialog();
		setupSwipeRefresh();
		// A first-page failure replaces the content with an error view. A later-page failure keeps
		// the list and flags the empty item instead.
		if (firstPage) {
			showErrorView(type, false);
		} else {
			loadFailed = true;
			updateList();
		}
	}

	@Override
	public void onApplyError(ErrorType type) {
		dismissProgressDialog();
		showErrorView(type, true);
	}

	@Override
	public void onPageError(int code, String errMsg, boolean firstPage) {
		dismissProgressDialog();
		setupSwipeRefresh();
		// On a later page a page error disables loading more until a new keyword arrives.
		if (firstPage) {
			showMessageView(errMsg);
		} else {
			loadEnabled = false;
			updateList();
		}
	}

	@Override
	public void onKeywordChanged(String keyword, boolean refresh) {
		this.keyword = keyword;
		// An empty or null keyword means there is nothing more to page through.
		loadEnabled = !StringUtils.isEmpty(keyword);
		loadFailed = false;

		if (refresh) {
			((HomeDatingFragment) getParentFragment()).setListLoaded(true);

			// Without more to load, the create-dating empty state is shown instead of a spinner.
			if (loadEnabled) {
				showLoadingView();
			} else {
				showContent();
				showCreateEmptyState();
			}
		}

		dismissProgressDialog();
		setupSwipeRefresh();
		updateList();

		if (loadEnabled) {
			requestApplyUsers();
		}
	}

	@Override
	public void onKeywordCleared() {
		keyword = "";
		requestApplyUsers();
	}

	@Override
	public void onEmptyActionClicked() {
		showConfirmDialog();
	}

	@Override
	public void onItemClick(int position) {
		// Guards against positions past the end of the applicant list, such as a click arriving
		// after the list was cleared.
		if (applyUsers.isEmpty() || position >= applyUsers.size()) {
			return;
		}
		openMemberProfile(applyUsers.get(position));
	}

	@Override
	protected void onRetry() {
		// Clearing the keyword makes the retry start over rather than continue paging.
		keyword = "";
		showLoadingView();
		requestApplyUsers();
	}

	@Override
	public void onDatingLoaded(MyDatingDescriptionEntity description, List<MyDatingApplyUserListEntity> users, long datingId, String keyword, boolean firstPage) {
		showContent();
        setupSwipeRefresh();
		dismissProgressDialog();

		if (pendingCreate) {
			pendingCreate = false;
			openCreateDating();
		}

		// Description and datingId keep their previous values when this page lacks them.
		// Applicants are still cleared, so the first page always rebuilds the list.
		if (firstPage) {
			if (description != null) {
				this.description = description;
			}
			if (datingId > 0) {
				this.datingId = datingId;
			}

			applyUsers.clear();
			((HomeDatingFragment) getParentFragment()).setListLoaded(true);
			// This checks the parameter, not the field. A first page without a description shows
			// the create state and skips updateList, even if an older description is still stored.
			if (description == null) {
				showCreateEmptyState();
				return;
			}
		}

		if (users != null) {
			applyUsers.addAll(users);
		}

		this.keyword = keyword;
		// The returned keyword decides whether scrolling may request another page.
		this.loadEnabled = !StringUtils.isEmpty(keyword);
		this.loadFailed = false;
		updateList();
	}

	@Override
	public void onFilterCleared() {
		keyword = "";
		showLoadingView();
		requestApplyUsers();
	}

	@Override
	public void onLoadFinished() {
		// Clears a previous failure, redraws, then asks for applicants again with the current
		// keyword.
		loadFailed = false;
		updateList();
		requestApplyUsers();
	}

	public boolean isDatingEnded() {
		// A missing description or a status value of 2 both count as ended.
		return (description == null || description.getStatus() == 2);
	}

	/**
	 * The progress dialog is closed by requestDating when no description exists, or by a later
	 * callback.
	 */
	public void submitDating(boolean pendingSubmit) {
		this.pendingCreate = pendingSubmit;
		showProgressDialog(null, getString(R.string.selledor_tstring00000444));
		requestDating();
	}

	public void refreshWithSpinner() {
		if (contentView == null || getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.fragmentMyDatingList_swipeRefreshLayout);
		// The layout is forced visible so the spinner shows even while another state view is
		// displayed.
		refreshLayout.setVisibility(View.VISIBLE);
		refreshLayout.setRefreshing(true);
		onRefresh();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		BroadcastReceiverHelper.register(this);

		// The inflated view is kept across view recreation, so views are set up only once, but
		// every creation shows loading and requests data again.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_my_dating_list, null, false);
			setContentContainerId(R.id.fragmentMyDatingList_datingRecyclerView);
			initViews();
		}
		showLoadingView();
		requestApplyUsers();
		return contentView;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the register call in onCreateView, so each view lifetime holds one
		// registration.
		BroadcastReceiverHelper.unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onRefresh() {
		loadFailed = false;
		keyword = "";

		// Earlier requests are cancelled before a fresh first-page request is sent with an empty
		// keyword.
		cancelRequests();
		requestApplyUsers();
	}

	public void scrollToTop() {
		if (contentView == null) {
			return;
		}
		CustomRecyclerView recyclerView = ((CustomRecyclerView) contentView.findViewById(R.id.fragmentMyDatingList_datingRecyclerView));
		recyclerView.smoothScrollToPosition(0);
	}
}
