/*
 * Binds activity_register_photo: a FrameLayout root with three TextViews, a RecyclerView, a
 * Toolbar, a FrameLayout and a LinearLayout found by id. inflate makes the tree, optionally adds
 * it to a parent, and hands the root to bind. bind runs seven lookups in a fixed order, leaving
 * the block at the first null so id names that view in the exception. Only when all seven succeed
 * does it cast the root and build the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class RegisterPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView albumTextView;

  @NonNull
  public final TextView cameraTextView;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final RecyclerView photoRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout updatePhotoBackgroundView;

  @NonNull
  public final LinearLayout updatePhotoLinearLayout;

  private RegisterPhotoBinding(@NonNull FrameLayout rootView, @NonNull TextView albumTextView,
      @NonNull TextView cameraTextView, @NonNull TextView nextTextView,
      @NonNull RecyclerView photoRecyclerView, @NonNull Toolbar toolbar,
      @NonNull FrameLayout updatePhotoBackgroundView,
      @NonNull LinearLayout updatePhotoLinearLayout) {
    this.rootView = rootView;
    this.albumTextView = albumTextView;
    this.cameraTextView = cameraTextView;
    this.nextTextView = nextTextView;
    this.photoRecyclerView = photoRecyclerView;
    this.toolbar = toolbar;
    this.updatePhotoBackgroundView = updatePhotoBackgroundView;
    this.updatePhotoLinearLayout = updatePhotoLinearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root comes back detached.
   */
  @NonNull
  public static RegisterPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent otherwise only shapes layout parameters; when attachToParent is true it must be
   * non-null because addView is called on it directly.
   */
  @NonNull
  public static RegisterPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.activityRegisterPhoto_albumTextView;
      TextView albumTextView = ViewBindings.findChildViewById(rootView, id);
      if (albumTextView == null) {
        break missingId;
      }

      id = R.id.activityRegisterPhoto_cameraTextView;
      TextView cameraTextView = ViewBindings.findChildViewById(rootView, id);
      if (cameraTextView == null) {
        break missingId;
      }

      id = R.id.activityRegisterPhoto_nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.activityRegisterPhoto_photoRecyclerView;
      // bind only locates this view; it sets no adapter or layout manager on it.
      RecyclerView photoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      id = R.id.activityRegisterPhoto_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.activityRegisterPhoto_updatePhotoBackgroundView;
      // Searched among the root's children, so this can never return the root itself, even though
      // both are FrameLayouts.
      FrameLayout updatePhotoBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (updatePhotoBackgroundView == null) {
        break missingId;
      }

      id = R.id.activityRegisterPhoto_updatePhotoLinearLayout;
      LinearLayout updatePhotoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (updatePhotoLinearLayout == null) {
        break missingId;
      }

      // The FrameLayout cast of the root is the last check, made only after all seven children are
      // found.
      return new RegisterPhotoBinding((FrameLayout) rootView, albumTextView, cameraTextView,
          nextTextView, photoRecyclerView, toolbar, updatePhotoBackgroundView,
          updatePhotoLinearLayout);
    }
    // id is whichever lookup broke out; for example, when only updatePhotoLinearLayout is missing,
    // the message carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
