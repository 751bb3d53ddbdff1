/*
 * Binds the activity_like_message layout, whose root is a LinearLayout, to ten child views found
 * by id plus rootLayout, which is the root itself. The inflate overload without a parent forwards
 * to the three-argument one with no parent and no attachment, and that one inflates and hands the
 * root to bind. bind walks the required children in a fixed order. It stops at the first one not
 * found and throws with that view's resource name; otherwise it builds the binding. rootLayout and
 * getRoot refer to the same view object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class LikeMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView sendLikeMessageTextView;

  @NonNull
  public final FrescoImageView sendMessageBackgroundImageView;

  @NonNull
  public final TextView sendMessageDescriptionTextView;

  @NonNull
  public final FrescoImageView sendMessagePhotoImageView;

  @NonNull
  public final TextView sendMessageTitleTextView;

  @NonNull
  public final ImageView sendMessageWhiteBackgroundView;

  @NonNull
  public final TextView sendSettingSkipTextView;

  @NonNull
  public final CheckBox todaySendLikeMessageCheckBox;

  private LikeMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout rootLayout,
      @NonNull TextView messageTextView, @NonNull TextView sendLikeMessageTextView,
      @NonNull FrescoImageView sendMessageBackgroundImageView,
      @NonNull TextView sendMessageDescriptionTextView,
      @NonNull FrescoImageView sendMessagePhotoImageView,
      @NonNull TextView sendMessageTitleTextView,
      @NonNull ImageView sendMessageWhiteBackgroundView,
      @NonNull TextView sendSettingSkipTextView, @NonNull CheckBox todaySendLikeMessageCheckBox) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.rootLayout = rootLayout;
    this.messageTextView = messageTextView;
    this.sendLikeMessageTextView = sendLikeMessageTextView;
    this.sendMessageBackgroundImageView = sendMessageBackgroundImageView;
    this.sendMessageDescriptionTextView = sendMessageDescriptionTextView;
    this.sendMessagePhotoImageView = sendMessagePhotoImageView;
    this.sendMessageTitleTextView = sendMessageTitleTextView;
    this.sendMessageWhiteBackgroundView = sendMessageWhiteBackgroundView;
    this.sendSettingSkipTextView = sendSettingSkipTextView;
    this.todaySendLikeMessageCheckBox = todaySendLikeMessageCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater generates no layout params for the root; a container that adds
    // it later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root, not the parent. Attaching
    // happens on the next line and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_like_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeMessageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that was being searched.
    missingId: {
      id = R.id.activityLikeMessage_contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // findChildViewById searches only below the view it is given, so the root cannot be found by
      // id and is taken directly. This cast also throws ClassCastException before the remaining
      // child lookups if the root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.activityLikeMessage_messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.activityLikeMessage_sendLikeMessageTextView;
      TextView sendLikeMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendLikeMessageTextView == null) {
        break missingId;
      }

      id = R.id.activityLikeMessage_sendMessageBackgroundImageView;
      FrescoImageView sendMessageBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.activityLikeMessage_sendMessageDescriptionTextView;
      TextView sendMessageDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.activityLikeMessage_sendMessagePhotoImageView;
      FrescoImageView sendMessagePhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessagePhotoImageView == null) {
        break missingId;
      }

      id = R.id.activityLikeMessage_sendMessageTitleTextView;
      TextView sendMessageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageTitleTextView == null) {
        break missingId;
      }

      id = R.id.activityLikeMessage_sendMessageWhiteBackgroundView;
      ImageView sendMessageWhiteBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageWhiteBackgroundView == null) {
        break missingId;
      }

      id = R.id.activityLikeMessage_sendSettingSkipTextView;
      TextView sendSettingSkipTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendSettingSkipTextView == null) {
        break missingId;
      }

      id = R.id.activityLikeMessage_todaySendLikeMessageCheckBox;
      CheckBox todaySendLikeMessageCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (todaySendLikeMessageCheckBox == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same LinearLayout instance, so getRoot() and
      // rootLayout are interchangeable.
      return new LikeMessageBinding((LinearLayout) rootView, contentContainer, rootLayout,
          messageTextView, sendLikeMessageTextView, sendMessageBackgroundImageView,
          sendMessageDescriptionTextView, sendMessagePhotoImageView, sendMessageTitleTextView,
          sendMessageWhiteBackgroundView, sendSettingSkipTextView, todaySendLikeMessageCheckBox);
    }
    // Reached only via break. For example, if the checkbox is the only absent view, all nine
    // earlier lookups succeed and the message carries the full resource name of
    // activityLikeMessage_todaySendLikeMessageCheckBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
