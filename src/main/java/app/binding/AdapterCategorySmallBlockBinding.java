/*
 * Gives typed access to a FrescoImageView, a TextView and the ConstraintLayout root of the
 * adapter_category_small_block layout. inflate builds the tree and passes it to bind, which finds
 * both children or throws with the id of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class AdapterCategorySmallBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrescoImageView photoImageView;

  @NonNull
  public final TextView titleTextView;

  private AdapterCategorySmallBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrescoImageView photoImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.photoImageView = photoImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCategorySmallBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_category_small_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCategorySmallBlockBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adapterCategorySmallBlock_photoImageView;
      FrescoImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      // The title is looked up under adapterFeatureUser_titleTextView rather than an
      // adapterCategorySmallBlock id, so this layout must hold a view with exactly that id for
      // bind to succeed.
      id = R.id.adapterFeatureUser_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AdapterCategorySmallBlockBinding((ConstraintLayout) rootView, photoImageView,
          titleTextView);
    }
    // If both children are missing, the photo view's id is reported, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
