/*
 * Binds the fragment_feature_category layout. inflate creates the tree and passes its root to
 * bind, which finds a recycler view and a swipe-refresh layout by id. bind returns a binding only
 * when both are found and throws otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.CustomRecyclerView;
import com.sweetringplus.android.R;

public final class FragmentFeatureCategoryBinding implements ViewBinding {
  /**
   * Returned by getRoot. The root must be a FrameLayout, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentFeatureCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull CustomRecyclerView fragmentFeatureCategoryRecyclerView,
      @NonNull SwipeRefreshLayout fragmentFeatureCategorySwipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = fragmentFeatureCategoryRecyclerView;
    this.swipeRefreshLayout = fragmentFeatureCategorySwipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching is left to addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feature_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if the recycler view is found but the swipe-refresh layout
    // is not, id ends on fragmentFeatureCategory_swipeRefreshLayout.
    missingId: {
      id = R.id.fragmentFeatureCategory_recyclerView;
      CustomRecyclerView fragmentFeatureCategoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeatureCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentFeatureCategory_swipeRefreshLayout;
      SwipeRefreshLayout fragmentFeatureCategorySwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeatureCategorySwipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentFeatureCategoryBinding((FrameLayout) rootView,
          fragmentFeatureCategoryRecyclerView, fragmentFeatureCategorySwipeRefreshLayout);
    }
    // Reached only by a break. It maps the stored id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
