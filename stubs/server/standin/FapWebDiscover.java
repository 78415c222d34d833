// Stand-in for the fap-web endpoints of the app's other-version discover, ordering, message, shake and feedback
// screens (finance/net/http/request: LayoutRequest, PreOrderCountRequest, MsgTotalRequest / api.MsgTotalApi,
// ShakeRequest, SuggestionRequest, PaySwitchRequest; the layouts 40 and 426 of WalletLayoutRequest), and of the H5
// orders page that OrderListH5Activity shows with the portal's SSO token.
// Body Base64 of the request entity's JSON, answer Base64 of {success, msg, errorCode, data}; the session is the
// wallet login's token (errorCode 1830001 for an unknown one).
// Layouts are floor lists per layout id. Orders belong to a user (addOrder); the orders page lists the unpaid ones
// and the count endpoint counts them per bizType. The shake draws from PRIZES once per user and activity and
// remembers the draw. Suggestions are stored. The orders page (ORDERS_PAGE on m.vendor.example) sends the browser to
// the passport host, which takes the passport_apptoken cookie only if /api/user/passport/token issued it, and sends
// it back with a one-time ticket.
package standin;

import static standin.FapWeb.api;
import static standin.FapWeb.intOf;
import static standin.FapWeb.json;
import static standin.FapWeb.str;
import static standin.FapWeb.user;
import static standin.StandIn.RANDOM;
import static standin.StandIn.m;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.FapWeb.Api;
import standin.FapWeb.Fail;

public final class FapWebDiscover {
    /** The H5 orders page (OrderListH5Activity), on the portal's m-site. */
    public static final String ORDERS_PAGE = "http://m.vendor.example/u/order/list";
    static final String SSO_CHECK = "/u/sso/check";
    static final String IMG = "http://finance.example/fap-web/img/";
    /** Shake prizes in yuan; "0" draws nothing. */
    public static final String[] PRIZES = {"0", "0", "0", "2", "5", "10", "20"};
    /** Layouts 15 (discover), 40 (order kinds) and 426 (outbound finance): floor title, then blocks of
     *  {bizType, name, description, link}. */
    static final Object[][] DISCOVER = {
            {"理财", new String[][] {{"1", "旅财宝", "闲钱理财，收益每日到账", "http://m.finance.example/msite/veltezobao"},
                    {"3", "定期理财", "稳健收益", "http://m.finance.example/msite/selfProductIndex"},
                    {"2", "基金", "精选基金", "http://m.finance.example/msite/fundIndex"},
                    {"12", "存证通", "每笔投资均有电子存证", "http://m.finance.example/msite/cunzhengtong"}}},
            {"出境", new String[][] {{"21", "购物退税", "境外购物退税", "http://m.finance.example/msite/outbound/taxRefund"},
                    {"22", "外币兑换", "出行前兑换外币", "http://m.finance.example/msite/outbound/exchange"},
                    {"23", "牛担保", "签证担保", "http://m.finance.example/msite/outbound/guarantee"},
                    {"24", "存款证明", "签证存款证明", "http://m.finance.example/msite/outbound/deposit"}}},
            {"生活", new String[][] {{"31", "信用卡还款", "免费还款", "http://m.finance.example/msite/life/creditCard"},
                    {"32", "手机充值", "话费流量充值", "http://m.finance.example/msite/life/mobile"},
                    {"33", "礼品卡", "旅游礼品卡", "http://m.finance.example/msite/life/giftCard"}}}};
    static final Object[][] ORDER_KINDS = {
            {"我的订单", new String[][] {{"26", "旅游订单", "跟团、自助游", ORDERS_PAGE + "?bizType=26"},
                    {"27", "机票订单", "国内、国际机票", ORDERS_PAGE + "?bizType=27"},
                    {"28", "理财订单", "旅财宝、定期理财", ORDERS_PAGE + "?bizType=28"},
                    {"29", "礼品卡订单", "礼品卡购买", ORDERS_PAGE + "?bizType=29"}}}};
    static final Object[][] CHUJING = {{"出境金融", DISCOVER[1][1]}};

    /** An order of a user; unpaid ones wait for payment. */
    public static final class Order {
        public String id, uid, bizType, title, amount;
        public boolean paid;
    }

    /** A notice of the message list. */
    public static final class Notice {
        public String title, content, date, url;
    }

    /** A shake activity: open from start to end (ms). */
    public static final class ShakeEvent {
        public long start, end;
    }

    /** A draw: the prize (yuan, "0" for nothing). */
    public static final class Draw {
        public String uid, activeCode, amount;
    }

