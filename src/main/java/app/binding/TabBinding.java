/*
 * Binds the view_tab layout's ConstraintLayout root and four children to typed fields. Either
 * inflate overload creates the tree and passes its root to bind, which returns a complete binding
 * or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sweetringplus.android.R;

public final class TabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Only bind calls this, after all four lookups succeed, so no field is null.
   */
  private TabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleTextView, @NonNull TextView countTextView,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleTextView = titleTextView;
    this.countTextView = countTextView;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root itself; addView does any
    // attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // The icon and title use the platform ids android.R.id.icon and android.R.id.text1 rather
      // than app ids, so the layout must declare them that way, and a failure here is reported
      // under the android package name.
      id = android.R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewTab_countTextView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.viewTab_lottieView;
      // Assigning to LottieAnimationView means a view of another class under this id throws
      // ClassCastException here instead of reaching the break.
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // Reached only when all four children exist; the ConstraintLayout cast throws
      // ClassCastException for a root of another class.
      return new TabBinding((ConstraintLayout) rootView, iconView, titleTextView, countTextView,
          lottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
