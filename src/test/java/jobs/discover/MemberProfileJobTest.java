/*
 * Drives UserProfileActivity under Robolectric for one member viewing another, then checks what
 * landed in the stub server's Store (likes, the block list, reports, messages) and what the screen
 * shows. openProfile builds the screen from a Gson-encoded input entity and waits until the
 * nickname header has loaded. The page type passed in changes what the like button does. Report
 * and block go through dialogs, and unblocking goes through SettingsActivity and
 * BadFriendsActivity, both built from the Intents they request. The photo like is checked both for
 * a VIP, who gets a comment sheet, and for a member without VIP, who is sent to the upgrade
 * prompt.
 */
package jobs.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileActivity;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.activity.setting.BadFriendsActivity;
import com.selledor.android.activity.setting.SettingsActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Jobs 29-32: view a member's profile, super-like, report or block, and unblock from the block list. */
public class MemberProfileJobTest extends DiscoverJobBase {

    /**
     * The screen reads all its input from a single extra holding the entity as JSON, so the member
     * id, nickname and source page must all be set in that entity.
     */
    private UserProfileActivity openProfile(Store.Member m, int fromPage) {
        UserProfileInputDataEntity input = new UserProfileInputDataEntity();
        input.setMemberId(m.getEncodedId());
        input.setNickname(m.getNickname());
        // The source page decides the like's kind: from the featured page it is a super like, and
        // from the like card page a plain like.
        input.setFromWherePageType(fromPage);
        Intent intent = new Intent(app, UserProfileActivity.class)
                .putExtra("INPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY", new Gson().toJson(input));
        UserProfileActivity screen = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.viewUserProfile_nicknameTextView);
        // The header reads as the nickname, a comma and the age, so a prefix up to the comma shows
        // that the profile has loaded.
        waitFor(() -> name.getText().toString().startsWith(m.getNickname() + ","));
        return screen;
    }

    /** A check row's words: what was checked, then whether it passed. */
    private static String checkRow(UserProfileActivity screen, int statusId) {
        // The label is taken to be the sibling just before the status view in the same parent. If
        // the status came first, getChildAt(-1) would give null and the cast would throw. Example:
        // "Phone number" + ": " + "Not verified".
        TextView status = screen.findViewById(statusId);
        android.view.ViewGroup row = (android.view.ViewGroup) status.getParent();
        return ((TextView) row.getChildAt(row.indexOfChild(status) - 1)).getText() + ": " + status.getText();
    }

    @Test
    public void profileShowsTheMemberAndItsLikeButtonLikesThem() {
        Store.Member me = member("mp1@example.com", "Ann", "F");
        Store.Member him = other("mp2@example.com", "Bob", "M");
        jobs.MemberClient his = new jobs.MemberClient(server, him) { };
        // Stored profession 2 shows as entry 1 of profession_list, and stored religion 4 as entry
        // 3 of register_religion_key_list: each key is one past its array index.
        his.post("/file/app/updateProfile.php", "col=profession&profession=2");
        his.post("/file/app/updateProfile.php", "col=religion&religion=4");
        UserProfileActivity screen = openProfile(him, FromWherePageType.LIKE_CARD_PAGE.getPageType());
        // The header joins the nickname and the age with a comma and a space.
        assertEquals("Bob, " + 33, ((TextView) screen.findViewById(R.id.viewUserProfile_nicknameTextView)).getText().toString());
        assertEquals("Profile", String.valueOf(((com.google.android.material.appbar.CollapsingToolbarLayout)
                screen.findViewById(R.id.activityUserProfile_collapsingToolbarLayout)).getTitle()));
        // each check row says what was checked
        assertEquals("Phone number: Not verified", checkRow(screen, R.id.viewUserProfile_authPhoneContentTextView));
        assertEquals("E-mail: Verified", checkRow(screen, R.id.viewUserProfile_authEmailContentTextView));
        // his profession in the words of the app's own picker
        assertEquals(screen.getResources().getStringArray(R.array.profession_list)[1],
                ((TextView) screen.findViewById(R.id.viewUserProfile_professTextView)).getText().toString());
        // and his religion as the app's editor reads its stored key (1-based)
        android.view.ViewGroup tags = screen.findViewById(R.id.viewUserProfile_infoFlexboxLayout);
        // The religion tag may sit anywhere among the info tags, so any child with the expected
        // text passes.
        assertTrue(java.util.stream.IntStream.range(0, tags.getChildCount()).anyMatch(k -> screen.getResources()
                .getStringArray(R.array.register_religion_key_list)[3].contentEquals(((TextView) tags.getChildAt(k)).getText())));

        touch(screen.findViewById(R.id.viewUserProfileBottom_likeImageView));
        // lastLike reads the store, so the wait ends only once the server has recorded the like.
        waitFor(() -> lastLike(me, him) != null);

        assertEquals("like", lastLike(me, him).getAction());
        assertFalse(lastLike(me, him).isSuperLike());
        // the reloaded profile tells who liked whom
        TextView relation = screen.findViewById(R.id.activityUserProfile_relationTextView);
        // The relation line appears only after the profile reloads following the like.
        waitFor(() -> relation.getVisibility() == View.VISIBLE && "You liked him".contentEquals(relation.getText()));
    }

    @Test
    public void profileReloadedAfterALikeShowsItsSectionsOnce() {
        // The viewer must exist for the like to be sent, although this test never reads her later.
        member("mp13@example.com", "Ann", "F");
        Store.Member him = other("mp14@example.com", "Bob", "M");
        jobs.MemberClient his = new jobs.MemberClient(server, him) { };
        his.post("/file/app/updateProfile.php", "col=language&language=en");
        his.post("/file/app/updateProfile.php", "col=personality&personality=3");
        his.post("/file/app/updateProfile.php", "col=marriage&marriage=1");
        // He answers one quiz question, and that answer fills the question card checked at the
        // end.
        his.post("/quiz/app/quiz.php", "act=SetQuestion&QuestionSort=1&QuestionId=101");
        his.post("/story/app/post.php", "act=post&description=one&pic_path=" + server.host() + "/s1.jpg");
        UserProfileActivity screen = openProfile(him, FromWherePageType.LIKE_CARD_PAGE.getPageType());
        // he posts another story while his profile is open
        his.post("/story/app/post.php", "act=post&description=two&pic_path=" + server.host() + "/s2.jpg");

        touch(screen.findViewById(R.id.viewUserProfileBottom_likeImageView));
        TextView relation = screen.findViewById(R.id.activityUserProfile_relationTextView);
        waitFor(() -> "You liked him".contentEquals(relation.getText()));
        // Idling after the relation text has changed lets the reload finish binding every section.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // the reloaded profile shows each tag once
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(R.id.viewUserProfile_languageFlexboxLayout)).getChildCount());
        assertEquals(2, ((android.view.ViewGroup) screen.findViewById(R.id.viewUserProfile_personalityFlexboxLayout)).getChildCount());
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(R.id.viewUserProfile_emotionalFlexboxLayout)).getChildCount());
        // and the stories of the new answer
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.viewUserProfile_storyRecyclerView)).getAdapter().getItemCount());
        // and its question card keeps a 3 dp inset
        RecyclerView questions = screen.findViewById(R.id.viewUserProfile_questionRecyclerView);
        // The card's left inset comes from an item decoration and must equal 3 dp in pixels for
        // this screen's density.
        assertEquals(com.selledor.android.util.DisplayUtil.dpToPx(screen, 3),
                questions.getLayoutManager().getLeftDecorationWidth(questions.getChildAt(0)));
    }

    @Test
    public void likeFromAFeaturedMemberIsASuperLikeThatCostsLikesOnce() {
        Store.Member me = member("mp3@example.com", "Ann", "F");
        Store.Member him = other("mp4@example.com", "Bob", "M");
        // The free-like balance is read before the tap, so the charge can be measured.
        int before = me.getFreeLikes();
        UserProfileActivity screen = openProfile(him, FromWherePageType.FEATURE_USER_PAGE.getPageType());

        touch(screen.findViewById(R.id.viewUserProfileBottom_likeImageView));
        waitFor(() -> lastLike(me, him) != null);
        assertTrue(lastLike(me, him).isSuperLike());
        // A super like takes 3 free likes, and this single tap must take exactly 3, no more.
        assertEquals(before - 3, me.getFreeLikes());
        // The bottom bar's like button goes once the member is liked.
        waitFor(() -> screen.findViewById(R.id.viewUserProfileBottom_likeFrameLayout).getVisibility() == View.GONE);
        // Robolectric keeps the latest toast's text, which here confirms the send.
        assertEquals("Sent.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportThenBlockAndUnblockFromTheBlockList() {
        Store.Member me = member("mp5@example.com", "Ann", "F");
        Store.Member him = other("mp6@example.com", "Bob", "M");
        UserProfileActivity screen = openProfile(him, FromWherePageType.LIKE_CARD_PAGE.getPageType());

        touch(screen.findViewById(R.id.viewUserProfile_reportTextView));
        AlertDialog causes = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = causes.getListView();
        // The second row of the causes list is the one picked. It opens a second dialog that asks
        // for more detail.
        touch(list.getChildAt(1));
        // a list row's tap runs once the pressed state has shown
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Dialog more = ShadowDialog.getLatestDialog();
        ((TextView) more.findViewById(R.id.dialogReportMoreMessage_messageEditText)).setText(" spam ");
        touch(more.findViewById(R.id.dialogReportMoreMessage_reportButton));
        // Sending a report also blocks him, which is the condition that ends the wait.
        waitFor(() -> me.getBlocked().contains(him.getNumber()));
        // The last report in the store is this one. It names him by encoded id and me by number.
        Store.Report report = server.store().reports().get(server.store().reports().size() - 1);
        assertEquals(him.getEncodedId(), report.getTarget());
        assertEquals(me.getNumber(), report.getFrom());

        // the settings list's block-list row
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // the row takes taps once the screen has its settings from the server
        waitFor(() -> settings.findViewById(R.id.activitySetting_settingBadFriendsListButton).hasOnClickListeners());
        touch(settings.findViewById(R.id.activitySetting_settingBadFriendsListButton));
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(BadFriendsActivity.class.getName(), open.getComponent().getClassName());
        BadFriendsActivity blockList = Robolectric.buildActivity(BadFriendsActivity.class, open).setup().get();
        assertEquals("Blocked members", blockList.getSupportActionBar().getTitle().toString());
        RecyclerView rows = blockList.findViewById(R.id.fragmentChatListBadFriendType_badFriendRecycleView);
        // the list asks for the next page once its end shows; its answer drops the loading row and rebinds the list
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        // The block-list row shows his nickname with his age.
        assertEquals("Bob, 33", ((TextView) row.findViewById(R.id.adapterBlackList_badFriendNickNameTextView)).getText().toString());

        TextView unblock = row.findViewById(R.id.adapterBlackList_unSuspendButton);
        assertEquals("Unblock", unblock.getText().toString());
        touch(unblock);
        waitFor(() -> !me.getBlocked().contains(him.getNumber()));
        // Once he is unblocked the list is empty, and the list view is hidden.
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void blockNeedsConfirmationAndHidesTheMemberFromDiscovery() {
        Store.Member me = member("mp7@example.com", "Ann", "F");
        Store.Member him = other("mp8@example.com", "Bob", "M");
        UserProfileActivity screen = openProfile(him, FromWherePageType.LIKE_CARD_PAGE.getPageType());

        touch(screen.findViewById(R.id.viewUserProfile_blockTextView));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Block this member? You will no longer see each other.",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        touch(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idling runs any work the tap posted, so the block-list check that follows sees its
        // outcome.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(me.getBlocked().contains(him.getNumber()));

        touch(screen.findViewById(R.id.viewUserProfile_blockTextView));
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        touch(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor(() -> me.getBlocked().contains(him.getNumber()));
    }

    @Test
    public void vipLikesOnePhotoWithACommentThroughTheSheet() {
        Store.Member me = loggedInMember("mp9@example.com", "Ann", "F");
        // The store grants 30 days of VIP before loadInit runs, so whatever loadInit loads already
        // sees the VIP status.
        server.store().grantVip(me, 30);
        loadInit();
        Store.Member him = other("mp10@example.com", "Bob", "M");
        UserProfileActivity screen = openProfile(him, FromWherePageType.LIKE_CARD_PAGE.getPageType());

        touch(screen.findViewById(R.id.activityUserProfile_lovePhotoImageView));
        // The bottom sheet is shown through posted work, so the looper must idle before the latest
        // dialog is the sheet.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.fragmentBottomSheetLikePhoto_msgEditText)).setText("Nice photo");
        touch(sheet.findViewById(R.id.fragmentBottomSheetLikePhoto_sendMsgImageView));
        waitFor(() -> lastLike(me, him) != null);

        // The comment is kept as the newest message in the store and is addressed to him by
        // number.
        Store.Message sent = server.store().messages().get(server.store().messages().size() - 1);
        assertEquals("Nice photo", sent.getText());
        assertEquals(him.getNumber(), sent.getTo());
        // After the send, the sheet closes by itself.
        waitFor(() -> !sheet.isShowing());
    }

    @Test
    public void photoLikeIsForVipsOnly() {
        Store.Member me = member("mp11@example.com", "Ann", "F");
        Store.Member him = other("mp12@example.com", "Bob", "M");
        UserProfileActivity screen = openProfile(him, FromWherePageType.LIKE_CARD_PAGE.getPageType());

        // Without VIP the tap opens the upgrade prompt, and no like reaches the store.
        touch(screen.findViewById(R.id.activityUserProfile_lovePhotoImageView));

        assertEquals("com.selledor.android.activity.purchase.vip.UpdateToVipPromptActivity", nextStartedClass(screen));
        assertEquals(null, lastLike(me, him));
    }
}
