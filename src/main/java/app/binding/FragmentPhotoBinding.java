/*
 * Binds the fragment_photo layout, a ConstraintLayout root with six child views, to typed,
 * non-null fields. The children include a FrameLayout, a FrescoImageView, a media3 PlayerView, an
 * ImageView and two plain View fields. inflate builds the tree and passes it to bind, which
 * resolves every child before constructing the object and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class FragmentPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout displayView;

  /**
   * Typed as plain View, like rightTouchView, so any view class under its ID satisfies the lookup.
   */
  @NonNull
  public final View leftTouchView;

  @NonNull
  public final FrescoImageView photoFrescoImageView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final View rightTouchView;

  @NonNull
  public final ImageView topShadowImageView;

  private FragmentPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout displayView, @NonNull View leftTouchView,
      @NonNull FrescoImageView photoFrescoImageView, @NonNull PlayerView playerView,
      @NonNull View rightTouchView, @NonNull ImageView topShadowImageView) {
    this.rootView = rootView;
    this.displayView = displayView;
    this.leftTouchView = leftTouchView;
    this.photoFrescoImageView = photoFrescoImageView;
    this.playerView = playerView;
    this.rightTouchView = rightTouchView;
    this.topShadowImageView = topShadowImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can produce fitting layout parameters. Attaching
    // happens below and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // A break leaves this block with id set to the failed ID and skips all later lookups. For
    // example, a missing playerView means the two remaining views are never searched.
    missingId: {
      id = R.id.fragmentPhoto_displayView;
      FrameLayout displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      id = R.id.fragmentPhoto_leftTouchView;
      View leftTouchView = ViewBindings.findChildViewById(rootView, id);
      if (leftTouchView == null) {
        break missingId;
      }

      id = R.id.fragmentPhoto_photoFrescoImageView;
      FrescoImageView photoFrescoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoFrescoImageView == null) {
        break missingId;
      }

      id = R.id.fragmentPhoto_playerView;
      // The PlayerView is only located here; nothing in this binding creates a player or assigns
      // one to it.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.fragmentPhoto_rightTouchView;
      View rightTouchView = ViewBindings.findChildViewById(rootView, id);
      if (rightTouchView == null) {
        break missingId;
      }

      id = R.id.fragmentPhoto_topShadowImageView;
      ImageView topShadowImageView = ViewBindings.findChildViewById(rootView, id);
      if (topShadowImageView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException unless the
      // bound root is a ConstraintLayout.
      return new FragmentPhotoBinding((ConstraintLayout) rootView, displayView, leftTouchView,
          photoFrescoImageView, playerView, rightTouchView, topShadowImageView);
    }
    // Converts the failed ID to its package:type/entry name for the message. It throws
    // Resources.NotFoundException if the ID is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