    public static final class Suggestion {
        public String uid, mobile, text;
    }

    final StandIn s;
    public final List<Order> orders = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    /** activeCode -> activity; "G100" is the one the portal's config announces (FapWebHome). */
    public final Map<String, ShakeEvent> shakeEvents = new HashMap<>();
    /** uid + "/" + activeCode -> draw. */
    public final Map<String, Draw> draws = new LinkedHashMap<>();
    public final List<Suggestion> suggestions = new ArrayList<>();
    /** sourceSwitch answered by PaySwitchRequest (1: the orders page may pay). */
    public int paySwitch = 1;
    /** SSO token -> uid, as /api/user/passport/token issued them; one-time tickets of the orders page -> uid. */
    final Map<String, String> ssoTokens = new HashMap<>(), tickets = new HashMap<>();
    private int seq = 9000;

    FapWebDiscover(StandIn standIn, HttpServer... servers) {
        s = standIn;
        for (HttpServer server : servers) {
            server.createContext("/u/order/list", ordersPage());
            server.createContext(SSO_CHECK, ssoCheck());
        }
        ShakeEvent open = new ShakeEvent();
        open.start = System.currentTimeMillis() - 24L * 3600 * 1000;
        open.end = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        shakeEvents.put("G100", open);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 1; i <= 20; i++) {
            Notice n = new Notice();
            n.title = "系统公告" + i;
            n.content = "第" + i + "期：旅财宝收益每日到账，详情请查看活动页面。";
            n.date = fmt.format(new Date(System.currentTimeMillis() - i * 24L * 3600 * 1000));
            n.url = "";
            notices.add(n);
        }

        api(s, "LayoutRequest", q -> {
            if (!"15".equals(str(q, "layoutId"))) throw new Fail(1, "页面布局不存在");
            return layout("15", "发现", DISCOVER);
        });
        // WalletLayoutRequest: layouts 40 and 426 here, the others to the route already there (FapWebProducts)
        final StandIn.Route layouts = s.wallet.routes.get(FapWeb.P + "WalletLayoutRequest");
        final StandIn.Route mine = s.wallet.routes.get(api(s, "WalletLayoutRequest", q -> {
            String id = str(q, "layoutId");
            if (id.equals("40")) return layout(id, "我的订单", ORDER_KINDS);
            if (id.equals("426")) return layout(id, "出境金融", CHUJING);
            throw new Fail(1, "页面布局不存在");
        }));
        s.wallet.routes.put(FapWeb.P + "WalletLayoutRequest", r -> {
            String id = str(json(r), "layoutId");
            return id.equals("40") || id.equals("426") || layouts == null ? mine.handle(r) : layouts.handle(r);
        });
        api(s, "PreOrderCountRequest", q -> {
            Wallet.User u = user(s, q);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Object[] floor : ORDER_KINDS) {
                for (String[] kind : (String[][]) floor[1]) counts.put(kind[0], 0);
            }
            int total = 0;
            for (Order o : orders) {
                if (o.uid.equals(u.uid) && !o.paid) {
                    counts.merge(o.bizType, 1, Integer::sum);
                    total++;
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) list.add(m("bizType", e.getKey(), "count", e.getValue()));
            return m("orders", list, "totalCount", total);
        });
        Api messages = q -> {
            int page = Math.max(1, intOf(q, "currentPage", 1)), size = Math.max(1, intOf(q, "pageSize", 10));
            List<Notice> page1 = notices.subList(Math.min(notices.size(), (page - 1) * size),
                    Math.min(notices.size(), page * size));
            return m("msitePostUrl", "", "count", notices.size(),
                    "totalPage", (notices.size() + size - 1) / size, "notices", new ArrayList<>(page1));
        };
        api(s, "MsgTotalRequest", messages);
        api(s, "MsgTotalApi", messages);
        api(s, "ShakeRequest", q -> {
            Wallet.User u = user(s, q);
            String code = str(q, "activeCode");
            ShakeEvent e = shakeEvents.get(code);
            long now = System.currentTimeMillis();
            if (e == null || now > e.end) return m("status", "3");
            if (now < e.start) {
                return e.start - now <= 3600L * 1000 ? m("status", "1", "countDown", e.start - now) : m("status", "2");
            }
            Draw d = draws.get(u.uid + "/" + code);
            if (d == null) {
                d = new Draw();
                d.uid = u.uid;
                d.activeCode = code;
                d.amount = PRIZES[RANDOM.nextInt(PRIZES.length)];
                draws.put(u.uid + "/" + code, d);
            }
            return d.amount.equals("0") ? m("status", "5") : m("status", "4", "amount", d.amount);
        });
        api(s, "SuggestionRequest", q -> {
            Wallet.User u = user(s, q);
            if (str(q, "suggestion").trim().isEmpty()) throw new Fail(1, "请输入反馈内容");
            Suggestion sg = new Suggestion();
            sg.uid = u.uid;
            sg.mobile = str(q, "mobile");
            sg.text = str(q, "suggestion");
            suggestions.add(sg);
            return m();
        });
        api(s, "PaySwitchRequest", q -> {
            user(s, q);
            return m("sourceSwitch", paySwitch);
        });

