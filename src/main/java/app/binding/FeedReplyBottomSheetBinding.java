/*
 * Binds the fragment_bottom_sheet_feed_reply layout, a tree with fifteen required child views, to
 * public final fields. inflate creates the tree and passes its root to bind. bind looks up each
 * child by id in a fixed order and, if all are present, casts the root to ConstraintLayout and
 * stores everything through the private constructor. The first absent id stops the lookups and is
 * named in the thrown exception, so a binding is either complete or never created.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.CustomRecyclerView;
import com.sweetringplus.android.R;

public final class FeedReplyBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, like slideView and topSplitView, so any view class under its id satisfies
   * the lookup.
   */
  @NonNull
  public final View bottomSplitView;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final AppCompatImageView directMessageView;

  @NonNull
  public final ConstraintLayout inputViewGroup;

  @NonNull
  public final AppCompatEditText fragmentBottomSheetFeedReplyMessageEditText;

  @NonNull
  public final CustomRecyclerView fragmentBottomSheetFeedReplyMsgRecyclerView;

  @NonNull
  public final TextView replyTextView;

  @NonNull
  public final LinearLayout replyViewGroup;

  @NonNull
  public final AppCompatImageView sendMessageButton;

  @NonNull
  public final View slideView;

  @NonNull
  public final CustomRecyclerView fragmentBottomSheetFeedReplySystemMsgRecyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View topSplitView;

  @NonNull
  public final ConstraintLayout topViewGroup;

  /**
   * Only bind calls this, after fifteen successful lookups, so no field is null; the parameters
   * messageEditText, msgRecyclerView and systemMsgRecyclerView are stored in fields carrying the
   * fragmentBottomSheetFeedReply prefix, so code reads them under the longer names.
   */
  private FeedReplyBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSplitView, @NonNull AppCompatImageView closeImageView,
      @NonNull ConstraintLayout contentView, @NonNull AppCompatImageView directMessageView,
      @NonNull ConstraintLayout inputViewGroup, @NonNull AppCompatEditText messageEditText,
      @NonNull CustomRecyclerView msgRecyclerView, @NonNull TextView replyTextView,
      @NonNull LinearLayout replyViewGroup, @NonNull AppCompatImageView sendMessageButton,
      @NonNull View slideView, @NonNull CustomRecyclerView systemMsgRecyclerView,
      @NonNull TextView titleTextView, @NonNull View topSplitView,
      @NonNull ConstraintLayout topViewGroup) {
    this.rootView = rootView;
    this.bottomSplitView = bottomSplitView;
    this.closeImageView = closeImageView;
    this.contentView = contentView;
    this.directMessageView = directMessageView;
    this.inputViewGroup = inputViewGroup;
    this.fragmentBottomSheetFeedReplyMessageEditText = messageEditText;
    this.fragmentBottomSheetFeedReplyMsgRecyclerView = msgRecyclerView;
    this.replyTextView = replyTextView;
    this.replyViewGroup = replyViewGroup;
    this.sendMessageButton = sendMessageButton;
    this.slideView = slideView;
    this.fragmentBottomSheetFeedReplySystemMsgRecyclerView = systemMsgRecyclerView;
    this.titleTextView = titleTextView;
    this.topSplitView = topSplitView;
    this.topViewGroup = topViewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedReplyBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root rather than the parent;
    // attaching is done by addView so bind gets that root, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_feed_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedReplyBottomSheetBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups go by these layout ids, not by field names, so renaming an id in the layout means
      // changing its lookup here while renaming a field does not.
      id = R.id.fragmentBottomSheetFeedReply_bottomSpiltView;
      // Because the result is assigned to View, this lookup fails only when the id is absent; the
      // typed lookups below would also throw ClassCastException at assignment if their id were on
      // a view of another class.
      View bottomSplitView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSplitView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetFeedReply_closeImageView;
      AppCompatImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetFeedReply_contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetFeedReply_directMessageView;
      AppCompatImageView directMessageView = ViewBindings.findChildViewById(rootView, id);
      if (directMessageView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetFeedReply_inputViewGroup;
      ConstraintLayout inputViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (inputViewGroup == null) {
        break missingId;
      }

      // Example: a layout missing only the message edit text fails at this sixth lookup; id holds
      // fragmentBottomSheetFeedReply_messageEditText, the remaining nine lookups never run, and
      // the exception names that id.
      id = R.id.fragmentBottomSheetFeedReply_messageEditText;
      AppCompatEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetFeedReply_msgRecyclerView;
      CustomRecyclerView msgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (msgRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetFeedReply_replyTextView;
      TextView replyTextView = ViewBindings.findChildViewById(rootView, id);
      if (replyTextView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetFeedReply_replyViewGroup;
      LinearLayout replyViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (replyViewGroup == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetFeedReply_sendMessageButton;
      AppCompatImageView sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetFeedReply_slideView;
      View slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetFeedReply_systemMsgRecyclerView;
      CustomRecyclerView systemMsgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (systemMsgRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetFeedReply_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetFeedReply_topSpiltView;
      View topSplitView = ViewBindings.findChildViewById(rootView, id);
      if (topSplitView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetFeedReply_topViewGroup;
      ConstraintLayout topViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (topViewGroup == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root cast comes last, so a missing
      // child is always reported before a root of the wrong class.
      return new FeedReplyBottomSheetBinding((ConstraintLayout) rootView, bottomSplitView,
          closeImageView, contentView, directMessageView, inputViewGroup, messageEditText,
          msgRecyclerView, replyTextView, replyViewGroup, sendMessageButton, slideView,
          systemMsgRecyclerView, titleTextView, topSplitView, topViewGroup);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
