/*
 * Binds the tip dialog layout activity_real_person_auth_tip_dialog. bind looks up the title,
 * description, photo, cancel and ok views under a LinearLayout root, and also exposes that root as
 * containerLayout. Any missing view aborts with a NullPointerException that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class RealPersonAuthTipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Same object as the root returned by getRoot. bind casts rootView to fill it rather than
   * looking up a child.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView okTextView;

  @NonNull
  public final FrescoImageView photoImageView;

  @NonNull
  public final TextView titleTextView;

  private RealPersonAuthTipDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTextView, @NonNull TextView descriptionTextView,
      @NonNull LinearLayout containerLayout, @NonNull TextView okTextView,
      @NonNull FrescoImageView photoImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.descriptionTextView = descriptionTextView;
    this.containerLayout = containerLayout;
    this.okTextView = okTextView;
    this.photoImageView = photoImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static RealPersonAuthTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealPersonAuthTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value, and attachment is done by hand below. A
    // null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.activity_real_person_auth_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealPersonAuthTipDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Views are checked in the order cancel, description, ok, photo, title. For example, if ok
      // and title are both absent, only ok's id is reported.
      id = R.id.activityRealPersonAuthTipDialog_cancelTextView;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuthTipDialog_descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // Only a cast, placed between lookups. A root that is not a LinearLayout throws
      // ClassCastException here, after the cancel and description checks and before the remaining
      // ones.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.activityRealPersonAuthTipDialog_okTextView;
      TextView okTextView = ViewBindings.findChildViewById(rootView, id);
      if (okTextView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuthTipDialog_photoImageView;
      FrescoImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuthTipDialog_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The same rootView fills both the root and containerLayout.
      return new RealPersonAuthTipDialogBinding((LinearLayout) rootView, cancelTextView,
          descriptionTextView, containerLayout, okTextView, photoImageView, titleTextView);
    }
    // id holds the first failed lookup's id, and getResourceName turns it into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
