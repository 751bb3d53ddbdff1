/*
 * Binds the fragment_ad_banner layout: a FrameLayout root holding one required image view. bind
 * finds that view by id, and rootFrame is the root itself rather than a looked-up child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class FragmentAdBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrescoImageView bannerImageView;

  @NonNull
  public final FrameLayout rootFrame;

  private FragmentAdBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrescoImageView bannerImageView, @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate here, so callers must always pass a parent, or null, and the attach
   * flag. A null parent with attachToParent true makes addView throw.
   */
  @NonNull
  public static FragmentAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With a single lookup, any failure reports the bannerImageView id.
    missingId: {
      id = R.id.fragmentAdBanner_bannerImageView;
      FrescoImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      // rootFrame and rootView end up as the same object; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout rootFrame = (FrameLayout) rootView;

      return new FragmentAdBannerBinding((FrameLayout) rootView, bannerImageView, rootFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
