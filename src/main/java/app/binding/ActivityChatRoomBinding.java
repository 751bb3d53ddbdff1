/*
 * Binds the views of the activity_chat_room layout so callers can reach them without calling
 * findViewById. inflate builds the view tree and passes it to bind, which looks up twenty child
 * views by id in a fixed order. Each found view is stored in a final public field. bind gives up
 * at the first id it cannot find, so a binding object exists only when every one of those views
 * was present. The fields never change after construction, and getRoot returns the top
 * ConstraintLayout of the tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class ActivityChatRoomBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aiTopicButton;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView coverView;

  @NonNull
  public final LinearLayout messageInputLayout;

  /**
   * Holds the view found under the editMessageContainer id; the field name differs from the id, so
   * the layout has no view called messageInputLayout.
   */
  @NonNull
  public final AppCompatEditText messageEditText;

  @NonNull
  public final CustomRecyclerView messageRecyclerView;

  @NonNull
  public final View messageSpaceView;

  @NonNull
  public final TextView newMessageTextView;

  @NonNull
  public final TextView nickNameTextView;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind; callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View openRelationButton;

  @NonNull
  public final FrescoImageView photoImageView;

  @NonNull
  public final AppCompatImageView sendMessageButton;

  @NonNull
  public final AppCompatImageView sendPhotoMessageImageView;

  @NonNull
  public final AppCompatImageView sendStickerButton;

  @NonNull
  public final RecyclerView stickerRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final TextView videoCallTextView;

  @NonNull
  public final TextView voiceCallTextView;

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * editMessageContainer parameter ends up in messageInputLayout.
   */
  private ActivityChatRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView aiTopicButton, @NonNull LinearLayout callLayout,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView coverView,
      @NonNull LinearLayout editMessageContainer, @NonNull AppCompatEditText messageEditText,
      @NonNull CustomRecyclerView messageRecyclerView, @NonNull View messageSpaceView,
      @NonNull TextView newMessageTextView, @NonNull TextView nickNameTextView,
      @NonNull View openRelationButton, @NonNull FrescoImageView photoImageView,
      @NonNull AppCompatImageView sendMessageButton,
      @NonNull AppCompatImageView sendPhotoMessageImageView,
      @NonNull AppCompatImageView sendStickerButton, @NonNull RecyclerView stickerRecyclerView,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout topView,
      @NonNull TextView videoCallTextView, @NonNull TextView voiceCallTextView) {
    this.rootView = rootView;
    this.aiTopicButton = aiTopicButton;
    this.callLayout = callLayout;
    this.contentContainer = contentContainer;
    this.coverView = coverView;
    this.messageInputLayout = editMessageContainer;
    this.messageEditText = messageEditText;
    this.messageRecyclerView = messageRecyclerView;
    this.messageSpaceView = messageSpaceView;
    this.newMessageTextView = newMessageTextView;
    this.nickNameTextView = nickNameTextView;
    this.openRelationButton = openRelationButton;
    this.photoImageView = photoImageView;
    this.sendMessageButton = sendMessageButton;
    this.sendPhotoMessageImageView = sendPhotoMessageImageView;
    this.sendStickerButton = sendStickerButton;
    this.stickerRecyclerView = stickerRecyclerView;
    this.toolbar = toolbar;
    this.topView = topView;
    this.videoCallTextView = videoCallTextView;
    this.voiceCallTextView = voiceCallTextView;
  }

  /**
   * Narrows the ViewBinding return type, so callers get the ConstraintLayout with no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater with attach set to false, so it only supplies layout
   * params for the root, and attaching is done separately with addView. When attachToParent is
   * true the parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_room, parent, false);
    if (attachToParent) {
      // bind runs after the root is attached, which does not change what it finds, since it
      // searches only beneath the root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout. Each view found is kept in a local, and the
   * binding is built only after all twenty lookups succeed, so no partial binding is ever
   * returned.
   */
  @NonNull
  public static ActivityChatRoomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The return inside this labeled block means code after it runs only after a break, and id
    // then holds the id whose lookup failed.
    missingId: {
      id = R.id.activityChatRoom_aiTopicButton;
      AppCompatImageView aiTopicButton = ViewBindings.findChildViewById(rootView, id);
      if (aiTopicButton == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_callLayout;
      LinearLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_coverView;
      TextView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_editMessageContainer;
      LinearLayout editMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (editMessageContainer == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_messageEditText;
      AppCompatEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_messageRecyclerView;
      CustomRecyclerView messageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messageRecyclerView == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_messageSpaceView;
      View messageSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (messageSpaceView == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_newMessageTextView;
      TextView newMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (newMessageTextView == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_nickNameTextView;
      TextView nickNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTextView == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_openRelationButton;
      View openRelationButton = ViewBindings.findChildViewById(rootView, id);
      if (openRelationButton == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_photoImageView;
      FrescoImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_sendMessageButton;
      AppCompatImageView sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_sendPhotoMessageImageView;
      AppCompatImageView sendPhotoMessageImageView = ViewBindings.findChildViewById(rootView, id);
      if (sendPhotoMessageImageView == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_sendStickerButton;
      AppCompatImageView sendStickerButton = ViewBindings.findChildViewById(rootView, id);
      if (sendStickerButton == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_stickerRecyclerView;
      RecyclerView stickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerRecyclerView == null) {
        break missingId;
      }

      // Order decides what is reported. If both the toolbar and topView ids were absent, the block
      // breaks here, since this check runs first, and the exception names only the toolbar id.
      id = R.id.activityChatRoom_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_topView;
      ConstraintLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_videoCallTextView;
      TextView videoCallTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoCallTextView == null) {
        break missingId;
      }

      id = R.id.activityChatRoom_voiceCallTextView;
      TextView voiceCallTextView = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallTextView == null) {
        break missingId;
      }

      // The root cast comes only after all lookups succeed, so a missing view is reported before a
      // root that is not a ConstraintLayout raises ClassCastException.
      return new ActivityChatRoomBinding((ConstraintLayout) rootView, aiTopicButton, callLayout,
          contentContainer, coverView, editMessageContainer, messageEditText, messageRecyclerView,
          messageSpaceView, newMessageTextView, nickNameTextView, openRelationButton,
          photoImageView, sendMessageButton, sendPhotoMessageImageView, sendStickerButton,
          stickerRecyclerView, toolbar, topView, videoCallTextView, voiceCallTextView);
    }
    // Turns the numeric id into its full resource name, so the message names the view rather than
    // printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and out of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
