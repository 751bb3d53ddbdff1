/*
 * Binds the hobby-tag selection layout, a FrameLayout root, to nine required children: two
 * LinearLayout groups, a ConstraintLayout, three text views, a tag RecyclerView, a Toolbar and a
 * CustomViewPager. Both inflate methods end in bind, which checks each child id in declaration
 * order and throws naming the first one that is absent. Only a complete set reaches the private
 * constructor, which stores the views in public final fields. Callers reach the root through
 * getRoot and the children through these fields.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.viewpager.CustomViewPager;
import com.sweetringplus.android.R;

public final class ActivitySelectHobbyTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomViewGroup;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView doneView;

  @NonNull
  public final RecyclerView tagRecyclerView;

  /**
   * Filled from the constructor's toolbar parameter, which bind takes from the
   * activitySelectHobbyTag_toolbar id; only the field carries the longer name.
   */
  @NonNull
  public final Toolbar activitySelectHobbyTagToolbar;

  @NonNull
  public final LinearLayout topViewGroup;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Parameter order matches the call at the end of bind; toolbar is the only parameter stored
   * under a different field name.
   */
  private ActivitySelectHobbyTagBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomViewGroup, @NonNull ConstraintLayout contentView,
      @NonNull TextView countView, @NonNull TextView descriptionView, @NonNull TextView doneView,
      @NonNull RecyclerView tagRecyclerView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout topViewGroup, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.bottomViewGroup = bottomViewGroup;
    this.contentView = contentView;
    this.countView = countView;
    this.descriptionView = descriptionView;
    this.doneView = doneView;
    this.tagRecyclerView = tagRecyclerView;
    this.activitySelectHobbyTagToolbar = toolbar;
    this.topViewGroup = topViewGroup;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectHobbyTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectHobbyTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so layout params come from parent while the
    // returned view is still the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_select_hobby_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectHobbyTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out of this block, so id names that view in the exception and
    // all later lookups are skipped.
    missingId: {
      id = R.id.activitySelectHobbyTag_bottomViewGroup;
      LinearLayout bottomViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewGroup == null) {
        break missingId;
      }

      id = R.id.activitySelectHobbyTag_contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.activitySelectHobbyTag_countView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.activitySelectHobbyTag_descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.activitySelectHobbyTag_doneView;
      TextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.activitySelectHobbyTag_tagRecyclerView;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.activitySelectHobbyTag_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.activitySelectHobbyTag_topViewGroup;
      LinearLayout topViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (topViewGroup == null) {
        break missingId;
      }

      id = R.id.activitySelectHobbyTag_viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException even after all lookups succeeded.
      return new ActivitySelectHobbyTagBinding((FrameLayout) rootView, bottomViewGroup,
          contentView, countView, descriptionView, doneView, tagRecyclerView, toolbar, topViewGroup,
          viewPager);
    }
    // id holds the value from the last assignment before the break; for example, it is the
    // countView id when contentView was found but countView was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
