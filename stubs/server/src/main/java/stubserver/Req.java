/*
 * Stand-in for the app's backend: one incoming request (method, path, query, form, raw body,
 * headers and the member its session names).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Req {

    final String method;
    final String path;
    final String rawQuery;
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> form = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    final byte[] body;
    final String bodyText;
    /** The member whose session (LOGINTOKEN + MEMBERID) came with the request, or null. */
    final Store.Member me;

    private Req(String method, String path, String rawQuery, byte[] body, Map<String, String> headers, Store store) {
        this.method = method;
        this.path = path;
        this.rawQuery = rawQuery == null ? "" : rawQuery;
        this.body = body;
        this.bodyText = new String(body, StandardCharsets.UTF_8);
        this.headers.putAll(headers);
        parseForm(this.rawQuery, query);
        this.me = store.memberForSession(header("LOGINTOKEN"), header("MEMBERID"));
    }

    static Req read(HttpExchange exchange, Store store) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
            if (!entry.getValue().isEmpty()) {
                headers.put(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue().get(0));
            }
        }
        Req req = new Req(exchange.getRequestMethod().toUpperCase(Locale.ROOT), exchange.getRequestURI().getRawPath(),
                exchange.getRequestURI().getRawQuery(), body, headers, store);
        String type = req.header("content-type");
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") && type.contains("boundary=")) {
            req.parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (!"PUT".equals(req.method) || !looksBinary(body)) {
            // Forms arrive as POST bodies and, for one task, as a PUT body declared octet-stream.
            parseForm(req.bodyText, req.form);
        }
        return req;
    }

    String header(String name) {
        String value = headers.get(name.toLowerCase(Locale.ROOT));
        return value == null ? "" : value;
    }

    /** A parameter from the form body, else from the query string; "" when absent. */
    String p(String name) {
        String value = form.get(name);
        if (value == null) {
            value = query.get(name);
        }
        return value == null ? "" : value;
    }

    boolean has(String name) {
        return form.containsKey(name) || query.containsKey(name);
    }

    int i(String name, int fallback) {
        return Json.toInt(p(name), fallback);
    }

    long l(String name, long fallback) {
        return Json.toLong(p(name), fallback);
    }

    /** Lenient form parsing: empty pairs skipped, bad escapes kept raw, JSON fragments accepted. */
    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private static boolean looksBinary(byte[] body) {
        int n = Math.min(body.length, 512);
        for (int k = 0; k < n; k++) {
            int b = body[k] & 0xff;
            if (b < 0x09 || (b > 0x0d && b < 0x20) || b == 0x7f) {
                return true;
            }
        }
        // A form has '=' within its first pair.
        return n > 0 && new String(body, 0, n, StandardCharsets.ISO_8859_1).indexOf('=') < 0;
    }

    private void parseMultipart(String boundary) {
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, marker, 0);
        while (pos >= 0) {
            int start = pos + marker.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, marker, headerEnd + 4);
            if (next < 0) {
                break;
            }
            int dataEnd = next - 2; // CRLF before the marker
            byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = attribute(partHeaders, "name");
            if (name != null) {
                if (attribute(partHeaders, "filename") != null) {
                    files.put(name, data);
                } else {
                    form.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + key.length());
        return end < 0 ? null : headers.substring(at + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int k = Math.max(0, from); k <= data.length - pattern.length; k++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[k + j] != pattern[j]) {
                    continue outer;
                }
            }
            return k;
        }
        return -1;
    }
}
