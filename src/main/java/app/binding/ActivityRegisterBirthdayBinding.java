/*
 * Binds the six child views of the activity_register_birthday layout into final public fields.
 * inflate builds the tree and passes it to bind, which looks the views up in a fixed order and
 * throws at the first absent id. The root is a LinearLayout that bind takes by casting the view it
 * receives, so getRoot returns exactly that view.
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

public final class ActivityRegisterBirthdayBinding implements ViewBinding {
  /**
   * Must be a LinearLayout; bind casts to it and throws ClassCastException otherwise.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout birthdayLinearLayout;

  @NonNull
  public final TextView dayTextView;

  @NonNull
  public final TextView monthTextView;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView yearTextView;

  /**
   * Private; only bind builds instances, and only after every argument has been found.
   */
  private ActivityRegisterBirthdayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout birthdayLinearLayout, @NonNull TextView dayTextView,
      @NonNull TextView monthTextView, @NonNull TextView nextTextView, @NonNull Toolbar toolbar,
      @NonNull TextView yearTextView) {
    this.rootView = rootView;
    this.birthdayLinearLayout = birthdayLinearLayout;
    this.dayTextView = dayTextView;
    this.monthTextView = monthTextView;
    this.nextTextView = nextTextView;
    this.toolbar = toolbar;
    this.yearTextView = yearTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and has no parent layout params.
   */
  @NonNull
  public static ActivityRegisterBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only. With attachToParent true it must be non-null, or
   * addView throws.
   */
  @NonNull
  public static ActivityRegisterBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order birthdayLinearLayout, day, month, next, toolbar, year. If the day and
   * year views are both missing, the exception names the day id, because that check runs second.
   */
  @NonNull
  public static ActivityRegisterBirthdayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activityRegisterBirthday_birthdayLinearLayout;
      LinearLayout birthdayLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLinearLayout == null) {
        break missingId;
      }

      id = R.id.activityRegisterBirthday_dayTextView;
      TextView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      id = R.id.activityRegisterBirthday_monthTextView;
      TextView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      id = R.id.activityRegisterBirthday_nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.activityRegisterBirthday_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.activityRegisterBirthday_yearTextView;
      TextView yearTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearTextView == null) {
        break missingId;
      }

      // The cast happens only after all six lookups succeed, so a missing view is reported before
      // a wrong root type.
      return new ActivityRegisterBirthdayBinding((LinearLayout) rootView, birthdayLinearLayout,
          dayTextView, monthTextView, nextTextView, toolbar, yearTextView);
    }
    // Resolves the failing id to its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
