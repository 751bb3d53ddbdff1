/*
 * Binds the view_spinner_popup_window layout. inflate creates the tree and hands its root to bind,
 * which finds a content layout, four option text views and a title text view by id and wraps them
 * with the FrameLayout root. Unlike the other fields, container is not looked up: it is the root
 * itself, so container and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class SpinnerPopupWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Same object as rootView, set in bind by casting the root, so changes made through container
   * also apply to getRoot.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView option1TextView;

  @NonNull
  public final TextView option2TextView;

  @NonNull
  public final TextView option3TextView;

  @NonNull
  public final TextView option4TextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this, after all six lookups succeed, so every field is non-null.
   */
  private SpinnerPopupWindowBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout container,
      @NonNull TextView option1TextView, @NonNull TextView option2TextView,
      @NonNull TextView option3TextView, @NonNull TextView option4TextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.container = container;
    this.option1TextView = option1TextView;
    this.option2TextView = option2TextView;
    this.option3TextView = option3TextView;
    this.option4TextView = option4TextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller adds getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root itself; addView does any
    // attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_spinner_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerPopupWindowBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.viewSpinnerPopupWindow_contentView;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This cast runs before the option lookups, so a root that is not a FrameLayout throws
      // ClassCastException here even when a later child is also missing.
      FrameLayout container = (FrameLayout) rootView;

      // Example: if option1 and option2 exist but option3 is absent, id holds
      // viewSpinnerPopupWindow_option3View at the break, the option4 and title lookups never run,
      // and the exception names option3.
      id = R.id.viewSpinnerPopupWindow_option1View;
      TextView option1TextView = ViewBindings.findChildViewById(rootView, id);
      if (option1TextView == null) {
        break missingId;
      }

      id = R.id.viewSpinnerPopupWindow_option2View;
      TextView option2TextView = ViewBindings.findChildViewById(rootView, id);
      if (option2TextView == null) {
        break missingId;
      }

      id = R.id.viewSpinnerPopupWindow_option3View;
      TextView option3TextView = ViewBindings.findChildViewById(rootView, id);
      if (option3TextView == null) {
        break missingId;
      }

      id = R.id.viewSpinnerPopupWindow_option4View;
      TextView option4TextView = ViewBindings.findChildViewById(rootView, id);
      if (option4TextView == null) {
        break missingId;
      }

      id = R.id.viewSpinnerPopupWindow_titleView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already held in container.
      return new SpinnerPopupWindowBinding((FrameLayout) rootView, contentLayout, container,
          option1TextView, option2TextView, option3TextView, option4TextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
