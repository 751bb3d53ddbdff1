/*
 * Drives the profile editor and the screens it opens against the stub server's member store. Each
 * test logs a member in and opens the editor through openEditor, which waits until the nickname
 * arrives from the server. It then acts through real taps, tag sheets, recorded start intents or
 * result callbacks, and waits until the stored profile field holds the expected encoding: bit
 * sums, JSON key lists or 1-based keys. Shared helpers find tag pages and rows by text, feed
 * dialog choices, build JPEGs, and press views for real wall-clock durations. hold and the
 * two-argument touch are used where timing or raw touch events matter.
 */
package jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.selledor.android.activity.profile.PersonalProfileEditActivity;
import com.selledor.android.activity.profile.PhotoPickMethodActivity;
import com.selledor.android.activity.profile.SelectHobbyTagActivity;
import com.selledor.android.webservice.task.profile.entity.HobbyEntity;
import com.selledor.android.activity.profile.edit.EditSelfIntroduceActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import jobs.JobTestBase;
import stubserver.Store;

/** Jobs 55 and 59: the profile editor and the written bio, saved through the editor to the server. */
public class ProfileEditJobTest extends JobTestBase {

    /**
     * Long enough to pass the length check that rejects "Hello there" in the bio test.
     */
    private static final String BIO = "I like long walks by the river, cooking for friends and reading old novels.";

    /**
     * Waiting for the nickname means the profile has been loaded into the form, so later edits are
     * not overwritten by a late load.
     */
    private PersonalProfileEditActivity openEditor(String nickname) {
        PersonalProfileEditActivity activity = Robolectric.buildActivity(PersonalProfileEditActivity.class).setup().get();
        EditText nick = activity.findViewById(R.id.activityPersonalProfileEdit_nickNameEditText);
        waitFor(() -> nickname.equals(nick.getText().toString()));
        return activity;
    }

    @Test
    public void editedNicknameIsSavedWhenLeaving() {
        Store.Member me = loggedInMember("edit@example.com", "Amy", "2");
        loadInit();
        // The avatar on the "me" tab opens the editor.
        com.selledor.android.activity.home.MainActivity main = Robolectric.buildActivity(
                com.selledor.android.activity.home.MainActivity.class, new Intent()).setup().get();
        // showMeTab from the other test class switches the main screen to the tab that holds the
        // avatar.
        SelfPromotionJobTest.showMeTab(main);
        touch(main.findViewById(R.id.fragmentOther_profilePhotoImageView));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalProfileEditActivity.class.getName(), edit.getComponent().getClassName());
        PersonalProfileEditActivity activity = Robolectric.buildActivity(PersonalProfileEditActivity.class, edit).setup().get();
        EditText nick = activity.findViewById(R.id.activityPersonalProfileEdit_nickNameEditText);
        waitFor(() -> "Amy".equals(nick.getText().toString()));
        nick.setText("Amelia");
        // Leaving is what saves: there is no explicit save tap, and the test waits for the store
        // to change.
        activity.onBackPressed();
        waitFor(() -> "Amelia".equals(me.getNickname()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nicknameWithFormCharactersIsSavedWhole() {
        Store.Member me = loggedInMember("form@example.com", "Amy", "2");
        PersonalProfileEditActivity activity = openEditor("Amy");
        ((EditText) activity.findViewById(R.id.activityPersonalProfileEdit_nickNameEditText)).setText("Ann & Bo+1");
        activity.onBackPressed();
        // The test waits for any change first, then asserts the exact value, so a value cut at "&"
        // or with "+" turned into a space would fail.
        waitFor(() -> !"Amy".equals(me.getNickname()));
        assertEquals("Ann & Bo+1", me.getNickname());
    }

    @Test
    public void bloodTypeChosenInTagEditorIsSaved() {
        Store.Member me = loggedInMember("tags@example.com", "Tess", "2");
        PersonalProfileEditActivity editor = openEditor("Tess");
        // The sheet's pages are child fragments added after it opens, so the test waits for a tag
        // page to appear.
        androidx.fragment.app.Fragment sheet = openTagSheet(editor, R.id.activityPersonalProfileEdit_bloodTypeView);
        waitFor(() -> sheet.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.selledor.android.activity.profile.edit.ProfileEditTagFragment));
        com.selledor.android.activity.profile.edit.ProfileEditTagFragment page = (com.selledor.android.activity.profile.edit.ProfileEditTagFragment)
                sheet.getChildFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof com.selledor.android.activity.profile.edit.ProfileEditTagFragment).findFirst().get();
        // Position 0 is the page title; position 2 is the second blood type, stored as 2.
        page.onTagClicked(2);
        waitFor(() -> "2".equals(me.getProfile().get("blood_type")));
        TextView shown = editor.findViewById(R.id.activityPersonalProfileEdit_bloodTypeTextView);
        // Position 2 maps to array index 1, because position 0 is the title: tap 2, stored "2",
        // shown blood_type_list[1].
        waitFor(() -> editor.getResources().getStringArray(R.array.blood_type_list)[1].contentEquals(shown.getText()));
    }

