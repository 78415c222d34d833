// Stand-in for the fap-web endpoints of the other version's portal home, wallet home and account screens
// (PortalFragmentTemp, WalletMainFragment, AccountFragmentTemp; finance/net/http/request and /api):
// "/fap-web/<RequestClassName>", the body Base64 of the request entity's JSON, the answer Base64 of
// {success, msg, errorCode, data}; an unknown token is answered with errorCode 1830001.
// Layouts 21 (portal), 429 (wallet home) and 428 (account bottom) as small floor lists; the shake entrance's activity;
// the account's avatar, totals and amounts from the same wallet balance, 旅财宝 fund (FapWeb) and holdings (Portal)
// the other screens use; the wallet home's new-item badges, kept and cleared per user; the first-pay quota.
// The avatar upload (UploadService) is a multipart POST to /fap-web/module/cust/upload/img?uid=&token= answered in
// plain JSON; the bytes are kept and served back under the faceIMageUrl it answers (/fap-web/face/...).
package standin;

import static standin.FapWeb.api;
import static standin.FapWeb.img;
import static standin.FapWeb.json;
import static standin.FapWeb.str;
import static standin.FapWeb.user;
import static standin.StandIn.GSON;
import static standin.StandIn.m;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.FapWeb.Fail;

public final class FapWebHome {
    public static final int NOT_LOGGED_IN = 1830001;
    /** The first-pay (首付出发) credit line of every user, in yuan. */
    public static final String FIRST_PAY_QUOTA = "5000.00";
    /** Account grid biz types: wallet balance, 旅财宝 fund, fixed-income holdings. */
    public static final String BALANCE = "11", FUND = "12", HOLDINGS = "13";
    /** Wallet home top menu: biz type, name, link; and whether it starts with something new for a user. */
    static final String[][] TOP = {{"101", "余额", "http://m.finance.example/msite/wallet/balance", "false"},
            {"102", "银行卡", "http://m.finance.example/msite/wallet/cards", "false"},
            {"103", "红包", "http://m.finance.example/msite/wallet/redPackets", "true"},
            {"104", "优惠券", "http://m.finance.example/msite/wallet/coupons", "true"}};
    static final String H5 = "http://m.finance.example/msite/";
    static final String UPLOAD_PATH = "/fap-web/module/cust/upload/img";
    static final String FACE_PATH = "/fap-web/face/";

    private final StandIn s;
    /** uid -> biz types of the top menu with something new for that user (cleared by ClearNewItemsRequest). */
    private final Map<String, Set<String>> newItems = new HashMap<>();
    /** face image name -> its bytes; uid -> the URL of the user's avatar. */
    private final Map<String, byte[]> faces = new HashMap<>();
    private final Map<String, String> faceUrls = new HashMap<>();
    private int seq;

