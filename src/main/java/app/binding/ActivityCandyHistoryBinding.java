/*
 * Binds the activity_candy_history layout, a LinearLayout root holding a CustomRecyclerView and a
 * Toolbar, to typed fields. Both inflate overloads pass the new tree to bind, which checks both
 * children before building the object and throws if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.CustomRecyclerView;
import com.sweetringplus.android.R;

public final class ActivityCandyHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRecyclerView activityCandyHistoryRecyclerView;

  @NonNull
  public final Toolbar activityCandyHistoryToolbar;

  /**
   * Private; bind is its only caller and supplies views already found, so neither field is ever
   * null.
   */
  private ActivityCandyHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityCandyHistoryRecyclerView = recyclerView;
    this.activityCandyHistoryToolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCandyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCandyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters. The inflater never attaches, and the root
    // is added below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_candy_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCandyHistoryBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The recycler view is searched first, so if both views are absent the error names the
      // recycler view's ID.
      id = R.id.activityCandyHistory_recyclerView;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.activityCandyHistory_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root passed to bind is a LinearLayout.
      return new ActivityCandyHistoryBinding((LinearLayout) rootView, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
