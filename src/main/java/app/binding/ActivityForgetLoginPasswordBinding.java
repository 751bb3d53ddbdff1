/*
 * Binds the activity_forget_login_password layout, whose RelativeLayout root holds two text
 * inputs, an image view and two text views. inflate turns the layout into a view tree and passes
 * its root to bind. bind finds the five child views by id in a fixed order and wraps them, with
 * the root, in a binding whose public fields callers use directly. If any of those views is
 * absent, bind stops with an exception that names the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class ActivityForgetLoginPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from id activityForgetLogin_checkEmailEditText, which is separate from emailEditText
   * and its activityForgetLogin_emailEditText id.
   */
  @NonNull
  public final EditText checkEmailEditText;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView getLoginLinkTextView;

  @NonNull
  public final TextView messageTextView;

  private ActivityForgetLoginPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText activityForgetLoginCheckEmailEditText,
      @NonNull EditText activityForgetLoginEmailEditText,
      @NonNull ImageView activityForgetLoginPasswordBackImageView,
      @NonNull TextView activityForgetLoginPasswordGetLoginLinkTextView,
      @NonNull TextView activityForgetLoginPasswordMessageTextView) {
    this.rootView = rootView;
    this.checkEmailEditText = activityForgetLoginCheckEmailEditText;
    this.emailEditText = activityForgetLoginEmailEditText;
    this.backImageView = activityForgetLoginPasswordBackImageView;
    this.getLoginLinkTextView = activityForgetLoginPasswordGetLoginLinkTextView;
    this.messageTextView = activityForgetLoginPasswordMessageTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. The addView call
    // below does the attaching, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forget_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetLoginPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order written and each sets id first. A break therefore leaves id on
    // the first view not found, and later views are never searched.
    missingId: {
      id = R.id.activityForgetLogin_checkEmailEditText;
      EditText activityForgetLoginCheckEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityForgetLoginCheckEmailEditText == null) {
        break missingId;
      }

      id = R.id.activityForgetLogin_emailEditText;
      EditText activityForgetLoginEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityForgetLoginEmailEditText == null) {
        break missingId;
      }

      id = R.id.activityForgetLoginPassword_backImageView;
      ImageView activityForgetLoginPasswordBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityForgetLoginPasswordBackImageView == null) {
        break missingId;
      }

      id = R.id.activityForgetLoginPassword_getLoginLinkTextView;
      TextView activityForgetLoginPasswordGetLoginLinkTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityForgetLoginPasswordGetLoginLinkTextView == null) {
        break missingId;
      }

      id = R.id.activityForgetLoginPassword_messageTextView;
      TextView activityForgetLoginPasswordMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityForgetLoginPasswordMessageTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The RelativeLayout cast comes last, so a root
      // that contains every id but has a different type throws ClassCastException here, not the
      // missing-view error.
      return new ActivityForgetLoginPasswordBinding((RelativeLayout) rootView,
          activityForgetLoginCheckEmailEditText, activityForgetLoginEmailEditText,
          activityForgetLoginPasswordBackImageView, activityForgetLoginPasswordGetLoginLinkTextView,
          activityForgetLoginPasswordMessageTextView);
    }
    // Maps the id of the first missing view back to its resource name. For example, a layout
    // without the image view produces a message naming activityForgetLoginPassword_backImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
