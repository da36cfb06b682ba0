// Stand-in server (test/dev only): the camera-cloud paths of the localhost stand-in (the app API
// and the SDK's v4/v5/streaming calls). Answers come from the in-memory Store and from what the
// app sends; stream paths give URLs and small placeholder images, never video. Written from the
// app's callers; not a real service.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static stubs.server.StandInServer.error;
import static stubs.server.StandInServer.ok;
import static stubs.server.Store.arr;
import static stubs.server.Store.now;
import static stubs.server.Store.obj;
import static stubs.server.Store.str;

final class CloudApi {
    private final StandInServer server;
    private final Store store;

    private final DeviceApi devices;
    private final ShareAndFaceApi faces;

    CloudApi(StandInServer server) {
        this.server = server;
        this.store = server.store();
        this.devices = new DeviceApi(server);
        this.faces = new ShareAndFaceApi(server);
    }

    String attachDevice(String tokenId) {
        return devices.attachDevice(tokenId);
    }

    private String[] m; // groups of the path pattern last tried (null when it did not match)

    private boolean at(Req r, String regex) {
        m = r.match(regex);
        return m != null;
    }

    /** The caller's session from a Bearer header, access_token, sessionId or session query. */
    private Store.Session session(Req r) {
        String token = null;
        String auth = r.header("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) token = auth.substring(7).trim();
        if (token == null || store.sessionByToken(token) == null) {
            for (String k : new String[]{"access_token", "sessionId", "session"}) {
                String q = r.query.get(k);
                if (q != null && store.sessionByToken(q) != null) token = q;
            }
        }
        Store.Session s = store.sessionByToken(token);
        if (s == null) {
            boolean wasRevoked;
            synchronized (store) {
                wasRevoked = token != null && store.revoked.containsKey(token);
            }
            JsonObject e = wasRevoked ? error("TOKEN_REVOKED", "Token closed") : error("TOKEN_NOT_FOUND", "Token not found");
            v4Detail(e, 10002, "BAD_SESSION");
            r.send(401, e);
            return null;
        }
        if (store.isExpired(s)) {
            JsonObject e = error("TOKEN_EXPIRED", "Token expired");
            v4Detail(e, 10002, "BAD_SESSION");
            r.send(401, e);
            return null;
        }
        return s;
    }

    /** Adds the v4 form of an error ("response" with a numeric code) for the SDK's v4 reader. */
    private static void v4Detail(JsonObject e, int code, String alias) {
        JsonObject v4 = new JsonObject();
        v4.addProperty("code", code);
        v4.addProperty("code_alias", alias);
        v4.addProperty("message", str(e, "message"));
        v4.add("details", new JsonObject());
        e.add("response", v4);
    }

    private static void notFound(Req r, String what) {
        JsonObject e = error("NOT_FOUND", what + " not found");
        v4Detail(e, 10004, "NOT_FOUND");
        r.send(404, e);
    }

    private static JsonObject items(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total", items.size());
        return o;
    }

    private static JsonElement value(JsonObject body) {
        JsonElement v = body.get("value");
        return v == null ? JsonNull.INSTANCE : v;
    }

    boolean handle(Req r) {
        String op = r.op();
        String p = r.path;

        // ---- public (no session) ----
        if (p.equals("/public/password/request")) {
            server.log("password reset asked for " + r.query.get("login"));
            r.send(200, ok(new JsonObject()));
            return true;
        }

        // media placeholders for the URLs handed out below (players and image loaders send no token)
        if (p.startsWith("/media/")) {
            if (p.endsWith(".m3u8")) {
                r.sendBytes(200, "application/vnd.apple.mpegurl",
                        "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-ENDLIST\n".getBytes());
            } else {
                r.sendBytes(200, "image/png", server.placeholderPng());
            }
            return true;
        }

        Store.Session s = session(r);
        if (s == null) return true;
        String me = s.userId;

        // ---- users / account ----
        if (at(r, "/users/(\\d+)") && "GET".equals(op)) {
            if (!me.equals(m[1])) { notFound(r, "User"); return true; }
            r.send(200, ok(userJson(store.user(me))));
        } else if (p.equals("/public/user") && "GET".equals(r.method)) {
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.add("response", userV4(store.user(me)));
            r.send(200, o);
        } else if (p.equals("/users") && "GET_ID".equals(op)) {
            JsonObject body = r.jsonObject();
            String login = str(body, "login") != null ? str(body, "login") : firstString(body);
            JsonObject u = store.userByLogin(login);
            if (u == null) { r.send(404, error("USER_NOT_FOUND", "User not found")); return true; }
            JsonObject res = new JsonObject();
            res.addProperty("id", str(u, "id"));
            res.addProperty("user_id", str(u, "id"));
            r.send(200, ok(res));
        } else if (p.equals("/users/me/event_clips/mode") && "PUT".equals(r.method)) {
            boolean v = Boolean.parseBoolean(r.query.get("value"));
            synchronized (store) { store.user(me).addProperty("events_clips_enabled", v); }
            JsonObject res = new JsonObject();
            res.addProperty("value", v);
            r.send(200, ok(res));
        } else if (at(r, "/users/(\\d+)/(dnd|dnd_until)") && "SET".equals(op)) {
            if (!me.equals(m[1])) { notFound(r, "User"); return true; }
            JsonElement v = value(r.jsonObject());
            synchronized (store) {
                if ("dnd".equals(m[2])) {
                    store.user(me).addProperty("dnd", !v.isJsonNull() && v.getAsBoolean());
                    // one mute state: setting DND on or off replaces a temporary mute, which the app reads first
                    obj(obj(store.user(me), "_misc"), "alerts").addProperty("tmp_alerts_muted", false);
                } else store.user(me).add("dnd_until", v.isJsonNull() ? new JsonPrimitive(0) : v);
            }
            r.send(200, ok(new JsonObject()));
        } else if (p.equals("/alerts/tmp_muted") && ("PUT".equals(r.method) || "DELETE".equals(r.method))) {
            boolean v = "PUT".equals(r.method) && !"false".equals(r.query.get("value"));
            synchronized (store) {
                JsonObject alerts = obj(obj(store.user(me), "_misc"), "alerts");
                alerts.addProperty("tmp_alerts_muted", v);
                alerts.addProperty("tmp_alerts_muted_until", v ? now() + parseLong(r.query.get("seconds")) : 0);
                store.user(me).addProperty("dnd", false);
            }
            r.send(200, ok(new JsonObject()));
        } else if (at(r, "/users/me/servers/([^/]+)(?:/cameras/([^/]+))?/alerts/(tmp_muted|mode)")) {
            alerts(r, me);

        // ---- sessions ----
        } else if (p.equals("/active_sessions") && "FIND".equals(op)) {
            JsonArray a = new JsonArray();
            for (Store.Session x : store.sessionsOf(me)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", x.id);
                o.addProperty("is_current_session", x.id.equals(s.id));
                o.addProperty("is_native_client", true);
                o.addProperty("first_seen", (double) x.firstSeen);
                o.addProperty("last_seen", (double) x.lastSeen);
                o.addProperty("client_summary", x.client);
                o.addProperty("platform_type", "android");
                o.addProperty("platform_summary", x.platform);
                o.addProperty("geo_location", "Localhost");
                a.add(o);
            }
            r.send(200, ok(items(a)));
        } else if (at(r, "/active_sessions/([^/]+)") && "REVOKE".equals(op)) {
            if (!store.revokeSession(me, m[1])) { notFound(r, "Session"); return true; }
            server.log("session " + m[1] + " revoked");
            r.send(200, ok(JsonNull.INSTANCE));
        } else if (p.equals("/active_sessions") && "REVOKE_ALL".equals(op)) {
            int n = store.revokeOthers(me, s.id);
            server.log(n + " other sessions of user " + me + " revoked");
            r.send(200, ok(JsonNull.INSTANCE));

        // ---- push ----
        } else if (p.equals("/push_subscriptions") && "CREATE".equals(op)) {
            JsonObject sub = r.jsonObject().deepCopy();
            synchronized (store) {
                String device = str(sub, "device_id");
                store.pushSubscriptions.removeIf(x -> device != null && device.equals(str(x, "device_id")));
                sub.addProperty("id", store.newId("PS"));
                sub.addProperty("user_id", me);
                store.pushSubscriptions.add(sub);
            }
            r.send(200, ok(sub));
        } else if (at(r, "/push_subscriptions/([^/]+)") && "DELETE".equals(op)) {
            boolean removed;
            synchronized (store) {
                removed = store.pushSubscriptions.removeIf(x -> m[1].equals(str(x, "device_id")) || m[1].equals(str(x, "id")));
            }
            if (!removed) { notFound(r, "Push subscription"); return true; }
            r.send(200, ok(JsonNull.INSTANCE));

        // ---- servers and cameras ----
        } else if (p.equals("/servers") && "FIND".equals(op)) {
            r.send(200, ok(items(store.serversFor(me))));
        } else if (at(r, "/servers/([^/]+)") && "GET".equals(op)) {
            JsonObject found = null;
            for (JsonElement x : store.serversFor(me)) if (m[1].equals(str(x.getAsJsonObject(), "id"))) found = x.getAsJsonObject();
            if (found == null) { notFound(r, "Server"); return true; }
            r.send(200, ok(found));
        } else if (p.equals("/folders") && "FIND".equals(op)) {
            r.send(200, ok(items(folders(me))));
        } else if (at(r, "/cameras/([^/]+)") && "GET".equals(op)) {
            JsonObject c = store.cameraFor(m[1], me);
            if (c == null) { notFound(r, "Camera"); return true; }
            r.send(200, ok(c.deepCopy()));
        } else if (at(r, "/cameras/([^/]+)") && "DELETE".equals(op)) {
            deleteCamera(r, me, m[1]);
        } else if (at(r, "/cameras/([^/]+)/name") && "SET".equals(op)) {
            JsonObject c = ownCamera(r, me, m[1]);
            if (c == null) return true;
            String name = value(r.jsonObject()).isJsonNull() ? null : value(r.jsonObject()).getAsString();
            if (name == null || name.isBlank()) { r.send(400, error("BAD_REQUEST", "Name is required")); return true; }
            synchronized (store) { c.addProperty("name", name.trim()); }
            r.send(200, ok(c.deepCopy()));
        } else if (at(r, "/cameras/([^/:]+):([^/]+)/turned_off_until") && "SET".equals(op)) {
            JsonObject c = ownCamera(r, me, m[1] + ":" + m[2]);
            if (c == null) return true;
            JsonElement v = value(r.jsonObject());
            long until = v.isJsonNull() ? 0 : v.getAsLong();
            synchronized (store) {
                c.addProperty("turned_off_until", until);
                c.addProperty("mode", until == 0 ? "on" : "off");
                c.addProperty("online", until == 0); // a camera turned off is not online until it is on again
            }
            r.send(200, ok(c.deepCopy()));
        } else if (at(r, "/cameras/([^/]+)/upside_down") && "SET".equals(op)) {
            upsideDown(r, me, m[1]);
        } else if (at(r, "/cameras/([^/]+)/config") && "UPDATE".equals(op)) {
            updateConfig(r, me, m[1]);
        } else if (at(r, "/cameras/([^/]+)/live_preview")) {
            if (store.cameraFor(m[1], me) == null) { notFound(r, "Camera"); return true; }
            if ("STREAM".equals(op)) {
                JsonObject res = new JsonObject();
                res.addProperty("url", server.previewUrl(m[1]));
                r.send(200, ok(res));
            } else {
                r.sendBytes(200, "image/png", server.placeholderPng());
            }
        } else if (at(r, "/cameras/([^/]+)/(live_stream|archive_stream)") && "GET".equals(r.method)) {
            JsonObject c = store.cameraFor(m[1], me);
            if (c == null) { notFound(r, "Camera"); return true; }
            if ("archive_stream".equals(m[2]) && !store.hasPlan(m[1])) {
                r.send(403, error("OPERATION_RESTRICTED", "The camera has no cloud recording plan"));
                return true;
            }
            JsonObject res = new JsonObject();
            res.addProperty("url", server.url() + "/media/" + m[2] + "/" + m[1].replace(':', '-') + ".m3u8");
            r.send(200, ok(res));
        } else if (at(r, "/cameras/([^/]+)/voice_message") && "START".equals(op)) {
            if (store.cameraFor(m[1], me) == null) { notFound(r, "Camera"); return true; }
            JsonObject res = new JsonObject();
            res.addProperty("id", store.newId("VM"));
            res.addProperty("url", server.url() + "/media/voice/" + m[1].replace(':', '-'));
            res.addProperty("expires_in", 60);
            r.send(200, ok(res));


        // ---- notification settings ----
        } else if (p.equals("/notification_settings")) {
            notificationSettings(r, me, op);

        // ---- events ----
        } else if (p.equals("/events") && "FIND".equals(op)) {
            findEvents(r, me);
        } else if (p.equals("/events") && "GET_TYPES".equals(op)) {
            JsonArray a = new JsonArray();
            for (JsonObject t : store.eventTypeDefs) {
                JsonObject feed = new JsonObject();
                feed.addProperty("category", str(t, "category"));
                feed.addProperty("color", str(t, "color"));
                feed.addProperty("enabled", true);
                JsonObject name = new JsonObject();
                name.addProperty("en", str(t, "name"));
                feed.add("name", name);
                JsonObject template = new JsonObject();
                template.addProperty("en", str(t, "template"));
                feed.add("template", template);
                feed.add("partners", new JsonArray());
                JsonArray platforms = new JsonArray();
                platforms.add("android");
                feed.add("platforms", platforms);
                feed.add("tariff_groups", new JsonArray());
                JsonObject o = new JsonObject();
                o.addProperty("type", str(t, "type"));
                o.add("feed_settings", feed);
                a.add(o);
            }
            r.send(200, ok(items(a)));
        } else if (at(r, "/events/([^/]+)/thumbnails") && "GET".equals(op)) {
            JsonObject ev = event(me, m[1]);
            if (ev == null) { notFound(r, "Event"); return true; }
            r.sendBytes(200, "image/png", server.placeholderPng());

        // ---- layouts ----
        } else if (p.equals("/layouts") || p.startsWith("/layouts/")) {
            layouts(r, me, op);

        } else {
            return devices.handle(r, s) || faces.handle(r, s);
        }
        return true;
    }

    // ---- helpers per area -------------------------------------------------------------------

    private static String firstString(JsonObject body) {
        for (java.util.Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
        }
        return null;
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The account as the app's user model reads it; the password never leaves the store. */
    private JsonObject userJson(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("two_factor");
        o.addProperty("login", str(u, "login"));
        if (!o.has("created_at")) o.addProperty("created_at", 1765000000.0);
        if (!o.has("last_login")) o.addProperty("last_login", (double) now());
        if (!o.has("dnd")) o.addProperty("dnd", false);
        if (!o.has("dnd_until")) o.addProperty("dnd_until", 0.0);
        if (!o.has("events_clips_enabled")) o.addProperty("events_clips_enabled", false);
        o.addProperty("deleted", false);
        o.addProperty("activated", true);
        o.addProperty("account_type", "personal");
        o.addProperty("login_type", "email");
        o.addProperty("partner", "standin");
        o.addProperty("group", "default");
        o.addProperty("billing_version", 2);
        o.addProperty("currency", "INR");
        o.addProperty("root_folder", "F" + str(u, "id"));
        JsonObject misc = obj(o, "_misc");
        JsonObject clips = obj(misc, "event_clips");
        clips.addProperty("available", false);
        clips.addProperty("show_to_user", false);
        JsonObject alerts = obj(misc, "alerts");
        if (!alerts.has("tmp_alerts_muted")) alerts.addProperty("tmp_alerts_muted", false);
        JsonObject options = obj(o, "options");
        for (String k : new String[]{"postpay", "view_payments", "view_balance", "buy_sub", "user_billing", "buy_balance",
                "ext_billing", "business", "autoprolong", "buy_license", "view_tariffs", "activate_tariff", "balance_topup",
                "buy_payment", "can_pay", "event_clips_available"}) {
            options.addProperty(k, false);
        }
        for (String k : new String[]{"show_tz_settings", "remove_camera", "add_camera", "multilogin", "email_update"}) {
            options.addProperty(k, true);
        }
        options.addProperty("billver", 2);
        return o;
    }

    /** The v4 user read by the SDK's getUser (GET /public/user). */
    private JsonObject userV4(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Long.parseLong(str(u, "id")));
        o.addProperty("login", str(u, "login"));
        o.addProperty("name", str(u, "name"));
        o.addProperty("phone", str(u, "phone"));
        o.addProperty("account_type", "personal");
        o.addProperty("login_type", "email");
        o.addProperty("partner_id", "standin");
        o.addProperty("billver", 2);
        o.addProperty("regtime", 1765000000);
        o.addProperty("dnd_until", u.has("dnd_until") ? u.get("dnd_until").getAsDouble() : 0);
        o.addProperty("event_clips_available", false);
        o.addProperty("user_billing", false);
        JsonObject rights = new JsonObject();
        rights.addProperty("active", false);
        rights.addProperty("limit", 0);
        rights.addProperty("option", "none");
        JsonObject services = new JsonObject();
        services.add("rights", rights);
        o.add("services", services);
        return o;
    }

    private JsonArray folders(String me) {
        JsonArray a = new JsonArray();
        JsonObject root = new JsonObject();
        root.addProperty("id", "F" + me);
        root.addProperty("name", "root");
        root.addProperty("owner_id", me);
        root.addProperty("owner_name", str(store.user(me), "name"));
        root.addProperty("root", true);
        root.add("subfolders", new JsonArray());
        JsonArray cams = new JsonArray();
        for (String id : store.visibleCameraIds(me)) cams.add(id);
        root.add("cameras", cams);
        JsonArray perms = new JsonArray();
        perms.add("view");
        perms.add("edit");
        root.add("permissions", perms);
        root.addProperty("grantee_count", 0);
        root.addProperty("explicit_grantee_count", 0);
        a.add(root);
        a.addAll(store.foldersFor(me));
        return a;
    }

    /** The camera when the caller owns it; otherwise sends 404/403 and returns null. */
    private JsonObject ownCamera(Req r, String me, String id) {
        JsonObject c = store.cameraFor(id, me);
        if (c == null) {
            notFound(r, "Camera");
            return null;
        }
        if (!me.equals(str(c, "owner"))) {
            r.send(403, error("OPERATION_RESTRICTED", "Only the owner can change this camera"));
            return null;
        }
        return store.camera(id);
    }

    private void deleteCamera(Req r, String me, String id) {
        JsonObject c = store.cameraFor(id, me);
        if (c == null) { notFound(r, "Camera"); return; }
        synchronized (store) {
            if (me.equals(str(c, "owner"))) {
                for (Iterator<JsonObject> it = store.servers.iterator(); it.hasNext(); ) {
                    JsonObject srv = it.next();
                    JsonArray cams = arr(srv, "cameras");
                    for (int i = cams.size() - 1; i >= 0; i--) {
                        if (id.equals(str(cams.get(i).getAsJsonObject(), "id"))) cams.remove(i);
                    }
                    if (cams.size() == 0 && id.startsWith(str(srv, "id") + ":")) it.remove();
                }
                store.grants.removeIf(g -> id.equals(str(g, "object_id")));
                store.events.removeIf(e -> id.equals(str(e, "source_id")));
                for (JsonObject l : store.layouts) {
                    JsonArray items = arr(l, "items");
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (id.equals(str(items.get(i).getAsJsonObject(), "camera"))) items.remove(i);
                    }
                }
            } else {
                // a grantee "deleting" a shared camera drops only the share
                store.grants.removeIf(g -> id.equals(str(g, "object_id")) && me.equals(str(g, "grantee_id")));
            }
        }
        server.log("camera " + id + " deleted for user " + me);
        r.send(200, ok(JsonNull.INSTANCE));
    }

