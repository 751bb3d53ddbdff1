/*
 * Binds the activity_story_history layout, rooted in a LinearLayout, to five child views: an
 * AppCompatImageView, a TextView, a CustomRecyclerView, a plain View and a SwipeRefreshLayout.
 * inflate forwards the inflated root to bind, which finds each child in order and either builds
 * the binding or throws, naming the first missing id.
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

public final class StoryHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final TextView nickTextView;

  @NonNull
  public final CustomRecyclerView recyclerView;

  /**
   * Filled from the activityStoryHistory_spiltView id; renaming either side requires updating the
   * lookup in bind.
   */
  @NonNull
  public final View splitView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private StoryHistoryBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView backView,
      @NonNull TextView nickTextView, @NonNull CustomRecyclerView recyclerView,
      @NonNull View splitView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.backView = backView;
    this.nickTextView = nickTextView;
    this.recyclerView = recyclerView;
    this.splitView = splitView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root. Attaching to the parent is done
    // separately and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_story_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so the error path knows which view was absent.
    missingId: {
      id = R.id.activityStoryHistory_backView;
      AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.activityStoryHistory_nickTextView;
      TextView nickTextView = ViewBindings.findChildViewById(rootView, id);
      if (nickTextView == null) {
        break missingId;
      }

      id = R.id.activityStoryHistory_recyclerView;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.activityStoryHistory_spiltView;
      View splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      id = R.id.activityStoryHistory_swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all five lookups, so a missing child is reported before
      // a wrong root type would be.
      return new StoryHistoryBinding((LinearLayout) rootView, backView, nickTextView, recyclerView,
          splitView, swipeRefreshLayout);
    }
    // For example, if recyclerView is missing, two lookups have passed and the message names
    // activityStoryHistory_recyclerView in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
