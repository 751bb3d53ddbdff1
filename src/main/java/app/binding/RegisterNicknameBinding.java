/*
 * Binds activity_register_nickname: under a LinearLayout root it locates two TextViews, an
 * EditText and a Toolbar by id and exposes them as final fields. inflate creates the tree and
 * delegates to bind. bind returns a binding only when all four lookups succeed and otherwise
 * throws with the resource name of the first missing view.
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

public final class RegisterNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final EditText nicknameEditText;

  @NonNull
  public final Toolbar toolbar;

  private RegisterNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countTextView, @NonNull TextView nextTextView,
      @NonNull EditText nicknameEditText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.countTextView = countTextView;
    this.nextTextView = nextTextView;
    this.nicknameEditText = nicknameEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root stays detached and its layout attributes are not turned
   * into layout parameters.
   */
  @NonNull
  public static RegisterNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent because addView is called on it directly.
   */
  @NonNull
  public static RegisterNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterNicknameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // For example, if both the count view and the toolbar are missing, the break happens here
      // and the error names the countTextView id.
      id = R.id.activityRegisterNickname_countTextView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.activityRegisterNickname_nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.activityRegisterNickname_nicknameEditText;
      EditText nicknameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEditText == null) {
        break missingId;
      }

      id = R.id.activityRegisterNickname_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting last means a root that is not a LinearLayout fails with a ClassCastException
      // rather than with the message below.
      return new RegisterNicknameBinding((LinearLayout) rootView, countTextView, nextTextView,
          nicknameEditText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
