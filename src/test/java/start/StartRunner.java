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

import com.selledor.android.webservice.WebServiceHostCenter;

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
import java.util.ArrayList;
import java.util.List;

import stubhost.HostServices;
import stubserver.StubServer;

/**
 * The start: what a phone does when the user opens the app, with Robolectric as the phone. Starts the stub
 * server and the host stand-ins, launches the manifest's launcher activity in the manifest's application and
 * runs the main looper; every activity the app starts is started, and each screen that shows is printed
 * (class and visible texts) and saved as a PNG under target/start/. Run by the README's start command
 * (surefire, -Dtest=StartRunner); -Dstart.seconds sets how long the app runs (default 20).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    /** Activities started so far, the one on top last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Activity> shown = new ArrayList<>();
    private File outDir;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            System.setProperty(WebServiceHostCenter.HOST_PROPERTY, server.host());
            Application application = ApplicationProvider.getApplicationContext();
            HostServices.install(application);
            outDir = new File(System.getProperty("start.out", "target/start"));
            outDir.mkdirs();
            System.out.println("[start] application " + application.getClass().getName() + ", server " + server.host());

            launch(application);
            run(Long.parseLong(System.getProperty("start.seconds", "20")) * 1000);
        } finally {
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
        Activity lastTop = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
            if (next != null) {
                startActivity(next);
                continue;
            }
            closeFinished();
            Activity top = top();
            if (top != lastTop && top != null) {
                // let the new screen settle (animations, first requests) before showing it
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
                show(top);
                lastTop = top;
            }
            Thread.sleep(20);
        }
        Activity top = top();
        if (top != null) {
            show(top);
        }
    }

    private Activity startActivity(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo info = ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("[start] no activity here for " + intent);
                return null;
            }
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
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
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                System.out.println("[start] finished " + controller.get().getClass().getName());
                controller.pause().stop().destroy();
                stack.remove(i);
                Activity top = top();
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
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[screen] " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("    " + text);
        }
        int index = shown.size() + 1;
        shown.add(activity);
        try {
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
        return shown;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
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
