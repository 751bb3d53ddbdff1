/*
 * Gives typed access to the views of the activity_auth_phone layout, so callers use fields instead
 * of repeated id lookups. Both inflate overloads build the view tree and pass it to bind, which
 * finds the five required children and hands them, with the LinearLayout root, to the private
 * constructor. The fields are final, so each binding keeps the same view references for its whole
 * life. If any child is missing, bind throws instead of returning a partly filled binding.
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

public final class ActivityAuthPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView countryCodeTextView;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final TextView sendAuthCodeTextView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAuthPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull TextView countryCodeTextView,
      @NonNull EditText phoneEditText, @NonNull TextView sendAuthCodeTextView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.countryCodeTextView = countryCodeTextView;
    this.phoneEditText = phoneEditText;
    this.sendAuthCodeTextView = sendAuthCodeTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout_*
    // attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach (third argument false), so root stays the layout's own
    // root rather than parent; attaching happens below, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_auth_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthPhoneBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activityAuthPhone_contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.activityAuthPhone_countryCodeTextView;
      TextView countryCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthPhone_phoneEditText;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.activityAuthPhone_sendAuthCodeTextView;
      TextView sendAuthCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendAuthCodeTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthPhone_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another class fails here
      // with ClassCastException.
      return new ActivityAuthPhoneBinding((LinearLayout) rootView, contentView, countryCodeTextView,
          phoneEditText, sendAuthCodeTextView, toolbar);
    }
    // Example: with phoneEditText and toolbar both absent, the break at the phoneEditText check
    // leaves id at activityAuthPhone_phoneEditText, so only that resource name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
