/*
 * Holds the views of the photo detail layout so callers reach them without id lookups. inflate
 * creates the layout and delegates to bind, which finds the close button, the page counter and the
 * ViewPager2 by id under the root and builds the binding, with the root itself returned by
 * getRoot. If any view is missing, the build stops with an exception that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sweetringplus.android.R;

/**
 * Binding for activity_photo_detail: the photo pager, its page counter and the close button.
 */
public final class PhotoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final TextView indexTextView;

  @NonNull
  public final ViewPager2 viewPager;

  private PhotoDetailBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView closeView,
      @NonNull TextView indexTextView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.indexTextView = indexTextView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so it still takes the parent's layout params, then added by hand;
    // passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break id names the view that was not found and
    // the message can report its resource name.
    missingId: {
      id = R.id.activityPhotoDetail_closeView;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.activityPhotoDetail_indexTextView;
      TextView indexTextView = ViewBindings.findChildViewById(rootView, id);
      if (indexTextView == null) {
        break missingId;
      }

      id = R.id.activityPhotoDetail_viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root view must be the layout's FrameLayout; any other type fails this cast.
      return new PhotoDetailBinding((FrameLayout) rootView, closeView, indexTextView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
