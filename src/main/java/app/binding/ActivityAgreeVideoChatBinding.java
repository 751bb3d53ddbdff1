/*
 * Holds typed references to the six child views of the activity_agree_video_chat layout, whose
 * root is a FrameLayout. Callers either inflate the layout through one of the two inflate
 * overloads, both of which end in bind, or pass an already inflated root straight to bind. bind
 * looks up each child by id in a fixed order and builds the binding only when every lookup
 * succeeds; otherwise it throws, naming the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class ActivityAgreeVideoChatBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the given root to FrameLayout, so a root
   * of any other type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView activityAgreeVideoChatAgreeView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final FrescoImageView activityAgreeVideoChatMyImageView;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final SwitchCompat activityAgreeVideoChatSwitchCompat;

  @NonNull
  public final FrescoImageView activityAgreeVideoChatYourImageView;

  private ActivityAgreeVideoChatBinding(@NonNull FrameLayout rootView, @NonNull TextView agreeView,
      @NonNull ConstraintLayout contentView, @NonNull FrescoImageView myImageView,
      @NonNull Space spaceView, @NonNull SwitchCompat switchView,
      @NonNull FrescoImageView yourImageView) {
    this.rootView = rootView;
    this.activityAgreeVideoChatAgreeView = agreeView;
    this.contentView = contentView;
    this.activityAgreeVideoChatMyImageView = myImageView;
    this.spaceView = spaceView;
    this.activityAgreeVideoChatSwitchCompat = switchView;
    this.activityAgreeVideoChatYourImageView = yourImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreeVideoChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to add the root view wherever
    // it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreeVideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because an attaching inflate returns the parent
    // rather than the layout root, and bind needs the root; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_agree_video_chat, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreeVideoChatBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the exception below.
    missingId: {
      id = R.id.activityAgreeVideoChat_agreeView;
      TextView agreeView = ViewBindings.findChildViewById(rootView, id);
      if (agreeView == null) {
        break missingId;
      }

      id = R.id.activityAgreeVideoChat_contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.activityAgreeVideoChat_myImageView;
      FrescoImageView myImageView = ViewBindings.findChildViewById(rootView, id);
      if (myImageView == null) {
        break missingId;
      }

      id = R.id.activityAgreeVideoChat_spaceView;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.activityAgreeVideoChat_switchCompat;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.activityAgreeVideoChat_yourImageView;
      FrescoImageView yourImageView = ViewBindings.findChildViewById(rootView, id);
      if (yourImageView == null) {
        break missingId;
      }

      return new ActivityAgreeVideoChatBinding((FrameLayout) rootView, agreeView, contentView,
          myImageView, spaceView, switchView, yourImageView);
    }
    // getResourceName gives a name of the form package:id/entry, which makes the message readable
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
