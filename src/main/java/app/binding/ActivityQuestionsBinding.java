/*
 * Collects the required child views of the activity_questions layout, which has a FrameLayout
 * root, into final fields that callers read after inflating. Both inflate overloads funnel into
 * bind; the single-argument one passes no parent and does not attach. bind looks up nine ids in a
 * fixed sequence and stops at the first one that has no matching child, throwing a
 * NullPointerException whose message carries that id's resource name. Only when all nine are
 * present does it cast the root and call the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.CustomRecyclerView;
import com.sweetringplus.android.R;

public final class ActivityQuestionsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id among the root's descendants, so it is a child of rootView and not the root, even
   * though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final TextView questionButton;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final View restrictionLevelQuestionBackgroundView;

  @NonNull
  public final FrameLayout restrictionLevelQuestionFrameLayout;

  @NonNull
  public final SwitchCompat restrictionLevelQuestionSwitchCompat;

  @NonNull
  public final FrameLayout restrictionLevelQuestionSwitchCompatFrameLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Every argument arrives already checked non-null by bind; the constructor only stores them,
   * field for field, in parameter order.
   */
  private ActivityQuestionsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentView, @NonNull TextView questionButton,
      @NonNull CustomRecyclerView recyclerView,
      @NonNull View restrictionLevelQuestionBackgroundView,
      @NonNull FrameLayout restrictionLevelQuestionFrameLayout,
      @NonNull SwitchCompat restrictionLevelQuestionSwitchCompat,
      @NonNull FrameLayout restrictionLevelQuestionSwitchCompatFrameLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.questionButton = questionButton;
    this.recyclerView = recyclerView;
    this.restrictionLevelQuestionBackgroundView = restrictionLevelQuestionBackgroundView;
    this.restrictionLevelQuestionFrameLayout = restrictionLevelQuestionFrameLayout;
    this.restrictionLevelQuestionSwitchCompat = restrictionLevelQuestionSwitchCompat;
    this.restrictionLevelQuestionSwitchCompatFrameLayout = restrictionLevelQuestionSwitchCompatFrameLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no parent to produce layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed so the returned view is always the layout root; with true, the inflater would
    // return parent instead and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_questions, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same attached result while keeping root as the
      // bind target; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. A break skips the return
    // and falls through to the exception, with id left at the value set just before the failing
    // lookup.
    missingId: {
      id = R.id.activityQuestion_contentView;
      // The generic result is cast to the declared type on assignment, so a child with this id but
      // a different class throws ClassCastException instead of breaking out.
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.activityQuestion_questionButton;
      TextView questionButton = ViewBindings.findChildViewById(rootView, id);
      if (questionButton == null) {
        break missingId;
      }

      id = R.id.activityQuestion_recyclerView;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.activityQuestion_restrictionLevelQuestionBackgroundView;
      View restrictionLevelQuestionBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (restrictionLevelQuestionBackgroundView == null) {
        break missingId;
      }

      id = R.id.activityQuestion_restrictionLevelQuestionFrameLayout;
      FrameLayout restrictionLevelQuestionFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (restrictionLevelQuestionFrameLayout == null) {
        break missingId;
      }

      id = R.id.activityQuestion_restrictionLevelQuestionSwitchCompat;
      SwitchCompat restrictionLevelQuestionSwitchCompat = ViewBindings.findChildViewById(rootView, id);
      if (restrictionLevelQuestionSwitchCompat == null) {
        break missingId;
      }

      id = R.id.activityQuestion_restrictionLevelQuestionSwitchCompatFrameLayout;
      FrameLayout restrictionLevelQuestionSwitchCompatFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (restrictionLevelQuestionSwitchCompatFrameLayout == null) {
        break missingId;
      }

      id = R.id.activityQuestion_swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.activityQuestion_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout is only detected after all
      // nine children were found.
      return new ActivityQuestionsBinding((FrameLayout) rootView, contentView, questionButton,
          recyclerView, restrictionLevelQuestionBackgroundView, restrictionLevelQuestionFrameLayout,
          restrictionLevelQuestionSwitchCompat, restrictionLevelQuestionSwitchCompatFrameLayout,
          swipeRefreshLayout, toolbar);
    }
    // For example, a layout without the toolbar produces a message ending in the full resource
    // name of activityQuestion_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