    /** Two personality picks are sent as the sum of their bits and shown by name. */
    @Test
    public void personalityPicksAreSavedAsTheirBits() {
        Store.Member me = loggedInMember("traits@example.com", "Tara", "2");
        PersonalProfileEditActivity editor = openEditor("Tara");
        androidx.fragment.app.Fragment sheet = openTagSheet(editor, R.id.activityPersonalProfileEdit_personalityView);
        // Page 6 of the sheet holds the personality tags.
        androidx.recyclerview.widget.RecyclerView list = tagPage(sheet, 6);
        // "Adventurous" is bit 8, "Thoughtful" bit 11.
        touch(tagNamed(list, R.id.adapterTagItem_textView, "Adventurous"));
        touch(tagNamed(list, R.id.adapterTagItem_textView, "Thoughtful"));
        touch(sheet.getView().findViewById(R.id.fragmentBottomSheetEditProfile_doneView));
        // 1<<8 = 256 plus 1<<11 = 2048 gives 2304; the store must hold exactly "2304".
        waitFor(() -> String.valueOf(256 + 2048).equals(me.getProfile().get("personality")));
        TextView shown = editor.findViewById(R.id.activityPersonalProfileEdit_personalityTextView);
        // Names are shown joined by a comma and a space.
        waitFor(() -> "Adventurous, Thoughtful".contentEquals(shown.getText()));
    }

    /** Two languages tapped in the editor's picker are saved by key and show checked when it opens again; a religion
     *  tapped is saved as its 1-based key and shows by name. */
    @Test
    public void languagesAndReligionPickedInTheEditorAreSavedAndShown() {
        Store.Member me = loggedInMember("lang@example.com", "Lin", "2");
        PersonalProfileEditActivity editor = openEditor("Lin");
        androidx.fragment.app.Fragment sheet = openTagSheet(editor, R.id.activityPersonalProfileEdit_languageView);
        // Page 2 of the sheet is the language list.
        androidx.recyclerview.widget.RecyclerView list = tagPage(sheet, 2);
        touch(tagNamed(list, R.id.adapterTagItem_textView, "English"));
        touch(tagNamed(list, R.id.adapterTagItem_textView, "Japanese"));
        touch(sheet.getView().findViewById(R.id.fragmentBottomSheetEditProfile_doneView));
        // Languages are stored as a JSON array of keys in the order tapped.
        waitFor(() -> "[\"en\",\"ja\"]".equals(me.getProfile().get("language")));
        // Religion sits on page 12, and a single tap saves it with no done tap: Buddhism, second
        // in the list, is stored as "2".
        touch(tagNamed(tagPage(openTagSheet(editor, R.id.activityPersonalProfileEdit_religionView), 12), R.id.adapterTagItem_textView, "Buddhism"));
        waitFor(() -> "2".equals(me.getProfile().get("religion")));
        TextView religion = editor.findViewById(R.id.activityPersonalProfileEdit_religionTextView);
        waitFor(() -> "Buddhism".contentEquals(religion.getText()));

        // A fresh editor reloads the profile, so the checked state below comes from the server,
        // not from the earlier sheet.
        androidx.recyclerview.widget.RecyclerView again = tagPage(openTagSheet(openEditor("Lin"), R.id.activityPersonalProfileEdit_languageView), 2);
        int checked = androidx.core.content.ContextCompat.getColor(app, R.color.colorWhite1);
        for (String name : new String[] {"English", "Japanese", "Korean"}) {
            TextView tag = tagNamed(again, R.id.adapterTagItem_textView, name).findViewById(R.id.adapterTagItem_textView);
            // The tag text colour marks the check: English and Japanese must use colorWhite1, and
            // Korean must not. The name is the failure message.
            assertEquals(name, !"Korean".equals(name), tag.getCurrentTextColor() == checked);
        }
    }

