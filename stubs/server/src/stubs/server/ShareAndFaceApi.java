// Stand-in server (test/dev only): camera-cloud paths of the localhost stand-in for sharing
// (users, invitations, permission grants, batches) and face lists (galleries, persons, photos,
// face events, detection settings, subscriptions). State lives in the Store. Not a real service.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import static stubs.server.StandInServer.error;
import static stubs.server.StandInServer.ok;
import static stubs.server.Store.arr;
import static stubs.server.Store.now;
import static stubs.server.Store.obj;
import static stubs.server.Store.str;

/**
 * Matches each request by path and op through a chain of checks run under the Store's lock, sends
 * one JSON reply, and returns false when nothing matched so the caller can route the request
 * elsewhere. The at helper keeps the regex groups in the field m, and the branch that matched
 * reads them. Records live as JsonObjects in the Store's lists, and replies are built by gallery
 * and face, which add counts and picture URLs as they go. batch replays each step through the
 * server's internal request and stores the answers for a later POLL.
 */
final class ShareAndFaceApi {
    private final StandInServer server;
    private final Store store;
    private String[] m;

    ShareAndFaceApi(StandInServer server) {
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

    private static JsonObject page(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.add("next_page_marker", JsonNull.INSTANCE);
        o.add("prev_page_marker", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (id != null && id.equals(str(o, "id"))) return o;
        return null;
    }

    boolean handle(Req r, Store.Session s) {
        String me = s.userId;
        String op = r.op();
        JsonObject body = r.jsonObject();
        synchronized (store) {
            // ---- sharing ----
            if (r.path.equals("/idam") && "INVITE".equals(op)) {
                String phone = str(body, "phone_number");
                if (phone == null || phone.isBlank()) { r.send(400, error("BAD_REQUEST", "phone_number is required")); return true; }
                JsonObject u = store.userByLogin(phone.replaceFirst("^\\+91", ""));
                String id = u != null ? str(u, "id") : server.createAccountForPhone(phone, phone);
                JsonObject res = new JsonObject();
                res.addProperty("id", id);
                r.send(200, ok(res));
            } else if (at(r, "/users/(\\d+)/managed_accounts") && "CREATE".equals(op)) {
                if (!me.equals(m[1])) { notFound(r, "User"); return true; }
                String email = str(body, "email");
                if (email == null || !email.contains("@")) { r.send(400, error("BAD_REQUEST", "A valid email is required")); return true; }
                JsonObject u = store.userByLogin(email);
                if (u == null) {
                    String id = server.createAccountForPhone(null, email);
                    u = store.user(id);
                    u.addProperty("login", email);
                    u.addProperty("phone", (String) null);
                    u.addProperty("managed_by", me);
                }
                JsonObject res = new JsonObject();
                res.addProperty("id", str(u, "id"));
                res.addProperty("login", str(u, "login"));
                res.addProperty("account_type", "personal");
                res.addProperty("activated", false);
                res.addProperty("created_at", (double) now());
                r.send(200, ok(res));
            } else if (at(r, "/cameras/([^/]+)") && "SHARE".equals(op)) {
                JsonObject c = store.camera(m[1]);
                if (c == null || store.cameraFor(m[1], me) == null) { notFound(r, "Camera"); return true; }
                if (!me.equals(str(c, "owner"))) { r.send(403, error("OPERATION_RESTRICTED", "Only the owner can share")); return true; }
                // the SDK's v5 call sends the grant in the query, the app API in the body
                String grantee = str(body, "grantee_id") != null ? str(body, "grantee_id") : r.query.get("grantee_id");
                String permission = str(body, "permission") != null ? str(body, "permission") : r.query.get("permission");
                if (grantee == null || store.user(grantee) == null) { r.send(404, error("USER_NOT_FOUND", "User not found")); return true; }
                if (grantee.equals(me)) { r.send(400, error("SAME_ACCOUNT", "A camera cannot be shared with its owner")); return true; }
                for (JsonObject g : store.grantsFor(m[1], grantee)) {
                    if (permission != null && permission.equals(str(g, "permission"))) {
                        r.send(409, error("RECORD_ALREADY_EXISTS", "Already granted"));
                        return true;
                    }
                }
                JsonObject g = new JsonObject();
                g.addProperty("id", store.newId("PG"));
                g.addProperty("object_type", "camera");
                g.addProperty("object_id", m[1]);
                g.addProperty("owner_type", "user");
                g.addProperty("owner_id", me);
                g.addProperty("owner_name", str(store.user(me), "name"));
                g.addProperty("grantee_type", str(body, "grantee_type") == null ? "user" : str(body, "grantee_type"));
                g.addProperty("grantee_id", grantee);
                g.addProperty("grantee_name", loginOf(store.user(grantee)));
                g.addProperty("permission", permission == null ? "live" : permission);
                g.add("parents", new JsonArray());
                store.grants.add(g);
                r.send(200, ok(g.deepCopy()));
            } else if (r.path.equals("/permission_grants") && "FIND".equals(op)) {
                // grantee_id in the query is no filter: the SDK sends the caller's own id there, and the
                // app picks one grantee's grants out of the answer itself
                String cam = str(body, "object_id");
                JsonArray a = new JsonArray();
                for (JsonObject g : store.grants) {
                    boolean mine = me.equals(str(g, "owner_id")) || me.equals(str(g, "grantee_id"));
                    if (!mine) continue;
                    if (cam != null && !cam.equals(str(g, "object_id"))) continue;
                    a.add(g.deepCopy());
                }
                JsonObject res = new JsonObject();
                res.add("items", a);
                r.send(200, ok(res));
            } else if (at(r, "/permission_grants/([^/]+)") && ("GET".equals(op) || "DELETE".equals(op))) {
                JsonObject g = byId(store.grants, m[1]);
                if (g == null || !(me.equals(str(g, "owner_id")) || me.equals(str(g, "grantee_id")))) {
                    notFound(r, "Permission grant");
                    return true;
                }
                if ("DELETE".equals(op)) {
                    store.grants.remove(g);
                    r.send(200, ok(JsonNull.INSTANCE));
                } else {
                    r.send(200, ok(g.deepCopy()));
                }
            } else if (r.path.equals("/batches") && "CREATE".equals(op)) {
                batch(r);
            } else if (at(r, "/batches/([^/]+)") && "POLL".equals(op)) {
                JsonObject b = byId(store.batches, m[1]);
                if (b == null || !me.equals(str(b, "owner"))) { notFound(r, "Batch"); return true; }
                JsonObject res = b.deepCopy();
                res.remove("owner");
                r.send(200, ok(res));

            // ---- face lists ----
            } else if (r.path.equals("/face_galleries") && "FIND".equals(op)) {
                JsonArray a = new JsonArray();
                for (JsonObject g : store.faceGalleries) if (me.equals(str(g, "owner_id"))) a.add(gallery(g));
                r.send(200, ok(page(a)));
            } else if (r.path.equals("/face_galleries") && "CREATE".equals(op)) {
                if (str(body, "name") == null || str(body, "name").isBlank()) { r.send(400, error("BAD_REQUEST", "name is required")); return true; }
                JsonObject g = body.deepCopy();
                g.addProperty("id", store.newId("FG"));
                g.addProperty("owner_id", me);
                if (!g.has("type")) g.addProperty("type", "manual");
                if (!g.has("cameras")) g.add("cameras", new JsonArray());
                JsonArray perms = new JsonArray();
                perms.add("view");
                perms.add("edit");
                g.add("permissions", perms);
                g.addProperty("created_at", now());
                g.addProperty("updated_at", now());
                store.faceGalleries.add(g);
                r.send(200, ok(gallery(g)));
            } else if (at(r, "/face_galleries/([^/]+)") && ("UPDATE".equals(op) || "DELETE".equals(op))) {
                JsonObject g = byId(store.faceGalleries, m[1]);
                if (g == null || !me.equals(str(g, "owner_id"))) { notFound(r, "Face list"); return true; }
                if ("DELETE".equals(op)) {
                    store.faceGalleries.remove(g);
                    store.faces.removeIf(f -> m[1].equals(str(f, "face_gallery_id")));
                    store.faceSubscriptions.removeIf(f -> m[1].equals(str(f, "face_gallery_id")));
                    r.send(200, ok(JsonNull.INSTANCE));
                } else {
                    for (String k : body.keySet()) if (!k.equals("id") && !k.equals("owner_id")) g.add(k, body.get(k).deepCopy());
                    g.addProperty("updated_at", now());
                    r.send(200, ok(gallery(g)));
                }
            } else if (r.path.equals("/faces") && "FIND".equals(op)) {
                List<String> galleries = strings(arr(body, "face_galleries"));
                String search = str(body, "person");
                JsonArray a = new JsonArray();
                for (JsonObject f : store.faces) {
                    if (!me.equals(str(f, "owner_id"))) continue;
                    if (!galleries.isEmpty() && !galleries.contains(str(f, "face_gallery_id"))) continue;
                    if (search != null && !str(f, "person").toLowerCase().contains(search.toLowerCase())) continue;
                    a.add(face(f));
                }
                r.send(200, ok(page(a)));
            } else if (r.path.equals("/faces") && "CREATE".equals(op)) {
                JsonObject g = byId(store.faceGalleries, str(body, "face_gallery_id"));
                if (g == null || !me.equals(str(g, "owner_id"))) { notFound(r, "Face list"); return true; }
                JsonObject f = body.deepCopy();
                f.addProperty("id", store.newId("FC"));
                f.addProperty("owner_id", me);
                if (!f.has("person")) f.addProperty("person", "");
                f.add("photos", new JsonArray());
                f.addProperty("detections", 0);
                f.addProperty("created_at", now());
                f.addProperty("updated_at", now());
                store.faces.add(f);
                r.send(200, ok(face(f)));
            } else if (at(r, "/faces/([^/]+)(/photos)?")) {
                JsonObject f = byId(store.faces, m[1]);
                if (f == null || !me.equals(str(f, "owner_id"))) { notFound(r, "Person"); return true; }
                faceOp(r, f, m[2] != null, op, body);
            } else if (r.path.equals("/face_events") && "FIND".equals(op)) {
                faceEvents(r, me, body);
            } else if (r.path.equals("/face_detection_settings") && ("FIND_ONE".equals(op) || "UPSERT".equals(op))) {
                String cam = str(body, "camera_id");
                if (cam == null || store.cameraFor(cam, me) == null) { notFound(r, "Camera"); return true; }
                JsonObject st = store.faceDetectionSettings.get(cam);
                if (st == null) {
                    st = defaultDetection(cam, str(store.camera(cam), "owner"));
                    store.faceDetectionSettings.put(cam, st);
                }
                JsonElement relays = store.camera(cam).get("relay_outputs"); // the device's outputs, if it has any
                if (relays != null) st.add("relay_outputs", relays.deepCopy());
                if ("UPSERT".equals(op)) {
                    for (String k : body.keySet()) if (!k.equals("id") && !k.equals("camera_id")) st.add(k, body.get(k).deepCopy());
                    st.addProperty("updated_at", (double) now());
                }
                r.send(200, ok(st.deepCopy()));
            } else if (r.path.equals("/face_event_subscriptions") && ("FIND".equals(op) || "CREATE".equals(op))) {
                if ("CREATE".equals(op)) {
                    JsonObject g = byId(store.faceGalleries, str(body, "face_gallery_id"));
                    JsonObject sub = store.user(str(body, "subscriber_id"));
                    if (g == null || sub == null) { notFound(r, g == null ? "Face list" : "User"); return true; }
                    JsonObject x = body.deepCopy();
                    x.addProperty("id", store.newId("FS"));
                    x.addProperty("owner_id", me);
                    x.addProperty("subscriber_login", str(sub, "login"));
                    x.addProperty("created_at", (double) now());
                    store.faceSubscriptions.add(x);
                    r.send(200, ok(x.deepCopy()));
                    return true;
                }
                String gallery = str(body, "face_gallery_id");
                JsonArray a = new JsonArray();
                for (JsonObject x : store.faceSubscriptions) {
                    if (!me.equals(str(x, "owner_id"))) continue;
                    if (gallery != null && !gallery.equals(str(x, "face_gallery_id"))) continue;
                    a.add(x.deepCopy());
                }
                r.send(200, ok(page(a)));
            } else if (at(r, "/face_event_subscriptions/([^/]+)") && "DELETE".equals(op)) {
                JsonObject x = byId(store.faceSubscriptions, m[1]);
                if (x == null || !me.equals(str(x, "owner_id"))) { notFound(r, "Subscription"); return true; }
                store.faceSubscriptions.remove(x);
                r.send(200, ok(JsonNull.INSTANCE));
            } else {
                return false;
            }
        }
        return true;
    }

    /** A grantee as the app lists and types it: the email login, or +91 and the phone number. */
    private static String loginOf(JsonObject u) {
        String login = str(u, "login");
        return login != null && login.contains("@") ? login : "+91" + str(u, "phone");
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new java.util.ArrayList<>();
        for (JsonElement e : a) if (e.isJsonPrimitive()) out.add(e.getAsString());
        return out;
    }

    /** Runs each step {path, op, body} as a request of the caller, keeps the answers for POLL. */
    private void batch(Req r) {
        JsonElement steps = r.json();
        if (!steps.isJsonArray()) { r.send(400, error("BAD_REQUEST", "A list of requests is expected")); return; }
        JsonArray responses = new JsonArray();
        boolean allOk = true;
        int i = 0;
        for (JsonElement e : steps.getAsJsonArray()) {
            JsonObject step = e.getAsJsonObject();
            Req done = server.internal(r, str(step, "path"), str(step, "op"), step.get("body"));
            JsonElement answer = done.replyJson();
            JsonObject resp = new JsonObject();
            resp.addProperty("id", i++);
            boolean success = done.status < 300;
            allOk &= success;
            resp.addProperty("success", success);
            resp.addProperty("code", success ? "OK" : str(answer.isJsonObject() ? answer.getAsJsonObject() : null, "code"));
            resp.add("result", answer.isJsonObject() && answer.getAsJsonObject().has("result")
                    ? answer.getAsJsonObject().get("result") : JsonNull.INSTANCE);
            responses.add(resp);
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", store.newId("BT"));
        b.addProperty("owner", sessionUser(r));
        b.addProperty("all_done", true);
        b.addProperty("all_ok", allOk);
        b.add("responses", responses);
        store.batches.add(b);
        JsonObject res = new JsonObject();
        res.addProperty("id", str(b, "id"));
        r.send(200, ok(res));
    }

    private String sessionUser(Req r) {
        String auth = r.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        Store.Session s = store.sessionByToken(token);
        if (s == null) {
            for (String k : new String[]{"access_token", "sessionId", "session"}) {
                if (s == null) s = store.sessionByToken(r.query.get(k));
            }
        }
        return s == null ? null : s.userId;
    }

    private JsonObject gallery(JsonObject g) {
        JsonObject o = g.deepCopy();
        int count = 0;
        for (JsonObject f : store.faces) if (str(g, "id").equals(str(f, "face_gallery_id"))) count++;
        o.addProperty("faces_count", count);
        int subs = 0;
        for (JsonObject x : store.faceSubscriptions) if (str(g, "id").equals(str(x, "face_gallery_id"))) subs++;
        o.addProperty("subscribers_count", subs);
        return o;
    }

    /** A person with picture URLs for each stored photo. */
    private JsonObject face(JsonObject f) {
        JsonObject o = f.deepCopy();
        for (JsonElement p : arr(o, "photos")) {
            JsonObject photo = p.getAsJsonObject();
            String url = server.url() + "/media/face/" + str(photo, "id") + ".png";
            photo.addProperty("url", url);
            JsonObject th = new JsonObject();
            for (String size : new String[]{"original", "thumbnail_200", "thumbnail_300"}) {
                JsonObject t = new JsonObject();
                t.addProperty("url", url);
                t.addProperty("quality", 0.9);
                JsonArray res = new JsonArray();
                res.add(160);
                res.add(90);
                t.add("resolution", res);
                th.add(size, t);
            }
            photo.add("thumbnails", th);
        }
        return o;
    }

    private void faceOp(Req r, JsonObject f, boolean photos, String op, JsonObject body) {
        if (photos && "ADD".equals(op)) {
            JsonArray list = arr(f, "photos");
            JsonObject photo = new JsonObject();
            photo.addProperty("id", store.newId("PH"));
            photo.addProperty("created_at", now());
            photo.addProperty("default", list.size() == 0);
            list.add(photo);
            f.add("photos", list);
            f.addProperty("updated_at", now());
            r.send(200, ok(face(f)));
        } else if (photos && "DELETE".equals(op)) {
            List<String> ids = strings(arr(body, "photo_ids"));
            if (ids.isEmpty() && str(body, "photo_id") != null) ids.add(str(body, "photo_id"));
            if (ids.isEmpty() && str(body, "id") != null) ids.add(str(body, "id"));
            JsonArray keep = new JsonArray();
            for (JsonElement p : arr(f, "photos")) if (!ids.contains(str(p.getAsJsonObject(), "id"))) keep.add(p);
            if (keep.size() == arr(f, "photos").size()) { notFound(r, "Photo"); return; }
            f.add("photos", keep);
            r.send(200, ok(face(f)));
        } else if (!photos && "UPDATE".equals(op)) {
            for (String k : new String[]{"person", "description", "link"}) if (body.has(k)) f.add(k, body.get(k).deepCopy());
            f.addProperty("updated_at", now());
            r.send(200, ok(face(f)));
        } else if (!photos && "MOVE".equals(op)) {
            JsonObject g = byId(store.faceGalleries, str(body, "dst_face_gallery_id"));
            if (g == null || !str(f, "owner_id").equals(str(g, "owner_id"))) { notFound(r, "Face list"); return; }
            f.addProperty("face_gallery_id", str(g, "id"));
            r.send(200, ok(face(f)));
        } else if (!photos && "DELETE".equals(op)) {
            store.faces.remove(f);
            r.send(200, ok(JsonNull.INSTANCE));
        } else {
            r.send(404, error("NOT_FOUND", "Unknown operation " + op));
        }
    }

    private JsonObject defaultDetection(String cameraId, String owner) {
        JsonObject st = new JsonObject();
        st.addProperty("id", "FD" + cameraId);
        st.addProperty("camera_id", cameraId);
        st.addProperty("owner_id", owner);
        st.addProperty("detection_mode", "default");
        JsonArray modes = new JsonArray();
        modes.add("default");
        modes.add("access_control");
        st.add("available_detection_modes", modes);
        st.addProperty("recognition_mode", "cloud");
        st.addProperty("confidence_percent", 91);
        st.addProperty("quality_percent", 50);
        JsonObject size = new JsonObject();
        size.addProperty("width", 10);
        size.addProperty("height", 10);
        st.add("min_face_size_percent", size);
        st.add("roi_list", new JsonArray());
        st.add("relay_outputs", new JsonArray());
        st.add("access_control_lists", new JsonObject());
        st.addProperty("created_at", (double) now());
        st.addProperty("updated_at", (double) now());
        return st;
    }

    /** Face events: one per recognised person detection, from the persons' detection history. */
    private void faceEvents(Req r, String me, JsonObject body) {
        List<String> cams = strings(arr(body, "cameras"));
        List<String> galleries = strings(arr(body, "face_galleries"));
        List<String> faceIds = strings(arr(body, "faces"));
        String type = str(body, "face_gallery_type");
        JsonArray items = new JsonArray();
        JsonObject faces = new JsonObject();
        JsonObject manual = new JsonObject();
        for (JsonObject f : store.faces) {
            if (!me.equals(str(f, "owner_id")) || !f.has("last_event_time") || f.get("last_event_time").isJsonNull()) continue;
            JsonObject g = byId(store.faceGalleries, str(f, "face_gallery_id"));
            if (g == null) continue;
            if (!galleries.isEmpty() && !galleries.contains(str(g, "id"))) continue;
            if (type != null && !type.equals(str(g, "type"))) continue;
            if (!faceIds.isEmpty() && !faceIds.contains(str(f, "id"))) continue;
            for (JsonElement camEl : arr(g, "cameras")) {
                String cam = camEl.getAsString();
                if (!cams.isEmpty() && !cams.contains(cam)) continue;
                if (store.cameraFor(cam, me) == null) continue;
                JsonObject e = new JsonObject();
                e.addProperty("id", "FE" + str(f, "id") + cam.replace(':', '_'));
                e.addProperty("camera_id", cam);
                e.addProperty("face_id", str(f, "id"));
                e.addProperty("face_gallery_id", str(g, "id"));
                e.addProperty("owner_id", me);
                double t = f.get("last_event_time").getAsDouble();
                e.addProperty("best_shot_time", t);
                e.addProperty("track_start", t - 3);
                e.addProperty("track_end", t);
                e.addProperty("confidence_percent", 92.0);
                e.addProperty("liveness_state", "unknown");
                e.addProperty("is_triggered_unique_face_creation", false);
                if (f.has("biometric_info")) e.add("biometric_info", f.get("biometric_info").deepCopy());
                e.addProperty("page_marker", str(e, "id"));
                JsonObject images = face(f).getAsJsonArray("photos").size() > 0
                        ? face(f).getAsJsonArray("photos").get(0).getAsJsonObject().getAsJsonObject("thumbnails")
                        : new JsonObject();
                e.add("images", images);
                e.add("matched_image", images.has("original") ? images.get("original") : new JsonObject());
                items.add(e);
                faces.add(str(f, "id"), face(f));
                manual.add(str(g, "id"), gallery(g));
            }
        }
        JsonObject res = new JsonObject();
        res.add("items", items);
        res.add("faces", faces);
        res.add("manual_face_galleries", manual);
        r.send(200, ok(res));
    }
}
