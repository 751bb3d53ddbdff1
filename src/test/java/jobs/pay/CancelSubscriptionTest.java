/*
 * Walks a subscriber through cancelling. buyVipMonth first makes the member a paying VIP, and the
 * settings screen's cancel row then leads to the reasons list. Sending with no reason is refused
 * with a toast and no screen change; sending with a reason picked finishes the list. The server's
 * event log is then filtered for this member's paymentCancel events to check the reason code sent.
 * Last, the management screen is checked to show the VIP end date in the same day format stubDay
 * produces.
 */
package jobs.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.purchase.cancel.CancelSubscriptionActivity;
import com.selledor.android.activity.purchase.cancel.CancelSubscriptionReasonActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** Job 76: a subscriber tells why they cancel, then is shown where to manage the subscription and until when VIP lasts. */
public class CancelSubscriptionTest extends PayTestBase {

    @Test
    public void cancelSubscription() {
        Store.Member member = member("cancel@example.com", "M");
        buyVipMonth();
        assertTrue(member.isVip());

        // the settings screen's cancel row opens the reasons
        com.selledor.android.activity.setting.SettingsActivity settings = open(com.selledor.android.activity.setting.SettingsActivity.class, new Intent());
        View cancelRow = settings.findViewById(R.id.activitySetting_cancelSubscriptionButton);
        // The row's click listener is only present once the settings screen has finished loading,
        // so a tap before that would do nothing.
        waitFor(cancelRow::hasOnClickListeners);
        tap(cancelRow);
        Intent reasonsScreen = shadowOf(settings).getNextStartedActivity();
        assertEquals(CancelSubscriptionReasonActivity.class.getName(), reasonsScreen.getComponent().getClassName());
        CancelSubscriptionReasonActivity activity = open(CancelSubscriptionReasonActivity.class, reasonsScreen);
        RecyclerView reasons = activity.findViewById(R.id.activityCancelSubscriptionReason_reasonRecyclerView);
        waitFor(() -> textView(reasons, "Found a partner") != null);
        View send = reasons.findViewById(R.id.adapterCancelSubscription_sendButton);

        // sending without a reason is refused on the spot
        tap(send);
        assertEquals(activity.getString(R.string.selledor_tstring00000745), ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStartedClass(activity));

        View row = textView(reasons, "Found a partner");
        // Climbs from the label up to the row's content container, which is the view that takes
        // the tap; the container must be an ancestor of the label for the loop to end.
        while (row.getId() != R.id.adapterCancelSubscription_contentContainer) {
            row = (View) row.getParent();
        }
        tap(row);
        tap(send);
        waitFor(activity::isFinishing);
        List<String> sent = new ArrayList<>();
        // Filtering by member number and event name keeps events from other members or other
        // actions in the store out of the count.
        for (Store.Event event : server.store().events()) {
            if (event.getMember() == member.getNumber() && "paymentCancel".equals(event.getName())) {
                sent.add(event.getParams().get("case"));
            }
        }
        // Exactly one event with case "2" shows the picked reason was sent once, and that the
        // earlier refused attempt sent nothing.
        assertEquals(List.of("2"), sent);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CancelSubscriptionActivity.class.getName(), next.getComponent().getClassName());
        CancelSubscriptionActivity manage = open(CancelSubscriptionActivity.class, next);
        // The expected date comes from the store's own VIP end time, formatted as a day.
        String expiry = stubDay(member.getVipUntil());
        assertEquals(manage.getString(R.string.selledor_tstring00000755).replace("##", expiry),
                ((TextView) manage.findViewById(R.id.activityCancelSubscription_vipExpiredTextView)).getText().toString());
        assertNotNull(textView(manage.getWindow().getDecorView(), "https://wallet.google.com/manage/w/1/#subscriptions"));
    }

    /**
     * Formats epoch millis as year-month-day in the JVM's default time zone, so for times near
     * midnight the day can differ from the UTC date.
     */
    private static String stubDay(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(millis));
    }
}
