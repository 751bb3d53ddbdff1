/*
 * Holds typed references to the twelve required views of the fragment_like_all layout, among them
 * a RecyclerView and several image and text views. Its only inflate overload takes a parent and an
 * attach flag, inflates the layout and passes the root to bind. bind looks up each child in a
 * fixed order and builds the binding through the private constructor. The root must be a
 * FrameLayout, and all fields are final, so a binding always reflects the single view tree it was
 * built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class FragmentLikeAllBinding implements ViewBinding {
  /**
   * The FrameLayout that bind received, returned by getRoot. Every public field below is found
   * beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final FrameLayout datingFrameLayout;

  @NonNull
  public final TextView datingLikeCountTextView;

  @NonNull
  public final TextView datingPromptTextView;

  @NonNull
  public final ImageView dislikeBackImageView;

  @NonNull
  public final ImageView dislikeImageView;

  @NonNull
  public final FrameLayout likeFrameLayout;

  @NonNull
  public final TextView needLikeCountTextView;

  @NonNull
  public final LinearLayout offerLinearLayout;

  @NonNull
  public final ImageView superLikeImageView;

  @NonNull
  public final RecyclerView swipeCardRecyclerView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Private, so only bind creates instances after checking each view. Several parameters share the
   * types ImageView, TextView and FrameLayout, so the order must match the call in bind or views
   * end up in the wrong fields silently.
   */
  private FragmentLikeAllBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull FrameLayout datingFrameLayout,
      @NonNull TextView datingLikeCountTextView, @NonNull TextView datingPromptTextView,
      @NonNull ImageView dislikeBackImageView, @NonNull ImageView dislikeImageView,
      @NonNull FrameLayout likeFrameLayout, @NonNull TextView needLikeCountTextView,
      @NonNull LinearLayout offerLinearLayout, @NonNull ImageView superLikeImageView,
      @NonNull RecyclerView swipeCardRecyclerView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.datingFrameLayout = datingFrameLayout;
    this.datingLikeCountTextView = datingLikeCountTextView;
    this.datingPromptTextView = datingPromptTextView;
    this.dislikeBackImageView = dislikeBackImageView;
    this.dislikeImageView = dislikeImageView;
    this.likeFrameLayout = likeFrameLayout;
    this.needLikeCountTextView = needLikeCountTextView;
    this.offerLinearLayout = offerLinearLayout;
    this.superLikeImageView = superLikeImageView;
    this.swipeCardRecyclerView = swipeCardRecyclerView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, so callers always pass a parent. It may be null only
   * when attachToParent is false.
   */
  @NonNull
  public static FragmentLikeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so the returned root is the inflated FrameLayout, not the parent;
    // attaching happens by hand just below.
    View root = inflater.inflate(R.layout.fragment_like_all, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLikeAllBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // id is updated before every lookup, so a break leaves it on the failing view. If
    // contentContainer and datingFrameLayout are found but datingLikeCountTextView is not,
    // fragmentLikeAll_datingLikeCountTextView is reported and the remaining nine views are never
    // searched.
    missingId: {
      id = R.id.fragmentLikeAll_contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.fragmentLikeAll_datingFrameLayout;
      FrameLayout datingFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (datingFrameLayout == null) {
        break missingId;
      }

      id = R.id.fragmentLikeAll_datingLikeCountTextView;
      TextView datingLikeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (datingLikeCountTextView == null) {
        break missingId;
      }

      id = R.id.fragmentLikeAll_datingPromptTextView;
      TextView datingPromptTextView = ViewBindings.findChildViewById(rootView, id);
      if (datingPromptTextView == null) {
        break missingId;
      }

      id = R.id.fragmentLikeAll_dislikeBackImageView;
      ImageView dislikeBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (dislikeBackImageView == null) {
        break missingId;
      }

      id = R.id.fragmentLikeAll_dislikeImageView;
      ImageView dislikeImageView = ViewBindings.findChildViewById(rootView, id);
      if (dislikeImageView == null) {
        break missingId;
      }

      id = R.id.fragmentLikeAll_likeFrameLayout;
      FrameLayout likeFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeFrameLayout == null) {
        break missingId;
      }

      id = R.id.fragmentLikeAll_needLikeCountTextView;
      TextView needLikeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (needLikeCountTextView == null) {
        break missingId;
      }

      id = R.id.fragmentLikeAll_offerLinearLayout;
      LinearLayout offerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (offerLinearLayout == null) {
        break missingId;
      }

      id = R.id.fragmentLikeAll_superLikeImageView;
      ImageView superLikeImageView = ViewBindings.findChildViewById(rootView, id);
      if (superLikeImageView == null) {
        break missingId;
      }

      id = R.id.fragmentLikeAll_swipeCardRecyclerView;
      // The result of findChildViewById is assigned to a RecyclerView variable, so a view with
      // this ID but of another class fails with ClassCastException instead of the missing-view
      // message.
      RecyclerView swipeCardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swipeCardRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentLikeAll_timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentLikeAllBinding((FrameLayout) rootView, contentContainer,
          datingFrameLayout, datingLikeCountTextView, datingPromptTextView, dislikeBackImageView,
          dislikeImageView, likeFrameLayout, needLikeCountTextView, offerLinearLayout,
          superLikeImageView, swipeCardRecyclerView, timeTextView);
    }
    // Runs only after a break. getResourceName gives the full package:type/name text for the
    // failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
