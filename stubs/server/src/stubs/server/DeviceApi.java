// Stand-in server (test/dev only): camera-cloud paths of the localhost stand-in for adding a
// camera, Wi-Fi and software of a recorder, camera plugins, cloud recording, archive and export.
// No device exists: a test plays the camera that joins (StandInServer.attachDevice). Cloud
// recording paths answer only for cameras a test granted a plan. Not a real service.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.StandInServer.error;
import static stubs.server.StandInServer.ok;
import static stubs.server.Store.arr;
import static stubs.server.Store.now;
import static stubs.server.Store.obj;
import static stubs.server.Store.str;

/**
 * Answers camera-adding, recorder Wi-Fi and software, plugin and cloud-archive requests by
 * matching the path and r.op() in handle, and returns false for any other request. Its state lives
 * in Store objects, which it changes under the store lock. A CREATE on /servers adds a pending
 * attachment token. token() marks a pending token timed_out once expires_at has passed, and
 * attachDevice turns a pending token into a new server holding camera sid:0, then marks the token
 * finished. Plugin and mute changes are copied into the camera config by setConfig. Archive paths
 * reach recording() only when store.hasPlan is true; otherwise archive_calendar returns an empty
 * calendar and the others return 403.
 */
final class DeviceApi {
    private final StandInServer server;
    private final Store store;
    private String[] m;

