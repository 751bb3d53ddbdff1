/*
 * Binds the activity_purchase_special_vip layout to an object holding twenty-three typed child
 * views under a FrameLayout root. Both inflate overloads end in bind, which resolves the children
 * one at a time in alphabetical order of their field names and stops at the first one missing. The
 * private constructor runs only once all twenty-three are in hand, so every public field of a
 * built instance refers to a view in the same inflated tree. A view found under an ID but of a
 * class other than its field's type throws ClassCastException at its assignment in bind, not the
 * missing-view error.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class ActivityPurchaseSpecialVipBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout. getRoot returns it with that type, which is why bind casts
   * the view it is given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  /**
   * The seven numbered text views are separate fields with separate IDs, not an indexed group.
   * Adding an eighth means a new ID, field, constructor parameter, assignment and lookup, all kept
   * in the same order.
   */
  @NonNull
  public final TextView content1TextView;

  @NonNull
  public final TextView content2TextView;

  @NonNull
  public final TextView content3TextView;

  @NonNull
  public final TextView content4TextView;

  @NonNull
  public final TextView content5TextView;

  @NonNull
  public final TextView content6TextView;

  @NonNull
  public final TextView content7TextView;

  /**
   * This LinearLayout and the NestedScrollView below are bound like leaf views, looked up under
   * the root by their own IDs. The binding exposes each container itself, not its children as a
   * set.
   */
  @NonNull
  public final LinearLayout contentLinearLayout;

  @NonNull
  public final NestedScrollView contentNestedScrollView;

  @NonNull
  public final TextView countDownTextView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * The three FrescoImageView fields come from three unrelated IDs. Code that treats them as a
   * group has to collect them itself.
   */
  @NonNull
  public final FrescoImageView photo1ImageView;

  @NonNull
  public final FrescoImageView photo2ImageView;

  @NonNull
  public final FrescoImageView photo3ImageView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView promptTextView;

  @NonNull
  public final TextView purchaseTextView;

  @NonNull
  public final TextView saleTextView;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries this ID. Callers see
   * only the View API unless they cast.
   */
  @NonNull
  public final View topArcView;

  /**
   * Also plain View; nothing beyond the View API is assumed of it.
   */
  @NonNull
  public final View topBackgroundView;

  /**
   * Private, with parameters in the same alphabetical order bind uses. Since many parameters share
   * the type TextView, swapping two arguments in bind would still compile and silently bind the
   * wrong views.
   */
  private ActivityPurchaseSpecialVipBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull TextView content1TextView,
      @NonNull TextView content2TextView, @NonNull TextView content3TextView,
      @NonNull TextView content4TextView, @NonNull TextView content5TextView,
      @NonNull TextView content6TextView, @NonNull TextView content7TextView,
      @NonNull LinearLayout contentLinearLayout, @NonNull NestedScrollView contentNestedScrollView,
      @NonNull TextView countDownTextView, @NonNull TextView descriptionTextView,
      @NonNull FrescoImageView photo1ImageView, @NonNull FrescoImageView photo2ImageView,
      @NonNull FrescoImageView photo3ImageView, @NonNull TextView priceTextView,
      @NonNull TextView promptTextView, @NonNull TextView purchaseTextView,
      @NonNull TextView saleTextView, @NonNull TextView subTitleView, @NonNull TextView titleView,
      @NonNull View topArcView, @NonNull View topBackgroundView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.content1TextView = content1TextView;
    this.content2TextView = content2TextView;
    this.content3TextView = content3TextView;
    this.content4TextView = content4TextView;
    this.content5TextView = content5TextView;
    this.content6TextView = content6TextView;
    this.content7TextView = content7TextView;
    this.contentLinearLayout = contentLinearLayout;
    this.contentNestedScrollView = contentNestedScrollView;
    this.countDownTextView = countDownTextView;
    this.descriptionTextView = descriptionTextView;
    this.photo1ImageView = photo1ImageView;
    this.photo2ImageView = photo2ImageView;
    this.photo3ImageView = photo3ImageView;
    this.priceTextView = priceTextView;
    this.promptTextView = promptTextView;
    this.purchaseTextView = purchaseTextView;
    this.saleTextView = saleTextView;
    this.subTitleView = subTitleView;
    this.titleView = titleView;
    this.topArcView = topArcView;
    this.topBackgroundView = topBackgroundView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseSpecialVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root carries no parent-derived layout parameters
    // and the caller must add it to a container or window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseSpecialVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create fitting layout parameters; the attach step
    // is done by hand below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_purchase_special_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseSpecialVipBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // All breaks target this block, so the first failed lookup skips every later one and the
    // return. For example, if content3TextView is absent, content4TextView onward are never
    // searched and id keeps R.id.activityPurchaseSpecialVip_content3TextView for the message.
    missingId: {
      id = R.id.activityPurchaseSpecialVip_closeView;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_content1TextView;
      TextView content1TextView = ViewBindings.findChildViewById(rootView, id);
      if (content1TextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_content2TextView;
      TextView content2TextView = ViewBindings.findChildViewById(rootView, id);
      if (content2TextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_content3TextView;
      TextView content3TextView = ViewBindings.findChildViewById(rootView, id);
      if (content3TextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_content4TextView;
      TextView content4TextView = ViewBindings.findChildViewById(rootView, id);
      if (content4TextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_content5TextView;
      TextView content5TextView = ViewBindings.findChildViewById(rootView, id);
      if (content5TextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_content6TextView;
      TextView content6TextView = ViewBindings.findChildViewById(rootView, id);
      if (content6TextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_content7TextView;
      TextView content7TextView = ViewBindings.findChildViewById(rootView, id);
      if (content7TextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_contentLinearLayout;
      LinearLayout contentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLinearLayout == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_contentNestedScrollView;
      NestedScrollView contentNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentNestedScrollView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_countDownTextView;
      TextView countDownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countDownTextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_photo1ImageView;
      FrescoImageView photo1ImageView = ViewBindings.findChildViewById(rootView, id);
      if (photo1ImageView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_photo2ImageView;
      FrescoImageView photo2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (photo2ImageView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_photo3ImageView;
      FrescoImageView photo3ImageView = ViewBindings.findChildViewById(rootView, id);
      if (photo3ImageView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_promptTextView;
      TextView promptTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptTextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_purchaseTextView;
      TextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_saleTextView;
      TextView saleTextView = ViewBindings.findChildViewById(rootView, id);
      if (saleTextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_subTitleView;
      TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_topArcView;
      // Because the target type is View, any view under this ID satisfies the lookup; only absence
      // can fail it.
      View topArcView = ViewBindings.findChildViewById(rootView, id);
      if (topArcView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseSpecialVip_topBackgroundView;
      View topBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (topBackgroundView == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. The cast throws ClassCastException
      // unless the bound root is a FrameLayout.
      return new ActivityPurchaseSpecialVipBinding((FrameLayout) rootView, closeView,
          content1TextView, content2TextView, content3TextView, content4TextView, content5TextView,
          content6TextView, content7TextView, contentLinearLayout, contentNestedScrollView,
          countDownTextView, descriptionTextView, photo1ImageView, photo2ImageView, photo3ImageView,
          priceTextView, promptTextView, purchaseTextView, saleTextView, subTitleView, titleView,
          topArcView, topBackgroundView);
    }
    // Converts the failed numeric ID to its package:type/entry resource name for the message. The
    // call throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
