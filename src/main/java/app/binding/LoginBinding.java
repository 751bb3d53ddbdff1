/*
 * Gives typed access to eight required views of a login screen layout rooted in a
 * ConstraintLayout, among them text views, an icon, a FrameLayout and a LottieAnimationView. The
 * one-argument inflate passes a null parent and no attaching to the three-argument one, which
 * inflates the layout and calls bind. bind resolves each view by id in a fixed order and builds
 * the binding only when all eight are found; the first absent one ends the search and is named in
 * the error.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sweetringplus.android.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contactUsTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final FrameLayout launchView;

  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final TextView policyTextView;

  @NonNull
  public final TextView registerTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LottieAnimationView welcomeView;

  private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contactUsTextView,
      @NonNull ImageView iconImageView, @NonNull FrameLayout launchView,
      @NonNull TextView loginTextView, @NonNull TextView policyTextView,
      @NonNull TextView registerTextView, @NonNull TextView titleTextView,
      @NonNull LottieAnimationView welcomeView) {
    this.rootView = rootView;
    this.contactUsTextView = contactUsTextView;
    this.iconImageView = iconImageView;
    this.launchView = launchView;
    this.loginTextView = loginTextView;
    this.policyTextView = policyTextView;
    this.registerTextView = registerTextView;
    this.titleTextView = titleTextView;
    this.welcomeView = welcomeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Suited to a screen's own content view: with no parent, the root gets default layout parameters
   * and is not attached to anything.
   */
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself rather than the
    // parent; that root is what bind expects and what getRoot later returns.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // Each lookup stores its id before searching, so breaking out leaves the id of exactly the
    // view that was not found. For example, if the layout lacks the launch view, the first two
    // lookups succeed, id becomes activityLogin_launchView, and the message ends with that id's
    // resource name in package:id/entry form.
    missingId: {
      id = R.id.activityLogin_contactUsTextView;
      TextView contactUsTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactUsTextView == null) {
        break missingId;
      }

      id = R.id.activityLogin_iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.activityLogin_launchView;
      FrameLayout launchView = ViewBindings.findChildViewById(rootView, id);
      if (launchView == null) {
        break missingId;
      }

      id = R.id.activityLogin_loginTextView;
      TextView loginTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTextView == null) {
        break missingId;
      }

      id = R.id.activityLogin_policyTextView;
      TextView policyTextView = ViewBindings.findChildViewById(rootView, id);
      if (policyTextView == null) {
        break missingId;
      }

      id = R.id.activityLogin_registerTextView;
      TextView registerTextView = ViewBindings.findChildViewById(rootView, id);
      if (registerTextView == null) {
        break missingId;
      }

      id = R.id.activityLogin_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.activityLogin_welcomeView;
      // findChildViewById is generic, so if a view with this id exists but is not a
      // LottieAnimationView, the assignment throws ClassCastException rather than reporting a
      // missing view.
      LottieAnimationView welcomeView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeView == null) {
        break missingId;
      }

      return new LoginBinding((ConstraintLayout) rootView, contactUsTextView, iconImageView,
          launchView, loginTextView, policyTextView, registerTextView, titleTextView, welcomeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
