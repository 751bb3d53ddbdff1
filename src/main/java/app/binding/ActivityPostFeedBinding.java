/*
 * Gives typed access to the eleven child views of the activity_post_feed layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout and then hand the root to bind,
 * which can also be called directly on a root that was inflated elsewhere. bind resolves the
 * children one by one in declaration order and only constructs the binding when all eleven are
 * present, so a binding never holds a null field. The first missing child stops the lookups and
 * raises an exception that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.selledor.android.ui.CustomRecyclerView;
import com.sweetringplus.android.R;

public final class ActivityPostFeedBinding implements ViewBinding {
  /**
   * Returned as ConstraintLayout by getRoot; the type comes from the cast in bind, which throws
   * ClassCastException if the bound root is a different view class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView albumView;

  @NonNull
  public final AppCompatImageView cameraView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView nextView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ConstraintLayout photoViewGroup;

  @NonNull
  public final AppCompatImageView ratio1View;

  @NonNull
  public final AppCompatImageView ratio2View;

  @NonNull
  public final AppCompatImageView ratio3View;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private ActivityPostFeedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView albumView,
      @NonNull AppCompatImageView cameraView, @NonNull TextView cancelView,
      @NonNull TextView nextView, @NonNull PhotoView photoView,
      @NonNull ConstraintLayout photoViewGroup, @NonNull AppCompatImageView ratio1View,
      @NonNull AppCompatImageView ratio2View, @NonNull AppCompatImageView ratio3View,
      @NonNull CustomRecyclerView recyclerView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.albumView = albumView;
    this.cameraView = cameraView;
    this.cancelView = cancelView;
    this.nextView = nextView;
    this.photoView = photoView;
    this.photoViewGroup = photoViewGroup;
    this.ratio1View = ratio1View;
    this.ratio2View = ratio2View;
    this.ratio3View = ratio3View;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout root itself, which is what bind
    // expects; inflating with attachment would return the parent instead.
    View root = inflater.inflate(R.layout.activity_post_feed, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostFeedBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // Every lookup jumps out of this block on null; only a full set of views reaches the return at
    // its end.
    missingId: {
      id = R.id.activityPostFeed_albumView;
      TextView albumView = ViewBindings.findChildViewById(rootView, id);
      if (albumView == null) {
        break missingId;
      }

      id = R.id.activityPostFeed_cameraView;
      AppCompatImageView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.activityPostFeed_cancelView;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.activityPostFeed_nextView;
      TextView nextView = ViewBindings.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      // Looked up as a PhotoView; if the view with this id is of another class, the generic lookup
      // fails with ClassCastException instead of returning null.
      id = R.id.activityPostFeed_photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.activityPostFeed_photoViewGroup;
      ConstraintLayout photoViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (photoViewGroup == null) {
        break missingId;
      }

      id = R.id.activityPostFeed_ratio1View;
      AppCompatImageView ratio1View = ViewBindings.findChildViewById(rootView, id);
      if (ratio1View == null) {
        break missingId;
      }

      id = R.id.activityPostFeed_ratio2View;
      AppCompatImageView ratio2View = ViewBindings.findChildViewById(rootView, id);
      if (ratio2View == null) {
        break missingId;
      }

      id = R.id.activityPostFeed_ratio3View;
      AppCompatImageView ratio3View = ViewBindings.findChildViewById(rootView, id);
      if (ratio3View == null) {
        break missingId;
      }

      id = R.id.activityPostFeed_recyclerView;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.activityPostFeed_titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All eleven lookups succeeded here, so each constructor argument is non-null.
      return new ActivityPostFeedBinding((ConstraintLayout) rootView, albumView, cameraView,
          cancelView, nextView, photoView, photoViewGroup, ratio1View, ratio2View, ratio3View,
          recyclerView, titleView);
    }
    // Turns the failed numeric id into its resource name for the message, for example
    // package:id/activityPostFeed_titleView if the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
