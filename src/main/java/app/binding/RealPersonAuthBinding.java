/*
 * Binds the real-person authentication screen, layout activity_real_person_auth. inflate builds
 * the tree, and bind collects nineteen required views, among them a CameraX PreviewView, a Lottie
 * animation, a progress bar, and the success and uploading layouts. Callers show getRoot and drive
 * the screen through the public fields. Lookup stops at the first missing id and throws, so any
 * binding that exists has every field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selledor.android.ui.CircleView;
import com.sweetringplus.android.R;

public final class RealPersonAuthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView backView;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final ScrollView contentView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final View maskView;

  /**
   * Typed as plain View despite its name, so code that needs image methods must cast it first.
   */
  @NonNull
  public final View photoImageView;

  /**
   * Filled from the activityRealPersonAuth_progressbar id, whose casing differs from this field's
   * name.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView readyTextView;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final ConstraintLayout successConstraintLayout;

  @NonNull
  public final TextView successDescriptionTextView;

  /**
   * Filled from the activityRealPersonAuth_successIconImageVIew id, so search for that exact
   * spelling when tracing it.
   */
  @NonNull
  public final ImageView successIconImageView;

  @NonNull
  public final TextView successOkTextView;

  @NonNull
  public final TextView successTitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout uploadingConstraintLayout;

  @NonNull
  public final TextView uploadingTextView;

  /**
   * Called only from bind, once all nineteen lookups succeed. Nine parameters are TextViews, two
   * are ConstraintLayouts and two are plain Views, so the argument order must match exactly: a
   * swap compiles but wires the wrong views.
   */
  private RealPersonAuthBinding(@NonNull FrameLayout rootView, @NonNull TextView backView,
      @NonNull PreviewView cameraPreview, @NonNull CircleView circleView,
      @NonNull ScrollView contentView, @NonNull TextView descriptionTextView,
      @NonNull LottieAnimationView lottieView, @NonNull View maskView, @NonNull View photoImageView,
      @NonNull ProgressBar progressBar, @NonNull TextView readyTextView,
      @NonNull TextView subTitleTextView, @NonNull ConstraintLayout successConstraintLayout,
      @NonNull TextView successDescriptionTextView, @NonNull ImageView successIconImageView,
      @NonNull TextView successOkTextView, @NonNull TextView successTitleTextView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout uploadingConstraintLayout,
      @NonNull TextView uploadingTextView) {
    this.rootView = rootView;
    this.backView = backView;
    this.cameraPreview = cameraPreview;
    this.circleView = circleView;
    this.contentView = contentView;
    this.descriptionTextView = descriptionTextView;
    this.lottieView = lottieView;
    this.maskView = maskView;
    this.photoImageView = photoImageView;
    this.progressBar = progressBar;
    this.readyTextView = readyTextView;
    this.subTitleTextView = subTitleTextView;
    this.successConstraintLayout = successConstraintLayout;
    this.successDescriptionTextView = successDescriptionTextView;
    this.successIconImageView = successIconImageView;
    this.successOkTextView = successOkTextView;
    this.successTitleTextView = successTitleTextView;
    this.titleTextView = titleTextView;
    this.uploadingConstraintLayout = uploadingConstraintLayout;
    this.uploadingTextView = uploadingTextView;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static RealPersonAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealPersonAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value, because bind needs the layout root, not the
    // parent. Attachment is done by hand below.
    View root = inflater.inflate(R.layout.activity_real_person_auth, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the nineteen ids under rootView in a fixed order, updating id before each lookup so
   * the error path can name the one that failed. rootView must be a FrameLayout for the final
   * cast.
   */
  @NonNull
  public static RealPersonAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Any failed lookup breaks out of this block to the error code after it. Normal completion
    // always returns from inside the block.
    missingId: {
      // Because checking stops at the first miss, order matters. For example, if both backView and
      // uploadingTextView are absent, only backView's id is reported.
      id = R.id.activityRealPersonAuth_backView;
      TextView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_circleView;
      CircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_contentView;
      ScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_photoImageView;
      View photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_progressbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_readyTextView;
      TextView readyTextView = ViewBindings.findChildViewById(rootView, id);
      if (readyTextView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_successConstraintLayout;
      ConstraintLayout successConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (successConstraintLayout == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_successDescriptionTextView;
      TextView successDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (successDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_successIconImageVIew;
      ImageView successIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (successIconImageView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_successOkTextView;
      TextView successOkTextView = ViewBindings.findChildViewById(rootView, id);
      if (successOkTextView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_successTitleTextView;
      TextView successTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (successTitleTextView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_uploadingConstraintLayout;
      ConstraintLayout uploadingConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadingConstraintLayout == null) {
        break missingId;
      }

      id = R.id.activityRealPersonAuth_uploadingTextView;
      TextView uploadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadingTextView == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. Throws ClassCastException if the root
      // is not a FrameLayout.
      return new RealPersonAuthBinding((FrameLayout) rootView, backView, cameraPreview, circleView,
          contentView, descriptionTextView, lottieView, maskView, photoImageView, progressBar,
          readyTextView, subTitleTextView, successConstraintLayout, successDescriptionTextView,
          successIconImageView, successOkTextView, successTitleTextView, titleTextView,
          uploadingConstraintLayout, uploadingTextView);
    }
    // id still holds the failed lookup's id, and getResourceName converts it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned, which keeps the @NonNull contract on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
