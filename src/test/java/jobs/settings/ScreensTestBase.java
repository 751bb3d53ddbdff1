/*
 * Records each activity a settings test builds through build() and, after every test, pauses,
 * stops and destroys them newest first, so none lingers into the next test.
 */
package jobs.settings;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import jobs.JobTestBase;

/**
 * Screens a test opens are closed after it, as leaving the app would: a settings screen left alive keeps its
 * broadcast listeners (close-profile, unread counts) and would answer the next test's broadcasts.
 */
abstract class ScreensTestBase extends JobTestBase {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    protected <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller;
    }

    @After
    public void closeScreens() {
        // Newest first, so a screen is closed before the one it was opened over; a screen that
        // throws while closing does not keep the others open.
        for (int k = screens.size() - 1; k >= 0; k--) {
            ActivityController<?> controller = screens.get(k);
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen the test already closed
            }
        }
        screens.clear();
    }
}
