/*
 * Binds the views of the activity_chat_topic layout into final public fields. inflate builds the
 * tree and bind resolves fourteen child views by id, in a fixed order. bind stops at the first id
 * it cannot find and reports it in a NullPointerException. mainContainer is not looked up at all:
 * it is the root view itself, so it and getRoot refer to the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.sweetringplus.android.R;

public final class ActivityChatTopicBinding implements ViewBinding {
  /**
   * Returned by getRoot; mainContainer holds this same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the id activityChatTopic_button. Like the customTitle, prompt, topicSubTitle and
   * topicTitle fields, its name carries an activityChatTopic prefix that its id and constructor
   * parameter lack.
   */
  @NonNull
  public final TextView activityChatTopicButton;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final FlexboxLayout customFlexboxLayout;

  @NonNull
  public final TextView activityChatTopicCustomTitleTextView;

  @NonNull
  public final TextView doneView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * Alias of the root rather than a looked-up child, so changing it changes the view getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final LinearLayout mainViewGroup;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView activityChatTopicPromptTextView;

  @NonNull
  public final FlexboxLayout systemFlexboxLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView activityChatTopicTopicSubTitleTextView;

  @NonNull
  public final TextView activityChatTopicTopicTitleTextView;

  /**
   * Parameter names drop the field prefix: button goes to activityChatTopicButton and
   * promptTextView to activityChatTopicPromptTextView, for example. rootView and mainContainer
   * receive the same object.
   */
  private ActivityChatTopicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull AppCompatImageView closeView, @NonNull LinearLayout contentView,
      @NonNull FlexboxLayout customFlexboxLayout, @NonNull TextView customTitleTextView,
      @NonNull TextView doneView, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull ConstraintLayout mainContainer, @NonNull LinearLayout mainViewGroup,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView promptTextView,
      @NonNull FlexboxLayout systemFlexboxLayout, @NonNull TextView titleView,
      @NonNull TextView topicSubTitleTextView, @NonNull TextView topicTitleTextView) {
    this.rootView = rootView;
    this.activityChatTopicButton = button;
    this.closeView = closeView;
    this.contentView = contentView;
    this.customFlexboxLayout = customFlexboxLayout;
    this.activityChatTopicCustomTitleTextView = customTitleTextView;
    this.doneView = doneView;
    this.lottieAnimationView = lottieAnimationView;
    this.mainContainer = mainContainer;
    this.mainViewGroup = mainViewGroup;
    this.nestedScrollView = nestedScrollView;
    this.activityChatTopicPromptTextView = promptTextView;
    this.systemFlexboxLayout = systemFlexboxLayout;
    this.titleView = titleView;
    this.activityChatTopicTopicSubTitleTextView = topicSubTitleTextView;
    this.activityChatTopicTopicTitleTextView = topicTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent layout params until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityChatTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater; attaching happens through addView,
   * which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityChatTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the checks decides which id is reported. With both closeView and doneView
   * missing, the exception names closeView, because its check runs second and doneView's runs
   * sixth.
   */
  @NonNull
  public static ActivityChatTopicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activityChatTopic_button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.activityChatTopic_closeView;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.activityChatTopic_contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.activityChatTopic_customFlexboxLayout;
      FlexboxLayout customFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.activityChatTopic_customTitleTextView;
      TextView customTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (customTitleTextView == null) {
        break missingId;
      }

      id = R.id.activityChatTopic_doneView;
      TextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.activityChatTopic_lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // This cast sits between lookups but reads no id, so it never changes which id a later
      // failure reports. A root that is not a ConstraintLayout throws ClassCastException here,
      // before mainViewGroup is checked.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.activityChatTopic_mainViewGroup;
      LinearLayout mainViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainViewGroup == null) {
        break missingId;
      }

      // The id is spelled nestedScrollview with a lower-case v, unlike the field nestedScrollView,
      // so a search by the field's spelling will not match it.
      id = R.id.activityChatTopic_nestedScrollview;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.activityChatTopic_promptTextView;
      TextView promptTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptTextView == null) {
        break missingId;
      }

      id = R.id.activityChatTopic_systemFlexboxLayout;
      FlexboxLayout systemFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.activityChatTopic_titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.activityChatTopic_topicSubTitleTextView;
      TextView topicSubTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicSubTitleTextView == null) {
        break missingId;
      }

      id = R.id.activityChatTopic_topicTitleTextView;
      TextView topicTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicTitleTextView == null) {
        break missingId;
      }

      // Casts rootView again for the root field; the mainContainer passed alongside it is that
      // same object.
      return new ActivityChatTopicBinding((ConstraintLayout) rootView, button, closeView,
          contentView, customFlexboxLayout, customTitleTextView, doneView, lottieAnimationView,
          mainContainer, mainViewGroup, nestedScrollView, promptTextView, systemFlexboxLayout,
          titleView, topicSubTitleTextView, topicTitleTextView);
    }
    // Resolves the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
