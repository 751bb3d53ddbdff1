/*
 * Sends requests to the server as one member, so a test can set up what other members did before
 * the app opens. The first constructor adds a new member and posts a height before any like, visit
 * or message. The second constructor reuses an existing member. Each action is a single
 * form-encoded POST that names its target by encoded id.
 */
package jobs.chat;

import jobs.MemberClient;
import stubserver.StubServer;
import stubserver.Store;

/** What another member did before the test: that member's own requests to the backend stand-in. */
final class Seed extends MemberClient {

    Seed(StubServer server, String email, String nickname, String gender) {
        this(server, server.store().addMember(email, nickname, gender, "1996-06-06"));
        post("/file/app/updateProfile.php", "col=height&height=170");
    }

    /** Requests as a member that is already there (the test's own member on another device). */
    Seed(StubServer server, Store.Member member) {
        super(server, member);
    }

    void like(Store.Member other) {
        post("/like/app/respond.php", "id=" + other.getEncodedId() + "&action=like&actionFrom=appCard");
    }

    void visit(Store.Member other) {
        post("/file/app/file_viewfile.php", "id=" + other.getEncodedId());
    }

    void say(Store.Member other, String text) {
        post("/chat/app/chat.php", "act=sendmsg&token=" + other.getEncodedId() + "&chat=" + text);
    }
}
