/*
 * Binds the activity_hot_user_purchase_vip layout. Its LinearLayout root holds two plain views, a
 * ConstraintLayout container, four text views and a FrescoImageView. inflate creates the view tree
 * and passes its root to bind, which finds each child by id in a fixed order and builds the
 * binding in one step. The root is exposed twice, through getRoot and through the rootLayout
 * field, because rootLayout is the root itself rather than a looked-up child. If any looked-up
 * view is missing, bind throws instead of returning a partial binding.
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

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class ActivityHotUserPurchaseVipBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the same object as rootLayout, since bind casts the one root
   * view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View activityHotUserPurchaseVipBackgroundView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Not found by id: bind stores the cast root here, so this field and rootView always refer to
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrescoImageView photoFrescoImageView;

  /**
   * Filled from the TextView with id activityHotUserPurchaseVip_purchaseExtraTextView.
   */
  @NonNull
  public final TextView purchaseExtraTextView;

  @NonNull
  public final TextView remainLikeTextView;

  @NonNull
  public final TextView activityHotUserPurchaseVipTitleTextView;

  /**
   * Filled from id activityHotUserPurchaseVip_whiteBackgroundView, a different view from
   * activityHotUserPurchaseVipBackgroundView.
   */
  @NonNull
  public final View activityHotUserPurchaseVipWhiteBackgroundView;

  private ActivityHotUserPurchaseVipBinding(@NonNull LinearLayout rootView,
      @NonNull View activityHotUserPurchaseVipBackgroundView,
      @NonNull ConstraintLayout activityHotUserPurchaseVipContentContainer,
      @NonNull TextView activityHotUserPurchaseVipDescriptionTextView,
      @NonNull LinearLayout activityHotUserPurchaseVipRootLayout,
      @NonNull FrescoImageView activityHotUserPurchaseVipPhotoFrescoImageView,
      @NonNull TextView activityHotUserPurchaseTalleToExtraTextView,
      @NonNull TextView activityHotUserPurchaseVipRemainLikeTextView,
      @NonNull TextView activityHotUserPurchaseVipTitleTextView,
      @NonNull View activityHotUserPurchaseVipWhiteBackgroundView) {
    this.rootView = rootView;
    this.activityHotUserPurchaseVipBackgroundView = activityHotUserPurchaseVipBackgroundView;
    this.contentContainer = activityHotUserPurchaseVipContentContainer;
    this.descriptionTextView = activityHotUserPurchaseVipDescriptionTextView;
    this.rootLayout = activityHotUserPurchaseVipRootLayout;
    this.photoFrescoImageView = activityHotUserPurchaseVipPhotoFrescoImageView;
    this.purchaseExtraTextView = activityHotUserPurchaseTalleToExtraTextView;
    this.remainLikeTextView = activityHotUserPurchaseVipRemainLikeTextView;
    this.activityHotUserPurchaseVipTitleTextView = activityHotUserPurchaseVipTitleTextView;
    this.activityHotUserPurchaseVipWhiteBackgroundView = activityHotUserPurchaseVipWhiteBackgroundView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotUserPurchaseVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotUserPurchaseVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only to build layout params; attaching waits for
    // addView. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.activity_hot_user_purchase_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotUserPurchaseVipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so the break target always sees the id of the
    // first view that was not found. For example, a missing title view leaves id set to
    // activityHotUserPurchaseVip_titleTextView.
    missingId: {
      id = R.id.activityHotUserPurchaseVip_backgroundView;
      View activityHotUserPurchaseVipBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (activityHotUserPurchaseVipBackgroundView == null) {
        break missingId;
      }

      id = R.id.activityHotUserPurchaseVip_contentContainer;
      ConstraintLayout activityHotUserPurchaseVipContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityHotUserPurchaseVipContentContainer == null) {
        break missingId;
      }

      id = R.id.activityHotUserPurchaseVip_descriptionTextView;
      TextView activityHotUserPurchaseVipDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityHotUserPurchaseVipDescriptionTextView == null) {
        break missingId;
      }

      // Uses the root directly, with no lookup and no null check, so id keeps its previous value.
      // A root that is not a LinearLayout throws ClassCastException here, after the first three
      // lookups have already succeeded.
      LinearLayout activityHotUserPurchaseVipRootLayout = (LinearLayout) rootView;

      id = R.id.activityHotUserPurchaseVip_photoFrescoImageView;
      FrescoImageView activityHotUserPurchaseVipPhotoFrescoImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityHotUserPurchaseVipPhotoFrescoImageView == null) {
        break missingId;
      }

      id = R.id.activityHotUserPurchaseVip_purchaseExtraTextView;
      TextView activityHotUserPurchaseTalleToExtraTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityHotUserPurchaseTalleToExtraTextView == null) {
        break missingId;
      }

      id = R.id.activityHotUserPurchaseVip_remainLikeTextView;
      TextView activityHotUserPurchaseVipRemainLikeTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityHotUserPurchaseVipRemainLikeTextView == null) {
        break missingId;
      }

      id = R.id.activityHotUserPurchaseVip_titleTextView;
      TextView activityHotUserPurchaseVipTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityHotUserPurchaseVipTitleTextView == null) {
        break missingId;
      }

      id = R.id.activityHotUserPurchaseVip_whiteBackgroundView;
      View activityHotUserPurchaseVipWhiteBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (activityHotUserPurchaseVipWhiteBackgroundView == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. The root is cast again for the private root
      // field, and both casts give the same object.
      return new ActivityHotUserPurchaseVipBinding((LinearLayout) rootView,
          activityHotUserPurchaseVipBackgroundView, activityHotUserPurchaseVipContentContainer,
          activityHotUserPurchaseVipDescriptionTextView, activityHotUserPurchaseVipRootLayout,
          activityHotUserPurchaseVipPhotoFrescoImageView,
          activityHotUserPurchaseTalleToExtraTextView,
          activityHotUserPurchaseVipRemainLikeTextView, activityHotUserPurchaseVipTitleTextView,
          activityHotUserPurchaseVipWhiteBackgroundView);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
