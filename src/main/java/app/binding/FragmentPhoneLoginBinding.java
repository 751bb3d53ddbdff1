/*
 * Binds the fragment_phone_login layout, a FrameLayout root with eight child views including two
 * EditText fields, to an object with typed, non-null fields. inflate creates the tree and passes
 * it to bind, which looks up every child before the private constructor runs. bind throws on the
 * first child that cannot be found, so callers either get a complete binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class FragmentPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText accountEditText;

  /**
   * A LinearLayout found beneath the root by its own ID, not the root itself; getRoot returns the
   * FrameLayout.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView countryCodeTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView forgetPasswordTextView;

  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView subtitleTextView;

  /**
   * Private; bind is the only caller. The two EditText parameters and the five TextView parameters
   * could be swapped among themselves without a compile error, so bind's argument order must keep
   * to this list.
   */
  private FragmentPhoneLoginBinding(@NonNull FrameLayout rootView,
      @NonNull EditText accountEditText, @NonNull LinearLayout contentView,
      @NonNull TextView countryCodeTextView, @NonNull TextView descriptionTextView,
      @NonNull TextView forgetPasswordTextView, @NonNull TextView loginTextView,
      @NonNull EditText passwordEditText, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.accountEditText = accountEditText;
    this.contentView = contentView;
    this.countryCodeTextView = countryCodeTextView;
    this.descriptionTextView = descriptionTextView;
    this.forgetPasswordTextView = forgetPasswordTextView;
    this.loginTextView = loginTextView;
    this.passwordEditText = passwordEditText;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but never attaches. The explicit addView
    // below runs only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Any break jumps past the remaining lookups and the return. For example, if
    // forgetPasswordTextView is absent, the login, password and subtitle views are never searched
    // and id holds R.id.fragmentPhoneLogin_forgetPasswordTextView.
    missingId: {
      id = R.id.fragmentPhoneLogin_accountEditText;
      EditText accountEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountEditText == null) {
        break missingId;
      }

      id = R.id.fragmentPhoneLogin_contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.fragmentPhoneLogin_countryCodeTextView;
      TextView countryCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeTextView == null) {
        break missingId;
      }

      id = R.id.fragmentPhoneLogin_descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.fragmentPhoneLogin_forgetPasswordTextView;
      TextView forgetPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordTextView == null) {
        break missingId;
      }

      id = R.id.fragmentPhoneLogin_loginTextView;
      TextView loginTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTextView == null) {
        break missingId;
      }

      id = R.id.fragmentPhoneLogin_passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.fragmentPhoneLogin_subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The cast throws ClassCastException unless
      // the bound root is a FrameLayout.
      return new FragmentPhoneLoginBinding((FrameLayout) rootView, accountEditText, contentView,
          countryCodeTextView, descriptionTextView, forgetPasswordTextView, loginTextView,
          passwordEditText, subtitleTextView);
    }
    // Maps the failed ID to its package:type/entry name for the message. It throws
    // Resources.NotFoundException if the resources do not define that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
