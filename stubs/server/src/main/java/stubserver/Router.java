/*
 * Stand-in for the app's backend: maps (method, path) to the route that answers it, checks the
 * session, serves uploaded files back and the plain HTML pages the app opens in a WebView.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Router {

    interface Route {
        Object answer(Req req);
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Paths answered without a session (start-up, sign-up, reference lists, contact-us). */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "/login/app/VersionControl.php", "/login/app/login_do.php", "/login/app/appEvent.php",
            "/login/app/mobileCode.php", "/register/app/InstallEvent.php", "/register/app/Infobip_SMS.php",
            "/register/app/register.php", "/register/app/countryCode.php", "/register/app/languageCode.php",
            "/register/app/appInstallAndroid.php", "/register/app/combineAdvId.php", "/register/app/photo_upload.php",
            "/file/app/hobbyTags.php", "/file/app/appEvent.php", "/file/app/logout.php",
            "/rules/app/rules_contact_us_ajax_category.php", "/rules/app/rules_contact_us.php",
            "/rules/app/common_ajax_upload.php", "/api/apps/google_checkout.php", "/recaptcha/api/siteverify"));

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> events = new HashMap<>();
    private final StubServer server;
    private final Store store;

    Router(StubServer server, Store store) {
        this.server = server;
        this.store = store;
        new AccountApi(this, store).register();
        new ProfileApi(this, store).register();
        new PeopleApi(this, store).register();
        new ChatApi(this, store).register();
        new FeedApi(this, store).register();
        new DatingApi(this, store).register();
        new QuizApi(this, store).register();
        new ShopApi(this, store).register();
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    /** A handler for one event= value of /file/app/appEvent.php. */
    void onEvent(String event, Route route) {
        events.put(event, route);
    }

    Route event(String event) {
        return events.get(event);
    }

    String host() {
        return server.host();
    }

    boolean takeIssuedToken(String purchaseToken, String productId) {
        return server.takeIssuedToken(purchaseToken, productId);
    }

    /** Stores uploaded bytes and returns the URL they are served back from. */
    String saveUpload(byte[] bytes, String extension, String contentType) {
        String id = Store.token(20) + "." + extension;
        Store.Upload upload = new Store.Upload();
        upload.bytes = bytes;
        upload.contentType = contentType;
        store.uploads.put(id, upload);
        return host() + "/upload/" + id;
    }

    Reply route(Req req) {
        if (req.path.startsWith("/upload/")) {
            Store.Upload upload = store.uploads.get(req.path.substring("/upload/".length()));
            return upload == null ? null : new Reply(200, upload.contentType, upload.bytes);
        }
        if (req.path.startsWith("/bot") && req.path.endsWith("/sendMessage")) {
            // Telegram bot API: record the message the app sent.
            Store.Event event = new Store.Event();
            event.member = req.me == null ? 0 : req.me.number;
            event.name = "telegram";
            event.params = new HashMap<>(req.query);
            event.params.putAll(req.form);
            event.ts = store.stamp();
            synchronized (store) {
                store.events.add(event);
            }
            // Unlike the Telegram Bot API, this stub delivers nothing and checks neither the bot
            // token nor chat_id. It answers with a result that holds only the text sent and a
            // message_id equal to the number of recorded events, whereas Telegram returns the sent
            // Message, which also carries its chat and date.
            return json(Json.o("ok", true, "result", Json.o("message_id", store.events.size(), "text", req.p("text"))));
        }
        Route route = routes.get(req.path);
        if (route == null) {
            String page = page(req);
            return page == null ? null : new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
        if (req.me == null && !OPEN.contains(req.path)) {
            return json(Json.err(-8, "Your session has ended. Please log in again."));
        }
        Object answer;
        synchronized (store) {
            answer = route.answer(req);
        }
        return json(answer);
    }

    private static Reply json(Object answer) {
        return new Reply(200, "application/json; charset=utf-8", Json.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The backend pages the app opens in a browser or WebView (rules, FAQ, third-party payment). */
    private String page(Req req) {
        String title;
        String text;
        if (req.path.equals("/payment/app/thirdPartyPayment.php")) {
            title = "Payment";
            text = "This payment method is not available.";
        } else if (req.path.startsWith("/rules/app/") || req.path.startsWith("/campaign/") || req.path.equals("/quiz/app/manual.php")) {
            title = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".php", "").replace('_', ' ');
            text = "This page is served by the stand-in backend.";
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }
}
