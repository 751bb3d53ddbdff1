/*
 * Plays the phone around the app in one long test. After the launcher activity starts, step()
 * repeatedly idles the paused main looper and builds each activity the app asked for onto a stack
 * of controllers. It also closes finished activities and reports each new top screen through
 * show(). The stack is the shared state: top() reads it newest first, startActivity() pauses and
 * stops the screen being covered, and closeFinished() destroys finished screens and restarts the
 * one revealed. Optional sign-up and login run between launch and the timed run, and teardown
 * always destroys what remains and stops the server.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.selledor.android.activity.login.EmailOrPhoneLoginActivity;
import com.selledor.android.activity.login.LoginActivity;
import com.selledor.android.activity.login.LoginDialogActivity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.sweetringplus.android.R;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import stubhost.HostServices;
import stubserver.StubServer;

/**
 * The start: what a phone does when the user opens the app, with Robolectric as the phone. Starts the stub
 * server and the host stand-ins, launches the manifest's launcher activity in the manifest's application and
 * runs the main looper; every activity the app starts is started, and each screen that shows is printed
 * (class and visible texts) and saved as a PNG under target/start/. Run by the README's start command
 * (surefire, -Dtest=StartRunner); -Dstart.seconds sets how long the app runs (default 20). Given
 * -Dstart.email (and -Dstart.password), the member is signed up at the server, as the app's sign-up
 * requests do, if the server doesn't know the address (the code that the server mails is read from its
 * store, as the member would read the mail), then the runner plays the user on the login screen: Log in,
 * e-mail, the address and password typed in, Log in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    /** Activities started so far, the one on top last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Every activity passed to show(), in order; its size numbers the PNG files.
     */
    private final List<Activity> shown = new ArrayList<>();
    /**
     * start.out overrides where the PNGs are written.
     */
    private File outDir = new File(System.getProperty("start.out", "target/start"));

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            // The app's web requests are pointed at the server's host before any screen is
            // launched.
            System.setProperty(WebServiceHostCenter.HOST_PROPERTY, server.host());
            Application application = ApplicationProvider.getApplicationContext();
            HostServices.install(application, server);
            outDir.mkdirs();
            System.out.println("[start] application " + application.getClass().getName() + ", server " + server.host());

            // The deadline is fixed before launch and login, so their time comes out of the run:
            // with the default 20 s and a login taking 8 s, run() gets about 12 s; if they take
            // longer, run() skips its loop and only shows the top screen.
            long end = System.currentTimeMillis() + Long.parseLong(System.getProperty("start.seconds", "20")) * 1000;
            launch(application);
            String email = System.getProperty("start.email", "");
            if (!email.isEmpty()) {
                String password = System.getProperty("start.password", "start-password");
                signUpIfUnknown(server, email, password);
                logIn(email, password);
            }
            run(end - System.currentTimeMillis());
        } finally {
            // Newest first, each failure swallowed, and the server is stopped even when the test
            // threw.
            for (int i = stack.size() - 1; i >= 0; i--) {
                try {
                    stack.get(i).pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // an activity that fails to close does not stop the others
                }
            }
            server.stop();
        }
    }

    /** The top activity that is not finishing (null when none). */
    public Activity top() {
        // Finishing or destroyed activities can still sit on the stack until the next
        // closeFinished(), so they are skipped here.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** Starts the manifest's launcher activity, as the phone's launcher does. */
    public Activity launch(Application application) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        // Resolved through the package manager so the launcher comes from the manifest; if several
        // match, the first is used.
        List<ResolveInfo> found = application.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        launcher.setComponent(new ComponentName(application.getPackageName(), found.get(0).activityInfo.name));
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivity(launcher);
    }

    /**
     * Runs the main looper for the given time as a phone would (clock advancing in steps, background
     * network answered in real time), starting every activity the app asks for.
     */
    public void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // Loops on wall-clock time; each step advances the looper's clock by 100 ms, or 1.6 s when
        // the top changes, so simulated time runs ahead of real time.
        while (System.currentTimeMillis() < end) {
            step();
        }
        // The last top is shown once more at the end, so the final state reaches the output even
        // if it was shown before.
        Activity top = top();
        if (top != null) {
            show(top);
        }
    }

    /** Runs the main looper as run() does until the condition holds; false when the time runs out first. */
    public boolean runUntil(java.util.function.BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before each step, so one already true returns true without
        // stepping; the deadline is only checked while it is false.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    /**
     * The top last shown; a different top in step() triggers show().
     */
    private Activity lastTop;

    private void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Activities the app starts are only recorded by the application's shadow; one is taken
        // per step and built, and that step ends there, leaving closing and showing to the next.
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        if (next != null) {
            startActivity(next);
            return;
        }
        closeFinished();
        Activity top = top();
        // Shown once per change of top, so a screen that returns to the top after another is shown
        // again.
        if (top != lastTop && top != null) {
            // let the new screen settle (animations, first requests) before showing it
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
            show(top);
            lastTop = top;
        }
        // Real time passes between steps so answers from background network calls can arrive.
        Thread.sleep(20);
    }

    // ---- the member's part: the mailbox and the taps ----

    /** Signs the member up with the requests of the app's e-mail sign-up unless the server knows the address. */
    public static void signUpIfUnknown(StubServer server, String email, String password) throws Exception {
        // An address the store already has is left alone, so reruns with the same address skip
        // sign-up.
        if (server.store().memberByEmail(email) != null) {
            return;
        }
        System.out.println("[start] signing up " + email);
        OkHttpClient client = new OkHttpClient();
        String encoded = URLEncoder.encode(email, "UTF-8");
        // This request must come first: the store's verification code for the address is read only
        // after it.
        post(client, server.host() + "/register/app/InstallEvent.php", "event=checkRegisterEmail&email=" + encoded, null);
        String code = server.store().verificationCode(email);
        JSONObject checked = post(client, server.host() + "/register/app/InstallEvent.php",
                "event=checkRegisterEmailCode&email=" + encoded + "&code=" + code, null);
        // The name is the part before the first '@'; with no '@', or one at index 0, the whole
        // address is used, so "ab@c" gives "ab" and "@c" gives "@c".
        String name = email.substring(0, email.indexOf('@') > 0 ? email.indexOf('@') : email.length());
        // The registration token from the code check goes in a header, and the image is a JSON
        // array holding one URL under the server's upload path.
        JSONObject registered = post(client, server.host() + "/register/app/register.php",
                "ufrom_country=" + checked.optString("ipCountry") + "&ufrom_area=-1&uheight=-1&ubodyType=-1&uprofession=-1"
                        + "&udegree=-1&ukid=-1&race=-1&language=&uincome=-1&smoke=-1&drink=-1&password=&gender=m&name="
                        + URLEncoder.encode(name, "UTF-8") + "&birthday=19950505"
                        + "&image=" + URLEncoder.encode("[\"" + server.host() + "/upload/" + name + ".jpg\"]", "UTF-8"),
                checked.optString("registerToken"));
        // The outcome is only printed; the run goes on whatever it says.
        System.out.println("[start] sign-up: " + registered.optInt("returncode") + " " + registered.optString("sysDesc"));
    }

    private static JSONObject post(OkHttpClient client, String url, String body, String registerToken) throws Exception {
        Request.Builder request = new Request.Builder().url(url)
                .post(RequestBody.create(body, MediaType.get("application/x-www-form-urlencoded")));
        if (registerToken != null) {
            request.header("REGISTERTOKEN", registerToken);
        }
        // The response is closed once its body is read; a body that is not JSON makes JSONObject
        // throw, which ends start() through its finally block.
        try (Response response = client.newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Logs in as a member does on the login screen: Log in, e-mail, the address and password, Log in. */
    public void logIn(String email, String password) throws Exception {
        // Waits up to 15 s for the login screen with its launch view gone, and 5 s for each later
        // screen; any timeout just returns and the timed run continues.
        if (!runUntil(() -> top() instanceof LoginActivity
                && top().findViewById(R.id.activityLogin_launchView).getVisibility() == View.GONE, 15_000)) {
            System.out.println("[start] the login screen did not show");
            return;
        }
        tap(R.id.activityLogin_loginTextView);
        if (!runUntil(() -> top() instanceof LoginDialogActivity, 5_000)) {
            return;
        }
        tap(R.id.activityLoginDialog_emailTextView);
        if (!runUntil(() -> top() instanceof EmailOrPhoneLoginActivity
                && top().findViewById(R.id.fragmentEmailLogin_loginTextView) != null, 5_000)) {
            return;
        }
        System.out.println("[start] typing " + email + " and the password, then Log in");
        ((TextView) top().findViewById(R.id.fragmentEmailLogin_accountEditText)).setText(email);
        ((TextView) top().findViewById(R.id.fragmentEmailLogin_passwordEditText)).setText(password);
        tap(R.id.fragmentEmailLogin_loginTextView);
    }

    /** Shows the screen, then taps the control as a finger does (JobTestBase.touch). */
    private void tap(int id) {
        // let the screen settle (the sheet slides in) as a member waits to see it
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        // Shows the screen before tapping, so the output holds each screen as the member saw it
        // just before the tap.
        show(top());
        View view = top().findViewById(id);
        System.out.println("[start] tapping " + top().getResources().getResourceEntryName(id));
        jobs.JobTestBase.touch(view);
    }

    private Activity startActivity(Intent intent) throws Exception {
        // An implicit intent is resolved to a component first; one that nothing here handles is
        // printed and dropped, and null is returned.
        if (intent.getComponent() == null) {
            ResolveInfo info = ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("[start] no activity here for " + intent);
                return null;
            }
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Mirrors the platform's order: the covered screen is paused before the new one is built
        // and stopped after it.
        Activity current = top();
        if (current != null) {
            for (ActivityController<? extends Activity> controller : stack) {
                if (controller.get() == current) {
                    controller.pause();
                }
            }
        }
        System.out.println("[start] starting " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        // A screen that finished itself while starting the next is not stopped here;
        // closeFinished() destroys it on a later step.
        if (current != null && !current.isFinishing()) {
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get() == current) {
                    c.stop();
                }
            }
        }
        return controller.get();
    }

    private void closeFinished() {
        // Walks the stack newest first, so removing index i leaves the lower indices still to
        // visit unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                System.out.println("[start] finished " + controller.get().getClass().getName());
                controller.pause().stop().destroy();
                stack.remove(i);
                Activity top = top();
                // After each removal the revealed top is restarted and resumed, so when several
                // screens close in one pass, each top along the way is restarted in turn.
                if (top != null) {
                    for (ActivityController<? extends Activity> c : stack) {
                        if (c.get() == top) {
                            c.restart().resume();
                        }
                    }
                }
            }
        }
    }

    /** Prints the screen's class and the texts of its visible views and saves it as a PNG. */
    public void show(Activity activity) {
        // Texts come from the decor view, so the toolbar and the rest of the window count, not
        // only the content view.
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[screen] " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("    " + text);
        }
        // The index is 1-based and counts every call, so showing one screen twice writes two
        // files, such as 02-LoginActivity.png and 05-LoginActivity.png.
        int index = shown.size() + 1;
        shown.add(activity);
        try {
            // A root that is not yet laid out has zero size; a 1080x1920 bitmap is used instead.
            int width = root.getWidth() > 0 ? root.getWidth() : 1080;
            int height = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File file = new File(outDir, String.format("%02d-%s.png", index, activity.getClass().getSimpleName()));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("    (saved " + file.getPath() + ")");
        } catch (Exception e) {
            System.out.println("    (no PNG: " + e + ")");
        }
    }

    /** Screens shown so far, in order. */
    public List<Activity> shown() {
        // Returns the live list, not a copy.
        return shown;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // A blank text falls back to the hint in parentheses; newlines become spaces so each
            // text prints on one line.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            } else if (((TextView) view).getHint() != null) {
                texts.add("(" + ((TextView) view).getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
