/*
 * Shows the feature category screen: it requests the category list, marks each entry with a block
 * position that drives the layout, and feeds the list to FeatureCategoryAdapter inside a
 * pull-to-refresh grid. Taps coming from the adapter open a user profile or a category user list.
 * While its view exists, the fragment is registered with BroadcastReceiverHelper. The like,
 * dislike, super-like and photo-change handlers edit the user list of the first category that has
 * users, then refresh the nested adapter the category adapter bound last. The entities list is
 * shared by reference with the adapters, so edits made in place appear once that nested adapter is
 * notified.
 */
package com.selledor.android.activity.like;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.like.FeatureCategoryListTask;
import com.selledor.android.webservice.task.like.entity.FeatureCategoryEntity;
import com.selledor.android.webservice.task.like.entity.FeatureUserItemEntity;

import java.util.List;

import kotlin.collections.CollectionsKt;

import lib.image.R;

import app.base.EmptyViewFragment;

import app.binding.FragmentFeatureCategoryBinding;

public class FeatureCategoryFragment extends EmptyViewFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        FeatureCategoryListTask.FeatureCategoryListResponseListener,
        BroadcastReceiverHelper.SuperLikeFeatureListener,
        BroadcastReceiverHelper.DataListRefreshListener,
        BroadcastReceiverHelper.PhotoPositionListener,
        FeatureCategoryAdapter.CategoryActionListener,
        BroadcastReceiverHelper.LikeDislikeListener
{
    /**
     * Set on the first onCreateView and kept afterwards. It is null before that, which
     * stopRefreshing and scrollToTop check for.
     */
    private FragmentFeatureCategoryBinding binding;
    private FeatureCategoryAdapter adapter;
    /**
     * The last list received from the server, the same object the adapter reads. The broadcast
     * handlers change its items in place.
     */
    private List<FeatureCategoryEntity> entities;


    private void initViews()
    {
        setupSwipeRefresh();
        setupRecyclerView();
    }

    private void bindAdapter()
    {
        // The first success creates the adapter and attaches it. Later successes swap the list and
        // redraw everything, because setEntities alone does not notify.
        if (adapter == null)
        {
            adapter = new FeatureCategoryAdapter(this, entities);
            binding.recyclerView.setAdapter(adapter);
        }
        else
        {
            adapter.setEntities(entities);
            adapter.notifyDataSetChanged();
        }
    }

    private void setupRecyclerView()
    {
        // Skips setup when the fragment is detached or its activity is finishing, since the
        // resource lookups and casts below need a live activity.
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }

        int paddingTopBottom = DisplayUtil.dpToPx(getActivity(), 6);
        // Top and bottom padding are both the action bar height plus 6dp, so the first and last
        // rows clear the bars laid over the list.
        int topMargin = getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material) + paddingTopBottom;

        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL));
        binding.recyclerView.setPadding(0, topMargin, 0, topMargin);

        // Both casts require the host activity to be MainActivity; any other host throws a
        // ClassCastException here.
        binding.recyclerView.addBottomView(((MainActivity) getActivity()).getTopBarLayout());
        binding.recyclerView.addTopView(((MainActivity) getActivity()).getTabBottomLayout());
    }

    private void setupSwipeRefresh()
    {
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }

        // For a 56dp bar the offset is 56 + 10 = 66dp, so the spinner starts at 33dp and comes to
        // rest at 66dp.
        int totalOffset = getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material) + DisplayUtil.dpToPx(getActivity(), 10);
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(com.sweetringplus.android.R.color.colorWhite1);
        binding.swipeRefreshLayout.setColorSchemeResources(com.sweetringplus.android.R.color.colorGreen1);
        binding.swipeRefreshLayout.setProgressViewOffset(false, totalOffset / 2, totalOffset);
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void stopRefreshing()
    {
        if (binding == null)
        {
            return;
        }

        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Picks the category the photo-change handler edits: the first one whose user list is not null
     * or empty.
     */
    private static Boolean hasUserItems(FeatureCategoryEntity entity)
    {
        return !ListUtils.isNullOrEmpty(entity.getFeatureUserItemEntityList());
    }

    /**
     * A user matches when the member id equals either its counterpart id or its counterpart
     * number, ignoring case.
     */
    private static Boolean matchesMemberForLike(String memberId, FeatureUserItemEntity entity)
    {
        return StringUtils.isSameIgnoreCase(entity.getCounterPartId(), memberId)
                || StringUtils.isSameIgnoreCase(entity.getCounterPartNumber(), memberId);
    }

    /**
     * Same test as hasUserItems, used to find the category for super likes.
     */
    private static Boolean hasUserItemsForLike(FeatureCategoryEntity entity)
    {
        return !ListUtils.isNullOrEmpty(entity.getFeatureUserItemEntityList());
    }

    private static Boolean matchesMemberForBlock(String memberId, FeatureUserItemEntity entity)
    {
        return StringUtils.isSameIgnoreCase(entity.getCounterPartId(), memberId)
                || StringUtils.isSameIgnoreCase(entity.getCounterPartNumber(), memberId);
    }

    /**
     * Same test again, used to find the category to remove a user from after a dislike.
     */
    private static Boolean hasUserItemsForBlock(FeatureCategoryEntity entity)
    {
        return !ListUtils.isNullOrEmpty(entity.getFeatureUserItemEntityList());
    }

    private void requestFeatureList()
    {
        startWebServiceTask(new FeatureCategoryListTask(this));
    }


    /**
     * Used both for an empty server list and when a dislike removes the last user of the category.
     */
    private void showEmptyMessage()
    {
        showEmptyStateView(com.sweetringplus.android.R.drawable.blankpage_ic_withoutinfo, com.sweetringplus.android.R.string.selledor_tstring00001850, -1, -1, null);
    }

    @Override
    public void onLikeDislikeSucceeded(Intent intent)
    {
        if (intent == null)
        {
            return;
        }

        // Like events are passed to the super-like handler, which flags the user; any other event
        // removes that user from the list.
        boolean isLikeType = intent.getBooleanExtra("OUTPUT_BOOLEAN_IS_LIKE_TYPE", false);
        if (isLikeType)
        {
            onSuperLikeFeatureSucceeded(intent);
        }
        else
        {
            String memberId = intent.getStringExtra("OUTPUT_STRING_MEMBER_ID");
            if (StringUtils.isEmpty(memberId) || ListUtils.isNullOrEmpty(entities))
            {
                return;
            }

            // Only the first category that has users is searched. Users in later nested grids are
            // left as they are.
            FeatureCategoryEntity categoryEntity = CollectionsKt.firstOrNull(entities, FeatureCategoryFragment::hasUserItemsForBlock);
            if (categoryEntity == null)
            {
                return;
            }

            int index = CollectionsKt.indexOfFirst(
                    categoryEntity.getFeatureUserItemEntityList(),
                    userEntity -> matchesMemberForBlock(memberId, userEntity));
            if (index < 0)
            {
                return;
            }

            // The removal edits the list the nested adapter reads, so the full refresh below is
            // enough to drop the cell.
            ListUtils.removeAtIndex(categoryEntity.getFeatureUserItemEntityList(), index);

            if (ListUtils.isNullOrEmpty(categoryEntity.getFeatureUserItemEntityList()))
            {
                showEmptyMessage();
            }

            if (adapter != null)
            {
                // getUserAdapter returns the nested adapter bound last. That matches this category
                // only when its grid was the last one bound.
                FeatureUserAdapter userAdapter = adapter.getUserAdapter();
                if (userAdapter != null)
                {
                    userAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onUserItemClick(View view, int categoryPosition, int userPosition)
    {
        if (isRepeatedClick() || getActivity() == null || getActivity().isFinishing())
        {
            return;
        }

        // These positions come from view holders and may be out of date. A null lookup ends the
        // tap without navigating.
        FeatureCategoryEntity categoryEntity = ListUtils.getClamped(entities, categoryPosition);
        if (categoryEntity == null)
        {
            return;
        }

        FeatureUserItemEntity userItemEntity = ListUtils.getClamped(categoryEntity.getFeatureUserItemEntityList(), userPosition);
        if (userItemEntity == null)
        {
            return;
        }

        UserProfileInputDataEntity inputDataEntity = new UserProfileInputDataEntity();
        inputDataEntity.setFromWherePageType(FromWherePageType.FEATURE_USER_PAGE.getPageType());
        // The profile is keyed by the counterpart number, the same field onPhotoPositionChanged
        // matches on.
        inputDataEntity.setMemberId(userItemEntity.getCounterPartNumber());
        inputDataEntity.setNickname(userItemEntity.getNickName());
        inputDataEntity.setAge(userItemEntity.getAge());
        inputDataEntity.setPhotoUrl(userItemEntity.getPictureUrl());
        inputDataEntity.setPhotoPosition(userItemEntity.getPhotoPosition());

        // The view is the tapped photo, so the transition variant can animate from it; without a
        // view, the plain launch is used.
        if (view != null)
        {
            ActivityNavigator.startUserProfileWithTransition(getActivity(), view, inputDataEntity);
        }
        else
        {
            ActivityNavigator.startUserProfile(getActivity(), inputDataEntity);
        }
    }

    @Override
    public void onCategoryButtonClick(int position)
    {
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }

        FeatureCategoryEntity entity = ListUtils.getOrNull(entities, position);
        if (entity == null)
        {
            return;
        }

        // Only pool types 0, 2 and 4 open a category user list; taps on any other type do nothing.
        if (entity.getPoolType() == 0
                || entity.getPoolType() == 2
                || entity.getPoolType() == 4)
        {
            ActivityNavigator.startCategoryUserList(getActivity(), entity.getId(), entity.getPoolType());
        }
    }

    @Override
    public void onPhotoPositionChanged(Intent intent)
    {
        // The intent carries a UserProfileInputDataEntity as JSON, the same type onUserItemClick
        // builds; Gson parses it below.
        String modelJson = intent.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY");
        if (StringUtils.isEmpty(modelJson) || ListUtils.isNullOrEmpty(entities))
        {
            return;
        }

        FeatureCategoryEntity categoryEntity = CollectionsKt.firstOrNull(entities, FeatureCategoryFragment::hasUserItems);
        if (categoryEntity == null)
        {
            return;
        }

        UserProfileInputDataEntity profileInputDataEntity = new Gson().fromJson(modelJson, UserProfileInputDataEntity.class);
        // Events that did not change the photo position leave the list untouched.
        if (profileInputDataEntity.isChangePhotoPosition() == false)
        {
            return;
        }

        // index counts the entries passed, so at a match it equals that user's position, which
        // notifyItemChanged needs. The loop stops at the first match on counterpart number.
        int index = 0;
        for (FeatureUserItemEntity entity : categoryEntity.getFeatureUserItemEntityList())
        {
            if (StringUtils.isSameIgnoreCase(entity.getCounterPartNumber(), profileInputDataEntity.getMemberId()))
            {
                entity.setPictureUrl(profileInputDataEntity.getPhotoUrl());
                entity.setPhotoPosition(profileInputDataEntity.getPhotoPosition());
                if (adapter != null)
                {
                    FeatureUserAdapter userAdapter = adapter.getUserAdapter();
                    if (userAdapter != null)
                    {
                        userAdapter.notifyItemChanged(index);
                    }
                }

                break;
            }

            index++;
        }
    }

    public void scrollToTop()
    {
        if (binding == null)
        {
            return;
        }
        binding.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    protected void onRetry()
    {
        // Shows the loading view before refreshing, as onCreateView does for the first request.
        showLoadingView();
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The binding and content view are created once and reused when the view is recreated.
        // Listener registration, view setup and the request still run on every call.
        if (getContentView() == null)
        {
            binding = FragmentFeatureCategoryBinding.inflate(inflater, container, false);
            setContentView(binding.getRoot());
            setTargetViewId(binding.swipeRefreshLayout.getId());
        }

        // Paired with removeListener in onDestroyView, so the handlers are registered only while
        // the view exists.
        BroadcastReceiverHelper.addListener(this);

        showLoadingView();
        initViews();
        requestFeatureList();

        return getContentView();
    }

    @Override
    public void onDestroyView()
    {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onFeatureCategoryListResponseError(int code, String message)
    {
        // Both error paths clear the loading view and the pull-to-refresh spinner before showing
        // their message.
        hideLoadingView();
        stopRefreshing();
        showEmptyView(message);
    }

    @Override
    public void onFeatureCategoryListResponseNetworkError(ErrorType errorType)
    {
        hideLoadingView();
        stopRefreshing();
        showErrorView(errorType, false);
    }

    @Override
    public void onFeatureCategoryListResponseSuccess(List<FeatureCategoryEntity> entities)
    {
        // Stored even when null or empty and bound below either way; a null list shows no rows.
        this.entities = entities;
        if (entities == null || entities.isEmpty())
        {
            showEmptyMessage();
        }
        else
        {
            // Small blocks alternate between left (3) and right (4); the count restarts after every full-width block.
            int i = 0;
            for (FeatureCategoryEntity entity : this.entities)
            {
                // blockSize 1 gives full-width position 1 and a non-empty user list gives position
                // 2, and both reset the counter. Example: small, small, small, big, small becomes
                // 3, 4, 3, 1, 3, so the tile after a full-width row starts in the left column
                // again.
                if (entity.getBlockSize() == 1)
                {
                    entity.setBlockPosition(1);
                    i = 0;
                }
                else
                {
                    if (ListUtils.isNullOrEmpty(entity.getFeatureUserItemEntityList()) == false)
                    {
                        entity.setBlockPosition(2);
                        i = 0;
                    }
                    else
                    {
                        entity.setBlockPosition(i % 2 == 0 ? 3 : 4);
                        i++;
                    }
                }
            }

            showTargetView();
        }

        stopRefreshing();
        bindAdapter();
    }

    @Override
    public void onRefresh()
    {
        // Pending web-service tasks are cancelled before the new request starts. The top and
        // bottom bars are then reset by a broadcast.
        cancelWebServiceTasks();
        requestFeatureList();
        BroadcastSender.sendInitTopBottomBar(getActivity());
    }

    @Override
    public void onDataListRefreshed()
    {
        // Uses binding without a null check, so it relies on the view having been created.
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }
        // The layout is made visible and its spinner shown, so the refresh is visible even when it
        // was not started by a pull.
        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        binding.swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onSuperLikeFeatureSucceeded(Intent intent)
    {
        if (intent == null)
        {
            return;
        }

        String memberId = intent.getStringExtra("OUTPUT_STRING_MEMBER_ID");
        if (StringUtils.isEmpty(memberId) || ListUtils.isNullOrEmpty(entities))
        {
            return;
        }

        FeatureCategoryEntity categoryEntity = CollectionsKt.firstOrNull(entities, FeatureCategoryFragment::hasUserItemsForLike);
        if (categoryEntity == null)
        {
            return;
        }

        int index = CollectionsKt.indexOfFirst(
               categoryEntity.getFeatureUserItemEntityList(),
                data -> matchesMemberForLike(memberId, data));
        if (index < 0)
        {
            return;
        }

        // The index is looked up again through getClamped and then reused for notifyItemChanged,
        // so both must refer to the same user.
        FeatureUserItemEntity entity = ListUtils.getClamped(categoryEntity.getFeatureUserItemEntityList(), index);
        if (entity == null)
        {
            return;
        }

        // Value 1 is set on the shared entity, and the nested adapter redraws only that user's
        // cell.
        entity.setSuperLikeType(1);
        if (adapter != null)
        {
            FeatureUserAdapter userAdapter = adapter.getUserAdapter();
            if (userAdapter != null)
            {
                userAdapter.notifyItemChanged(index);
            }
        }
    }
}
