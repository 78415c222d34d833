// Stand-in for the fap-web server of the app's 旅财宝 (money fund) screens (finance/net/http/request and /api, Gen B):
// "/fap-web/<RequestClassName>", the body Base64 of the request entity's JSON, the answer Base64 of
// {success, msg, errorCode, data}. The session is the wallet login's token (Wallet's sessions); an unknown token
// is answered with errorCode 1830001.
// Per user a fund account: opened with a bank card, the holder's name and ID and an SMS code; money in moves an
// amount from that card into the fund, money out moves it back, both confirmed with an SMS code; each move, each
// day's income and each reward is a bill. Income is the balance at the fund's stated yearly rate (YEAR_RATE) for
// a day, credited when a day is settled (settleDay). Codes are random and written to the log ("STANDIN SMS").
// Products (FapWeb.Products): the product and risk-test endpoints of the app's other version
// (finance/net/http/request: ProductListRequest, CarouselListRequest, LiCaiMainRequest, WalletLayoutRequest,
// QueryProductsRequest, CePingRequest, TiKuDetailRequest, FengCeSubmitRequest), each at /fap-web/<RequestClassName>.
// A small product catalogue (旅财宝, fixed income 固收, 牛变现, 存证通, funds) listed by product type, sorted and paged;
// a product's detail; the list pages' carousel banners; the floors of the finance page (layout 430); the risk test:
// questions with scored answers, the level from the score sent, kept per user, so that the product detail stops asking
// for the test.
package standin;

import static standin.StandIn.GSON;
import static standin.StandIn.m;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Serves the fund account under /fap-web/ through the wallet's route table. Each handler decodes a
 * Base64 JSON entity, finds the user from the wallet session token, reads or changes that user's
 * Fund and answers with a Base64 envelope. Opening an account takes two calls:
 * CheckCustInfoRequest stores an application and an SMS code, then OpenAccountRequest confirms
 * them. Moving money also takes two: SmsCodeRequest, then PayOrderRequest. The test methods fund,
 * settleDay and reward work on the same Fund objects under the lock on s.wallet.
 */
public final class FapWeb {
    /** The fund's yearly rate, in percent: a day's income is balance * YEAR_RATE / 100 / 365. */
    public static final BigDecimal YEAR_RATE = new BigDecimal("3.65");
    /** Largest fast (same day) money out, in fen. */
    public static final long FAST_OUT_LIMIT_FEN = 5000000;
    /** Bill types (assertType): money in, money out, income, reward. */
    public static final String IN = "1", OUT = "2", INCOME = "5", REWARD = "6";
    /**
     * Prefix of every route that api registers.
     */
    static final String P = "/fap-web/";
    /**
     * Unlike P, this path gets its own HttpHandler on each server passed to the constructor, and
     * it answers raw PNG bytes rather than an envelope.
     */
    static final String IMG_PATH = "/fap-web/img/";
    /**
     * NOT_LOGGED_IN is the code user() throws for a token without a user. ERROR is the code of
     * every Fail made by fail() and of any Wallet.Fail caught in api.
     */
    static final int NOT_LOGGED_IN = 1830001, ERROR = 1;
    /**
     * One day in milliseconds as a long. Multiplying it by an int day count in day() or the chart
     * loops therefore stays in long arithmetic.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /** Welfare activities: name, description, link. */
    static final String[][] WELFARE = {{"新人专享", "首次转入旅财宝，收益每日到账", "http://m.finance.example/msite/welfare/newcomer"},
            {"旅行基金", "旅财宝收益可用于支付旅行订单", "http://m.finance.example/msite/welfare/travel"}};

    /** The stand-in's address of the served image IMG_PATH + name + ".png". */
    static String img(String name) {
        // The port suffix is dropped only when HTTP_PORT is 80. For example img("welfare1") always
        // ends in /fap-web/img/welfare1.png, and imageHandler answers any name under that path.
        return "http://finance.example" + (StandIn.HTTP_PORT == 80 ? "" : ":" + StandIn.HTTP_PORT) + IMG_PATH + name
                + ".png";
    }

    /** One user's fund account. */
    public static final class Fund {
        /**
         * Turns true only in OpenAccountRequest. openFund rejects the money calls until then,
         * while fund() and the read-only endpoints also work on a closed account.
         */
        public boolean open;
        /**
         * Holder data copied from the confirmed application. cardNo and mobile are held as plain
         * text, after plain().
         */
        public String name, idNo, cardNo, bankCode, mobile;
        /**
         * Amounts in fen. The balance rises on money in, on a reward and on settled income, and
         * falls at once on a money out, even a normal one still 处理中. yesterdayProfitFen is
         * overwritten by every settleDay.
         */
        public long balanceFen, yesterdayProfitFen;
        /**
         * Appended in time order. NiuBillRequest walks it from the end to list the newest first,
         * and total and pending sum over it by type.
         */
        public final List<Bill> bills = new ArrayList<>();
        /** The application waiting for its SMS code (CheckCustInfoRequest -> OpenAccountRequest). */
        Fund application;
        /**
         * Set together with application. So once application is non-null, OpenAccountRequest can
         * compare the sent code against it.
         */
        String openCode;
        /** The SMS code of the money in / out waiting for its order, and for which trade type. */
        String tradeCode;
        /**
         * PayOrderRequest only checks that this type and the order's type are both 1 or both not
         * 1. So a code fetched for a normal money out (2) also serves a fast one (3).
         */
        int tradeType;
    }

    /** A bill: money in (1), out (2), income (5) or reward (6). */
    public static final class Bill {
        /**
         * orderId is "N" plus the shared seq. assertType is one of IN, OUT, INCOME or REWARD.
         * statusDesc mirrors status: 1 成功, 2 处理中.
         */
        public String orderId, assertType, desc, statusDesc;
        /**
         * tradeType is the type sent with an order (1 in, 2 normal out, 3 fast out), or 0 for the
         * income and reward bills made by bill().
         */
        public int tradeType, status;
        /**
         * The direction of a move comes from assertType, not from the sign of amountFen. time is
         * epoch milliseconds at creation.
         */
        public long amountFen, time;
    }

    /** An ad line of a page (pageId 1 旅财宝 home, 2 money in, 3 money out, 4 open account). */
    public static final class Ad {
        /**
         * id comes from the same seq counter as the order ids. pageId decides which
         * AdvertiseRequest call lists the ad.
         */
        public int id, pageId;
        public String title, content, url;
    }

    /** A fap-web endpoint: the request entity in, the envelope's data out; Fail gives an error envelope. */
    interface Api {
        /**
         * Gets the decoded request entity. Whatever it returns becomes data of a success envelope;
         * a thrown Fail or Wallet.Fail becomes an error envelope in api.
         */
        Object call(JsonObject q) throws Exception;
    }

    /**
     * Carries the errorCode that api puts next to the message in the error envelope.
     */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Shared with Products. Through s.wallet it supplies the routes, sessions and users, and
     * s.wallet is also the lock for the test methods.
     */
    final StandIn s;
    /**
     * Keyed by Wallet.User.uid. Entries are created lazily by fund() and never removed.
     */
    private final Map<String, Fund> funds = new HashMap<>(); // uid -> fund
    /**
     * The constructor fills it with one ad for each page 1 to 4. It is public, so tests can add or
     * change entries that AdvertiseRequest will then list.
     */
    public final List<Ad> ads = new ArrayList<>();
    /** The product catalogue and the risk test results. */
    public final Products products;
    /**
     * One counter for ad ids and bill order ids. The constructor's four ads take 7001 to 7004, so
     * the first order or bill is N7005.
     */
    private int seq = 7000;

