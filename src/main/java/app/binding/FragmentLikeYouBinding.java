/*
 * Holds typed references to the fragment_like_you layout: a SwipeRefreshLayout, a
 * CustomRecyclerView, a HorizontalScrollView and five TextViews, four of them named as conditions,
 * under a FrameLayout root. inflate creates the tree and hands it to bind. bind resolves all eight
 * children by id in a fixed order and builds the binding only when every one was found. The public
 * fields then give direct access without further tree searches.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.CustomRecyclerView;
import com.sweetringplus.android.R;

public final class FragmentLikeYouBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView lookView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final TextView lastLoginConditionView;

  @NonNull
  public final TextView realAuthConditionView;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final TextView sameCityConditionView;

  @NonNull
  public final TextView similarAgeConditionView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Receives only non-null views, since bind leaves through the throw whenever a lookup yields
   * null.
   */
  private FragmentLikeYouBinding(@NonNull FrameLayout rootView, @NonNull TextView lookView,
      @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull TextView lastLoginConditionView, @NonNull TextView realAuthConditionView,
      @NonNull CustomRecyclerView recyclerView, @NonNull TextView sameCityConditionView,
      @NonNull TextView similarAgeConditionView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.lookView = lookView;
    this.horizontalScrollView = horizontalScrollView;
    this.lastLoginConditionView = lastLoginConditionView;
    this.realAuthConditionView = realAuthConditionView;
    this.recyclerView = recyclerView;
    this.sameCityConditionView = sameCityConditionView;
    this.similarAgeConditionView = similarAgeConditionView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLikeYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_like_you, parent, false);
    // attachToParent true with a null parent throws NullPointerException here; the inflate call
    // itself never attaches, since it always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root in every case, because inflate was told not to attach and so
    // returned that root, not the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLikeYouBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order written and stop at the first null. For example, if both the
    // recycler view and the swipe refresh layout are absent, id is fragmentLikeYou_recyclerView
    // when the break happens, so only that name is reported and the swipe refresh layout is never
    // looked up.
    missingId: {
      id = R.id.activityPreviewVideo_lookView;
      TextView lookView = ViewBindings.findChildViewById(rootView, id);
      if (lookView == null) {
        break missingId;
      }

      id = R.id.fragmentLikeYou_horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.fragmentLikeYou_lastLoginConditionView;
      TextView lastLoginConditionView = ViewBindings.findChildViewById(rootView, id);
      if (lastLoginConditionView == null) {
        break missingId;
      }

      id = R.id.fragmentLikeYou_realAuthConditionView;
      TextView realAuthConditionView = ViewBindings.findChildViewById(rootView, id);
      if (realAuthConditionView == null) {
        break missingId;
      }

      id = R.id.fragmentLikeYou_recyclerView;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentLikeYou_sameCityConditionView;
      TextView sameCityConditionView = ViewBindings.findChildViewById(rootView, id);
      if (sameCityConditionView == null) {
        break missingId;
      }

      id = R.id.fragmentLikeYou_similarAgeConditionView;
      TextView similarAgeConditionView = ViewBindings.findChildViewById(rootView, id);
      if (similarAgeConditionView == null) {
        break missingId;
      }

      id = R.id.fragmentLikeYou_swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another ViewGroup passes every
      // lookup and then throws ClassCastException.
      return new FragmentLikeYouBinding((FrameLayout) rootView, lookView, horizontalScrollView,
          lastLoginConditionView, realAuthConditionView, recyclerView, sameCityConditionView,
          similarAgeConditionView, swipeRefreshLayout);
    }
    // Runs only after a break; id was assigned just before the failing lookup, so it always
    // matches the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
