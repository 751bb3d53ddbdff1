/*
 * Shared setup for the chat and like-message tests, built on JobTestBase's stub server. logIn
 * creates the current member `me` with a photo and a height, optionally makes them VIP, then loads
 * the init data. matchWhoWrote needs `me` set, so logIn must run first. findText, rowWith and
 * childWith locate views by their visible text so tests need no adapter positions.
 */
package jobs.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sweetringplus.android.R;

import jobs.JobTestBase;
import stubserver.Store;

/** The chat and like jobs' start: a member logged in with the init data the app keeps after log-in. */
abstract class ChatTestBase extends JobTestBase {

    /**
     * Null until logIn; each logIn replaces it.
     */
    protected Store.Member me;

    /** Logs in with a photo (so MainActivity's delayed prompts ask for no upload); a VIP member got the day of VIP
     *  that the server grants for rating the app. */
    protected Store.Member logIn(String email, boolean vip) {
        me = loggedInMember(email, "Me " + email.charAt(0), "M");
        server.store().addPhoto(me, server.host() + "/upload/me.jpg");
        Seed self = new Seed(server, me);
        self.post("/file/app/updateProfile.php", "col=height&height=180");
        if (vip) {
            // Rating the app makes the server grant a day of VIP.
            self.post("/file/app/rateUs.php", "rated=1&ts=1");
        }
        // Init is loaded after the server-side changes so the app keeps the photo and VIP state.
        loadInit();
        return me;
    }

    /** A member and I liked each other; she wrote to me. */
    protected Seed matchWhoWrote(String email, String name, String text) {
        Seed partner = new Seed(server, email, name, "F");
        // Liking in both directions makes the two members a match.
        partner.like(me);
        new Seed(server, me).like(partner.member);
        partner.say(me, text);
        return partner;
    }

    /** The first view under root (root included) whose text contains the given text, or null. */
    protected static View findText(View root, String text) {
        // Only shown views count, so hidden text never matches; the search is depth-first in child
        // order.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int k = 0; k < group.getChildCount(); k++) {
                View found = findText(group.getChildAt(k), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The direct child of list that holds the given text, or null; lays the list out tall first when the row is not
     *  among its children (pages off screen get no frame, rows below the small test screen are not bound). */
    protected static View rowWith(ViewGroup list, String text) {
        View row = childWith(list, text);
        // A list that is not shown is not laid out again, so a hidden list still returns null.
        if (row == null && list.isShown()) {
            // An exact 480 by 3200 pass binds rows that the small test screen would leave off
            // screen.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 3200);
            row = childWith(list, text);
        }
        return row;
    }

    private static View childWith(ViewGroup list, String text) {
        for (int k = 0; k < list.getChildCount(); k++) {
            if (findText(list.getChildAt(k), text) != null) {
                return list.getChildAt(k);
            }
        }
        return null;
    }
}
