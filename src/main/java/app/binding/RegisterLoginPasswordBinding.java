/*
 * Binds activity_register_login_password: a LinearLayout root with two EditTexts, two TextViews
 * and a Toolbar found by id. Callers inflate a new tree, optionally attaching it to a parent, or
 * bind an existing root. bind checks each id in turn and either builds the binding with all five
 * views or throws naming the first id it could not find.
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

public final class RegisterLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as EditText, so any EditText subclass under this id is accepted; bind does not relate it
   * to passwordEditText beyond looking both up.
   */
  @NonNull
  public final EditText checkPasswordEditText;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final Toolbar toolbar;

  private RegisterLoginPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText checkPasswordEditText, @NonNull TextView descriptionTextView,
      @NonNull TextView nextTextView, @NonNull EditText passwordEditText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.checkPasswordEditText = checkPasswordEditText;
    this.descriptionTextView = descriptionTextView;
    this.nextTextView = nextTextView;
    this.passwordEditText = passwordEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment, so the returned root is
   * detached.
   */
  @NonNull
  public static RegisterLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate passes false and attaches afterwards with addView, so attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static RegisterLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterLoginPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing, only the first (here
      // checkPasswordEditText) appears in the error.
      id = R.id.activityRegisterLoginPassword_checkPasswordEditText;
      EditText checkPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (checkPasswordEditText == null) {
        break missingId;
      }

      id = R.id.activityRegisterLoginPassword_descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.activityRegisterLoginPassword_nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.activityRegisterLoginPassword_passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.activityRegisterLoginPassword_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast is the final check; a root of another type throws a
      // ClassCastException only after all five children were found.
      return new RegisterLoginPasswordBinding((LinearLayout) rootView, checkPasswordEditText,
          descriptionTextView, nextTextView, passwordEditText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