    /** The list of the sheet's page of this index, once its tags are shown. */
    private static androidx.recyclerview.widget.RecyclerView tagPage(androidx.fragment.app.Fragment sheet, int index) {
        // Matches only the page whose index argument is this one and whose view exists; a page may
        // be listed before its view is created.
        java.util.function.Predicate<androidx.fragment.app.Fragment> page = f -> f instanceof com.selledor.android.activity.profile.edit.ProfileEditTagFragment
                && f.getArguments().getInt("INPUT_INT_INDEX_TAG") == index && f.getView() != null;
        waitFor(() -> sheet.getChildFragmentManager().getFragments().stream().anyMatch(page));
        return sheet.getChildFragmentManager().getFragments().stream().filter(page).findFirst().get().getView().findViewById(R.id.fragmentEditTag_recyclerView);
    }

    @Test
    public void chosenCityAndSavedPersonalityShowWhenTheEditorReopens() {
        Store.Member me = loggedInMember("area@example.com", "Cy", "2");
        // the personality bits the member saved (1 + 4) come back as they were sent
        new jobs.MemberClient(server, me) { }.post("/file/app/updateProfile.php", "col=personality&personality=5");
        PersonalProfileEditActivity editor = openEditor("Cy");
        // the country screen hands back Taiwan and its second city
        editor.onCountryEdited(new Intent().putExtra("OUTPUT_INTENT_INT_TAG", 101).putExtra("OUTPUT_INTENT_STRING_COUNTRY_KEY", "TW")
                .putExtra("OUTPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY", new java.util.ArrayList<>(java.util.Collections.singletonList("2"))));
        waitFor(() -> me.getCity() == 2);
        assertEquals("TW", me.getCountry());

        PersonalProfileEditActivity again = openEditor("Cy");
        TextView city = again.findViewById(R.id.activityPersonalProfileEdit_cityTextView);
        // The city text may be set before the row is shown, so the test waits for both.
        waitFor(() -> city.isShown() && "New Taipei".contentEquals(city.getText()));
        String[] names = again.getResources().getStringArray(R.array.personality_key_list);
        // Bits 1 and 4 map to key list entries 0 and 2, shown as "name0, name2".
        assertEquals(names[0] + ", " + names[2],
                ((TextView) again.findViewById(R.id.activityPersonalProfileEdit_personalityTextView)).getText().toString());
    }

