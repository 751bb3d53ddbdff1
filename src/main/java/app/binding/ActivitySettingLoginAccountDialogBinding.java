/*
 * Binds the activity_setting_login_account_dialog layout, whose FrameLayout root holds a
 * ConstraintLayout container, a FrescoImageView, three text views and two plain views. inflate
 * creates the tree and hands the root to bind. bind resolves each child by id in a fixed order and
 * builds the binding only when every one is found. Several public field names differ from the ids
 * their views come from, so the lookups in bind are where to check which view each field holds.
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

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class ActivitySettingLoginAccountDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as activitySettingLoginAccountDialogRootFrame.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the plain View found under activitySettingLoginAccountDialog_backgroundView.
   */
  @NonNull
  public final View cancelButton;

  @NonNull
  public final ConstraintLayout activitySettingLoginAccountDialogContainerView;

  @NonNull
  public final TextView activitySettingLoginAccountDialogDescriptionTextView;

  /**
   * Not looked up by id: bind stores the cast root here, so it always equals rootView.
   */
  @NonNull
  public final FrameLayout activitySettingLoginAccountDialogRootFrame;

  /**
   * Holds the TextView found under activitySettingLoginAccountDialog_nextTextView.
   */
  @NonNull
  public final TextView confirmButton;

  /**
   * Holds the FrescoImageView found under activitySettingLoginAccountDialog_photoImageView.
   */
  @NonNull
  public final FrescoImageView photoImageView;

  @NonNull
  public final TextView activitySettingLoginAccountDialogTitleTextView;

  @NonNull
  public final View activitySettingLoginAccountDialogWhiteBackgroundView;

  private ActivitySettingLoginAccountDialogBinding(@NonNull FrameLayout rootView,
      @NonNull View activitySettingLoginAccountDialogBackgroundView,
      @NonNull ConstraintLayout activitySettingLoginAccountDialogContainerView,
      @NonNull TextView activitySettingLoginAccountDialogDescriptionTextView,
      @NonNull FrameLayout activitySettingLoginAccountDialogRootFrame,
      @NonNull TextView activitySettingLoginAccountDialogNextTextView,
      @NonNull FrescoImageView activitySettingLoginAccountDialogPhotoImageView,
      @NonNull TextView activitySettingLoginAccountDialogTitleTextView,
      @NonNull View activitySettingLoginAccountDialogWhiteBackgroundView) {
    this.rootView = rootView;
    this.cancelButton = activitySettingLoginAccountDialogBackgroundView;
    this.activitySettingLoginAccountDialogContainerView = activitySettingLoginAccountDialogContainerView;
    this.activitySettingLoginAccountDialogDescriptionTextView = activitySettingLoginAccountDialogDescriptionTextView;
    this.activitySettingLoginAccountDialogRootFrame = activitySettingLoginAccountDialogRootFrame;
    this.confirmButton = activitySettingLoginAccountDialogNextTextView;
    this.photoImageView = activitySettingLoginAccountDialogPhotoImageView;
    this.activitySettingLoginAccountDialogTitleTextView = activitySettingLoginAccountDialogTitleTextView;
    this.activitySettingLoginAccountDialogWhiteBackgroundView = activitySettingLoginAccountDialogWhiteBackgroundView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingLoginAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLoginAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; the addView below attaches the root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_login_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingLoginAccountDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break always carries the id of the first absent
    // view. For example, if only the title view is missing, the photo and earlier lookups succeed
    // and id ends on activitySettingLoginAccountDialog_titleTextView.
    missingId: {
      id = R.id.activitySettingLoginAccountDialog_backgroundView;
      View activitySettingLoginAccountDialogBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingLoginAccountDialogBackgroundView == null) {
        break missingId;
      }

      id = R.id.activitySettingLoginAccountDialog_containerView;
      ConstraintLayout activitySettingLoginAccountDialogContainerView = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingLoginAccountDialogContainerView == null) {
        break missingId;
      }

      id = R.id.activitySettingLoginAccountDialog_descriptionTextView;
      TextView activitySettingLoginAccountDialogDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingLoginAccountDialogDescriptionTextView == null) {
        break missingId;
      }

      // The root is taken as is, so id is not updated. A root that is not a FrameLayout throws
      // ClassCastException at this point, after the first three lookups.
      FrameLayout activitySettingLoginAccountDialogRootFrame = (FrameLayout) rootView;

      id = R.id.activitySettingLoginAccountDialog_nextTextView;
      TextView activitySettingLoginAccountDialogNextTextView = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingLoginAccountDialogNextTextView == null) {
        break missingId;
      }

      id = R.id.activitySettingLoginAccountDialog_photoImageView;
      FrescoImageView activitySettingLoginAccountDialogPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingLoginAccountDialogPhotoImageView == null) {
        break missingId;
      }

      id = R.id.activitySettingLoginAccountDialog_titleTextView;
      TextView activitySettingLoginAccountDialogTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingLoginAccountDialogTitleTextView == null) {
        break missingId;
      }

      id = R.id.activitySettingLoginAccountDialog_whiteBackgroundView;
      View activitySettingLoginAccountDialogWhiteBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingLoginAccountDialogWhiteBackgroundView == null) {
        break missingId;
      }

      // Reached only after all seven id lookups succeed. The root is cast once more for the
      // private field.
      return new ActivitySettingLoginAccountDialogBinding((FrameLayout) rootView,
          activitySettingLoginAccountDialogBackgroundView,
          activitySettingLoginAccountDialogContainerView,
          activitySettingLoginAccountDialogDescriptionTextView,
          activitySettingLoginAccountDialogRootFrame, activitySettingLoginAccountDialogNextTextView,
          activitySettingLoginAccountDialogPhotoImageView,
          activitySettingLoginAccountDialogTitleTextView,
          activitySettingLoginAccountDialogWhiteBackgroundView);
    }
    // Reached only by a break. getResourceName turns the stored int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
