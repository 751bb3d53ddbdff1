package jobs.chat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import stubserver.StubServer;
import stubserver.Store;

/** What another member did before the test: that member's own requests to the backend stand-in. */
final class Seed {

    private final StubServer server;
    final Store.Member member;
    private final String token;

    Seed(StubServer server, String email, String nickname, String gender) {
        this(server, server.store().addMember(email, nickname, gender, "1996-06-06"));
        post("/file/app/updateProfile.php", "col=height&height=170");
    }

    /** Requests as a member that is already there (the test's own member on another device). */
    Seed(StubServer server, Store.Member member) {
        this.server = server;
        this.member = member;
        this.token = server.store().openSession(member);
    }

    /** Sends a form POST as this member and returns the JSON answer. */
    String post(String path, String form) {
        try {
            HttpsURLConnection connection = (HttpsURLConnection) new URL(server.host() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            connection.setRequestProperty("LOGINTOKEN", token);
            connection.setRequestProperty("MEMBERID", member.getEncodedId());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
