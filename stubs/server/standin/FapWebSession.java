// Stand-in for the fap-web endpoints of the app's other-version session and push screens
// (finance/net/http/request: UserLogoutRequest of AlertLoginExpireDialog, PushRegistRequest of MiMessageReceiver).
// Body Base64 of the request entity's JSON, answer Base64 of {success, msg, errorCode, data}; the session is the
// wallet login's token (errorCode 1830001 for an unknown one).
// A logout ends the wallet session of its token (the token is then unknown to every fap-web endpoint). A push
// registration is stored per device id (a later one of the same device replaces it).
package standin;

import static standin.FapWeb.api;
import static standin.FapWeb.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.FapWeb.Fail;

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

        api(s, "UserLogoutRequest", q -> {
            String token = str(q, "token");
            String uid = s.wallet.sessions.get(token);
            if (uid == null) throw new Fail(LOGIN_EXPIRED, "登录已失效，请重新登录");
            if (!uid.equals(str(q, "uid"))) throw new Fail(1, "用户信息不符");
            s.wallet.sessions.remove(token);
            return null;
        });
        api(s, "PushRegistRequest", q -> {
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
}
