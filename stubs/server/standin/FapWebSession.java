// Stand-in for the fap-web endpoints of the app's other-version session and push screens
// (finance/net/http/request: UserLogoutRequest of AlertLoginExpireDialog, PushRegistRequest of MiMessageReceiver).
// Body Base64 of the request entity's JSON, answer Base64 of {success, msg, errorCode, data}; the session is the
// wallet login's token (errorCode 1830001 for an unknown one).
// A logout ends the wallet session of its token (the token is then unknown to every fap-web endpoint). A push
// registration is stored per device id (a later one of the same device replaces it).
package standin;

import static standin.StandIn.GSON;
import static standin.StandIn.m;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FapWebSession {
    public static final int LOGIN_EXPIRED = 1830001;

    /** A device registered for pushes. */
    public static final class PushRegistration {
        public String deviceId, deviceToken, regId, osVersion, uid;
        public int platform;
        public final List<String> topics = new ArrayList<>();
    }

    final StandIn s;
    /** device id -> registration, oldest first. */
    public final Map<String, PushRegistration> pushRegistrations = new LinkedHashMap<>();

    FapWebSession(StandIn standIn) {
        s = standIn;

        api("UserLogoutRequest", q -> {
            String token = str(q, "token");
            String uid = s.wallet.sessions.get(token);
            if (uid == null) throw new Fail(LOGIN_EXPIRED, "登录已失效，请重新登录");
            if (!uid.equals(str(q, "uid"))) throw new Fail(1, "用户信息不符");
            s.wallet.sessions.remove(token);
            return null;
        });
        api("PushRegistRequest", q -> {
            PushRegistration p = new PushRegistration();
            p.deviceId = str(q, "device_id");
            p.regId = str(q, "m_regid");
            if (p.deviceId.isEmpty() || p.regId.isEmpty()) throw new Fail(1, "设备信息不完整");
            p.deviceToken = str(q, "device_token");
            p.osVersion = str(q, "os_version");
            p.uid = str(q, "uid");
            p.platform = q.has("platform") ? q.get("platform").getAsInt() : 0;
            JsonElement topics = q.get("topicList");
            if (topics != null && topics.isJsonArray()) {
                for (JsonElement t : (JsonArray) topics) {
                    if (t.isJsonObject()) p.topics.add(str(t.getAsJsonObject(), "topic"));
                }
            }
            pushRegistrations.put(p.deviceId, p);
            return null;
        });
    }

    // ------------------------------------------------------------------------------------------- helpers

    private interface Api {
        Object call(JsonObject q) throws Exception;
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Registers /fap-web/<name>. */
    private void api(String name, Api api) {
        s.wallet.routes.put(FapWeb.P + name, r -> {
            Object answer;
            try {
                answer = m("success", true, "msg", "", "errorCode", "0", "data", api.call(json(r)));
            } catch (Fail f) {
                answer = m("success", false, "msg", f.getMessage(), "errorCode", String.valueOf(f.code), "data", null);
            }
            return Base64.getEncoder().encodeToString(GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static JsonObject json(StandIn.Req r) {
        String body = new String(Base64.getMimeDecoder().decode(r.body.trim()), StandardCharsets.UTF_8);
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
