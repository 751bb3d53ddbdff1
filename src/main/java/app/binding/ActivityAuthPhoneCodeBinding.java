/*
 * Binds the activity_auth_phone_code layout to an object whose typed, non-null fields point at its
 * eight child views and whose getRoot returns the LinearLayout root. Both inflate overloads end in
 * bind, and bind can also be called on a tree inflated elsewhere. bind resolves every child by
 * resource ID before the private constructor runs, so a built instance is never half filled. On
 * any miss it throws instead.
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

public final class ActivityAuthPhoneCodeBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout. getRoot hands it back with that concrete type, which is why
   * bind casts the view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView doneView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView promptTextView;

  @NonNull
  public final TextView resendAuthCodeTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityAuthPhoneCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView doneView,
      @NonNull EditText editText, @NonNull TextView messageTextView,
      @NonNull TextView promptTextView, @NonNull TextView resendAuthCodeTextView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.doneView = doneView;
    this.editText = editText;
    this.messageTextView = messageTextView;
    this.promptTextView = promptTextView;
    this.resendAuthCodeTextView = resendAuthCodeTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The root's layout attributes are therefore not turned into
    // layout parameters, and the tree stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so it can build matching layout parameters;
    // attachToRoot stays false and attaching happens in the next step. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_auth_phone_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthPhoneCodeBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Every break leaves this block early, skipping the remaining lookups and the return, with id
    // still holding the failed ID. For example, a missing toolbar leaves id at
    // R.id.activityAuthPhoneCode_toolbar.
    missingId: {
      id = R.id.activityAuthPhoneCode_doneView;
      TextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.activityAuthPhoneCode_editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.activityAuthPhoneCode_messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthPhoneCode_promptTextView;
      TextView promptTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthPhoneCode_resendAuthCodeTextView;
      TextView resendAuthCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendAuthCodeTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthPhoneCode_subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthPhoneCode_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthPhoneCode_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root handed to bind is not a LinearLayout.
      return new ActivityAuthPhoneCodeBinding((LinearLayout) rootView, doneView, editText,
          messageTextView, promptTextView, resendAuthCodeTextView, subtitleTextView, titleTextView,
          toolbar);
    }
    // getResourceName maps the numeric ID back to its package:type/entry name so the message names
    // the layout ID. It throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
