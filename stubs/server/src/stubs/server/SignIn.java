// Stand-in server (test/dev only): sign-in paths of the localhost stand-in. Camera-cloud tokens
// (password grant, refresh, second factor) and the phone-number one-time-code sign-in service.
// Codes it "sends" go only to the server log. Written from the app's callers; not a real service.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubs.server.Store.arr;
import static stubs.server.Store.now;
import static stubs.server.Store.obj;
import static stubs.server.Store.str;

/**
 * Routes token posts, second-factor steps, the EXCHANGE call and every /sso path to their
 * handlers, and returns false for anything else. A password sign-in for a user with two_factor set
 * gives a challenge kept in the Store. SELECT sends a code, SUBMIT with the right code removes the
 * challenge and opens a session, and too many wrong codes drop it. The phone flow runs
 * /sso/users/create, /sso/otp/send and /sso/otp/verify, and the verify answer carries an ssoToken.
 * EXCHANGE finds that token anywhere in its body and turns it into a camera-cloud session,
 * creating the account on first use.
 */
final class SignIn {
    private final StandInServer server;
    private final Store store;

    SignIn(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    /** Returns false when the request is not a sign-in path. */
    boolean handle(Req r) {
        String p = r.path;
        // camera-cloud token endpoint: the app's form post and the SDK's token create/refresh
        if ("POST".equals(r.method) && (p.equals("/auth/oauth/token") || (p.endsWith("/token") && r.form().containsKey("grant_type")))) {
            token(r);
            return true;
        }
        if (p.startsWith("/two_factor_methods/")) {
            twoFactor(r);
            return true;
        }
        if (p.equals("/idam") && "EXCHANGE".equals(r.op())) {
            exchange(r);
            return true;
        }
        if (p.startsWith(SSO_PREFIX)) {
            sso(r, p.substring(SSO_PREFIX.length()));
            return true;
        }
        return false;
    }

    // ---- camera-cloud tokens ----------------------------------------------------------------

    /** OAuth-style error body, read by the SDK as an auth error ("error"/"error_description"). */
    static JsonObject oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        o.addProperty("code", error);
        o.addProperty("message", description);
        return o;
    }

    JsonObject tokenJson(Store.Session s) {
        JsonObject t = new JsonObject();
        String host = server.hostPort();
        t.addProperty("token_type", "Bearer");
        t.addProperty("access_token", s.accessToken);
        t.addProperty("expires_in", Store.TOKEN_LIFETIME_S);
        t.addProperty("refresh_token", s.refreshToken);
        t.addProperty("api_host", host);
        t.addProperty("api5_host", host);
        t.addProperty("api4_host", host);
        t.addProperty("scope", "all");
        t.addProperty("owner_type", "user");
        t.addProperty("owner_id", Long.parseLong(s.userId));
        t.addProperty("client_type", "android");
        t.addProperty("client_version", s.client.replaceFirst("^\\S+\\s*", ""));
        t.addProperty("hmac_secret", s.secret);
        t.addProperty("created_at", s.createdAt);
        t.addProperty("change_password", false);
        t.addProperty("proceed_with_2fa", false);
        return t;
    }

    private void token(Req r) {
        Map<String, String> f = r.form();
        String grant = f.getOrDefault("grant_type", "");
        switch (grant) {
            case "password": {
                JsonObject user = store.userByLogin(f.get("username"));
                if (user == null || !str(user, "password").equals(f.get("password"))) {
                    server.log("sign-in refused for " + f.get("username") + ": wrong login or password");
                    r.send(400, oauthError("invalid_grant", "Wrong login or password"));
                    return;
                }
                String userId = str(user, "id");
                if (user.has("two_factor") && user.get("two_factor").getAsBoolean()) {
                    r.send(200, challenge(user, f));
                    return;
                }
                Store.Session s = store.openSession(userId, f);
                server.log("session " + s.id + " opened for user " + userId + " (password)");
                JsonObject t = tokenJson(s);
                t.addProperty("success", true);
                r.send(200, t);
                return;
            }
            case "refresh_token": {
                Store.Session s = store.refresh(f.get("refresh_token"));
                if (s == null) {
                    r.send(400, oauthError("invalid_grant", "Refresh token not found"));
                    return;
                }
                server.log("session " + s.id + " refreshed");
                JsonObject t = tokenJson(s);
                t.addProperty("success", true);
                r.send(200, t);
                return;
            }
            default:
                r.send(400, oauthError("unsupported_grant_type", "Grant type '" + grant + "' is not supported here"));
        }
    }

