/*
 * Turns a chat's message list and a few screen states into RecyclerView rows. getItemCount adds up
 * to three extra rows around the messages: a close prompt at the top when closeTime is positive,
 * an ice breaker row near the end when iceBreakerText is non-empty, and one footer row (retry,
 * loading, notification prompt or partner profile) when hasNext, hasPrevious or profile calls for
 * it. getItemViewType maps each row to an integer code, and onCreateViewHolder inflates the
 * matching layout into a holder. onBindViewHolder removes the close prompt offset and hands the
 * messages index to a bind method chosen by the holder's class. The setters only store state that
 * later binds read, such as currentTime, stickerMap and fastGreetQuestions, and taps flow back
 * through MessageActionListener.
 */
package chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.google.android.flexbox.FlexboxLayout;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.StringUtils;
import com.selledor.android.util.TimeUtils;
import com.selledor.android.webservice.task.chat.entity.ChatProfileEntity;
import com.selledor.android.webservice.task.chat.entity.ChatStickerImageDataEntity;
import com.selledor.android.webservice.task.chat.entity.ChatStickerItemEntity;
import com.selledor.android.webservice.task.chat.entity.MessageDatingEntity;
import com.selledor.android.webservice.task.chat.entity.MessageItemEntity;
import com.selledor.android.webservice.task.chat.entity.ReplaceItemEntity;
import com.selledor.android.webservice.task.fastGreet.entity.FastGreetQuestionMessageEntity;
import com.selledor.android.webservice.task.feed.entity.FeedMsgItemEntity;
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.HobbyEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.sweetringplus.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row layout example with 2 messages, a positive closeTime, a non-empty ice breaker and hasNext
 * true: row 0 is the close prompt, rows 1 and 2 are messages 0 and 1, row 3 is the ice breaker and
 * row 4 is the retry footer. Every index conversion in this class follows from this order.
 */
public class MessageAdapter extends RecyclerView.Adapter{

    /**
     * Read once at construction and compared, ignoring case, with each message's poster id to
     * choose between own and partner layouts.
     */
    private final String myMemberId;
    /**
     * Raw list whose elements are cast to MessageItemEntity on every read. The adapter keeps the
     * reference it is given, so the caller's later edits show up once RecyclerView is notified. It
     * must not be null, because getItemCount calls size() on it directly.
     */
    private final List messages;
    /**
     * Receives every tap. Most holders call it without a null check, so it must be non-null; only
     * DatingDetailViewHolder guards against null.
     */
    private final MessageActionListener listener;
    /**
     * May be null, which removes the profile and notification footers. bindProfile,
     * bindEnableNotification and the own branch of bindDatingDetail dereference it.
     */
    private final ChatProfileEntity profile;
    /**
     * When true, partner messages of most types are drawn as blocked rows (see getItemViewType).
     */
    private final boolean friendBlockMode;
    /**
     * Avatar URL loaded into every partner row, the dating card's partner half and the profile
     * footer.
     */
    private final String partnerPhotoUrl;
    /**
     * Copied from AccountManager.isSwipeLocked() at construction; it gates the star appended to
     * partner message times.
     */
    private final boolean bombEnabled;
    /**
     * Raw list; bindProfile casts each element to HobbyEntity when it builds the tag chips.
     */
    private List hobbies;
    /**
     * Compared with Long.parseLong(message.getTime()) to decide each own read marker, so both must
     * use the same unit.
     */
    private long currentTime;
    /**
     * A value above 0 adds the close prompt row at position 0 and shifts every message row down by
     * one.
     */
    private long closeTime;
    /**
     * With a non-null profile and no hasNext or hasPrevious, picks the notification footer (code
     * 19) over the profile card (code 14).
     */
    private boolean showNotification;
    /**
     * Both flags start true, so a footer row exists until the caller clears them. hasNext selects
     * the retry footer and hasPrevious the loading footer.
     */
    private boolean hasPrevious = true;
    private boolean hasNext = true;
    /**
     * Starts as an empty map so that the sticker binds can call containsKey before setStickerMap
     * runs. It must stay non-null.
     */
    private Map stickerMap = new HashMap<>();
    /**
     * Greeting suggestions that the close prompt row cycles through. Its tag index points into
     * this list.
     */
    private List fastGreetQuestions;
    /**
     * Null or empty hides the ice breaker row. Any other value adds one row before the footer.
     */
    private String iceBreakerText;

    /**
     * Reads the member number and the swipe lock flag from the AccountManager singleton once.
     * Account changes made after construction do not reach this adapter.
     */
    public MessageAdapter(MessageActionListener listener, List messages, ChatProfileEntity profile, boolean friendBlockMode, String partnerPhotoUrl) {
        this.listener = listener;
        this.messages = messages;
        this.profile = profile;
        this.friendBlockMode = friendBlockMode;
        this.partnerPhotoUrl = partnerPhotoUrl;
        this.myMemberId = AccountManager.getInstance().getMemberNumber();
        this.bombEnabled = AccountManager.getInstance().isSwipeLocked();
    }

    public boolean getHasPrevious() {
        return this.hasPrevious;
    }

    public boolean getHasNext() {
        return this.hasNext;
    }

    /**
     * Read by bindProfile at its next bind. None of these setters notifies RecyclerView, so the
     * caller must refresh the affected rows itself.
     */
    public void setHobbies(List hobbies) {
        this.hobbies = hobbies;
    }

    /**
     * Changing whether closeTime is positive inserts or removes row 0 and shifts every message
     * index. An existing ClosePromptViewHolder keeps the day count it computed when it was
     * created.
     */
    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    /**
     * Switching between empty and non-empty changes getItemCount by one, so the caller must notify
     * RecyclerView of the inserted or removed row.
     */
    public void setIceBreakerText(String iceBreakerText) {
        this.iceBreakerText = iceBreakerText;
    }

    /**
     * hasNext takes priority over every other footer kind. Clearing it together with hasPrevious
     * lets the profile footer appear when a profile is set.
     */
    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setHasPrevious(boolean hasPrevious) {
        this.hasPrevious = hasPrevious;
    }

    /**
     * Only affects read markers at the next bind of each own row. Already drawn rows keep their
     * old state until they are rebound.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    /**
     * Passing null makes the next sticker bind throw NullPointerException at containsKey.
     */
    public void setStickerMap(Map stickerMap) {
        this.stickerMap = stickerMap;
    }

    /**
     * Read when the close prompt row is bound and when its change text is tapped. An empty list
     * hides the suggestion area.
     */
    public void setFastGreetQuestions(List fastGreetQuestions) {
        this.fastGreetQuestions = fastGreetQuestions;
    }

