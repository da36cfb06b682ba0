// Stand-in server (test/dev only): a plain localhost HTTPS stand-in for the camera cloud and the
// phone-number sign-in service the app calls. It is not the real service: it keeps state in
// memory (seeded from stubs/server/seed.json), answers from that state and from what the app
// sends, writes the one-time codes it "sends" to its log, and serves only the paths the app calls.
// Start: mvn -q test-compile exec:java -Dexec.mainClass=stubs.server.StandInServer -Dexec.classpathScope=test [-Dexec.args=PORT]
// In tests: StandInServer server = StandInServer.start(0); ... server.stop();
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** Test key store of the self-signed localhost certificate (a test key, not a secret). */
    static final String KEYSTORE = "localhost.p12";
    static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();
    static final int DEFAULT_PORT = 8443;

    private final Store store;
    private final HttpsServer http;
    private final ExecutorService pool;
    private final SignIn signIn;
    private final CloudApi cloud;
    private final List<String> log = new ArrayList<>();
    private byte[] png;
    private PreviewSocket previews;

    private StandInServer(Store store, HttpsServer http, ExecutorService pool) {
        this.store = store;
        this.http = http;
        this.pool = pool;
        this.signIn = new SignIn(this);
        this.cloud = new CloudApi(this);
    }

    /** Starts on 127.0.0.1 at the port (0 = any free port), seeded from stubs/server/seed.json. */
    public static StandInServer start(int port) throws IOException {
        Path dir = home();
        Store store = Store.fromSeed(dir.resolve("seed.json"));
        HttpsServer http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(sslContext(dir.resolve(KEYSTORE))));
        ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        StandInServer server = new StandInServer(store, http, pool);
        http.createContext("/", server::serve);
        http.start();
        server.log("listening on " + server.url());
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = start(port);
        System.out.println("Stand-in server at " + server.url() + " (set -Djss.server.url=" + server.url() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    /**
     * Makes this JVM's default TLS trust (used by the SDK and sign-in clients, which pin nothing)
     * trust the stand-in's certificate: sets javax.net.ssl.trustStore to stubs/server/truststore.p12.
     */
    public static void trustInThisJvm() throws IOException {
        System.setProperty("javax.net.ssl.trustStore", home().resolve("truststore.p12").toString());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(KEYSTORE_PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // The JDK's default hostname verifier refuses every name, where a phone's checks it against
        // the certificate (used by clients on raw TLS sockets); the stand-in's certificate is for localhost.
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> "localhost".equals(host));
    }

    /** Folder holding seed.json and the key store: -Dstandin.home, else stubs/server found from the working dir up. */
    static Path home() throws IOException {
        String set = System.getProperty("standin.home");
        if (set != null) return Paths.get(set);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs").resolve("server");
            if (Files.exists(candidate.resolve("seed.json"))) return candidate;
        }
        throw new IOException("stubs/server/seed.json not found from " + Paths.get("").toAbsolutePath());
    }

    static SSLContext sslContext(Path keystore) throws IOException {
        try (InputStream in = Files.newInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot load " + keystore, e);
        }
    }

    public String url() {
        return "https://localhost:" + http.getAddress().getPort();
    }

    /** host:port, the form the token's api_host carries. */
    String hostPort() {
        return "localhost:" + http.getAddress().getPort();
    }

    /** The live-preview WebSocket URL of a camera (the socket starts on first use). */
    synchronized String previewUrl(String cameraId) {
        try {
            if (previews == null) previews = new PreviewSocket(this);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return previews.url(cameraId);
    }

    public void stop() {
        http.stop(0);
        synchronized (this) {
            if (previews != null) previews.stop();
        }
        pool.shutdownNow();
    }

    /** The in-memory state, for a test to read. */
    public Store store() {
        return store;
    }

    /** Test-only: the camera gets a paid cloud plan. Nothing the app can send grants one. */
    public void grantPlan(String cameraId) {
        store.grantPlan(cameraId);
        log("plan granted to camera " + cameraId + " by a test");
    }

    /** Test-only: the account is asked for a second factor at its next password sign-in. */
    public void setTwoFactor(String userId, boolean on) {
        store.setTwoFactor(userId, on);
    }

    /** Test-only: the user's access tokens run out now (their refresh tokens still work). */
    public void expireTokens(String userId) {
        store.expireTokens(userId);
    }

    /** Lines written to the server log so far (requests, sessions and the one-time codes sent). */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** The last one-time code the log shows for this target (e.g. "+919876543210" or a 2FA method id). */
    public synchronized String lastCodeFor(String target) {
        String code = null;
        for (String line : log) {
            List<String> words = java.util.Arrays.asList(line.split(" "));
            int i = words.indexOf("OTP");
            if (i >= 0 && i + 1 < words.size() && words.contains(target)) code = words.get(i + 1);
        }
        return code;
    }

    synchronized void log(String line) {
        String stamped = Instant.now() + " [stand-in] " + line;
        log.add(stamped);
        System.out.println(stamped);
    }

    static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("result", result);
        return o;
    }

    /** The error body the app's error model and the SDK's v5 error read: success/code/message. */
    static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** A small grey placeholder picture (PNG, 160x90), used for previews and thumbnails (no real video). */
    synchronized byte[] placeholderPng() {
        if (png == null) {
            int w = 160, h = 90;
            byte[] raw = new byte[h * (1 + w * 3)];
            for (int y = 0, i = 0; y < h; y++) {
                raw[i++] = 0; // no filter
                for (int x = 0; x < w; x++) {
                    boolean mark = x >= 64 && x < 96 && y >= 30 && y < 60;
                    raw[i++] = (byte) (mark ? 0x9A : 0x55);
                    raw[i++] = (byte) (mark ? 0xA0 : 0x5B);
                    raw[i++] = (byte) (mark ? 0xAA : 0x66);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(out, "IHDR", ihdr.array());
            java.util.zip.Deflater deflater = new java.util.zip.Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            png = out.toByteArray();
        }
        return png;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Creates an empty camera-cloud account for a phone number that signed in for the first time. */
    String createAccountForPhone(String mobile, String name) {
        synchronized (store) {
            long next = 1000;
            for (String id : store.users.keySet()) next = Math.max(next, Long.parseLong(id));
            String id = String.valueOf(next + 1);
            JsonObject u = new JsonObject();
            u.addProperty("id", id);
            String phone = mobile == null ? "" : mobile.replaceFirst("^\\+91", "");
            u.addProperty("login", phone);
            u.addProperty("phone", phone);
            u.addProperty("name", name == null ? phone : name);
            u.addProperty("password", store.secret(16));
            u.addProperty("timezone", "Asia/Kolkata");
            store.users.put(id, u);
            log("account " + id + " created for phone " + mobile);
            return id;
        }
    }

    /** Runs one step of a batch as a request of the same caller; returns the finished request. */
    Req internal(Req parent, String path, String op, JsonElement body) {
        java.util.Map<String, String> query = new java.util.LinkedHashMap<>();
        int q = path.indexOf('?');
        if (q >= 0) {
            query.putAll(Req.parseForm(path.substring(q + 1)));
            path = path.substring(0, q);
        }
        if (op != null) query.put("op", op);
        Req r = new Req(parent, "POST", path, query, body == null ? "" : body.toString());
        try {
            if (!signIn.handle(r) && !cloud.handle(r)) {
                r.send(404, error("NOT_FOUND", "No such path here: POST " + path));
            }
        } catch (RuntimeException e) {
            r.send(400, error("BAD_REQUEST", "Request not understood: " + e.getMessage()));
        }
        log("  batch step POST " + path + "?op=" + op + " -> " + r.status);
        return r;
    }

    /** Test-only: a camera joins with the attachment token (no device exists); returns the new recorder id. */
    public String attachDevice(String attachmentTokenId) {
        return cloud.attachDevice(attachmentTokenId);
    }

    private void serve(com.sun.net.httpserver.HttpExchange exchange) throws IOException {
        Req r;
        try {
            r = new Req(exchange);
        } catch (IOException e) {
            exchange.close();
            return;
        }
        // one request at a time: the handlers share state and keep per-request matches in fields
        synchronized (store) {
            try {
                if (!signIn.handle(r) && !cloud.handle(r)) {
                    r.send(404, error("NOT_FOUND", "No such path here: " + r.method + " " + r.path));
                }
            } catch (RuntimeException e) {
                log("error on " + r.method + " " + r.path + ": " + e);
                r.send(400, error("BAD_REQUEST", "Request not understood: " + e.getMessage()));
            }
        }
        log(r.method + " " + r.path + (r.query.containsKey("op") ? "?op=" + r.query.get("op") : "") + " -> " + r.status);
        r.flush();
    }
}
