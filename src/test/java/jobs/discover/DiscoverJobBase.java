/*
 * Gives the discover tests shared setup and lookups on top of JobTestBase. member() logs a member
 * in with a photo and loads the init data, and other() adds another member with a photo. lastLike
 * reads the store's likes, and showKnowSubTab moves the know tab's pager. Tests call member(), or
 * loggedInMember with their own setup followed by loadInit, before building MainActivity, so
 * screens start from that init data.
 */
package jobs.discover;

import com.sweetringplus.android.R;

import jobs.JobTestBase;
import stubserver.Store;

/** The discover jobs start after log-in: the member's init data is loaded as LoginActivity leaves it. */
abstract class DiscoverJobBase extends JobTestBase {

    /**
     * A logged-in member with a photo (so MainActivity's delayed prompts ask for no upload) whose init data (likes
     * left, VIP) the server has sent.
     */
    protected Store.Member member(String email, String nickname, String gender) {
        Store.Member me = loggedInMember(email, nickname, gender);
        server.store().addPhoto(me, server.host() + "/upload/" + nickname + ".jpg");
        loadInit();
        return me;
    }

    /** A finger taps the know tab's sub-tab (0 cards, 1 list, 2 featured) and its pages slide there. */
    protected static void showKnowSubTab(android.app.Activity main, int index) {
        showSubTab(main, index);
        // computeScroll moves the pager's scroll on at once, so the chosen page is in place
        // without waiting for its animation.
        main.findViewById(R.id.fragmentKnowHim_viewPager).computeScroll();
    }

    /** The last like, pass or undo that one member sent another, as the server holds it. */
    protected static Store.Like lastLike(Store.Member from, Store.Member to) {
        Store.Like last = null;
        for (Store.Like like : server.store().likes()) {
            // Likes are scanned in stored order, so a later match replaces an earlier one.
            if (like.getFrom() == from.getNumber() && like.getTo() == to.getNumber()) {
                last = like;
            }
        }
        return last;
    }

    /** Another member with a cover photo, born on the given day (yyyyMMdd). */
    protected static Store.Member other(String email, String nickname, String gender) {
        Store.Member m = server.store().addMember(email, nickname, gender, "19930303");
        server.store().addPhoto(m, server.host() + "/upload/" + nickname + ".jpg");
        return m;
    }
}
