/*
 * Binds the activity_setting_login_account_password layout, a LinearLayout root with a toolbar,
 * two text inputs and two text views. inflate builds the view tree and passes the root to bind.
 * bind finds the five children by id and returns a binding whose public fields keep the full
 * id-based names. bind either returns a binding with every field non-null or throws, naming the
 * first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class ActivitySettingLoginAccountPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from id activitySettingLoginAccountPassword_checkPasswordEditText, a separate view from
   * activitySettingLoginAccountPasswordPasswordEditText.
   */
  @NonNull
  public final EditText activitySettingLoginAccountPasswordCheckPasswordEditText;

  @NonNull
  public final TextView activitySettingLoginAccountPasswordDescriptionTextView;

  @NonNull
  public final TextView activitySettingLoginAccountPasswordDoneTextView;

  @NonNull
  public final EditText activitySettingLoginAccountPasswordPasswordEditText;

  @NonNull
  public final Toolbar activitySettingLoginAccountPasswordToolbar;

  private ActivitySettingLoginAccountPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText activitySettingLoginAccountPasswordCheckPasswordEditText,
      @NonNull TextView activitySettingLoginAccountPasswordDescriptionTextView,
      @NonNull TextView activitySettingLoginAccountPasswordDoneTextView,
      @NonNull EditText activitySettingLoginAccountPasswordPasswordEditText,
      @NonNull Toolbar activitySettingLoginAccountPasswordToolbar) {
    this.rootView = rootView;
    this.activitySettingLoginAccountPasswordCheckPasswordEditText = activitySettingLoginAccountPasswordCheckPasswordEditText;
    this.activitySettingLoginAccountPasswordDescriptionTextView = activitySettingLoginAccountPasswordDescriptionTextView;
    this.activitySettingLoginAccountPasswordDoneTextView = activitySettingLoginAccountPasswordDoneTextView;
    this.activitySettingLoginAccountPasswordPasswordEditText = activitySettingLoginAccountPasswordPasswordEditText;
    this.activitySettingLoginAccountPasswordToolbar = activitySettingLoginAccountPasswordToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingLoginAccountPasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLoginAccountPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params. The addView below attaches
    // the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting_login_account_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingLoginAccountPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run top to bottom, and each writes id before searching. A break therefore leaves
    // id on the first missing view; for example, a layout without the done view stops with
    // activitySettingLoginAccountPassword_doneTextView.
    missingId: {
      id = R.id.activitySettingLoginAccountPassword_checkPasswordEditText;
      EditText activitySettingLoginAccountPasswordCheckPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingLoginAccountPasswordCheckPasswordEditText == null) {
        break missingId;
      }

      id = R.id.activitySettingLoginAccountPassword_descriptionTextView;
      TextView activitySettingLoginAccountPasswordDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingLoginAccountPasswordDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.activitySettingLoginAccountPassword_doneTextView;
      TextView activitySettingLoginAccountPasswordDoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingLoginAccountPasswordDoneTextView == null) {
        break missingId;
      }

      id = R.id.activitySettingLoginAccountPassword_passwordEditText;
      EditText activitySettingLoginAccountPasswordPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingLoginAccountPasswordPasswordEditText == null) {
        break missingId;
      }

      id = R.id.activitySettingLoginAccountPassword_toolbar;
      Toolbar activitySettingLoginAccountPasswordToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingLoginAccountPasswordToolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast to LinearLayout happens only here,
      // after every view has been found.
      return new ActivitySettingLoginAccountPasswordBinding((LinearLayout) rootView,
          activitySettingLoginAccountPasswordCheckPasswordEditText,
          activitySettingLoginAccountPasswordDescriptionTextView,
          activitySettingLoginAccountPasswordDoneTextView,
          activitySettingLoginAccountPasswordPasswordEditText,
          activitySettingLoginAccountPasswordToolbar);
    }
    // Converts the id of the first missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