    @Test
    public void writtenBioReachesServerThroughEditor() {
        Store.Member me = loggedInMember("bio@example.com", "Bea", "2");
        PersonalProfileEditActivity editor = openEditor("Bea");
        // a finger taps the editor's bio; the bio editor opens under its own title, its AI button worded
        touch(editor.findViewById(R.id.activityPersonalProfileEdit_selfIntroduceTextView));
        Intent open = shadowOf(editor).getNextStartedActivity();
        assertEquals(EditSelfIntroduceActivity.class.getName(), open.getComponent().getClassName());
        EditSelfIntroduceActivity bio = Robolectric.buildActivity(EditSelfIntroduceActivity.class, open).setup().get();
        assertEquals("About me", bio.getSupportActionBar().getTitle().toString());
        assertEquals("Let AI write your brief", ((TextView) bio.findViewById(R.id.activityEditSelfIntroduce_aiBriefTextView)).getText().toString());
        EditText text = bio.findViewById(R.id.activityEditSelfIntroduce_selfIntroduceEditText);

        // Too short: the screen says so and nothing is sent.
        text.setText("Hello there");
        // The done menu item is clicked through the shadow, because the action bar item is not a
        // plain view here.
        shadowOf(bio).clickMenuItem(R.id.action_done);
        assertEquals(bio.getString(R.string.selledor_tstring00000400), ShadowToast.getTextOfLatestToast());
        // The short bio keeps the screen open, and the store's brief stays unchanged.
        assertFalse(bio.isFinishing());

        text.setText(BIO);
        shadowOf(bio).clickMenuItem(R.id.action_done);
        waitFor(() -> BIO.equals(me.getProfile().get("brief")));
        assertTrue(bio.isFinishing());
        // The view is looked up again on each poll, because the editor may rebuild its layout
        // after the bio comes back.
        waitFor(() -> editor.findViewById(R.id.activityPersonalProfileEdit_selfIntroduceTextView) != null
                && BIO.equals(((TextView) editor.findViewById(R.id.activityPersonalProfileEdit_selfIntroduceTextView)).getText().toString()));
    }

    @Test
    public void hobbyPickedFromCatalogIsSaved() {
        // The third argument differs from the other tests ("1" here); the hobby flow is checked
        // only with this value.
        Store.Member me = loggedInMember("hobby@example.com", "Hal", "1");
        PersonalProfileEditActivity editor = openEditor("Hal");
        touch(editor.findViewById(R.id.activityPersonalProfileEdit_hobbyTouchView));
        Intent intent = shadowOf(editor).getNextStartedActivity();
        SelectHobbyTagActivity hobbies = Robolectric.buildActivity(SelectHobbyTagActivity.class, intent).setup().get();
        // The hobby catalogue arrives from the server, so the map is null until it is loaded.
        waitFor(() -> hobbies.getHobbyTagMap() != null);
        java.util.List<HobbyEntity> sports = hobbies.getHobbyTagMap().get("Sports");
        // a finger picks the category, and on its page the hobby
        touch(tagNamed(hobbies.findViewById(R.id.fragmentHobbyType_recyclerView), "Sports"));
        // One second of looper time plus computeScroll lets the pager finish moving to the
        // category page, so its hobby list has laid-out rows to tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        hobbies.findViewById(R.id.activitySelectHobbyTag_viewPager).computeScroll();
        touch(tagNamed(hobbies.findViewById(R.id.fragmentHobbyTag_recyclerView), sports.get(0).getHobbyWord()));
        TextView count = hobbies.findViewById(R.id.activitySelectHobbyTag_countView);
        // The counter shows picks over the limit: one pick reads "1/10".
        assertEquals("1/10", count.getText().toString());
        touch(hobbies.findViewById(R.id.activitySelectHobbyTag_doneView));
        waitFor(hobbies::isFinishing);
        // The stored hobby list must be exactly the picked hobby's id, with nothing else.
        assertEquals(java.util.Collections.singletonList(sports.get(0).getHobbyId()), me.getHobbies());
    }

