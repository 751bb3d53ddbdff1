/*
 * Holds typed references to the views of the activity_feed_list layout, so callers read fields
 * instead of looking up ids themselves. Both inflate overloads inflate that layout and hand its
 * root to bind, which finds six child views in a fixed order and builds an instance only when all
 * six are present. The root must be a LinearLayout, because bind casts it to one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.CustomRecyclerView;
import com.sweetringplus.android.R;

public final class ActivityFeedListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final AppCompatImageView historyView;

  @NonNull
  public final TextView activityFeedListNickTextView;

  @NonNull
  public final CustomRecyclerView activityFeedListRecyclerView;

  @NonNull
  public final View spiltView;

  @NonNull
  public final SwipeRefreshLayout activityFeedListSwipeRefreshLayout;

  /**
   * Private, so bind is the only way to get an instance, and only after every view it passes here
   * has been found non-null.
   */
  private ActivityFeedListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backView, @NonNull AppCompatImageView historyView,
      @NonNull TextView nickTextView, @NonNull CustomRecyclerView recyclerView,
      @NonNull View spiltView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.backView = backView;
    this.historyView = historyView;
    this.activityFeedListNickTextView = nickTextView;
    this.activityFeedListRecyclerView = recyclerView;
    this.spiltView = spiltView;
    this.activityFeedListSwipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand when requested; parent must
    // be non-null when attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A null lookup breaks out of this block with id still naming the view that failed, while
    // reaching the return below means all six were found.
    missingId: {
      id = R.id.activityFeedList_backView;
      AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.activityFeedList_historyView;
      AppCompatImageView historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.activityFeedList_nickTextView;
      TextView nickTextView = ViewBindings.findChildViewById(rootView, id);
      if (nickTextView == null) {
        break missingId;
      }

      id = R.id.activityFeedList_recyclerView;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.activityFeedList_spiltView;
      View spiltView = ViewBindings.findChildViewById(rootView, id);
      if (spiltView == null) {
        break missingId;
      }

      id = R.id.activityFeedList_swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityFeedListBinding((LinearLayout) rootView, backView, historyView,
          nickTextView, recyclerView, spiltView, swipeRefreshLayout);
    }
    // For example, if only the recycler view is absent, id still holds
    // activityFeedList_recyclerView, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
