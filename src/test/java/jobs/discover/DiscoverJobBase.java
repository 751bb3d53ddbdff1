package jobs.discover;

import jobs.JobTestBase;
import stubserver.Store;

/** The discover jobs start after log-in: the member's init data is loaded as LoginActivity leaves it. */
abstract class DiscoverJobBase extends JobTestBase {

    /** A logged-in member whose init data (likes left, VIP) the server has sent. */
    protected Store.Member member(String email, String nickname, String gender) {
        Store.Member me = loggedInMember(email, nickname, gender);
        loadInit();
        return me;
    }

    /** Another member with a cover photo, born on the given day (yyyyMMdd). */
    protected static Store.Member other(String email, String nickname, String gender) {
        Store.Member m = server.store().addMember(email, nickname, gender, "19930303");
        server.store().addPhoto(m, server.host() + "/upload/" + nickname + ".jpg");
        return m;
    }
}
