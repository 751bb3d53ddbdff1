/*
 * Binds the activity_email_or_phone_login layout, whose LinearLayout root is held both as the
 * private root and as the public layout field. inflate builds the tree and hands it to bind. bind
 * needs two children, a Toolbar and a CustomViewPager, and throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.viewpager.CustomViewPager;
import com.sweetringplus.android.R;

public final class EmailOrPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomViewPager viewPager;

  private EmailOrPhoneLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull Toolbar toolbar, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.layout = layout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailOrPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailOrPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching with addView afterwards means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_email_or_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailOrPhoneLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with a ClassCastException before any lookup
      // runs; the root is cast because findChildViewById searches only its children.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.activityEmailOrPhoneLogin_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.activityEmailOrPhoneLogin_viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new EmailOrPhoneLoginBinding((LinearLayout) rootView, layout, toolbar, viewPager);
    }
    // id here is the toolbar id or the view pager id, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
