/*
 * Binds the fragment_bottom_sheet_edit_profile layout to typed fields. inflate creates the view
 * tree and passes its root to bind, which finds four required children by id and wraps them with
 * the ConstraintLayout root, or throws naming the first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sweetringplus.android.R;

public final class EditProfileBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView doneTextView;

  @NonNull
  public final TextView skipTextView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Called only from bind once all four views are found, so every field is non-null.
   */
  private EditProfileBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView doneTextView, @NonNull TextView skipTextView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.doneTextView = doneTextView;
    this.skipTextView = skipTextView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument overload exists here, so callers always state the parent, which may
   * be null, and the attach flag.
   */
  @NonNull
  public static EditProfileBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root itself; attaching happens
    // through addView so bind always gets that root, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBottomSheetBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in this fixed order; if both the skip view and the tab layout were absent, the
      // break at the skip lookup leaves id on fragmentBottomSheetEditProfile_skipView, so only
      // that name appears in the exception.
      id = R.id.fragmentBottomSheetEditProfile_doneView;
      TextView doneTextView = ViewBindings.findChildViewById(rootView, id);
      if (doneTextView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetEditProfile_skipView;
      TextView skipTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipTextView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetEditProfile_tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetEditProfile_viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all four children are found; a root of any
      // other class throws ClassCastException.
      return new EditProfileBottomSheetBinding((ConstraintLayout) rootView, doneTextView,
          skipTextView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
