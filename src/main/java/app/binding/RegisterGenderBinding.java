/*
 * Binds the activity_register_gender layout to typed fields. Either inflate overload creates the
 * tree and hands its root to bind, which finds four required children by id and wraps them with
 * the LinearLayout root, or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class RegisterGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView femaleTextView;

  @NonNull
  public final TextView maleTextView;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after all four lookups return views, so every field is non-null.
   */
  private RegisterGenderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView femaleTextView, @NonNull TextView maleTextView,
      @NonNull TextView nextTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.femaleTextView = femaleTextView;
    this.maleTextView = maleTextView;
    this.nextTextView = nextTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root itself; addView does any
    // attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterGenderBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // Example: if the female and male views exist but the next view is missing, the break leaves
      // id at activityRegisterGender_nextTextView, the toolbar lookup is skipped, and the
      // exception names the next view.
      id = R.id.activityRegisterGender_femaleTextView;
      TextView femaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (femaleTextView == null) {
        break missingId;
      }

      id = R.id.activityRegisterGender_maleTextView;
      TextView maleTextView = ViewBindings.findChildViewById(rootView, id);
      if (maleTextView == null) {
        break missingId;
      }

      id = R.id.activityRegisterGender_nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.activityRegisterGender_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast runs last and throws ClassCastException if the root is of another
      // class.
      return new RegisterGenderBinding((LinearLayout) rootView, femaleTextView, maleTextView,
          nextTextView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