    /**
     * Products registers its routes first, then the image context goes on each server, then come
     * the ads and then this class's own routes.
     */
    FapWeb(StandIn standIn, HttpServer... servers) {
        s = standIn;
        products = Products.register(standIn);
        for (HttpServer server : servers) server.createContext(IMG_PATH, imageHandler());
        ad(1, "旅财宝公告", "旅财宝七日年化" + YEAR_RATE + "%，收益每日到账", "http://m.finance.example/msite/notice/fund");
        ad(2, "转入说明", "转入后次日起计算收益", "http://m.finance.example/msite/help/fundIn");
        ad(3, "转出说明", "快速转出当日到账，普通转出次日到账", "http://m.finance.example/msite/help/fundOut");
        ad(4, "开户说明", "开通旅财宝只需一张本人储蓄卡", "http://m.finance.example/msite/help/fundOpen");

        // ---- 旅财宝 home (VelteZoBaoMainActivity): figures and 7-day chart, welfare, banks, ads
        api(s, "RewardYearRateRequest", q -> {
            // fund() creates a closed, empty account for a first-time user. The home figures then
            // show zeros and memberType 1 until the account opens.
            Fund f = fund(user(s, q));
            String[] days = new String[7];
            float[] rates = new float[7], profits = new float[7];
            SimpleDateFormat fmt = new SimpleDateFormat("MM-dd");
            for (int i = 0; i < 7; i++) {
                // Index 0 is seven days ago and index 6 is yesterday, so the chart runs oldest to
                // newest and stops before today.
                days[i] = fmt.format(new Date(System.currentTimeMillis() - (7 - i) * DAY));
                rates[i] = YEAR_RATE.floatValue();
                // Every day shows the same per-10000 income: 10000 * 3.65 / 36500 = 1.0000.
                profits[i] = Float.parseFloat(perTenThousand());
            }
            // Total profit sums the income and reward bills. hasPayed turns true after any bill,
            // including one made by reward().
            return m("memberType", f.open ? 0 : 1, "productTotalAssert", Wallet.yuan(f.balanceFen),
                    "productTotalProfitStr", Wallet.yuan(total(f, INCOME) + total(f, REWARD)),
                    "yestdayTotalProfitStr", Wallet.yuan(f.yesterdayProfitFen),
                    "yearProfit", YEAR_RATE.setScale(3) + "%", "yearRate", YEAR_RATE.setScale(3) + "%",
                    "dateTimeArray", days, "weekRateArray", rates, "weekProfitArray", profits,
                    "hasPayed", !f.bills.isEmpty(), "payedMsg", "", "theNewPeopleProfitStr", "");
        });
        api(s, "WelfareRequest", q -> {
            // Called only for its check: an unknown token throws Fail with NOT_LOGGED_IN before
            // any rows are built.
            user(s, q);
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < WELFARE.length; i++) {
                // activeCode (W1, W2) and the picture names welfare1 and welfare2 come from the
                // row index. imageHandler serves those pictures.
                rows.add(m("title", WELFARE[i][0], "activeName", WELFARE[i][0], "activeDesc", WELFARE[i][1],
                        "activeCode", "W" + (i + 1), "directUrl", WELFARE[i][2],
                        "photoUrl", img("welfare" + (i + 1))));
            }
            return m("count", rows.size(), "rows", rows);
        });
        // Needs no token.
        api(s, "BankListRequest", q -> m("count", Wallet.BANKS.length, "bankList", banks()));
        api(s, "AdvertiseRequest", q -> {
            user(s, q);
            // A missing or non-numeric pageId gives 0, which matches no ad, so both lists come
            // back empty.
            int page = intOf(q, "pageId", 0);
            List<Object> notices = new ArrayList<>(), homePage = new ArrayList<>();
            for (Ad a : ads) {
                if (a.pageId == page) {
                    // seqNo is the ad's position among this page's notices, taken before it is
                    // added: 0, 1 and so on.
                    notices.add(m("id", a.id, "title", a.title, "content", a.content, "url", a.url, "showType", 1,
                            "iconType", 1, "lineDate", "", "seqNo", notices.size()));
                    homePage.add(m("content", a.content, "type", "1", "targetUrl", a.url));
                }
            }
            return m("noticeList", notices, "changeType", 0, "gonggaoUrl", "",
                    "resData", m("homePageAdvertiseList", homePage));
        });

        // ---- open the fund account (OpenAccountActivity)
        api(s, "AccountInfoRequest", q -> {
            Wallet.User u = user(s, q);
            Fund f = fund(u);
            // Prefers the name and ID stored on the fund once it is open, and before that falls
            // back to the wallet user's real-name data.
            String name = f.name != null ? f.name : u.realName, id = f.idNo != null ? f.idNo : u.idNo;
            // dataSource is 1 when both name and ID are known, else 2. bindBankCardList is always
            // empty.
            return m("dataSource", name != null && id != null ? 1 : 2, "memberName", name, "paperNo", id,
                    "bindBankCardList", new ArrayList<>());
        });
        api(s, "MainInfoRequest", q -> {
            user(s, q);
            return m("bankLimitInfo", m("bankLimitTitle", "支持的银行及限额",
                    "bankLimitUrl", "http://m.finance.example/msite/help/bankLimit"),
                    "protocolInfo", java.util.Collections.singletonList(m("protocolName", "《旅财宝服务协议》",
                            "protocolUrl", "http://m.finance.example/msite/protocol/fund")),
                    "supportBankInfo", m("bankList", banks()));
        });
        api(s, "CheckBankInfoRequest", q -> {
            user(s, q);
            // Only the bank is checked here and nothing is stored. An unknown prefix, or a number
            // that is not 16 to 19 digits, gives errorMsg inside a success envelope rather than a
            // Fail.
            String bank = bankOf(plain(str(q, "encodeCardNo")));
            return bank == null ? m("errorMsg", "暂不支持该银行卡，请换一张储蓄卡") : m("bankName", bankName(bank));
        });
        api(s, "CheckCustInfoRequest", q -> {
            Wallet.User u = user(s, q);
            Fund f = fund(u);
            // An open account cannot be applied for again.
            if (f.open) throw fail("您已开通旅财宝");
            // Validation goes into a fresh Fund, so a rejected application leaves the earlier
            // application and its code untouched.
            Fund a = new Fund();
            a.cardNo = plain(str(q, "encodeCardNo"));
            a.mobile = plain(str(q, "encodeTelNo"));
            // An empty custName or encodePaperNo falls back to the wallet user's real-name data.
            // The fallback ID is used as stored, while a sent ID goes through plain().
            a.name = str(q, "custName").isEmpty() ? u.realName : str(q, "custName");
            a.idNo = str(q, "encodePaperNo").isEmpty() ? u.idNo : plain(str(q, "encodePaperNo"));
            a.bankCode = bankOf(a.cardNo);
            // Checks run in this order and the first failure gives the message: bank, mobile (11
            // digits starting with 1), name, then ID (15 digits, or 17 digits plus a digit or X).
            if (a.bankCode == null) throw fail("暂不支持该银行卡，请换一张储蓄卡");
            if (!a.mobile.matches("1\\d{10}")) throw fail("手机号码格式不正确");
            if (a.name == null || a.name.isEmpty()) throw fail("请输入持卡人的真实姓名");
            if (a.idNo == null || !a.idNo.matches("\\d{15}|\\d{17}[\\dXx]")) throw fail("身份证号码格式不正确");
            // Only users with a real name on the wallet are held to it. The name must match
            // exactly; the ID is compared ignoring the case of X.
            if (u.realName != null && (!u.realName.equals(a.name) || !a.idNo.equalsIgnoreCase(u.idNo))) {
                throw fail("持卡人与实名信息不一致");
            }
            f.application = a;
            // The code is stored next to the application so that OpenAccountRequest checks both
            // together.
            f.openCode = s.issueCode(a.mobile, u.loginName, "旅财宝开户");
            return m("smsSource", 1);
        });
        api(s, "OpenAccountRequest", q -> {
            Wallet.User u = user(s, q);
            Fund f = fund(u), a = f.application;
            if (f.open) throw fail("您已开通旅财宝");
            // Card and mobile must decode to the same values as in the application, so they cannot
            // change between the two calls. A missing application gives the same message.
            if (a == null || !a.cardNo.equals(plain(str(q, "encodeCardNo")))
                    || !a.mobile.equals(plain(str(q, "encodeTelNo")))) {
                throw fail("开户信息已变更，请重新提交");
            }
            // A wrong code keeps the application and the code, so the user can retry with the
            // right code.
            if (!f.openCode.equals(str(q, "authCode"))) throw fail("短信验证码错误");
            // Copy the data, then clear the application and code. With open set, a repeated call
            // stops at the open check.
            f.open = true;
            f.name = a.name;
            f.idNo = a.idNo;
            f.cardNo = a.cardNo;
            f.mobile = a.mobile;
            f.bankCode = a.bankCode;
            f.application = null;
            f.openCode = null;
            return m("status", 1);
        });
        // A fixed answer that needs no token.
        api(s, "OcrInfoRequest", q -> m("showIconFlg", 1, "devCode", "STANDIN-OCR"));