    DeviceApi(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    private boolean at(Req r, String regex) {
        m = r.match(regex);
        return m != null;
    }

    private static void notFound(Req r, String what) {
        r.send(404, error("NOT_FOUND", what + " not found"));
    }

    private static String tag(String label, String name) {
        Matcher x = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(label == null ? "" : label);
        return x.find() ? x.group(1).trim() : null;
    }

    /** Handles the path for the signed-in user me; false when it is not one of these paths. */
    boolean handle(Req r, Store.Session s) {
        String me = s.userId;
        String op = r.op();
        JsonObject body = r.jsonObject();

        // ---- adding a camera ----
        if (r.path.equals("/device_models") && "RECOGNIZE".equals(op)) {
            String label = str(body, "label_text");
            String serial = tag(label, "SRNO");
            JsonObject model = null;
            synchronized (store) {
                for (JsonObject dm : store.deviceModels) {
                    String prefix = str(dm, "serial_prefix");
                    if (serial != null && prefix != null && serial.startsWith(prefix)) model = dm;
                    if (str(dm, "model_id").equals(tag(label, "MODEL"))) model = dm;
                }
            }
            if (serial == null || model == null) {
                r.send(404, error("UNRECOGNIZED_FORMAT", "The label is not one of a known camera model"));
                return true;
            }
            JsonObject device = new JsonObject();
            device.addProperty("serial_number", serial);
            String mac = tag(label, "MAC");
            device.addProperty("mac", mac == null ? "" : mac);
            JsonObject info = model.deepCopy();
            info.remove("serial_prefix");
            JsonObject res = new JsonObject();
            res.add("device_info", device);
            res.add("model_info", info);
            r.send(200, ok(res));
        } else if (r.path.equals("/servers") && "CREATE".equals(op)) {
            JsonObject t = new JsonObject();
            String id = store.newId("AT");
            long timeout = body.has("attachment_timeout") ? body.get("attachment_timeout").getAsLong() : 600;
            t.addProperty("id", id);
            t.addProperty("status", "pending");
            t.addProperty("expires_at", now() + timeout);
            t.addProperty("server", "");
            t.addProperty("serverId", "");
            t.addProperty("owner", me);
            t.addProperty("ownerId", me);
            t.addProperty("text_template", "Camera " + id);
            t.addProperty("textTemplate", "Camera " + id);
            t.addProperty("name", str(body, "name") == null ? "Camera" : str(body, "name"));
            if (str(body, "device_id") != null) t.addProperty("device_id", str(body, "device_id"));
            synchronized (store) {
                store.attachmentTokens.add(t);
            }
            server.log("attachment token " + id + " waits for a camera (a test calls attachDevice)");
            r.send(200, ok(t.deepCopy()));
        } else if (at(r, "/attachment_tokens/([^/]+)(/qr_code)?") && "GET".equals(op)) {
            JsonObject t = token(me, m[1]);
            if (t == null) { notFound(r, "Attachment token"); return true; }
            if (m[2] != null) {
                synchronized (store) {
                    if (str(body, "wifi_ssid") != null) t.addProperty("wifi_ssid", str(body, "wifi_ssid"));
                }
                r.sendBytes(200, "image/png", server.placeholderPng());
            } else {
                r.send(200, ok(t.deepCopy()));
            }

        // ---- recorder Wi-Fi and software ----
        } else if (at(r, "/servers/([^/]+)/wifi") && ("SCAN".equals(op) || "CONNECT".equals(op))) {
            JsonObject srv = ownServer(r, me, m[1]);
            if (srv == null) return true;
            if ("SCAN".equals(op)) {
                JsonObject res = new JsonObject();
                synchronized (store) {
                    res.add("networks", store.wifiNetworks.deepCopy());
                }
                r.send(200, ok(res));
                return true;
            }
            String ssid = str(body, "ssid");
            if (ssid == null || ssid.isBlank()) { r.send(400, error("BAD_REQUEST", "ssid is required")); return true; }
            synchronized (store) {
                JsonObject wifi = obj(srv, "wifi");
                wifi.addProperty("ssid", ssid);
                if (str(body, "protection") != null) wifi.addProperty("protection", str(body, "protection"));
                srv.addProperty("network_type", "wifi");
                srv.addProperty("networkType", "wifi");
            }
            server.log("server " + m[1] + " moved to Wi-Fi " + ssid);
            r.send(200, ok(new JsonObject()));
        } else if (at(r, "/servers/([^/]+)/software_version") && "UPDATE".equals(op)) {
            JsonObject srv = ownServer(r, me, m[1]);
            if (srv == null) return true;
            String next = str(srv, "available_updates");
            if (next == null) { r.send(400, error("BAD_REQUEST", "No update available")); return true; }
            synchronized (store) {
                for (String k : new String[]{"software_version", "softwareVersion"}) srv.addProperty(k, next);
                for (String k : new String[]{"available_updates", "availableUpdates"}) srv.add(k, JsonNull.INSTANCE);
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("version", next);
            o.addProperty("result", next);
            r.send(200, o);

        // ---- camera services and plugins ----
        } else if (at(r, "/users/me/servers/([^/]+)/cameras/([^/]+)/services/event_clips") && "PUT".equals(r.method)) {
            JsonObject c = ownCamera(r, me, m[1] + ":" + m[2]);
            if (c == null) return true;
            synchronized (store) {
                JsonObject clips = obj(obj(c, "services"), "event_clips");
                for (String k : body.keySet()) clips.add(k, body.get(k).deepCopy());
            }
            r.send(200, ok(obj(obj(c, "services"), "event_clips").deepCopy()));
        } else if (at(r, "/cameras/([^/]+)/plugins") && "INVOKE".equals(op)) {
            JsonObject c = store.cameraFor(m[1], me);
            if (c == null) { notFound(r, "Camera"); return true; }
            plugin(r, store.camera(m[1]), str(body, "plugin"), str(body, "method"),
                    body.has("options") && body.get("options").isJsonObject() ? body.getAsJsonObject("options") : null, true);
        } else if (r.path.startsWith("/plugin/")) {
            // streaming host (v4): ?server=...&camera=N
            String cam = r.query.get("server") + ":" + r.query.getOrDefault("camera", "0");
            if (store.cameraFor(cam, me) == null) { notFound(r, "Camera"); return true; }
            JsonObject opts = new JsonObject();
            for (String k : r.query.keySet()) {
                if (!k.equals("server") && !k.equals("camera") && !k.equals("sessionId")) opts.addProperty(k, r.query.get(k));
            }
            plugin(r, store.camera(cam), r.path.substring("/plugin/".length()), r.method, opts, false);
        } else if (at(r, "/servers/([^/]+)/cameras/([^/]+)/sound/mute") && "PUT".equals(r.method)) {
            JsonObject c = ownCamera(r, me, m[1] + ":" + m[2]);
            if (c == null) return true;
            synchronized (store) {
                c.addProperty("sound_muted", Boolean.parseBoolean(r.query.get("value")));
                setConfig(c, "microphone/enabled", new JsonPrimitive(!Boolean.parseBoolean(r.query.get("value"))));
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("response", "ok");
            r.send(200, o);
        } else if (at(r, "/cameras/([^/]+)/ptz") && "INVOKE".equals(op)) {
            JsonObject c = store.cameraFor(m[1], me);
            if (c == null) { notFound(r, "Camera"); return true; }
            if (!arr(c, "permissions").contains(new JsonPrimitive("ptz")) || !arr(c, "features").contains(new JsonPrimitive("ptz"))) {
                r.send(403, error("OPERATION_RESTRICTED", "PTZ is not allowed on this camera"));
                return true;
            }
            synchronized (store) {
                store.camera(m[1]).add("last_ptz", body.deepCopy());
            }
            r.send(200, ok(new JsonObject()));

        // ---- cloud recording, archive, export (need a plan) ----
        } else if (at(r, "/cameras/([^/]+)/(cloud_archive_mode|recording_schedule|archive_calendar|archive_timeline|archive)")) {
            JsonObject c = store.cameraFor(m[1], me);
            if (c == null) { notFound(r, "Camera"); return true; }
            if (!store.hasPlan(m[1])) {
                if ("archive_calendar".equals(m[2])) {
                    JsonObject res = new JsonObject();
                    res.add("calendar", new JsonArray());
                    r.send(200, ok(res));
                } else {
                    r.send(403, error("OPERATION_RESTRICTED", "The camera has no cloud recording plan"));
                }
                return true;
            }
            recording(r, me, m[1], m[2], op, body);
        } else if (r.path.equals("/exported_records") && "FIND".equals(op)) {
            JsonArray a = new JsonArray();
            synchronized (store) {
                for (JsonObject x : store.exportedRecords) if (me.equals(str(x, "owner"))) a.add(x.deepCopy());
            }
            JsonObject res = new JsonObject();
            res.add("items", a);
            r.send(200, ok(res));
        } else if (at(r, "/exported_records/([^/]+)") && "DELETE".equals(op)) {
            boolean removed;
            synchronized (store) {
                removed = store.exportedRecords.removeIf(x -> m[1].equals(str(x, "id")) && me.equals(str(x, "owner")));
            }
            if (!removed) { notFound(r, "Exported record"); return true; }
            r.send(200, ok(new JsonPrimitive(m[1])));
        } else {
            return false;
        }
        return true;
    }

    private JsonObject token(String me, String id) {
        synchronized (store) {
            for (JsonObject t : store.attachmentTokens) {
                if (id.equals(str(t, "id")) && me.equals(str(t, "owner"))) {
                    if ("pending".equals(str(t, "status")) && now() > t.get("expires_at").getAsLong()) {
                        t.addProperty("status", "timed_out");
                    }
                    return t;
                }
            }
        }
        return null;
    }

    private JsonObject ownServer(Req r, String me, String id) {
        JsonObject srv = store.server(id);
        if (srv == null || !me.equals(str(srv, "owner"))) {
            notFound(r, "Server");
            return null;
        }
        return srv;
    }

    private JsonObject ownCamera(Req r, String me, String id) {
        JsonObject c = store.camera(id);
        if (c == null || store.cameraFor(id, me) == null) {
            notFound(r, "Camera");
            return null;
        }
        if (!me.equals(str(c, "owner"))) {
            r.send(403, error("OPERATION_RESTRICTED", "Only the owner can change this camera"));
            return null;
        }
        return c;
    }

    private void plugin(Req r, JsonObject camera, String name, String method, JsonObject options, boolean v5) {
        if (name == null || name.isBlank()) { r.send(400, error("BAD_REQUEST", "plugin is required")); return; }
        JsonObject state;
        synchronized (store) {
            JsonObject plugins = obj(camera, "plugin_state");
            state = obj(plugins, name);
            if ("DELETE".equalsIgnoreCase(method)) {
                state.addProperty("enabled", false);
            } else if (!"GET".equalsIgnoreCase(method) && options != null) {
                for (String k : options.keySet()) state.add(k, options.get(k).deepCopy());
                state.addProperty("enabled", true);
                // the camera applies the state, and its config (read by the settings screens) follows
                String v = str(options, "state");
                if ("led_switch".equals(name) && v != null) setConfig(camera, "led/enabled", new JsonPrimitive("on".equalsIgnoreCase(v)));
                if ("ir_led".equals(name) && v != null) setConfig(camera, "night_vision/mode", new JsonPrimitive(v.toLowerCase()));
            }
            state = state.deepCopy();
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add(v5 ? "result" : "response", state);
        r.send(200, o);
    }

    /** Sets one entry of the camera's config as a config update would. */
    private static void setConfig(JsonObject camera, String key, JsonElement value) {
        JsonObject entry = obj(obj(camera, "config"), key);
        entry.add("value", value);
        entry.add("last_known_value", value.deepCopy());
        entry.addProperty("state", "synced");
    }

    private void recording(Req r, String me, String cameraId, String what, String op, JsonObject body) {
        JsonObject c = store.camera(cameraId);
        switch (what + "?" + op) {
            case "cloud_archive_mode?SET": {
                if (!me.equals(str(c, "owner"))) { r.send(403, error("OPERATION_RESTRICTED", "Only the owner")); return; }
                String mode = str(body, "mode");
                JsonArray available = arr(obj(c, "cloud_archive_mode"), "available");
                if (mode == null || !available.contains(new JsonPrimitive(mode))) {
                    r.send(400, error("BAD_REQUEST", "Mode not available: " + mode));
                    return;
                }
                synchronized (store) {
                    obj(c, "cloud_archive_mode").addProperty("current", mode);
                    JsonObject archive = obj(c, "archive");
                    obj(archive, "mode").addProperty("current", mode);
                    boolean recording = !"off".equals(mode) && !"manual_only".equals(mode);
                    archive.addProperty("off", !recording);
                    archive.addProperty("active", recording);
                    archive.addProperty("manual_only", "manual_only".equals(mode));
                    archive.addProperty("on_schedule", "on_schedule".equals(mode));
                }
                r.send(200, ok(new JsonObject()));
                return;
            }
            case "recording_schedule?CONFIGURE": {
                if (!me.equals(str(c, "owner"))) { r.send(403, error("OPERATION_RESTRICTED", "Only the owner")); return; }
                JsonElement schedule = body.has("schedule") ? body.get("schedule") : body;
                if (!schedule.isJsonObject()) { r.send(400, error("MALFORMED_SCHEDULE", "Schedule expected")); return; }
                synchronized (store) {
                    c.add("recording_schedule", schedule.deepCopy());
                }
                r.send(200, ok(new JsonObject()));
                return;
            }
            case "archive_calendar?GET": {
                // days inside the plan's archive depth that the camera was recording
                int days = obj(c, "archive").has("days") ? obj(c, "archive").get("days").getAsInt() : 0;
                String current = str(obj(c, "cloud_archive_mode"), "current");
                boolean recording = !"off".equals(current) && !"manual_only".equals(current);
                JsonArray cal = new JsonArray();
                LocalDate today = LocalDate.now(ZoneOffset.UTC);
                for (int i = 0; recording && i < days; i++) {
                    JsonObject d = new JsonObject();
                    d.addProperty("date", today.minusDays(i).toString());
                    cal.add(d);
                }
                JsonObject res = new JsonObject();
                res.add("calendar", cal);
                r.send(200, ok(res));
                return;
            }
            case "archive_timeline?GET": {
                // one cloud record for the asked interval, cut to the plan's archive depth, while the camera records
                int days = obj(c, "archive").has("days") ? obj(c, "archive").get("days").getAsInt() : 0;
                String current = str(obj(c, "cloud_archive_mode"), "current");
                long from = Math.max(body.get("start_time").getAsLong(), now() - days * 86400L);
                long to = Math.min(body.get("end_time").getAsLong(), now());
                JsonArray timeline = new JsonArray();
                if (!"off".equals(current) && !"manual_only".equals(current) && from < to) {
                    JsonObject rec = new JsonObject();
                    rec.addProperty("start_time", from);
                    rec.addProperty("duration", (to - from) * 1000);
                    rec.addProperty("type", 2);
                    rec.addProperty("playback_allowed", true);
                    timeline.add(rec);
                }
                JsonObject res = new JsonObject();
                res.add("timeline", timeline);
                r.send(200, ok(res));
                return;
            }
            case "archive?EXPORT": {
                long start = body.has("start_time") ? body.get("start_time").getAsLong() : 0;
                long end = body.has("end_time") ? body.get("end_time").getAsLong() : 0;
                if (end <= start) { r.send(400, error("EMPTY_INTERVAL", "End must be after start")); return; }
                JsonObject x = new JsonObject();
                String id = store.newId("EX");
                x.addProperty("id", id);
                x.addProperty("owner", me);
                x.addProperty("camera", cameraId);
                x.addProperty("created_at", now());
                x.addProperty("start_time", start);
                x.addProperty("end_time", end);
                x.addProperty("status", "ready");
                x.addProperty("progress", 100);
                x.addProperty("file_size", (end - start) * 1000);
                // media URLs hold a query: the app appends "&access_token=" to them
                x.addProperty("preview_url", server.url() + "/media/export/" + id + ".png?v=1");
                x.addProperty("video_url", server.url() + "/media/export/" + id + ".m3u8?v=1");
                synchronized (store) {
                    store.exportedRecords.add(x);
                }
                r.send(200, ok(x.deepCopy()));
                return;
            }
            default:
                r.send(404, error("NOT_FOUND", "Unknown operation " + op));
        }
    }

    /** Test-only: a camera joins with this attachment token; a new recorder with one camera appears. */
    String attachDevice(String tokenId) {
        synchronized (store) {
            JsonObject t = null;
            for (JsonObject x : store.attachmentTokens) if (tokenId.equals(str(x, "id"))) t = x;
            if (t == null || !"pending".equals(str(t, "status"))) {
                throw new IllegalArgumentException("no pending attachment token " + tokenId);
            }
            String owner = str(t, "owner");
            JsonObject user = store.user(owner);
            String sid = store.newId("SRV");
            JsonObject srv = store.serverTemplate.deepCopy();
            srv.addProperty("id", sid);
            srv.addProperty("name", str(t, "name"));
            srv.addProperty("owner", owner);
            srv.addProperty("owner_name", str(user, "name"));
            srv.addProperty("device_id", str(t, "device_id") != null ? str(t, "device_id") : sid.toLowerCase());
            srv.addProperty("uin", 600000 + store.servers.size());
            for (String k : new String[]{"created_at", "first_online", "last_online"}) srv.addProperty(k, now());
            JsonObject cam = store.cameraTemplate.deepCopy();
            cam.addProperty("id", sid + ":0");
            cam.addProperty("server", sid);
            cam.addProperty("name", str(t, "name"));
            cam.addProperty("owner", owner);
            cam.addProperty("owner_id", owner);
            cam.addProperty("owner_name", str(user, "name"));
            for (String k : new String[]{"created_at", "first_online", "last_online"}) cam.addProperty(k, now());
            JsonArray cams = new JsonArray();
            cams.add(cam);
            srv.add("cameras", cams);
            store.servers.add(srv);
            t.addProperty("status", "finished");
            t.addProperty("server", sid);
            t.addProperty("serverId", sid);
            server.log("a camera joined with token " + tokenId + ": server " + sid);
            return sid;
        }
    }
}
