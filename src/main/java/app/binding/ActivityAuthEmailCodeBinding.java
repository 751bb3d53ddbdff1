/*
 * Holds typed references to the views of the activity_auth_email_code layout, whose root must be a
 * LinearLayout. The inflate overloads create the view tree and pass it to bind. bind looks up
 * eight required children in a fixed order and hands them to the private constructor. The found
 * views stay in final public fields for the life of the binding.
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

public final class ActivityAuthEmailCodeBinding implements ViewBinding {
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
   * Private, so instances come only from bind. Six parameters are TextViews, so their order must
   * match the call in bind exactly; otherwise views land in the wrong fields without any compile
   * error.
   */
  private ActivityAuthEmailCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView doneView,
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
  public static ActivityAuthEmailCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthEmailCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching whatever the flag says, so the returned root is always the
    // inflated LinearLayout. parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_auth_email_code, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthEmailCodeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // id always holds the ID of the current lookup, so the code after this block reports whichever
    // view was missing first in this order. If both doneView and toolbar are absent, only doneView
    // is named.
    missingId: {
      id = R.id.activityAuthEmailCode_doneView;
      TextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.activityAuthEmailCode_editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.activityAuthEmailCode_messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthEmailCode_promptTextView;
      TextView promptTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthEmailCode_resendAuthCodeTextView;
      TextView resendAuthCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (resendAuthCodeTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthEmailCode_subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthEmailCode_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthEmailCode_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. It runs only after
      // all eight lookups succeed, so a missing view is reported before a wrong root type.
      return new ActivityAuthEmailCodeBinding((LinearLayout) rootView, doneView, editText,
          messageTextView, promptTextView, resendAuthCodeTextView, subtitleTextView, titleTextView,
          toolbar);
    }
    // getResourceName yields the full package:type/name text for the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
