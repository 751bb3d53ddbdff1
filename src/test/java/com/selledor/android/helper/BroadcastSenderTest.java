/*
 * Checks that a like or dislike event sent by BroadcastSender reaches a registered listener with
 * its member id, city, age and like flag as extras. It also checks that a listener added and then
 * removed gets nothing. Delivery happens only when the main looper is run, and the static listener
 * registry is emptied after each test.
 */
package com.selledor.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A BroadcastSender event goes through the manifest's BroadcastReceiverHelper to the listeners
 * registered for its interface, with the sender's extras, and no longer to a removed listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BroadcastSenderTest {

    /**
     * Keeps the last intent it was handed; it stays null if no event arrives.
     */
    static class LikeListener implements BroadcastReceiverHelper.LikeDislikeListener {
        Intent received;

        @Override
        public void onLikeDislikeSucceeded(Intent intent) {
            received = intent;
        }
    }

    private final LikeListener registered = new LikeListener();
    private final LikeListener removed = new LikeListener();

    @After
    public void tearDown() {
        // The registry is static, so both listeners are removed here to keep them from hearing
        // broadcasts in later tests.
        BroadcastReceiverHelper.removeListener(registered);
        BroadcastReceiverHelper.removeListener(removed);
    }

    @Test
    public void likeDislikeReachesRegisteredListenerWithExtras() {
        Context context = ApplicationProvider.getApplicationContext();
        BroadcastReceiverHelper.addListener(registered);
        // Adding and then removing the second listener checks that removal stops delivery, not
        // just that it was never registered.
        BroadcastReceiverHelper.addListener(removed);
        BroadcastReceiverHelper.removeListener(removed);

        BroadcastSender.sendLikeDislikeSuccess(context, "m42", "Ann", "https://pic/1.jpg", "Taipei", 27, 1, true);
        // The broadcast is only queued; running the main looper delivers it, and without this step
        // received would still be null.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(registered.received);
        assertEquals("m42", registered.received.getStringExtra("OUTPUT_STRING_MEMBER_ID"));
        assertEquals("Taipei", registered.received.getStringExtra("OUTPUT_STRING_CITY"));
        assertEquals(27, registered.received.getIntExtra("OUTPUT_INT_AGE", 0));
        assertTrue(registered.received.getBooleanExtra("OUTPUT_BOOLEAN_IS_LIKE_TYPE", false));
        // The removed listener has heard nothing even though the same broadcast was delivered.
        assertNull(removed.received);
    }
}
