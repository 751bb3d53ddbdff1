/*
 * Holds typed references to the activity_preview_video layout: back and done TextViews and a
 * Media3 PlayerView under a ConstraintLayout root. Both inflate overloads end in bind, which finds
 * the three children by id and throws on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class PreviewVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backView;

  @NonNull
  public final TextView doneView;

  /**
   * This binding only holds the view; no player is attached to it here.
   */
  @NonNull
  public final PlayerView playerView;

  private PreviewVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backView,
      @NonNull TextView doneView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.backView = backView;
    this.doneView = doneView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A break from any check skips the constructor call; id then holds the failing id, for example
    // activityPreviewVideo_playerView when only the player view is missing.
    missingId: {
      id = R.id.activityPreviewVideoBackView;
      TextView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.activityPreviewVideo_doneView;
      TextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.activityPreviewVideo_playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes the lookups but throws ClassCastException at
      // this cast.
      return new PreviewVideoBinding((ConstraintLayout) rootView, backView, doneView, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
