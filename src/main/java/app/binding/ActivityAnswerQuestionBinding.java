/*
 * Holds typed references to the views of the activity_answer_question layout, so callers reach
 * each view without searching the tree again. Either inflate overload creates the layout and
 * passes its root to bind. bind finds each required child by ID in a fixed order and hands them to
 * the private constructor, which stores them in final public fields. The root must be a
 * FrameLayout, and that same object backs both getRoot and rootFrameLayout. No field is ever
 * reassigned, so a binding stays tied to the one view tree it was built from.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class ActivityAnswerQuestionBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set only in the constructor, from the view that bind received.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView activityAnswerQuestionAnswerCountTextView;

  @NonNull
  public final AppCompatEditText activityAnswerQuestionAnswerEditText;

  @NonNull
  public final ConstraintLayout activityAnswerQuestionAnswerQuestionView;

  @NonNull
  public final ConstraintLayout bottomViewGroup;

  @NonNull
  public final TextView activityAnswerQuestionCancelView;

  @NonNull
  public final View activityAnswerQuestionCloseView;

  @NonNull
  public final TextView activityAnswerQuestionConfirmView;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child. This field and getRoot therefore always return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootFrameLayout;

  @NonNull
  public final TextView activityAnswerQuestionNextQuestionTextView;

  @NonNull
  public final FrescoImageView activityAnswerQuestionPhotoImageView;

  @NonNull
  public final View questionLeftView;

  @NonNull
  public final View questionRightView;

  @NonNull
  public final TextView activityAnswerQuestionQuestionTextView;

  @NonNull
  public final AppCompatImageView activityAnswerQuestionSendAnswerImageView;

  @NonNull
  public final LinearLayout activityAnswerQuestionSendAnswerLinearLayout;

  @NonNull
  public final TextView activityAnswerQuestionTitleTextView;

  @NonNull
  public final View activityAnswerQuestionMainView;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null. Many parameters share a type (TextView, View, ConstraintLayout), so the argument
   * order must match the call in bind exactly; a swap would compile and silently put views in the
   * wrong fields.
   */
  private ActivityAnswerQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView answerCountTextView, @NonNull AppCompatEditText answerEditText,
      @NonNull ConstraintLayout answerQuestionView, @NonNull ConstraintLayout bottomViewGroup,
      @NonNull TextView cancelView, @NonNull View closeView, @NonNull TextView confirmView,
      @NonNull FrameLayout rootFrameLayout, @NonNull TextView nextQuestionTextView,
      @NonNull FrescoImageView photoImageView, @NonNull View questionLeftView,
      @NonNull View questionRightView, @NonNull TextView questionTextView,
      @NonNull AppCompatImageView sendAnswerImageView, @NonNull LinearLayout sendAnswerLinearLayout,
      @NonNull TextView titleTextView,
      @NonNull View activityAnswerQuestionMainView) {
    this.rootView = rootView;
    this.activityAnswerQuestionAnswerCountTextView = answerCountTextView;
    this.activityAnswerQuestionAnswerEditText = answerEditText;
    this.activityAnswerQuestionAnswerQuestionView = answerQuestionView;
    this.bottomViewGroup = bottomViewGroup;
    this.activityAnswerQuestionCancelView = cancelView;
    this.activityAnswerQuestionCloseView = closeView;
    this.activityAnswerQuestionConfirmView = confirmView;
    this.rootFrameLayout = rootFrameLayout;
    this.activityAnswerQuestionNextQuestionTextView = nextQuestionTextView;
    this.activityAnswerQuestionPhotoImageView = photoImageView;
    this.questionLeftView = questionLeftView;
    this.questionRightView = questionRightView;
    this.activityAnswerQuestionQuestionTextView = questionTextView;
    this.activityAnswerQuestionSendAnswerImageView = sendAnswerImageView;
    this.activityAnswerQuestionSendAnswerLinearLayout = sendAnswerLinearLayout;
    this.activityAnswerQuestionTitleTextView = titleTextView;
    this.activityAnswerQuestionMainView = activityAnswerQuestionMainView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root gets no layout params from a parent and the
   * caller must place it in a view hierarchy.
   */
  @NonNull
  public static ActivityAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. parent, if given, only supplies layout params, and the
    // inflater returns the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_answer_question, parent, false);
    // A true flag needs a non-null parent, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnswerQuestionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // Each step stores its ID in id before searching, so when a break leaves this block, id names
    // exactly the view that failed. For example, if answerCountTextView is found but
    // answerEditText is not, id still holds activityAnswerQuestion_answerEditText, that name is
    // reported, and no later view is searched.
    missingId: {
      id = R.id.activityAnswerQuestion_answerCountTextView;
      TextView answerCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerCountTextView == null) {
        break missingId;
      }

      id = R.id.activityAnswerQuestion_answerEditText;
      AppCompatEditText answerEditText = ViewBindings.findChildViewById(rootView, id);
      if (answerEditText == null) {
        break missingId;
      }

      id = R.id.activityAnswerQuestion_answerQuestionView;
      ConstraintLayout answerQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (answerQuestionView == null) {
        break missingId;
      }

      id = R.id.activityAnswerQuestion_bottomViewGroup;
      ConstraintLayout bottomViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewGroup == null) {
        break missingId;
      }

      id = R.id.activityAnswerQuestion_cancelView;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.activityAnswerQuestion_closeView;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.activityAnswerQuestion_confirmView;
      TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      // Casts the root itself rather than looking it up. A root that is not a FrameLayout throws
      // ClassCastException here, after the first seven lookups have succeeded, and not the
      // missing-view exception below.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      id = R.id.activityAnswerQuestion_nextQuestionTextView;
      TextView nextQuestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextQuestionTextView == null) {
        break missingId;
      }

      id = R.id.activityAnswerQuestion_photoImageView;
      FrescoImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.activityAnswerQuestion_questionLeftView;
      View questionLeftView = ViewBindings.findChildViewById(rootView, id);
      if (questionLeftView == null) {
        break missingId;
      }

      id = R.id.activityAnswerQuestion_questionRightView;
      View questionRightView = ViewBindings.findChildViewById(rootView, id);
      if (questionRightView == null) {
        break missingId;
      }

      id = R.id.activityAnswerQuestion_questionTextView;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.activityAnswerQuestion_sendAnswerImageView;
      AppCompatImageView sendAnswerImageView = ViewBindings.findChildViewById(rootView, id);
      if (sendAnswerImageView == null) {
        break missingId;
      }

      id = R.id.activityAnswerQuestion_sendAnswerLinearLayout;
      LinearLayout sendAnswerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendAnswerLinearLayout == null) {
        break missingId;
      }

      id = R.id.activityAnswerQuestion_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.activityAnswerQuestion_mainView;
      View activityAnswerQuestionMainView = ViewBindings.findChildViewById(rootView, id);
      if (activityAnswerQuestionMainView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded. rootView is cast again here and the
      // earlier cast is passed as well, so the constructor receives the same root twice.
      return new ActivityAnswerQuestionBinding((FrameLayout) rootView, answerCountTextView,
          answerEditText, answerQuestionView, bottomViewGroup, cancelView, closeView, confirmView,
          rootFrameLayout, nextQuestionTextView, photoImageView, questionLeftView,
          questionRightView, questionTextView, sendAnswerImageView, sendAnswerLinearLayout,
          titleTextView, activityAnswerQuestionMainView);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its full
    // package:type/name text, and it throws Resources.NotFoundException if these resources do not
    // know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller can never hold a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
