/*
 * Binds activity_facebook_announcement_dialog: a FrameLayout root holding a ConstraintLayout and
 * three TextViews found by id. inflate builds the tree and passes the root to bind, which looks
 * the children up in order and fills the fields or throws naming the first missing id. The public
 * container field is the root itself, so it and getRoot return one object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class FacebookAnnouncementDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id like the text views, so it may be any descendant carrying that id, not only a
   * direct child of the root.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView nextView;

  @NonNull
  public final TextView titleView;

  private FacebookAnnouncementDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull TextView descriptionView,
      @NonNull FrameLayout container, @NonNull TextView nextView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.descriptionView = descriptionView;
    this.container = container;
    this.nextView = nextView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookAnnouncementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout parameters; because attachment happens through addView,
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FacebookAnnouncementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_facebook_announcement_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookAnnouncementDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.activityFacebookAnnouncementDialog_contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.activityFacebookAnnouncementDialog_descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // Cast rather than found by id, since the lookup helper searches only below the root. It
      // sits between lookups, so the FrameLayout check runs only after contentView and
      // descriptionView are found.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.activityFacebookAnnouncementDialog_nextView;
      TextView nextView = ViewBindings.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      id = R.id.activityFacebookAnnouncementDialog_titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new FacebookAnnouncementDialogBinding((FrameLayout) rootView, contentView,
          descriptionView, container, nextView, titleView);
    }
    // id holds whichever of the four ids was tried last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