    FapWebHome(StandIn standIn, HttpServer... servers) {
        s = standIn;
        for (HttpServer server : servers) {
            server.createContext(UPLOAD_PATH, uploadHandler());
            server.createContext(FACE_PATH, faceHandler());
        }

        // ---- the portal's shake entrance: the activity that is on (one in this stand-in)
        api(s, "FirstPageConfigRequest", q -> m("activeFlag", true, "activeInfo",
                list(m("id", "S1", "eventsName", "摇一摇抢红包", "relatedGiftId", "G100"))));

        // ---- layouts 21, 429 and 428 here; the others to the route already there
        final StandIn.Route others = s.wallet.routes.get(FapWeb.P + "WalletLayoutRequest");
        final StandIn.Route mine = s.wallet.routes.get(api(s, "WalletLayoutRequest", q -> {
            String id = str(q, "layoutId");
            if (id.equals("21")) return layout(id, "首页", portalFloors());
            if (id.equals("429")) return layout(id, "钱包", walletFloors());
            if (id.equals("428")) return layout(id, "我的账户", accountFloors());
            throw new Fail(1, "页面布局不存在");
        }));
        s.wallet.routes.put(FapWeb.P + "WalletLayoutRequest", r -> {
            String id = str(json(r), "layoutId");
            return Arrays.asList("21", "429", "428").contains(id) || others == null ? mine.handle(r) : others.handle(r);
        });
        api(s, "FirstPageContentApi", q -> {
            if (!"428".equals(str(q, "layoutId"))) throw new Fail(1, "页面布局不存在");
            return layout("428", "我的账户", accountFloors());
        });

        // ---- wallet home: account (avatar), new-item badges, first pay
        api(s, "AccountRequest", q -> account(user(s, q)));
        api(s, "NetItemsRequest", q -> {
            Wallet.User u = user(s, q);
            List<Object> modules = new ArrayList<>();
            for (String[] t : TOP) modules.add(m("bizType", t[0], "hasnew", newItems(u).contains(t[0])));
            return m("uid", u.uid, "modules", modules);
        });
        api(s, "ClearNewItemsRequest", q -> {
            Wallet.User u = user(s, q);
            newItems(u).remove(str(q, "bizType"));
            return null;
        });
        api(s, "FirstPayGoRequest", q -> {
            user(s, q);
            return m("values", list(m("bizType", 1, "value", FIRST_PAY_QUOTA, "directUrl", H5 + "firstPay/quota"),
                    m("bizType", 2, "value", "0.00", "directUrl", H5 + "firstPay/repay")));
        });

        // ---- account: avatar, total assets and yesterday's profit, the grids' amounts, pending orders
        api(s, "GetAccountInfoApi", q -> account(user(s, q)));
        api(s, "TotalAccountApi", q -> {
            Wallet.User u = user(s, q);
            long total = u.balanceFen + s.fapWeb.fund(u).balanceFen + holdings(u);
            return m("accountNo", u.veltezoId, "totalAssert", Wallet.yuan(total),
                    "totalProfit", Wallet.yuan(s.fapWeb.fund(u).yesterdayProfitFen));
        });
        api(s, "AccountAllAmountsApi", q -> {
            Wallet.User u = user(s, q);
            return m("uid", u.uid, "values", list(m("bizType", BALANCE, "value", u.balance()),
                    m("bizType", FUND, "value", Wallet.yuan(s.fapWeb.fund(u).balanceFen)),
                    m("bizType", HOLDINGS, "value", Wallet.yuan(holdings(u)))));
        });
        // the same counts as the orders page's PreOrderCountRequest (FapWebDiscover)
        s.wallet.routes.put(FapWeb.P + "PreOrderCountApi", r -> s.wallet.routes.get(FapWeb.P + "PreOrderCountRequest")
                .handle(r));
    }

    /** The avatar, realname state of a user (AccountRequest, GetAccountInfoApi). */
    private Map<String, Object> account(Wallet.User u) {
        String face = faceUrls.get(u.uid);
        return m("uid", u.uid, "realName", u.realName == null ? "" : u.realName,
                "isRealName", u.realName != null && !u.realName.isEmpty(), "faceIMageUrl", face == null ? "" : face);
    }

    private Set<String> newItems(Wallet.User u) {
        Set<String> set = newItems.get(u.uid);
        if (set == null) {
            set = new LinkedHashSet<>();
            for (String[] t : TOP) {
                if (Boolean.parseBoolean(t[3])) set.add(t[0]);
            }
            newItems.put(u.uid, set);
        }
        return set;
    }

    private long holdings(Wallet.User u) {
        long sum = 0;
        for (Portal.Holding h : s.portal.assets(u).holdings) sum += h.amountFen;
        return sum;
    }

    // ------------------------------------------------------------------------------------------- layouts

    private static Map<String, Object> layout(String id, String desc, List<Object> floors) {
        return m("layoutId", id, "layoutDesc", desc, "layoutVersion", "1", "layoutList", floors);
    }

    private static Map<String, Object> floor(int compType, int floorNum, String title, Map<String, Object> context) {
        return m("compType", compType, "floorNum", floorNum, "floorTitle", title, "floorContext", context);
    }