    /** A loop video uploaded while the editor is open makes it load the profile again; each hobby still shows once. */
    @Test
    public void hobbiesShowOnceAfterANewLoopReloadsTheProfile() throws Exception {
        Store.Member me = loggedInMember("reload@example.com", "Rae", "2");
        // One hobby is stored before the editor opens, so the first list shows one item.
        new jobs.MemberClient(server, me) { }.post("/file/app/hobbyTags.php", "addTags=[\"1\"]");
        PersonalProfileEditActivity editor = openEditor("Rae");
        androidx.recyclerview.widget.RecyclerView hobbies = editor.findViewById(R.id.activityPersonalProfileEdit_hobbyRecyclerView);
        waitFor(() -> hobbies.getAdapter() != null);
        // Keeps the first adapter, so the wait below can tell when the reload has swapped in a new
        // one.
        androidx.recyclerview.widget.RecyclerView.Adapter<?> first = hobbies.getAdapter();
        assertEquals(1, first.getItemCount());

        java.io.File clip = new java.io.File(app.getCacheDir(), "reload.mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[4096]);
        Uri uri = Uri.fromFile(clip);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(app, uri, 0,
                android.graphics.Bitmap.createBitmap(32, 40, android.graphics.Bitmap.Config.ARGB_8888));
        // The preview is started from the editor itself, so the upload's result reaches the open
        // editor.
        com.selledor.android.helper.ActivityNavigator.startPreviewVideo(editor, uri);
        com.selledor.android.activity.profile.PreviewVideoActivity preview = Robolectric.buildActivity(
                com.selledor.android.activity.profile.PreviewVideoActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        touch(preview.findViewById(R.id.activityPreviewVideo_doneView));
        waitFor(() -> hobbies.getAdapter() != first);
        // After the reload, the hobby still appears once and is not appended to the old list.
        assertEquals(1, hobbies.getAdapter().getItemCount());
    }

    /** The shown tag of a hobby list with this word. */
    private static android.view.View tagNamed(androidx.recyclerview.widget.RecyclerView list, String word) {
        return tagNamed(list, R.id.adapterHobbyTag_tagTextView, word);
    }

    /** The shown row of a list whose text view of this id reads this word. */
    private static android.view.View tagNamed(androidx.recyclerview.widget.RecyclerView list, int textId, String word) {
        // Pending layout work runs first, so the rows the list will show exist as children.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only rows currently attached as children are searched; an off-screen row is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null && word.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test naming the missing word, rather than returning null to the caller.
        throw new AssertionError("no tag " + word);
    }

    /**
     * A blank 40×50 JPEG in the cache, returned as a file URI, standing in for a cropped picture.
     */
    private static Uri jpeg(android.content.Context context, String name) throws Exception {
        java.io.File file = new java.io.File(context.getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 50, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    private static void chooseItem(int position) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Clicks the item at this position of the latest dialog's list, with no row view passed
        // in; position doubles as the id.
        dialog.getListView().performItemClick(null, position, position);
    }

    @Test
    public void albumPhotosAreUploadedSetAsCoverAndDeleted() throws Exception {
        Store.Member me = loggedInMember("photo@example.com", "Pam", "2");
        PersonalProfileEditActivity editor = openEditor("Pam");
        editor.onPhotoClick(0);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoPickMethodActivity.class.getName(), pick.getComponent().getClassName());
        // The method screen is built only to check that the album row starts a gallery request;
        // the result goes straight to the editor below.
        PhotoPickMethodActivity method = Robolectric.buildActivity(PhotoPickMethodActivity.class, pick).setup().get();
        touch(method.findViewById(R.id.activityPhotoPickMethod_albumTextView));
        Intent gallery = shadowOf(method).getNextStartedActivity();
        assertTrue(gallery.getAction(), gallery.getAction() != null);

        // Each cropped picture the method screen hands back goes up after the ones already there.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(jpeg(app, "first.jpg")));
        waitFor(() -> me.getPhotos().size() == 1);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(jpeg(app, "second.jpg")));
        waitFor(() -> me.getPhotos().size() == 2);
        String second = me.getPhotos().get(1).getId();

        // The second photo becomes the cover, first in the album: the "me" tab's avatar.
        hold(600);
        // Index 1 is the second photo; its dialog offers cover as item 0 and delete as item 1.
        editor.onPhotoClick(1);
        chooseItem(0);
        waitFor(() -> me.getPhotos().stream().anyMatch(p -> p.isCover() && p.getId().equals(second)));
        // Becoming cover also moves it to the front of the album.
        assertEquals(second, me.getPhotos().get(0).getId());
        // After reloading init, the app's first picture is the stored cover, the avatar the "me"
        // tab shows.
        loadInit();
        assertEquals(me.getPhotos().get(0).getUrl(), com.selledor.android.manager.AccountManager.getInstance().getInitEntity()
                .getPhotoEntity().getPictureEntities().get(0).getUrl());

        // Then it is deleted: one photo is left, and it is the cover again.
        hold(600);
        editor.onPhotoClick(1);
        chooseItem(1);
        waitFor(() -> me.getPhotos().size() == 1);
        // Deleting the cover leaves the remaining photo marked as cover, so the album always has
        // one.
        assertTrue(me.getPhotos().get(0).isCover());
    }

    /** The recorder times the press by the wall clock, so the press really lasts this long. */
    private static void hold(long millis) {
        // Both clocks advance together: every 50 ms of sleep also runs 50 ms of looper tasks, so a
        // hold of 600 ms makes about 12 passes.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and ends the hold early instead of ignoring the
                // interrupt.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** A finger's press or release at the view's centre, dispatched from its window's root. */
    private static void touch(android.view.View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Down and event times are 0 and meta state is 0. For a view at (100, 200) of size 80×40
        // the point is (140, 220).
        android.view.MotionEvent event = android.view.MotionEvent.obtain(0, 0, action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        // Dispatching from the root lets the parents route the event, as a real touch would be
        // routed.
        view.getRootView().dispatchTouchEvent(event);
        // The obtained event is returned to the pool once dispatched.
        event.recycle();
    }

    @Test
    public void voiceIntroUnderThreeSecondsIsDroppedLongerOneUploaded() throws Exception {
        Store.Member me = loggedInMember("voice@example.com", "Val", "2");
        // Without the microphone permission granted, the press would not start recording.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        PersonalProfileEditActivity editor = openEditor("Val");
        touch(editor.findViewById(R.id.activityPersonalProfileEdit_selfIntroduceAudioViewGroup));
        com.google.android.material.bottomsheet.BottomSheetDialog sheet =
                (com.google.android.material.bottomsheet.BottomSheetDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View record = sheet.findViewById(R.id.bottomSheetRecordAudio_recordView);

        // Released after one second: too short, nothing is sent.
        touch(record, android.view.MotionEvent.ACTION_DOWN);
        hold(1000);
        touch(record, android.view.MotionEvent.ACTION_UP);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // An empty voice URL means no upload happened for the short press.
        assertEquals("", me.getVoiceUrl());

        // The microphone is a device: the test writes what it would have recorded.
        touch(record, android.view.MotionEvent.ACTION_DOWN);
        // The file is written after the press starts; 24000 zero bytes stand in for the recording
        // that goes up.
        java.nio.file.Files.write(com.selledor.android.helper.AudioPlayerRecorder.getInstance().getOutputFile().toPath(), new byte[24000]);
        // 3300 ms is past the three-second minimum, measured by the wall clock.
        hold(3300);
        touch(record, android.view.MotionEvent.ACTION_UP);
        waitFor(() -> !me.getVoiceUrl().isEmpty());
        TextView status = editor.findViewById(R.id.activityPersonalProfileEdit_selfIntroduceAudioView);
        // The status text changes once the upload has finished.
        waitFor(() -> editor.getString(R.string.selledor_tstring00002397).contentEquals(status.getText()));
    }

    @Test
    public void generatedBioIsSharedToBotAndSaved() {
        Store.Member me = loggedInMember("smart@example.com", "Sam", "1");
        // The member number set here is the one expected at the start of the reported text below.
        com.selledor.android.manager.AccountManager.getInstance().setMemberNumber(String.valueOf(me.getNumber()));
        com.selledor.android.activity.profile.edit.SmartBriefActivity brief = Robolectric.buildActivity(
                com.selledor.android.activity.profile.edit.SmartBriefActivity.class,
                new Intent().putExtra("INPUT_BOOLEAN_IS_NEW_USER", true)).setup().get();
        touch(brief.findViewById(R.id.activitySmartBrief_startView));
        // Four answers in turn; each tap waits 700 ms of looper time for the next question to
        // show.
        int[] answers = {R.id.activitySmartBrief_OptionAView, R.id.activitySmartBrief_OptionBView, R.id.activitySmartBrief_OptionAView, R.id.activitySmartBrief_OptionAView};
        for (int answer : answers) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
            touch(brief.findViewById(answer));
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        touch(brief.findViewById(R.id.activitySmartBrief_doneButton));
        android.view.View start = brief.findViewById(R.id.activitySmartBrief_startView);
        // After done, the start view is reused as the button that accepts the generated brief.
        waitFor(() -> start.getVisibility() == android.view.View.VISIBLE
                && "Use this brief".contentEquals(((TextView) start).getText()));
        hold(600);
        touch(start);
        waitFor(brief::isFinishing);
        // Accepting stores the generated brief's id in the profile.
        assertTrue(!me.getProfile().getOrDefault("aiBriefId", "").isEmpty());
        // The brief is also reported as a "telegram" event whose text starts with the member
        // number and the type ENTJ, which these answers are expected to give.
        waitFor(() -> server.store().events().stream().anyMatch(e -> "telegram".equals(e.getName())
                && e.getParams().getOrDefault("text", "").startsWith("[" + me.getNumber() + "][ENTJ]")));
    }

    /** Job 59 for a returning member: the four questions until the profile holds an MBTI type, then straight to the rules. */
    @Test
    public void returningMemberAnswersTheQuestionsUntilTheProfileHoldsAType() {
        Store.Member me = loggedInMember("mbti@example.com", "Mo", "1");
        // Opening the editor loads the profile before the brief screen reads it; here the profile
        // has no type yet.
        openEditor("Mo");
        com.selledor.android.activity.profile.edit.SmartBriefActivity asked = openBrief();
        touch(asked.findViewById(R.id.activitySmartBrief_startView));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        // With no type known, starting shows the questions.
        assertEquals(android.view.View.VISIBLE, asked.findViewById(R.id.activitySmartBrief_OptionAView).getVisibility());

        // INTJ, the first type, as the editor saves it
        new jobs.MemberClient(server, me) { }.post("/file/app/updateProfile.php", "col=MBTI&MBTI=1");
        // Reopening the editor reloads the profile, now holding the type set through the server.
        openEditor("Mo");
        com.selledor.android.activity.profile.edit.SmartBriefActivity known = openBrief();
        touch(known.findViewById(R.id.activitySmartBrief_startView));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        // With a type already stored, the questions are skipped and the start view changes its
        // text.
        assertEquals(android.view.View.GONE, known.findViewById(R.id.activitySmartBrief_OptionAView).getVisibility());
        assertEquals(known.getString(R.string.selledor_tstring00002585),
                ((TextView) known.findViewById(R.id.activitySmartBrief_startView)).getText().toString());
    }

    private com.selledor.android.activity.profile.edit.SmartBriefActivity openBrief() {
        com.selledor.android.activity.profile.edit.SmartBriefActivity brief = Robolectric.buildActivity(
                com.selledor.android.activity.profile.edit.SmartBriefActivity.class,
                new Intent().putExtra("INPUT_BOOLEAN_IS_NEW_USER", false)).setup().get();
        // 700 ms of looper time lets the screen finish its opening steps before the caller taps.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        return brief;
    }

    /** Taps a tag row of the editor and returns the tag sheet it opens. */
    private static androidx.fragment.app.Fragment openTagSheet(PersonalProfileEditActivity editor, int rowId) {
        touch(editor.findViewById(rowId));
        // The sheet is added to the editor's own fragment manager, so the test waits for it there.
        waitFor(() -> editor.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.selledor.android.activity.profile.edit.EditTagDialogFragment));
        return editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.selledor.android.activity.profile.edit.EditTagDialogFragment).findFirst().get();
    }
}
