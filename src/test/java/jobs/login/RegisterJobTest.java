/*
 * Drives the e-mail sign-up under Robolectric screen by screen, from the login form through every
 * register step to the success screen and MainActivity, then reads back the member the stub server
 * stored. Before each test, the AccountManager and RegisterSettings singletons and the
 * BroadcastReceiverHelper listener list are reset through reflection, so nothing from an earlier
 * test carries over. follow builds the next activity a screen started from that start's intent,
 * which chains each step to the one before; type, click and pick fill fields and tap views on it.
 * Two shorter tests check that a password confirmation differing in case, an address already in
 * use and a wrong mailed code each stop the flow without starting a screen.
 */
package jobs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.login.EmailOrPhoneLoginActivity;
import com.selledor.android.activity.login.LoginActivity;
import com.selledor.android.activity.register.RegisterEmailActivity;
import com.selledor.android.activity.register.RegisterLoginPasswordActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.RegisterSettings;
import com.sweetringplus.android.R;

import lib.image.PhotoEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import jobs.JobTestBase;
import stubserver.Store;

/** Job 7: sign up with an e-mail address, from the login that finds no account to MainActivity. */
public class RegisterJobTest extends JobTestBase {

    @Before
    public void freshDevice() {
        // The static fields are set by name, so renaming either field makes ReflectionHelpers
        // throw here and fails every test before it starts.
        ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        ReflectionHelpers.setStaticField(RegisterSettings.class, "instance", null);
        // a new process: no screen of an earlier test still listens
        ((java.util.List<?>) ReflectionHelpers.getStaticField(BroadcastReceiverHelper.class, "listeners")).clear();
    }

