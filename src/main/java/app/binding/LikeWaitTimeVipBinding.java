/*
 * Binds the activity_like_wait_time_vip layout, whose root is a FrameLayout, to eight view fields.
 * inflate, with or without a parent, produces the root and passes it to bind. bind searches for
 * the seven required children in a fixed order and builds the binding only if all are found;
 * otherwise it throws a NullPointerException naming the first missing id. rootLayout is the root
 * itself rather than a looked-up child.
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

public final class LikeWaitTimeVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Bound from the activityLikeWaitTimeVip_photoFrescoImageView id, whose name differs from this
   * field's.
   */
  @NonNull
  public final FrescoImageView photoImageView;

  @NonNull
  public final TextView purchaseExtraTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View whiteBackgroundView;

  private LikeWaitTimeVipBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView descriptionTextView,
      @NonNull FrameLayout rootLayout, @NonNull FrescoImageView photoImageView,
      @NonNull TextView purchaseExtraTextView, @NonNull TextView titleTextView,
      @NonNull View whiteBackgroundView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.contentContainer = contentContainer;
    this.descriptionTextView = descriptionTextView;
    this.rootLayout = rootLayout;
    this.photoImageView = photoImageView;
    this.purchaseExtraTextView = purchaseExtraTextView;
    this.titleTextView = titleTextView;
    this.whiteBackgroundView = whiteBackgroundView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeWaitTimeVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and no attachment, so the root gets no layout params
    // from a container at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeWaitTimeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, because attachToRoot is false. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_like_wait_time_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeWaitTimeVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activityLikeWaitTimeVip_backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.activityLikeWaitTimeVip_contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.activityLikeWaitTimeVip_descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // findChildViewById does not match the view it starts from, so the root is reused by a cast.
      // Because it sits between lookups, it throws ClassCastException early if the root is not a
      // FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.activityLikeWaitTimeVip_photoFrescoImageView;
      FrescoImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.activityLikeWaitTimeVip_purchaseExtraTextView;
      TextView purchaseExtraTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseExtraTextView == null) {
        break missingId;
      }

      id = R.id.activityLikeWaitTimeVip_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.activityLikeWaitTimeVip_whiteBackgroundView;
      View whiteBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (whiteBackgroundView == null) {
        break missingId;
      }

      // rootView and rootLayout are the same instance, passed twice.
      return new LikeWaitTimeVipBinding((FrameLayout) rootView, backgroundView, contentContainer,
          descriptionTextView, rootLayout, photoImageView, purchaseExtraTextView, titleTextView,
          whiteBackgroundView);
    }
    // id still holds the value set just before the failed search. For example, it is the
    // titleTextView id if the first five lookups succeeded and that one returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