    /** Portal (21): banners, tool bar, a divider, the fixed-income title and two products, one picture. */
    private static List<Object> portalFloors() {
        return list(
                floor(1, 1, "", m("modelType", 1, "compContext", list(
                        m("photoUrl", img("portal-banner1"), "directUrl", H5 + "activity/newcomer", "advertName", "新手专享"),
                        m("photoUrl", img("portal-banner2"), "directUrl", H5 + "activity/invite", "advertName", "邀请有礼")))),
                floor(2, 2, "", m("modelType", 3, "compContext", list(
                        m("blockName", "旅财宝", "photoUrl", img("tool-fund"), "directUrl", H5 + "veltezobao", "bizType", "1"),
                        m("blockName", "定期理财", "photoUrl", img("tool-fixed"), "directUrl", H5 + "selfProductIndex", "bizType", "2"),
                        m("blockName", "基金", "photoUrl", img("tool-funds"), "directUrl", H5 + "fundIndex", "bizType", "3"),
                        m("blockName", "出境金融", "photoUrl", img("tool-abroad"), "directUrl", H5 + "chujing", "bizType", "4")))),
                floor(6, 3, "", m("modelType", 1)),
                floor(5, 4, "定期理财", m("modelType", 3, "compContext", list(
                        m("firstTitle", "定期理财", "secondTitle", "更多", "secondUrl", H5 + "selfProductIndex")))),
                floor(3, 5, "定期理财", m("modelType", 5, "autoProd", true, "autoProdType", FapWeb.Products.GUSHOU,
                        "prodNum", 2, "compTitle", "定期理财", "firstDes", "预期年化", "secondDes", "期限(天)",
                        "thirdDes", "", "flagColor", "")),
                floor(4, 6, "", m("modelType", 5, "compContext", list(
                        m("photoUrl", img("portal-travel"), "directUrl", H5 + "travelFund", "blockName", "旅行基金")))));
    }

    /** Wallet home (429): the top menu, tool grid, first pay, a divider, paged links, banners. */
    private static List<Object> walletFloors() {
        List<Object> top = new ArrayList<>();
        for (String[] t : TOP) top.add(m("blockName", t[1], "bizType", t[0], "directUrl", t[2], "photoUrl", img("top" + t[0])));
        return list(
                floor(0, 1, "", m("compContext", top)),
                floor(0, 2, "", m("compContext", list(
                        m("blockName", "转账", "blockDesc", "", "bizType", "201", "photoUrl", img("grid-transfer"), "directUrl", H5 + "wallet/transfer"),
                        m("blockName", "充值", "blockDesc", "", "bizType", "202", "photoUrl", img("grid-recharge"), "directUrl", H5 + "wallet/recharge"),
                        m("blockName", "提现", "blockDesc", "", "bizType", "203", "photoUrl", img("grid-withdraw"), "directUrl", H5 + "wallet/withdraw"),
                        m("blockName", "旅财宝", "blockDesc", "收益每日到账", "bizType", "204", "photoUrl", img("grid-fund"), "directUrl", H5 + "veltezobao")))),
                floor(0, 3, "", m()),
                floor(0, 4, "首付出发", m("compContext", list(
                        m("blockName", "可用额度(元)", "blockDesc", "", "directUrl", H5 + "firstPay/quota", "firstPayEnabled", true),
                        m("blockName", "待还金额(元)", "blockDesc", "", "directUrl", H5 + "firstPay/repay"),
                        m("blockName", "首付出发", "blockDesc", "先出发后付款", "directUrl", H5 + "firstPay"),
                        m("blockName", "立即申请", "blockDesc", "", "directUrl", H5 + "firstPay/apply")))),
                floor(0, 5, "出境金融", m("compContext", list(
                        m("blockName", "境外保险", "photoUrl", "", "directUrl", H5 + "chujing/insurance"),
                        m("blockName", "外币兑换", "photoUrl", "", "directUrl", H5 + "chujing/exchange"),
                        m("blockName", "签证", "photoUrl", "", "directUrl", H5 + "chujing/visa"),
                        m("blockName", "境外WiFi", "photoUrl", "", "directUrl", H5 + "chujing/wifi")))),
                floor(0, 7, "", m("compContext", list(
                        m("photoUrl", img("wallet-banner1"), "directUrl", H5 + "activity/wallet", "desc", "钱包活动", "advertName", "钱包活动"),
                        m("photoUrl", img("wallet-banner2"), "directUrl", H5 + "activity/firstPay", "desc", "首付出发", "advertName", "首付出发")))));
    }

