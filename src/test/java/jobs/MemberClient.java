/*
 * Sends form POSTs to the StubServer over HTTPS as one member, carrying that member's session
 * token and encoded id in the LOGINTOKEN and MEMBERID headers. The session is opened once, in the
 * constructor, and reused for every post. Any I/O or HTTP failure is rethrown as
 * IllegalStateException, so a seed step that fails stops the test at once.
 */
package jobs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import stubserver.StubServer;
import stubserver.Store;

/** One member's own requests to the backend stand-in, sent as the app sends them (the tests' seeds build on it). */
public class MemberClient {

    protected final StubServer server;
    public final Store.Member member;
    private final String token;

    protected MemberClient(StubServer server, Store.Member member) {
        this.server = server;
        this.member = member;
        // Opened once per client; every post from this object carries this same token.
        this.token = server.store().openSession(member);
    }

    /** Sends a form POST as this member and returns the JSON answer. */
    public String post(String path, String form) {
        try {
            HttpsURLConnection connection = (HttpsURLConnection) new URL(server.host() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The form is sent exactly as given, so callers must URL-encode the values themselves,
            // as in "act=list&type=1".
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            connection.setRequestProperty("LOGINTOKEN", token);
            connection.setRequestProperty("MEMBERID", member.getEncodedId());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // For an HTTP error status, getInputStream throws an IOException, which the catch
            // below wraps.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
