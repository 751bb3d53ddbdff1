/*
 * Binds the activity_smart_brief layout, rooted in a ConstraintLayout, to thirteen child views
 * including image views, text views, a ScrollView, a RecyclerView and a LottieAnimationView. The
 * single-argument inflate forwards with no parent, and the three-argument one inflates and passes
 * the root to bind. bind looks up the children one at a time in a fixed order and returns a
 * binding only when all thirteen exist. Otherwise it throws a NullPointerException carrying the
 * resource name of the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sweetringplus.android.R;

public final class SmartBriefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null for the life of the binding, since the constructor is reached only after every lookup
   * has returned a view.
   */
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView descriptionTitleTextView;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final TextView endView;

  @NonNull
  public final AppCompatImageView logoImageView;

  /**
   * bind checks only that this view exists; it sets no animation on it.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView optionAView;

  @NonNull
  public final TextView optionBView;

  /**
   * Holds the view found by the activitySmartBrief_optionRecyclerView id; the constructor receives
   * it under the parameter name optionRecyclerView.
   */
  @NonNull
  public final RecyclerView activitySmartBriefOptionRecyclerView;

  @NonNull
  public final TextView promptTextView;

  @NonNull
  public final TextView resultTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView startView;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private SmartBriefBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull TextView descriptionTitleTextView,
      @NonNull TextView doneButton, @NonNull TextView endView,
      @NonNull AppCompatImageView logoImageView,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView optionAView,
      @NonNull TextView optionBView, @NonNull RecyclerView optionRecyclerView,
      @NonNull TextView promptTextView, @NonNull TextView resultTextView,
      @NonNull ScrollView scrollView, @NonNull TextView startView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.descriptionTitleTextView = descriptionTitleTextView;
    this.doneButton = doneButton;
    this.endView = endView;
    this.logoImageView = logoImageView;
    this.lottieAnimationView = lottieAnimationView;
    this.optionAView = optionAView;
    this.optionBView = optionBView;
    this.activitySmartBriefOptionRecyclerView = optionRecyclerView;
    this.promptTextView = promptTextView;
    this.resultTextView = resultTextView;
    this.scrollView = scrollView;
    this.startView = startView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartBriefBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attachment and no parent-derived layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so this returns the layout root itself. The parent, if given, only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_smart_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartBriefBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup keeps it naming the current view, so a break leaves the exact
    // failing id for the message below.
    missingId: {
      id = R.id.activitySmartBrief_backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.activitySmartBrief_descriptionTitleTextView;
      TextView descriptionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitleTextView == null) {
        break missingId;
      }

      id = R.id.activitySmartBrief_doneButton;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.activitySmartBrief_endView;
      TextView endView = ViewBindings.findChildViewById(rootView, id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.activitySmartBrief_logoImageView;
      AppCompatImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.activitySmartBrief_lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.activitySmartBrief_OptionAView;
      TextView optionAView = ViewBindings.findChildViewById(rootView, id);
      if (optionAView == null) {
        break missingId;
      }

      id = R.id.activitySmartBrief_OptionBView;
      TextView optionBView = ViewBindings.findChildViewById(rootView, id);
      if (optionBView == null) {
        break missingId;
      }

      id = R.id.activitySmartBrief_optionRecyclerView;
      RecyclerView optionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionRecyclerView == null) {
        break missingId;
      }

      id = R.id.activitySmartBrief_promptTextView;
      TextView promptTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptTextView == null) {
        break missingId;
      }

      id = R.id.activitySmartBrief_resultTextView;
      TextView resultTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTextView == null) {
        break missingId;
      }

      id = R.id.activitySmartBrief_scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Last lookup; the constructor is reached only once it passes.
      id = R.id.activitySmartBrief_startView;
      TextView startView = ViewBindings.findChildViewById(rootView, id);
      if (startView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all thirteen lookups succeed; a root of
      // another type throws ClassCastException here.
      return new SmartBriefBinding((ConstraintLayout) rootView, backButton, descriptionTitleTextView,
          doneButton, endView, logoImageView, lottieAnimationView, optionAView, optionBView,
          optionRecyclerView, promptTextView, resultTextView, scrollView, startView);
    }
    // For example, with scrollView absent, eleven lookups succeed and the twelfth breaks. id is
    // then activitySmartBrief_scrollView, so the message holds that id's full package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
