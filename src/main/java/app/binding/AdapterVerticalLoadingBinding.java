/*
 * Binds the vertical loading item. bind treats the LinearLayout root itself as containerLayout and
 * looks up one required Lottie animation view, throwing if it is absent, so the binding holds the
 * root twice plus the animation.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sweetringplus.android.R;

public final class AdapterVerticalLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LottieAnimationView loadingLottieAnimationView;

  private AdapterVerticalLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout,
      @NonNull LottieAnimationView loadingLottieAnimationView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.loadingLottieAnimationView = loadingLottieAnimationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVerticalLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_vertical_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVerticalLoadingBinding bind(@NonNull View rootView) {
    // No lookup happens here, only a cast of the root. A root that is not a LinearLayout fails
    // with ClassCastException before the animation view is searched for.
    LinearLayout containerLayout = (LinearLayout) rootView;

    // With a single required view, the failure is handled inline and no labeled block is needed.
    int id = R.id.adapterLoading_loadingLottieAnimationView;
    LottieAnimationView loadingLottieAnimationView = ViewBindings.findChildViewById(rootView, id);
    if (loadingLottieAnimationView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same rootView object fills both the root and containerLayout.
    return new AdapterVerticalLoadingBinding((LinearLayout) rootView, containerLayout,
        loadingLottieAnimationView);
  }
}