    private void upsideDown(Req r, String me, String id) {
        // the app sends either a camera id or a server id (all its cameras turn)
        JsonElement v = value(r.jsonObject());
        boolean on = !v.isJsonNull() && v.getAsBoolean();
        List<JsonObject> targets = new ArrayList<>();
        if (store.camera(id) != null) {
            JsonObject c = ownCamera(r, me, id);
            if (c == null) return;
            targets.add(c);
        } else {
            JsonObject srv = store.server(id);
            if (srv == null || !me.equals(str(srv, "owner"))) { notFound(r, "Camera"); return; }
            for (JsonElement c : arr(srv, "cameras")) targets.add(c.getAsJsonObject());
        }
        synchronized (store) {
            for (JsonObject c : targets) {
                c.addProperty("upside_down", on);
                c.addProperty("rotation", on ? 180 : 0);
            }
        }
        r.send(200, ok(targets.get(0).deepCopy()));
    }

    private void updateConfig(Req r, String me, String id) {
        JsonObject c = ownCamera(r, me, id);
        if (c == null) return;
        JsonObject body = r.jsonObject();
        JsonObject patch = body.has("patch") && body.get("patch").isJsonObject() ? body.getAsJsonObject("patch") : body;
        JsonObject changed = new JsonObject();
        synchronized (store) {
            JsonObject config = obj(c, "config");
            for (java.util.Map.Entry<String, JsonElement> e : patch.entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonObject() && v.getAsJsonObject().has("value")) v = v.getAsJsonObject().get("value");
                JsonElement old = config.get(e.getKey());
                // a zone mask's range is its grid [columns, rows]: the value holds one '0'/'1' a cell
                boolean mask = old != null && old.isJsonObject() && "mask".equals(str(old.getAsJsonObject(), "type"));
                if (mask && !(v.isJsonPrimitive() && v.getAsString().matches("[01]{" + cells(old.getAsJsonObject().getAsJsonArray("range")) + "}"))) {
                    r.send(400, error("BAD_REQUEST", e.getKey() + " cannot be " + v));
                    return;
                }
                if (!mask && old != null && old.isJsonObject() && old.getAsJsonObject().has("range")
                        && !inRange(old.getAsJsonObject().getAsJsonArray("range"), v)) {
                    r.send(400, error("BAD_REQUEST", e.getKey() + " cannot be " + v));
                    return;
                }
            }
            for (java.util.Map.Entry<String, JsonElement> e : patch.entrySet()) {
                JsonObject entry = obj(config, e.getKey());
                JsonElement v = e.getValue();
                // a nested {"value": x} and a plain x both set the value
                if (v.isJsonObject() && v.getAsJsonObject().has("value")) v = v.getAsJsonObject().get("value");
                entry.add("value", v.deepCopy());
                entry.add("last_known_value", v.deepCopy());
                entry.addProperty("state", "synced");
                if (!entry.has("readonly")) entry.addProperty("readonly", false);
                changed.add(e.getKey(), entry.deepCopy());
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("state", "synced");
        res.add("config", changed);
        r.send(200, ok(res));
    }

    private static int cells(JsonArray grid) {
        return grid.get(0).getAsInt() * grid.get(1).getAsInt();
    }

    /** Range check that takes 25 and "25" as the same value. */
    private static boolean inRange(JsonArray range, JsonElement v) {
        // a line's or an area's range holds one [min, max] pair per axis: each point lies within them
        if (range.size() > 0 && range.get(0).isJsonArray()) {
            if (!v.isJsonArray()) return false;
            for (JsonElement p : v.getAsJsonArray()) {
                if (!p.isJsonArray() || p.getAsJsonArray().size() != range.size()) return false;
                for (int i = 0; i < range.size(); i++) {
                    double d = p.getAsJsonArray().get(i).getAsDouble();
                    JsonArray axis = range.get(i).getAsJsonArray();
                    if (d < axis.get(0).getAsDouble() || d > axis.get(1).getAsDouble()) return false;
                }
            }
            return true;
        }
        // a smart-event range is [min, max, step] (the app's seek bars read it so): 50 fits [0, 100, 10]
        if (range.size() == 3 && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && range.get(0).isJsonPrimitive()
                && range.get(0).getAsJsonPrimitive().isNumber() && range.get(1).getAsJsonPrimitive().isNumber() && range.get(2).getAsJsonPrimitive().isNumber()
                && range.get(2).getAsDouble() <= range.get(1).getAsDouble() - range.get(0).getAsDouble()) {
            double min = range.get(0).getAsDouble(), step = range.get(2).getAsDouble(), d = v.getAsDouble();
            if (d >= min && d <= range.get(1).getAsDouble() && (d - min) % step == 0) return true;
        }
        for (JsonElement x : range) {
            if (x.equals(v)) return true;
            if (x.isJsonPrimitive() && v.isJsonPrimitive() && x.getAsString().equals(v.getAsString())) return true;
            if (x.isJsonPrimitive() && v.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber()) {
                try {
                    if (x.getAsDouble() == Double.parseDouble(v.getAsString())) return true;
                } catch (NumberFormatException ignored) {
                    // not a number: no match
                }
            }
        }
        return false;
    }

    private void alerts(Req r, String me) {
        String serverId = m[1];
        String cameraId = m[2];
        JsonObject srv = store.server(serverId);
        if (srv == null) { notFound(r, "Server"); return; }
        List<JsonObject> cams = new ArrayList<>();
        for (JsonElement c : arr(srv, "cameras")) {
            JsonObject cam = c.getAsJsonObject();
            String cid = str(cam, "id");
            if (store.cameraFor(cid, me) == null) continue;
            if (cameraId == null || cid.equals(cameraId) || cid.equals(serverId + ":" + cameraId)) cams.add(cam);
        }
        if (cams.isEmpty()) { notFound(r, "Camera"); return; }
        synchronized (store) {
            for (JsonObject cam : cams) {
                JsonObject ns = obj(obj(cam, "_misc"), "notification_settings");
                if ("mode".equals(m[3])) {
                    String v = r.query.getOrDefault("value", "on");
                    ns.addProperty("alerts_mode", v);
                    ns.addProperty("alerts_muted", !"on".equals(v));
                } else {
                    boolean v = "PUT".equals(r.method) && !"false".equals(r.query.get("value"));
                    ns.addProperty("tmp_alerts_muted", v);
                    if (v) ns.addProperty("tmp_alerts_muted_until", String.valueOf(now() + parseLong(r.query.get("seconds"))));
                    else ns.add("tmp_alerts_muted_until", JsonNull.INSTANCE);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("response", "ok");
        o.add("result", new JsonObject());
        r.send(200, o);
    }

    private JsonObject defaultNotification() {
        JsonObject types = new JsonObject();
        for (String t : store.eventTypes) types.addProperty(t, true);
        JsonObject channels = new JsonObject();
        channels.addProperty("email", false);
        channels.addProperty("push", true);
        JsonObject d = new JsonObject();
        d.add("event_types", types);
        d.add("channels", channels);
        d.addProperty("mute_until", 0);
        return d;
    }

    private JsonObject notificationFor(String me, String cameraId) {
        JsonObject stored;
        synchronized (store) {
            stored = store.notificationSettings.get(me + "|" + cameraId);
        }
        JsonObject n = stored != null ? stored.deepCopy() : defaultNotification();
        n.addProperty("id", "NS" + cameraId + "-" + me);
        n.addProperty("user_id", me);
        n.addProperty("camera_id", cameraId);
        JsonObject restrictions = new JsonObject();
        JsonObject ch = new JsonObject();
        ch.addProperty("email", true);
        ch.addProperty("push", true);
        restrictions.add("available_channels", ch);
        restrictions.add("available_event_types", defaultNotification().get("event_types"));
        n.add("restrictions", restrictions);
        return n;
    }

    private void notificationSettings(Req r, String me, String op) {
        JsonObject body = r.jsonObject();
        switch (op) {
            case "FIND": {
                JsonArray a = new JsonArray();
                for (String id : store.visibleCameraIds(me)) a.add(notificationFor(me, id));
                JsonObject res = new JsonObject();
                res.add("default", defaultNotification());
                res.add("items", a);
                r.send(200, ok(res));
                return;
            }
            case "FIND_ONE": {
                String cam = str(body, "camera_id");
                if (cam == null || store.cameraFor(cam, me) == null) { notFound(r, "Camera"); return; }
                r.send(200, ok(notificationFor(me, cam)));
                return;
            }
            case "UPSERT": {
                String cam = str(body, "camera_id");
                if (cam == null || store.cameraFor(cam, me) == null) { notFound(r, "Camera"); return; }
                JsonObject n = notificationFor(me, cam);
                for (String k : new String[]{"channels", "event_types", "mute_until"}) {
                    if (body.has(k) && !body.get(k).isJsonNull()) {
                        if (body.get(k).isJsonObject()) {
                            for (java.util.Map.Entry<String, JsonElement> e : body.getAsJsonObject(k).entrySet()) {
                                obj(n, k).add(e.getKey(), e.getValue().deepCopy());
                            }
                        } else {
                            n.add(k, body.get(k).deepCopy());
                        }
                    }
                }
                n.remove("restrictions");
                synchronized (store) {
                    store.notificationSettings.put(me + "|" + cam, n);
                }
                r.send(200, ok(notificationFor(me, cam)));
                return;
            }
            default:
                r.send(404, error("NOT_FOUND", "Unknown operation " + op));
        }
    }

    private JsonObject event(String me, String id) {
        List<String> visible = store.visibleCameraIds(me);
        synchronized (store) {
            for (JsonObject e : store.events) {
                if (id.equals(str(e, "id")) && visible.contains(str(e, "source_id"))) return e;
            }
        }
        return null;
    }

    private void findEvents(Req r, String me) {
        JsonObject body = r.jsonObject();
        List<String> visible = store.visibleCameraIds(me);
        List<String> wantedCams = new ArrayList<>();
        List<String> wantedServers = new ArrayList<>();
        for (String key : new String[]{"sources", "source_types", "sourceTypes"}) {
            for (JsonElement x : arr(body, key)) {
                if (x.isJsonObject()) {
                    String type = str(x.getAsJsonObject(), "type");
                    String id = str(x.getAsJsonObject(), "id");
                    if (id == null) continue;
                    if ("Server".equalsIgnoreCase(type) || !id.contains(":")) wantedServers.add(id);
                    else wantedCams.add(id);
                } else if (x.isJsonPrimitive()) {
                    String id = x.getAsString();
                    if (id.contains(":")) wantedCams.add(id);
                }
            }
        }
        List<String> wantedTypes = new ArrayList<>();
        for (JsonElement x : arr(body, "types")) wantedTypes.add(x.getAsString());
        for (JsonElement x : arr(body, "type")) wantedTypes.add(x.getAsString());
        double start = body.has("start_time") ? body.get("start_time").getAsDouble() : Double.NEGATIVE_INFINITY;
        double end = body.has("end_time") ? body.get("end_time").getAsDouble() : Double.POSITIVE_INFINITY;
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 50;
        int skip = 0;
        for (String k : new String[]{"page_marker", "next_page", "nextPage", "skip"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) skip = (int) parseLong(body.get(k).getAsString());
        }
        List<JsonObject> hits = new ArrayList<>();
        synchronized (store) {
            for (JsonObject e : store.events) {
                String cam = str(e, "source_id");
                if (!visible.contains(cam)) continue;
                if (!wantedCams.isEmpty() || !wantedServers.isEmpty()) {
                    if (!wantedCams.contains(cam) && !wantedServers.contains(cam.split(":")[0])) continue;
                }
                if (!wantedTypes.isEmpty() && !wantedTypes.contains(str(e, "type"))) continue;
                double t = e.get("time").getAsDouble();
                if (t < start || t > end) continue;
                hits.add(e);
            }
        }
        boolean asc = false;
        for (String k : new String[]{"sort", "sort_by", "sort_by_time"}) asc |= "asc".equalsIgnoreCase(str(body, k));
        final boolean ascending = asc;
        hits.sort((a, b) -> Double.compare(b.get("time").getAsDouble(), a.get("time").getAsDouble()) * (ascending ? -1 : 1));
        JsonArray page = new JsonArray();
        for (int i = skip; i < hits.size() && page.size() < limit; i++) {
            JsonObject e = hits.get(i).deepCopy();
            // media URLs hold a query: the app appends "&access_token=" to them
            e.addProperty("preview", server.url() + "/media/event/" + str(e, "id") + ".png?v=1");
            if (str(e, "clip") != null) e.addProperty("clip", server.url() + str(e, "clip") + "?v=1");
            page.add(e);
        }
        JsonObject res = new JsonObject();
        res.add("items", page);
        res.addProperty("total", hits.size());
        if (skip + page.size() < hits.size()) res.addProperty("next_page", String.valueOf(skip + page.size()));
        // the last page's marker is "", as the app's end-of-list check reads it
        else res.addProperty("next_page", "");
        r.send(200, ok(res));
    }

    private JsonObject layout(String me, String id) {
        synchronized (store) {
            for (JsonObject l : store.layouts) {
                if (id.equals(str(l, "id")) && me.equals(str(l, "owner"))) return l;
            }
        }
        return null;
    }

    /** Checks a layout body; on a bad camera id sends 400 and returns false. */
    private boolean applyLayout(Req r, String me, JsonObject target, JsonObject body) {
        List<String> visible = store.visibleCameraIds(me);
        if (body.has("items") && body.get("items").isJsonArray()) {
            JsonArray items = new JsonArray();
            for (JsonElement x : body.getAsJsonArray("items")) {
                JsonObject it = x.getAsJsonObject().deepCopy();
                String cam = str(it, "camera") != null ? str(it, "camera") : str(it, "camera_id");
                // the app sends camera URIs (cloud://cameras/{id}); the layout keeps the plain id
                if (cam != null && cam.startsWith("cloud://cameras/")) cam = cam.substring("cloud://cameras/".length());
                if (cam == null || !visible.contains(cam)) {
                    r.send(400, error("BAD_REQUEST", "Unknown camera " + cam));
                    return false;
                }
                it.addProperty("camera", cam);
                for (String k : new String[]{"row", "column"}) if (!it.has(k)) it.addProperty(k, 0);
                for (String k : new String[]{"rowspan", "colspan"}) if (!it.has(k)) it.addProperty(k, 1);
                if (!it.has("object_fit")) it.addProperty("object_fit", "cover");
                items.add(it);
            }
            target.add("items", items);
        }
        for (String k : new String[]{"name", "rows", "columns", "type"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) target.add(k, body.get(k).deepCopy());
        }
        target.addProperty("updated_at", now());
        return true;
    }

    private void layouts(Req r, String me, String op) {
        if (r.path.equals("/layouts")) {
            if ("FIND".equals(op)) {
                JsonArray a = new JsonArray();
                synchronized (store) {
                    for (JsonObject l : store.layouts) if (me.equals(str(l, "owner"))) a.add(l.deepCopy());
                }
                r.send(200, ok(items(a)));
            } else if ("CREATE".equals(op)) {
                JsonObject body = r.jsonObject();
                if (str(body, "name") == null || str(body, "name").isBlank()) {
                    r.send(400, error("BAD_REQUEST", "Name is required"));
                    return;
                }
                JsonObject l = new JsonObject();
                l.addProperty("id", store.newId("LY"));
                l.addProperty("owner", me);
                l.addProperty("created_at", now());
                l.addProperty("rows", 2);
                l.addProperty("columns", 2);
                l.add("items", new JsonArray());
                if (!applyLayout(r, me, l, body)) return;
                synchronized (store) {
                    store.layouts.add(l);
                }
                r.send(200, ok(l.deepCopy()));
            } else {
                r.send(404, error("NOT_FOUND", "Unknown operation " + op));
            }
            return;
        }
        String id = r.path.substring("/layouts/".length());
        JsonObject l = layout(me, id);
        if (l == null) { notFound(r, "Layout"); return; }
        switch (op) {
            case "GET": {
                JsonObject copy = l.deepCopy();
                if ("desc".equalsIgnoreCase(r.query.get("sort"))) {
                    List<JsonElement> items = new ArrayList<>();
                    arr(copy, "items").forEach(items::add);
                    java.util.Collections.reverse(items);
                    JsonArray a = new JsonArray();
                    items.forEach(a::add);
                    copy.add("items", a);
                }
                r.send(200, ok(copy));
                return;
            }
            case "UPDATE": {
                JsonObject draft = l.deepCopy();
                if (!applyLayout(r, me, draft, r.jsonObject())) return;
                synchronized (store) {
                    for (String k : draft.keySet()) l.add(k, draft.get(k));
                }
                r.send(200, ok(l.deepCopy()));
                return;
            }
            case "DELETE": {
                synchronized (store) {
                    store.layouts.remove(l);
                }
                // the app reads a null result as a done delete (any other result as a refusal)
                r.send(200, ok(JsonNull.INSTANCE));
                return;
            }
            default:
                r.send(404, error("NOT_FOUND", "Unknown operation " + op));
        }
    }
}
