/*
 * Binds one swipe-card photo item. inflate builds the adapter_swipe_card_photo tree, and bind
 * looks up its image view and its media3 PlayerView under a ConstraintLayout root. Both views are
 * required, so a returned binding always has both fields non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class AdapterSwipeCardPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrescoImageView photoFrescoImageView;

  @NonNull
  public final PlayerView playerView;

  private AdapterSwipeCardPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrescoImageView photoFrescoImageView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.photoFrescoImageView = photoFrescoImageView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload here, so callers must pass the parent. With
   * attachToParent true that parent must be non-null, or addView throws.
   */
  @NonNull
  public static AdapterSwipeCardPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value for bind, and attachment happens by hand
    // below.
    View root = inflater.inflate(R.layout.adapter_swipe_card_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSwipeCardPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks the image view first, then the player. If both are absent, only the image view's id
    // appears in the exception.
    missingId: {
      id = R.id.adapterSwipeCardPhoto_photoFrescoImageView;
      FrescoImageView photoFrescoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoFrescoImageView == null) {
        break missingId;
      }

      id = R.id.adapterSwipeCardPhoto_playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new AdapterSwipeCardPhotoBinding((ConstraintLayout) rootView, photoFrescoImageView,
          playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
