/*
 * Binds the views of the activity_create_dating layout to typed public fields, so callers do not
 * have to look them up again. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds nine required children by id and, only if every one exists, builds an immutable
 * binding whose getRoot returns the FrameLayout root. A layout lacking any of those ids makes bind
 * throw rather than return a partial binding.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class CreateDatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView createDatingTextView;

  @NonNull
  public final RecyclerView periodRecyclerView;

  @NonNull
  public final RecyclerView typeRecyclerView;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final LinearLayout locationInputLayout;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field is ever
   * null; parameter names follow the layout ids while some fields differ, for example
   * datingTimeRecyclerView is stored as periodRecyclerView and descEditText as messageEditText.
   */
  private CreateDatingBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView container, @NonNull TextView countTextView,
      @NonNull TextView createDatingTextView, @NonNull RecyclerView datingTimeRecyclerView,
      @NonNull RecyclerView datingTypeRecyclerView, @NonNull EditText descEditText,
      @NonNull LinearLayout locationInputLayout, @NonNull TextView locationTextView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = container;
    this.countTextView = countTextView;
    this.createDatingTextView = createDatingTextView;
    this.periodRecyclerView = datingTimeRecyclerView;
    this.typeRecyclerView = datingTypeRecyclerView;
    this.messageEditText = descEditText;
    this.locationInputLayout = locationInputLayout;
    this.locationTextView = locationTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateDatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateDatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root rather than the parent;
    // the parent, when given, only supplies layout params, and attaching is done by addView below
    // so bind always receives the new root.
    View root = inflater.inflate(R.layout.activity_create_dating, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateDatingBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Example: if the container and count lookups succeed but the create-dating text view is
    // absent, id still holds activityCreateDating_createDatingTextView at the break, so the
    // exception names that view and the six later lookups never run.
    missingId: {
      id = R.id.activityCreateDating_container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.activityCreateDating_countTextView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.activityCreateDating_createDatingTextView;
      TextView createDatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (createDatingTextView == null) {
        break missingId;
      }

      id = R.id.activityCreateDating_datingTimeRecyclerView;
      RecyclerView datingTimeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (datingTimeRecyclerView == null) {
        break missingId;
      }

      id = R.id.activityCreateDating_datingTypeRecyclerView;
      RecyclerView datingTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (datingTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.activityCreateDating_descEditText;
      EditText descEditText = ViewBindings.findChildViewById(rootView, id);
      if (descEditText == null) {
        break missingId;
      }

      id = R.id.activityCreateDating_locationInputLayout;
      LinearLayout locationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationInputLayout == null) {
        break missingId;
      }

      id = R.id.activityCreateDating_locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.activityCreateDating_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root cast throws ClassCastException if the
      // given view is not a FrameLayout, and since it comes last a missing child is reported
      // first.
      return new CreateDatingBinding((FrameLayout) rootView, container, countTextView,
          createDatingTextView, datingTimeRecyclerView, datingTypeRecyclerView, descEditText,
          locationInputLayout, locationTextView, toolbar);
    }
    // getResourceName turns the numeric id that caused the break into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