        // ---- money in / out (MoneyInOutActivity, VerityCodeActivity): card, SMS code, order
        api(s, "CardInfoRequest", q -> {
            // openFund rejects a closed account, so every money call below needs an opened fund.
            Fund f = openFund(user(s, q));
            // Fast money out is capped: a balance of 8,000,000 fen shows 5,000,000 as fast, while
            // fastCashableAmt_1 shows the whole balance.
            long fast = Math.min(f.balanceFen, FAST_OUT_LIMIT_FEN);
            return m("memberType", 0, "quota", m("fastCashableAmt", Wallet.yuan(fast),
                    "fastCashableAmt_1", Wallet.yuan(f.balanceFen)),
                    "purchaseInfo", m("bankType", "1", "bankName", bankName(f.bankCode),
                            "bankAcco", f.cardNo.substring(f.cardNo.length() - 4), "telNo", f.mobile,
                            "transAcctNo", f.cardNo, "transAcctBankCode", f.bankCode, "bankImg", "",
                            "bankOnceLimit", Wallet.PAY_LIMIT, "bankAmountDesc",
                            "单笔限额" + Wallet.PAY_LIMIT + "元，单日限额" + Wallet.TODAY_PAY_LIMIT + "元",
                            "advancedProfitDateStr", day(1)));
        });
        api(s, "SmsCodeRequest", q -> {
            Wallet.User u = user(s, q);
            Fund f = openFund(u);
            // A missing tradeType gives 0, which counts as money out, as 2 and 3 do.
            f.tradeType = intOf(q, "tradeType", 0);
            // Each call replaces any earlier code of this fund, whether for money in or out.
            f.tradeCode = s.issueCode(f.mobile, u.loginName, f.tradeType == 1 ? "旅财宝转入" : "旅财宝转出");
            return m("sendStstus", 1);
        });
        api(s, "PayOrderRequest", q -> {
            Wallet.User u = user(s, q);
            Fund f = openFund(u);
            int type = intOf(q, "tradeType", 0);
            // Both must be money in (1) or both money out (anything else). Having no code yet
            // gives the same message.
            if (f.tradeCode == null || (f.tradeType == 1) != (type == 1)) throw fail("请先获取短信验证码");
            if (!f.tradeCode.equals(str(q, "verificationCode"))) throw fail("短信验证码错误");
            // The amount is decoded with plain() and its commas are stripped, so a formatted value
            // such as 1,000.00 can be parsed.
            long fen = Wallet.money(plain(str(q, "payCurrencyEncode")).replace(",", ""));
            Bill b = new Bill();
            // The order id is taken before the limit checks, so a rejected order still uses up a
            // seq number.
            b.orderId = "N" + (++seq);
            b.amountFen = fen;
            b.time = System.currentTimeMillis();
            b.status = 1;
            b.statusDesc = "成功";
            if (type == 1) {
                // Money in is capped per order at Wallet.PAY_LIMIT, with both sides going through
                // Wallet.money.
                if (fen > Wallet.money(Wallet.PAY_LIMIT)) throw fail("超过单笔限额");
                f.balanceFen += fen;
                b.assertType = IN;
                b.desc = "转入";
            } else {
                // A money out may not exceed the balance. A fast one (type 3) may also not exceed
                // FAST_OUT_LIMIT_FEN.
                if (fen > f.balanceFen || (type == 3 && fen > FAST_OUT_LIMIT_FEN)) throw fail("转出金额超过可转出金额");
                // The balance drops now even for a normal out, which stays pending with status 2
                // until settleDay marks it done.
                f.balanceFen -= fen;
                b.assertType = OUT;
                b.desc = type == 3 ? "快速转出" : "普通转出";
                if (type != 3) {
                    b.status = 2;
                    b.statusDesc = "处理中";
                }
            }
            b.tradeType = type;
            f.bills.add(b);
            // The code is single use but is cleared only here, after the bill is stored. A failed
            // limit or code check above leaves it usable.
            f.tradeCode = null;
            // profitDate is tomorrow and profitArrivalDate the day after, both from the current
            // clock.
            return m("orderId", b.orderId, "payCurrency", Wallet.yuan(fen), "profitDate", day(1),
                    "profitArrivalDate", day(2), "status", b.status,
                    "timeEnd", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(b.time)));
        });

        // ---- bills and records (VeltezoBillActivity, TunNiuBaoBillChangedActivity)
        api(s, "NiuBillRequest", q -> {
            Wallet.User u = user(s, q);
            Fund f = fund(u);
            // An empty assertType lists all bills; otherwise only bills of that type are listed.
            String type = str(q, "assertType");
            // Page and size are at least 1. For example, 15 matching bills with size 10 give
            // totalPage 2, page 2 holds rows 10 to 14, and page 3 is empty because from is clamped
            // to the row count.
            int page = Math.max(1, intOf(q, "currentPage", 1)), size = Math.max(1, intOf(q, "pageSize", 10));
            List<Object> rows = new ArrayList<>();
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Walks backwards so the newest bill comes first.
            for (int i = f.bills.size() - 1; i >= 0; i--) {
                Bill b = f.bills.get(i);
                if (type.isEmpty() || type.equals(b.assertType)) {
                    rows.add(m("tradeType", b.tradeType, "tradeTypeDesc", b.desc, "tradeMoney", Wallet.yuan(b.amountFen),
                            "tradeTime", fmt.format(new Date(b.time)), "orderChannel", 1, "memberId", u.veltezoId,
                            "orderId", b.orderId, "status", b.status, "statusDesc", b.statusDesc));
                }
            }
            int from = Math.min(rows.size(), (page - 1) * size);
            return m("currentPage", page, "totalPage", Math.max(1, (rows.size() + size - 1) / size),
                    "count", rows.size(), "detailFlag", 0,
                    "tradeSort", java.util.Arrays.asList(m("assertType", IN, "tradeName", "转入"),
                            m("assertType", OUT, "tradeName", "转出")),
                    "rows", rows.subList(from, Math.min(rows.size(), from + size)));
        });
        api(s, "IncomeRecordsRequest", q -> {
            Fund f = fund(user(s, q));
            // A missing type gives 1, the rate chart.
            int type = intOf(q, "type", 1);
            // type 1: the fund's 7-day yearly rate (%) per day, 2: its income per 10000 yuan per day, 3: the records
            List<Object> rows = new ArrayList<>();
            // Type 3 gets no chart rows. The others get seven rows, oldest first and ending
            // yesterday, valued "3.6500" for type 1 and "1.0000" for type 2.
            if (type != 3) {
                SimpleDateFormat fmt = new SimpleDateFormat("MM-dd");
                for (int i = 7; i >= 1; i--) {
                    Date d = new Date(System.currentTimeMillis() - i * DAY);
                    rows.add(m("dateTime", new SimpleDateFormat("yyyy-MM-dd").format(d), "dateTimeStr", fmt.format(d),
                            "value", type == 1 ? YEAR_RATE.setScale(4).toPlainString() : perTenThousand()));
                }
            }
            // Chart titles by type; type 3's second title is the total of the income and reward
            // bills.
            String first = type == 1 ? "七日年化收益率(%)" : type == 2 ? "万份收益(元)" : "累计收益(元)";
            String second = type == 3 ? Wallet.yuan(total(f, INCOME) + total(f, REWARD)) : "最近7日";
            // returnedMoney is income plus rewards. notReturnMoney is the normal money outs still
            // pending.
            return m("type", 0, "firstTitle", first, "secondTitle", second, "rows", rows,
                    "dropList", java.util.Arrays.asList(m("name", "七日年化", "type", 1), m("name", "万份收益", "type", 2),
                            m("name", "收益明细", "type", 3)),
                    "others", m("returnedMoney", Wallet.yuan(total(f, INCOME) + total(f, REWARD)),
                            "notReturnMoney", Wallet.yuan(pending(f))));
        });
    }

    // ------------------------------------------------------------------------------------------- for tests

    /** A user's fund account (closed and empty on first use). */
    public Fund fund(Wallet.User u) {
        // The same lock as settleDay, reward and Products, so two first uses under that lock
        // cannot make two Funds for one uid.
        synchronized (s.wallet) {
            Fund f = funds.get(u.uid);
            if (f == null) funds.put(u.uid, f = new Fund());
            return f;
        }
    }

    /**
     * A day passes: the fund's balance earns a day at YEAR_RATE, credited as that day's income bill, and the normal
     * money outs of the day before reach their card.
     */
    public long settleDay(Wallet.User u) {
        synchronized (s.wallet) {
            Fund f = fund(u);
            // Pending outs are settled first. Their amounts already left balanceFen when they were
            // ordered, so they earn nothing.
            for (Bill b : f.bills) {
                if (b.assertType.equals(OUT) && b.status == 2) {
                    b.status = 1;
                    b.statusDesc = "成功";
                }
            }
            // Income is rounded down to whole fen: 1,000,000 fen * 3.65 / 36500 = 100 fen, while
            // 1,000 fen gives 0.1 and so 0.
            long fen = BigDecimal.valueOf(f.balanceFen).multiply(YEAR_RATE)
                    .divide(new BigDecimal(36500), 0, RoundingMode.DOWN).longValue();
            // Set even when the result is zero, so a day without income shows 0 as yesterday's
            // profit.
            f.yesterdayProfitFen = fen;
            // Zero income makes no bill. Credited income joins the balance and earns on later
            // days.
            if (fen > 0) {
                f.balanceFen += fen;
                bill(f, INCOME, 0, "收益", fen);
            }
            return fen;
        }
    }

    /** A reward (an activity's bonus) paid into the fund. */
    public void reward(Wallet.User u, String amountYuan, String desc) {
        synchronized (s.wallet) {
            Fund f = fund(u);
            // The amount goes through Wallet.money. The reward raises the balance at once and is
            // listed as a REWARD bill with tradeType 0.
            long fen = Wallet.money(amountYuan);
            f.balanceFen += fen;
            bill(f, REWARD, 0, desc, fen);
        }
    }

    // ------------------------------------------------------------------------------------------- helpers

    /** Registers /fap-web/<name> with the envelope {success, msg, errorCode, data}; returns the path. */
    static String api(StandIn s, String name, Api api) {
        s.wallet.routes.put(P + name, r -> {
            Object answer;
            try {
                // api.call runs inside the try, so a Fail from user(), fail() or openFund becomes
                // success false with its own code. Other exception types are not caught here.
                answer = m("success", true, "msg", "", "errorCode", "0", "data", api.call(json(r)));
            } catch (Fail f) {
                answer = m("success", false, "msg", f.getMessage(), "errorCode", String.valueOf(f.code), "data", null);
            } catch (Wallet.Fail f) {
                // Wallet.Fail has no code of its own, so it is answered with ERROR.
                answer = m("success", false, "msg", f.getMessage(), "errorCode", String.valueOf(ERROR), "data", null);
            }
            // Every envelope, success or error, goes to JSON, then UTF-8 bytes, then Base64.
            return Base64.getEncoder().encodeToString(GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
        return P + name;
    }

    /** The request entity: the body is Base64 of its JSON. */
    static JsonObject json(StandIn.Req r) {
        // The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
        // a wrapped body still decodes. trim drops any surrounding whitespace.
        String body = new String(Base64.getMimeDecoder().decode(r.body.trim()), StandardCharsets.UTF_8);
        // An empty body gives an empty object, so every str() returns "" and every intOf returns
        // its default.
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    /** The user of the request's token (a wallet login), else errorCode 1830001. */
    static Wallet.User user(StandIn s, JsonObject q) {
        // The token leads to a uid through the wallet's sessions and then to the user. A token
        // without a user ends in Fail.
        Wallet.User u = s.wallet.users.get(String.valueOf(s.wallet.sessions.get(str(q, "token"))));
        if (u == null) throw new Fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
        return u;
    }

    private Fund openFund(Wallet.User u) {
        // Like fund(), but the account must be open.
        Fund f = fund(u);
        if (!f.open) throw fail("请先开通旅财宝");
        return f;
    }

    private void ad(int pageId, String title, String content, String url) {
        Ad a = new Ad();
        // Ads take their ids from the same counter as the bills.
        a.id = ++seq;
        a.pageId = pageId;
        a.title = title;
        a.content = content;
        a.url = url;
        ads.add(a);
    }

    /**
     * Makes the bills created outside PayOrderRequest (income and reward): status 1 成功, time now.
     */
    private void bill(Fund f, String assertType, int tradeType, String desc, long fen) {
        Bill b = new Bill();
        b.orderId = "N" + (++seq);
        b.assertType = assertType;
        b.tradeType = tradeType;
        b.desc = desc;
        b.amountFen = fen;
        b.time = System.currentTimeMillis();
        b.status = 1;
        b.statusDesc = "成功";
        f.bills.add(b);
    }

    /** A day's income of 10000 yuan at YEAR_RATE (万份收益), four decimals. */
    private static String perTenThousand() {
        // 10000 * 3.65 / 36500 = 1, rounded half up to four places: "1.0000".
        return new BigDecimal(10000).multiply(YEAR_RATE).divide(new BigDecimal(36500), 4, RoundingMode.HALF_UP)
                .toPlainString();
    }

    private static long total(Fund f, String assertType) {
        // Counts bills of any status, so pending money outs are included in the OUT total.
        long sum = 0;
        for (Bill b : f.bills) {
            if (b.assertType.equals(assertType)) sum += b.amountFen;
        }
        return sum;
    }

    /** Money out on its way to the card (a normal money out until the next day is settled). */
    private static long pending(Fund f) {
        long sum = 0;
        for (Bill b : f.bills) {
            // Only status 2 outs, which are normal money outs before the next settleDay.
            if (b.assertType.equals(OUT) && b.status == 2) sum += b.amountFen;
        }
        return sum;
    }

    private static String bankName(String code) {
        for (String[] b : Wallet.BANKS) {
            // BANKS rows are read as code, name and card prefix. An unknown code gives null.
            if (b[0].equals(code)) return b[1];
        }
        return null;
    }

    private static List<Object> banks() {
        List<Object> l = new ArrayList<>();
        for (String[] b : Wallet.BANKS) {
            l.add(m("bankName", b[1], "bankCode", b[0], "limitDesc", "单笔" + Wallet.PAY_LIMIT + "元"));
        }
        return l;
    }

    /** The bank code of a card number (16-19 digits with a known prefix), or null. */
    private static String bankOf(String cardNo) {
        // Rejects null and anything but 16 to 19 digits. The first BANKS row whose prefix starts
        // the number wins, so table order decides between overlapping prefixes.
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) return null;
        for (String[] b : Wallet.BANKS) {
            if (cardNo.startsWith(b[2])) return b[0];
        }
        return null;
    }

    /** A field as the app encodes it (CommonUtils.encode: RSA under the stand-in's key), in plain text. */
    private String plain(String sent) {
        String p = s.decrypt(sent);
        // When decrypt gives null the text is used as sent, so plain-text fields are accepted too.
        return p != null ? p : sent;
    }

    private static String day(int days) {
        // days * DAY is long arithmetic because DAY is a long.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * DAY));
    }

    static String str(JsonObject o, String name) {
        // A missing field or JSON null gives "". A number or boolean comes back as its text.
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static int intOf(JsonObject o, String name, int dflt) {
        try {
            // Blank, missing or non-integer text such as "2.0" makes parseInt throw, and the catch
            // gives dflt.
            return Integer.parseInt(str(o, name).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static Fail fail(String message) {
        return new Fail(ERROR, message);
    }

    /** The welfare pictures: a plain coloured PNG per name. */
    private HttpHandler imageHandler() {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getRawPath();
                BufferedImage img = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                // OR-ing 0x808080 sets the top bit of red, green and blue, so each picture is a
                // light colour and the same path always gets the same colour.
                g.setColor(new Color(path.hashCode() | 0x808080));
                g.fillRect(0, 0, 320, 120);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                byte[] bytes = out.toByteArray();
                // Each picture request is logged to s.requests and printed with the STANDIN
                // prefix.
                String line = "http " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                        + ex.getRequestURI() + " -> 200";
                s.requests.add(line);
                System.out.println("STANDIN " + line);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                // The PNG is written to memory first, so its exact length can be sent in the
                // header.
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
            }
        };
    }

    /** The product catalogue and the risk test (see the top of this file). */
    public static final class Products {
        /** errorCode of a request whose token is not a signed-in session. */
        public static final int LOGIN_EXPIRED = 1830001;
        /** Product types as the list pages and the finance page ask for them. */
        public static final int VELTEZOBAO = 1, FUND = 2, GUSHOU = 3, NIUBIANXIAN = 11, CUNZHENGTONG = 12;
        /** Where a product is bought (the app appends the product id to its own copy of this). */
        static final String H5 = "http://m.travel.example/msite/selfFinancial/";

        /** A product of the catalogue. rate: yearly, in percent; amountYuan: total on sale, soldYuan: sold so far. */
        public static final class Product {
            /**
             * Defaults shared by every product. FUND products use lastYearIncrease, fundTypeDesc
             * and newUnit instead of a rate.
             */
            public String id, name, rate, purchaseAmount = "100", increasingAmount = "100", limitAmount = "50000",
                    prdMark = "", recommendIcons = "", rateReturn, lastYearIncrease, fundTypeDesc, newUnit;
            /**
             * category is one of the type constants and picks the product's list, floors and id
             * prefix. timeLimit is the term in days.
             */
            public int category, timeLimit;
            /**
             * Sale size and sales in yuan. sellPer divides one by the other.
             */
            public long amountYuan = 1000000, soldYuan;
            /** Sale start (ms); before it the product counts down (DFS). */
            public long saleStart;
            /** JX 计息中, HKZ 回款中, YHK 已回款 once the sale is over; QG (on sale) otherwise. */
            public String closedStatus;

            String statusCode() {
                // Precedence: closedStatus, then DFS before saleStart, then SQ once soldYuan
                // reaches amountYuan, else QG. The default saleStart of 0 is always past, so a new
                // product is QG.
                if (closedStatus != null) return closedStatus;
                if (System.currentTimeMillis() < saleStart) return "DFS";
                return soldYuan >= amountYuan ? "SQ" : "QG";
            }

            String statusDesc() {
                // An unknown closedStatus gives an empty description.
                switch (statusCode()) {
                    case "DFS": return "即将开售";
                    case "QG": return "立即抢购";
                    case "SQ": return "已售罄";
                    case "JX": return "计息中";
                    case "HKZ": return "回款中";
                    case "YHK": return "已回款";
                    default: return "";
                }
            }

            String sellPer() {
                // For example 350000 of 1000000 gives "0.35". min caps overselling at 1.0.
                return String.valueOf(Math.min(1.0, soldYuan / (double) amountYuan));
            }

            String countSecond() {
                // Seconds to the sale start, 0 once it has begun. Integer division drops the
                // remainder.
                return String.valueOf(Math.max(0, (saleStart - System.currentTimeMillis()) / 1000));
            }
        }

        /** A question of the risk test; answers[i] scores scores[i]. */
        static final class Question {
            final int id;
            final String text;
            final String[] answers;
            final int[] scores;

            /**
             * answers and scores are paired by index, so both arrays need the same length.
             */
            Question(int id, String text, String[] answers, int[] scores) {
                this.id = id;
                this.text = text;
                this.answers = answers;
                this.scores = scores;
            }
        }

        final StandIn s;
        public final List<Product> products = new ArrayList<>();
        /**
         * Served in insertion order by TiKuDetailRequest. FengCeSubmitRequest derives its valid
         * score range from them.
         */
        final List<Question> questions = new ArrayList<>();
        /** uid -> risk test score. */
        final Map<String, Integer> riskScores = new HashMap<>();
        /**
         * Running number for product ids, separate from FapWeb's seq.
         */
        private int seq;

        /**
         * Reached only through register, which also adds the routes.
         */
        private Products(StandIn standIn) {
            s = standIn;
            seed();
        }

        /** Adds the endpoints to the stand-in's routes; returns the catalogue and the risk test results. */
        public static Products register(StandIn standIn) {
            // The catalogue is built and routed under the wallet lock, the same lock that add and
            // riskLevel take.
            synchronized (standIn.wallet) {
                Products p = new Products(standIn);
                p.routes();
                return p;
            }
        }

        private void routes() {
            // ---- product lists (LiCaiGuShou/NiuBianXian/CunZhengTong fragments): by productType, sorted, paged
            b64("ProductListRequest", q -> {
                // A missing productType gives 0, which matches no category: count 0 and totalPage
                // 1.
                int type = intOf(q, "productType", 0), page = Math.max(1, intOf(q, "currentPage", 1));
                int size = Math.max(1, intOf(q, "pageSize", 12));
                List<Product> list = new ArrayList<>();
                for (Product p : products) {
                    if (p.category == type) list.add(p);
                }
                // The default orderType 1 keeps catalogue order, since List.sort is stable and
                // that comparator calls every pair equal.
                list.sort(order(intOf(q, "orderType", 1), intOf(q, "orderBy", 2)));
                List<Object> rows = new ArrayList<>();
                // Page 2 with size 12 covers indexes 12 to 23. Past the end the loop does not run
                // and rows is empty.
                for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) rows.add(listItem(list.get(i)));
                return ok(m("count", list.size(), "currentPage", page,
                        "totalPage", Math.max(1, (list.size() + size - 1) / size), "data", rows));
            });
            // ---- a product's detail (LiCaiDetailActivity)
            b64("LiCaiMainRequest", q -> {
                Product p = product(str(q, "productId"));
                // An unknown or empty id gives the failure envelope with errorCode "1".
                if (p == null) return failure("产品不存在");
                return ok(detail(p));
            });
            // ---- list pages' banners: 31003 固收, 31004 牛变现, 31005 存证通
            b64("CarouselListRequest", q -> {
                int layoutId = intOf(q, "layoutId", 0);
                List<Object> carousel = new ArrayList<>();
                // Each banner row is directType, firstTitle, secondTitle, desc, directUrl. Any
                // other layout gets an empty carousel.
                String[][] banners = layoutId == 31003 ? new String[][] {
                        {"2", "新手专享", "首投加息1%", "新用户首次投资固收产品加息1%", H5 + "newcomer"},
                        {"1", "邀请有礼", "每邀请一位好友得20元", "好友注册并首投满1000元，双方各得20元红包", ""}}
                        : layoutId == 31004 ? new String[][] {
                        {"1", "牛变现", "持有产品随时变现", "持有的定期产品可转让变现，转让成功后资金实时到账", ""}}
                        : layoutId == 31005 ? new String[][] {
                        {"2", "存证通", "存证保障", "每笔投资均有电子存证", H5 + "cunzhengtong"}}
                        : new String[0][];
                for (int i = 0; i < banners.length; i++) {
                    String[] b = banners[i];
                    // The picture name comes from the layout and index, for example banner31003-1,
                    // served by imageHandler.
                    carousel.add(m("photoUrl", img("banner" + layoutId + "-" + i),
                            "directUrl", b[4], "directType", b[0], "firstTitle", b[1], "secondTitle", b[2],
                            "desc", b[3], "advertName", b[1], "directContext", ""));
                }
                return ok(m("carousel", carousel));
            });
            // ---- the finance page's floors (LiCaiFragmentNew, layout 430)
            b64("WalletLayoutRequest", q -> {
                // layoutId is compared as text. A JSON number 430 also reads as "430" through
                // str().
                if (!"430".equals(str(q, "layoutId"))) return failure("页面布局不存在");
                return ok(m("layoutId", "430", "layoutDesc", "理财", "layoutVersion", "1", "layoutList", floors()));
            });
            // ---- products of a floor: autoProd = the first prodNum of type autoProdType, else the listed prodIds
            b64("QueryProductsRequest", q -> {
                List<Object> list = new ArrayList<>();
                if (q.has("autoProd") && q.get("autoProd").getAsBoolean()) {
                    int type = intOf(q, "autoProdType", 0), num = intOf(q, "prodNum", 0);
                    for (Product p : products) {
                        // Takes products in catalogue order up to prodNum; a prodNum of 0 or less
                        // takes every product of the type. Floor 7's request (type 3, two
                        // products) gives 稳盈30天 and 稳盈90天.
                        if (p.category == type && (num <= 0 || list.size() < num)) list.add(floorItem(p));
                    }
                } else if (q.has("compContext") && q.get("compContext").isJsonArray()) {
                    for (JsonElement e : q.getAsJsonArray("compContext")) {
                        // Ids not in the catalogue are skipped, so an empty prodId adds nothing.
                        Product p = product(str(e.getAsJsonObject(), "prodId"));
                        if (p != null) list.add(floorItem(p));
                    }
                }
                return ok(m("prodList", list));
            });

            // ---- risk test (LiCaiDetailActivity gate, CePingStart/Detail/EndActivity)
            b64("CePingRequest", q -> {
                // Unlike FapWeb.user, a token without a session answers expired() instead of
                // throwing.
                Wallet.User u = user(q);
                if (u == null) return expired();
                Integer score = riskScores.get(u.uid);
                // Without a stored score the user is asked to take the test. Otherwise the answer
                // offers a retake or reuse, and the reuse button carries the stored score.
                if (score == null) {
                    return ok(m("needRiskTest", 1, "riskPageTitle", "您还没有进行风险测评，测评后即可购买", "riskPageIcon", "",
                            "riskPageButtons", list(m("buttonType", 1, "buttonDesc", "开始测评", "buttonRank", 1,
                                    "assessScore", 0))));
                }
                return ok(m("needRiskTest", 0, "riskPageTitle", "您的风险承受能力为：" + level(score), "riskPageIcon", "",
                        "riskPageButtons", list(m("buttonType", 1, "buttonDesc", "重新测评", "buttonRank", 1, "assessScore", 0),
                                m("buttonType", 2, "buttonDesc", "沿用此结果", "buttonRank", 2, "assessScore", score))));
            });
            b64("TiKuDetailRequest", q -> {
                if (user(q) == null) return expired();
                List<Object> rows = new ArrayList<>();
                for (Question t : questions) {
                    List<Object> answers = new ArrayList<>();
                    for (int i = 0; i < t.answers.length; i++) {
                        // Answer id is the question id * 10 plus the answer's position from 1, so
                        // question 2's third answer is 23.
                        answers.add(m("id", t.id * 10 + i + 1, "answerContent", t.answers[i], "themeId", t.id,
                                "score", t.scores[i]));
                    }
                    rows.add(m("id", t.id, "themeContent", t.text, "answerList", answers));
                }
                return ok(m("count", rows.size(), "questionTitle", "风险承受能力测评", "rows", rows));
            });
            // The app sends the sum of the chosen answers' scores: one answer per question gives a sum between the
            // lowest and the highest possible; outside that a question went unanswered.
            b64("FengCeSubmitRequest", q -> {
                Wallet.User u = user(q);
                if (u == null) return expired();
                // A missing score gives -1, below any possible minimum.
                int score = intOf(q, "score", -1), min = 0, max = 0;
                // min and max add up each question's lowest and highest score. With the seeded
                // questions that is 3 and 15.
                for (Question t : questions) {
                    int lo = Integer.MAX_VALUE, hi = Integer.MIN_VALUE;
                    for (int v : t.scores) {
                        lo = Math.min(lo, v);
                        hi = Math.max(hi, v);
                    }
                    min += lo;
                    max += hi;
                }
                if (score < min || score > max) return failure("请完成全部题目后再提交");
                // Replaces any earlier score. CePingRequest and riskLevel read it from here.
                riskScores.put(u.uid, score);
                return ok(m("riskLevelDesc", "您的风险承受能力为：" + level(score), "riskPageTitle", "测评完成",
                        "riskPageIcon", "", "riskPageButtons", list(m("buttonId", 1, "buttonDesc", "重新测评", "buttonRank", 1),
                                m("buttonId", 2, "buttonDesc", "继续购买", "buttonRank", 2))));
            });
        }

        // ------------------------------------------------------------------------------------------- data

        private void seed() {
            // One clock reading for the sale-start offset below.
            long now = System.currentTimeMillis();
            Product bao = add(VELTEZOBAO, "旅财宝", "4.12", 0);
            bao.rateReturn = "4.12%";
            bao.purchaseAmount = "1";
            // Through add, seeding gives ids P1001 for the fund product, P3002 to P3005 for fixed
            // income, P11006, P11007, P12008, P12009, F2010 and F2011.
            add(GUSHOU, "稳盈30天", "6.5", 30).soldYuan = 350000;
            Product p = add(GUSHOU, "稳盈90天", "7.2", 90);
            p.soldYuan = 600000;
            p.prdMark = "新手专享,限时加息";
            p.recommendIcons = "hot";
            p = add(GUSHOU, "稳盈180天", "8", 180);
            // Opens one hour after seeding. Until then it is DFS with countSecond near 3600.
            p.saleStart = now + 3600 * 1000L;
            p.purchaseAmount = "1000";
            // JX makes it 计息中 whatever its sales; detail then gives step 2.
            add(GUSHOU, "季季盈", "6.8", 92).closedStatus = "JX";
            add(NIUBIANXIAN, "牛变现-稳盈90天转让", "7.5", 45).soldYuan = 100000;
            add(NIUBIANXIAN, "牛变现-季季盈转让", "7", 30).soldYuan = 200000;
            add(CUNZHENGTONG, "存证通60天", "6.2", 60).soldYuan = 500000;
            add(CUNZHENGTONG, "存证通120天", "6.6", 120);
            // Funds carry no rate (null). percent() then gives "" in their detail text.
            p = add(FUND, "稳健增长混合", null, 0);
            p.lastYearIncrease = "+12.35%";
            p.fundTypeDesc = "混合型";
            p.newUnit = "1.2345";
            p = add(FUND, "货币增利A", null, 0);
            p.lastYearIncrease = "+3.21%";
            p.fundTypeDesc = "货币型";
            p.newUnit = "1.0000";

            // Each question scores 1, 3 or 5, so a full test sums to between 3 and 15.
            questions.add(new Question(1, "您的年龄是？", new String[] {"60岁以上", "40～60岁", "40岁以下"},
                    new int[] {1, 3, 5}));
            questions.add(new Question(2, "您的投资经验是？", new String[] {"没有经验", "1～3年", "3年以上"},
                    new int[] {1, 3, 5}));
            questions.add(new Question(3, "您能承受的最大亏损是？", new String[] {"不能亏损", "10%以内", "30%以内"},
                    new int[] {1, 3, 5}));
        }

        /** Adds a product (on sale, nothing sold) to the catalogue. */
        public Product add(int category, String name, String rate, int timeLimit) {
            synchronized (s.wallet) {
                Product p = new Product();
                p.category = category;
                // The id is "P", or "F" for funds, then the category, then a three-digit running
                // number, for example category 12 at number 8 gives P12008.
                p.id = (category == FUND ? "F" : "P") + category + String.format("%03d", ++seq);
                p.name = name;
                p.rate = rate;
                p.timeLimit = timeLimit;
                products.add(p);
                return p;
            }
        }

        public Product product(String id) {
            // Linear search returning the first match, or null when none matches, including for
            // "".
            for (Product p : products) {
                if (p.id.equals(id)) return p;
            }
            return null;
        }

        /** The user's risk level ("保守型", "稳健型", "进取型"), or null before the test. */
        public String riskLevel(Wallet.User u) {
            synchronized (s.wallet) {
                Integer score = riskScores.get(u.uid);
                // Null until FengCeSubmitRequest has stored a score for the uid.
                return score == null ? null : level(score);
            }
        }

        static String level(int score) {
            // With sums from 3 to 15: 3 to 6 is 保守型, 7 to 11 稳健型, 12 to 15 进取型.
            return score <= 6 ? "保守型" : score <= 11 ? "稳健型" : "进取型";
        }

        /** orderType 1 as listed, 2 rate, 3 term, 4 minimum amount; orderBy 2 ascending, 1 descending (rate: highest first). */
        private static Comparator<Product> order(int orderType, int orderBy) {
            Comparator<Product> c;
            switch (orderType) {
                case 2:
                    // Rate order is always descending; orderBy is not read for it.
                    return Comparator.comparing((Product p) -> Double.parseDouble(p.rate)).reversed();
                case 3:
                    c = Comparator.comparingInt(p -> p.timeLimit);
                    break;
                case 4:
                    c = Comparator.comparing(p -> Double.parseDouble(p.purchaseAmount));
                    break;
                default:
                    // orderType 1 or any unknown value: all products compare equal.
                    return (a, b) -> 0;
            }
            // orderBy 1 reverses the term and minimum-amount orders. Any other value keeps them
            // ascending.
            return orderBy == 1 ? c.reversed() : c;
        }

        private Map<String, Object> listItem(Product p) {
            // productType is always 1 whatever the category. purchaseFlag is true only while the
            // status is QG.
            return m("productId", p.id, "productName", p.name, "productType", 1, "predictYearRate", p.rate,
                    "timeLimit", p.timeLimit, "purchaseAmount", p.purchaseAmount, "sellPer", p.sellPer(),
                    "statusDesc", p.statusDesc(), "statusDescCode", p.statusCode(), "countSecond", p.countSecond(),
                    "prdMark", p.prdMark, "recommendIcons", p.recommendIcons, "buttonHref", H5 + "selfProductDetail/" + p.id,
                    "purchaseFlag", "QG".equals(p.statusCode()));
        }

        private Map<String, Object> detail(Product p) {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            // Without a saleStart the dates count from now. A 30-day term gives interest from day
            // +1, maturity at +31 and repayment at +33.
            long start = p.saleStart > 0 ? p.saleStart : System.currentTimeMillis(), d = 24 * 3600 * 1000L;
            List<Object> times = list(m("dateName", "开售", "dateValue", day.format(new Date(start))),
                    m("dateName", "计息", "dateValue", day.format(new Date(start + d))),
                    m("dateName", "到期", "dateValue", day.format(new Date(start + d * (1 + p.timeLimit)))),
                    m("dateName", "回款", "dateValue", day.format(new Date(start + d * (3 + p.timeLimit)))));
            String code = p.statusCode();
            // step is 1 while upcoming, on sale or sold out, 2 while JX, and 4 for HKZ or YHK.
            Map<String, Object> r = m("productId", p.id, "productType", 1, "productName", p.name, "prdMark", p.prdMark,
                    "predictYearRate", p.rate, "purchaseFlag", "QG".equals(code), "timeLimit", p.timeLimit,
                    "increasingAmount", p.increasingAmount, "limitAmount", p.limitAmount,
                    "restInv", String.valueOf(p.amountYuan - p.soldYuan), "saledInv", String.valueOf(p.soldYuan),
                    "step", code.equals("DFS") || code.equals("QG") || code.equals("SQ") ? 1 : code.equals("JX") ? 2 : 4,
                    "sellPer", p.sellPer(), "statusDesc", p.statusDesc(), "statusDescCode", code,
                    "purchaseAmount", p.purchaseAmount, "saleAmount", String.valueOf(p.amountYuan),
                    "countSecond", p.countSecond());
            r.put("detail", m("prdName", "产品详情", "riskName", "投资须知",
                    "prdDesc", "<p>" + p.name + "：预期年化收益率" + percent(p.rate) + "，期限" + p.timeLimit + "天，"
                            + p.purchaseAmount + "元起投，到期一次还本付息。</p>",
                    "riskDesc", "<p>理财非存款，产品有风险，投资须谨慎。购买前请完成风险承受能力测评。</p>",
                    "fileName", "《" + p.name + "产品合同》", "fileUrl", H5 + "contract/" + p.id));
            r.put("timeArray", times);
            return r;
        }

        private Map<String, Object> floorItem(Product p) {
            // prodType is the category as text.
            String type = p.category == GUSHOU ? "3" : String.valueOf(p.category);
            return m("productId", p.id, "productName", p.name, "prodType", type, "prodSubType", "1",
                    "predictYearRate", p.rate, "timeLimit", p.timeLimit, "purchaseAmount", p.purchaseAmount,
                    "sellPer", Float.parseFloat(p.sellPer()), "rateReturn", p.rateReturn,
                    "lastYearIncrease", p.lastYearIncrease, "fundTypeDesc", p.fundTypeDesc, "newUnit", p.newUnit,
                    "buttonHref", H5 + "selfProductDetail/" + p.id);
        }

        /** The finance page: tool grid, 旅财宝, 定期 (two fixed-income products), 基金 (two funds), with titles. */
        private List<Object> floors() {
            // The three tool-grid blocks of floor 1.
            List<Object> blocks = list(
                    m("blockName", "新手专享", "blockDesc", "首投加息", "photoUrl", "", "bizType", "1",
                            "directUrl", H5 + "newcomer"),
                    m("blockName", "定期理财", "blockDesc", "稳健收益", "photoUrl", "", "bizType", "2",
                            "directUrl", H5 + "selfProductIndex"),
                    m("blockName", "我的理财", "blockDesc", "持有产品", "photoUrl", "", "bizType", "3",
                            "directUrl", H5 + "myFinanceDetails"));
            List<Object> funds = new ArrayList<>();
            for (Product p : products) {
                // Every FUND product, listed by id for floor 10, in the compContext form that
                // QueryProductsRequest resolves.
                if (p.category == FUND) funds.add(m("prodId", p.id, "prodType", "2", "typeDesc", "基金", "needTag", false));
            }
            // Ten floors numbered 1 to 10. Floor 7 asks for products by type (autoProd) and floors
            // 4 and 10 list ids.
            return list(floor(1, "", m("compContext", blocks)),
                    floor(2, "", m()),
                    floor(3, "旅财宝", m("compContext", list(m("firstTitle", "旅财宝", "secondTitle", "随存随取")))),
                    floor(4, "旅财宝", m("autoProd", false, "compContext", list(m("typeDesc", "活期", "tagContent",
                            "旅财宝 闲钱理财", "prodUrl", H5 + "veltezobao", "logoUrl", "", "prodId", "")))),
                    floor(5, "", m()),
                    floor(6, "定期理财", m("compContext", list(m("firstTitle", "定期理财", "secondTitle", "更多",
                            "secondUrl", H5 + "selfProductIndex")))),
                    floor(7, "定期理财", m("autoProd", true, "autoProdType", GUSHOU, "prodNum", 2, "compTitle", "定期理财")),
                    floor(8, "", m()),
                    floor(9, "基金", m("compContext", list(m("firstTitle", "基金", "secondTitle", "更多",
                            "secondUrl", H5 + "fundIndex")))),
                    floor(10, "基金", m("autoProd", false, "compContext", funds, "compTitle", "基金")));
        }

        private static Map<String, Object> floor(int num, String title, Map<String, Object> context) {
            // compType and floorNum both carry the floor number.
            return m("compType", num, "floorNum", num, "floorTitle", title, "floorContext", context);
        }

        // ------------------------------------------------------------------------------------------- helpers

        private interface Api {
            Map<String, Object> call(JsonObject request) throws Exception;
        }

        /** /fap-web/<name>: the body is Base64 of the request entity's JSON, the answer Base64 of the envelope. */
        private void b64(String name, Api api) {
            // Unlike FapWeb.api there is no catch: these handlers return their own error
            // envelopes, and any exception passes on to the route's caller.
            s.wallet.routes.put("/fap-web/" + name, r -> {
                return Base64.getEncoder().encodeToString(GSON.toJson(api.call(json(r))).getBytes(StandardCharsets.UTF_8));
            });
        }

        /** The user whose wallet session the request's token is, or null. */
        private Wallet.User user(JsonObject q) {
            String uid = s.wallet.sessions.get(str(q, "token"));
            // A token without a session gives null instead of throwing.
            return uid == null ? null : s.wallet.users.get(uid);
        }

        private static Map<String, Object> ok(Object data) {
            // The same envelope shape as FapWeb.api, so the app reads both route sets alike.
            return m("success", true, "msg", "", "errorCode", "0", "data", data);
        }

        private static Map<String, Object> failure(String msg) {
            // errorCode "1", the same value as FapWeb.ERROR.
            return m("success", false, "msg", msg, "errorCode", "1", "data", null);
        }

        private static Map<String, Object> expired() {
            // The same message and code that FapWeb.user uses for an unknown token.
            return m("success", false, "msg", "登录已失效，请重新登录", "errorCode", String.valueOf(LOGIN_EXPIRED), "data", null);
        }

        private static List<Object> list(Object... items) {
            // Returns an ArrayList so that callers can add to it.
            List<Object> l = new ArrayList<>();
            for (Object o : items) l.add(o);
            return l;
        }

        private static String percent(String rate) {
            // Funds have a null rate and get an empty text instead of "null%".
            if (rate == null) return "";
            return rate + "%";
        }
    }
}
