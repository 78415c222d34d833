// Stand-in for the servers behind the finance app's own jobs (finance/net/request/*): portal registration
// ("/iapi/appserver/view": image captcha, register SMS code, register), the finance portal ("/fap-web": version query,
// assets and profit, finance trade list, the update apk), the wallet's holdings queries ("/mwallet/travelco") and the
// wallet-mobile server's bank cards ("/wallet-mobile/travelco").
// Captcha and SMS codes are random, kept per portal session and written to the log; holdings, profit figures and
// finance trades are kept per user, beside the wallet's balance and trades. Answers are Base64 of JSON
// {success,msg,data}, as the request classes decode them.
package standin;

import static standin.StandIn.GSON;
import static standin.StandIn.RANDOM;
import static standin.StandIn.m;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Portal {
    /** productCode under which the wallet's own trades (recharge, withdraw, transfer, payment) are listed. */
    public static final String WALLET_PRODUCT_CODE = "1000";
    /** The product type HomeFragment's summary asks for (niukebaoAssert productType). */
    public static final String NIUKEBAO = "000397";
    static final String CAPTCHA_PATH = "/iapi/appserver/view/confirmationCodeImage/";
    static final String DOWNLOAD_PATH = "/fap-web/download/";

    /** A product the user holds (MyFinancialActivity row). status: productStatus 1-11, "6" = 计息中. */
    public static final class Holding {
        public String productCode, productType, name, status = "6", overtime;
        public long amountFen, profitFen;
    }

    /** A finance trade (VeltezoTransActivity row): tradeType 1 = 买入. */
    public static final class FinTrade {
        public String orderId, productCode, productType, name, tradeTypeName, statusName;
        public int tradeType, status;
        public long amountFen, time;
    }

    /** One user's holdings, profit figures and finance trades. */
    public final class Assets {
        public final List<Holding> holdings = new ArrayList<>();
        public final List<FinTrade> trades = new ArrayList<>();
        public long yesterdayProfitFen;

        /** Buys amountYuan of a product: a holding (added to one of the same productCode) and its trade. */
        public Holding buy(String productCode, String productType, String name, String amountYuan) {
            synchronized (s.wallet) {
                long fen = Wallet.money(amountYuan);
                Holding h = null;
                for (Holding k : holdings) {
                    if (k.productCode.equals(productCode)) h = k;
                }
                if (h == null) {
                    h = new Holding();
                    h.productCode = productCode;
                    h.productType = productType;
                    h.name = name;
                    h.overtime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()
                            + 365L * 24 * 3600 * 1000));
                    holdings.add(h);
                }
                h.amountFen += fen;
                FinTrade t = new FinTrade();
                t.orderId = "F" + (++seq);
                t.productCode = productCode;
                t.productType = productType;
                t.name = name;
                t.tradeType = 1;
                t.tradeTypeName = "买入";
                t.status = 1;
                t.statusName = "交易成功";
                t.amountFen = fen;
                t.time = System.currentTimeMillis();
                trades.add(t);
                return h;
            }
        }
    }

    /** A portal session's registration state. */
    static final class Reg {
        String captcha, mobile, sms;
    }

    final StandIn s;
    private final Map<String, Assets> assets = new HashMap<>(); // uid -> assets
    private final Map<String, Reg> regs = new HashMap<>(); // portal session id -> registration state
    private final Map<String, byte[]> files = new HashMap<>(); // path -> bytes (captcha images, apks)
    private Map<String, Object> latest;
    private final Map<String, Map<String, Object>> versions = new HashMap<>(); // versionCode -> its entry
    private int seq = 5000;

    Portal(StandIn standIn, HttpServer... servers) {
        s = standIn;
        for (HttpServer server : servers) {
            server.createContext(CAPTCHA_PATH, fileHandler(server instanceof com.sun.net.httpserver.HttpsServer
                    ? "https" : "http"));
            server.createContext(DOWNLOAD_PATH, fileHandler(server instanceof com.sun.net.httpserver.HttpsServer
                    ? "https" : "http"));
        }
        String v = "/iapi/appserver/view";
        // ---- registration (RegisterActivity): session (Wallet's beginSessionV400) -> captcha -> SMS -> register
        b64(v + "/emailRegisterConfirmationCode", r -> {
            JsonObject q = r.queryJson();
            String sid = str(q, "sessionID");
            if (!s.wallet.portal.containsKey(sid)) return failure("会话已失效，请重试");
            Reg g = reg(sid);
            g.captcha = String.format("%04d", RANDOM.nextInt(10000));
            s.codes.add(new StandIn.Code(null, sid, "图形验证码", g.captcha));
            System.out.println("STANDIN CAPTCHA session=" + sid + " code=" + g.captcha);
            String path = CAPTCHA_PATH + "C" + (++seq) + ".png";
            files.put(path, png(g.captcha, intOf(q, "width", 100), intOf(q, "height", 28)));
            return m("success", true, "msg", "", "data", m("imageUrl", url("dynamic.m.travelco.example", path)));
        });
        b64(v + "/preRegister", r -> {
            JsonObject q = r.queryJson();
            String sid = str(q, "sessionID"), mobile = str(q, "phoneNum");
            Reg g = regs.get(sid);
            if (!s.wallet.portal.containsKey(sid) || g == null) return failure("会话已失效，请重试");
            if (g.captcha == null || !g.captcha.equalsIgnoreCase(str(q, "imageCode"))) return failure("图形验证码错误");
            if (mobile.isEmpty()) return failure("请输入手机号码");
            if (s.wallet.find(mobile) != null) return failure("该手机号已注册");
            g.mobile = mobile;
            g.sms = s.issueCode(mobile, mobile, "注册");
            return m("success", true, "msg", "", "data", null);
        });
        b64(v + "/register", r -> {
            JsonObject q = r.queryJson();
            String sid = str(q, "sessionID"), mobile = str(q, "phoneNum");
            Reg g = regs.get(sid);
            if (!s.wallet.portal.containsKey(sid) || g == null) return failure("会话已失效，请重试");
            if (g.captcha == null || !g.captcha.equalsIgnoreCase(str(q, "verifyCode"))) return failure("图形验证码错误");
            if (g.sms == null || !mobile.equals(g.mobile) || !g.sms.equals(str(q, "confirmationCode"))) {
                return failure("短信验证码错误");
            }
            Wallet.User u;
            try {
                u = s.wallet.createUser(mobile, str(q, "password"), mobile, null);
            } catch (Wallet.Fail f) {
                return failure(f.getMessage());
            }
            regs.remove(sid);
            return m("success", true, "msg", "注册成功", "data", m("loginId", u.loginName));
        });

        // ---- version query (HomeActivity, AboutUsActivity, VersionActivity)
        b64("/fap-web/version/query", r -> {
            String code = str(r.queryJson(), "versionCode");
            if (!code.isEmpty() && !versions.containsKey(code)) return failure("没有该版本的信息");
            Map<String, Object> d = !code.isEmpty() ? versions.get(code) : latest != null ? latest
                    : m("versionCode", "0", "forcedUpdate", 0, "whatsNews", "当前已是最新版本", "filePath", "");
            return m("success", true, "msg", "", "data", d);
        });

        // ---- holdings and totals (HomeFragment, MyFinancialActivity, AccountFragment), keyed by veltezoId
        b64("/mwallet/travelco/niukebaoAssert.htm", r -> {
            Wallet.User u = member(r.arg("memberId"));
            if (u == null) return failure("会员不存在");
            Assets a = assets(u);
            long total = 0, profit = 0;
            for (Holding h : a.holdings) {
                if (r.arg("productType") == null || r.arg("productType").equals(h.productType)) {
                    total += h.amountFen;
                    profit += h.profitFen;
                }
            }
            return m("success", true, "msg", "", "data", m("productTotalAssert", Wallet.yuan(total),
                    "productTotalProfit", BigDecimal.valueOf(profit, 2),
                    "productYesterdayProfit", m("tradeMoney", Wallet.yuan(a.yesterdayProfitFen))));
        });
        b64("/mwallet/travelco/queryMemAssertsList.htm", r -> {
            Wallet.User u = member(r.arg("accountNo"));
            if (u == null) return failure("会员不存在");
            List<Object> l = new ArrayList<>();
            for (Holding h : assets(u).holdings) {
                l.add(m("prdName", h.name, "productCode", h.productCode, "productType", h.productType,
                        "productOvertime", h.overtime, "totalMoney", Wallet.yuan(h.amountFen),
                        "totalProfit", Wallet.yuan(h.profitFen), "productStatus", h.status));
            }
            return m("success", true, "msg", "", "data", m("memProductList", l));
        });
        b64("/fap-web/query/assertAndProfit", r -> {
            JsonObject q = r.queryJson();
            Wallet.User u = member(str(q, "accountNo"));
            if (u == null) return failure("会员不存在");
            long total = u.balanceFen, profit = 0;
            for (Holding h : assets(u).holdings) {
                total += h.amountFen;
                profit += h.profitFen;
            }
            return m("success", true, "msg", "", "data", m("accountNo", u.veltezoId,
                    "totalAssert", BigDecimal.valueOf(total, 2), "totalProfit", BigDecimal.valueOf(profit, 2)));
        });

        // ---- the wallet-mobile server's bank cards (AddBankCardActivity), kept in the wallet's card store; keyed
        // by veltezoId. bizType 1001-1004 = 快捷支付, 提现, 代扣, 其他: a 提现 card is withdraw-only.
        // idType carries the form's card type ("1", debit).
        b64("/wallet-mobile/travelco/AddBankCardInfo.htm", r -> {
            Wallet.User u = member(r.arg("userId"));
            if (u == null) return failure("会员不存在");
            String cardNo = r.arg("cardNo") == null ? "" : r.arg("cardNo").replaceAll("\\s", "");
            if (cardNo.isEmpty()) return failure("请输入银行卡号");
            for (Wallet.Card k : u.cards) {
                if (k.cardNo.equals(cardNo)) return failure("该银行卡已绑定");
            }
            if (u.realName != null && !u.realName.equals(r.arg("accName"))) {
                return failure("持卡人与实名信息不一致");
            }
            Wallet.Card c = new Wallet.Card();
            c.id = "C" + (++seq);
            c.cardNo = cardNo;
            c.cardType = r.arg("idType");
            c.holder = r.arg("accName");
            c.mobile = r.arg("phone");
            c.quick = !"1002".equals(r.arg("bizType"));
            u.cards.add(c);
            return m("success", true, "msg", "添加成功", "data", null);
        });
        b64("/wallet-mobile/travelco/queryBankCardInfoList.htm", r -> {
            Wallet.User u = member(r.arg("userId"));
            if (u == null) return failure("会员不存在");
            List<Object> l = new ArrayList<>();
            for (Wallet.Card c : u.cards) {
                l.add(m("bankcardId", c.id, "bankName", c.bankName, "cardNo", c.cardNo, "idType", c.cardType,
                        "accName", c.holder, "phone", c.mobile, "bizType", c.quick ? "1001" : "1002"));
            }
            return m("success", true, "msg", "", "data", l);
        });

        // ---- finance trade list (VeltezoTransActivity): the wallet's trades and the product trades, newest first
        b64("/fap-web/query/trade/detail", r -> {
            JsonObject q = r.queryJson();
            Wallet.User u = member(str(q, "accountNo"));
            if (u == null) return failure("会员不存在");
            String bizType = str(q, "bizType");
            int page = Math.max(1, intOf(q, "currentPage", 1)), size = Math.max(1, intOf(q, "pageSize", 10));
            List<FinTrade> all = new ArrayList<>();
            for (int i = assets(u).trades.size() - 1; i >= 0; i--) all.add(assets(u).trades.get(i));
            for (int i = u.trades.size() - 1; i >= 0; i--) all.add(walletTrade(u.trades.get(i)));
            all.sort((a, b) -> Long.compare(b.time, a.time));
            Map<String, String> sorts = new LinkedHashMap<>();
            List<Object> rows = new ArrayList<>();
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (FinTrade t : all) {
                sorts.put(t.productCode, t.productCode.equals(WALLET_PRODUCT_CODE) ? "钱包" : t.name);
                if (bizType.isEmpty() || bizType.equals("0") || bizType.equals(t.productCode)) {
                    rows.add(m("tradeTime", fmt.format(new Date(t.time)), "orderId", t.orderId, "ordName", t.name,
                            "status", t.status, "statusName", t.statusName, "tradeMoney", Wallet.yuan(t.amountFen),
                            "tradeType", t.tradeType, "tradeTypeName", t.tradeTypeName,
                            "productType", t.productType));
                }
            }
            List<Object> sort = new ArrayList<>();
            for (Map.Entry<String, String> e : sorts.entrySet()) {
                sort.add(m("productName", e.getValue(), "productCode", e.getKey()));
            }
            int from = Math.min(rows.size(), (page - 1) * size);
            return m("success", true, "msg", "", "data", m("currentPage", page,
                    "totalPage", Math.max(1, (rows.size() + size - 1) / size), "count", rows.size(),
                    "productSort", sort, "rows", rows.subList(from, Math.min(rows.size(), from + size))));
        });
    }

    // ------------------------------------------------------------------------------------------- for tests

    /** A user's holdings, profit figures and finance trades (made empty on first use). */
    public Assets assets(Wallet.User u) {
        synchronized (s.wallet) {
            Assets a = assets.get(u.uid);
            if (a == null) assets.put(u.uid, a = new Assets());
            return a;
        }
    }

    public Assets assets(String loginOrMobile) {
        return assets(s.user(loginOrMobile));
    }

    /**
     * Makes the version query announce a newer version (versionCode "1.2" counts as 12 against the installed
     * versionCode); forced = the update can't be declined. Returns the apk's URL, which the stand-in serves.
     */
    public String setLatestVersion(String versionCode, String whatsNews, boolean forced) {
        synchronized (s.wallet) {
            String path = DOWNLOAD_PATH + "lvcaifinance-" + versionCode + ".apk";
            files.put(path, ("PK\3\4 stand-in apk " + versionCode).getBytes(StandardCharsets.UTF_8));
            String url = url("jr.travelco.example", path);
            latest = m("versionCode", versionCode, "forcedUpdate", forced ? 1 : 0, "whatsNews", whatsNews,
                    "filePath", url);
            versions.put(versionCode, latest);
            return url;
        }
    }

    /** The release notes of a version (VersionActivity asks for those of the installed versionCode). */
    public void setVersionNotes(String versionCode, String whatsNews) {
        synchronized (s.wallet) {
            versions.put(versionCode, m("versionCode", versionCode, "forcedUpdate", 0, "whatsNews", whatsNews,
                    "filePath", ""));
        }
    }

    /** The last image captcha issued, or null. */
    public String lastCaptcha() {
        synchronized (s.codes) {
            for (int i = s.codes.size() - 1; i >= 0; i--) {
                if ("图形验证码".equals(s.codes.get(i).purpose)) return s.codes.get(i).code;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------- helpers

    private interface Api {
        Object call(StandIn.Req r) throws Exception;
    }

    private void b64(String path, Api api) {
        s.wallet.routes.put(path, r -> Base64.getEncoder().encodeToString(
                GSON.toJson(api.call(r)).getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, Object> failure(String msg) {
        return m("success", false, "msg", msg, "data", null);
    }

    private Reg reg(String sid) {
        Reg g = regs.get(sid);
        if (g == null) regs.put(sid, g = new Reg());
        return g;
    }

    private Wallet.User member(String veltezoId) {
        for (Wallet.User u : s.wallet.users.values()) {
            if (u.veltezoId.equals(veltezoId)) return u;
        }
        return null;
    }

    private static FinTrade walletTrade(Wallet.Trade w) {
        FinTrade t = new FinTrade();
        t.orderId = w.id;
        t.productCode = WALLET_PRODUCT_CODE;
        t.productType = "wallet";
        t.tradeType = Integer.parseInt(w.type);
        t.tradeTypeName = new String[] {"", "充值", "提现", "转账", "付款"}[t.tradeType];
        t.name = w.memo == null || w.memo.isEmpty() ? "钱包" + t.tradeTypeName : w.memo;
        t.status = 1;
        t.statusName = "交易成功";
        t.amountFen = w.amountFen;
        t.time = w.time;
        return t;
    }

    private static String url(String host, String path) {
        return "http://" + host + (StandIn.HTTP_PORT == 80 ? "" : ":" + StandIn.HTTP_PORT) + path;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int intOf(JsonObject o, String name, int dflt) {
        try {
            return Integer.parseInt(str(o, name).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** The code drawn as seven-segment digits (no fonts needed), as PNG bytes. */
    static byte[] png(String code, int width, int height) throws IOException {
        int w = Math.max(40, Math.min(width, 600)), h = Math.max(16, Math.min(height, 200));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x1F4E9A));
        // segments a..g of 0-9
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int cell = w / code.length(), dw = cell * 3 / 5, dh = h * 3 / 4, t = Math.max(2, h / 12);
        for (int i = 0; i < code.length(); i++) {
            int bits = seg[code.charAt(i) - '0'], x = i * cell + (cell - dw) / 2, y = (h - dh) / 2;
            if ((bits & 1) != 0) g.fillRect(x, y, dw, t);
            if ((bits & 2) != 0) g.fillRect(x + dw - t, y, t, dh / 2);
            if ((bits & 4) != 0) g.fillRect(x + dw - t, y + dh / 2, t, dh / 2);
            if ((bits & 8) != 0) g.fillRect(x, y + dh - t, dw, t);
            if ((bits & 16) != 0) g.fillRect(x, y + dh / 2, t, dh / 2);
            if ((bits & 32) != 0) g.fillRect(x, y, t, dh / 2);
            if ((bits & 64) != 0) g.fillRect(x, y + dh / 2 - t / 2, dw, t);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Serves the bytes kept under the path (captcha PNGs, apks); logged like every other request. */
    private HttpHandler fileHandler(final String scheme) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
                byte[] bytes;
                synchronized (s.wallet) {
                    bytes = files.get(path);
                }
                int status = bytes == null ? 404 : 200;
                String line = scheme + " " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                        + ex.getRequestURI() + " -> " + status;
                s.requests.add(line);
                System.out.println("STANDIN " + line);
                if (bytes == null) bytes = new byte[0];
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png"
                        : "application/vnd.android.package-archive");
                ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
            }
        };
    }
}
