/*
 * Binds the fragment_home_feed layout, exposing a CustomRecyclerView, a SwipeRefreshLayout and a
 * prompt area made of a ConstraintLayout, a TextView and three image views. inflate creates the
 * tree and forwards the root to bind, which looks up the seven children in a fixed order and
 * builds the binding only when all of them are present. The first absent child stops the search,
 * and its id is turned into a resource name for the thrown NullPointerException. All fields are
 * final and assigned once in the private constructor, so a binding keeps referring to the single
 * tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class HomeFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null because bind never constructs a binding unless every lookup found its view.
   */
  @NonNull
  public final CustomRecyclerView customRecyclerView;

  @NonNull
  public final FrescoImageView prompt1ImageView;

  @NonNull
  public final FrescoImageView prompt2ImageView;

  @NonNull
  public final FrescoImageView prompt3ImageView;

  @NonNull
  public final ConstraintLayout promptLayout;

  @NonNull
  public final TextView promptTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private HomeFeedBinding(@NonNull FrameLayout rootView,
      @NonNull CustomRecyclerView customRecyclerView,
      @NonNull FrescoImageView prompt1ImageView, @NonNull FrescoImageView prompt2ImageView,
      @NonNull FrescoImageView prompt3ImageView, @NonNull ConstraintLayout promptLayout,
      @NonNull TextView promptTextView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.customRecyclerView = customRecyclerView;
    this.prompt1ImageView = prompt1ImageView;
    this.prompt2ImageView = prompt2ImageView;
    this.prompt3ImageView = prompt3ImageView;
    this.promptLayout = promptLayout;
    this.promptTextView = promptTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of the parent, which
    // is what bind expects. The parent only supplies layout params here, and it must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFeedBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before searching, so breaking out leaves id pointing at the failed
    // view. For example, if only prompt2ImageView is missing, the first two lookups pass and the
    // message names the fragmentHomeFeed_prompt2ImageView id.
    missingId: {
      id = R.id.fragmentHomeFeed_customRecyclerView;
      CustomRecyclerView customRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentHomeFeed_prompt1ImageView;
      FrescoImageView prompt1ImageView = ViewBindings.findChildViewById(rootView, id);
      if (prompt1ImageView == null) {
        break missingId;
      }

      id = R.id.fragmentHomeFeed_prompt2ImageView;
      FrescoImageView prompt2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (prompt2ImageView == null) {
        break missingId;
      }

      id = R.id.fragmentHomeFeed_prompt3ImageView;
      FrescoImageView prompt3ImageView = ViewBindings.findChildViewById(rootView, id);
      if (prompt3ImageView == null) {
        break missingId;
      }

      id = R.id.fragmentHomeFeed_promptLayout;
      ConstraintLayout promptLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptLayout == null) {
        break missingId;
      }

      id = R.id.fragmentHomeFeed_promptTextView;
      TextView promptTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptTextView == null) {
        break missingId;
      }

      id = R.id.fragmentHomeFeed_swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new HomeFeedBinding((FrameLayout) rootView, customRecyclerView, prompt1ImageView,
          prompt2ImageView, prompt3ImageView, promptLayout, promptTextView, swipeRefreshLayout);
    }
    // getResourceName yields a full name of the form package:type/entry, so the message identifies
    // the missing view rather than giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
