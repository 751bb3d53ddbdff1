/*
 * Binds the activity_story_preview layout, a FrameLayout root with one ViewPager2 below it, to a
 * single field. inflate creates the tree and passes its root to bind, which either wraps the pager
 * or throws, naming the missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.sweetringplus.android.R;

public final class StoryPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 storyViewPager;

  private StoryPreviewBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 storyViewPager) {
    this.rootView = rootView;
    this.storyViewPager = storyViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_story_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The pager's id uses the activityStoryContent prefix rather than this layout's name; bind
      // requires a view with exactly that id somewhere below the root.
      id = R.id.activityStoryContent_storyViewPager;
      ViewPager2 storyViewPager = ViewBindings.findChildViewById(rootView, id);
      if (storyViewPager == null) {
        break missingId;
      }

      return new StoryPreviewBinding((FrameLayout) rootView, storyViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
