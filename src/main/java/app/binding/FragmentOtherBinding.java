/*
 * Binds the fragment_other layout. inflate builds the view tree and passes it to bind, which finds
 * thirty-eight required children in a fixed order and hands them, with the FrameLayout root, to
 * the private constructor. Every child lands in a final public field, so callers read the views
 * directly and the references stay fixed for the binding's lifetime. If any child is missing, bind
 * throws a NullPointerException naming the first absent id instead of returning a binding with
 * null fields. Several entries are typed only as View, which limits what callers can do with them
 * without a cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.ui.viewpager.CustomViewPager;
import com.sweetringplus.android.R;

public final class FragmentOtherBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same FrameLayout that bind
   * received.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so a view of any class with this id satisfies bind, and callers get only
   * the View API from it.
   */
  @NonNull
  public final View authIconView;

  /**
   * Despite its name this field is a plain View, not a TextView; setting text on it needs a cast,
   * and that cast fails at runtime if the layout's view is not a TextView.
   */
  @NonNull
  public final View authNewTextView;

  @NonNull
  public final TextView authTextView;

  @NonNull
  public final TextView bannerTitleTextView;

  /**
   * bind assigns the found view to a CustomViewPager variable, so the layout's view with this id
   * must be that class or a subclass, or binding throws ClassCastException.
   */
  @NonNull
  public final CustomViewPager bannerViewPager;

  @NonNull
  public final View columnIconView;

  @NonNull
  public final TextView columnTextView;

  @NonNull
  public final View datingExperienceSharingIconView;

  @NonNull
  public final TextView datingExperienceSharingTextView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Like the other icon and New fields, this is typed as View, so bind accepts any view class
   * here.
   */
  @NonNull
  public final View freeIconView;

  @NonNull
  public final View freeNewTextView;

  @NonNull
  public final TextView freeTextView;

  @NonNull
  public final TextView nickNameTextView;

  @NonNull
  public final View photoScoreIconView;

  @NonNull
  public final TextView photoScoreTextView;

  /**
   * Declared as ConstraintLayout, so the view with fragmentOther_profileContainer must be a
   * ConstraintLayout or a subclass for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout profileContainer;

  /**
   * bind casts to FrescoImageView, so a plain image view under this id in the layout would break
   * binding.
   */
  @NonNull
  public final FrescoImageView profilePhotoImageView;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final View promotionIconView;

  @NonNull
  public final View promotionNewTextView;

  @NonNull
  public final TextView promotionTextView;

  /**
   * The field is a LottieAnimationView although its name says ImageView; bind casts to
   * LottieAnimationView, so swapping it for another image view in the layout breaks binding.
   */
  @NonNull
  public final LottieAnimationView purchaseBoostImageView;

  @NonNull
  public final LinearLayout purchaseBoostLinearLayout;

  @NonNull
  public final TextView purchaseBoostTextView;

  @NonNull
  public final LinearLayout purchaseLikeLinearLayout;

  @NonNull
  public final TextView purchaseLikeTextView;

  @NonNull
  public final LinearLayout purchaseLinearLayout;

  @NonNull
  public final TextView purchaseMoreBoostTextView;

  @NonNull
  public final TextView purchaseMoreLikeTextView;

  @NonNull
  public final TextView purchaseVipTextView;

  @NonNull
  public final View questionIconView;

  @NonNull
  public final View questionNewTextView;

  @NonNull
  public final TextView questionTextView;

  @NonNull
  public final View questionnaireIconView;

  @NonNull
  public final View questionnaireNewTextView;

  @NonNull
  public final TextView questionnaireTextView;

  /**
   * Looked up last in bind, so its absence is reported only when every other required view is
   * present.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Parameters are positional, and many share a type (View or TextView). Swapping two same-typed
   * arguments in the call from bind compiles but silently binds each field to the other view, so
   * the call must follow this parameter order.
   */
  private FragmentOtherBinding(@NonNull FrameLayout rootView, @NonNull View authIconView,
      @NonNull View authNewTextView, @NonNull TextView authTextView,
      @NonNull TextView bannerTitleTextView, @NonNull CustomViewPager bannerViewPager,
      @NonNull View columnIconView, @NonNull TextView columnTextView,
      @NonNull View datingExperienceSharingIconView,
      @NonNull TextView datingExperienceSharingTextView, @NonNull TextView descriptionTextView,
      @NonNull View freeIconView, @NonNull View freeNewTextView, @NonNull TextView freeTextView,
      @NonNull TextView nickNameTextView, @NonNull View photoScoreIconView,
      @NonNull TextView photoScoreTextView, @NonNull ConstraintLayout profileContainer,
      @NonNull FrescoImageView profilePhotoImageView, @NonNull TextView progressTextView,
      @NonNull View promotionIconView, @NonNull View promotionNewTextView,
      @NonNull TextView promotionTextView, @NonNull LottieAnimationView purchaseBoostImageView,
      @NonNull LinearLayout purchaseBoostLinearLayout, @NonNull TextView purchaseBoostTextView,
      @NonNull LinearLayout purchaseLikeLinearLayout, @NonNull TextView purchaseLikeTextView,
      @NonNull LinearLayout purchaseLinearLayout, @NonNull TextView purchaseMoreBoostTextView,
      @NonNull TextView purchaseMoreLikeTextView, @NonNull TextView purchaseVipTextView,
      @NonNull View questionIconView, @NonNull View questionNewTextView,
      @NonNull TextView questionTextView, @NonNull View questionnaireIconView,
      @NonNull View questionnaireNewTextView, @NonNull TextView questionnaireTextView,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.authIconView = authIconView;
    this.authNewTextView = authNewTextView;
    this.authTextView = authTextView;
    this.bannerTitleTextView = bannerTitleTextView;
    this.bannerViewPager = bannerViewPager;
    this.columnIconView = columnIconView;
    this.columnTextView = columnTextView;
    this.datingExperienceSharingIconView = datingExperienceSharingIconView;
    this.datingExperienceSharingTextView = datingExperienceSharingTextView;
    this.descriptionTextView = descriptionTextView;
    this.freeIconView = freeIconView;
    this.freeNewTextView = freeNewTextView;
    this.freeTextView = freeTextView;
    this.nickNameTextView = nickNameTextView;
    this.photoScoreIconView = photoScoreIconView;
    this.photoScoreTextView = photoScoreTextView;
    this.profileContainer = profileContainer;
    this.profilePhotoImageView = profilePhotoImageView;
    this.progressTextView = progressTextView;
    this.promotionIconView = promotionIconView;
    this.promotionNewTextView = promotionNewTextView;
    this.promotionTextView = promotionTextView;
    this.purchaseBoostImageView = purchaseBoostImageView;
    this.purchaseBoostLinearLayout = purchaseBoostLinearLayout;
    this.purchaseBoostTextView = purchaseBoostTextView;
    this.purchaseLikeLinearLayout = purchaseLikeLinearLayout;
    this.purchaseLikeTextView = purchaseLikeTextView;
    this.purchaseLinearLayout = purchaseLinearLayout;
    this.purchaseMoreBoostTextView = purchaseMoreBoostTextView;
    this.purchaseMoreLikeTextView = purchaseMoreLikeTextView;
    this.purchaseVipTextView = purchaseVipTextView;
    this.questionIconView = questionIconView;
    this.questionNewTextView = questionNewTextView;
    this.questionTextView = questionTextView;
    this.questionnaireIconView = questionnaireIconView;
    this.questionnaireNewTextView = questionnaireNewTextView;
    this.questionnaireTextView = questionnaireTextView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and is told not to attach. Attaching is done
    // below by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws after root is already in parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, but the argument must be the layout's root: the
   * lookups search beneath it, and it is then cast to FrameLayout.
   */
  @NonNull
  public static FragmentOtherBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragmentOther_authIconView;
      // findChildViewById is generic, and its result is cast to the variable's type. A View target
      // accepts any view class, whereas the typed targets below throw ClassCastException if the
      // view has the right id but the wrong class.
      View authIconView = ViewBindings.findChildViewById(rootView, id);
      if (authIconView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_authNewTextView;
      View authNewTextView = ViewBindings.findChildViewById(rootView, id);
      if (authNewTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_authTextView;
      TextView authTextView = ViewBindings.findChildViewById(rootView, id);
      if (authTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_bannerTitleTextView;
      TextView bannerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitleTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_bannerViewPager;
      // A view with this id that is not a CustomViewPager fails here with ClassCastException, not
      // through the missing-id path.
      CustomViewPager bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.fragmentOther_columnIconView;
      View columnIconView = ViewBindings.findChildViewById(rootView, id);
      if (columnIconView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_columnTextView;
      TextView columnTextView = ViewBindings.findChildViewById(rootView, id);
      if (columnTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_datingExperienceSharingIconView;
      View datingExperienceSharingIconView = ViewBindings.findChildViewById(rootView, id);
      if (datingExperienceSharingIconView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_datingExperienceSharingTextView;
      TextView datingExperienceSharingTextView = ViewBindings.findChildViewById(rootView, id);
      if (datingExperienceSharingTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_freeIconView;
      View freeIconView = ViewBindings.findChildViewById(rootView, id);
      if (freeIconView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_freeNewTextView;
      View freeNewTextView = ViewBindings.findChildViewById(rootView, id);
      if (freeNewTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_freeTextView;
      TextView freeTextView = ViewBindings.findChildViewById(rootView, id);
      if (freeTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_nickNameTextView;
      TextView nickNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_photoScoreIconView;
      View photoScoreIconView = ViewBindings.findChildViewById(rootView, id);
      if (photoScoreIconView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_photoScoreTextView;
      TextView photoScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoScoreTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_profileContainer;
      // This lookup needs a ConstraintLayout or a subclass; any other class throws
      // ClassCastException at this assignment.
      ConstraintLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.fragmentOther_profilePhotoImageView;
      FrescoImageView profilePhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoImageView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_progressTextView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_promotionIconView;
      View promotionIconView = ViewBindings.findChildViewById(rootView, id);
      if (promotionIconView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_promotionNewTextView;
      View promotionNewTextView = ViewBindings.findChildViewById(rootView, id);
      if (promotionNewTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_promotionTextView;
      TextView promotionTextView = ViewBindings.findChildViewById(rootView, id);
      if (promotionTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_purchaseBoostImageView;
      // The lookup target is LottieAnimationView, so the layout's view with this id must be one.
      LottieAnimationView purchaseBoostImageView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBoostImageView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_purchaseBoostLinearLayout;
      LinearLayout purchaseBoostLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBoostLinearLayout == null) {
        break missingId;
      }

      id = R.id.fragmentOther_purchaseBoostTextView;
      TextView purchaseBoostTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBoostTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_purchaseLikeLinearLayout;
      LinearLayout purchaseLikeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLikeLinearLayout == null) {
        break missingId;
      }

      id = R.id.fragmentOther_purchaseLikeTextView;
      TextView purchaseLikeTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLikeTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_purchaseLinearLayout;
      LinearLayout purchaseLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLinearLayout == null) {
        break missingId;
      }

      id = R.id.fragmentOther_purchaseMoreBoostTextView;
      TextView purchaseMoreBoostTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMoreBoostTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_purchaseMoreLikeTextView;
      TextView purchaseMoreLikeTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMoreLikeTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_purchaseVipTextView;
      TextView purchaseVipTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseVipTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_questionIconView;
      View questionIconView = ViewBindings.findChildViewById(rootView, id);
      if (questionIconView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_questionNewTextView;
      View questionNewTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionNewTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_questionTextView;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_questionnaireIconView;
      View questionnaireIconView = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireIconView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_questionnaireNewTextView;
      View questionnaireNewTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireNewTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_questionnaireTextView;
      TextView questionnaireTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireTextView == null) {
        break missingId;
      }

      id = R.id.fragmentOther_scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. A root of another class throws
      // ClassCastException here, after all thirty-eight lookups have succeeded.
      return new FragmentOtherBinding((FrameLayout) rootView, authIconView, authNewTextView,
          authTextView, bannerTitleTextView, bannerViewPager, columnIconView, columnTextView,
          datingExperienceSharingIconView, datingExperienceSharingTextView, descriptionTextView,
          freeIconView, freeNewTextView, freeTextView, nickNameTextView, photoScoreIconView,
          photoScoreTextView, profileContainer, profilePhotoImageView, progressTextView,
          promotionIconView, promotionNewTextView, promotionTextView, purchaseBoostImageView,
          purchaseBoostLinearLayout, purchaseBoostTextView, purchaseLikeLinearLayout,
          purchaseLikeTextView, purchaseLinearLayout, purchaseMoreBoostTextView,
          purchaseMoreLikeTextView, purchaseVipTextView, questionIconView, questionNewTextView,
          questionTextView, questionnaireIconView, questionnaireNewTextView, questionnaireTextView,
          scrollView);
    }
    // Example: with descriptionTextView and scrollView both absent, the break after the
    // descriptionTextView lookup leaves id at fragmentOther_descriptionTextView, so only that
    // resource name is reported. scrollView's absence surfaces on a later bind once the first view
    // is restored.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never holds a binding with a null field;
    // callers that catch this exception get no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
