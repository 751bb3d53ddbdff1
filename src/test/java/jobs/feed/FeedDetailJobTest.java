/*
 * Robolectric tests drive the feed detail screen against a stub server. Each test seeds members, a
 * feed and comments through the server's Store, logs a member in, and sets that member's VIP flag.
 * It then opens FeedDetailActivity on the feed id, taps views, and waits until the store or the
 * screen shows the result. The helpers find the reply bottom sheet among the activity's fragments,
 * type and send text in it, and locate the first nested reply under the comment "Thanks all". The
 * VIP flag and the session both live in the AccountManager singleton, and each test sets them
 * before opening the activity.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.feed.FeedDetailActivity;
import com.selledor.android.activity.feed.FeedLikeListActivity;
import com.selledor.android.activity.feed.FeedReplyBottomSheetDialogFragment;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import jobs.JobTestBase;
import stubserver.Store;

/** Job 45: open a feed, like it, comment, message its author; the author sees who liked it. */
public class FeedDetailJobTest extends JobTestBase {

    /**
     * The sheet counts only while it is added, so a fragment still held by the manager but already
     * removed counts as absent. This lets the waits below see the sheet both open and close.
     * Returns null when no sheet is showing.
     */
    private static FeedReplyBottomSheetDialogFragment sheet(FeedDetailActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FeedReplyBottomSheetDialogFragment && fragment.isAdded()) {
                return (FeedReplyBottomSheetDialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The sheet must already be open with a view, or the call throws a NullPointerException.
     * setText replaces any draft in the input before send is tapped.
     */
    private static void send(FeedDetailActivity activity, String text) {
        View view = sheet(activity).getView();
        ((EditText) view.findViewById(R.id.fragmentBottomSheetFeedReply_messageEditText)).setText(text);
        touch(view.findViewById(R.id.fragmentBottomSheetFeedReply_sendMessageButton));
    }

    /** The first reply shown under the author's comment "Thanks all", or null. */
    private static View replyRow(RecyclerView comments) {
        // rowWith finds the comment row by its text. Its child list is only read while shown, so a
        // null result means the replies are still collapsed.
        RecyclerView replies = Views.rowWith(comments, "Thanks all").findViewById(R.id.adapterFeedMsgItem_childMsgRecyclerView);
        return replies.isShown() ? Views.row(replies, 0) : null;
    }

    /**
     * Replaces the AccountManager init entity with a fresh one that carries only the VIP flag. The
     * tests pass 1 for a VIP member and 0 for a free member.
     */
    private static void vip(int vip) {
        InitEntity init = new InitEntity();
        init.setVip(vip);
        AccountManager.getInstance().setInitEntity(init);
    }

    /**
     * setup takes the activity through create, start and resume. The wait for "Poster", the name
     * every seeded author here shares, means the feed has loaded.
     */
    private FeedDetailActivity open(String feedId) {
        Intent intent = new Intent().putExtra("INPUT_STRING_FEED_ID", feedId);
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
        waitFor(() -> Views.shows(activity.getWindow().getDecorView(), "Poster"));
        return activity;
    }

    @Test
    public void vipLikesCommentsAndMessagesAndTheAuthorSeesTheLiker() throws InterruptedException {
        // Seeds a feed, the author's top comment, and Gina's reply to it, passing thanks as the
        // parent id. A null parent makes a top-level comment.
        Store.Member author = server.store().addMember("author45@example.com", "Poster", "F", "1996-01-01");
        String feedId = new Seed(server, author).feed("Harbour lights tonight");
        String thanks = new Seed(server, author).comment(feedId, null, "Thanks all");
        Store.Member guest = server.store().addMember("guest45@example.com", "Gina", "F", "1995-02-02");
        new Seed(server, guest).comment(feedId, thanks, "Was it cold");
        Store.Member me = loggedInMember("fan45@example.com", "Fanboy", "M");
        vip(1);

        FeedDetailActivity activity = open(feedId);
        assertTrue(Views.shows(activity.getWindow().getDecorView(), "Harbour lights tonight"));

        touch(activity.findViewById(R.id.activityFeedDetail_likeView));
        // Advances the main looper by 1100 ms of simulated time, so work posted with a delay after
        // the tap runs before the store is polled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> server.store().feedLikes().stream().anyMatch(l -> l.getFeedId().equals(feedId)));
        // The wait only finds some like on this feed; this checks that the like carries the
        // logged-in member's number.
        assertTrue(server.store().feedLikes().stream().anyMatch(l -> l.getFeedId().equals(feedId) && l.getMember() == me.getNumber()));

        touch(activity.findViewById(R.id.activityFeedDetail_messageView));
        // The sheet appears asynchronously, and both the fragment and its view must exist before
        // send can use them.
        waitFor(() -> sheet(activity) != null && sheet(activity).getView() != null);
        // an empty comment sends nothing and leaves no "Please wait" open
        send(activity, "");
        // Had the empty text started a send, a ProgressDialog would be the latest dialog shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        send(activity, "Lovely view");
        waitFor(() -> server.store().comments().stream().anyMatch(c -> c.getFeedId().equals(feedId)
                && c.getAuthor() == me.getNumber() && c.getText().equals("Lovely view")));
        // The comment list is looked up once and reused, since the rows are re-read through
        // rowWith at each step.
        RecyclerView comments = sheet(activity).getView().findViewById(R.id.fragmentBottomSheetFeedReply_msgRecyclerView);
        waitFor(() -> Views.lists(comments, "Lovely view"));

        // The author's comment has a reply: its row offers to show the replies, and each reply offers "Reply".
        View row = Views.rowWith(comments, "Thanks all");
        TextView open = row.findViewById(R.id.adapterFeedMsgItem_openChildMsgView);
        assertEquals("View replies", open.getText().toString());
        touch(open);
        waitFor(() -> replyRow(comments) != null);
        View reply = replyRow(comments);
        List<String> texts = Views.texts(reply);
        assertEquals(List.of("Gina", "Was it cold"), texts.subList(0, 2));
        assertEquals("Reply", texts.get(texts.size() - 1));
        Thread.sleep(600); // a finger's next tap, not a double tap (the sheet drops taps 500 ms apart by the wall clock)
        touch(reply.findViewById(R.id.adapterChildFeedMsgItem_replyTextView));
        // Tapping Reply on Gina's row targets her by name in the sheet's header.
        assertTrue(Views.shows(sheet(activity).getView(), "Replying to Gina"));
        EditText input = sheet(activity).getView().findViewById(R.id.fragmentBottomSheetFeedReply_messageEditText);
        input.append("Not at all");
        touch(sheet(activity).getView().findViewById(R.id.fragmentBottomSheetFeedReply_sendMessageButton));
        // The reply to Gina is stored with the top comment thanks as its parent, not Gina's
        // comment.
        waitFor(() -> server.store().comments().stream().anyMatch(c -> c.getParentId().equals(thanks)
                && c.getAuthor() == me.getNumber() && c.getText().equals("Not at all")));
        // the comment's own "Reply" answers the comment itself
        touch(Views.rowWith(comments, "Thanks all").findViewById(R.id.adapterFeedMsgItem_replyTextView));
        assertTrue(Views.shows(sheet(activity).getView(), "Replying to Poster"));

        // the back key closes the sheet
        View sheetWindow = sheet(activity).getDialog().getWindow().getDecorView();
        // A full press, down then up, goes to the sheet dialog's window, the same way a hardware
        // key would reach it.
        sheetWindow.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        sheetWindow.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        waitFor(() -> sheet(activity) == null);
        // The direct message button opens the same sheet, but text sent there lands in the store's
        // messages rather than its comments.
        touch(activity.findViewById(R.id.activityFeedDetail_directMessageView));
        waitFor(() -> sheet(activity) != null && sheet(activity).getView() != null);
        send(activity, "Where was this taken?");
        waitFor(() -> server.store().messages().stream().anyMatch(m -> "Where was this taken?".equals(m.getText())));

        // The author opens the post and the like count to see who liked it.
        AccountManager.getInstance().setLoginToken(server.store().openSession(author));
        AccountManager.getInstance().setMemberId(author.getEncodedId());
        AccountManager.getInstance().setMemberNumber(String.valueOf(author.getNumber()));
        FeedDetailActivity own = open(feedId);
        touch(own.findViewById(R.id.activityFeedDetail_likeCountTextView));
        // Robolectric records the started intent instead of launching it, so the test builds
        // FeedLikeListActivity from that intent itself.
        Intent likers = shadowOf(own).getNextStartedActivity();
        assertEquals(FeedLikeListActivity.class.getName(), likers.getComponent().getClassName());
        FeedLikeListActivity list = Robolectric.buildActivity(FeedLikeListActivity.class, likers).setup().get();
        RecyclerView rows = list.findViewById(R.id.activityFeedLikeList_customRecyclerView);
        // Fanboy is the member who liked the feed earlier in this test.
        waitFor(() -> Views.lists(rows, "Fanboy"));
    }

    @Test
    public void aTwoLineReplyIsSentWholeAndItsMentionOpensTheProfile() {
        // No other replies are seeded, so the first reply shown under "Thanks all" is the one this
        // test sends.
        Store.Member author = server.store().addMember("author45c@example.com", "Poster", "F", "1996-01-01");
        String feedId = new Seed(server, author).feed("Night market");
        String thanks = new Seed(server, author).comment(feedId, null, "Thanks all");
        loggedInMember("fan45c@example.com", "Fanboy", "M");
        vip(1);

        FeedDetailActivity activity = open(feedId);
        touch(activity.findViewById(R.id.activityFeedDetail_messageView));
        waitFor(() -> sheet(activity) != null && sheet(activity).getView() != null);
        RecyclerView comments = sheet(activity).getView().findViewById(R.id.fragmentBottomSheetFeedReply_msgRecyclerView);
        waitFor(() -> Views.lists(comments, "Thanks all"));
        touch(Views.rowWith(comments, "Thanks all").findViewById(R.id.adapterFeedMsgItem_replyTextView));
        EditText input = sheet(activity).getView().findViewById(R.id.fragmentBottomSheetFeedReply_messageEditText);
        // append, unlike the setText in send, keeps any text already in the input.
        input.append("Loved it\nSee you there");
        touch(sheet(activity).getView().findViewById(R.id.fragmentBottomSheetFeedReply_sendMessageButton));
        waitFor(() -> server.store().comments().stream().anyMatch(c -> c.getParentId().equals(thanks)));
        // The stored text must keep the newline, so a two-line reply is not cut at its first line.
        assertTrue(server.store().comments().stream().anyMatch(c -> c.getText().equals("Loved it\nSee you there")));

        // a finger taps "@Poster" at the start of the reply shown under the comment
        waitFor(() -> replyRow(comments) != null);
        TextView text = replyRow(comments).findViewById(R.id.adapterChildFeedMsgItem_msgTextView);
        android.text.Layout layout = text.getLayout();
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // x is the view's window left, plus its padding, plus the offset of character 2, which
        // lies inside "@Poster" at the start. For example, a view at 40 with padding 8 and
        // character 2 at 20 gives x = 68.
        float x = at[0] + text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(2);
        float y = at[1] + text.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up come 50 ms apart at the same point and go to the root view, so they reach
        // the reply text the way a finger's touches would.
        text.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        text.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Tapping the mention starts the profile screen.
        assertTrue(nextStartedClass(activity).endsWith("UserProfileActivity"));
    }

    @Test
    public void withoutVipTheMessageButtonOpensTheVipPromptAndNothingIsSent() {
        Store.Member author = server.store().addMember("author45b@example.com", "Poster", "F", "1996-01-01");
        String feedId = new Seed(server, author).feed("Quiet street");
        loggedInMember("free45@example.com", "Freeguy", "M");
        vip(0);

        FeedDetailActivity activity = open(feedId);
        touch(activity.findViewById(R.id.activityFeedDetail_messageView));
        // Without VIP the tap starts the VIP prompt instead of opening the sheet.
        assertTrue(nextStartedClass(activity).endsWith("UpdateToVipPromptActivity"));
        List<Store.Comment> comments = server.store().comments();
        // No comment for this feed reaches the store.
        assertTrue(comments.stream().noneMatch(c -> c.getFeedId().equals(feedId)));
    }
}
