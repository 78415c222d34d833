// Stand-in for the pay SDK's cashier server ("/fmp-web", paysdk/net/http: AbsRequest + the *Processor classes), and
// the fap-web order lookup the scan starts with (AppOrderInfoRequest). A request's body (POST) or query (GET) is
// Base64 of the request entity's JSON; the header "baseParams" is Base64 JSON of the device and the session
// ("sessionId": the app's login). The answer is Base64 of {success, errorCode, msg, data}.
// Every request but the card BIN check carries "sign" = MD5 over its signed fields (SignUtils: sorted, empty values
// left out, "&key=" + SIGN_KEY), checked here field for field as each processor signs them.
// Orders: a merchant's order (createOrder) is read by the scan (AppOrderInfoRequest), submitted for a pay order
// (/app/order/submit), paid with the 牛宝 balance, a bound card, a new card, the wallet or a down payment after an SMS
// code (/app/pay/sendMsg, /pay/confirm), and read back (/app/pay/queryPayStatus). WeChat, Alipay and UnionPay orders
// are created and stay unpaid. Wallets are opened per user (/pay/wallet/*). Codes are random and logged.
package standin;

import static standin.FapWeb.img;
import static standin.StandIn.GSON;
import static standin.StandIn.m;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Cashier {
    /** The app's AppConfig.SIGN_KEY / signKey. */
    public static final String SIGN_KEY = "fmp-web-sign-key";
    public static final int OK = 0, NOT_LOGGED_IN = 1830001, SIGN_ERROR = 1830002, FAIL = 1840001,
            SMS_CODE_ERROR = 1840010, REORDER = 1840017, OVER_SINGLE_LIMIT = 1840018, OVER_DAY_LIMIT = 1840019;
    /** Limits of the card / wallet / balance payments, in fen: per payment and per user and day. */
    public static final long SINGLE_LIMIT_FEN = 5000000, DAY_LIMIT_FEN = 20000000;
    /** Smallest part of a split payment, in fen. */
    public static final long SPLIT_MIN_FEN = 100;
    /** Down payment: share of the order paid now, in percent; the rest is the user's credit (up to CREDIT_FEN). */
    public static final int DOWN_PERCENT = 30;
    public static final long CREDIT_FEN = 5000000;
    /** Pay methods (SdkOrderPayType values, sent as methodCode and payMethod) and their channels. */
    static final int TUNIUBAO = 1, ALI = 2, WEIXIN = 3, UNION = 4, BANK = 5, WALLET = 10, OTHER = 95, SHOU_FU = 93;
    static final Map<Integer, Integer> CHANNEL = new HashMap<>();
    static {
        int[][] c = {{TUNIUBAO, 1}, {BANK, 2}, {WALLET, 3}, {ALI, 4}, {WEIXIN, 5}, {UNION, 6}, {SHOU_FU, 7}, {OTHER, 0}};
        for (int[] p : c) CHANNEL.put(p[0], p[1]);
    }
    /** Credit card number prefixes per bank code (debit cards use Wallet.BANKS' prefixes). */
    static final String[][] CREDIT_BINS = {{"102", "625330"}, {"105", "436742"}, {"308", "622575"}};
    /** Down payment terms (months). */
    static final int[] TERMS = {3, 6, 12};
    static final String P = "/fmp-web";
    private static final long DAY = 24L * 3600 * 1000;

    /** A merchant's order, as the scan finds it. */
    public static final class Order {
        public String bizOrderId, desc, uid;
        public int bizId, payOrderId;
        public long amountFen, remainFen;
        public final List<Payment> payments = new ArrayList<>();
        /** Offered with the promotion banks (cashierType 2) instead of the pay type list. */
        public boolean promotion;
        /** The down payment's openStatus for this order: 1 opened, 2 not yet opened (the cashier offers to open it). */
        public int creditStatus = 1;

        public boolean paid() {
            return remainFen == 0;
        }
    }

    /** One payment of an order (a part of it for a split payment). */
    public static final class Payment {
        public int finalOrderId, orderType, payMethod;
        public long amountFen, creditFen, time;
        public boolean paid;
        public Wallet.Card card;
        public Order order;
    }

    /** A user's wallet account: opened with a real-named card. */
    public static final class WalletAccount {
        public boolean open;
        public final List<Wallet.Card> cards = new ArrayList<>();
        /** The opening waiting for its SMS code. */
        Wallet.Card pending;
        String pendingName, pendingIdNo, pendingCode;
    }

    static final class Sms {
        String token, channelSmsId, code, uid;
        int orderId;
        Wallet.Card card;
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Api {
        Object call(JsonObject q, Wallet.User u) throws Exception;
    }

    final StandIn s;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, String[]> signed = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>(); // bizOrderId -> order
    private final Map<String, Sms> sms = new HashMap<>(); // token -> code sent
    private final Map<String, WalletAccount> wallets = new HashMap<>(); // uid -> wallet
    private int seq = 50000;

    Cashier(StandIn standIn, HttpServer... servers) {
        s = standIn;
        for (HttpServer server : servers) server.createContext(P + "/", handler());
        appOrderInfo();

        // C1: the order's pay order and its pay types
        api("/app/order/submit", (q, u) -> {
            Order o = order(str(q, "bizOrderId"));
            if (o.uid != null && !o.uid.equals(u.uid)) throw new Fail(FAIL, "订单不属于当前用户");
            if (o.paid()) throw new Fail(REORDER, "订单已支付，请重新下单");
            if (amount(plain(str(q, "encodeTotalAmount"))) != o.amountFen) throw new Fail(REORDER, "订单金额已变化，请重新下单");
            o.uid = u.uid;
            if (o.payOrderId == 0) o.payOrderId = ++seq;
            return payTypes(o, u);
        }, "bizOrderId", "bizId*", "encodeTotalAmount", "desc", "userId");

        // C2: SMS code of a payment (balance, down payment, bound card, new card)
        api("/app/pay/sendMsg", (q, u) -> {
            Order o = payOrder(q, u);
            long fen = amount(plain(str(q, "encodeAmount")));
            // a down payment's code is asked for with its amount; its term comes with the confirm
            if (credit(o) == null || !isDownPayment(o, fen)) checkAmount(o, fen, intOf(q, "orderType", 1));
            Sms m = new Sms();
            m.uid = u.uid;
            m.orderId = o.payOrderId;
            String target = str(q, "targetBank");
            String mobile = u.mobile;
            if (!q.has("encodeCardNo") && !"0".equals(target) && !target.isEmpty()) {
                m.card = card(u, target);
                mobile = m.card.mobile;
            } else if (q.has("encodeCardNo")) {
                m.card = newCard(u, plain(str(q, "encodeCardNo")), str(q, "bankCode"), plain(str(q, "encodePhoneNum")),
                        str(q, "accName"), plain(str(q, "encodeIdCode")));
                mobile = m.card.mobile;
            }
            m.token = "ST" + (++seq);
            m.channelSmsId = "CS" + seq;
            m.code = s.issueCode(mobile, u.loginName, "收银台支付");
            sms.put(m.token, m);
            return m("token", m.token, "channelSmsId", m.channelSmsId, "phone", mask(mobile));
        }, "encodeCardNo*", "encodePhoneNum*", "accName*", "encodeIdCode*", "encodeCreditValidity*",
                "encodeCreditCVV*", "cardSource*", "orderId*", "userId*", "orderType*", "payChannel*", "payMethod*",
                "encodeAmount", "targetBank", "activityFlag*", "idType*");

        // C3: pay (after the SMS code), or create a WeChat / Alipay / UnionPay order
        api("/pay/confirm", this::confirm, "orderId*", "userId", "payChannel*", "payMethod*", "encodeTotalAmount",
                "orderType*", "downPaymentFlag*", "smsCode", "smsToken", "channelSmsId", "targetBankId", "cardSource*",
                "creditValidity", "creditCVV", "accName", "mobileNo", "idCode", "cardNo", "bankCode", "cardType",
                "bizType", "term", "activityFlag*", "idType*");

        // C4: the status of a payment
        api("/app/pay/queryPayStatus", (q, u) -> {
            Payment p = payment(intOf(q, "orderId", -1), u);
            Order o = p.order;
            if (!o.bizOrderId.equals(str(q, "bizOrderId"))) throw new Fail(FAIL, "订单不存在");
            return m("payStatus", p.paid ? "1" : "0", "orderAmount", Wallet.yuan(o.amountFen),
                    "remainAmount", Wallet.yuan(o.remainFen), "orderPayedAmount", Wallet.yuan(o.amountFen - o.remainFen),
                    "payAmount", Wallet.yuan(p.amountFen), "discountAmount", "0.00", "showBonus", false,
                    "bonusLinkUrl", null, "bonusPicUrl", null);
        }, "orderId*", "userId", "orderType*", "bizOrderId", "bizId*");

        // C5: the promotion banners of the pay result page
        api("/app/pay/queryAdBannerList", (q, u) -> {
            List<Object> ads = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                ads.add(m("imageUrl", img("cashier_ad" + i), "contentUrl", "http://m.finance.example/msite/cashier/ad" + i));
            }
            return m("ads", ads, "hasMoreAds", true, "moreAdsUrl", "http://m.finance.example/msite/cashier/ads");
        }, "productType*", "uid");

        // C6: the wallet's cards for this payment
        api("/app/order/bank/bindElec", (q, u) -> {
            Order o = payOrder(q, u);
            WalletAccount w = wallet(u);
            List<Object> realNamed = new ArrayList<>(), walletCards = new ArrayList<>();
            if (!w.open && u.realName != null) {
                for (Wallet.Card c : u.cards) {
                    // accountType 2: the card opens the wallet (WalletActivity), prefilled from its realNameInfo
                    Map<String, Object> card = walletCard(c, u, o);
                    card.put("accountType", 2);
                    realNamed.add(card);
                }
            }
            for (Wallet.Card c : w.cards) walletCards.add(walletCard(c, u, o));
            return m("accStatus", w.open ? 1 : 0, "userRealNamedCardList", realNamed,
                    "userWalletAvailCardList", walletCards, "userNormalAvailCardList", new ArrayList<>(),
                    "payWay", m("payChannel", CHANNEL.get(WALLET), "payMethod", WALLET, "valid", 1), "isActivity", false);
        }, "orderId*", "userId", "payMethod*", "payChannel*", "encodePayAmount");

        // C7: the banks a card can be added from
        api("/app/order/bank/list", (q, u) -> {
            int method = intOf(q, "payMethod", BANK);
            int channel = intOf(q, "payChannel", CHANNEL.get(BANK));
            List<Object> debit = new ArrayList<>(), credit = new ArrayList<>();
            for (String[] b : Wallet.BANKS) {
                debit.add(bank(b[0], b[1], b[2], method, channel));
                if (creditBin(b[0]) != null) credit.add(bank(b[0], b[1], creditBin(b[0]), method, channel));
            }
            return m("debitBanks", debit, "creditBanks", credit, "idTypes", idTypes());
        }, "orderId*", "userId", "payMethod*", "reqSource*");

        // C8: a card number against the chosen bank and card type; not signed. The screens hand checkBank their
        // credit flag, so 1 is a credit card and 2 a debit card, as cardType is elsewhere in the cashier
        api("/app/order/bank/bankBin", (q, u) -> m("check",
                str(q, "bankCode").equals(bankOf(plain(str(q, "cardNo")), intOf(q, "cardType", 2) == 1))));

        // C9, C10: the wallet's agreements, the user's real name
        api("/pay/wallet/protocol", (q, u) -> m("protocolList", Arrays.asList(
                m("protocolName", "《钱包服务协议》", "protocolUrl", "http://m.finance.example/msite/protocol/wallet"),
                m("protocolName", "《快捷支付服务协议》", "protocolUrl", "http://m.finance.example/msite/protocol/quickpay")),
                "protocolDesc", "《钱包服务协议》及《快捷支付服务协议》", "headerInfo", "开通钱包，安全快捷支付",
                "complianceInfo", "资金由银行存管", "openAccBonus", ""), "userId");
        api("/pay/auth/info", (q, u) -> m("accName", u.realName), "userId");

        // C11, C12: open the wallet with a card, confirmed by an SMS code
        api("/pay/wallet/sendAuthCode", (q, u) -> {
            WalletAccount w = wallet(u);
            if (w.open) throw new Fail(FAIL, "钱包已开通");
            String cardBinId = str(q, "cardBinId");
            Wallet.Card c = null;
            for (Wallet.Card k : u.cards) {
                if (k.id.equals(cardBinId)) c = k;
            }
            String name = str(q, "accName").isEmpty() ? u.realName : str(q, "accName");
            String idNo = plain(str(q, "idCode")).isEmpty() ? u.idNo : plain(str(q, "idCode"));
            if (c == null) {
                // the holder is checked against the real name when the wallet opens (1840019)
                c = newCard(u, plain(str(q, "cardNo")), cardBinId, plain(str(q, "mobileNo")), null, null);
            }
            if (name == null || name.isEmpty() || idNo == null || idNo.isEmpty()) throw new Fail(FAIL, "请填写持卡人信息");
            w.pending = c;
            w.pendingName = name;
            w.pendingIdNo = idNo;
            w.pendingCode = s.issueCode(c.mobile, u.loginName, "开通钱包");
            return m("status", 1);
        }, "userId", "cardBinId", "cardNo", "mobileNo", "idCode", "accName", "smsType*");
        api("/pay/wallet/openWalletAcc", (q, u) -> {
            WalletAccount w = wallet(u);
            if (w.pending == null) throw new Fail(FAIL, "请先获取验证码");
            if (!w.pendingCode.equals(str(q, "smsCode"))) throw new Fail(SMS_CODE_ERROR, "验证码错误");
            if ((u.realName != null && !u.realName.equals(w.pendingName)) || (u.idNo != null && !u.idNo.equals(w.pendingIdNo))) {
                throw new Fail(OVER_DAY_LIMIT, "开户失败：持卡人与实名信息不一致");
            }
            u.realName = w.pendingName;
            u.idNo = w.pendingIdNo;
            if (!u.cards.contains(w.pending)) {
                w.pending.holder = w.pendingName;
                bind(u, w.pending);
            }
            w.cards.add(w.pending);
            w.open = true;
            w.pending = null;
            return m("status", true);
        }, "userId", "cardNo", "mobileNo", "idCode", "accName", "smsCode", "certType");
    }

    // ------------------------------------------------------------------------------------------- orders

    /** A merchant's order of amountYuan (its QR code carries the returned order id); bizId is the business line. */
    public synchronized String createOrder(int bizId, String amountYuan, String desc) {
        synchronized (s.wallet) {
            Order o = new Order();
            o.bizOrderId = "B" + (++seq);
            o.bizId = bizId;
            o.desc = desc;
            o.amountFen = o.remainFen = Wallet.money(amountYuan);
            orders.put(o.bizOrderId, o);
            return o.bizOrderId;
        }
    }

    public WalletAccount walletOf(Wallet.User u) {
        synchronized (s.wallet) {
            return wallet(u);
        }
    }

    /**
     * AppOrderInfoRequest (fap-web, finance/net/http/request): the order of a scanned QR code for the token's user.
     * C3 owns this endpoint (TNPaySdkStartActivity's order lookup).
     */
    private void appOrderInfo() {
        s.wallet.routes.put("/fap-web/AppOrderInfoRequest", r -> {
            Map<String, Object> answer;
            try {
                JsonObject q = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(r.body.trim()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                Wallet.User u = s.wallet.users.get(String.valueOf(s.wallet.sessions.get(str(q, "token"))));
                if (u == null) throw new Fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
                Order o = order(str(q, "orderId"));
                if (o.uid != null && !o.uid.equals(u.uid)) throw new Fail(FAIL, "订单不属于当前用户");
                if (o.paid()) throw new Fail(FAIL, "订单已支付");
                o.uid = u.uid;
                answer = m("success", true, "msg", "", "errorCode", "0", "data", m("bizId", o.bizId, "desc", o.desc,
                        "remainAmount", Wallet.yuan(o.remainFen), "userId", u.uid));
            } catch (Fail f) {
                answer = m("success", false, "msg", f.getMessage(), "errorCode", String.valueOf(f.code), "data", null);
            }
            return Base64.getEncoder().encodeToString(GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    private Object confirm(JsonObject q, Wallet.User u) {
        Order o = payOrder(q, u);
        int method = intOf(q, "payMethod", -1);
        int orderType = intOf(q, "orderType", 1);
        long fen = amount(plain(str(q, "encodeTotalAmount")));
        boolean down = intOf(q, "downPaymentFlag", 0) == 1;
        Payment p = new Payment();
        p.order = o;
        p.orderType = orderType;
        p.payMethod = method;
        p.amountFen = fen;
        if (method == ALI || method == WEIXIN || method == UNION) {
            checkAmount(o, fen, orderType);
            p.finalOrderId = ++seq;
            o.payments.add(p);
            Map<String, Object> answer = m("finalOrderId", p.finalOrderId, "orderType", orderType);
            if (method == WEIXIN) {
                // The sign here is an MD5 of the prepayid and SIGN_KEY alone. WeChat Pay computes
                // an app payment's sign over all of appid, noncestr, package, partnerid, prepayid
                // and timestamp, sorted, with the merchant's own key.
                answer.put("request", m("appid", "wxstandin0000001", "partnerid", "1900000109", "prepayid",
                        "wx" + p.finalOrderId, "noncestr", Long.toString(seq * 7919L, 36), "timestamp",
                        String.valueOf(System.currentTimeMillis() / 1000), "packagevalue", "Sign=WXPay",
                        "sign", Wallet.md5("prepayid=wx" + p.finalOrderId + "&key=" + SIGN_KEY)));
            }
            return answer;
        }
        if (method != TUNIUBAO && method != BANK && method != WALLET && method != SHOU_FU) {
            throw new Fail(FAIL, "不支持的支付方式");
        }
        Sms m = sms.get(str(q, "smsToken"));
        if (m == null || !m.uid.equals(u.uid) || m.orderId != o.payOrderId) throw new Fail(FAIL, "请先获取验证码");
        if (!m.code.equals(str(q, "smsCode"))) throw new Fail(SMS_CODE_ERROR, "验证码错误，请重新输入");
        if (down) {
            int term = intOf(q, "term", -1);
            if (downPayment(o, term) != fen) throw new Fail(REORDER, "首付金额已变化，请重新下单");
            p.creditFen = o.remainFen - fen;
        } else {
            checkAmount(o, fen, orderType);
        }
        if (fen > SINGLE_LIMIT_FEN) throw new Fail(OVER_SINGLE_LIMIT, "超过单笔支付限额" + Wallet.yuan(SINGLE_LIMIT_FEN) + "元");
        if (today(u) + fen > DAY_LIMIT_FEN) throw new Fail(OVER_DAY_LIMIT, "超过单日支付限额" + Wallet.yuan(DAY_LIMIT_FEN) + "元");
        String target = str(q, "targetBankId");
        if (m.card != null) {
            p.card = m.card;
        } else if (!target.isEmpty() && !"0".equals(target)) {
            p.card = card(u, target);
        }
        if (method == WALLET && (p.card == null || !wallet(u).open && !wallet(u).cards.contains(p.card))) {
            throw new Fail(FAIL, "请先开通钱包");
        }
        if (p.card == null) {
            if (u.balanceFen < fen) throw new Fail(FAIL, "余额不足");
            u.balanceFen -= fen;
        } else if (!u.cards.contains(p.card)) {
            bind(u, p.card);
        }
        sms.remove(m.token);
        p.finalOrderId = ++seq;
        p.paid = true;
        p.time = System.currentTimeMillis();
        o.remainFen -= fen + p.creditFen;
        o.payments.add(p);
        Wallet.Trade t = new Wallet.Trade();
        t.id = "T" + p.finalOrderId;
        t.type = Wallet.PAYMENT;
        t.status = Wallet.DONE;
        t.amountFen = fen;
        t.out = true;
        t.memo = o.desc;
        t.card = p.card;
        t.time = System.currentTimeMillis();
        t.buyerId = u.uid;
        t.buyerName = u.loginName;
        t.sellerName = "收银台订单" + o.bizOrderId;
        u.trades.add(t);
        return m("finalOrderId", p.finalOrderId, "orderType", orderType);
    }

    /** The pay types of an order for this user (OrderPayTypeRes). */
    private Map<String, Object> payTypes(Order o, Wallet.User u) {
        List<Object> ways = new ArrayList<>();
        boolean enough = u.balanceFen >= o.remainFen;
        ways.add(payType(TUNIUBAO, "牛宝余额", "可用余额" + Wallet.yuan(u.balanceFen) + "元", enough,
                enough ? null : "余额不足", m("availableBalance", Wallet.yuan(u.balanceFen), "totalBalance",
                        Wallet.yuan(u.balanceFen))));
        ways.add(payType(BANK, "银行卡支付", "支持储蓄卡、信用卡", true, null, null));
        ways.add(payType(WALLET, "钱包支付", wallet(u).open ? "钱包已开通" : "开通钱包，支付更快捷", true, null, null));
        Map<String, Object> more = payType(OTHER, "更多支付方式", null, true, null, null);
        more.put("nodeType", 2);
        more.put("otherWayList", Arrays.asList(payType(WEIXIN, "微信支付", null, true, null, null),
                payType(ALI, "支付宝支付", null, true, null, null), payType(UNION, "银联支付", null, true, null, null)));
        ways.add(more);
        List<Object> cards = new ArrayList<>();
        int rank = 0;
        for (Wallet.Card c : u.cards) {
            if (!c.quick) continue;
            cards.add(m("payChannel", CHANNEL.get(BANK), "payMethod", BANK, "cardSource", 1, "cardType",
                    "2".equals(c.cardType) ? 1 : 2, "cardNoPostFix", tail(c.cardNo), "mobileNo", mask(c.mobile),
                    "accName", c.holder, "bankCode", c.bankId, "bankName", c.bankName, "rank", ++rank, "valid", true,
                    "defaultCard", rank == 1, "lastUsedCard", false, "cardBinId", c.id, "appBankImg", img("bank" + c.bankId),
                    "singlePayAmountStr", Wallet.yuan(SINGLE_LIMIT_FEN), "singleDayAmountStr", Wallet.yuan(DAY_LIMIT_FEN),
                    "isActivity", false));
        }
        boolean split = o.remainFen >= 2 * SPLIT_MIN_FEN;
        Map<String, Object> res = m("orderId", o.payOrderId, "remainAmount", new BigDecimal(Wallet.yuan(o.remainFen)),
                "isSplitOrder", split, "splitMinSingleAmount", new BigDecimal(Wallet.yuan(SPLIT_MIN_FEN)),
                "paySplitDesc", "分单支付最低" + Wallet.yuan(SPLIT_MIN_FEN) + "元", "payLoanDesc", "首付" + DOWN_PERCENT + "%，余款分期",
                "cashierType", o.promotion ? 2 : 1, "payWayList", ways, "userAvailableCardList", cards, "creditInfo", credit(o));
        if (o.promotion) {
            // the promotion banks: the user's quick cards, and a new card added for the offer
            List<Object> pmf = new ArrayList<>();
            for (Wallet.Card c : u.cards) {
                if (!c.quick) continue;
                pmf.add(m("payChannel", CHANNEL.get(BANK), "payMethod", BANK, "cardSource", 1, "cardType",
                        "2".equals(c.cardType) ? 1 : 2, "cardNoPostFix", tail(c.cardNo), "bankCode", c.bankId,
                        "bankName", c.bankName, "rank", pmf.size() + 1, "valid", true, "cardBinId", c.id,
                        "appBankImg", img("bank" + c.bankId), "singlePayAmountStr", Wallet.yuan(SINGLE_LIMIT_FEN),
                        "singleDayAmountStr", Wallet.yuan(DAY_LIMIT_FEN), "isActivity", true, "pmfCardType", 1));
            }
            res.put("pmfCardList", pmf);
            res.put("pmfAddCard", m("enableAdd", true, "payChannel", CHANNEL.get(BANK), "payMethod", BANK));
        }
        return res;
    }

    private Map<String, Object> payType(int method, String name, String desc, boolean valid, String notValid,
            Map<String, Object> extra) {
        Map<String, Object> t = m("payChannel", CHANNEL.get(method), "payMethod", method, "methodCode", method,
                "methodName", name, "methodDesc", desc, "valid", valid, "notValidDesc", notValid, "rank", method,
                "nodeType", 1, "useBank", method == BANK, "isActivity", false);
        if (extra != null) t.putAll(extra);
        return t;
    }

    /** The down payment offer (OrderInstalmentRes): only for orders within the user's credit. */
    private Map<String, Object> credit(Order o) {
        if (o.remainFen - downPayment(o, TERMS[0]) > CREDIT_FEN) return null;
        List<Object> plans = new ArrayList<>();
        for (int term : TERMS) {
            long monthly = (o.remainFen - downPayment(o, term) + term - 1) / term;
            plans.add(m("term", term, "termStr", term + "期", "needDownpayment", new BigDecimal(Wallet.yuan(downPayment(o, term))),
                    "termDesc", "首付" + Wallet.yuan(downPayment(o, term)) + "元，分" + term + "期",
                    "periodDesc", "每期" + Wallet.yuan(monthly) + "元", "rateDesc", "0手续费", "discount", ""));
        }
        return m("supportInstalment", true, "openStatus", o.creditStatus, "currTerm", TERMS[0], "payMethod", SHOU_FU,
                "payChannel", CHANNEL.get(SHOU_FU), "plans", plans, "currBizType", "SF", "creditName", "先用后付",
                "avaiQuotaDesc", "可用额度" + Wallet.yuan(CREDIT_FEN) + "元", "iconUrl", img("shoufu"),
                "currNeedDownpayment", new BigDecimal(Wallet.yuan(downPayment(o, TERMS[0]))),
                "currTermDesc", "首付" + Wallet.yuan(downPayment(o, TERMS[0])) + "元，分" + TERMS[0] + "期",
                "currPeriodDesc", "余款分" + TERMS[0] + "期", "paidDesc", "", "linkUrl",
                "http://m.finance.example/msite/protocol/shoufu", "buttonDesc", "",
                "buttonContent", o.creditStatus == 1 ? "" : "开通首付", "activityFlag", 1);
    }

    /** The down payment of a term: DOWN_PERCENT of the rest, rounded up to the fen; -1 for no such term. */
    private static long downPayment(Order o, int term) {
        for (int t : TERMS) {
            if (t == term) return (o.remainFen * DOWN_PERCENT + 99) / 100;
        }
        return -1;
    }

    /** Whether fen is the down payment of one of the order's terms. */
    private static boolean isDownPayment(Order o, long fen) {
        for (int t : TERMS) {
            if (downPayment(o, t) == fen) return true;
        }
        return false;
    }

    private static void checkAmount(Order o, long fen, int orderType) {
        if (o.paid()) throw new Fail(REORDER, "订单已支付，请重新下单");
        if (fen > o.remainFen) throw new Fail(REORDER, "支付金额超过订单剩余金额，请重新下单");
        if (orderType != 2 && fen != o.remainFen) throw new Fail(REORDER, "支付金额与订单不符，请重新下单");
        if (orderType == 2 && fen < SPLIT_MIN_FEN) throw new Fail(FAIL, "单笔金额不能低于" + Wallet.yuan(SPLIT_MIN_FEN) + "元");
    }

    /** What this user has paid today through the cashier, in fen. */
    private long today(Wallet.User u) {
        long day = System.currentTimeMillis() / DAY, sum = 0;
        for (Order o : orders.values()) {
            for (Payment p : o.payments) {
                if (p.paid && u.uid.equals(o.uid) && p.time / DAY == day) sum += p.amountFen;
            }
        }
        return sum;
    }

    private Order order(String bizOrderId) {
        Order o = orders.get(bizOrderId);
        if (o == null) throw new Fail(FAIL, "订单不存在");
        return o;
    }

    /** The order of the request's pay order id (orderId), which must be this user's. */
    private Order payOrder(JsonObject q, Wallet.User u) {
        int id = intOf(q, "orderId", -1);
        for (Order o : orders.values()) {
            if (o.payOrderId == id && u.uid.equals(o.uid)) return o;
        }
        throw new Fail(FAIL, "订单不存在");
    }

    private Payment payment(int finalOrderId, Wallet.User u) {
        for (Order o : orders.values()) {
            for (Payment p : o.payments) {
                if (p.finalOrderId == finalOrderId && u.uid.equals(o.uid)) return p;
            }
        }
        throw new Fail(FAIL, "支付订单不存在");
    }

    private WalletAccount wallet(Wallet.User u) {
        WalletAccount w = wallets.get(u.uid);
        if (w == null) wallets.put(u.uid, w = new WalletAccount());
        return w;
    }

    private static Wallet.Card card(Wallet.User u, String id) {
        for (Wallet.Card c : u.cards) {
            if (c.id.equals(id)) return c;
        }
        throw new Fail(FAIL, "银行卡不存在");
    }

    /** A card not yet bound: its number must be of a known bank (and of the bank named, if one is). */
    private Wallet.Card newCard(Wallet.User u, String cardNo, String bankCode, String mobile, String holder, String idNo) {
        cardNo = cardNo.replaceAll("\\s", "");
        for (Wallet.Card k : u.cards) {
            if (k.cardNo.equals(cardNo)) return k;
        }
        String debit = bankOf(cardNo, false), credit = bankOf(cardNo, true);
        String bank = debit != null ? debit : credit;
        if (bank == null || (!bankCode.isEmpty() && !bankCode.equals(bank))) throw new Fail(FAIL, "卡号与银行不符");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(FAIL, "请填写银行预留手机号");
        if (u.realName != null && holder != null && !holder.isEmpty() && !u.realName.equals(holder)) {
            throw new Fail(FAIL, "持卡人与实名信息不一致");
        }
        if (u.idNo != null && idNo != null && !idNo.isEmpty() && !u.idNo.equals(idNo)) throw new Fail(FAIL, "证件号与实名信息不一致");
        Wallet.Card c = new Wallet.Card();
        c.cardNo = cardNo;
        c.bankId = bank;
        for (String[] b : Wallet.BANKS) {
            if (b[0].equals(bank)) c.bankName = b[1];
        }
        c.cardType = debit != null ? "1" : "2";
        c.mobile = mobile;
        c.holder = holder == null || holder.isEmpty() ? u.realName : holder;
        return c;
    }

    private void bind(Wallet.User u, Wallet.Card c) {
        c.id = "C" + (++seq);
        u.cards.add(c);
    }

    /** The bank code of a debit (or credit) card number of 16-19 digits, or null. */
    static String bankOf(String cardNo, boolean credit) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) return null;
        for (String[] b : credit ? CREDIT_BINS : Wallet.BANKS) {
            String prefix = credit ? b[1] : b[2];
            if (cardNo.startsWith(prefix)) return b[0];
        }
        return null;
    }

    private static String creditBin(String bankCode) {
        for (String[] b : CREDIT_BINS) {
            if (b[0].equals(bankCode)) return b[1];
        }
        return null;
    }

    /** A bank of the list; cardBin: the card number prefix of its cards of this type. */
    private Map<String, Object> bank(String code, String name, String cardBin, int method, int channel) {
        return m("bankName", name, "bankCode", code, "payChannel", channel, "payMethod", method, "smsAmtStyle", 1,
                "cardBin", cardBin, "bankIcon", img("bank" + code), "singlePayAmountStr", Wallet.yuan(SINGLE_LIMIT_FEN),
                "singleDayAmountStr", Wallet.yuan(DAY_LIMIT_FEN), "isActivity", false);
    }

    private static List<Object> idTypes() {
        return Arrays.asList(m("idType", "1", "certName", "身份证"), m("idType", "2", "certName", "护照"),
                m("idType", "5", "certName", "台湾居民来往大陆通行证"));
    }

    private Map<String, Object> walletCard(Wallet.Card c, Wallet.User u, Order o) {
        return m("bankName", c.bankName, "cardTailDesc", "尾号" + tail(c.cardNo), "bankCode", c.bankId, "smsAmtStyle", 1,
                "bankIcon", img("bank" + c.bankId), "payMethod", WALLET, "payChannel", CHANNEL.get(WALLET),
                "cardSource", 2, "cardType", "2".equals(c.cardType) ? 1 : 2, "cardBinId", c.id,
                "payAmount", Wallet.yuan(o.remainFen), "bankDesc", c.bankName + "(尾号" + tail(c.cardNo) + ")",
                "singlePayAmount", Wallet.yuan(SINGLE_LIMIT_FEN), "singleDayAmount", Wallet.yuan(DAY_LIMIT_FEN),
                "isActivity", false, "realNameInfo", m("realName", u.realName, "certNo", maskId(u.idNo),
                        "phoneNo", mask(c.mobile), "bankName", c.bankName, "bankNo", c.cardNo.substring(0, 6) + "******" + tail(c.cardNo),
                        "cardBinId", c.id));
    }

    // ------------------------------------------------------------------------------------------- transport

    private void api(String path, Api api, String... signedFields) {
        apis.put(path, api);
        signed.put(path, signedFields.length == 0 ? null : signedFields);
    }

    /** The sign as the app's SignUtils makes it; fields: "name" as sent (absent = left out), "name*" absent = "null". */
    static String sign(JsonObject q, String[] fields) {
        Map<String, String> values = new TreeMap<>();
        for (String f : fields) {
            boolean valueOf = f.endsWith("*");
            String name = valueOf ? f.substring(0, f.length() - 1) : f;
            JsonElement e = q.get(name);
            values.put(name, e == null || e.isJsonNull() ? (valueOf ? "null" : null) : e.getAsString());
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> v : values.entrySet()) {
            if (v.getValue() != null && !v.getValue().isEmpty()) text.append(v.getKey()).append('=').append(v.getValue()).append('&');
        }
        return Wallet.md5(text.append("key=").append(SIGN_KEY).toString());
    }

    private Map<String, Object> answer(String path, JsonObject q, JsonObject base) throws Exception {
        Api api = apis.get(path);
        if (api == null) return m("success", false, "errorCode", FAIL, "msg", "no such path", "data", null);
        try {
            String sid = base.has("sessionId") && !base.get("sessionId").isJsonNull() ? base.get("sessionId").getAsString() : "";
            String uid = s.wallet.sessions.containsKey(sid) ? s.wallet.sessions.get(sid) : s.wallet.portal.get(sid);
            Wallet.User u = uid == null ? null : s.wallet.users.get(uid);
            String userId = q.has("userId") ? str(q, "userId") : q.has("uid") ? str(q, "uid") : null;
            if (u == null || (userId != null && !userId.equals(u.uid))) throw new Fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
            String[] fields = signed.get(path);
            if (fields != null) {
                String[] all = fields;
                if (path.equals("/app/order/bank/list") && q.has("payChannel")) {
                    all = Arrays.copyOf(fields, fields.length + 2);
                    all[fields.length] = "payChannel*";
                    all[fields.length + 1] = "encodePayAmount";
                }
                if (!sign(q, all).equals(str(q, "sign"))) throw new Fail(SIGN_ERROR, "签名错误");
            }
            return m("success", true, "errorCode", OK, "msg", "", "data", api.call(q, u));
        } catch (Fail f) {
            return m("success", false, "errorCode", f.code, "msg", f.getMessage(), "data", null);
        } catch (Wallet.Fail f) {
            return m("success", false, "errorCode", FAIL, "msg", f.getMessage(), "data", null);
        }
    }

    private HttpHandler handler() {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/").substring(P.length());
                String body = readAll(ex.getRequestBody());
                String query = ex.getRequestURI().getRawQuery();
                int status = 200;
                String out;
                try {
                    String sent = "GET".equals(ex.getRequestMethod()) ? query : body;
                    JsonObject q = sent == null || sent.isEmpty() ? new JsonObject() : json(sent);
                    String header = ex.getRequestHeaders().getFirst("baseParams");
                    JsonObject base = header == null ? new JsonObject() : json(header);
                    synchronized (s.wallet) {
                        out = GSON.toJson(answer(path, q, base));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    out = GSON.toJson(m("success", false, "errorCode", FAIL, "msg", String.valueOf(e), "data", null));
                }
                String line = (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https " : "http ") + ex.getRequestMethod() + " "
                        + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI() + " -> " + status
                        + (body.isEmpty() ? "" : " body=" + body) + " answer=" + out;
                s.requests.add(line);
                System.out.println("STANDIN " + line);
                byte[] bytes = Base64.getEncoder().encode(out.getBytes(StandardCharsets.UTF_8));
                ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
                ex.sendResponseHeaders(status, bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
            }
        };
    }

    /** Base64 JSON as the app sends it (raw in a query, so '+' is kept). */
    private static JsonObject json(String base64) throws IOException {
        String text = URLDecoder.decode(base64.replace("+", "%2B"), "UTF-8").replaceAll("\\s", "");
        return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A field the app encrypts (CommonUtils.encrypt: RSA under the stand-in's key), in plain text; "" if absent. */
    private String plain(String sent) {
        if (sent == null || sent.isEmpty()) return "";
        String p = s.decrypt(sent);
        return p != null ? p : sent;
    }

    /** Yuan text -> fen; not an amount above zero fails. */
    private static long amount(String yuan) {
        try {
            long fen = new BigDecimal(yuan.trim()).setScale(2, RoundingMode.UNNECESSARY).movePointRight(2).longValueExact();
            if (fen > 0) return fen;
        } catch (RuntimeException e) {
            // falls through
        }
        throw new Fail(FAIL, "金额不正确");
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

    private static String tail(String cardNo) {
        return cardNo == null || cardNo.length() <= 4 ? cardNo : cardNo.substring(cardNo.length() - 4);
    }

    private static String mask(String mobile) {
        return mobile == null || mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static String maskId(String idNo) {
        return idNo == null || idNo.length() < 8 ? idNo : idNo.substring(0, 4) + "**********" + idNo.substring(idNo.length() - 4);
    }
}
