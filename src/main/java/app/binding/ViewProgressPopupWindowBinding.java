/*
 * Binds the view_progress_popup_window layout. inflate builds the tree, and bind collects five
 * child views by id plus the root FrameLayout, which it stores as contentFrame. The lookups run in
 * a fixed order, and the first absent id ends bind with a NullPointerException that names it. All
 * fields are final, and getRoot returns the same object as contentFrame.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class ViewProgressPopupWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  /**
   * Same object as the root returned by getRoot, not a child view.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrescoImageView photoImageView;

  /**
   * Filled from the id viewProgressPopupWindow_progressbar, whose lower-case b differs from the
   * field name.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; only bind creates instances, once every argument has been found.
   */
  private ViewProgressPopupWindowBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull FrameLayout contentFrame,
      @NonNull FrescoImageView photoImageView, @NonNull ProgressBar progressBar,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.contentFrame = contentFrame;
    this.photoImageView = photoImageView;
    this.progressBar = progressBar;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without parent layout params.
   */
  @NonNull
  public static ViewProgressPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params; with attachToParent true it must be non-null for
   * addView.
   */
  @NonNull
  public static ViewProgressPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_progress_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressPopupWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.viewProgressPopupWindow_contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Runs after the contentView check, so a missing contentView is reported first. A root that
      // is not a FrameLayout throws ClassCastException here, before the remaining lookups.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.viewProgressPopupWindow_photoImageView;
      FrescoImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.viewProgressPopupWindow_progressbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.viewProgressPopupWindow_subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.viewProgressPopupWindow_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast again for rootView; contentFrame passed alongside it is that same object.
      return new ViewProgressPopupWindowBinding((FrameLayout) rootView, contentView, contentFrame,
          photoImageView, progressBar, subtitleTextView, titleTextView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