        // the SSO tokens the passport hands out, so that the orders page can check them
        final StandIn.Route token = s.wallet.routes.get("/api/user/passport/token");
        s.wallet.routes.put("/api/user/passport/token", r -> {
            String out = token.handle(r);
            JsonObject answer = JsonParser.parseString(out).getAsJsonObject();
            if (answer.get("success").getAsBoolean()) {
                String sid = JsonParser.parseString(r.form.get("d")).getAsJsonObject().get("sessionId").getAsString();
                ssoTokens.put(answer.getAsJsonObject("data").get("token").getAsString(), s.wallet.portal.get(sid));
            }
            return out;
        });
    }

    /** An order of this user waiting for payment; returns it. */
    public Order addOrder(Wallet.User u, String bizType, String title, String amount) {
        synchronized (s.wallet) {
            Order o = new Order();
            o.id = "D" + (++seq);
            o.uid = u.uid;
            o.bizType = bizType;
            o.title = title;
            o.amount = amount;
            orders.add(o);
            return o;
        }
    }

    // ------------------------------------------------------------------------------------------- the orders page

    /** Without a ticket: to the passport's SSO check; with a valid one: the user's unpaid orders (of bizType). */
    private HttpHandler ordersPage() {
        return ex -> {
            Map<String, String> q = query(ex);
            String uid;
            synchronized (s.wallet) {
                uid = q.containsKey("ticket") ? tickets.remove(q.get("ticket")) : null;
            }
            if (uid == null) {
                String self = "http://m.vendor.example" + ex.getRequestURI().getPath()
                        + (q.containsKey("bizType") ? "?bizType=" + q.get("bizType") : "");
                redirect(ex, "http://passport.vendor.example" + SSO_CHECK + "?service="
                        + URLEncoder.encode(self, "UTF-8"));
                return;
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>我的订单</title></head><body>");
            synchronized (s.wallet) {
                for (Order o : orders) {
                    if (o.uid.equals(uid) && !o.paid && (!q.containsKey("bizType") || q.get("bizType").equals(o.bizType))) {
                        html.append("<div class=\"order\">").append(o.title).append(" ").append(o.amount)
                                .append("元 待付款</div>");
                    }
                }
            }
            send(ex, 200, html.append("</body></html>").toString());
        };
    }

    /** The passport side: the passport_apptoken cookie must be an issued SSO token; back with a one-time ticket. */
    private HttpHandler ssoCheck() {
        return ex -> {
            String service = query(ex).get("service"), uid = null;
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            synchronized (s.wallet) {
                for (String c : cookies == null ? new String[0] : cookies.split(";\\s*")) {
                    if (c.startsWith("passport_apptoken=")) uid = ssoTokens.get(c.substring("passport_apptoken=".length()));
                }
                if (uid == null || service == null) {
                    send(ex, 401, "<html><body>请先登录</body></html>");
                    return;
                }
                String ticket = "T" + (++seq) + Long.toHexString(RANDOM.nextLong());
                tickets.put(ticket, uid);
                redirect(ex, service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket);
            }
        };
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        send(ex, 302, "");
    }

    private static void send(HttpExchange ex, int status, String html) throws IOException {
        System.out.println("STANDIN " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                + ex.getRequestURI() + " -> " + status);
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    // ------------------------------------------------------------------------------------------- helpers

    private static Map<String, Object> layout(String id, String desc, Object[][] floors) {
        List<Object> list = new ArrayList<>();
        for (Object[] floor : floors) {
            List<Object> blocks = new ArrayList<>();
            for (String[] b : (String[][]) floor[1]) {
                blocks.add(m("bizType", b[0], "blockName", b[1], "blockDesc", b[2], "directUrl", b[3],
                        "photoUrl", IMG + "discover" + b[0] + ".png", "cssNo", "1"));
            }
            list.add(m("compType", 1, "floorTitle", floor[0], "floorContext", m("compContext", blocks)));
        }
        return m("layoutId", id, "layoutDesc", desc, "layoutVersion", "1", "layoutList", list);
    }
}
