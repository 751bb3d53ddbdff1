/*
 * Wraps the view tree of the fragment_bottom_sheet_like_photo layout in an object whose final
 * fields hold typed references to eight child views found by id. Callers either call inflate,
 * which builds the tree and passes its root to bind, or call bind directly on a tree that already
 * exists. bind looks the ids up in a fixed order. It either builds the binding with every view
 * found or throws on the first one absent, so a returned binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class BottomSheetLikePhotoBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and handed out through getRoot, the one method the
   * ViewBinding interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View likeBackgroundView;

  @NonNull
  public final TextView msgCountTextView;

  @NonNull
  public final AppCompatEditText msgEditText;

  @NonNull
  public final AppCompatImageView needLikesImageView;

  @NonNull
  public final TextView needLikesMultipliedTextView;

  @NonNull
  public final TextView needLikesTextView;

  @NonNull
  public final FrescoImageView photoFrescoImageView;

  @NonNull
  public final AppCompatImageView sendMsgImageView;

  /**
   * Only bind calls this, after checking each view against null, which is what backs the NonNull
   * annotations on the public fields.
   */
  private BottomSheetLikePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View likeBackgroundView, @NonNull TextView msgCountTextView,
      @NonNull AppCompatEditText msgEditText, @NonNull AppCompatImageView needLikesImageView,
      @NonNull TextView needLikesMultipliedTextView, @NonNull TextView needLikesTextView,
      @NonNull FrescoImageView photoFrescoImageView, @NonNull AppCompatImageView sendMsgImageView) {
    this.rootView = rootView;
    this.likeBackgroundView = likeBackgroundView;
    this.msgCountTextView = msgCountTextView;
    this.msgEditText = msgEditText;
    this.needLikesImageView = needLikesImageView;
    this.needLikesMultipliedTextView = needLikesMultipliedTextView;
    this.needLikesTextView = needLikesTextView;
    this.photoFrescoImageView = photoFrescoImageView;
    this.sendMsgImageView = sendMsgImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false and adds the root afterwards, so parent still supplies
   * layout parameters for the root even when nothing is attached. When attachToParent is true,
   * parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static BottomSheetLikePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_like_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root whose descendants carry all eight ids; a view of another
   * class under one of them fails at its typed assignment with a ClassCastException rather than
   * with the message below.
   */
  @NonNull
  public static BottomSheetLikePhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Leaving this block by break skips the return, so control falls through to the throw with id
    // still holding the id last tried.
    missingId: {
      id = R.id.fragmentBottomSheetLikePhoto_likeBackgroundView;
      View likeBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (likeBackgroundView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetLikePhoto_msgCountTextView;
      TextView msgCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgCountTextView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetLikePhoto_msgEditText;
      AppCompatEditText msgEditText = ViewBindings.findChildViewById(rootView, id);
      if (msgEditText == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetLikePhoto_needLikesImageView;
      AppCompatImageView needLikesImageView = ViewBindings.findChildViewById(rootView, id);
      if (needLikesImageView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetLikePhoto_needLikesMultipliedTextView;
      TextView needLikesMultipliedTextView = ViewBindings.findChildViewById(rootView, id);
      if (needLikesMultipliedTextView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetLikePhoto_needLikesTextView;
      TextView needLikesTextView = ViewBindings.findChildViewById(rootView, id);
      if (needLikesTextView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetLikePhoto_photoFrescoImageView;
      FrescoImageView photoFrescoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoFrescoImageView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetLikePhoto_sendMsgImageView;
      AppCompatImageView sendMsgImageView = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgImageView == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds, so a missing child is reported
      // before a wrong root type.
      return new BottomSheetLikePhotoBinding((ConstraintLayout) rootView, likeBackgroundView,
          msgCountTextView, msgEditText, needLikesImageView, needLikesMultipliedTextView,
          needLikesTextView, photoFrescoImageView, sendMsgImageView);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, if only
    // msgEditText is absent, id holds that view's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
