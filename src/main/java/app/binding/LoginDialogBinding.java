/*
 * Gives typed access to a sign-in dialog layout rooted in a ConstraintLayout: six text views, a
 * LinearLayout content view, and the root itself exposed a second time as dialogRoot. inflate
 * creates the tree with the parent used only for layout parameters, attaches it if asked, and
 * passes the root to bind. bind resolves the children by id in a fixed order and throws on the
 * first one absent, so a binding only exists when every view is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appleTextView;

  @NonNull
  public final TextView backView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView googleTextView;

  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final TextView policyTextView;

  private LoginDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appleTextView,
      @NonNull TextView backView, @NonNull LinearLayout contentView,
      @NonNull TextView emailTextView, @NonNull TextView googleTextView,
      @NonNull ConstraintLayout dialogRoot, @NonNull TextView phoneTextView,
      @NonNull TextView policyTextView) {
    this.rootView = rootView;
    this.appleTextView = appleTextView;
    this.backView = backView;
    this.contentView = contentView;
    this.emailTextView = emailTextView;
    this.googleTextView = googleTextView;
    this.dialogRoot = dialogRoot;
    this.phoneTextView = phoneTextView;
    this.policyTextView = policyTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // The labelled block gives every failed lookup a single exit. A break skips the constructor
    // call and falls through to build the error, while success returns from inside the block.
    missingId: {
      id = R.id.activityLoginDialog_appleTextView;
      TextView appleTextView = ViewBindings.findChildViewById(rootView, id);
      if (appleTextView == null) {
        break missingId;
      }

      id = R.id.activityLoginDialog_backView;
      TextView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.activityLoginDialog_contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.activityLoginDialog_emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.activityLoginDialog_googleTextView;
      TextView googleTextView = ViewBindings.findChildViewById(rootView, id);
      if (googleTextView == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only the root's
      // descendants and would not match the root's own id. This step leaves id unchanged, so a
      // later missing view still reports its own id.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      id = R.id.activityLoginDialog_phoneTextView;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.activityLoginDialog_policyTextView;
      TextView policyTextView = ViewBindings.findChildViewById(rootView, id);
      if (policyTextView == null) {
        break missingId;
      }

      // The root argument and dialogRoot are the same view, so getRoot and dialogRoot always refer
      // to one object.
      return new LoginDialogBinding((ConstraintLayout) rootView, appleTextView, backView,
          contentView, emailTextView, googleTextView, dialogRoot, phoneTextView, policyTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