    /** Waits until the activity starts another screen, then builds and returns it. */
    private static Activity follow(Activity from) {
        // Waits until a start is pending, then takes it with getNextStartedActivity; taking it
        // means the next follow on the same screen sees the start after it.
        waitFor(() -> nextStartedClass(from) != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded from the intent's component name and built with that same
            // intent, so its extras reach the new screen; setup runs it through create, start and
            // resume.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A started class that can't be loaded fails the test as an assertion instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        touch(screen.findViewById(id));
    }

    /** Taps the row of a list step. */
    private static void pick(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.activityRegister_listView);
        // Waits for the adapter to hold at least position + 1 rows, so for position 1 at least two
        // rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Idling the main looper lets the list lay out its rows, because
        // findViewHolderForAdapterPosition gives null for a row that isn't laid out yet.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        touch(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A photo in the phone's gallery. */
    private Uri galleryPhoto(String name) throws Exception {
        // Writes a 64x64 single-colour JPEG into the app's cache directory and returns its file
        // URI, which the photo step receives as a gallery result's data.
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2BB673);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void emailSignUpRunsEveryStepToMain() throws Exception {
        // The login screen must finish its launch view before the e-mail form opens; the form is
        // built directly with login type 1.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.findViewById(R.id.activityLogin_launchView).getVisibility() == View.GONE);
        Intent email = new Intent(login, EmailOrPhoneLoginActivity.class).putExtra("INPUT_INT_LOGIN_TYPE", 1);
        EmailOrPhoneLoginActivity form = Robolectric.buildActivity(EmailOrPhoneLoginActivity.class, email).setup().get();
        type(form, R.id.fragmentEmailLogin_accountEditText, "new@login.example.com");
        type(form, R.id.fragmentEmailLogin_passwordEditText, "secret1");
        click(form, R.id.fragmentEmailLogin_loginTextView);

        // An unknown address with a password leads to RegisterEmailActivity instead of a sign-in.
        Activity screen = follow(login);
        assertEquals(RegisterEmailActivity.class, screen.getClass());
        type(screen, R.id.activityRegisterEmail_emailEditText, "new@login.example.com");
        type(screen, R.id.activityRegisterEmail_checkEmailEditText, "new@login.example.com");
        click(screen, R.id.activityRegisterEmail_nextTextView);

        screen = follow(screen); // AuthEmailCodeActivity: the code the server mailed
        assertTrue(((TextView) screen.findViewById(R.id.activityAuthEmailCode_subtitleTextView)).getText()
                .toString().contains("new@login.example.com"));
        // The code is read from the stub server's store, where the app's request put it.
        type(screen, R.id.activityAuthEmailCode_editText, server.store().verificationCode("new@login.example.com"));
        click(screen, R.id.activityAuthEmailCode_doneView);

        screen = follow(screen); // RegisterLoginPasswordActivity
        type(screen, R.id.activityRegisterLoginPassword_passwordEditText, "secret1");
        type(screen, R.id.activityRegisterLoginPassword_checkPasswordEditText, "secret1");
        click(screen, R.id.activityRegisterLoginPassword_nextTextView);

        screen = follow(screen); // RegisterNicknameActivity
        type(screen, R.id.activityRegisterNickname_nicknameEditText, "Newbie");
        click(screen, R.id.activityRegisterNickname_nextTextView);

        screen = follow(screen); // RegisterGenderActivity
        click(screen, R.id.activityRegisterGender_femaleTextView);
        click(screen, R.id.activityRegisterGender_nextTextView);

        screen = follow(screen); // RegisterBirthdayActivity: the date picker
        click(screen, R.id.activityRegisterBirthday_birthdayLinearLayout);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 5 is the sixth month; the member's birthday is
        // checked below as "19960607".
        picker.updateDate(1996, 5, 7);
        touch(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Next is tapped only once the dialog has closed, so the chosen date has reached the
        // screen first.
        waitFor(() -> !picker.isShowing());
        click(screen, R.id.activityRegisterBirthday_nextTextView);

        screen = follow(screen); // RegisterPhotoActivity: two photos from the gallery, each cropped
        // One round per photo; in round k, k photos are already uploaded, so slot k is the first
        // empty one.
        for (int k = 0; k < 2; k++) {
            Activity photos = screen;
            // Takes every pending for-result start, so the peeks below see only this round's album
            // and editor starts.
            while (shadowOf(photos).getNextStartedActivityForResult() != null) {
                // earlier screens' starts
            }
            // the empty slot after the photos opens the panel with the album; the screen takes a
            // second tap within 500 ms (of the wall clock) for a double tap
            Thread.sleep(600);
            RecyclerView grid = screen.findViewById(R.id.activityRegisterPhoto_photoRecyclerView);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Child k is the empty slot after the k photos in slots 0 to k - 1.
            touch(grid.getChildAt(k));
            View panel = photos.findViewById(R.id.activityRegisterPhoto_updatePhotoLinearLayout);
            // A translationY of 0 means the panel has finished sliding in; tapping album while it
            // still moves may miss.
            waitFor(() -> panel.getVisibility() == View.VISIBLE && panel.getTranslationY() == 0f);
            click(screen, R.id.activityRegisterPhoto_albumTextView);
            waitFor(() -> shadowOf(photos).peekNextStartedActivityForResult() != null);
            Intent gallery = shadowOf(photos).getNextStartedActivityForResult().intent;
            // Answering the gallery start with the JPEG's URI makes the screen start the editor
            // next, which is awaited below.
            shadowOf(photos).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(galleryPhoto("p" + k + ".jpg")));
            waitFor(() -> shadowOf(photos).peekNextStartedActivityForResult() != null);
            Intent crop = shadowOf(photos).getNextStartedActivityForResult().intent;
            assertEquals(PhotoEditorActivity.class.getName(), crop.getComponent().getClassName());
            // the editor's filters need OpenGL ES 2.0, which this host lacks: answer as the editor does
            // when the member keeps the square crop
            shadowOf(photos).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(crop.getData()));
            // The round number is copied into a final local for the lambda; the wait ends once
            // RegisterSettings holds k + 1 photos, so round 0 waits for 1.
            int uploaded = k + 1;
            waitFor(() -> RegisterSettings.getInstance().getPhotoEntityList().size() == uploaded);
        }
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the gallery and the editor, answered above
        }
        click(screen, R.id.activityRegisterPhoto_nextTextView);

        // height, body type, country, city (of that country), profession, degree, smoking, drinking: a row each
        String[] steps = {"RegisterHeightActivity", "RegisterBodyTypeActivity", "RegisterCountryActivity", "RegisterCityActivity",
                "RegisterProfessionActivity", "RegisterDegreeActivity", "RegisterSmokingActivity", "RegisterDrinkingActivity"};
        // Each step is its own activity; the class check fails on a skipped or reordered step, and
        // tapping row 1 moves to the next step.
        for (String step : steps) {
            screen = follow(screen);
            assertEquals(step, screen.getClass().getSimpleName());
            pick(screen, 1);
        }

