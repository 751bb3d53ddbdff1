/*
 * Gives typed access to a video call layout rooted in a ConstraintLayout: local and remote image
 * views and video containers, a name label, prompt text, call controls, status icons, a waiting
 * animation and a watermark. inflate builds the tree and calls bind, which looks up twenty
 * children by id in a fixed order. Once all are found, bind builds a binding that also exposes the
 * root itself as videoRoot. A binding never exists with a missing child: the first absent id stops
 * the search and is named in a NullPointerException.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class VideoChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView audioStatusView;

  @NonNull
  public final TextView callButton;

  @NonNull
  public final LinearLayout callLinearLayout;

  @NonNull
  public final AppCompatImageView cameraButton;

  @NonNull
  public final AppCompatImageView cameraStatusView;

  @NonNull
  public final ImageFilterView catchButton;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup; callers can use only
   * View methods on it without casting.
   */
  @NonNull
  public final View closeView;

  @NonNull
  public final ImageFilterView hangUpButton;

  @NonNull
  public final FrescoImageView localBackgroundImageView;

  @NonNull
  public final FrescoImageView localPhotoImageView;

  @NonNull
  public final TextView localPromptView;

  @NonNull
  public final FrameLayout localVideoViewContainer;

  /**
   * Same object as rootView. getRoot and videoRoot return one view, so changes made through either
   * apply to both.
   */
  @NonNull
  public final ConstraintLayout videoRoot;

  @NonNull
  public final FrescoImageView remoteBackgroundImageView;

  @NonNull
  public final TextView remoteNameTextView;

  @NonNull
  public final FrescoImageView remotePhotoImageView;

  @NonNull
  public final FrameLayout remoteVideoViewContainer;

  @NonNull
  public final AppCompatImageView switchCameraButton;

  @NonNull
  public final AppCompatImageView voiceButton;

  @NonNull
  public final LottieAnimationView waitingLottieView;

  @NonNull
  public final AppCompatImageView watermarkView;

  /**
   * Several parameters share a type, six AppCompatImageView and four FrescoImageView among them,
   * so the compiler cannot catch two of them passed in swapped positions. The order here must
   * match the call in bind.
   */
  private VideoChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView audioStatusView, @NonNull TextView callButton,
      @NonNull LinearLayout callLinearLayout, @NonNull AppCompatImageView cameraButton,
      @NonNull AppCompatImageView cameraStatusView, @NonNull ImageFilterView catchButton,
      @NonNull View closeView, @NonNull ImageFilterView hangUpButton,
      @NonNull FrescoImageView localBackgroundImageView,
      @NonNull FrescoImageView localPhotoImageView, @NonNull TextView localPromptView,
      @NonNull FrameLayout localVideoViewContainer, @NonNull ConstraintLayout videoRoot,
      @NonNull FrescoImageView remoteBackgroundImageView, @NonNull TextView remoteNameTextView,
      @NonNull FrescoImageView remotePhotoImageView,
      @NonNull FrameLayout remoteVideoViewContainer, @NonNull AppCompatImageView switchCameraButton,
      @NonNull AppCompatImageView voiceButton, @NonNull LottieAnimationView waitingLottieView,
      @NonNull AppCompatImageView watermarkView) {
    this.rootView = rootView;
    this.audioStatusView = audioStatusView;
    this.callButton = callButton;
    this.callLinearLayout = callLinearLayout;
    this.cameraButton = cameraButton;
    this.cameraStatusView = cameraStatusView;
    this.catchButton = catchButton;
    this.closeView = closeView;
    this.hangUpButton = hangUpButton;
    this.localBackgroundImageView = localBackgroundImageView;
    this.localPhotoImageView = localPhotoImageView;
    this.localPromptView = localPromptView;
    this.localVideoViewContainer = localVideoViewContainer;
    this.videoRoot = videoRoot;
    this.remoteBackgroundImageView = remoteBackgroundImageView;
    this.remoteNameTextView = remoteNameTextView;
    this.remotePhotoImageView = remotePhotoImageView;
    this.remoteVideoViewContainer = remoteVideoViewContainer;
    this.switchCameraButton = switchCameraButton;
    this.voiceButton = voiceButton;
    this.waitingLottieView = waitingLottieView;
    this.watermarkView = watermarkView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached root with default layout parameters, as
    // used for a screen's own content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_video_chat, parent, false);
    // parent is dereferenced only on this branch, so a null parent is allowed as long as
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called alone on a tree inflated elsewhere. The view passed must be the layout's root,
   * since the cast and the child searches both start from it.
   */
  @NonNull
  public static VideoChatBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // Lookups run in the same order as the fields. For example, if every view up to the camera
    // button exists but cameraStatusView does not, the fourth lookup succeeds. The fifth sets id
    // to activityVideoChat_cameraStatusView and breaks, and the remaining fifteen lookups never
    // run.
    missingId: {
      id = R.id.activityVideoChat_audioStatusView;
      AppCompatImageView audioStatusView = ViewBindings.findChildViewById(rootView, id);
      if (audioStatusView == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_callButton;
      TextView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_callLinearLayout;
      LinearLayout callLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLinearLayout == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_cameraButton;
      AppCompatImageView cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_cameraStatusView;
      AppCompatImageView cameraStatusView = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusView == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_catchButton;
      ImageFilterView catchButton = ViewBindings.findChildViewById(rootView, id);
      if (catchButton == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_closeView;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_hangUpButton;
      ImageFilterView hangUpButton = ViewBindings.findChildViewById(rootView, id);
      if (hangUpButton == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_localBackgroundImageView;
      FrescoImageView localBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (localBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_localPhotoImageView;
      FrescoImageView localPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (localPhotoImageView == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_localPromptView;
      TextView localPromptView = ViewBindings.findChildViewById(rootView, id);
      if (localPromptView == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_localVideoViewContainer;
      FrameLayout localVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (localVideoViewContainer == null) {
        break missingId;
      }

      // The root is cast instead of looked up because findChildViewById searches only the root's
      // descendants. The cast does not touch id, so it has no effect on which id a later failure
      // reports. A root that is not a ConstraintLayout throws ClassCastException here, before the
      // remote views are checked.
      ConstraintLayout videoRoot = (ConstraintLayout) rootView;

      id = R.id.activityVideoChat_remoteBackgroundImageView;
      FrescoImageView remoteBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (remoteBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_remoteNameTextView;
      TextView remoteNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (remoteNameTextView == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_remotePhotoImageView;
      FrescoImageView remotePhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (remotePhotoImageView == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_remoteVideoViewContainer;
      FrameLayout remoteVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoViewContainer == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_switchCameraButton;
      AppCompatImageView switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_voiceButton;
      AppCompatImageView voiceButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_waitingLottieView;
      // findChildViewById is generic and its result is cast to the declared type on assignment. A
      // view with this id of another class therefore throws ClassCastException instead of
      // producing the missing-view message.
      LottieAnimationView waitingLottieView = ViewBindings.findChildViewById(rootView, id);
      if (waitingLottieView == null) {
        break missingId;
      }

      id = R.id.activityVideoChat_watermarkView;
      AppCompatImageView watermarkView = ViewBindings.findChildViewById(rootView, id);
      if (watermarkView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views, so every field of the
      // binding is set.
      return new VideoChatBinding((ConstraintLayout) rootView, audioStatusView, callButton,
          callLinearLayout, cameraButton, cameraStatusView, catchButton, closeView, hangUpButton,
          localBackgroundImageView, localPhotoImageView, localPromptView, localVideoViewContainer,
          videoRoot, remoteBackgroundImageView, remoteNameTextView, remotePhotoImageView,
          remoteVideoViewContainer, switchCameraButton, voiceButton, waitingLottieView,
          watermarkView);
    }
    // getResourceName turns the numeric id into its package:id/entry form, so the message names
    // the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
