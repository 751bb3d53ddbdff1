/*
 * Turns an inflated fragment_story_content view tree, rooted at a ConstraintLayout, into one
 * object whose nineteen final fields point at its required children. There are two entry points:
 * the three-argument inflate, which inflates without attaching, optionally adds the root to the
 * parent and then binds, and bind itself for an existing tree. bind resolves the ids one after
 * another in a fixed order. The first id with no matching child stops the sequence and is reported
 * by resource name in a NullPointerException, while success passes all nineteen views to the
 * private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.ui.progress.MultiProgressBar;
import com.sweetringplus.android.R;

public final class FragmentStoryContentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the bound root cast to ConstraintLayout, and it is distinct from
   * emojiViewGroup, a ConstraintLayout found among the children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final TextView deleteView;

  /**
   * The six emoji text views are separate fields bound in order from 1 to 6. A missing emojiView3
   * is reported even if emojiView4 to 6 are missing too, because the lookups stop at the first
   * gap.
   */
  @NonNull
  public final TextView emojiView1;

  @NonNull
  public final TextView emojiView2;

  @NonNull
  public final TextView emojiView3;

  @NonNull
  public final TextView emojiView4;

  @NonNull
  public final TextView emojiView5;

  @NonNull
  public final TextView emojiView6;

  @NonNull
  public final ConstraintLayout emojiViewGroup;

  /**
   * Field names carry a fragmentStoryContent prefix that the constructor parameters lack; this one
   * is filled from the inputEditText parameter, bound from fragmentStoryContent_inputEditText.
   */
  @NonNull
  public final AppCompatEditText fragmentStoryContentInputEditText;

  @NonNull
  public final LinearLayout inputLinearLayout;

  @NonNull
  public final View leftClickView;

  @NonNull
  public final View maskView;

  @NonNull
  public final TextView nameAndAgeTextView;

  /**
   * Filled from the pageMultiProgressBar parameter, looked up under
   * fragmentStoryContent_pageMultiProgressBar.
   */
  @NonNull
  public final MultiProgressBar fragmentStoryContentPageMultiProgressBar;

  @NonNull
  public final FrescoImageView profileImageView;

  @NonNull
  public final View rightClickView;

  @NonNull
  public final ImageView sendView;

  /**
   * Filled from the storyViewPager parameter; like the other two prefixed fields, its name does
   * not match its id's entry directly.
   */
  @NonNull
  public final ViewPager2 fragmentStoryContentStoryViewPager;

  /**
   * Parameter order must match the argument order in bind's final return. Many parameters share a
   * type, with eight TextView and three plain View, so a swapped pair would still compile and bind
   * the wrong views to fields.
   */
  private FragmentStoryContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull TextView deleteView,
      @NonNull TextView emojiView1, @NonNull TextView emojiView2, @NonNull TextView emojiView3,
      @NonNull TextView emojiView4, @NonNull TextView emojiView5, @NonNull TextView emojiView6,
      @NonNull ConstraintLayout emojiViewGroup, @NonNull AppCompatEditText inputEditText,
      @NonNull LinearLayout inputLinearLayout, @NonNull View leftClickView, @NonNull View maskView,
      @NonNull TextView nameAndAgeTextView, @NonNull MultiProgressBar pageMultiProgressBar,
      @NonNull FrescoImageView profileImageView, @NonNull View rightClickView,
      @NonNull ImageView sendView, @NonNull ViewPager2 storyViewPager) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.deleteView = deleteView;
    this.emojiView1 = emojiView1;
    this.emojiView2 = emojiView2;
    this.emojiView3 = emojiView3;
    this.emojiView4 = emojiView4;
    this.emojiView5 = emojiView5;
    this.emojiView6 = emojiView6;
    this.emojiViewGroup = emojiViewGroup;
    this.fragmentStoryContentInputEditText = inputEditText;
    this.inputLinearLayout = inputLinearLayout;
    this.leftClickView = leftClickView;
    this.maskView = maskView;
    this.nameAndAgeTextView = nameAndAgeTextView;
    this.fragmentStoryContentPageMultiProgressBar = pageMultiProgressBar;
    this.profileImageView = profileImageView;
    this.rightClickView = rightClickView;
    this.sendView = sendView;
    this.fragmentStoryContentStoryViewPager = storyViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload here, so callers always state the parent and whether to
   * attach.
   */
  @NonNull
  public static FragmentStoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off so the returned view is the layout root; a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_story_content, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryContentBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup so that the exception below can name the exact
    // view that was missing.
    missingId: {
      id = R.id.fragmentStoryContent_closeView;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_deleteView;
      TextView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_emojiView1;
      TextView emojiView1 = ViewBindings.findChildViewById(rootView, id);
      if (emojiView1 == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_emojiView2;
      TextView emojiView2 = ViewBindings.findChildViewById(rootView, id);
      if (emojiView2 == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_emojiView3;
      TextView emojiView3 = ViewBindings.findChildViewById(rootView, id);
      if (emojiView3 == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_emojiView4;
      TextView emojiView4 = ViewBindings.findChildViewById(rootView, id);
      if (emojiView4 == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_emojiView5;
      TextView emojiView5 = ViewBindings.findChildViewById(rootView, id);
      if (emojiView5 == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_emojiView6;
      TextView emojiView6 = ViewBindings.findChildViewById(rootView, id);
      if (emojiView6 == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_emojiViewGroup;
      // The group is looked up like any other child; the emoji text views above are also searched
      // from the root and not from inside this group.
      ConstraintLayout emojiViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (emojiViewGroup == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_inputEditText;
      AppCompatEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_inputLinearLayout;
      LinearLayout inputLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLinearLayout == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_leftClickView;
      View leftClickView = ViewBindings.findChildViewById(rootView, id);
      if (leftClickView == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_nameAndAgeTextView;
      TextView nameAndAgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameAndAgeTextView == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_pageMultiProgressBar;
      MultiProgressBar pageMultiProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pageMultiProgressBar == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_profileImageView;
      FrescoImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_rightClickView;
      View rightClickView = ViewBindings.findChildViewById(rootView, id);
      if (rightClickView == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_sendView;
      ImageView sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.fragmentStoryContent_storyViewPager;
      // This is the last lookup: reaching the return below means all nineteen children were found.
      ViewPager2 storyViewPager = ViewBindings.findChildViewById(rootView, id);
      if (storyViewPager == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the tree is not rooted at a
      // ConstraintLayout, even after every child was found.
      return new FragmentStoryContentBinding((ConstraintLayout) rootView, closeView, deleteView,
          emojiView1, emojiView2, emojiView3, emojiView4, emojiView5, emojiView6, emojiViewGroup,
          inputEditText, inputLinearLayout, leftClickView, maskView, nameAndAgeTextView,
          pageMultiProgressBar, profileImageView, rightClickView, sendView, storyViewPager);
    }
    // Builds the message from the resource name of the last id assigned; for example, a missing
    // send view yields the name for fragmentStoryContent_sendView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
