/*
 * Binds the views of the activity_feed_notification_list layout. inflate builds the view tree from
 * that layout and hands its root to bind, which looks up a recycler view, a swipe-refresh layout
 * and a toolbar by id. The views found, along with the root, are stored in final fields. bind
 * either returns a binding with every field set or throws, so callers never get a partly filled
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.CustomRecyclerView;
import com.sweetringplus.android.R;

public final class ActivityFeedNotificationListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to FrameLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFeedNotificationListBinding(@NonNull FrameLayout rootView,
      @NonNull CustomRecyclerView activityFeedNotificationListCustomRecyclerView,
      @NonNull SwipeRefreshLayout activityFeedNotificationListSwipeRefreshLayout,
      @NonNull Toolbar activityFeedNotificationListToolbar) {
    this.rootView = rootView;
    this.recyclerView = activityFeedNotificationListCustomRecyclerView;
    this.swipeRefreshLayout = activityFeedNotificationListSwipeRefreshLayout;
    this.toolbar = activityFeedNotificationListToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feed_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedNotificationListBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break leaves id holding the first
    // view that was not found. For example, if the recycler view exists but the swipe-refresh
    // layout does not, id holds the swipe-refresh id when the block is left.
    missingId: {
      id = R.id.activityFeedNotificationList_customRecyclerView;
      CustomRecyclerView activityFeedNotificationListCustomRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedNotificationListCustomRecyclerView == null) {
        break missingId;
      }

      id = R.id.activityFeedNotificationList_swipeRefreshLayout;
      SwipeRefreshLayout activityFeedNotificationListSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedNotificationListSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.activityFeedNotificationList_toolbar;
      Toolbar activityFeedNotificationListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityFeedNotificationListToolbar == null) {
        break missingId;
      }

      return new ActivityFeedNotificationListBinding((FrameLayout) rootView,
          activityFeedNotificationListCustomRecyclerView,
          activityFeedNotificationListSwipeRefreshLayout, activityFeedNotificationListToolbar);
    }
    // Reached only through a break. getResourceName turns the int id back into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
