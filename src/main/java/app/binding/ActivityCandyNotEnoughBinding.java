/*
 * Binds the views of the activity_candy_not_enough layout into one object of typed, non-null
 * fields. Callers either inflate the layout through one of the inflate overloads, both of which
 * end in bind, or pass an already inflated root to bind directly. bind resolves each required
 * child by resource id in a fixed order and casts the root to LinearLayout. It constructs the
 * binding only after every lookup has succeeded, and the first id that cannot be found aborts the
 * whole bind with a NullPointerException naming that id.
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

import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class ActivityCandyNotEnoughBinding implements ViewBinding {
  /**
   * Returned by getRoot; after bind it is the same object as linearLayout, because both come from
   * casting the bound root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Named differently from the constructor parameter itemRecyclerView; it is filled from the
   * lookup of activityCandyNotEnough_itemRecyclerView.
   */
  @NonNull
  public final CustomRecyclerView activityCandyNotEnoughItemRecyclerView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it aliases rootView rather
   * than naming a child.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrescoImageView photoImageView;

  @NonNull
  public final TextView purchaseTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View whiteBackgroundView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityCandyNotEnoughBinding(@NonNull LinearLayout rootView,
      @NonNull View backgroundView, @NonNull TextView cancelTextView,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView descriptionTextView,
      @NonNull CustomRecyclerView itemRecyclerView, @NonNull LinearLayout linearLayout,
      @NonNull FrescoImageView photoImageView, @NonNull TextView purchaseTextView,
      @NonNull TextView titleTextView, @NonNull View whiteBackgroundView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.cancelTextView = cancelTextView;
    this.contentContainer = contentContainer;
    this.descriptionTextView = descriptionTextView;
    this.activityCandyNotEnoughItemRecyclerView = itemRecyclerView;
    this.linearLayout = linearLayout;
    this.photoImageView = photoImageView;
    this.purchaseTextView = purchaseTextView;
    this.titleTextView = titleTextView;
    this.whiteBackgroundView = whiteBackgroundView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCandyNotEnoughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCandyNotEnoughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false here and is done by hand below, so bind always receives the inflated layout root
    // and not the parent, which the inflater would return if attaching were true.
    View root = inflater.inflate(R.layout.activity_candy_not_enough, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCandyNotEnoughBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up before the lookup, so when a break leaves
    // this block, id still holds the one that failed. Checks run top to bottom: if both
    // contentContainer and titleTextView are missing, the break happens at contentContainer and
    // only that id is reported.
    missingId: {
      id = R.id.activityCandyNotEnough_backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.activityCandyNotEnough_cancelTextView;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.activityCandyNotEnough_contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.activityCandyNotEnough_descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.activityCandyNotEnough_itemRecyclerView;
      CustomRecyclerView itemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      // The root itself is used here. If the bound view is not a LinearLayout, this cast throws
      // ClassCastException before the remaining lookups run.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.activityCandyNotEnough_photoImageView;
      FrescoImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.activityCandyNotEnough_purchaseTextView;
      TextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTextView == null) {
        break missingId;
      }

      id = R.id.activityCandyNotEnough_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.activityCandyNotEnough_whiteBackgroundView;
      View whiteBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (whiteBackgroundView == null) {
        break missingId;
      }

      return new ActivityCandyNotEnoughBinding((LinearLayout) rootView, backgroundView,
          cancelTextView, contentContainer, descriptionTextView, itemRecyclerView, linearLayout,
          photoImageView, purchaseTextView, titleTextView, whiteBackgroundView);
    }
    // Reached only through a break; getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
