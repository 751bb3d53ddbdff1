/*
 * Shows a paged list of users the current member has liked, fetched by LikeListTask with a server
 * cursor. onCreate binds the toolbar, swipe layout and list, shows a super like prompt if the
 * session flag says it has not been shown, then loads the first page. Each onListLoaded either
 * replaces or extends items and stores the next cursor, and updateRecyclerView turns load-more on
 * or off based on that cursor. Broadcasts about profile and block changes update items in place,
 * while refresh broadcasts reload from the first page.
 */
package com.selledor.android.activity.like;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.selledor.android.activity.base.BaseActivity2;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.request.like.LikeListTask;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.like.entity.ILikeItemEntity;
import com.selledor.android.webservice.task.like.entity.ILikeListEntity;
import com.sweetringplus.android.R;

import java.util.List;

public class ILikeActivity extends BaseActivity2 implements LikeListTask.LikeListCallback, CustomRecyclerView.OnLoadMoreListener, LikeListAdapter.Listener, SwipeRefreshLayout.OnRefreshListener, BroadcastReceiverHelper.BroadcastActionListener, BroadcastReceiverHelper.BroadcastDataListener, BroadcastReceiverHelper.BroadcastLikeListener, BroadcastReceiverHelper.BroadcastRefreshListener {
    /**
     * Pages gathered so far. Replaced on refresh, appended to for later pages, and indexed
     * directly by click positions.
     */
    private List<ILikeItemEntity> items;

    private LikeListAdapter adapter;

    /**
     * Cursor for the next page. Empty means no further page, and it is cleared so a refresh starts
     * from the top.
     */
    private String nextCursor;