    private JsonObject challenge(JsonObject user, Map<String, String> client) {
        Store.Challenge c = new Store.Challenge(store.secret(16), str(user, "id"), new LinkedHashMap<>(client));
        c.expiresAt = now() + Store.OTP_LIFETIME_S;
        c.attemptsLeft = Store.OTP_ATTEMPTS;
        synchronized (store) {
            store.challenges.put(c.token, c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("proceed_with_2fa", true);
        o.addProperty("message", "Second factor required");
        o.addProperty("challenge_token", c.token);
        o.addProperty("api5_host", server.hostPort());
        o.add("available_methods", methods(user));
        return o;
    }

    private static JsonArray methods(JsonObject user) {
        JsonArray a = new JsonArray();
        String id = str(user, "id");
        String login = str(user, "login");
        String phone = str(user, "phone");
        if (login != null) {
            JsonObject m = new JsonObject();
            m.addProperty("id", "TF" + id + "E");
            m.addProperty("type", "email");
            m.addProperty("value", login.replaceAll("(?<=^.{2})[^@]*", "***"));
            a.add(m);
        }
        if (phone != null) {
            JsonObject m = new JsonObject();
            m.addProperty("id", "TF" + id + "S");
            m.addProperty("type", "sms");
            m.addProperty("value", "+91******" + phone.substring(Math.max(0, phone.length() - 4)));
            a.add(m);
        }
        return a;
    }

    private void twoFactor(Req r) {
        // /two_factor_methods/{id}?op=SELECT, /two_factor_methods/{id}/code?op=SUBMIT|RESEND
        String[] parts = r.path.split("/");
        String methodId = parts.length > 2 ? parts[2] : "";
        boolean codePath = parts.length > 3 && "code".equals(parts[3]);
        JsonObject body = r.jsonObject();
        String token = str(body, "challenge_token");
        Store.Challenge c;
        synchronized (store) {
            c = token == null ? null : store.challenges.get(token);
        }
        if (c == null) {
            r.send(404, StandInServer.error("CHALLENGE_NOT_FOUND", "Challenge not found"));
            return;
        }
        if (now() > c.expiresAt) {
            synchronized (store) {
                store.challenges.remove(token);
            }
            r.send(400, StandInServer.error("CHALLENGE_EXPIRED", "Challenge expired"));
            return;
        }
        boolean known = false;
        for (JsonElement m : methods(store.user(c.userId))) {
            known |= methodId.equals(str(m.getAsJsonObject(), "id"));
        }
        if (!known) {
            r.send(404, StandInServer.error("TWO_FACTOR_METHOD_NOT_FOUND", "Two-factor method not found"));
            return;
        }
        String op = r.op();
        if (!codePath && "SELECT".equals(op)) {
            c.methodId = methodId;
            sendCode(c);
            r.send(200, codeSent(c));
        } else if (codePath && "RESEND".equals(op)) {
            if (!methodId.equals(c.methodId)) {
                r.send(400, StandInServer.error("TWO_FACTOR_METHOD_NOT_SELECTED", "Method not selected"));
            } else if (now() < c.noResendUntil) {
                r.send(429, StandInServer.error("TOO_FREQUENT", "Wait before asking for a new code"));
            } else {
                sendCode(c);
                r.send(200, codeSent(c));
            }
        } else if (codePath && "SUBMIT".equals(op)) {
            if (!methodId.equals(c.methodId) || c.code == null) {
                r.send(400, StandInServer.error("TWO_FACTOR_METHOD_NOT_SELECTED", "Method not selected"));
                return;
            }
            String code = str(body, "code");
            if (!c.code.equals(code)) {
                c.attemptsLeft--;
                if (c.attemptsLeft <= 0) {
                    synchronized (store) {
                        store.challenges.remove(token);
                    }
                    r.send(400, StandInServer.error("NO_ATTEMPTS_LEFT", "No attempts left"));
                } else {
                    r.send(400, StandInServer.error("INVALID_CODE", "Invalid code"));
                }
                return;
            }
            synchronized (store) {
                store.challenges.remove(token);
            }
            Store.Session s = store.openSession(c.userId, c.client);
            server.log("session " + s.id + " opened for user " + c.userId + " (password + second factor)");
            JsonObject result = tokenJson(s);
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.add("result", result);
            r.send(200, o);
        } else {
            r.send(404, StandInServer.error("NOT_FOUND", "Unknown operation " + op));
        }
    }

    private void sendCode(Store.Challenge c) {
        c.code = store.digits(6);
        c.version++;
        c.attemptsLeft = Store.OTP_ATTEMPTS;
        c.expiresAt = now() + Store.OTP_LIFETIME_S;
        c.noResendUntil = now() + Store.RESEND_PAUSE_S;
        server.log("OTP " + c.code + " for second factor " + c.methodId + " of user " + c.userId);
    }

    private static JsonObject codeSent(Store.Challenge c) {
        JsonObject res = new JsonObject();
        res.addProperty("no_resend_until", (double) c.noResendUntil);
        res.addProperty("submit_attempts", c.attemptsLeft);
        res.addProperty("version", c.version);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("result", res);
        return o;
    }

    /** Trades a live sign-in-service token for a camera-cloud token (POST /idam?op=EXCHANGE). */
    private void exchange(Req r) {
        // the body carries the sign-in service's token under some key (or the whole verify answer)
        JsonObject ssoSession = findSsoSession(r.json());
        if (ssoSession == null) {
            r.send(401, StandInServer.error("TOKEN_NOT_FOUND", "Token not found"));
            return;
        }
        JsonObject ssoUser = store.ssoUsers.get(str(ssoSession, "uid"));
        String userId = str(ssoUser, "userId");
        if (userId == null) {
            userId = server.createAccountForPhone(str(ssoUser, "mobile"), str(ssoUser, "commonName"));
            ssoUser.addProperty("userId", userId);
        }
        Map<String, String> client = new LinkedHashMap<>();
        client.put("client_type", "android");
        // the device name the phone sent with its code, as the sign-in service keeps it
        if (str(ssoSession, "device_name") != null) client.put("device_name", str(ssoSession, "device_name"));
        Store.Session s = store.openSession(userId, client);
        server.log("session " + s.id + " opened for user " + userId + " (phone sign-in)");
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("result", tokenJson(s));
        r.send(200, o);
    }

    private JsonObject findSsoSession(JsonElement e) {
        if (e.isJsonPrimitive()) {
            synchronized (store) {
                return store.ssoSessions.get(e.getAsString());
            }
        }
        Iterable<JsonElement> children = e.isJsonArray() ? e.getAsJsonArray()
                : e.isJsonObject() ? e.getAsJsonObject().entrySet().stream().map(Map.Entry::getValue)::iterator
                : java.util.List.of();
        for (JsonElement c : children) {
            JsonObject found = findSsoSession(c);
            if (found != null) return found;
        }
        return null;
    }

    // ---- phone-number sign-in service -------------------------------------------------------

    /** All sign-in-service paths live under this prefix, so they cannot collide with the cloud's. */
    static final String SSO_PREFIX = "/sso";

    static JsonObject ssoError(String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(e);
        JsonObject o = new JsonObject();
        o.add("errors", errors);
        return o;
    }

    private JsonObject ssoUserByIdentifier(String identifier) {
        if (identifier == null) return null;
        synchronized (store) {
            JsonObject u = store.ssoUsers.get(identifier);
            if (u != null) return u;
            for (JsonObject x : store.ssoUsers.values()) {
                if (identifier.equals(str(x, "identifier"))) return x;
            }
        }
        return null;
    }

    private void sso(Req r, String op) {
        JsonObject body = r.jsonObject();
        switch (op) {
            case "/users/verify":      // userVerify: is this identifier a user of its own? 200 / 204
            case "/users/check": {     // verifyUser (checkUser): does the device-user uid exist? 200 / 204
                JsonArray ids = arr(body, "identifiers");
                String id = ids.size() > 0 ? ids.get(0).getAsString() : null;
                if (ssoUserByIdentifier(id) != null) r.send(200, new JsonObject());
                else r.sendBytes(204, "application/json", new byte[0]);
                return;
            }
            case "/users/create": {    // createUser
                String uid = str(body, "uid");
                JsonArray mobiles = arr(body, "unverifiedMobiles");
                if (uid == null || mobiles.size() == 0) {
                    r.send(400, ssoError("00000", "uid and a mobile are required"));
                    return;
                }
                if (ssoUserByIdentifier(uid) != null) {
                    r.send(409, ssoError("03001", "Identity already exists"));
                    return;
                }
                JsonObject u = new JsonObject();
                u.addProperty("uid", uid);
                u.addProperty("mobile", mobiles.get(0).getAsString());
                u.addProperty("commonName", str(body, "commonName"));
                synchronized (store) {
                    store.ssoUsers.put(uid, u);
                }
                server.log("sign-in service: user " + uid + " created");
                r.send(201, u);
                return;
            }
            case "/otp/send": {        // sendOtp
                JsonObject u = ssoUserByIdentifier(str(body, "identifier"));
                if (u == null) {
                    r.send(400, ssoError("00001", "Element not found"));
                    return;
                }
                String code = store.digits(6);
                String to = str(body, "otpIdentifier") != null ? str(body, "otpIdentifier") : str(u, "mobile");
                synchronized (store) {
                    store.otps.put(str(u, "uid"), new Store.Otp(code, now() + Store.OTP_LIFETIME_S));
                }
                server.log("OTP " + code + " sent to " + to + " for " + str(u, "uid"));
                r.send(200, new JsonObject());
                return;
            }
            case "/otp/verify": {      // otpVerification
                JsonObject u = ssoUserByIdentifier(str(body, "identifier"));
                Store.Otp otp;
                synchronized (store) {
                    otp = u == null ? null : store.otps.get(str(u, "uid"));
                }
                if (otp == null) {
                    r.send(400, ssoError("01004", "Verification failed"));
                    return;
                }
                if (now() > otp.expiresAt || otp.attemptsLeft <= 0) {
                    synchronized (store) {
                        store.otps.remove(str(u, "uid"));
                    }
                    r.send(400, ssoError("01004", "OTP expired"));
                    return;
                }
                if (!otp.code.equals(str(body, "otp"))) {
                    otp.attemptsLeft--;
                    r.send(400, ssoError("01004", "Invalid OTP"));
                    return;
                }
                synchronized (store) {
                    store.otps.remove(str(u, "uid"));
                }
                r.send(200, ssoSession(u, str(obj(body, "deviceInfo"), "consumptionDeviceName")));
                return;
            }
            case "/token/refresh": {   // getRefreshToken
                JsonObject info = body.has("deviceInfo") ? body.getAsJsonObject("deviceInfo") : new JsonObject();
                String jToken = str(info, "jToken");
                JsonObject found = null;
                synchronized (store) {
                    for (Map.Entry<String, JsonObject> e : store.ssoSessions.entrySet()) {
                        if (jToken != null && jToken.equals(str(e.getValue(), "jToken"))) found = e.getValue();
                    }
                    if (found != null) {
                        store.ssoSessions.remove(str(found, "ssoToken"));
                        found.addProperty("ssoToken", store.secret(20));
                        store.ssoSessions.put(str(found, "ssoToken"), found);
                    }
                }
                if (found == null) {
                    r.send(401, ssoError("01001", "Invalid SSO Token"));
                    return;
                }
                JsonObject o = new JsonObject();
                o.addProperty("ssoToken", str(found, "ssoToken"));
                o.addProperty("lbCookie", str(found, "lbCookie"));
                o.addProperty("ssoLevel", "20");
                r.send(200, o);
                return;
            }
            case "/logout": {          // logout (headers sso-token, lb-cookie)
                String token = r.header("sso-token");
                boolean removed;
                synchronized (store) {
                    removed = token != null && store.ssoSessions.remove(token) != null;
                }
                if (!removed) {
                    r.send(401, ssoError("01001", "Invalid SSO Token"));
                    return;
                }
                server.log("sign-in service: session ended");
                r.send(200, new JsonObject());
                return;
            }
            default:
                r.send(404, ssoError("00001", "Element not found"));
        }
    }

    private JsonObject ssoSession(JsonObject u, String deviceName) {
        JsonObject s = new JsonObject();
        s.addProperty("ssoToken", store.secret(20));
        s.addProperty("lbCookie", store.secret(8));
        s.addProperty("jToken", store.secret(24));
        s.addProperty("ssoLevel", "20");
        s.addProperty("uid", str(u, "uid"));
        s.addProperty("device_name", deviceName);
        synchronized (store) {
            store.ssoSessions.put(str(s, "ssoToken"), s);
        }
        JsonObject user = new JsonObject();
        user.addProperty("commonName", str(u, "commonName"));
        user.addProperty("mobile", str(u, "mobile") == null ? null : str(u, "mobile").replaceFirst("^\\+91", ""));
        user.addProperty("preferredLocale", "en");
        user.addProperty("ssoLevel", "20");
        user.addProperty("subscriberId", str(u, "uid"));
        user.addProperty("uid", str(u, "uid"));
        user.addProperty("unique", str(u, "uid"));
        JsonObject attrs = new JsonObject();
        attrs.addProperty("otpValidatedDate", String.valueOf(now()));
        attrs.add("user", user);
        JsonObject o = new JsonObject();
        o.addProperty("ssoToken", str(s, "ssoToken"));
        o.addProperty("lbCookie", str(s, "lbCookie"));
        o.addProperty("jToken", str(s, "jToken"));
        o.addProperty("ssoLevel", "20");
        o.add("sessionAttributes", attrs);
        return o;
    }
}
