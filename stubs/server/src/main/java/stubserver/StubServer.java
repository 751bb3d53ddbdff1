/*
 * Stand-in for the app's backend (the service hosts named in WebServiceHostCenter, the billing
 * receipt host, reCAPTCHA verify and the Telegram bot API). It is not part of the app.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A small HTTPS server with an in-memory store that answers the requests the app makes
 * (../shared/notes/server.md).
 *
 * <pre>
 * StubServer server = StubServer.start();   // free loopback port, HTTPS
 * System.setProperty("app.service.host", server.host());
 * ... run the app ...
 * server.store().members() ...              // what the server now holds
 * server.stop();
 * </pre>
 *
 * The certificate is made once per JVM at the first start (JDK keytool, for localhost and
 * 127.0.0.1). start() points the JVM trust store system properties (javax.net.ssl.trustStore,
 * trustStorePassword, trustStoreType) at a store that holds only that certificate. OkHttp on the
 * JVM builds its trust manager from the default TrustManagerFactory when an OkHttpClient is built,
 * so start() must run before the first OkHttpClient (and before the first HttpsURLConnection) is
 * made in the JVM.
 *
 * Receipts: a purchase token is granted once, only when it starts with {@link #ISSUED_TOKEN_PREFIX}
 * and was handed to this server's {@link #registerIssuedToken(String, String)} by the billing stand-in for the
 * product the receipt names; reCAPTCHA verify grants
 * only a token the reCAPTCHA stand-in handed to {@link #registerRecaptchaToken(String)}.
 */
public class StubServer {

    public static final String ISSUED_TOKEN_PREFIX = "stubpay-";

    private static final String STORE_PASSWORD = "stubserver";
    private static final Set<String> RECAPTCHA_TOKENS = Collections.synchronizedSet(new HashSet<>());
    private static File keyStoreFile;
    private static File trustStoreFile;

    private final HttpsServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Router router;
    /** Purchase tokens the billing stand-in issued for this server, with the product each pays for. */
    private final Map<String, String> issuedTokens = new HashMap<>();

    private StubServer(HttpsServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        this.router = new Router(this, store);
    }

    /** Starts a server on a free loopback port. */
    public static StubServer start() {
        return start(0);
    }

    /** Starts a server on the given loopback port (0 = free port). */
    public static synchronized StubServer start(int port) {
        try {
            makeCertificate();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStoreFile)) {
                keyStore.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, STORE_PASSWORD.toCharArray());
            sslContext.init(kmf.getKeyManagers(), null, null);

            System.setProperty("javax.net.ssl.trustStore", trustStoreFile.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

            HttpsServer httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
            ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stubserver");
                thread.setDaemon(true);
                return thread;
            });
            httpsServer.setExecutor(executor);
            StubServer stubServer = new StubServer(httpsServer, executor, new Store());
            httpsServer.createContext("/", stubServer::handle);
            httpsServer.start();
            return stubServer;
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. "https://localhost:43121" — the value for the app.service.host setting. */
    public String host() {
        return "https://localhost:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Called by the billing stand-in for each purchase token it issues, with the product it was paid for. */
    public synchronized void registerIssuedToken(String purchaseToken, String productId) {
        if (purchaseToken != null && purchaseToken.startsWith(ISSUED_TOKEN_PREFIX)) {
            issuedTokens.put(purchaseToken, productId);
        }
    }

    /** True once for a token issued for this product: a receipt is granted once. */
    synchronized boolean takeIssuedToken(String purchaseToken, String productId) {
        return purchaseToken != null && productId.equals(issuedTokens.get(purchaseToken)) && issuedTokens.remove(purchaseToken) != null;
    }

    /** Called by the reCAPTCHA stand-in for each token it issues. */
    public static void registerRecaptchaToken(String token) {
        RECAPTCHA_TOKENS.add(token);
    }

    /** True once for a token the reCAPTCHA stand-in issued: a reCAPTCHA token verifies only once. */
    static boolean takeRecaptchaToken(String token) {
        // Unlike Google's reCAPTCHA verify, which also rejects a token about two minutes after it
        // was issued, a registered token here stays valid until it is taken, and the static set is
        // shared by every server in the JVM.
        return token != null && RECAPTCHA_TOKENS.remove(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        int status = 200;
        try {
            Req req = Req.read(exchange, store);
            Router.Reply reply = router.route(req);
            if (reply == null) {
                status = 404;
                out = "{\"returncode\":-404,\"sysDesc\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                out = reply.body;
                contentType = reply.contentType;
                status = reply.status;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = ("{\"returncode\":-500,\"sysDesc\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void makeCertificate() throws Exception {
        if (keyStoreFile != null && keyStoreFile.exists() && trustStoreFile.exists()) {
            return;
        }
        File dir = Files.createTempDirectory("stubserver-tls").toFile();
        dir.deleteOnExit();
        keyStoreFile = new File(dir, "server.p12");
        trustStoreFile = new File(dir, "trust.p12");
        String keytool = new File(new File(System.getProperty("java.home"), "bin"), "keytool").getAbsolutePath();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stubserver", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-keystore", keyStoreFile.getAbsolutePath(), "-storetype", "PKCS12",
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        byte[] log = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + new String(log, StandardCharsets.UTF_8));
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        Certificate certificate = keyStore.getCertificate("stubserver");
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("stubserver", certificate);
        try (OutputStream os = new FileOutputStream(trustStoreFile)) {
            trustStore.store(os, STORE_PASSWORD.toCharArray());
        }
        keyStoreFile.deleteOnExit();
        trustStoreFile.deleteOnExit();
    }

    /** Runs the server alone: {@code StubServer [port]}; prints its host. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port);
        System.out.println(server.host());
        System.out.println("trust store: " + trustStoreFile.getAbsolutePath() + " (password " + STORE_PASSWORD + ", PKCS12)");
        Thread.currentThread().join();
    }
}
