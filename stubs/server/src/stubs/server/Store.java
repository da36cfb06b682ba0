// Stand-in server (test/dev only): the in-memory state of the localhost stand-in for the camera
// cloud and the sign-in service. Seeded from stubs/server/seed.json; everything the app sends
// changes this state and later answers read it back. Not a real service.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** All state of the stand-in. Every public method is synchronized on the store. */
public final class Store {
    static final int TOKEN_LIFETIME_S = 3600;
    static final int OTP_LIFETIME_S = 300;
    static final int OTP_ATTEMPTS = 3;
    static final int RESEND_PAUSE_S = 30;

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1);

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final List<JsonObject> servers = new ArrayList<>();
    final List<JsonObject> grants = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>();
    final List<JsonObject> layouts = new ArrayList<>();
    final List<JsonObject> folders = new ArrayList<>();
    final List<JsonObject> faceGalleries = new ArrayList<>();
    final List<JsonObject> faces = new ArrayList<>();
    final List<String> eventTypes = new ArrayList<>();
    final List<JsonObject> eventTypeDefs = new ArrayList<>();
    final List<JsonObject> pushSubscriptions = new ArrayList<>();
    final Map<String, JsonObject> notificationSettings = new LinkedHashMap<>(); // "user|camera"
    final Map<String, JsonObject> faceDetectionSettings = new LinkedHashMap<>(); // camera id
    final List<JsonObject> exportedRecords = new ArrayList<>();
    final List<JsonObject> deviceModels = new ArrayList<>();
    final List<JsonObject> attachmentTokens = new ArrayList<>();
    final List<JsonObject> batches = new ArrayList<>();
    final List<JsonObject> faceSubscriptions = new ArrayList<>();
    JsonArray wifiNetworks = new JsonArray();
    /** Pristine copies of the first seeded recorder and camera: the shape of a camera that joins. */
    JsonObject serverTemplate;
    JsonObject cameraTemplate;

    /** One signed-in session of the camera cloud: an access token and its refresh token. */
    public static final class Session {
        public final String id;
        public final String userId;
        public String accessToken;
        public String refreshToken;
        public final String secret;
        public long createdAt;
        public final long firstSeen;
        public long lastSeen;
        public final String client;
        public final String platform;

        Session(String id, String userId, String accessToken, String refreshToken, String secret, String client, String platform) {
            this.id = id;
            this.userId = userId;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.secret = secret;
            this.createdAt = now();
            this.firstSeen = createdAt;
            this.lastSeen = createdAt;
            this.client = client;
            this.platform = platform;
        }
    }

    /** A pending second-factor challenge after a correct password. */
    static final class Challenge {
        final String token;
        final String userId;
        final Map<String, String> client;
        String methodId;
        String code;
        long expiresAt;
        long noResendUntil;
        int attemptsLeft;
        int version;

        Challenge(String token, String userId, Map<String, String> client) {
            this.token = token;
            this.userId = userId;
            this.client = client;
        }
    }

    /** A one-time code sent by the phone-number sign-in service. */
    static final class Otp {
        final String code;
        final long expiresAt;
        int attemptsLeft = OTP_ATTEMPTS;

        Otp(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    final Map<String, Session> sessionsByToken = new LinkedHashMap<>();
    final Map<String, Challenge> challenges = new LinkedHashMap<>();
    final Map<String, JsonObject> ssoUsers = new LinkedHashMap<>(); // uid -> user
    final Map<String, Otp> otps = new LinkedHashMap<>(); // otp identifier (+91...) -> code
    final Map<String, JsonObject> ssoSessions = new LinkedHashMap<>(); // sso token -> session

    /** Revoked access tokens, so a late call says "revoked" instead of "not found". */
    final Map<String, Boolean> revoked = new LinkedHashMap<>();

    private Store() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String newId(String prefix) {
        return prefix + Long.toString(System.currentTimeMillis() % 1000000, 36).toUpperCase() + ids.getAndIncrement();
    }

    String secret(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ---- seed -------------------------------------------------------------------------------

    static Store fromSeed(Path seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        if (seed.has("seed_time")) shiftTimes(seed, now() - seed.get("seed_time").getAsLong());
        Store s = new Store();
        for (JsonElement u : arr(seed, "users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            s.users.put(str(user, "id"), user);
            // a phone-number account of the sign-in service exists for every seeded phone
            if (user.has("phone")) {
                JsonObject sso = new JsonObject();
                String mobile = str(user, "phone");
                sso.addProperty("uid", "jiodevicesuser91" + mobile);
                sso.addProperty("mobile", "+91" + mobile);
                sso.addProperty("commonName", str(user, "name"));
                sso.addProperty("userId", str(user, "id"));
                s.ssoUsers.put(str(sso, "uid"), sso);
            }
        }
        JsonObject defaultConfig = seed.has("default_camera_config") ? seed.getAsJsonObject("default_camera_config") : new JsonObject();
        for (JsonElement e : arr(seed, "servers")) {
            JsonObject srv = e.getAsJsonObject().deepCopy();
            // each camera starts from the seed's default settings unless it lists its own
            for (JsonElement c : arr(srv, "cameras")) {
                if (!c.getAsJsonObject().has("config")) c.getAsJsonObject().add("config", defaultConfig.deepCopy());
            }
            s.servers.add(srv);
        }
        for (JsonElement e : arr(seed, "grants")) s.grants.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "events")) s.events.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "layouts")) s.layouts.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "folders")) s.folders.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "face_galleries")) s.faceGalleries.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "faces")) s.faces.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "event_types")) {
            s.eventTypeDefs.add(e.getAsJsonObject().deepCopy());
            s.eventTypes.add(str(e.getAsJsonObject(), "type"));
        }
        for (JsonElement e : arr(seed, "device_models")) s.deviceModels.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : arr(seed, "face_event_subscriptions")) s.faceSubscriptions.add(e.getAsJsonObject().deepCopy());
        s.wifiNetworks = arr(seed, "wifi_networks").deepCopy();
        if (!s.servers.isEmpty()) {
            s.serverTemplate = s.servers.get(0).deepCopy();
            s.cameraTemplate = arr(s.serverTemplate, "cameras").get(0).getAsJsonObject().deepCopy();
        }
        return s;
    }

    private static final java.util.Set<String> TIME_FIELDS = java.util.Set.of("created_at", "updated_at", "first_online",
            "last_online", "last_offline", "time", "last_event_time", "previous_event_time", "last_login");

    /** Moves every seeded time field by delta seconds, so the seed looks recent at any start. */
    private static void shiftTimes(JsonElement e, long delta) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) shiftTimes(x, delta);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                JsonElement v = x.getValue();
                if (TIME_FIELDS.contains(x.getKey()) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                    x.setValue(new com.google.gson.JsonPrimitive(v.getAsLong() + delta));
                } else {
                    shiftTimes(v, delta);
                }
            }
        }
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonObject()) {
            JsonObject n = new JsonObject();
            o.add(key, n);
            return n;
        }
        return e.getAsJsonObject();
    }

    // ---- users ------------------------------------------------------------------------------

    public synchronized JsonObject userByLogin(String login) {
        if (login == null) return null;
        for (JsonObject u : users.values()) {
            if (login.equalsIgnoreCase(str(u, "login")) || login.equals(str(u, "phone"))
                    || login.equals("+91" + str(u, "phone"))) return u;
        }
        return null;
    }

    public synchronized JsonObject user(String id) {
        return id == null ? null : users.get(id);
    }

    /** Test-only switch: ask for a second factor at this account's next password sign-in. */
    public synchronized void setTwoFactor(String userId, boolean on) {
        JsonObject u = users.get(userId);
        if (u == null) throw new IllegalArgumentException("unknown user " + userId);
        u.addProperty("two_factor", on);
    }

    // ---- sessions ---------------------------------------------------------------------------

    public synchronized Session openSession(String userId, Map<String, String> client) {
        String sid = newId("AS");
        String client0 = client.getOrDefault("client_type", "android") + " " + client.getOrDefault("client_version", "");
        String platform = client.getOrDefault("device_name", client.getOrDefault("device_type", "Android"));
        Session s = new Session(sid, userId, secret(20), secret(24), secret(16), client0.trim(), platform);
        sessionsByToken.put(s.accessToken, s);
        return s;
    }

    public synchronized Session sessionByToken(String token) {
        if (token == null) return null;
        Session s = sessionsByToken.get(token);
        if (s != null) s.lastSeen = now();
        return s;
    }

    synchronized boolean isExpired(Session s) {
        return now() > s.createdAt + TOKEN_LIFETIME_S;
    }

    synchronized void expireTokens(String userId) {
        for (Session s : sessionsOf(userId)) s.createdAt = now() - TOKEN_LIFETIME_S - 1;
    }

    public synchronized Session refresh(String refreshToken) {
        for (Session s : sessionsByToken.values()) {
            if (s.refreshToken.equals(refreshToken)) {
                sessionsByToken.remove(s.accessToken);
                revoked.put(s.accessToken, true);
                s.accessToken = secret(20);
                s.refreshToken = secret(24);
                s.createdAt = now();
                sessionsByToken.put(s.accessToken, s);
                return s;
            }
        }
        return null;
    }

    public synchronized List<Session> sessionsOf(String userId) {
        List<Session> out = new ArrayList<>();
        for (Session s : sessionsByToken.values()) if (s.userId.equals(userId)) out.add(s);
        return out;
    }

    public synchronized boolean revokeSession(String userId, String sessionId) {
        for (Session s : new ArrayList<>(sessionsByToken.values())) {
            if (s.id.equals(sessionId) && s.userId.equals(userId)) {
                sessionsByToken.remove(s.accessToken);
                revoked.put(s.accessToken, true);
                return true;
            }
        }
        return false;
    }

    /** Ends every session of the user except the one making the call. */
    public synchronized int revokeOthers(String userId, String keepSessionId) {
        int n = 0;
        for (Session s : new ArrayList<>(sessionsByToken.values())) {
            if (s.userId.equals(userId) && !s.id.equals(keepSessionId)) {
                sessionsByToken.remove(s.accessToken);
                revoked.put(s.accessToken, true);
                n++;
            }
        }
        return n;
    }

    // ---- servers and cameras ----------------------------------------------------------------

    synchronized JsonObject server(String id) {
        for (JsonObject s : servers) if (id != null && id.equals(str(s, "id"))) return s;
        return null;
    }

    /** The stored camera object, or null. */
    public synchronized JsonObject camera(String id) {
        if (id == null) return null;
        for (JsonObject s : servers) {
            for (JsonElement c : arr(s, "cameras")) {
                if (id.equals(str(c.getAsJsonObject(), "id"))) return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** Grants of one camera to one user (one grant per permission). */
    public synchronized List<JsonObject> grantsFor(String cameraId, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : grants) {
            if (cameraId.equals(str(g, "object_id")) && userId.equals(str(g, "grantee_id"))) out.add(g);
        }
        return out;
    }

    /** The camera as this user sees it (own, or shared with them), or null when not visible. */
    synchronized JsonObject cameraFor(String id, String userId) {
        JsonObject c = camera(id);
        if (c == null) return null;
        if (userId.equals(str(c, "owner"))) return c;
        List<JsonObject> gs = grantsFor(id, userId);
        if (gs.isEmpty()) return null;
        JsonObject view = c.deepCopy();
        JsonArray perms = new JsonArray();
        perms.add("view");
        for (JsonObject g : gs) {
            String p = str(g, "permission");
            if ("admin".equals(p)) {
                for (JsonElement all : arr(c, "permissions")) if (!perms.contains(all)) perms.add(all);
            } else if (p != null && !perms.contains(new com.google.gson.JsonPrimitive(p))) {
                perms.add(p);
            }
        }
        view.add("permissions", perms);
        return view;
    }

    /** Servers with the cameras this user may see: own servers whole, others only shared cameras. */
    synchronized JsonArray serversFor(String userId) {
        JsonArray out = new JsonArray();
        for (JsonObject s : servers) {
            if (userId.equals(str(s, "owner"))) {
                out.add(s.deepCopy());
                continue;
            }
            JsonArray shared = new JsonArray();
            for (JsonElement c : arr(s, "cameras")) {
                JsonObject v = cameraFor(str(c.getAsJsonObject(), "id"), userId);
                if (v != null) shared.add(v);
            }
            if (shared.size() > 0) {
                JsonObject copy = s.deepCopy();
                copy.add("cameras", shared);
                out.add(copy);
            }
        }
        return out;
    }

    synchronized List<String> visibleCameraIds(String userId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement s : serversFor(userId)) {
            for (JsonElement c : arr(s.getAsJsonObject(), "cameras")) ids.add(str(c.getAsJsonObject(), "id"));
        }
        return ids;
    }

    /**
     * Test-only: give the camera a paid cloud plan. Nothing the app sends can do this; only a
     * test holding the server object calls it.
     */
    public synchronized void grantPlan(String cameraId) {
        JsonObject c = camera(cameraId);
        if (c == null) throw new IllegalArgumentException("unknown camera " + cameraId);
        c.addProperty("plan", "cloud-7d");
        JsonObject tariff = new JsonObject();
        tariff.addProperty("expired", false);
        tariff.addProperty("name", "cloud-7d");
        obj(c, "_misc").add("tariff", tariff);
        JsonArray modes = new JsonArray();
        for (String m : new String[]{"off", "manual_only", "detection", "continuous", "on_schedule"}) modes.add(m);
        JsonObject cam = obj(c, "cloud_archive_mode");
        cam.add("available", modes.deepCopy());
        // the plan's cloud archive records, as its schedule's default mode says
        cam.addProperty("current", "continuous");
        JsonObject archive = obj(c, "archive");
        archive.addProperty("days", 7);
        archive.add("available_modes", modes.deepCopy());
        obj(archive, "mode").add("available", modes.deepCopy());
        // the plan's archive service, where the app reads it (services.archive: active, days)
        JsonObject service = obj(obj(c, "services"), "archive");
        service.addProperty("active", true);
        service.addProperty("days", 7);
        if (!c.has("recording_schedule") || c.get("recording_schedule").isJsonNull()) {
            JsonObject schedule = new JsonObject();
            schedule.addProperty("timezone", str(c, "timezone"));
            schedule.addProperty("data_type", "interval");
            schedule.addProperty("default_mode", "continuous");
            for (String d : new String[]{"mo", "tu", "we", "th", "fr", "sa", "su"}) schedule.add(d, new JsonArray());
            c.add("recording_schedule", schedule);
        }
    }

    /** Test-only: the server offers a firmware version, as a new release would. */
    public synchronized void offerUpdate(String serverId, String version) {
        JsonObject s = server(serverId);
        for (String k : new String[]{"available_updates", "availableUpdates"}) s.addProperty(k, version);
    }

    public synchronized boolean hasPlan(String cameraId) {
        JsonObject c = camera(cameraId);
        return c != null && c.has("plan") && !c.get("plan").isJsonNull();
    }

    /** Copies of the state for a test to read. */
    public synchronized JsonArray serversSnapshot() {
        JsonArray a = new JsonArray();
        for (JsonObject s : servers) a.add(s.deepCopy());
        return a;
    }

    /** The seed folders the user owns or that hold a camera the user sees. */
    synchronized JsonArray foldersFor(String userId) {
        List<String> visible = visibleCameraIds(userId);
        JsonArray a = new JsonArray();
        for (JsonObject f : folders) {
            boolean sees = userId.equals(str(f, "owner_id"));
            for (JsonElement c : arr(f, "cameras")) sees |= visible.contains(c.getAsString());
            if (sees) a.add(f.deepCopy());
        }
        return a;
    }

    public synchronized JsonArray facesSnapshot() {
        JsonArray a = new JsonArray();
        for (JsonObject f : faces) a.add(f.deepCopy());
        return a;
    }

    public synchronized JsonArray faceGalleriesSnapshot() {
        JsonArray a = new JsonArray();
        for (JsonObject g : faceGalleries) a.add(g.deepCopy());
        return a;
    }

    public synchronized JsonObject faceDetectionSettingsSnapshot(String cameraId) {
        JsonObject st = faceDetectionSettings.get(cameraId);
        return st == null ? null : st.deepCopy();
    }

    public synchronized JsonArray eventsSnapshot() {
        JsonArray a = new JsonArray();
        for (JsonObject e : events) a.add(e.deepCopy());
        return a;
    }

    public synchronized JsonArray layoutsSnapshot() {
        JsonArray a = new JsonArray();
        for (JsonObject l : layouts) a.add(l.deepCopy());
        return a;
    }

    public synchronized JsonArray exportedRecordsSnapshot() {
        JsonArray a = new JsonArray();
        for (JsonObject x : exportedRecords) a.add(x.deepCopy());
        return a;
    }

    public synchronized JsonArray pushSubscriptionsSnapshot() {
        JsonArray a = new JsonArray();
        for (JsonObject l : pushSubscriptions) a.add(l.deepCopy());
        return a;
    }

}
