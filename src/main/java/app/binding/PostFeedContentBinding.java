/*
 * Holds typed references to the views of the activity_post_feed_content layout: a LinearLayout
 * root with an edit text, two SwitchCompat toggles, image views and text views. Both inflate
 * overloads end in bind, which finds thirteen required children in a fixed order and passes them
 * to the private constructor. The fields are final and set once, so callers read views straight
 * from the binding instead of searching the tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class PostFeedContentBinding implements ViewBinding {
  /**
   * Returned by getRoot and set only in the constructor. It is the same view bind received, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final SwitchCompat commentSwitchCompat;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageView feedImageView;

  @NonNull
  public final SwitchCompat msgSwitchCompat;

  @NonNull
  public final TextView postView;

  @NonNull
  public final TextView privacyPermissionButton;

  @NonNull
  public final TextView privacyTitleView;

  @NonNull
  public final FrescoImageView profileImageView;

  @NonNull
  public final TextView promptTextView;

  @NonNull
  public final View spilt2View;

  @NonNull
  public final View spiltView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so only bind creates instances. commentSwitchCompat and msgSwitchCompat share a type,
   * as do the many TextView parameters, so the order must match the call in bind or the toggles
   * would silently swap fields.
   */
  private PostFeedContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backView, @NonNull SwitchCompat commentSwitchCompat,
      @NonNull AppCompatEditText editText, @NonNull AppCompatImageView feedImageView,
      @NonNull SwitchCompat msgSwitchCompat, @NonNull TextView postView,
      @NonNull TextView privacyPermissionButton, @NonNull TextView privacyTitleView,
      @NonNull FrescoImageView profileImageView, @NonNull TextView promptTextView,
      @NonNull View spilt2View, @NonNull View spiltView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backView = backView;
    this.commentSwitchCompat = commentSwitchCompat;
    this.editText = editText;
    this.feedImageView = feedImageView;
    this.msgSwitchCompat = msgSwitchCompat;
    this.postView = postView;
    this.privacyPermissionButton = privacyPermissionButton;
    this.privacyTitleView = privacyTitleView;
    this.profileImageView = profileImageView;
    this.promptTextView = promptTextView;
    this.spilt2View = spilt2View;
    this.spiltView = spiltView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostFeedContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent and no attaching, so the caller must place the returned root in a
    // hierarchy, and it gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostFeedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name does not follow the class name, and the IDs bind searches use the matching
    // activityPostFeedContent_ prefix. Attaching is always false here, so the inflated root itself
    // is returned.
    View root = inflater.inflate(R.layout.activity_post_feed_content, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostFeedContentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // Each lookup records its ID in id first, so the missing view reported after this block is the
    // first absent one in this order. If backView is present but commentSwitchCompat is not,
    // commentSwitchCompat is named and nothing after it is searched.
    missingId: {
      id = R.id.activityPostFeedContent_backView;
      AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.activityPostFeedContent_commentSwitchCompat;
      SwitchCompat commentSwitchCompat = ViewBindings.findChildViewById(rootView, id);
      if (commentSwitchCompat == null) {
        break missingId;
      }

      id = R.id.activityPostFeedContent_editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.activityPostFeedContent_feedImageView;
      AppCompatImageView feedImageView = ViewBindings.findChildViewById(rootView, id);
      if (feedImageView == null) {
        break missingId;
      }

      id = R.id.activityPostFeedContent_msgSwitchCompat;
      SwitchCompat msgSwitchCompat = ViewBindings.findChildViewById(rootView, id);
      if (msgSwitchCompat == null) {
        break missingId;
      }

      id = R.id.activityPostFeedContent_postView;
      TextView postView = ViewBindings.findChildViewById(rootView, id);
      if (postView == null) {
        break missingId;
      }

      id = R.id.activityPostFeedContent_privacyPermissionButton;
      TextView privacyPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPermissionButton == null) {
        break missingId;
      }

      id = R.id.activityPostFeedContent_privacyTitleView;
      TextView privacyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitleView == null) {
        break missingId;
      }

      id = R.id.activityPostFeedContent_profileImageView;
      FrescoImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.activityPostFeedContent_promptTextView;
      TextView promptTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptTextView == null) {
        break missingId;
      }

      // spilt2View and spiltView are typed only as View, so a view of any class with these IDs
      // passes the lookup.
      id = R.id.activityPostFeedContent_spilt2View;
      View spilt2View = ViewBindings.findChildViewById(rootView, id);
      if (spilt2View == null) {
        break missingId;
      }

      id = R.id.activityPostFeedContent_spiltView;
      View spiltView = ViewBindings.findChildViewById(rootView, id);
      if (spiltView == null) {
        break missingId;
      }

      id = R.id.activityPostFeedContent_titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The LinearLayout cast throws
      // ClassCastException for any other root type.
      return new PostFeedContentBinding((LinearLayout) rootView, backView, commentSwitchCompat,
          editText, feedImageView, msgSwitchCompat, postView, privacyPermissionButton,
          privacyTitleView, profileImageView, promptTextView, spilt2View, spiltView, titleView);
    }
    // getResourceName turns the failing numeric ID into its package:type/name text for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