    /** Account bottom (428): a divider, the amounts grid (balance, fund, holdings), a divider, the links grid. */
    private static List<Object> accountFloors() {
        return list(
                floor(0, 1, "", m()),
                floor(0, 2, "", m("compContext", list(
                        m("blockName", "钱包余额", "blockDesc", "", "bizType", BALANCE, "cssNo", "1", "photoUrl", "", "directUrl", H5 + "wallet/balance"),
                        m("blockName", "旅财宝", "blockDesc", "", "bizType", FUND, "cssNo", "1", "photoUrl", "", "directUrl", H5 + "veltezobao"),
                        m("blockName", "定期理财", "blockDesc", "", "bizType", HOLDINGS, "cssNo", "1", "photoUrl", "", "directUrl", H5 + "myFinanceDetails")))),
                floor(0, 3, "", m()),
                floor(0, 4, "", m("compContext", list(
                        m("blockName", "交易记录", "blockDesc", "查看明细", "bizType", "21", "cssNo", "2", "photoUrl", "", "directUrl", H5 + "trades"),
                        m("blockName", "帮助中心", "blockDesc", "常见问题", "bizType", "22", "cssNo", "2", "photoUrl", "", "directUrl", H5 + "help")))));
    }

    // ------------------------------------------------------------------------------------------- avatar upload

    /** Multipart POST ?uid=&token=: keeps the file part's bytes and answers their URL (plain JSON, not Base64). */
    private HttpHandler uploadHandler() {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] body = readAll(ex.getRequestBody());
                Map<String, String> query = new HashMap<>();
                String raw = ex.getRequestURI().getRawQuery();
                for (String pair : (raw == null ? "" : raw).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
                Object answer;
                synchronized (s.wallet) {
                    String uid = s.wallet.sessions.get(query.get("token"));
                    byte[] file = filePart(body, ex.getRequestHeaders().getFirst("Content-Type"));
                    if (uid == null || !uid.equals(query.get("uid"))) {
                        answer = m("success", false, "msg", "登录已失效，请重新登录", "errorCode", NOT_LOGGED_IN, "data", null);
                    } else if (file == null || file.length == 0) {
                        answer = m("success", false, "msg", "没有收到图片", "errorCode", 1, "data", null);
                    } else {
                        String name = uid + "-" + (++seq) + ".jpg";
                        faces.put(name, file);
                        String url = "http://finance.example" + (StandIn.HTTP_PORT == 80 ? "" : ":" + StandIn.HTTP_PORT)
                                + FACE_PATH + name;
                        faceUrls.put(uid, url);
                        answer = m("success", true, "msg", "", "errorCode", 0, "data", m("faceIMageUrl", url));
                    }
                }
                log(ex, "multipart " + body.length + " bytes");
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    /** The uploaded avatars, as stored. */
    private HttpHandler faceHandler() {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String name = ex.getRequestURI().getRawPath().substring(FACE_PATH.length());
                byte[] bytes;
                synchronized (s.wallet) {
                    bytes = faces.get(name);
                }
                log(ex, "");
                if (bytes == null) {
                    send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/jpeg", bytes);
                }
            }
        };
    }

    /** The bytes of the first part with a filename in a multipart/form-data body, or null. */
    static byte[] filePart(byte[] body, String contentType) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return null;
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int from = 0;
        while ((from = indexOf(body, boundary, from)) >= 0) {
            int headEnd = indexOf(body, crlf2, from);
            if (headEnd < 0) return null;
            String head = new String(body, from, headEnd - from, StandardCharsets.UTF_8);
            int start = headEnd + 4;
            int end = indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1))
                    .getBytes(StandardCharsets.ISO_8859_1), start);
            if (end < 0) return null;
            if (head.contains("filename=")) return Arrays.copyOfRange(body, start, end);
            from = end + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private void log(HttpExchange ex, String note) {
        String line = "http " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI()
                + (note.isEmpty() ? "" : " " + note);
        s.requests.add(line);
        System.out.println("STANDIN " + line);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    // ------------------------------------------------------------------------------------------- helpers

    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
