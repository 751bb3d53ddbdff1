/*
 * Holds typed references to the activity_post_story layout: close and done controls, a FrameLayout
 * and a CustomEditText named for drawing, an input AppCompatEditText, a mask View and a
 * CustomImageView, all under a ConstraintLayout root. Callers may inflate without a parent through
 * the one-argument overload, inflate into a parent, or bind an existing tree. Each path ends in
 * bind, which finds all seven children by id and builds the binding only if none is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.CustomEditText;
import com.selledor.android.ui.CustomImageView;
import com.sweetringplus.android.R;

public final class PostStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final TextView doneView;

  /**
   * Filled from the view with id activityPostStory_drawableLayout; the field name and the id
   * differ.
   */
  @NonNull
  public final FrameLayout drawLayout;

  /**
   * Filled from the view with id activityPostStory_editText, passed through the constructor's
   * editText parameter.
   */
  @NonNull
  public final CustomEditText drawTextView;

  @NonNull
  public final AppCompatEditText inputEditText;

  /**
   * Typed as plain View, so any view class carrying the mask id satisfies the lookup.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final CustomImageView photoView;

  private PostStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull TextView doneView,
      @NonNull FrameLayout drawableLayout, @NonNull CustomEditText editText,
      @NonNull AppCompatEditText inputEditText, @NonNull View maskView,
      @NonNull CustomImageView photoView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.doneView = doneView;
    this.drawLayout = drawableLayout;
    this.drawTextView = editText;
    this.inputEditText = inputEditText;
    this.maskView = maskView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is involved: the root gets no layout parameters from one and is added nowhere,
    // leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root that bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_post_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostStoryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.activityPostStory_closeView;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.activityPostStory_doneView;
      TextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.activityPostStory_drawableLayout;
      FrameLayout drawableLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawableLayout == null) {
        break missingId;
      }

      id = R.id.activityPostStory_editText;
      CustomEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.activityPostStory_inputEditText;
      AppCompatEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.activityPostStory_maskView;
      // ViewBindings.findChildViewById searches the root's descendants, so this view can sit at
      // any depth, not only as a direct child.
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.activityPostStory_photoView;
      CustomImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter order; drawableLayout and editText
      // land in drawLayout and drawTextView.
      return new PostStoryBinding((ConstraintLayout) rootView, closeView, doneView, drawableLayout,
          editText, inputEditText, maskView, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