    @Override
    public int getItemCount() {
        // Example: 10 messages, hasNext true, closeTime 1 and a non-empty iceBreakerText give 10 +
        // 1 + 1 + 1 = 13 rows. With hasNext and hasPrevious both false and profile null, the
        // footer term becomes 0 and the count is 12.
        return messages.size()
                + ((getHasNext() || getHasPrevious() || profile != null) ? 1 : 0)
                + (closeTime > 0 ? 1 : 0)
                + (StringUtils.isEmpty(iceBreakerText) ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount is recomputed here instead of cached, so the checks below always match the
        // current flags.
        boolean lastPosition = position == (getItemCount() - 1);
        // Finds the row just before the footer, or the last row when there is no footer. Example:
        // 13 rows with a footer give 13 - 2 = 11, so row 11 is tested for the ice breaker and row
        // 12 is the footer. Example: 12 rows without a footer give 12 - 1 = 11, which is the last
        // row.
        boolean secondLastPosition = position == getItemCount() - ((getHasNext() || getHasPrevious() || profile != null) ? 2 : 1);

        // The close prompt is the first row, the footer (loading, retry or profile) the last one.
        if (closeTime > 0 && position == 0) {
            // The close prompt check comes first, so row 0 is the prompt even when it is also the
            // last row.
            return 21;
        } else if (lastPosition && getHasNext()) {
            // Footer precedence: hasNext beats hasPrevious, which beats both profile variants.
            // Because both flags start true, the profile footer appears only after the caller sets
            // both to false.
            return 100;
        } else if (lastPosition && getHasPrevious()) {
            return 99;
        } else if (lastPosition && profile != null && showNotification) {
            // Both the notification footer and the profile footer need profile, because
            // bindEnableNotification reads its nickname.
            return 19;
        } else if (lastPosition && profile != null) {
            return 14;
        } else if (secondLastPosition && !StringUtils.isEmpty(iceBreakerText)) {
            // The footer checks run first, so the ice breaker can never take the footer row.
            return 22;
        } else if (messages == null || messages.isEmpty()) {
            // Fallback for a row not claimed above while the list is empty. It uses the same
            // loading code, 99, as the footer.
            return 99;
        } else {
            // Only the close prompt sits before the message rows, so it is the only offset applied
            // here.
            int offset = closeTime > 0 ? 1 : 0;

            // Example: with the close prompt shown, row 1 reads messages[0]; without it, row 1
            // reads messages[1].
            MessageItemEntity message = (MessageItemEntity) messages.get(position - offset);

            // Type 4 renders as a date row for either poster and skips the block mode check.
            if (message.getType() == 4) {
                return 7;
            }

            // isSameIgnoreCase compares ids without regard to letter case. The result picks the
            // own or the partner layout of each pair below.
            boolean myMessage = StringUtils.isSameIgnoreCase(myMemberId, message.getPosterMemberId());

            // In friendBlockMode, every partner message except types 4, 5, 7 and 8 becomes a
            // blocked row. Own messages never reach this branch.
            if (!myMessage && friendBlockMode && message.getType() != 5 && message.getType() != 7 && message.getType() != 8) {
                // A non-empty question picks the question block (4); otherwise the plain block row
                // (3) is used. Neither shows the message text.
                return StringUtils.isEmpty(message.getQuestion()) ? 3 : 4;
            }

            // Own codes are 1, 5, 8, 10, 12, 15 and 17, and each partner code is one higher. The
            // ternaries are written both ways (!myMessage ? partner : own and myMessage ? own :
            // partner), so read each one before editing.
            switch (message.getType()) {
                case 5:
                    return !myMessage ? 9 : 8;
                case 1:
                    return !myMessage ? 2 : 1;
                case 11:
                    return myMessage ? 17 : 18;
                case 3:
                    return !myMessage ? 6 : 5;
                case 6:
                // Types 6 and 9 share the photo layouts. bindFriendPhoto tells them apart again,
                // while bindMyPhoto treats both the same way.
                case 9:
                    return myMessage ? 12 : 13;
                case 7:
                    return myMessage ? 10 : 11;
                case 10:
                    return myMessage ? 15 : 16;
                // Type 8 uses one code for both posters. bindDatingDetail then picks its own or
                // partner half by poster id.
                case 8:
                    return 20;
            }
        }

        // Reached by message types that no case handles, for example 2, so such messages show the
        // loading layout.
        return 99;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The close prompt row shifts the message indexes by one.
        if (closeTime > 0) {
            // Example: with the close prompt shown, row 3 binds messages[2]. Holders that take no
            // position (ice breaker, profile, notification, close prompt) are unaffected even
            // though the decrement also runs for them.
            position--;
        }
        // Dispatch goes by holder class, not by view type. LoadingViewHolder and
        // RetryLoadingViewHolder match no branch and get no per-row binding.
        if (holder instanceof IceBreakerViewHolder) {
            bindIceBreaker((IceBreakerViewHolder) holder);
        } else if (holder instanceof MessageAdapter.MyMessageViewHolder) {
            bindMyMessage((MessageAdapter.MyMessageViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.FriendMessageViewHolder) {
            bindFriendMessage((MessageAdapter.FriendMessageViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.FriendBlockViewHolder) {
            bindFriendBlock((MessageAdapter.FriendBlockViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.FriendQuestionBlockViewHolder) {
            bindFriendQuestionBlock((MessageAdapter.FriendQuestionBlockViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.MyQuestionViewHolder) {
            bindMyQuestion((MessageAdapter.MyQuestionViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.FriendQuestionViewHolder) {
            bindFriendQuestion((MessageAdapter.FriendQuestionViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.MyPhotoGetGoodViewHolder) {
            bindMyPhotoGetGood((MessageAdapter.MyPhotoGetGoodViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.MyStickerViewHolder) {
            bindMyStickerMessage((MessageAdapter.MyStickerViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.FriendStickerViewHolder) {
            bindFriendSticker((MessageAdapter.FriendStickerViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.MyPhotoViewHolder) {
            bindMyPhoto((MessageAdapter.MyPhotoViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.FriendPhotoViewHolder) {
            bindFriendPhoto((MessageAdapter.FriendPhotoViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.ProfileViewHolder) {
            bindProfile((MessageAdapter.ProfileViewHolder) holder);
        } else if (holder instanceof MessageAdapter.EnableNotificationViewHolder) {
            bindEnableNotification((MessageAdapter.EnableNotificationViewHolder) holder);
        } else if (holder instanceof MessageAdapter.DatingDetailViewHolder) {
            bindDatingDetail((MessageAdapter.DatingDetailViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.DateViewHolder) {
            bindDate((MessageAdapter.DateViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.FriendPhotoGetGoodViewHolder) {
            bindFriendPhotoGetGood((MessageAdapter.FriendPhotoGetGoodViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.MyStoryViewHolder) {
            bindMyStoryMessage((MessageAdapter.MyStoryViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.FriendStoryViewHolder) {
            bindFriendStory((MessageAdapter.FriendStoryViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.MyFeedViewHolder) {
            bindMyFeed((MessageAdapter.MyFeedViewHolder) holder, position);
        } else if (holder instanceof MessageAdapter.FriendFeedViewHolder) {
            bindFriendFeed((MessageAdapter.FriendFeedViewHolder) holder, position);
        } else if (holder instanceof ClosePromptViewHolder) {
            bindPromptButtons((ClosePromptViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each code from getItemViewType inflates one layout with attachToRoot false, as
        // RecyclerView adds the view itself, and wraps it in the holder that onBindViewHolder
        // dispatches on.
        switch (viewType) {
            case 1:
                return new MessageAdapter.MyMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_my_message_item, parent, false));
            case 2:
                return new MessageAdapter.FriendMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_friend_message_item, parent, false));
            case 3:
                return new MessageAdapter.FriendBlockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_friend_block_item, parent, false));
            case 4:
                return new MessageAdapter.FriendQuestionBlockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_friend_question_block_item, parent, false));
            case 5:
                return new MessageAdapter.MyQuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_my_question_item, parent, false));
            case 6:
                return new MessageAdapter.FriendQuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_friend_question_item, parent, false));
            case 7:
                return new MessageAdapter.DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_date_item, parent, false));
            case 8:
                return new MessageAdapter.MyPhotoGetGoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_my_photo_get_good_item, parent, false));
            case 9:
                return new MessageAdapter.FriendPhotoGetGoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_friend_photo_get_good_item, parent, false));
            case 10:
                return new MessageAdapter.MyStickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_my_sticker_item, parent, false));
            case 11:
                return new MessageAdapter.FriendStickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_friend_sticker_item, parent, false));
            case 12:
                return new MessageAdapter.MyPhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_message_photo_item, parent, false));
            case 13:
                return new MessageAdapter.FriendPhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friend_message_photo_item, parent, false));
            case 14:
                return new MessageAdapter.ProfileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_profile_item, parent, false));
            case 15:
                return new MessageAdapter.MyStoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_story_item, parent, false));
            case 16:
                return new MessageAdapter.FriendStoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friend_story_item, parent, false));
            case 17:
                return new MessageAdapter.MyFeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_feed_item, parent, false));
            case 18:
                return new MessageAdapter.FriendFeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friend_feed_item, parent, false));
            case 19:
                return new MessageAdapter.EnableNotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_enable_notification, parent, false));
            case 20:
                return new MessageAdapter.DatingDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_dating_detail, parent, false));
            case 21:
                return new ClosePromptViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_close_message_prompt, parent, false));
            case 22:
                return new IceBreakerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ice_breaker, parent, false));
            case 99:
                return new MessageAdapter.LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vertical_loading, parent, false));
            case 100:
                return new MessageAdapter.RetryLoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_retry_loading, parent, false));
        }

        // Codes not listed above fall back to the retry layout. getItemViewType returns none of
        // them.
        return new MessageAdapter.RetryLoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_retry_loading, parent, false));
    }

    /**
     * Shows the stored iceBreakerText. This row exists only while that text is non-empty.
     */
    private void bindIceBreaker(IceBreakerViewHolder holder) {
        IceBreakerViewHolder.getDescriptionTextView(holder).setText(iceBreakerText);
    }
    /**
     * Binds an own text message: tag, text, read marker, time and resend button. position is
     * already the messages index.
     */
    private void bindMyMessage(MyMessageViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);

        if (StringUtils.isEmpty(message.getTextTag())) {
            // Both branches set visibility on every bind because the holder is reused for other
            // messages.
            MessageAdapter.MyMessageViewHolder.getTagLineView(holder).setVisibility(View.GONE);
            MessageAdapter.MyMessageViewHolder.getTagTextView(holder).setVisibility(View.GONE);
        } else {
            MessageAdapter.MyMessageViewHolder.getTagLineView(holder).setVisibility(View.VISIBLE);
            MessageAdapter.MyMessageViewHolder.getTagTextView(holder).setVisibility(View.VISIBLE);
            MessageAdapter.MyMessageViewHolder.getTagTextView(holder).setText(message.getTextTag());
        }

        MessageAdapter.MyMessageViewHolder.getMessageTextView(holder).setText(message.getText());
        // Asks the text view for a new measure and layout pass after its text changes on a
        // possibly reused holder.
        holder.messageTextView.requestLayout();

        // nowString is read from resources on every bind. A show time equal to it, ignoring case,
        // hides the read marker.
        String nowString = holder.itemView.getContext().getString(R.string.selledor_tstring00000438);

        // The marker is hidden when the show time matches nowString or the time is empty.
        // Otherwise the time must be a decimal long, because Long.parseLong throws
        // NumberFormatException for anything else.
        if (StringUtils.isSameIgnoreCase(message.getShowTime(), nowString) || StringUtils.isEmpty(message.getTime())) {
            MessageAdapter.MyMessageViewHolder.getAlreadyReadView(holder).setVisibility(View.GONE);
        } else {
            // 0 and 8 are View.VISIBLE and View.GONE. Example: currentTime 1700 with message time
            // 1600 shows the marker, while equal values hide it because the comparison is strict.
            MessageAdapter.MyMessageViewHolder.getAlreadyReadView(holder).setVisibility(currentTime > Long.parseLong(message.getTime()) ? 0 : 8);
        }

        MessageAdapter.MyMessageViewHolder.getTimeTextView(holder).setText(message.getShowTime());
        // INVISIBLE rather than GONE keeps the button's space reserved whether or not a resend is
        // offered.
        MessageAdapter.MyMessageViewHolder.getResendButton(holder).setVisibility(message.isResendMessage() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Binds a partner text message and turns each replace word found in the text into a tappable
     * span.
     */
    private void bindFriendMessage(FriendMessageViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);
        List<ReplaceItemEntity> replaceList = message.getReplaceList();
        // Every partner row loads the same partnerPhotoUrl as its avatar.
        FriendMessageViewHolder.getProfileImageView(holder).setSourceUrl(partnerPhotoUrl).loadImage();

        // Both visibilities are set in each branch, because a reused holder may still show a tag
        // from an earlier message.
        if (StringUtils.isEmpty(message.getTextTag())) {
            FriendMessageViewHolder.getTagLineView(holder).setVisibility(View.GONE);
            FriendMessageViewHolder.getTagTextView(holder).setVisibility(View.GONE);
        } else {
            FriendMessageViewHolder.getTagLineView(holder).setVisibility(View.VISIBLE);
            FriendMessageViewHolder.getTagTextView(holder).setVisibility(View.VISIBLE);
            FriendMessageViewHolder.getTagTextView(holder).setText(message.getTextTag());
        }

        // Without replace items the plain text is set. With them, a single SpannableString carries
        // one ClickableSpan per matched word.
        if (replaceList != null && !replaceList.isEmpty()) {

            SpannableString spannableString = new SpannableString(message.getText());

            for (ReplaceItemEntity replaceItem : replaceList) {

                // Each span captures its own replace item and the messages index from bind time,
                // so the listener receives a messages index, not a row position.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onReplaceWordClicked(replaceItem, position);
                    }
                };

                // Only the first occurrence of each word is linked. Example: text "see you at
                // cafe" and word "cafe" give start 11 and end 15.
                int start = message.getText().indexOf(replaceItem.getWord());
                int end = replaceItem.getWord().length() + start;

                // A word missing from the text gives start -1 and is skipped, and an empty word
                // gives end equal to start and is also skipped. The start check is needed because
                // start -1 with a 4-letter word still gives end 3, which is at least 0.
                if (start >= 0 && end >= 0 && end > start) {
                    spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // LinkMovementMethod is what delivers taps to ClickableSpan in a TextView. Both
                // calls run once per item on the same SpannableString, so the last pass shows
                // every span added so far.
                FriendMessageViewHolder.getMessageTextView(holder).setMovementMethod(LinkMovementMethod.getInstance());
                FriendMessageViewHolder.getMessageTextView(holder).setText(spannableString);
            }
        } else {
            FriendMessageViewHolder.getMessageTextView(holder).setText(message.getText());
        }

        // Example: show time "10:05" with bombEnabled true and getIsbomb() equal to 1 yields
        // "10:05*". Any other isbomb value, or bombEnabled false, leaves the time unchanged.
        String text = message.getShowTime() + (bombEnabled && message.getIsbomb() == 1 ? "*" : "");

        FriendMessageViewHolder.getTimeTextView(holder).setText(text);
    }

    /**
     * Binds a partner message in block mode. It sets only the avatar, the time with the same star
     * rule as bindFriendMessage, and the tag; the message text is never set.
     */
    private void bindFriendBlock(FriendBlockViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);

        String text = message.getShowTime() + (bombEnabled && message.getIsbomb() == 1 ? "*" : "");

        FriendBlockViewHolder.getTimeTextView(holder).setText(text);
        FriendBlockViewHolder.getProfileImageView(holder).setSourceUrl(partnerPhotoUrl).loadImage();

        if (StringUtils.isEmpty(message.getTextTag())) {
            FriendBlockViewHolder.getTagLineView(holder).setVisibility(View.GONE);
            FriendBlockViewHolder.getTagTextView(holder).setVisibility(View.GONE);
        } else {
            FriendBlockViewHolder.getTagLineView(holder).setVisibility(View.VISIBLE);
            FriendBlockViewHolder.getTagTextView(holder).setVisibility(View.VISIBLE);
            FriendBlockViewHolder.getTagTextView(holder).setText(message.getTextTag());
        }
    }

    /**
     * Blocked question row: shows the question but not the answer text. Its tag has no separate
     * line view to toggle.
     */
    private void bindFriendQuestionBlock(FriendQuestionBlockViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);
        FriendQuestionBlockViewHolder.getTimeTextView(holder).setText(message.getShowTime());
        FriendQuestionBlockViewHolder.getProfileImageView(holder).setSourceUrl(partnerPhotoUrl).loadImage();

        if (StringUtils.isEmpty(message.getTextTag())) {
            FriendQuestionBlockViewHolder.getTagTextView(holder).setVisibility(View.GONE);
        } else {
            FriendQuestionBlockViewHolder.getTagTextView(holder).setVisibility(View.VISIBLE);
            FriendQuestionBlockViewHolder.getTagTextView(holder).setText(message.getTextTag());
        }

        FriendQuestionBlockViewHolder.getQuestionTextView(holder).setText(message.getQuestion());
    }

    /**
     * Own answered question: question, answer, tag, read marker and time. Unlike bindMyMessage,
     * the read marker here ignores nowString.
     */
    private void bindMyQuestion(MyQuestionViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);
        MyQuestionViewHolder.getQuestionTextView(holder).setText(message.getQuestion());

        if (StringUtils.isEmpty(message.getTextTag())) {
            MyQuestionViewHolder.getTagTextView(holder).setVisibility(View.GONE);
        } else {
            MyQuestionViewHolder.getTagTextView(holder).setVisibility(View.VISIBLE);
            MyQuestionViewHolder.getTagTextView(holder).setText(message.getTextTag());
        }

        // The same parse rule applies: a non-empty time must be a decimal long.
        if (StringUtils.isEmpty(message.getTime())) {
            MyQuestionViewHolder.getAlreadyReadView(holder).setVisibility(View.GONE);
        } else {
            MyQuestionViewHolder.getAlreadyReadView(holder).setVisibility(currentTime > Long.parseLong(message.getTime()) ? 0 : 8);
        }

        MyQuestionViewHolder.getAnswerTextView(holder).setText(message.getText());
        MyQuestionViewHolder.getTimeTextView(holder).setText(message.getShowTime());
    }

    private void bindFriendQuestion(FriendQuestionViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);
        FriendQuestionViewHolder.getProfileImageView(holder).setSourceUrl(partnerPhotoUrl).loadImage();

        if (StringUtils.isEmpty(message.getTextTag())) {
            FriendQuestionViewHolder.getTagTextView(holder).setVisibility(View.GONE);
        } else {
            FriendQuestionViewHolder.getTagTextView(holder).setVisibility(View.VISIBLE);
            FriendQuestionViewHolder.getTagTextView(holder).setText(message.getTextTag());
        }

        FriendQuestionViewHolder.getQuestionTextView(holder).setText(message.getQuestion());
        FriendQuestionViewHolder.getAnswerTextView(holder).setText(message.getText());
        FriendQuestionViewHolder.getTimeTextView(holder).setText(message.getShowTime());
    }

    /**
     * Own type 5 row: the liked picture, the message text, the read marker and the time.
     */
    private void bindMyPhotoGetGood(MyPhotoGetGoodViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);
        MyPhotoGetGoodViewHolder.getPhotoImageView(holder).setSourceUrl(message.getLikePicture()).loadImage();

        if (StringUtils.isEmpty(message.getTime())) {
            MyPhotoGetGoodViewHolder.getAlreadyReadView(holder).setVisibility(View.GONE);
        } else {
            MyPhotoGetGoodViewHolder.getAlreadyReadView(holder).setVisibility(currentTime > Long.parseLong(message.getTime()) ? 0 : 8);
        }

        // The message text goes into the tag view. getTextTag is not used for this row.
        MyPhotoGetGoodViewHolder.getTagTextView(holder).setText(message.getText());
        MyPhotoGetGoodViewHolder.getTimeTextView(holder).setText(message.getShowTime());
    }

    /**
     * Partner type 5 row: avatar, liked picture, text in the tag view and time, with no read
     * marker.
     */
    private void bindFriendPhotoGetGood(FriendPhotoGetGoodViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);

        FriendPhotoGetGoodViewHolder.getProfileImageView(holder).setSourceUrl(partnerPhotoUrl).loadImage();
        FriendPhotoGetGoodViewHolder.getPhotoImageView(holder).setSourceUrl(message.getLikePicture()).loadImage();
        FriendPhotoGetGoodViewHolder.getTagTextView(holder).setText(message.getText());
        FriendPhotoGetGoodViewHolder.getTimeTextView(holder).setText(message.getShowTime());
    }

    /**
     * Sizes the sticker view from the large image data of the message's sticker and sets its
     * picture. The read marker and resend button then follow bindMyMessage's rules without the
     * nowString check.
     */
    private void bindMyStickerMessage(MyStickerViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);

        if (stickerMap.containsKey(message.getStickersId())) {
            ChatStickerItemEntity chatStickerItemEntity = (ChatStickerItemEntity) stickerMap.get(message.getStickersId());
            // A key that is present but maps to null ends the bind here, before the hierarchy,
            // read marker, time and resend button are set.
            if (chatStickerItemEntity == null) {
                return;
            }

            // The existing LayoutParams are edited in place and set back, so the new width and
            // height take effect on the next layout.
            ViewGroup.LayoutParams params = MyStickerViewHolder.getStickerImageView(holder).getLayoutParams();
            ChatStickerImageDataEntity chatStickerImageDataEntity = chatStickerItemEntity.getLargeStickerImageDataEntity();

            // Height and width come from the sticker data in dp and are converted to pixels by
            // DisplayUtil.dpToPx with this holder's context.
            params.height = DisplayUtil.dpToPx(holder.itemView.getContext(), chatStickerImageDataEntity.getHeight());
            params.width = DisplayUtil.dpToPx(holder.itemView.getContext(), chatStickerImageDataEntity.getWidth());

            MyStickerViewHolder.getStickerImageView(holder).setLayoutParams(params);
            MyStickerViewHolder.getStickerImageView(holder).setImageURI(chatStickerImageDataEntity.getPicPath());
        } else {
            // A sticker id missing from stickerMap sets an empty URI string instead of a picture
            // path and leaves the view's size as it was.
            MyStickerViewHolder.getStickerImageView(holder).setImageURI("");
        }

        // These Fresco hierarchy settings are applied on every bind: a fade duration of 0 and a
        // transparent drawable for the placeholder, failure and retry states.
        GenericDraweeHierarchy hierarchy = MyStickerViewHolder.getStickerImageView(holder).getHierarchy();
        hierarchy.setFadeDuration(0);
        hierarchy.setPlaceholderImage(lib.image.R.drawable.bg_transparent);
        hierarchy.setFailureImage(lib.image.R.drawable.bg_transparent);
        hierarchy.setRetryImage(lib.image.R.drawable.bg_transparent);

        // Same read rule as bindMyQuestion: an empty time hides the marker, and otherwise the
        // parsed time is compared strictly with currentTime.
        if (StringUtils.isEmpty(message.getTime())) {
            MyStickerViewHolder.getAlreadyReadView(holder).setVisibility(View.GONE);
        } else {
            MyStickerViewHolder.getAlreadyReadView(holder).setVisibility(currentTime > Long.parseLong(message.getTime()) ? 0 : 8);
        }

        MyStickerViewHolder.getTimeTextView(holder).setText(message.getShowTime());
        MyStickerViewHolder.getResendButton(holder).setVisibility(message.isResendMessage() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Partner sticker: the same lookup and sizing as bindMyStickerMessage, plus the avatar, and no
     * read marker or resend button.
     */
    private void bindFriendSticker(FriendStickerViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);

        FriendStickerViewHolder.getProfileImageView(holder).setSourceUrl(partnerPhotoUrl).loadImage();

        if (stickerMap.containsKey(message.getStickersId())) {
            ChatStickerItemEntity chatStickerItemEntity = (ChatStickerItemEntity) stickerMap.get(message.getStickersId());
            if (chatStickerItemEntity == null) {
                return;
            }

            ViewGroup.LayoutParams params = FriendStickerViewHolder.getStickerImageView(holder).getLayoutParams();
            ChatStickerImageDataEntity chatStickerImageDataEntity = chatStickerItemEntity.getLargeStickerImageDataEntity();

            params.height = DisplayUtil.dpToPx(holder.itemView.getContext(), chatStickerImageDataEntity.getHeight());
            params.width = DisplayUtil.dpToPx(holder.itemView.getContext(), chatStickerImageDataEntity.getWidth());

            FriendStickerViewHolder.getStickerImageView(holder).setLayoutParams(params);
            FriendStickerViewHolder.getStickerImageView(holder).setImageURI(chatStickerImageDataEntity.getPicPath());
        } else {
            FriendStickerViewHolder.getStickerImageView(holder).setImageURI("");
        }

        GenericDraweeHierarchy hierarchy = FriendStickerViewHolder.getStickerImageView(holder).getHierarchy();
        hierarchy.setFadeDuration(0);
        hierarchy.setPlaceholderImage(lib.image.R.drawable.bg_transparent);
        hierarchy.setFailureImage(lib.image.R.drawable.bg_transparent);
        hierarchy.setRetryImage(lib.image.R.drawable.bg_transparent);

        FriendStickerViewHolder.getTimeTextView(holder).setText(message.getShowTime());
    }

    /**
     * Own story share: text, time, the story picture when a StoryItemEntity exists, and the read
     * marker.
     */
    private void bindMyStoryMessage(MessageAdapter.MyStoryViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);

        MessageAdapter.MyStoryViewHolder.getDescriptionTextView(holder).setText(message.getText());
        MessageAdapter.MyStoryViewHolder.getTimeTextView(holder).setText(message.getShowTime());

        // A missing story hides the image view, and the other branch makes it visible again, so a
        // reused holder always matches its current message.
        StoryItemEntity storyItemEntity = message.getStoryItemEntity();
        if (storyItemEntity != null) {
            MessageAdapter.MyStoryViewHolder.getStoryImageView(holder).setVisibility(View.VISIBLE);
            MessageAdapter.MyStoryViewHolder.getStoryImageView(holder).setSourceUrl(storyItemEntity.getPictureUrl()).loadImage();
        } else {
            MessageAdapter.MyStoryViewHolder.getStoryImageView(holder).setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(message.getTime())) {
            MessageAdapter.MyStoryViewHolder.getAlreadyReadTextView(holder).setVisibility(View.GONE);
        } else {
            MessageAdapter.MyStoryViewHolder.getAlreadyReadTextView(holder).setVisibility(currentTime > Long.parseLong(message.getTime()) ? 0 : 8);
        }
    }

    /**
     * Partner story share: avatar, text, time and the optional story picture, with no read marker.
     */
    private void bindFriendStory(MessageAdapter.FriendStoryViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);

        MessageAdapter.FriendStoryViewHolder.getProfileImageView(holder).setSourceUrl(partnerPhotoUrl).loadImage();

        MessageAdapter.FriendStoryViewHolder.getDescriptionTextView(holder).setText(message.getText());
        MessageAdapter.FriendStoryViewHolder.getTimeTextView(holder).setText(message.getShowTime());

        StoryItemEntity storyItemEntity = message.getStoryItemEntity();
        if (storyItemEntity != null) {
            MessageAdapter.FriendStoryViewHolder.getStoryImageView(holder).setVisibility(View.VISIBLE);
            MessageAdapter.FriendStoryViewHolder.getStoryImageView(holder).setSourceUrl(storyItemEntity.getPictureUrl()).loadImage();
        } else {
            MessageAdapter.FriendStoryViewHolder.getStoryImageView(holder).setVisibility(View.GONE);
        }
    }

    /**
     * Own feed share. It mirrors bindMyStoryMessage but reads getFeedMsgItemEntity and its feed
     * picture.
     */
    private void bindMyFeed(MessageAdapter.MyFeedViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);

        FeedMsgItemEntity feedMsgItemEntity = message.getFeedMsgItemEntity();

        MessageAdapter.MyFeedViewHolder.getDescriptionTextView(holder).setText(message.getText());
        MessageAdapter.MyFeedViewHolder.getTimeTextView(holder).setText(message.getShowTime());

        // As with stories, a null entity hides the image, and the visible branch restores it on
        // reuse.
        if (feedMsgItemEntity != null) {
            MessageAdapter.MyFeedViewHolder.getFeedImageView(holder).setVisibility(View.VISIBLE);
            MessageAdapter.MyFeedViewHolder.getFeedImageView(holder).setSourceUrl(feedMsgItemEntity.getFeedPic()).loadImage();
        } else {
            MessageAdapter.MyFeedViewHolder.getFeedImageView(holder).setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(message.getTime())) {
            MessageAdapter.MyFeedViewHolder.getAlreadyReadTextView(holder).setVisibility(View.GONE);
        } else {
            MessageAdapter.MyFeedViewHolder.getAlreadyReadTextView(holder).setVisibility(currentTime > Long.parseLong(message.getTime()) ? 0 : 8);
        }
    }

    /**
     * Partner feed share: avatar, text, time and the feed picture when one is present.
     */
    private void bindFriendFeed(MessageAdapter.FriendFeedViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);

        FeedMsgItemEntity feedMsgItemEntity = message.getFeedMsgItemEntity();

        MessageAdapter.FriendFeedViewHolder.getProfileImageView(holder).setSourceUrl(partnerPhotoUrl).loadImage();
        MessageAdapter.FriendFeedViewHolder.getDescriptionTextView(holder).setText(message.getText());
        MessageAdapter.FriendFeedViewHolder.getTimeTextView(holder).setText(message.getShowTime());

        if (feedMsgItemEntity != null) {
            MessageAdapter.FriendFeedViewHolder.getFeedImageView(holder).setVisibility(View.VISIBLE);
            MessageAdapter.FriendFeedViewHolder.getFeedImageView(holder).setSourceUrl(feedMsgItemEntity.getFeedPic()).loadImage();
        } else {
            MessageAdapter.FriendFeedViewHolder.getFeedImageView(holder).setVisibility(View.GONE);
        }
    }

    /**
     * Partner photo row for types 6 and 9. Type 6 shows the first replace item's image and reports
     * that item when tapped; type 9 shows the sent photo and reports a message tap.
     */
    private void bindFriendPhoto(FriendPhotoViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);

        FriendPhotoViewHolder.getProfileImageView(holder).setSourceUrl(partnerPhotoUrl).loadImage();

        List<ReplaceItemEntity> replaceItemList = message.getReplaceList();

        if (message.getType() == 6) {
            // Only the first replace item is used. Further items in the list have no effect on
            // this row.
            if (replaceItemList != null && !replaceItemList.isEmpty()) {
                ReplaceItemEntity replaceItemEntity = replaceItemList.get(0);
                FriendPhotoViewHolder.getPhotoImageView(holder).setSourceUrl(replaceItemEntity.getImage()).loadImage();

                // The lambda captures position, the messages index, so onReplaceWordClicked
                // receives a messages index from this row.
                holder.photoImageView.setOnClickListener(view -> {
                    onReplaceWordClicked(replaceItemList, position, view);
                });
            } else {
                // Clears a listener left by an earlier bind of this reused holder. The image URL
                // is not changed in this branch.
                holder.photoImageView.setOnClickListener(null);
            }
        } else {
            // Type 9 loads getSendPhotoUrl and reports taps through onSendPhotoClicked with the
            // captured messages index.
            FriendPhotoViewHolder.getPhotoImageView(holder).setSourceUrl(message.getSendPhotoUrl()).loadImage();

            holder.photoImageView.setOnClickListener(view -> {
                onSendPhotoClicked(position, view);
            });
        }

        FriendPhotoViewHolder.getTimeTextView(holder).setText(message.getShowTime());
    }

    /**
     * Own photo row for types 6 and 9 alike. It always loads the sent photo URL and uses
     * bindMyMessage's read marker rules and resend view.
     */
    private void bindMyPhoto(MessageAdapter.MyPhotoViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        MessageItemEntity message = (MessageItemEntity) messages.get(position);

        MyPhotoViewHolder.getPhotoImageView(holder).setSourceUrl(message.getSendPhotoUrl()).loadImage();

        String nowString = context.getString(R.string.selledor_tstring00000438);

        if (StringUtils.isSameIgnoreCase(message.getShowTime(), nowString) || StringUtils.isEmpty(message.getTime())) {
            MyPhotoViewHolder.getAlreadyReadView(holder).setVisibility(View.GONE);
        } else {
            MyPhotoViewHolder.getAlreadyReadView(holder).setVisibility(currentTime > Long.parseLong(message.getTime()) ? 0 : 8);
        }

        MyPhotoViewHolder.getTimeTextView(holder).setText(message.getShowTime());
        MyPhotoViewHolder.getResendMessageView(holder).setVisibility(message.isResendMessage() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Binds the profile footer. profile is non-null here because code 14 is only returned when
     * profile != null.
     */
    private void bindProfile(MessageAdapter.ProfileViewHolder holder) {
        Context context = holder.itemView.getContext();

        // Example: city Paris and age 30 give "Paris, 30".
        String cityAge = profile.getCity() + ", " + profile.getAge();

        // The nickname is padded with a space on each side, replaces ## in the template, and is
        // then searched for so that the span covers exactly it. Example: nickname Ann gives " Ann
        // " of length 5; if it is found at index 4, the span runs from 4 to 9.
        String nickName = " " + profile.getNickName() + " ";
        String prompt = context.getString(R.string.selledor_tstring00000680).replace("##", nickName);

        int start = prompt.indexOf(nickName);
        int end = nickName.length() + start;

        SpannableString boldStr = new SpannableString(prompt);

        // If the padded nickname is not found, start is -1 and the title is shown without the
        // black span.
        if (start >= 0 && end >= 0 && end > start) {
            boldStr.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A real auth type of 1 adds the icon_real drawable after the info text and hides
        // realAuthTextView. Any other value drops the icon and shows that view.
        boolean isRealAuth = profile.getRealAuthType() == 1;

        // In this template ## is replaced with a line break.
        String matchPromptSubTitle = context.getString(R.string.selledor_tstring00001904).replace("##", "\n");

        MessageAdapter.ProfileViewHolder.getPhotoImageView(holder).setSourceUrl(partnerPhotoUrl).loadImage();
        MessageAdapter.ProfileViewHolder.getInfoTextView(holder).setText(cityAge);
        // The arguments are the left, top, right and bottom drawable ids, where 0 means no
        // drawable, so only the right side can hold an icon.
        MessageAdapter.ProfileViewHolder.getInfoTextView(holder).setCompoundDrawablesWithIntrinsicBounds(0, 0, (isRealAuth ? R.drawable.icon_real : 0), 0);
        MessageAdapter.ProfileViewHolder.getDescriptionTextView(holder).setText(profile.getDescription());

        // The title and subtitle share the single isShowMatchInfo switch; 0 is VISIBLE and 8 is
        // GONE.
        MessageAdapter.ProfileViewHolder.getMatchPromptTitleTextView(holder).setVisibility(profile.isShowMatchInfo() ? 0 : 8);
        MessageAdapter.ProfileViewHolder.getMatchPromptTitleTextView(holder).setText(boldStr);

        MessageAdapter.ProfileViewHolder.getMatchPromptSubTitleTextView(holder).setVisibility(profile.isShowMatchInfo() ? 0 : 8);
        MessageAdapter.ProfileViewHolder.getMatchPromptSubTitleTextView(holder).setText(matchPromptSubTitle);

        MessageAdapter.ProfileViewHolder.getRealAuthTextView(holder).setVisibility(isRealAuth ? 8 : 0);
        // The tree view is shown only when getTreeIcon() returns 1.
        MessageAdapter.ProfileViewHolder.getTreeView(holder).setVisibility(profile.getTreeIcon() == 1 ? 0 : 8);

        // Tag chips are rebuilt from hobbies on every bind. A null or empty list hides the tag
        // layout.
        if (hobbies != null && !hobbies.isEmpty()) {

            // Removing the old children first keeps a rebind from stacking a second set of chips
            // in the reused FlexboxLayout.
            MessageAdapter.ProfileViewHolder.getTagLayout(holder).removeAllViews();

            // hobbies is stored as a raw List, so this unchecked cast requires every element to be
            // a HobbyEntity; any other element throws ClassCastException when the loop reads it.
            for (HobbyEntity hobby : (List<HobbyEntity>) hobbies) {
                int textColor = ContextCompat.getColor(context, R.color.colorNewGrey1);
                int drawable = R.drawable.bg_new_grey4_round20;

                // Display type 3 switches a chip to white text on the green rounded background.
                // Every other type keeps grey text on the grey background.
                if (hobby.getDisplayType() == 3) {
                    textColor = ContextCompat.getColor(context, R.color.colorWhite1);
                    drawable = R.drawable.bg_green1_round25;
                }

                // Each chip gets 12 dp of padding left and right and 4 dp top and bottom,
                // converted for this context.
                int horizontalPadding = DisplayUtil.dpToPx(context, 12);
                int verticalPadding = DisplayUtil.dpToPx(context, 4);

                TextView hobbyTagTextView = new TextView(context);
                hobbyTagTextView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                hobbyTagTextView.setTextColor(textColor);
                hobbyTagTextView.setBackgroundResource(drawable);
                hobbyTagTextView.setText(hobby.getHobbyWord());

                MessageAdapter.ProfileViewHolder.getTagLayout(holder).addView(hobbyTagTextView);
                // Visibility is set inside the loop, so the layout becomes visible as soon as the
                // first chip is added.
                MessageAdapter.ProfileViewHolder.getTagLayout(holder).setVisibility(View.VISIBLE);
            }
        } else {
            MessageAdapter.ProfileViewHolder.getTagLayout(holder).setVisibility(View.GONE);
        }
    }

    /**
     * The notification prompt title replaces ## in its template with the partner nickname. profile
     * must be non-null, which code 19 guarantees.
     */
    private void bindEnableNotification(MessageAdapter.EnableNotificationViewHolder holder) {
        Context context = holder.itemView.getContext();

        String prompt = context.getString(R.string.selledor_tstring00002068)
                .replace("##", profile.getNickName());

        MessageAdapter.EnableNotificationViewHolder.getTitleTextView(holder).setText(prompt);
    }

    /**
     * Binds a type 8 dating card: shared properties, description and time, then one of two halves
     * chosen by whether myMemberId matches the poster.
     */
    private void bindDatingDetail(DatingDetailViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);
        // The message is kept on the holder so that a later tap on touchView can pass it to
        // onDatingDetailClicked.
        holder.setMessage(message);

        // getDating() is dereferenced with no null check, so type 8 messages must carry dating
        // data.
        MessageDatingEntity datingEntity = message.getDating();

        // A missing type or period yields an empty name, which drops that part from the properties
        // text.
        String dateType = datingEntity.getType() != null ? datingEntity.getType().getName() : "";
        String datePeriod = datingEntity.getPeriod() != null ? datingEntity.getPeriod().getName() : "";

        // Example: city Paris, type Dinner and period Weekend give "#Paris", a newline, then
        // "#Dinner #Weekend". With no type the second line is "#Weekend". The city tag is always
        // added.
        String properties = "#" + datingEntity.getCity()
                + "\n"
                + (StringUtils.isNotEmpty(dateType) ? "#" + dateType + " " : "")
                + (StringUtils.isNotEmpty(datePeriod) ? "#" + datePeriod : "");

        DatingDetailViewHolder.getPropertiesTextView(holder).setText(properties);
        DatingDetailViewHolder.getDatingDescTextView(holder).setText(datingEntity.getDescription());
        DatingDetailViewHolder.getTimeTextView(holder).setText(message.getShowTime());

        // equalsIgnoreCase is called on myMemberId, so it must be non-null here. For the poster's
        // own card, the name, realAuth icon and photo come from profile, and the own half is
        // shown.
        if (myMemberId.equalsIgnoreCase(message.getPosterMemberId())) {
            DatingDetailViewHolder.getNameTextView(holder).setText(profile.getNickName() + ", " + profile.getAge());
            DatingDetailViewHolder.getNameTextView(holder).setCompoundDrawablesWithIntrinsicBounds(0, 0, (profile.getRealAuthType() == 1) ? R.drawable.icon_real : 0, 0);

            DatingDetailViewHolder.getMyMessageLayout(holder).setVisibility(View.VISIBLE);
            DatingDetailViewHolder.getFriendMessageLayout(holder).setVisibility(View.GONE);

            // The photo uses profile.getPicMiniUrl(), not partnerPhotoUrl.
            DatingDetailViewHolder.getPersonPhotoView(holder).setSourceUrl(profile.getPicMiniUrl()).loadImage();

            bindDatingMyInfo(holder, message);
        } else {

            // For a card posted by the other member, the name and photo come from the signed-in
            // account's init data. getInitEntity() must return non-null, as its age and photo are
            // read directly.
            InitEntity initEntity = AccountManager.getInstance().getInitEntity();
            PhotoEntity photoEntity = initEntity.getPhotoEntity();

            String imageUrl = "";

            // Photo choice: the first picture URL if it is non-empty, else the first default
            // picture URL if that is non-empty, else an empty URL.
            if (photoEntity != null) {
                List<PictureEntity> pictureEntityList = photoEntity.getPictureEntities();
                List<PictureEntity> defaultPictureEntityList = photoEntity.getDefaultPictureEntities();

                if (pictureEntityList != null && !pictureEntityList.isEmpty() && !StringUtils.isEmpty(pictureEntityList.get(0).getUrl())) {
                    imageUrl = pictureEntityList.get(0).getUrl();
                } else if (defaultPictureEntityList != null && !defaultPictureEntityList.isEmpty() && !StringUtils.isEmpty(defaultPictureEntityList.get(0).getUrl())) {
                    imageUrl = defaultPictureEntityList.get(0).getUrl();
                }
            }

            // The name line joins AccountManager's getExtra() and the init entity's age with a
            // comma and a space.
            String text = AccountManager.getInstance().getExtra() + ", " + initEntity.getAge();

            DatingDetailViewHolder.getNameTextView(holder).setText(text);

            DatingDetailViewHolder.getMyMessageLayout(holder).setVisibility(View.GONE);
            DatingDetailViewHolder.getFriendMessageLayout(holder).setVisibility(View.VISIBLE);

            DatingDetailViewHolder.getPersonPhotoView(holder).setSourceUrl(imageUrl).loadImage();

            // Only this branch fills the partner half, including its spans.
            bindDatingReplaceText(holder, message);
        }
    }

    /**
     * Fills the partner half of a dating card: avatar, tag, text with replace word spans, and
     * time.
     */
    private void bindDatingReplaceText(DatingDetailViewHolder holder, MessageItemEntity message) {
        DatingDetailViewHolder.getFriendProfileView(holder).setSourceUrl(partnerPhotoUrl).loadImage();

        if (StringUtils.isEmpty(message.getTextTag())) {
            DatingDetailViewHolder.getFriendTagLineView(holder).setVisibility(View.GONE);
            DatingDetailViewHolder.getFriendTagTextView(holder).setVisibility(View.GONE);
        } else {
            DatingDetailViewHolder.getFriendTagLineView(holder).setVisibility(View.VISIBLE);
            DatingDetailViewHolder.getFriendTagTextView(holder).setVisibility(View.VISIBLE);
            DatingDetailViewHolder.getFriendTagTextView(holder).setText(message.getTextTag());
        }

        // The span rules match bindFriendMessage: only the first occurrence of each word is
        // linked, and words that are absent or empty are skipped.
        if (ListUtils.isNotEmpty(message.getReplaceList())) {

            SpannableString spannableString = new SpannableString(message.getText());

            for (ReplaceItemEntity replaceItem : message.getReplaceList()) {

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The position is read when the span is tapped, not captured at bind time
                        // as in bindFriendMessage.
                        listener.onReplaceWordClicked(replaceItem, holder.getLayoutPosition());
                    }
                };

                int start = message.getText().indexOf(replaceItem.getWord());
                int end = replaceItem.getWord().length() + start;

                if (start >= 0 && end >= 0 && end > start) {
                    spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                DatingDetailViewHolder.getFriendMessageTextView(holder).setMovementMethod(LinkMovementMethod.getInstance());
                DatingDetailViewHolder.getFriendMessageTextView(holder).setText(spannableString);
            }

        } else {
            DatingDetailViewHolder.getFriendMessageTextView(holder).setText(message.getText());
        }

        DatingDetailViewHolder.getFriendTimeTextView(holder).setText(message.getShowTime());
    }

    /**
     * Fills the own half of a dating card with text, read marker and time, using bindMyMessage's
     * nowString and parse rules.
     */
    private void bindDatingMyInfo(DatingDetailViewHolder holder, MessageItemEntity message) {
        if (StringUtils.isEmpty(message.getTextTag())) {
            DatingDetailViewHolder.getFriendTagLineView(holder).setVisibility(View.GONE);
            DatingDetailViewHolder.getFriendTagTextView(holder).setVisibility(View.GONE);
        } else {
            DatingDetailViewHolder.getFriendTagLineView(holder).setVisibility(View.VISIBLE);
            DatingDetailViewHolder.getFriendTagTextView(holder).setVisibility(View.VISIBLE);
            DatingDetailViewHolder.getFriendTagTextView(holder).setText(message.getTextTag());
        }

        DatingDetailViewHolder.getMyMessageTextView(holder).setText(message.getText());
        holder.myMessageTextView.requestLayout();

        String nowString = holder.itemView.getContext().getString(R.string.selledor_tstring00000438);

        // getShowTime() is dereferenced directly here, so it must be non-null for own dating
        // cards.
        if (message.getShowTime().equalsIgnoreCase(nowString)
                || StringUtils.isEmpty(message.getTime())) {
            DatingDetailViewHolder.getMyAlreadyReadView(holder).setVisibility(View.GONE);
        } else {
            DatingDetailViewHolder.getMyAlreadyReadView(holder).setVisibility(currentTime > Long.parseLong(message.getTime()) ? View.VISIBLE : View.GONE);
        }

        DatingDetailViewHolder.getMyTimeTextView(holder).setText(message.getShowTime());
    }

    /**
     * Date separator row: only the show time is displayed.
     */
    private void bindDate(MessageAdapter.DateViewHolder holder, int position) {
        MessageItemEntity message = (MessageItemEntity) messages.get(position);
        MessageAdapter.DateViewHolder.getDateTextView(holder).setText(message.getShowTime());
    }

    /**
     * Binds the close prompt row. The suggestion area is shown only to VIP members with a
     * non-empty fastGreetQuestions list, and the countdown text was already set when the holder
     * was created.
     */
    private void bindPromptButtons(ClosePromptViewHolder holder) {
        boolean isVip = AccountManager.getInstance().isVip();
        boolean showAi = isVip && ListUtils.isNotEmpty(fastGreetQuestions);
        int visibility = showAi ? View.VISIBLE : View.GONE;

        ClosePromptViewHolder.getAiMsgViewGroup(holder).setVisibility(visibility);
        ClosePromptViewHolder.getChangeTextView(holder).setVisibility(visibility);
        ClosePromptViewHolder.getPromptView(holder).setVisibility(visibility);

        // For VIP members, the current suggestion index comes from the text view's tag. A rebind
        // of the same holder therefore keeps the greeting the user cycled to, while a fresh holder
        // starts at 0.
        if (isVip) {
            Object tag = ClosePromptViewHolder.getAiMsgTextView(holder).getTag();
            Integer current = tag != null ? (int) ClosePromptViewHolder.getAiMsgTextView(holder).getTag() : 0;

            // The index is passed to ListUtils.getOrNull. A null result leaves the text and
            // listeners as they were.
            FastGreetQuestionMessageEntity entity = (FastGreetQuestionMessageEntity) ListUtils.getOrNull(fastGreetQuestions, current);

            if (entity != null) {
                ClosePromptViewHolder.getAiMsgTextView(holder).setText(entity.getMessage());
                ClosePromptViewHolder.getAiMsgTextView(holder).setTag(current);
                // Listeners are attached only after an entity was found, so the list was non-empty
                // when the change handler was set up.
                ClosePromptViewHolder.getChangeTextView(holder).setOnClickListener((view) -> this.onPromptChangeClicked(holder, view));
                // The send listener captures the entity chosen at this bind.
                ClosePromptViewHolder.getSendTextView(holder).setOnClickListener((view) -> this.onFastGreetSendClicked(entity, view));
            }
        }
    }

    /**
     * Reports a type 9 photo tap with the messages index captured at bind. The view argument is
     * unused.
     */
    private void onSendPhotoClicked(int position, View view) {
        listener.onMessageItemClicked(position);
    }

    /**
     * Forwards only the first replace item, the same one whose image bindFriendPhoto shows.
     */
    private void onReplaceWordClicked(List<ReplaceItemEntity> replaceItemLIst, int position, View view) {
        listener.onReplaceWordClicked(replaceItemLIst.get(0), position);
    }

    // Shows the next suggested greeting, wrapping around at the end of the list.
    private void onPromptChangeClicked(ClosePromptViewHolder holder, View view) {
        Object tag = ClosePromptViewHolder.getAiMsgTextView(holder).getTag();
        // Example: 3 questions and tag 2 give (2 + 1) % 3 = 0, wrapping back to the first; a null
        // tag gives 0 % 3 = 0. An empty list at tap time would throw ArithmeticException here.
        int next = (tag == null ? 0 : ((Integer) tag) + 1) % fastGreetQuestions.size();

        FastGreetQuestionMessageEntity entity = (FastGreetQuestionMessageEntity) ListUtils.getOrNull(fastGreetQuestions, next);

        if (entity != null) {
            // The stored index is what bindPromptButtons reads at the next bind of this holder.
            ClosePromptViewHolder.getAiMsgTextView(holder).setTag(next);
            ClosePromptViewHolder.getAiMsgTextView(holder).setText(entity.getMessage());
        }
    }

    private void onFastGreetSendClicked(FastGreetQuestionMessageEntity entity, View view) {
        this.listener.onFastGreetSelected(entity);
    }

    /**
     * Holder for code 99 with nothing to bind. It is static because it needs no adapter state.
     */
    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        private LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Retry footer for code 100. Its retry text reports taps through onRetryLoadingClicked, with
     * no row index.
     */
    public class RetryLoadingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RetryLoadingViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.adapterRetryLoading_retryLoadingTextView).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.adapterRetryLoading_retryLoadingTextView) {
                listener.onRetryLoadingClicked();
            }
        }
    }

    /**
     * Date separator holder. It is static because it reads nothing from the adapter.
     */
    private static class DateViewHolder extends RecyclerView.ViewHolder {

        private final TextView dateTextView;

        private DateViewHolder(View itemView) {
            super(itemView);
            dateTextView = (TextView) itemView.findViewById(R.id.adapterMessageDateItem_dateTextView);
        }

        private static TextView getDateTextView(MessageAdapter.DateViewHolder holder) {
            return holder.dateTextView;
        }
    }

    /**
     * Dating card holder. Its layout embeds the own and partner message bubbles, so it looks them
     * up with the my-message and friend-message item ids.
     */
    private class DatingDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View touchView;
        private final TextView timeTextView;
        private final TextView propertiesTextView;
        private final TextView datingDescTextView;

        private final TextView nameTextView;
        private final FrescoImageView personPhotoView;

        private final View myMessageLayout;
        private final TextView myMessageTextView;
        private final View myAlreadyReadView;
        private final TextView myTimeTextView;

        private final View friendMessageLayout;
        private final FrescoImageView friendProfileView;
        private final TextView friendTagTextView;
        private final View friendTagLineView;
        private final TextView friendMessageTextView;
        private final TextView friendTimeTextView;

        /**
         * Set by bindDatingDetail on each bind and read by onClick for the detail callback.
         */
        private MessageItemEntity message;

        private DatingDetailViewHolder(View itemView) {
            super(itemView);

            touchView = itemView.findViewById(R.id.adapterMessageDatingDetail_touchView);
            touchView.setOnClickListener(this);

            timeTextView = itemView.findViewById(R.id.adapterMessageDatingDetail_timeTextView);
            propertiesTextView = itemView.findViewById(R.id.adapterMessageDatingDetail_propertiesTextView);
            datingDescTextView = itemView.findViewById(R.id.adapterMessageDatingDetail_datingDescTextView);

            nameTextView = itemView.findViewById(R.id.adapterMessageDatingDetail_nameTextView);
            personPhotoView = itemView.findViewById(R.id.adapterMessageDatingDetail_personPhotoImageView);
            // Rounded 10 dp corners and a pressed overlay are set once here. Binds only change the
            // URL.
            personPhotoView.setCornerRadius(DisplayUtil.dpToPx(itemView.getContext(), 10))
                    .setPressedOverlayResource(R.drawable.button_transparent_black_round10);

            myMessageLayout = itemView.findViewById(R.id.adapterMessageDatingDetail_myMessageLayout);
            // The own bubble's tag, tag line and resend button are hidden once here, and no dating
            // bind shows them again.
            View tagTextView = itemView.findViewById(R.id.adapterMessageMyMessageItem_tagTextView);
            tagTextView.setVisibility(View.GONE);

            View tagLineView = itemView.findViewById(R.id.adapterMessageMyMessageItem_tagLineView);
            tagLineView.setVisibility(View.GONE);

            myMessageTextView = itemView.findViewById(R.id.adapterMessageMyMessageItem_messageTextView);
            myAlreadyReadView = itemView.findViewById(R.id.adapterMessageMyMessageItem_alreadyReadTextView);
            myTimeTextView = itemView.findViewById(R.id.adapterMessageMyMessageItem_timeTextView);

            View resendButton = itemView.findViewById(R.id.adapterMessageMyMessageItem_resendButton);
            resendButton.setVisibility(View.GONE);

            friendMessageLayout = itemView.findViewById(R.id.adapterMessageDatingDetail_friendMessageLayout);

            friendProfileView = itemView.findViewById(R.id.adapterMessageFriendMessageItem_profileImageView);
            friendProfileView.setCircle(true).setPressedOverlayResource(R.drawable.button_transparent_black_circle);
            friendProfileView.setLegacyVisibilityHandlingEnabled(true);
            // Taps on the partner avatar go through this holder's onClick.
            friendProfileView.setOnClickListener(this);

            friendTagTextView = itemView.findViewById(R.id.adapterMessageFriendMessageItem_tagTextView);
            // The partner tag views start hidden. The dating binds toggle them for each message.
            friendTagTextView.setVisibility(View.GONE);

            friendTagLineView = itemView.findViewById(R.id.adapterMessageFriendMessageItem_tagLineView);
            friendTagLineView.setVisibility(View.GONE);

            friendMessageTextView = itemView.findViewById(R.id.adapterMessageFriendMessageItem_messageTextView);
            friendTimeTextView = itemView.findViewById(R.id.adapterMessageFriendMessageItem_timeTextView);
        }


        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Unlike the other holders, this onClick checks listener for null before each
            // callback.
            if (id == R.id.adapterMessageDatingDetail_touchView && listener != null) {
                listener.onDatingDetailClicked(getMessage());
            } else if (id == R.id.adapterMessageFriendMessageItem_profileImageView && listener != null) {
                listener.onMessageFriendProfileImageViewClick(friendProfileView);
            }
        }

        private static TextView getTimeTextView(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.timeTextView;
        }

        public static TextView getDatingDescTextView(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.datingDescTextView;
        }

        public static TextView getPropertiesTextView(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.propertiesTextView;
        }

        public static TextView getNameTextView(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.nameTextView;
        }

        public static FrescoImageView getPersonPhotoView(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.personPhotoView;
        }

        public static View getMyAlreadyReadView(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.myAlreadyReadView;
        }

        public static TextView getMyTimeTextView(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.myTimeTextView;
        }

        public static TextView getMyMessageTextView(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.myMessageTextView;
        }

        public static FrescoImageView getFriendProfileView(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.friendProfileView;
        }

        public static TextView getFriendTagTextView(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.friendTagTextView;
        }

        public static View getFriendTagLineView(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.friendTagLineView;
        }

        public static TextView getFriendMessageTextView(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.friendMessageTextView;
        }

        public static TextView getFriendTimeTextView(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.friendTimeTextView;
        }

        private static View getMyMessageLayout(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.myMessageLayout;
        }

        private static View getFriendMessageLayout(MessageAdapter.DatingDetailViewHolder holder) {
            return holder.friendMessageLayout;
        }

        public MessageItemEntity getMessage() {
            return message;
        }

        public void setMessage(MessageItemEntity message) {
            this.message = message;
        }
    }

    /**
     * Close prompt holder. Its countdown text is computed once, in the constructor, from
     * closeTime.
     */
    private class ClosePromptViewHolder extends RecyclerView.ViewHolder {

        private final TextView changeTextView;
        private final View aiMsgViewGroup;
        private final View promptView;
        private final TextView sendTextView;
        private final TextView aiMsgTextView;

        private ClosePromptViewHolder(View itemView) {
            super(itemView);

            Context context = itemView.getContext();

            changeTextView = itemView.findViewById(R.id.adapterCloseMessagePrompt_changeTextView);
            aiMsgViewGroup = itemView.findViewById(R.id.adapterCloseMessagePrompt_aiMsgViewGroup);
            promptView = itemView.findViewById(R.id.adapterCloseMessagePrompt_promptTextView);
            sendTextView = itemView.findViewById(R.id.adapterCloseMessagePrompt_sendTextView);
            aiMsgTextView = itemView.findViewById(R.id.adapterCloseMessagePrompt_aiMsgTextView);

            // closeTime is multiplied by 1000 before TimeUtils.daysUntil. Because this runs only
            // at creation, a later setCloseTime does not change the text of a holder that already
            // exists.
            long closeDateUtc = closeTime * 1000L;
            int daysToClose = TimeUtils.daysUntil(closeDateUtc);

            // The day count is capped at 7 before it replaces ##. Example: 10 days give 7, and 3
            // days give 3.
            String text = context.getString(R.string.selledor_tstring00002202)
                    .replace("##", String.valueOf(Math.min(daysToClose, 7)));
            TextView textView = itemView.findViewById(R.id.adapterCloseMessagePrompt_textView);
            textView.setText(text);
        }

        private static TextView getAiMsgTextView(MessageAdapter.ClosePromptViewHolder holder) {
            return holder.aiMsgTextView;
        }

        private static View getAiMsgViewGroup(MessageAdapter.ClosePromptViewHolder holder) {
            return holder.aiMsgViewGroup;
        }

        private static TextView getChangeTextView(MessageAdapter.ClosePromptViewHolder holder) {
            return holder.changeTextView;
        }

        private static View getPromptView(MessageAdapter.ClosePromptViewHolder holder) {
            return holder.promptView;
        }

        private static TextView getSendTextView(MessageAdapter.ClosePromptViewHolder holder) {
            return holder.sendTextView;
        }
    }

    /**
     * Ice breaker holder with a single description view. It is static because it needs no adapter
     * state.
     */
    private static class IceBreakerViewHolder extends RecyclerView.ViewHolder {

        private final TextView descriptionTextView;

        private IceBreakerViewHolder(View itemView) {
            super(itemView);
            descriptionTextView = itemView.findViewById(R.id.adapterIceBreaker_descriptionTextView);
        }

        private static TextView getDescriptionTextView(IceBreakerViewHolder holder) {
            return holder.descriptionTextView;
        }
    }

    /**
     * Notification prompt holder. The close view and the enable view each map to their own
     * listener callback.
     */
    private class EnableNotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView titleTextView;

        private EnableNotificationViewHolder(View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.adapterMessageEnableNotification_titleTextView);
            itemView.findViewById(R.id.adapterMessageEnableNotification_closeView).setOnClickListener(this);
            itemView.findViewById(R.id.adapterMessageEnableNotification_enableView).setOnClickListener(this);
        }

        private static TextView getTitleTextView(MessageAdapter.EnableNotificationViewHolder holder) {
            return holder.titleTextView;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.adapterMessageEnableNotification_closeView) {
                listener.onNotificationPromptClosed();
            } else if (view.getId() == R.id.adapterMessageEnableNotification_enableView) {
                listener.onEnableNotificationClicked();
            }
        }
    }

    /**
     * Feed taps report the messages index: getLayoutPosition less the close prompt row when it is
     * shown.
     */
    private class FriendFeedViewHolder extends RecyclerView.ViewHolder {

        private final FrescoImageView profileImageView;
        private final FrescoImageView feedImageView;
        private final TextView descriptionTextView;
        private final TextView timeTextView;

        public FriendFeedViewHolder(View itemView) {
            super(itemView);

            profileImageView = itemView.findViewById(R.id.adapterFriendFeedItem_profileFrescoImageView);
            // Circle crop and a pressed overlay are configured once. Binds only change the avatar
            // URL.
            profileImageView.setCircle(true).setPressedOverlayResource(R.drawable.button_transparent_black_circle);
            feedImageView = itemView.findViewById(R.id.adapterFriendFeedItem_feedImageView);
            feedImageView.setCornerRadius(DisplayUtil.dpToPx(itemView.getContext(), 12));
            descriptionTextView = itemView.findViewById(R.id.adapterFriendFeedItem_descriptionTextView);
            timeTextView = itemView.findViewById(R.id.adapterFriendFeedItem_timeTextView);

            // Avatar taps pass the avatar view itself to onMessageFriendProfileImageViewClick.
            profileImageView.setOnClickListener(view -> {
                listener.onMessageFriendProfileImageViewClick(profileImageView);
            });

            // setPressedOverlayResource returns the view, so the tap handler is attached in the
            // same chain.
            feedImageView
                    .setPressedOverlayResource(R.drawable.button_transparent_black_round12)
                    .setOnClickListener(v -> {
                        onFeedClicked(v);
                    });
        }

        private void onFeedClicked(View v) {
            // Example: with the close prompt shown, a tap on row 4 reports messages index 3.
            listener.onMessageItemClicked(getLayoutPosition() - (closeTime > 0 ? 1 : 0));
        }

        private static FrescoImageView getProfileImageView(MessageAdapter.FriendFeedViewHolder holder) {
            return holder.profileImageView;
        }

        private static FrescoImageView getFeedImageView(MessageAdapter.FriendFeedViewHolder holder) {
            return holder.feedImageView;
        }

        private static TextView getDescriptionTextView(MessageAdapter.FriendFeedViewHolder holder) {
            return holder.descriptionTextView;
        }

        private static TextView getTimeTextView(MessageAdapter.FriendFeedViewHolder holder) {
            return holder.timeTextView;
        }
    }

    /**
     * Feed taps report the messages index, not the row position.
     */
    private class MyFeedViewHolder extends RecyclerView.ViewHolder {

        private final FrescoImageView feedImageView;
        private final TextView alreadyReadTextView;
        private final TextView descriptionTextView;
        private final TextView timeTextView;

        /**
         * Own feed rows have no avatar, so the feed image is the only view with a tap handler.
         */
        public MyFeedViewHolder(View itemView) {
            super(itemView);

            alreadyReadTextView = itemView.findViewById(R.id.adapterMyFeedItem_alreadyReadTextView);

            feedImageView = itemView.findViewById(R.id.adapterMyFeedItem_feedImageView);
            feedImageView.setCornerRadius(DisplayUtil.dpToPx(itemView.getContext(), 12));

            descriptionTextView = itemView.findViewById(R.id.adapterMyFeedItem_descriptionTextView);
            timeTextView = itemView.findViewById(R.id.adapterMyFeedItem_timeTextView);

            feedImageView
                    .setPressedOverlayResource(R.drawable.button_transparent_black_round12)
                    .setOnClickListener(v -> {
                        listener.onMessageItemClicked(getLayoutPosition() - (closeTime > 0 ? 1 : 0));
                    });

        }


        private static TextView getAlreadyReadTextView(MessageAdapter.MyFeedViewHolder holder) {
            return holder.alreadyReadTextView;
        }

        private static FrescoImageView getFeedImageView(MessageAdapter.MyFeedViewHolder holder) {
            return holder.feedImageView;
        }

        private static TextView getDescriptionTextView(MessageAdapter.MyFeedViewHolder holder) {
            return holder.descriptionTextView;
        }

        private static TextView getTimeTextView(MessageAdapter.MyFeedViewHolder holder) {
            return holder.timeTextView;
        }
    }

    /**
     * Story taps report the messages index, not the row position.
     */
    private class FriendStoryViewHolder extends RecyclerView.ViewHolder {

        private final FrescoImageView profileImageView;
        private final FrescoImageView storyImageView;
        private final TextView descriptionTextView;
        private final TextView timeTextView;

        /**
         * Wired like FriendFeedViewHolder, with the story image in place of the feed image.
         */
        public FriendStoryViewHolder(View itemView) {
            super(itemView);

            profileImageView = itemView.findViewById(R.id.adapterFriendStoryItem_profileFrescoImageView);
            profileImageView.setCircle(true).setPressedOverlayResource(R.drawable.button_transparent_black_circle);
            storyImageView = itemView.findViewById(R.id.adapterFriendStoryItem_storyImageView);
            storyImageView.setCornerRadius(DisplayUtil.dpToPx(itemView.getContext(), 12));
            descriptionTextView = itemView.findViewById(R.id.adapterFriendStoryItem_descriptionTextView);
            timeTextView = itemView.findViewById(R.id.adapterFriendStoryItem_timeTextView);

            profileImageView.setOnClickListener(view -> {
                listener.onMessageFriendProfileImageViewClick(profileImageView);
            });

            storyImageView
                    .setPressedOverlayResource(R.drawable.button_transparent_black_round12)
                    .setOnClickListener(v -> {
                        onStoryClicked(v);
                    });
        }

        private void onStoryClicked(View v) {
            listener.onMessageItemClicked(getLayoutPosition() - (closeTime > 0 ? 1 : 0));
        }

        private static FrescoImageView getProfileImageView(MessageAdapter.FriendStoryViewHolder holder) {
            return holder.profileImageView;
        }

        private static FrescoImageView getStoryImageView(MessageAdapter.FriendStoryViewHolder holder) {
            return holder.storyImageView;
        }

        private static TextView getDescriptionTextView(MessageAdapter.FriendStoryViewHolder holder) {
            return holder.descriptionTextView;
        }

        private static TextView getTimeTextView(MessageAdapter.FriendStoryViewHolder holder) {
            return holder.timeTextView;
        }
    }

    /**
     * Story taps report the messages index, not the row position.
     */
    private class MyStoryViewHolder extends RecyclerView.ViewHolder {

        private final FrescoImageView storyImageView;
        private final TextView descriptionTextView;
        private final TextView timeTextView;
        private final TextView alreadyReadTextView;

        /**
         * Only the story image gets a tap handler. The read state view is set during bind.
         */
        public MyStoryViewHolder(View itemView) {
            super(itemView);

            storyImageView = itemView.findViewById(R.id.adapterMyStoryItem_storyImageView);
            storyImageView.setCornerRadius(DisplayUtil.dpToPx(itemView.getContext(), 12));
            descriptionTextView = itemView.findViewById(R.id.adapterMyStoryItem_descriptionTextView);
            timeTextView = itemView.findViewById(R.id.adapterMyStoryItem_timeTextView);
            alreadyReadTextView = itemView.findViewById(R.id.adapterMyStoryItem_alreadyReadTextView);

            storyImageView
                    .setPressedOverlayResource(R.drawable.button_transparent_black_round12)
                    .setOnClickListener(v -> {
                        listener.onMessageItemClicked(getLayoutPosition() - (closeTime > 0 ? 1 : 0));
                    });

        }

        private static TextView getAlreadyReadTextView(MessageAdapter.MyStoryViewHolder holder) {
            return holder.alreadyReadTextView;
        }

        private static FrescoImageView getStoryImageView(MessageAdapter.MyStoryViewHolder holder) {
            return holder.storyImageView;
        }

        private static TextView getDescriptionTextView(MessageAdapter.MyStoryViewHolder holder) {
            return holder.descriptionTextView;
        }

        private static TextView getTimeTextView(MessageAdapter.MyStoryViewHolder holder) {
            return holder.timeTextView;
        }
    }

    /**
     * The avatar is the only view wired to onClick, so every onClick reports a profile tap.
     */
    private class FriendPhotoGetGoodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final FrescoImageView photoImageView;
        private final FrescoImageView profileImageView;
        private final TextView timeTextView;
        private final TextView tagTextView;

        private FriendPhotoGetGoodViewHolder(View view) {
            super(view);
            float radius = DisplayUtil.dpToPx(view.getContext(), 12);

            profileImageView = itemView.findViewById(R.id.adapterMessageFriendPhotoGetGoodItem_profileImageView);
            profileImageView.setCircle(true)
                    .setPressedOverlayResource(R.drawable.button_transparent_black_circle);
            profileImageView.setLegacyVisibilityHandlingEnabled(true);
            profileImageView.setOnClickListener(this);

            photoImageView = itemView.findViewById(R.id.adapterMessageFriendPhotoGetGoodItem_photoImageView);
            // The 12 dp radius goes to the first two corner arguments and 0 to the last two.
            photoImageView.setCornerRadii(radius, radius, 0, 0);

            tagTextView = itemView.findViewById(R.id.adapterMessageFriendPhotoGetGoodItem_tagTextView);
            timeTextView = itemView.findViewById(R.id.adapterMessageFriendPhotoGetGoodItem_timeTextView);
        }

        private static FrescoImageView getPhotoImageView(MessageAdapter.FriendPhotoGetGoodViewHolder holder) {
            return holder.photoImageView;
        }

        private static TextView getTimeTextView(MessageAdapter.FriendPhotoGetGoodViewHolder holder) {
            return holder.timeTextView;
        }

        private static FrescoImageView getProfileImageView(MessageAdapter.FriendPhotoGetGoodViewHolder holder) {
            return holder.profileImageView;
        }

        private static TextView getTagTextView(MessageAdapter.FriendPhotoGetGoodViewHolder holder) {
            return holder.tagTextView;
        }

        @Override
        public void onClick(View view) {
            listener.onMessageFriendProfileImageViewClick(profileImageView);
        }
    }

    /**
     * Own liked-photo holder with no click handling.
     */
    private class MyPhotoGetGoodViewHolder extends RecyclerView.ViewHolder {

        private final FrescoImageView photoImageView;
        private final TextView timeTextView;
        private final View alreadyReadView;
        private final TextView tagTextView;

        private MyPhotoGetGoodViewHolder(View view) {
            super(view);
            float radius = DisplayUtil.dpToPx(view.getContext(), 12);

            photoImageView = itemView.findViewById(R.id.adapterMessageMyPhotoGetGoodItem_photoImageView);
            photoImageView.setCornerRadii(radius, radius, 0, 0);
            tagTextView = itemView.findViewById(R.id.adapterMessageMyPhotoGetGoodItem_tagTextView);
            alreadyReadView = itemView.findViewById(R.id.adapterMessageMyPhotoGetGoodItem_alreadyReadTextView);
            timeTextView = itemView.findViewById(R.id.adapterMessageMyPhotoGetGoodItem_timeTextView);
        }

        private static FrescoImageView getPhotoImageView(MessageAdapter.MyPhotoGetGoodViewHolder holder) {
            return holder.photoImageView;
        }

        private static TextView getTagTextView(MessageAdapter.MyPhotoGetGoodViewHolder holder) {
            return holder.tagTextView;
        }

        private static TextView getTimeTextView(MessageAdapter.MyPhotoGetGoodViewHolder holder) {
            return holder.timeTextView;
        }

        private static View getAlreadyReadView(MessageAdapter.MyPhotoGetGoodViewHolder holder) {
            return holder.alreadyReadView;
        }
    }

    /**
     * The whole row and the avatar both use onClick, but only the avatar id triggers a callback,
     * so taps elsewhere on the row do nothing.
     */
    private class FriendQuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final FrescoImageView profileImageView;
        private final TextView tagTextView;
        private final TextView questionTextView;
        private final TextView answerTextView;
        private final TextView timeTextView;

        private FriendQuestionViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            profileImageView = itemView.findViewById(R.id.adapterMessageFriendQuestionItem_profileImageView);
            profileImageView.setCircle(true).setPressedOverlayResource(R.drawable.button_transparent_black_circle);
            profileImageView.setLegacyVisibilityHandlingEnabled(true);

            tagTextView = itemView.findViewById(R.id.adapterMessageFriendQuestionItem_tagTextView);
            questionTextView = itemView.findViewById(R.id.adapterMessageFriendQuestionItem_questionTextView);
            answerTextView = itemView.findViewById(R.id.adapterMessageFriendQuestionItem_answerTextView);
            timeTextView = itemView.findViewById(R.id.adapterMessageFriendQuestionItem_timeTextView);
            profileImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.adapterMessageFriendQuestionItem_profileImageView) {
                listener.onMessageFriendProfileImageViewClick(profileImageView);
            }
        }

        private static FrescoImageView getProfileImageView(MessageAdapter.FriendQuestionViewHolder holder) {
            return holder.profileImageView;
        }

        private static TextView getTagTextView(MessageAdapter.FriendQuestionViewHolder holder) {
            return holder.tagTextView;
        }

        private static TextView getQuestionTextView(MessageAdapter.FriendQuestionViewHolder holder) {
            return holder.questionTextView;
        }

        private static TextView getAnswerTextView(MessageAdapter.FriendQuestionViewHolder holder) {
            return holder.answerTextView;
        }

        private static TextView getTimeTextView(MessageAdapter.FriendQuestionViewHolder holder) {
            return holder.timeTextView;
        }
    }

    /**
     * Own question holder with no click handling.
     */
    private class MyQuestionViewHolder extends RecyclerView.ViewHolder {

        private final TextView tagTextView;
        private final TextView questionTextView;
        private final TextView answerTextView;
        private final View alreadyReadView;
        private final TextView timeTextView;

        private MyQuestionViewHolder(View itemView) {
            super(itemView);

            tagTextView = itemView.findViewById(R.id.adapterMessageMyQuestionItem_tagTextView);
            questionTextView = itemView.findViewById(R.id.adapterMessageMyQuestionItem_questionTextView);
            answerTextView = itemView.findViewById(R.id.adapterMessageMyQuestionItem_answerTextView);
            alreadyReadView = itemView.findViewById(R.id.adapterMessageMyQuestionItem_alreadyReadTextView);
            timeTextView = itemView.findViewById(R.id.adapterMessageMyQuestionItem_timeTextView);
        }

        private static TextView getTagTextView(MessageAdapter.MyQuestionViewHolder holder) {
            return holder.tagTextView;
        }

        private static TextView getQuestionTextView(MessageAdapter.MyQuestionViewHolder holder) {
            return holder.questionTextView;
        }

        private static TextView getAnswerTextView(MessageAdapter.MyQuestionViewHolder holder) {
            return holder.answerTextView;
        }

        private static View getAlreadyReadView(MessageAdapter.MyQuestionViewHolder holder) {
            return holder.alreadyReadView;
        }

        private static TextView getTimeTextView(MessageAdapter.MyQuestionViewHolder holder) {
            return holder.timeTextView;
        }
    }

    /**
     * The row, avatar and unblock button share onClick. The row's own id matches neither branch.
     */
    private class FriendQuestionBlockViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final FrescoImageView profileImageView;
        private final TextView tagTextView;
        private final TextView questionTextView;
        private final View unblockButton;
        private final TextView timeTextView;

        private FriendQuestionBlockViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            profileImageView = itemView.findViewById(R.id.adapterMessageFriendQuestionBlockItem_profileImageView);
            profileImageView.setCircle(true).setPressedOverlayResource(R.drawable.button_transparent_black_circle);
            profileImageView.setLegacyVisibilityHandlingEnabled(true);

            tagTextView = itemView.findViewById(R.id.adapterMessageFriendQuestionBlockItem_tagTextView);
            questionTextView = itemView.findViewById(R.id.adapterMessageFriendQuestionBlockItem_questionTextView);

            unblockButton = itemView.findViewById(R.id.adapterMessageFriendQuestionBlockItem_unBlockButton);
            unblockButton.setOnClickListener(this);

            timeTextView = itemView.findViewById(R.id.adapterMessageFriendQuestionBlockItem_timeTextView);

            profileImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();

            if (viewId == R.id.adapterMessageFriendQuestionBlockItem_profileImageView) {
                listener.onMessageFriendProfileImageViewClick(profileImageView);
            } else if (viewId == R.id.adapterMessageFriendQuestionBlockItem_unBlockButton) {
                listener.onUnblockClicked();
            }
        }

        private static FrescoImageView getProfileImageView(MessageAdapter.FriendQuestionBlockViewHolder holder) {
            return holder.profileImageView;
        }

        private static TextView getTagTextView(MessageAdapter.FriendQuestionBlockViewHolder holder) {
            return holder.tagTextView;
        }

        private static TextView getQuestionTextView(MessageAdapter.FriendQuestionBlockViewHolder holder) {
            return holder.questionTextView;
        }

        private static TextView getTimeTextView(MessageAdapter.FriendQuestionBlockViewHolder holder) {
            return holder.timeTextView;
        }
    }

    /**
     * Same click wiring as FriendQuestionBlockViewHolder, plus a tag line view that
     * bindFriendBlock toggles.
     */
    private class FriendBlockViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final FrescoImageView profileImageView;
        private final TextView tagTextView;
        private final View tagLineView;
        private final TextView timeTextView;

        public FriendBlockViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            profileImageView = itemView.findViewById(R.id.adapterMessageFriendBlockItem_profileImageView);
            profileImageView.setCircle(true).setPressedOverlayResource(R.drawable.button_transparent_black_circle);
            profileImageView.setLegacyVisibilityHandlingEnabled(true);

            tagTextView = itemView.findViewById(R.id.adapterMessageFriendBlockItem_tagTextView);
            tagLineView = itemView.findViewById(R.id.adapterMessageFriendBlockItem_tagLineView);
            timeTextView = itemView.findViewById(R.id.adapterMessageFriendBlockItem_timeTextView);

            View unblockButton = itemView.findViewById(R.id.adapterMessageFriendBlockItem_unBlockButton);
            unblockButton.setOnClickListener(this);

            profileImageView.setOnClickListener(this);
        }

        private static FrescoImageView getProfileImageView(MessageAdapter.FriendBlockViewHolder holder) {
            return holder.profileImageView;
        }

        private static TextView getTagTextView(MessageAdapter.FriendBlockViewHolder holder) {
            return holder.tagTextView;
        }

        private static View getTagLineView(MessageAdapter.FriendBlockViewHolder holder) {
            return holder.tagLineView;
        }

        private static TextView getTimeTextView(MessageAdapter.FriendBlockViewHolder holder) {
            return holder.timeTextView;
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();

            if (viewId == R.id.adapterMessageFriendBlockItem_profileImageView) {
                listener.onMessageFriendProfileImageViewClick(profileImageView);
            } else if (viewId == R.id.adapterMessageFriendBlockItem_unBlockButton) {
                listener.onUnblockClicked();
            }
        }
    }

    /**
     * Row and avatar share onClick, and only the avatar id reports. Replace word spans are wired
     * in bindFriendMessage.
     */
    private class FriendMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final FrescoImageView profileImageView;
        private final TextView tagTextView;
        private final View tagLineView;
        private final TextView messageTextView;
        private final TextView timeTextView;

        private FriendMessageViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            profileImageView = itemView.findViewById(R.id.adapterMessageFriendMessageItem_profileImageView);
            profileImageView.setCircle(true).setPressedOverlayResource(R.drawable.button_transparent_black_circle);
            profileImageView.setLegacyVisibilityHandlingEnabled(true);

            tagTextView = itemView.findViewById(R.id.adapterMessageFriendMessageItem_tagTextView);
            tagLineView = itemView.findViewById(R.id.adapterMessageFriendMessageItem_tagLineView);

            messageTextView = itemView.findViewById(R.id.adapterMessageFriendMessageItem_messageTextView);

            timeTextView = itemView.findViewById(R.id.adapterMessageFriendMessageItem_timeTextView);

            profileImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.adapterMessageFriendMessageItem_profileImageView) {
                listener.onMessageFriendProfileImageViewClick(profileImageView);
            }
        }

        private static TextView getTimeTextView(MessageAdapter.FriendMessageViewHolder holder) {
            return holder.timeTextView;
        }

        private static FrescoImageView getProfileImageView(MessageAdapter.FriendMessageViewHolder holder) {
            return holder.profileImageView;
        }

        private static TextView getTagTextView(MessageAdapter.FriendMessageViewHolder holder) {
            return holder.tagTextView;
        }

        private static View getTagLineView(MessageAdapter.FriendMessageViewHolder holder) {
            return holder.tagLineView;
        }

        private static TextView getMessageTextView(MessageAdapter.FriendMessageViewHolder holder) {
            return holder.messageTextView;
        }
    }

    /**
     * Resend reports the messages index, not the row position.
     */
    private class MyMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tagTextView;
        private final View tagLineView;
        private final TextView messageTextView;
        private final View alreadyReadView;
        private final TextView timeTextView;
        private final View resendButton;

        /**
         * Only the resend button is clickable on an own text row.
         */
        private MyMessageViewHolder(View itemView) {
            super(itemView);

            tagTextView = itemView.findViewById(R.id.adapterMessageMyMessageItem_tagTextView);
            tagLineView = itemView.findViewById(R.id.adapterMessageMyMessageItem_tagLineView);

            messageTextView = itemView.findViewById(R.id.adapterMessageMyMessageItem_messageTextView);
            alreadyReadView = itemView.findViewById(R.id.adapterMessageMyMessageItem_alreadyReadTextView);
            timeTextView = itemView.findViewById(R.id.adapterMessageMyMessageItem_timeTextView);

            resendButton = itemView.findViewById(R.id.adapterMessageMyMessageItem_resendButton);
            resendButton.setOnClickListener(this);
        }

        private static TextView getTagTextView(MessageAdapter.MyMessageViewHolder holder) {
            return holder.tagTextView;
        }

        private static View getTagLineView(MessageAdapter.MyMessageViewHolder holder) {
            return holder.tagLineView;
        }

        private static TextView getMessageTextView(MessageAdapter.MyMessageViewHolder holder) {
            return holder.messageTextView;
        }

        private static View getAlreadyReadView(MessageAdapter.MyMessageViewHolder holder) {
            return holder.alreadyReadView;
        }

        private static TextView getTimeTextView(MessageAdapter.MyMessageViewHolder holder) {
            return holder.timeTextView;
        }

        private static View getResendButton(MessageAdapter.MyMessageViewHolder holder) {
            return holder.resendButton;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.adapterMessageMyMessageItem_resendButton) {
                // Example: with the close prompt shown, a resend tap on row 5 calls
                // onResendTextClicked(4).
                listener.onResendTextClicked(getLayoutPosition() - (closeTime > 0 ? 1 : 0));
            }
        }
    }

    /**
     * Resend reports the messages index, not the row position.
     */
    private class MyStickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View alreadyReadView;
        private final TextView timeTextView;
        private final FrescoImageView stickerImageView;
        private final View resendButton;

        /**
         * Only the resend button is clickable. The sticker's size is set at each bind.
         */
        private MyStickerViewHolder(View itemView) {
            super(itemView);

            alreadyReadView = itemView.findViewById(R.id.adapterMessageMyStickerItem_alreadyReadTextView);
            timeTextView = itemView.findViewById(R.id.adapterMessageMyStickerItem_timeTextView);
            stickerImageView = itemView.findViewById(R.id.adapterMessageMyStickerItem_stickerImageView);
            resendButton = itemView.findViewById(R.id.adapterMessageMyStickerItem_resendButton);
            resendButton.setOnClickListener(this);
        }

        private static View getAlreadyReadView(MessageAdapter.MyStickerViewHolder holder) {
            return holder.alreadyReadView;
        }

        private static TextView getTimeTextView(MessageAdapter.MyStickerViewHolder holder) {
            return holder.timeTextView;
        }

        private static FrescoImageView getStickerImageView(MessageAdapter.MyStickerViewHolder holder) {
            return holder.stickerImageView;
        }

        private static View getResendButton(MessageAdapter.MyStickerViewHolder holder) {
            return holder.resendButton;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.adapterMessageMyStickerItem_resendButton) {
                listener.onResendStickerClicked(getLayoutPosition() - (closeTime > 0 ? 1 : 0));
            }
        }
    }

    /**
     * Only the avatar is given this listener, so onClick reports a profile tap without checking
     * the id.
     */
    private class FriendStickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView timeTextView;
        private final FrescoImageView stickerImageView;
        private final FrescoImageView profileImageView;

        private FriendStickerViewHolder(View itemView) {
            super(itemView);

            timeTextView = itemView.findViewById(R.id.adapterMessageFriendStickerItem_timeTextView);
            stickerImageView = itemView.findViewById(R.id.adapterMessageFriendStickerItem_stickerImageView);
            profileImageView = itemView.findViewById(R.id.adapterMessageFriendStickerItem_profileImageView);
            profileImageView.setCircle(true).setPressedOverlayResource(R.drawable.button_transparent_black_circle);
            profileImageView.setLegacyVisibilityHandlingEnabled(true);
            profileImageView.setOnClickListener(this);
        }

        private static TextView getTimeTextView(MessageAdapter.FriendStickerViewHolder holder) {
            return holder.timeTextView;
        }

        private static FrescoImageView getStickerImageView(MessageAdapter.FriendStickerViewHolder holder) {
            return holder.stickerImageView;
        }

        private static FrescoImageView getProfileImageView(MessageAdapter.FriendStickerViewHolder holder) {
            return holder.profileImageView;
        }

        @Override
        public void onClick(View v) {
            listener.onMessageFriendProfileImageViewClick(profileImageView);
        }
    }

    /**
     * Both the photo and the resend view route through onClick, and each reports the messages
     * index.
     */
    private class MyPhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View resendMessageView;
        private final TextView alreadyReadView;
        private final TextView timeTextView;
        private final FrescoImageView photoImageView;

        /**
         * The photo and the resend view are both wired to onClick, which tells them apart by id.
         */
        private MyPhotoViewHolder(View itemView) {
            super(itemView);

            resendMessageView = itemView.findViewById(R.id.adapterMyMessagePhotoItem_resendMessageImageView);
            resendMessageView.setOnClickListener(this);

            alreadyReadView = itemView.findViewById(R.id.adapterMyMessagePhotoItem_alreadyReadTextView);
            timeTextView = itemView.findViewById(R.id.adapterMyMessagePhotoItem_timeTextView);
            photoImageView = itemView.findViewById(R.id.adapterMyMessagePhotoItem_messagePhotoFrescoImageView);
            // Rounded 12 dp corners, a pressed overlay and a failure drawable are configured once,
            // so binds only change the URL.
            photoImageView.setRoundedCorners(true).setCornerRadius(DisplayUtil.dpToPx(itemView.getContext(), 12)).setPressedOverlayResource(R.drawable.button_transparent_black_round12).setFailureImage(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_load_photo_error));
            photoImageView.setOnClickListener(this);
        }

        private static TextView getAlreadyReadView(MessageAdapter.MyPhotoViewHolder holder) {
            return holder.alreadyReadView;
        }

        private static TextView getTimeTextView(MessageAdapter.MyPhotoViewHolder holder) {
            return holder.timeTextView;
        }

        private static FrescoImageView getPhotoImageView(MessageAdapter.MyPhotoViewHolder holder) {
            return holder.photoImageView;
        }

        private static View getResendMessageView(MessageAdapter.MyPhotoViewHolder holder) {
            return holder.resendMessageView;
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.adapterMyMessagePhotoItem_messagePhotoFrescoImageView:
                    // Example: with the close prompt shown, a photo tap on row 2 reports messages
                    // index 1.
                    listener.onMessageItemClicked(getLayoutPosition() - (closeTime > 0 ? 1 : 0));
                    break;
                case R.id.adapterMyMessagePhotoItem_resendMessageImageView:
                    listener.onResendPhotoClicked(getLayoutPosition() - (closeTime > 0 ? 1 : 0));
                    break;
            }
        }
    }

    /**
     * The photo's tap handler is set at each bind in bindFriendPhoto because it depends on the
     * message type. This onClick handles only the avatar.
     */
    private class FriendPhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final FrescoImageView profileImageView;
        private final TextView timeTextView;
        private final FrescoImageView photoImageView;

        private FriendPhotoViewHolder(View itemView) {
            super(itemView);

            profileImageView = itemView.findViewById(R.id.adapterFriendMessagePhotoItem_profileFrescoImageView);
            profileImageView.setCircle(true).setPressedOverlayResource(R.drawable.button_transparent_black_circle);
            profileImageView.setLegacyVisibilityHandlingEnabled(true);
            profileImageView.setOnClickListener(this);

            timeTextView = itemView.findViewById(R.id.adapterFriendMessagePhotoItem_timeTextView);
            photoImageView = itemView.findViewById(R.id.adapterFriendMessagePhotoItem_messagePhotoFrescoImageView);
            photoImageView.setRoundedCorners(true).setCornerRadius(DisplayUtil.dpToPx(itemView.getContext(), 12)).setPressedOverlayResource(R.drawable.button_transparent_black_round12).setFailureImage(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_load_photo_error));
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.adapterFriendMessagePhotoItem_profileFrescoImageView) {
                listener.onMessageFriendProfileImageViewClick(profileImageView);
            }
        }

        private static TextView getTimeTextView(MessageAdapter.FriendPhotoViewHolder holder) {
            return holder.timeTextView;
        }

        private static FrescoImageView getPhotoImageView(MessageAdapter.FriendPhotoViewHolder holder) {
            return holder.photoImageView;
        }

        private static FrescoImageView getProfileImageView(MessageAdapter.FriendPhotoViewHolder holder) {
            return holder.profileImageView;
        }
    }

    /**
     * Profile footer holder. Only the photo has a listener, so every onClick is a profile tap.
     */
    private class ProfileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final FrescoImageView photoImageView;
        private final TextView infoTextView;
        private final TextView descriptionTextView;
        private final FlexboxLayout tagLayout;
        private final TextView realAuthTextView;
        private final View treeView;
        private final TextView matchPromptTitleTextView;
        private final TextView matchPromptSubTitleTextView;

        private ProfileViewHolder(View itemView) {
            super(itemView);

            photoImageView = itemView.findViewById(R.id.adapterMessageProfileItem_photoImageView);
            photoImageView.setCircle(true).setPressedOverlayResource(R.drawable.button_transparent_black_circle);
            photoImageView.setLegacyVisibilityHandlingEnabled(true);

            infoTextView = itemView.findViewById(R.id.adapterMessageProfileItem_infoTextView);
            descriptionTextView = itemView.findViewById(R.id.adapterMessageProfileItem_descriptionTextView);
            tagLayout = itemView.findViewById(R.id.adapterMessageProfileItem_tagViewGroup);
            realAuthTextView = itemView.findViewById(R.id.adapterMessageProfileItem_realAuthTextView);
            treeView = itemView.findViewById(R.id.adapterMessageProfileItem_treeImageView);
            matchPromptTitleTextView = itemView.findViewById(R.id.adapterMessageProfileItem_matchPromptTitleTextView);
            matchPromptSubTitleTextView = itemView.findViewById(R.id.adapterMessageProfileItem_matchPromptSubTitleTextView);

            photoImageView.setOnClickListener(this);
        }

        private static FrescoImageView getPhotoImageView(MessageAdapter.ProfileViewHolder holder) {
            return holder.photoImageView;
        }

        private static TextView getInfoTextView(MessageAdapter.ProfileViewHolder holder) {
            return holder.infoTextView;
        }

        private static TextView getDescriptionTextView(MessageAdapter.ProfileViewHolder holder) {
            return holder.descriptionTextView;
        }

        private static FlexboxLayout getTagLayout(MessageAdapter.ProfileViewHolder holder) {
            return holder.tagLayout;
        }

        private static TextView getRealAuthTextView(MessageAdapter.ProfileViewHolder holder) {
            return holder.realAuthTextView;
        }

        private static View getTreeView(MessageAdapter.ProfileViewHolder holder) {
            return holder.treeView;
        }

        private static TextView getMatchPromptTitleTextView(MessageAdapter.ProfileViewHolder holder) {
            return holder.matchPromptTitleTextView;
        }

        private static TextView getMatchPromptSubTitleTextView(MessageAdapter.ProfileViewHolder holder) {
            return holder.matchPromptSubTitleTextView;
        }

        @Override
        public void onClick(View view) {
            listener.onMessageFriendProfileImageViewClick(photoImageView);
        }
    }

    /**
     * Position arguments differ by source. Bind methods, item taps and resend taps pass the
     * messages index, already shifted past the close prompt row. The dating replace word tap
     * passes getLayoutPosition, which still counts the close prompt row when one is shown.
     */
    public interface MessageActionListener {

        /**
         * Called from the enable view of the notification prompt row.
         */
        void onEnableNotificationClicked();

        /**
         * Called from the close view of the notification prompt row.
         */
        void onNotificationPromptClosed();

        /**
         * Called from the retry text of the retry footer.
         */
        void onRetryLoadingClicked();

        /**
         * Receives messages indexes from taps on own and partner photos, stories and feeds.
         */
        void onMessageItemClicked(int position);

        /**
         * Receives the tapped view itself, from partner avatars, the dating card's partner avatar
         * and the profile footer photo.
         */
        void onMessageFriendProfileImageViewClick(View friendProfileImageView);

        /**
         * Receives the messages index of an own text message whose resend button was tapped.
         */
        void onResendTextClicked(int position);

        /**
         * Receives the tapped replace item, with a position from bindFriendMessage,
         * bindFriendPhoto or bindDatingReplaceText.
         */
        void onReplaceWordClicked(ReplaceItemEntity replaceItemEntity, int position);

        /**
         * Called from the unblock buttons of both kinds of blocked row.
         */
        void onUnblockClicked();

        /**
         * Receives the message stored on the dating holder at its last bind.
         */
        void onDatingDetailClicked(MessageItemEntity message);

        /**
         * Receives the messages index of an own photo whose resend view was tapped.
         */
        void onResendPhotoClicked(int position);

        /**
         * Receives the messages index of an own sticker whose resend button was tapped.
         */
        void onResendStickerClicked(int position);

        /**
         * Receives the greeting entity captured when the close prompt row was last bound.
         */
        void onFastGreetSelected(FastGreetQuestionMessageEntity fastGreetQuestionMessageEntity);
    }
}