    /**
     * Reuses the adapter once it exists. A null or empty list only hides the view and returns
     * before load-more is wired.
     */
    private void updateRecyclerView() {
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.fragmentILike_recyclerView);
        List<ILikeItemEntity> list = this.items;
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        if (this.adapter == null) {
            LikeListAdapter likeListAdapter = new LikeListAdapter(this, this.items);
            this.adapter = likeListAdapter;
            recyclerView.setAdapter(likeListAdapter);
        } else {
            LikeListAdapter likeListAdapter2 = this.adapter;
            likeListAdapter2.setData(this.items);
            this.adapter.notifyDataSetChanged();
        }
        // Load more only while the server returned a cursor for the next page
        if (!StringUtils.isEmpty(this.nextCursor)) {
            recyclerView.setCustomRecyclerViewScrollListener(this);
        } else {
            recyclerView.setCustomRecyclerViewScrollListener(null);
        }
        // The footer loader shows under the same condition as the scroll listener, so the two stay
        // in step.
        this.adapter.setShowLoadMore(!StringUtils.isEmpty(this.nextCursor));
    }

    private void setupSwipeRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.fragmentILike_swipeRefreshLayout);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorWhite1);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreen1);
        // The spinner offset is half of, then the full, action bar height plus 10dp. Calling this
        // again also stops a running spinner, which the load callbacks rely on.
        int toolbarHeight = getResources().getDimensionPixelOffset(lib.image.R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(this, 10);
        swipeRefreshLayout.setProgressViewOffset(false, toolbarHeight / 2, toolbarHeight);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setupRecyclerView() {
        CustomRecyclerView recyclerView = (CustomRecyclerView) findViewById(R.id.fragmentILike_recyclerView);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
    }

    /**
     * Removes the scroll listener first so more scrolling cannot start duplicate requests. The
     * task is built with the current cursor before the cursor is cleared, and the cleared cursor
     * keeps onLoadMore from firing until onListLoaded stores the next one.
     */
    private void loadMore(CustomRecyclerView customRecyclerView) {
        List<ILikeItemEntity> list = this.items;
        if (list == null || list.isEmpty()) {
            return;
        }
        customRecyclerView.setCustomRecyclerViewScrollListener(null);
        loadLikeList();
        this.nextCursor = "";
    }

    /**
     * Shows the spinner, then takes the same path as a pull refresh, which starts again from the
     * first page.
     */
    private void refresh() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.fragmentILike_swipeRefreshLayout);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void loadLikeList() {
        executeTask(new LikeListTask(this, this.nextCursor));
    }

    /**
     * Broadcasts a request to go back to the like pool. The empty view's button sends it just
     * before this screen finishes.
     */
    private void sendGoBackLikePoolBroadcast() {
        sendBroadcast(new Intent("ACTION_GO_BACK_LIKE_POOL"));
    }

    private void showEmptyView() {
        // The empty view's text depends on whether the session's init data enables super like.
        // Missing init data counts as disabled.
        InitEntity initInfo = SessionManager2.getInstance().getInitEntity();
        boolean isEnableSuperLike = initInfo != null ? StringUtils.toBoolean(initInfo.getEnableSuperLike()) : false;
        int textResId = isEnableSuperLike ? R.string.selledor_tstring00001000 : R.string.selledor_tstring00001001;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the setting button acts; any other click in the empty view is ignored.
                if (v.getId() == R.id.viewCustomEmptyView_settingButton) {
                    sendGoBackLikePoolBroadcast();
                    finish();
                }
            }
        };
        showCustomEmptyView(R.drawable.icon_heartdouble, R.string.selledor_tstring00001441, R.string.selledor_tstring00000997, textResId, listener);
    }

    private void showSuperLikePrompt() {
        startActivity(new Intent(this, SuperLikePromptDialogActivity.class));
    }

    /**
     * Unlike the featured grid's dialog launch, no source page or free-use extras are sent.
     */
    private void openSuperLikeDialog(String memberId, String photoUrl, String superLikePoints) {
        Intent intent = new Intent(this, SuperLikeSendMessageDialogActivity.class);
        intent.putExtra("INTENT_INPUT_STRING_MEMBER_ID", memberId);
        intent.putExtra("INTENT_INPUT_STRING_PHOTO_URL", photoUrl);
        intent.putExtra("INTENT_INPUT_STRING_SUPER_LIKE_POINTS", superLikePoints);
        startActivity(intent);
    }

    private void bindContentView() {
        bindToolbar();
        setupSwipeRefresh();
        setupRecyclerView();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.fragmentILike_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));
        setSupportActionBar(toolbar);
    }

    @Override
    public void onLoadMore(CustomRecyclerView recyclerView, boolean isScrollUp) {
        if (!StringUtils.isEmpty(this.nextCursor) && isScrollUp) {
            loadMore(recyclerView);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        ILikeItemEntity item;
        if (isClickBlocked() || this.items == null || this.items.isEmpty() || position < 0 || position >= this.items.size()) {
            return;
        }
        item = this.items.get(position);
        UserProfileInputDataEntity userProfileInputData = new UserProfileInputDataEntity();
        userProfileInputData.setFromWhere(FromWherePageType.LIKE_LIST_PAGE.getValue());
        userProfileInputData.setAccountId(item.getAccountId());
        userProfileInputData.setNickname(item.getNickname());
        userProfileInputData.setAge(String.valueOf(item.getAge()));
        userProfileInputData.setProfileImageUrl(item.getProfileImageUrl());
        userProfileInputData.setCity(item.getCity());
        userProfileInputData.setLiked(true);
        if (view != null) {
            ProfileNavigator.openUserProfileWithTransition(this, view, userProfileInputData);
        } else {
            ProfileNavigator.openUserProfile(this, userProfileInputData);
        }
    }

    @Override
    public void onListError(ErrorType errorType, boolean isPullRefresh) {
        showErrorView(errorType, !isPullRefresh);
        setupSwipeRefresh();
        updateRecyclerView();
    }

    @Override
    public void onItemActionClick(int position) {
        if (this.items == null || this.items.isEmpty() || position < 0 || position >= this.items.size()) {
            return;
        }
        ILikeItemEntity item = this.items.get(position);
        switch (item.getSuperLikeStatus()) {
            case -1:
                new AlertDialog.Builder(this).setTitle(R.string.selledor_tstring00001526).setMessage(item.getSuperLikeMessage()).setPositiveButton(R.string.selledor_tstring00000773, null).show();
                break;
            case 0:
                openSuperLikeDialog(item.getMemberId(), item.getPhotoUrl(), String.valueOf(item.getSuperLikePoints()));
                break;
        }
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMessage, boolean showErrorView) {
        setupSwipeRefresh();
        if (showErrorView) {
            showErrorMessageView(errorMessage);
        } else {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            updateRecyclerView();
        }
    }

    @Override
    public void onListLoaded(ILikeListEntity iLikeListEntity, boolean isRefresh) {
        if (isRefresh || this.items == null || this.items.isEmpty()) {
            setupSwipeRefresh();
            this.items = iLikeListEntity.getItemList();
        } else {
            this.items.addAll(iLikeListEntity.getItemList());
        }
        this.nextCursor = iLikeListEntity.getNextCursor();
        showContentView();
        updateRecyclerView();
    }

    @Override
    public void onBlockResult(Intent result) {
        if (this.items == null || this.items.isEmpty()) {
            return;
        }
        String blockAccountItemEntityJson = result.getStringExtra("OUTPUT_ACCOUNT_BLOCK_ACTION_OUTPUT_STRING_BLOCK_ITEM_JSON");
        if (StringUtils.isEmpty(blockAccountItemEntityJson)) {
            return;
        }
        BlockAccountItemEntity blockAccountItemEntity = new Gson().fromJson(blockAccountItemEntityJson, BlockAccountItemEntity.class);
        if (blockAccountItemEntity == null) {
            return;
        }
        for (ILikeItemEntity entity : this.items) {
            // The block entity's id goes through String.valueOf, so it is compared as a string
            // against the item's account id.
            if (StringUtils.isEqual(entity.getAccountId(), String.valueOf(blockAccountItemEntity.getAccountId()))) {
                if (blockAccountItemEntity.getActionType() < 0) {
                    // Every branch returns right after the change, so the for-each never continues
                    // over the modified list.
                    this.items.remove(entity);
                    // If removing the item empties the list, the next page is fetched when a
                    // cursor exists; otherwise the empty view is shown.
                    if (!this.items.isEmpty()) {
                        updateRecyclerView();
                        return;
                    } else if (!StringUtils.isEmpty(this.nextCursor)) {
                        showLoadingView();
                        loadLikeList();
                        return;
                    } else {
                        updateRecyclerView();
                        showEmptyView();
                        return;
                    }
                } else if (blockAccountItemEntity.getActionType() > 0) {
                    entity.setRelationStatus(blockAccountItemEntity.getRelationStatus());
                    entity.setBlockDescription(blockAccountItemEntity.getBlockDescription());
                    updateRecyclerView();
                    return;
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void onProfileUpdated(Intent result) {
        String userProfileInputDataJson = result.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY");
        if (this.items == null || this.items.isEmpty() || StringUtils.isEmpty(userProfileInputDataJson)) {
            return;
        }
        UserProfileInputDataEntity userProfileInputData = new Gson().fromJson(userProfileInputDataJson, UserProfileInputDataEntity.class);
        if (!userProfileInputData.isDataChanged()) {
            return;
        }
        for (ILikeItemEntity entity : this.items) {
            if (StringUtils.isEqual(entity.getAccountId(), userProfileInputData.getAccountId())) {
                entity.setRelationStatus(userProfileInputData.getRelationStatus());
                entity.setRelationText(userProfileInputData.getRelationText());
                int index = this.items.indexOf(entity);
                if (this.adapter != null && index != -1) {
                    this.adapter.notifyItemChanged(index);
                }
                return;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.fragment_i_like);
        setContentViewId(R.id.fragmentILike_swipeRefreshLayout);
        BroadcastReceiverHelper.register(this);
        bindContentView();
        if (!SessionManager2.getInstance().isSuperLikePromptShown()) {
            showSuperLikePrompt();
            SessionManager2.getInstance().setSuperLikePromptShown(true);
        }
        showLoadingView();
        loadLikeList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the prompt action that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_i_like_prompt, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_prompt) {
            showSuperLikePrompt();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        this.nextCursor = "";
        hideStatusViews();
        loadLikeList();
    }

    @Override
    public void onBroadcastRefresh() {
        refresh();
    }

    @Override
    protected void onRetryLoad() {
        showLoadingView();
        loadLikeList();
    }

    @Override
    public void onLikeListRefresh() {
        refresh();
    }

    @Override
    public void onRefreshFinished(boolean isEmpty) {
        setupSwipeRefresh();
        if (!isEmpty) {
            updateRecyclerView();
        } else {
            showEmptyView();
        }
    }
}
