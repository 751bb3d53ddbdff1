/*
 * Binds the feed detail layout to typed view references, so callers reach each child view through
 * a field instead of repeated lookups. Callers either use one of the two inflate methods, which
 * both end in bind, or pass an already-inflated root straight to bind. bind resolves every
 * required child id in a fixed order. Only when all of them are found does it call the private
 * constructor, which copies them into public final fields next to the private root. One missing
 * child stops the whole binding with an exception naming that id, so a returned instance always
 * has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.selledor.android.ui.ExpandableTextView;
import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

/**
 * Instances are created only by bind, since the constructor is private; each field is fixed at
 * construction and refers to a view inside the tree returned by getRoot.
 */
public final class ActivityFeedDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout; bind
   * casts the passed root to that type before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView cityAndTsTextView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final AppCompatImageView deletePicView;

  @NonNull
  public final AppCompatEditText descriptionEditView;

  @NonNull
  public final ExpandableTextView descriptionExpandableTextView;

  @NonNull
  public final AppCompatImageView directMessageView;

  @NonNull
  public final TextView doneView;

  /**
   * Filled from the view found under the feedMsgTextView id, so this field name and the layout id
   * differ; code that looks the view up by id must use the feedMsgTextView id.
   */
  @NonNull
  public final TextView inputCommentView;

  @NonNull
  public final LottieAnimationView likeAnimationView;

  @NonNull
  public final TextView likeCountTextView;

  @NonNull
  public final AppCompatImageView likeView;

  @NonNull
  public final AppCompatImageView lockView;

  @NonNull
  public final AppCompatImageView messageView;

  @NonNull
  public final TextView moreActionView;

  @NonNull
  public final TextView nickNameTextView;

  @NonNull
  public final TextView pageBackgroundView;

  @NonNull
  public final TextView pageTextView;

  @NonNull
  public final ViewPager2 photoViewPager;

  @NonNull
  public final FrescoImageView profilePhotoImageView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View spiltView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Parameters arrive in the same order bind passes them; feedMsgTextView is the one parameter
   * stored under a different field name.
   */
  private ActivityFeedDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backView, @NonNull TextView cancelView,
      @NonNull TextView cityAndTsTextView, @NonNull ConstraintLayout contentView,
      @NonNull AppCompatImageView deletePicView, @NonNull AppCompatEditText descriptionEditView,
      @NonNull ExpandableTextView descriptionExpandableTextView,
      @NonNull AppCompatImageView directMessageView, @NonNull TextView doneView,
      @NonNull TextView feedMsgTextView, @NonNull LottieAnimationView likeAnimationView,
      @NonNull TextView likeCountTextView, @NonNull AppCompatImageView likeView,
      @NonNull AppCompatImageView lockView, @NonNull AppCompatImageView messageView,
      @NonNull TextView moreActionView, @NonNull TextView nickNameTextView,
      @NonNull TextView pageBackgroundView, @NonNull TextView pageTextView,
      @NonNull ViewPager2 photoViewPager, @NonNull FrescoImageView profilePhotoImageView,
      @NonNull View spiltView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backView = backView;
    this.cancelView = cancelView;
    this.cityAndTsTextView = cityAndTsTextView;
    this.contentView = contentView;
    this.deletePicView = deletePicView;
    this.descriptionEditView = descriptionEditView;
    this.descriptionExpandableTextView = descriptionExpandableTextView;
    this.directMessageView = directMessageView;
    this.doneView = doneView;
    this.inputCommentView = feedMsgTextView;
    this.likeAnimationView = likeAnimationView;
    this.likeCountTextView = likeCountTextView;
    this.likeView = likeView;
    this.lockView = lockView;
    this.messageView = messageView;
    this.moreActionView = moreActionView;
    this.nickNameTextView = nickNameTextView;
    this.pageBackgroundView = pageBackgroundView;
    this.pageTextView = pageTextView;
    this.photoViewPager = photoViewPager;
    this.profilePhotoImageView = profilePhotoImageView;
    this.spiltView = spiltView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root view that was passed to bind, which is the view to place on screen when
   * inflate was called without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the inflater builds no layout params
   * for the root until it is added to some container.
   */
  @NonNull
  public static ActivityFeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params for
    // the root from parent without adding it. Attaching through the inflater would make it return
    // the parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_feed_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a lookup fails and bind throws, the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Checks and wraps a root that was inflated elsewhere. Each call builds a new instance and
   * nothing is cached, so two calls on one root yield two bindings pointing at the same views.
   */
  @NonNull
  public static ActivityFeedDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every check breaks out of this labeled block on the first null, which skips the constructor
    // and falls through to the throw below with id still holding the failing lookup's id.
    missingId: {
      // Lookups run in a fixed order and only the first missing id is reported. With backView
      // present but cancelView missing, id ends as the cancelView id and the message names it,
      // even if later views are missing too.
      id = R.id.activityFeedDetail_backView;
      AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_cancelView;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_cityAndTsTextView;
      TextView cityAndTsTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityAndTsTextView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_deletePicView;
      AppCompatImageView deletePicView = ViewBindings.findChildViewById(rootView, id);
      if (deletePicView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_descriptionEditView;
      AppCompatEditText descriptionEditView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_descriptionExpandableTextView;
      ExpandableTextView descriptionExpandableTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionExpandableTextView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_directMessageView;
      AppCompatImageView directMessageView = ViewBindings.findChildViewById(rootView, id);
      if (directMessageView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_doneView;
      TextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      // The view found here is passed on into the inputCommentView field.
      id = R.id.activityFeedDetail_feedMsgTextView;
      TextView feedMsgTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedMsgTextView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_likeAnimationView;
      LottieAnimationView likeAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (likeAnimationView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_likeCountTextView;
      TextView likeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTextView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_likeView;
      AppCompatImageView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_lockView;
      AppCompatImageView lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_messageView;
      AppCompatImageView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_moreActionView;
      TextView moreActionView = ViewBindings.findChildViewById(rootView, id);
      if (moreActionView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_nickNameTextView;
      TextView nickNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTextView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_pageBackgroundView;
      TextView pageBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (pageBackgroundView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_pageTextView;
      TextView pageTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageTextView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_photoViewPager;
      ViewPager2 photoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (photoViewPager == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_profilePhotoImageView;
      FrescoImageView profilePhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoImageView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_spiltView;
      View spiltView = ViewBindings.findChildViewById(rootView, id);
      if (spiltView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.activityFeedDetail_toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another type fails here with
      // ClassCastException even though every child was found.
      return new ActivityFeedDetailBinding((LinearLayout) rootView, backView, cancelView,
          cityAndTsTextView, contentView, deletePicView, descriptionEditView,
          descriptionExpandableTextView, directMessageView, doneView, feedMsgTextView,
          likeAnimationView, likeCountTextView, likeView, lockView, messageView, moreActionView,
          nickNameTextView, pageBackgroundView, pageTextView, photoViewPager, profilePhotoImageView,
          spiltView, titleTextView, toolbar);
    }
    // Reached only through a break, so id is the id whose lookup returned null; getResourceName
    // turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
