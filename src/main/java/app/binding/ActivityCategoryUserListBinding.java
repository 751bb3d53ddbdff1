/*
 * Binds the category user list layout to typed fields. inflate builds the
 * activity_category_user_list tree and hands its root to bind, which looks up twenty required
 * child views by id and passes them to the private constructor. Callers put getRoot on screen and
 * work through the public fields afterwards. A missing required view makes bind throw instead of
 * returning a partly filled binding, so every field is non-null once an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class ActivityCategoryUserListBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot, which exposes it as a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final ConstraintLayout contentView;

  /**
   * Holds the view found under the activityCategoryUserList_freeLikeImageView id, not one with a
   * matching name, so trace it by that id.
   */
  @NonNull
  public final AppCompatImageView dailyRecommendLayout;

  @NonNull
  public final FrescoImageView groupBackgroundImageView;

  @NonNull
  public final TextView groupCancelView;

  /**
   * Filled from the activityCategoryUserList_groupDescriptionEditView id. The field name does not
   * follow that id's suffix the way most fields here do.
   */
  @NonNull
  public final AppCompatEditText activityCategoryUserListGroupDescriptionEditView;

  @NonNull
  public final View groupMaskView;

  @NonNull
  public final TextView groupOkView;

  @NonNull
  public final TextView groupSubTitleView;

  @NonNull
  public final TextView groupTitleView;

  @NonNull
  public final ConstraintLayout joinGroupView;

  @NonNull
  public final ImageView likeImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView postView;

  @NonNull
  public final ImageView skipImageView;

  @NonNull
  public final TextView subTitleView;

  /**
   * Filled from the activityCategoryUserList_swipeCardRecyclerView id, which bind passes in as
   * swipeCardRecyclerView.
   */
  @NonNull
  public final RecyclerView activityCategoryUserListSwipeCardRecyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View topArcView;

  @NonNull
  public final View topBackgroundView;

  /**
   * Only bind calls this, after every lookup has succeeded. Eight parameters are TextViews and two
   * are AppCompatImageViews, so arguments must come in the declared order: a swap would still
   * compile but would wire the wrong views to the fields.
   */
  private ActivityCategoryUserListBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull ConstraintLayout contentView,
      @NonNull AppCompatImageView freeLikeImageView,
      @NonNull FrescoImageView groupBackgroundImageView, @NonNull TextView groupCancelView,
      @NonNull AppCompatEditText groupDescriptionEditView, @NonNull View groupMaskView,
      @NonNull TextView groupOkView, @NonNull TextView groupSubTitleView,
      @NonNull TextView groupTitleView, @NonNull ConstraintLayout joinGroupView,
      @NonNull ImageView likeImageView, @NonNull TextView messageTextView,
      @NonNull TextView postView, @NonNull ImageView skipImageView,
      @NonNull TextView subTitleView, @NonNull RecyclerView swipeCardRecyclerView,
      @NonNull TextView titleTextView, @NonNull View topArcView, @NonNull View topBackgroundView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.contentView = contentView;
    // The freeLikeImageView argument is stored in dailyRecommendLayout. Code that reads that field
    // gets this view.
    this.dailyRecommendLayout = freeLikeImageView;
    this.groupBackgroundImageView = groupBackgroundImageView;
    this.groupCancelView = groupCancelView;
    this.activityCategoryUserListGroupDescriptionEditView = groupDescriptionEditView;
    this.groupMaskView = groupMaskView;
    this.groupOkView = groupOkView;
    this.groupSubTitleView = groupSubTitleView;
    this.groupTitleView = groupTitleView;
    this.joinGroupView = joinGroupView;
    this.likeImageView = likeImageView;
    this.messageTextView = messageTextView;
    this.postView = postView;
    this.skipImageView = skipImageView;
    this.subTitleView = subTitleView;
    this.activityCategoryUserListSwipeCardRecyclerView = swipeCardRecyclerView;
    this.titleTextView = titleTextView;
    this.topArcView = topArcView;
    this.topBackgroundView = topBackgroundView;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, matching the cast that bind makes when it
   * builds the instance.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container. Use the three-argument form when the parent is known.
   */
  @NonNull
  public static ActivityCategoryUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs. The parent is still used to build layout params, and attachment, if asked for, is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_category_user_list, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed order, setting id before each lookup so
   * the failure path knows which view was absent. rootView must be a FrameLayout, or the cast
   * before the constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityCategoryUserListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. The block
    // can only end by returning or by breaking out.
    missingId: {
      // Lookup order decides which id is reported. For example, if both closeView and
      // topBackgroundView are absent, the exception names only closeView's id, because checking
      // stops at the first miss.
      id = R.id.activityCategoryUserList_closeView;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_freeLikeImageView;
      AppCompatImageView freeLikeImageView = ViewBindings.findChildViewById(rootView, id);
      if (freeLikeImageView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_groupBackgroundImageView;
      FrescoImageView groupBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (groupBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_groupCancelView;
      TextView groupCancelView = ViewBindings.findChildViewById(rootView, id);
      if (groupCancelView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_groupDescriptionEditView;
      AppCompatEditText groupDescriptionEditView = ViewBindings.findChildViewById(rootView, id);
      if (groupDescriptionEditView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_groupMaskView;
      View groupMaskView = ViewBindings.findChildViewById(rootView, id);
      if (groupMaskView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_groupOkView;
      TextView groupOkView = ViewBindings.findChildViewById(rootView, id);
      if (groupOkView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_groupSubTitleView;
      TextView groupSubTitleView = ViewBindings.findChildViewById(rootView, id);
      if (groupSubTitleView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_groupTitleView;
      TextView groupTitleView = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_joinGroupView;
      ConstraintLayout joinGroupView = ViewBindings.findChildViewById(rootView, id);
      if (joinGroupView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_likeImageView;
      ImageView likeImageView = ViewBindings.findChildViewById(rootView, id);
      if (likeImageView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_postView;
      TextView postView = ViewBindings.findChildViewById(rootView, id);
      if (postView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_skipImageView;
      ImageView skipImageView = ViewBindings.findChildViewById(rootView, id);
      if (skipImageView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_subTitleView;
      TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_swipeCardRecyclerView;
      RecyclerView swipeCardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swipeCardRecyclerView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_topArcView;
      View topArcView = ViewBindings.findChildViewById(rootView, id);
      if (topArcView == null) {
        break missingId;
      }

      id = R.id.activityCategoryUserList_topBackgroundView;
      View topBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (topBackgroundView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views.
      return new ActivityCategoryUserListBinding((FrameLayout) rootView, closeView, contentView,
          freeLikeImageView, groupBackgroundImageView, groupCancelView, groupDescriptionEditView,
          groupMaskView, groupOkView, groupSubTitleView, groupTitleView, joinGroupView,
          likeImageView, messageTextView, postView, skipImageView, subTitleView,
          swipeCardRecyclerView, titleTextView, topArcView, topBackgroundView);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException to match the @NonNull contract on the fields. The caller gets no
    // binding at all, not one with gaps.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
