/*
 * Binds the fragment_email_login layout, a FrameLayout root with a LinearLayout content view, two
 * text inputs and three text views. inflate builds the view tree, optionally attaches it to a
 * parent, and passes the root to bind. bind finds the six children by id in a fixed order and
 * stores them, with the root, in final fields. A missing child makes bind throw rather than return
 * a binding with null fields.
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

public final class FragmentEmailLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from id fragmentEmailLogin_accountEditText.
   */
  @NonNull
  public final EditText accountEditText;

  @NonNull
  public final LinearLayout fragmentEmailLoginContentView;

  @NonNull
  public final TextView forgetPasswordTextView;

  /**
   * Filled from id fragmentEmailLogin_loginTextView, a different view from forgetPasswordTextView.
   */
  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView fragmentEmailLoginSubtitleTextView;

  private FragmentEmailLoginBinding(@NonNull FrameLayout rootView,
      @NonNull EditText fragmentEmailLoginAccountEditText,
      @NonNull LinearLayout fragmentEmailLoginContentView,
      @NonNull TextView fragmentEmailLoginForgetPasswordTextView,
      @NonNull TextView fragmentEmailLoginLoginTextView,
      @NonNull EditText fragmentEmailLoginPasswordEditText,
      @NonNull TextView fragmentEmailLoginSubtitleTextView) {
    this.rootView = rootView;
    this.accountEditText = fragmentEmailLoginAccountEditText;
    this.fragmentEmailLoginContentView = fragmentEmailLoginContentView;
    this.forgetPasswordTextView = fragmentEmailLoginForgetPasswordTextView;
    this.loginTextView = fragmentEmailLoginLoginTextView;
    this.passwordEditText = fragmentEmailLoginPasswordEditText;
    this.fragmentEmailLoginSubtitleTextView = fragmentEmailLoginSubtitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. The addView below attaches it, and
    // it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so on a break id names the first missing view.
    // For example, if the password input is absent, the account, content, forget-password and
    // login lookups succeed and id ends on fragmentEmailLogin_passwordEditText.
    missingId: {
      id = R.id.fragmentEmailLogin_accountEditText;
      EditText fragmentEmailLoginAccountEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailLoginAccountEditText == null) {
        break missingId;
      }

      id = R.id.fragmentEmailLogin_contentView;
      LinearLayout fragmentEmailLoginContentView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailLoginContentView == null) {
        break missingId;
      }

      id = R.id.fragmentEmailLogin_forgetPasswordTextView;
      TextView fragmentEmailLoginForgetPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailLoginForgetPasswordTextView == null) {
        break missingId;
      }

      id = R.id.fragmentEmailLogin_loginTextView;
      TextView fragmentEmailLoginLoginTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailLoginLoginTextView == null) {
        break missingId;
      }

      id = R.id.fragmentEmailLogin_passwordEditText;
      EditText fragmentEmailLoginPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailLoginPasswordEditText == null) {
        break missingId;
      }

      id = R.id.fragmentEmailLogin_subtitleTextView;
      TextView fragmentEmailLoginSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailLoginSubtitleTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The FrameLayout cast comes after them.
      return new FragmentEmailLoginBinding((FrameLayout) rootView,
          fragmentEmailLoginAccountEditText, fragmentEmailLoginContentView,
          fragmentEmailLoginForgetPasswordTextView, fragmentEmailLoginLoginTextView,
          fragmentEmailLoginPasswordEditText, fragmentEmailLoginSubtitleTextView);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
