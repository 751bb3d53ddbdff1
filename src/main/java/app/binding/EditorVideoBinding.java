/*
 * Binds the activity_editor_video layout to six typed child views found by id under a
 * ConstraintLayout root. The one-argument inflate delegates with no parent and no attachment. The
 * three-argument form inflates, optionally attaches, and passes the root to bind. bind fills every
 * field or throws, naming the first absent id in the order the lookups run.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.TextureVideoView;
import com.selledor.android.ui.ThumbnailSelTimeView;
import com.sweetringplus.android.R;

public final class EditorVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View backView;

  @NonNull
  public final TextView cropView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextureVideoView textureVideoView;

  @NonNull
  public final ThumbnailSelTimeView thumbnailSelTimeView;

  private EditorVideoBinding(@NonNull ConstraintLayout rootView, @NonNull View backView,
      @NonNull TextView cropView, @NonNull FrameLayout frameLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextureVideoView textureVideoView,
      @NonNull ThumbnailSelTimeView thumbnailSelTimeView) {
    this.rootView = rootView;
    this.backView = backView;
    this.cropView = cropView;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.textureVideoView = textureVideoView;
    this.thumbnailSelTimeView = thumbnailSelTimeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters from, so the root's layout
   * attributes are not applied until it is added to a parent.
   */
  @NonNull
  public static EditorVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false; attaching is left to the explicit addView, which requires
   * parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static EditorVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_editor_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.activityEditorVideo_backView;
      // Because the target type is View, this lookup fails only when no child carries the id,
      // never because of the view's class.
      View backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.activityEditorVideo_cropView;
      TextView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.activityEditorVideo_frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.activityEditorVideo_recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // TextureVideoView and ThumbnailSelTimeView are looked up the same way as the platform
      // views; a view of another class under either id fails at the assignment with a
      // ClassCastException.
      id = R.id.activityEditorVideo_textureVideoView;
      TextureVideoView textureVideoView = ViewBindings.findChildViewById(rootView, id);
      if (textureVideoView == null) {
        break missingId;
      }

      id = R.id.activityEditorVideo_thumbnailSelTimeView;
      ThumbnailSelTimeView thumbnailSelTimeView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailSelTimeView == null) {
        break missingId;
      }

      // The root cast is the last check, so a root that is not a ConstraintLayout is reported only
      // once every child has been found.
      return new EditorVideoBinding((ConstraintLayout) rootView, backView, cropView, frameLayout,
          recyclerView, textureVideoView, thumbnailSelTimeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