        screen = follow(screen); // RegisterHobbyActivity: one tag, then OK sends the sign-up
        RecyclerView tags = screen.findViewById(R.id.activityRegisterHobbyTag_recyclerView);
        waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() > 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Child 1 is the second tag laid out, the single hobby the stored member must have.
        touch(tags.getChildAt(1));
        touch(screen.findViewById(R.id.action_ok));

        Activity success = follow(screen);
        assertEquals("RegisterSuccessActivity", success.getClass().getSimpleName());
        // The store's record is compared field by field with what each step entered.
        Store.Member member = server.store().memberByEmail("new@login.example.com");
        assertNotNull(member);
        assertEquals("Newbie", member.getNickname());
        assertEquals("f", member.getGender());
        assertEquals(2, member.getPhotos().size());
        assertEquals(1, member.getHobbies().size());
        // The birthday is stored as year, month and day digits with no separators.
        assertEquals("19960607", member.getBirthday());
        assertFalse(member.getCountry().isEmpty());
        assertTrue(member.getCity() > 0);
        // Six profile values are expected, while country and city are checked in their own fields
        // above.
        assertEquals(6, member.getProfile().size());
        // The new member's encoded id being held by AccountManager shows the app signed in as that
        // member.
        assertEquals(member.getEncodedId(), AccountManager.getInstance().getMemberId());

        click(success, R.id.activityRegisterSuccess_doneTextView);
        Activity main = follow(success);
        assertEquals(MainActivity.class, main.getClass());
    }

    @Test
    public void passwordConfirmationDifferingInCaseIsRefused() {
        // Opens the password step on its own; the two entries differ only in the case of the first
        // letter.
        Activity screen = Robolectric.buildActivity(RegisterLoginPasswordActivity.class).setup().get();
        type(screen, R.id.activityRegisterLoginPassword_passwordEditText, "Secret1");
        type(screen, R.id.activityRegisterLoginPassword_checkPasswordEditText, "secret1");
        click(screen, R.id.activityRegisterLoginPassword_nextTextView);

        EditText confirm = screen.findViewById(R.id.activityRegisterLoginPassword_checkPasswordEditText);
        // The refusal is the error on the confirmation field, and no next screen was started.
        assertEquals(screen.getString(R.string.selledor_tstring00002114), String.valueOf(confirm.getError()));
        assertNull(nextStartedClass(screen));
    }

    @Test
    public void signUpRefusesAWrongCodeAndAnAddressAlreadyUsed() {
        // A member already holding the address makes the first attempt fail.
        server.store().addMember("taken@login.example.com", "Taken", "m", "1990-01-01");
        RegisterEmailActivity email = Robolectric.buildActivity(RegisterEmailActivity.class).setup().get();
        type(email, R.id.activityRegisterEmail_emailEditText, "taken@login.example.com");
        type(email, R.id.activityRegisterEmail_checkEmailEditText, "taken@login.example.com");
        click(email, R.id.activityRegisterEmail_nextTextView);
        // The refusal arrives as a toast, so the test waits for one before comparing its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This e-mail already has an account. Please log in.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedClass(email));

        // The same screen is reused with a free address, which does start the code step.
        type(email, R.id.activityRegisterEmail_emailEditText, "fresh@login.example.com");
        type(email, R.id.activityRegisterEmail_checkEmailEditText, "fresh@login.example.com");
        click(email, R.id.activityRegisterEmail_nextTextView);
        Activity code = follow(email);
        String mailed = server.store().verificationCode("fresh@login.example.com");
        // Picks a six-digit code that differs from the mailed one: 111111 when the mailed code is
        // 000000, else 000000.
        type(code, R.id.activityAuthEmailCode_editText, mailed.equals("000000") ? "111111" : "000000");
        click(code, R.id.activityAuthEmailCode_doneView);
        waitFor(() -> ((android.widget.TextView) code.findViewById(R.id.activityAuthEmailCode_messageTextView)).length() > 0);

        assertEquals("The verification code is not correct.",
                ((android.widget.TextView) code.findViewById(R.id.activityAuthEmailCode_messageTextView)).getText().toString());
        assertNull(nextStartedClass(code));
        // After the wrong code, no member exists for the fresh address.
        assertNull(server.store().memberByEmail("fresh@login.example.com"));
    }
}
