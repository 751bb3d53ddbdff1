/*
 * Gives typed access to the fourteen required child views of the activity_purchase_candy layout
 * and to its LinearLayout root. Both inflate overloads create the view tree and delegate to bind;
 * bind can also be called on a tree inflated elsewhere. bind checks the children one by one in a
 * fixed order and builds the binding only when all are present; otherwise it throws naming the
 * first absent id. The lookups use ids with two prefixes, activityPurchaseCandy and
 * adapterPurchaseCandy, but all of them are searched in the same tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class ActivityPurchaseCandyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final TextView boostTitleView;

  @NonNull
  public final TextView candyCountTextView;

  @NonNull
  public final TextView candySubTitleView;

  @NonNull
  public final TextView candyTitleView;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final TextView historyTextView;

  @NonNull
  public final TextView likeSubTitleView;

  @NonNull
  public final TextView likeTitleView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Holds the view found under adapterPurchaseCandy_boostRecyclerView; the four
   * adapterPurchaseCandy fields keep that prefix in their names, while the matching constructor
   * parameters drop it.
   */
  @NonNull
  public final RecyclerView adapterPurchaseCandyBoostRecyclerView;

  @NonNull
  public final TextView adapterPurchaseCandyBoostSubTitleTextView;

  @NonNull
  public final RecyclerView adapterPurchaseCandyCandyRecyclerView;

  @NonNull
  public final RecyclerView adapterPurchaseCandyLikeRecyclerView;

  /**
   * Arguments are matched only by position, and nine of them are TextView. Swapping two of those
   * in the call inside bind still compiles, but it silently wires each field to the other view, so
   * the call must follow this parameter order.
   */
  private ActivityPurchaseCandyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backView, @NonNull TextView boostTitleView,
      @NonNull TextView candyCountTextView, @NonNull TextView candySubTitleView,
      @NonNull TextView candyTitleView, @NonNull NestedScrollView contentView,
      @NonNull TextView historyTextView, @NonNull TextView likeSubTitleView,
      @NonNull TextView likeTitleView, @NonNull TextView titleTextView,
      @NonNull RecyclerView boostRecyclerView, @NonNull TextView boostSubTitleTextView,
      @NonNull RecyclerView candyRecyclerView, @NonNull RecyclerView likeRecyclerView) {
    this.rootView = rootView;
    this.backView = backView;
    this.boostTitleView = boostTitleView;
    this.candyCountTextView = candyCountTextView;
    this.candySubTitleView = candySubTitleView;
    this.candyTitleView = candyTitleView;
    this.contentView = contentView;
    this.historyTextView = historyTextView;
    this.likeSubTitleView = likeSubTitleView;
    this.likeTitleView = likeTitleView;
    this.titleTextView = titleTextView;
    this.adapterPurchaseCandyBoostRecyclerView = boostRecyclerView;
    this.adapterPurchaseCandyBoostSubTitleTextView = boostSubTitleTextView;
    this.adapterPurchaseCandyCandyRecyclerView = candyRecyclerView;
    this.adapterPurchaseCandyLikeRecyclerView = likeRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseCandyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseCandyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches; attaching is done by
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_purchase_candy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws after root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseCandyBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activityPurchaseCandy_backView;
      // findChildViewById is generic, so its result is cast to the declared variable type here. A
      // view that has this id but is not an AppCompatImageView throws ClassCastException rather
      // than reaching the missing-view path.
      AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseCandy_boostTitleView;
      TextView boostTitleView = ViewBindings.findChildViewById(rootView, id);
      if (boostTitleView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseCandy_candyCountTextView;
      TextView candyCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (candyCountTextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseCandy_candySubTitleView;
      TextView candySubTitleView = ViewBindings.findChildViewById(rootView, id);
      if (candySubTitleView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseCandy_candyTitleView;
      TextView candyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (candyTitleView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseCandy_contentView;
      // The scrolling container is found like any other child, so it counts among the required
      // views even though the other views may sit inside it.
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseCandy_historyTextView;
      TextView historyTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyTextView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseCandy_likeSubTitleView;
      TextView likeSubTitleView = ViewBindings.findChildViewById(rootView, id);
      if (likeSubTitleView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseCandy_likeTitleView;
      TextView likeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (likeTitleView == null) {
        break missingId;
      }

      id = R.id.activityPurchaseCandy_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // From here the ids carry the adapterPurchaseCandy prefix, yet they are still searched in
      // this layout's tree, so the inflated layout must contain views with these exact ids or bind
      // throws.
      id = R.id.adapterPurchaseCandy_boostRecyclerView;
      RecyclerView boostRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (boostRecyclerView == null) {
        break missingId;
      }

      id = R.id.adapterPurchaseCandy_boostSubTitleTextView;
      TextView boostSubTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (boostSubTitleTextView == null) {
        break missingId;
      }

      id = R.id.adapterPurchaseCandy_candyRecyclerView;
      RecyclerView candyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (candyRecyclerView == null) {
        break missingId;
      }

      // This is the last lookup, so a missing like RecyclerView is reported only when all thirteen
      // earlier views were found.
      id = R.id.adapterPurchaseCandy_likeRecyclerView;
      RecyclerView likeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (likeRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root class throws
      // ClassCastException here, after every lookup has succeeded.
      return new ActivityPurchaseCandyBinding((LinearLayout) rootView, backView, boostTitleView,
          candyCountTextView, candySubTitleView, candyTitleView, contentView, historyTextView,
          likeSubTitleView, likeTitleView, titleTextView, boostRecyclerView, boostSubTitleTextView,
          candyRecyclerView, likeRecyclerView);
    }
    // Example: if candyTitleView and historyTextView are both absent, the break after the
    // candyTitleView lookup leaves id at activityPurchaseCandy_candyTitleView. getResourceName
    // turns it into the full resource name, and only that one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
