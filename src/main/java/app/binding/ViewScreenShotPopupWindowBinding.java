/*
 * Binds the view_screen_shot_popup_window layout. bind looks up four child views by id in a fixed
 * order and takes the root FrameLayout as rootFrame. The first absent id ends bind with a
 * NullPointerException that names it; otherwise the views are stored in final public fields.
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

public final class ViewScreenShotPopupWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * Typed as plain View, so any view class with this id is accepted, and callers must cast to use
   * image-specific methods.
   */
  @NonNull
  public final View photoImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; instances come only from bind after all lookups succeed.
   */
  private ViewScreenShotPopupWindowBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull FrameLayout rootFrame,
      @NonNull View photoImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.rootFrame = rootFrame;
    this.photoImageView = photoImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent layout params.
   */
  @NonNull
  public static ViewScreenShotPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only; with attachToParent true a null parent makes addView
   * throw.
   */
  @NonNull
  public static ViewScreenShotPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_screen_shot_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScreenShotPopupWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If both the subtitle and title views are missing, the exception names the subtitle id,
    // because that check runs first.
    missingId: {
      id = R.id.viewScreenShotPopupWindow_contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after contentView was
      // found but before the other lookups.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.viewScreenShotPopupWindow_photoImageView;
      View photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.viewScreenShotPopupWindow_subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.viewScreenShotPopupWindow_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ViewScreenShotPopupWindowBinding((FrameLayout) rootView, contentView, rootFrame,
          photoImageView, subtitleTextView, titleTextView);
    }
    // Resolves the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
