// Stand-in for the app's wallet server ("/mwallet": the wallet SDK's endpoints and the app's wallet login) and the
// portal login ("/iapi", "/api/user/passport"): users, sessions, tickets, cards, orders and trades in memory, and the
// endpoints that read and change them. Every answer comes from this state.
package standin;

import static standin.StandIn.GSON;
import static standin.StandIn.RANDOM;
import static standin.StandIn.m;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Wallet {
    /** Banks that take cards (bankId = code, bankName, the card-number prefix of its cards). */
    static final String[][] BANKS = {{"102", "中国工商银行", "622202"}, {"103", "中国农业银行", "622848"},
            {"104", "中国银行", "621661"}, {"105", "中国建设银行", "621700"}, {"301", "交通银行", "622260"},
            {"308", "招商银行", "622588"}};
    static final String[][] PROVINCES = {{"11", "北京市"}, {"31", "上海市"}, {"32", "江苏省"}, {"44", "广东省"}};
    /** provId, cityId, cityName. */
    static final String[][] CITIES = {{"11", "1101", "北京市"}, {"31", "3101", "上海市"}, {"32", "3201", "南京市"},
            {"32", "3205", "苏州市"}, {"44", "4401", "广州市"}, {"44", "4403", "深圳市"}};
    /** Limits per payment / per day / per account (yuan), as the wallet reports them. */
    static final String PAY_LIMIT = "50000.00", TODAY_PAY_LIMIT = "200000.00", MAX_PAY_LIMIT = "1000000.00";
    /** Trade types (as Constants.RECHARGE / WITHDRAW / TRANSFER / PAYMENT) and the status of a done trade. */
    public static final String RECHARGE = "1", WITHDRAW = "2", TRANSFER = "3", PAYMENT = "4", DONE = "PAYSUCCESS";
    static final int NOT_LOGGED_IN = 1830001, ERROR = 1;

    public static final class User {
        public String uid, veltezoId, loginName, passwordMd5, mobile, nickName, realName, idNo, payPwdMd5, tradeTicket;
        public long balanceFen;
        public final List<Card> cards = new ArrayList<>();
        public final List<Trade> trades = new ArrayList<>();

        public String balance() {
            return yuan(balanceFen);
        }
    }

    public static final class Card {
        public String id, bankId, bankName, cardNo, cardType, mobile, holder, province, city, branchNo, branchName;
        /** A quick-pay card (recharge / pay by card); false for a withdraw-only card. */
        public boolean quick = true;
    }

    public static final class Trade {
        public String id, type, status, memo, buyerId, buyerName, sellerId, sellerName;
        public long amountFen, time;
        /** Money out of this user's wallet or card. */
        public boolean out;
        public Card card;
    }

    public static final class Order {
        public String id, payee, desc, payerUid;
        public long amountFen;
        public boolean paid;
    }

    static final class Voucher {
        String id, kind, uid, instid, note;
        long amount;
        boolean done;
    }

    static final class Ticket {
        String id, kind, uid, mobile, code, purpose, value, value2;
        Voucher voucher;
        Order order;
        Card card;
        boolean newCard;
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Api {
        Object call(StandIn.Req r) throws Exception;
    }

    final StandIn s;
    final Map<String, StandIn.Route> routes = new HashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>(); // token -> uid
    final Map<String, String> portal = new HashMap<>(); // portal session id -> uid ("" before login)
    final Map<String, Ticket> tickets = new HashMap<>();
    final Map<String, Voucher> vouchers = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    private int seq = 1000;

    Wallet(StandIn standIn) {
        s = standIn;
        String w = "/mwallet";
        // ---- app login and registration (finance LoginRequest, RegisterMain/CodeActivity, BindMobileActivity)
        api(w + "/login/loginTicket.htm", r -> m("encryptTicket", newId("ET")));
        api(w + "/login/login.htm", r -> {
            User u = find(r.arg("username"));
            if (u == null || !md5(nz(r.arg("password"))).equals(u.passwordMd5)) throw fail("用户名或密码错误");
            return userInfo(u, 0);
        });
        api(w + "/login/partnerLogin.htm", r -> {
            User u = users.get(nz(portal.get(nz(r.arg("veltezoSession")))));
            if (u == null || !(u == find(r.arg("username")))) throw new Fail(NOT_LOGGED_IN, "请先登录");
            return userInfo(u, 1);
        });
        api(w + "/login/loginout.htm", r -> {
            auth(r);
            sessions.remove(r.arg("token"));
            portal.remove(nz(r.arg("veltezoSession")));
            return m("status", 1);
        });
        api(w + "/register/apply.htm", r -> {
            String mobile = need(r, "mobile");
            if (find(mobile) != null) throw fail("该手机号已注册");
            Ticket t = ticket("register", null, mobile, "注册");
            t.value = need(r, "mobilePasswd");
            t.value2 = r.arg("nickname");
            return m("ticket", t.id, "mobile", mobile);
        });
        api(w + "/user/resendMessage.htm", r -> m("status", 1, "ticket", resend(r, null).id));
        api(w + "/register/confirm.htm", r -> userInfo(register(useTicket(r, "register", null)), 0));
        api(w + "/user/applySetMobile.htm", r -> {
            User u = auth(r);
            String mobile = need(r, "mobile");
            if (find(mobile) != null) throw fail("该手机号已被使用");
            return m("status", 1, "ticket", ticket("setMobile", u, mobile, "绑定手机").id);
        });
        api(w + "/user/confirmSetMobile.htm", r -> {
            User u = auth(r);
            u.mobile = useTicket(r, "setMobile", u).mobile;
            return m("status", 1, "token", r.arg("token"));
        });

        // ---- SDK gate (AuthTaskImpl) and pay password
        api(w + "/user/queryuserInfo.htm", r -> {
            User u = auth(r);
            u.tradeTicket = newId("ET");
            Map<String, Object> d = limits(u);
            d.putAll(m("uid", u.uid, "loginName", u.loginName, "mobile", u.mobile,
                    "payPwdStatus", u.payPwdMd5 != null ? "1" : "0", "hasPayPwd", u.payPwdMd5 != null,
                    "isRealName", u.realName != null, "certStatus", u.realName != null ? "1" : "0",
                    "realName", u.realName, "hasBankCard", !u.cards.isEmpty(), "encryptTicket", u.tradeTicket,
                    "requestTicket", m("ticket", u.tradeTicket, "uid", u.uid)));
            return d;
        });
        api(w + "/user/setPayPwd.htm", r -> {
            User u = auth(r);
            if (u.payPwdMd5 != null) throw fail("支付密码已设置");
            u.payPwdMd5 = payPwd(need(r, "paypwd"));
            return m("status", 1);
        });
        api(w + "/payPwd/apply.htm", r -> {
            User u = auth(r);
            Ticket t = ticket("payPwd", u, u.mobile, "重置支付密码");
            t.value = payPwd(need(r, "paypwd"));
            return m("status", 1, "ticket", t.id);
        });
        api(w + "/payPwd/confirm.htm", r -> {
            User u = auth(r);
            u.payPwdMd5 = useTicket(r, "payPwd", u).value;
            return m("status", 1);
        });
        api(w + "/payPwd/resendMsg.htm", r -> m("status", 1, "ticket", resend(r, auth(r)).id));
        api(w + "/veltezo/receiveorder.htm", r -> {
            User u = auth(r);
            checkPayPwd(u, r);
            return m("status", 1, "orderId", nz(r.arg("orderId")));
        });

        // ---- real-name authentication (bind a card, confirm with SMS)
        Api needRealName = r -> {
            User u = auth(r);
            return m("certStatus", u.realName != null ? "1" : "0", "isRealName", u.realName != null,
                    "realName", u.realName, "idCardNo", mask(u.idNo, 3, 4));
        };
        Api applyRealName = r -> {
            User u = auth(r);
            if (u.realName != null) throw fail("您已通过实名认证");
            Card c = newCard(u, r);
            Ticket t = ticket("realName", u, c.mobile, "实名认证");
            t.card = c;
            t.value = need(r, "realName");
            t.value2 = need(r, "idCardNo");
            return m("status", 1, "ticket", t.id, "followAction", 1, "certStatus", "0");
        };
        Api confirmRealName = r -> {
            User u = auth(r);
            Ticket t = useTicket(r, "realName", u);
            u.realName = t.value;
            u.idNo = t.value2;
            bind(u, t.card);
            return m("status", 1, "certStatus", "1", "ticket", t.id, "realName", u.realName);
        };
        api(w + "/my/needNameCertification.htm", needRealName);
        api(w + "/my/applyNameCertification.htm", applyRealName);
        api(w + "/my/applyRealName.htm", applyRealName);
        api(w + "/my/confirmRealName.htm", confirmRealName);
        api(w + "/my/verifyNameCertification.htm", confirmRealName);
        api(w + "/my/reSendRealName.htm", r -> applied(resend(r, auth(r)), 1));
        api(w + "/my/realNameBank.htm", r -> {
            auth(r);
            return m("bank", banks());
        });

        // ---- cards
        api(w + "/my/addFastBankAccount.htm", r -> {
            User u = auth(r);
            Card c = newCard(u, r);
            Ticket t = ticket("bindCard", u, c.mobile, "绑定快捷卡");
            t.card = c;
            t.value = r.arg("idCardNo");
            return applied(t, 1);
        });
        api(w + "/my/addFastBankAccountConfirm.htm", r -> {
            User u = auth(r);
            Ticket t = useTicket(r, "bindCard", u);
            bind(u, t.card);
            if (u.realName == null && t.card.holder != null && t.value != null) {
                u.realName = t.card.holder;
                u.idNo = t.value;
            }
            Map<String, Object> d = limits(u);
            d.putAll(m("status", 1, "bankcardId", t.card.id));
            return d;
        });
        api(w + "/my/resendMsg.htm", r -> applied(resend(r, auth(r)), 1));
        api(w + "/my/addBankAccount.htm", r -> {
            User u = auth(r);
            Card c = newCard(u, r);
            c.quick = false;
            c.mobile = u.mobile;
            c.province = after(r.arg("province"));
            c.city = after(r.arg("city"));
            c.branchNo = before(r.arg("branchCode"));
            c.branchName = after(r.arg("branchCode"));
            bind(u, c);
            return limits(u);
        });
        api(w + "/my/queryProv.htm", r -> {
            auth(r);
            List<Object> l = new ArrayList<>();
            for (String[] p : PROVINCES) l.add(m("provId", Integer.parseInt(p[0]), "provName", p[1]));
            return m("province", l, "bank", banks());
        });
        api(w + "/my/queryCity.htm", r -> {
            auth(r);
            List<Object> l = new ArrayList<>();
            for (String[] c : CITIES) {
                if (c[0].equals(r.arg("provId"))) l.add(m("cityId", Integer.parseInt(c[1]), "cityName", c[2]));
            }
            return m("city", l);
        });
        api(w + "/my/queryBranch.htm", r -> {
            auth(r);
            List<Object> l = new ArrayList<>();
            String bank = before(r.arg("bankCode")), bankName = bankName(bank);
            for (String[] c : CITIES) {
                if (c[1].equals(r.arg("cityId")) && bankName != null) {
                    l.add(m("no", bank + c[1] + "1", "sName", bankName + c[2] + "分行营业部"));
                    l.add(m("no", bank + c[1] + "2", "sName", bankName + c[2] + "城中支行"));
                }
            }
            return m("branch", l);
        });
        api(w + "/my/queryFastBank.htm", r -> {
            auth(r);
            List<Object> l = new ArrayList<>();
            for (String[] b : BANKS) l.add(m("bankName", b[1], "bankCode", b[0], "bankId", b[0]));
            return m("fastCardList", l);
        });
        api(w + "/my/queryTradeBank.htm", r -> m("tradeCardList", cards(auth(r), !WITHDRAW.equals(r.arg("tradeType")))));
        api(w + "/my/queryMyBank.htm", r -> m("tradeCardList", cards(auth(r), false)));
        api(w + "/my/deleteBankCard.htm", r -> {
            User u = auth(r);
            u.cards.remove(card(u, r.arg("bankcardid")));
            return m("tradeCardList", cards(u, false));
        });

        // ---- recharge from a card (voucher -> apply with pay password -> SMS confirm credits the wallet)
        api(w + "/my/vouRecharge.htm", r -> {
            User u = auth(r);
            long amount = money(r.arg("bankMoney"));
            if (isCard(r.arg("instid"))) card(u, r.arg("instid"));
            return m("status", 1, "voucherid", voucher("recharge", u, amount, r.arg("instid"), r.arg("note")).id);
        });
        api(w + "/my/applyRecharge.htm", r -> {
            User u = auth(r);
            Voucher v = voucher(u, r, "recharge");
            checkPayPwd(u, r);
            Card c = card(u, isCard(r.arg("instid")) ? r.arg("instid") : v.instid);
            Ticket t = ticket("recharge", u, c.mobile, "充值" + yuan(v.amount) + "元");
            t.voucher = v;
            t.card = c;
            return applied(t, 1);
        });
        api(w + "/my/applyRechargeWithBankCard.htm", r -> {
            User u = auth(r);
            Voucher v = voucher(u, r, "recharge");
            checkPayPwd(u, r);
            Card c = newCard(u, r);
            Ticket t = ticket("recharge", u, c.mobile, "充值" + yuan(v.amount) + "元");
            t.voucher = v;
            t.card = c;
            t.newCard = true;
            return applied(t, 1);
        });
        api(w + "/my/confirmRecharge.htm", r -> {
            User u = auth(r);
            Ticket t = useTicket(r, "recharge", u);
            if (t.voucher.done) throw fail("该交易已完成");
            if (t.newCard) bind(u, t.card);
            t.voucher.done = true;
            u.balanceFen += t.voucher.amount;
            trade(u, RECHARGE, t.voucher.amount, false, t.voucher.note, t.card, u.uid, u.loginName);
            return m("status", 1);
        });
        api(w + "/my/rechargeResendMessage.htm", r -> applied(resend(r, auth(r)), 1));

        // ---- withdraw to a card
        api(w + "/my/vouWithdraw.htm", r -> {
            User u = auth(r);
            long amount = money(r.arg("bankMoney"));
            card(u, r.arg("instid"));
            if (amount > u.balanceFen) throw fail("余额不足");
            return m("status", 1, "voucherid", voucher("withdraw", u, amount, r.arg("instid"), r.arg("note")).id);
        });
        api(w + "/my/applyWithdraw.htm", r -> {
            User u = auth(r);
            Voucher v = voucher(u, r, "withdraw");
            checkPayPwd(u, r);
            Card c = card(u, isCard(r.arg("instid")) ? r.arg("instid") : v.instid);
            if (v.amount > u.balanceFen) throw fail("余额不足");
            u.balanceFen -= v.amount;
            v.done = true;
            trade(u, WITHDRAW, v.amount, true, v.note, c, u.uid, u.loginName);
            return applied(null, 0);
        });

        // ---- transfer to another wallet user (instid = the payee's login name, mobile or uid)
        api(w + "/my/vouTransfer.htm", r -> {
            User u = auth(r);
            long amount = money(r.arg("bankMoney"));
            User to = find(r.arg("instid"));
            if (to == null) throw fail("收款账户不存在");
            if (to == u) throw fail("不能向自己转账");
            return m("status", 1, "voucherid", voucher("transfer", u, amount, to.uid, r.arg("note")).id);
        });
        api(w + "/my/applyTransfer.htm", r -> {
            User u = auth(r);
            Voucher v = voucher(u, r, "transfer");
            checkPayPwd(u, r);
            User to = users.get(v.instid);
            if (v.amount > u.balanceFen) throw fail("余额不足");
            u.balanceFen -= v.amount;
            to.balanceFen += v.amount;
            v.done = true;
            trade(u, TRANSFER, v.amount, true, v.note, null, to.uid, to.loginName);
            trade(to, TRANSFER, v.amount, false, v.note, null, u.uid, u.loginName);
            return applied(null, 0);
        });

        // ---- pay a merchant's order (voucher = order id): from the balance, or by card with SMS
        api(w + "/my/vouPay.htm", r -> {
            auth(r);
            Order o = order(r.arg("voucherid"));
            return m("status", 1, "voucherid", o.id, "payVoucherid", o.id, "payMoney", yuan(o.amountFen),
                    "payee", o.payee);
        });
        api(w + "/my/applyPay.htm", r -> {
            User u = auth(r);
            Order o = order(r.arg("voucherid"));
            checkPayPwd(u, r);
            if (!isCard(r.arg("instid"))) {
                if (o.amountFen > u.balanceFen) throw fail("余额不足");
                u.balanceFen -= o.amountFen;
                paid(o, u, null);
                return applied(null, 0);
            }
            Card c = card(u, r.arg("instid"));
            Ticket t = ticket("pay", u, c.mobile, "支付" + yuan(o.amountFen) + "元");
            t.card = c;
            t.order = o;
            return applied(t, 1);
        });
        api(w + "/my/applyPayWithBankCard.htm", r -> {
            User u = auth(r);
            Order o = order(r.arg("voucherid"));
            checkPayPwd(u, r);
            Card c = newCard(u, r);
            Ticket t = ticket("pay", u, c.mobile, "支付" + yuan(o.amountFen) + "元");
            t.card = c;
            t.order = o;
            t.newCard = true;
            return applied(t, 1);
        });
        api(w + "/my/confirmPay.htm", r -> {
            User u = auth(r);
            Ticket t = useTicket(r, "pay", u);
            if (t.order.paid) throw fail("订单已支付");
            if (t.newCard) bind(u, t.card);
            paid(t.order, u, t.card);
            return m("status", 1);
        });
        api(w + "/my/payResendMessage.htm", r -> applied(resend(r, auth(r)), 1));

        // ---- queries
        api(w + "/my/queryMemberDetail.htm", r -> {
            User u = auth(r);
            return m("nickName", u.nickName, "faceIMageUrl", "", "mobile", u.mobile, "mobileStar", mask(u.mobile, 3, 4),
                    "isRealName", u.realName != null, "realName", u.realName, "loginName", u.loginName,
                    "totalBalance", u.balance(), "walletBalance", u.balance());
        });
        api(w + "/my/queryMemberAccountDetail.htm", r -> {
            User u = auth(r);
            return m("totalBalance", u.balance(), "walletBalance", u.balance());
        });
        api(w + "/my/queryTradeList.htm", r -> {
            User u = auth(r);
            String type = nz(r.arg("queryType"));
            int page = Math.max(1, intArg(r, "currentPage", 1)), size = Math.max(1, intArg(r, "pageSize", 10));
            List<Object> all = new ArrayList<>();
            for (int i = u.trades.size() - 1; i >= 0; i--) {
                Trade t = u.trades.get(i);
                if (type.isEmpty() || type.equals("0") || type.equals(t.type)) all.add(tradeJson(t));
            }
            int from = Math.min(all.size(), (page - 1) * size);
            return m("list", all.subList(from, Math.min(all.size(), from + size)), "currentPage", page,
                    "pageSize", size, "count", all.size(), "totalPage", (all.size() + size - 1) / size);
        });
        api(w + "/my/queryTradeDetail.htm", r -> {
            User u = auth(r);
            for (Trade t : u.trades) {
                if (t.id.equals(r.arg("tradeId"))) return m("tradeDetail", tradeJson(t));
            }
            throw fail("交易不存在");
        });

        // ---- portal login (VeltezoLoginRequest): Base64 JSON in the query and in the answer
        portalApi("/iapi/appserver/view/beginSessionV400", r -> {
            JsonObject p = r.queryJson().getAsJsonObject("parameters");
            String sid = p != null && p.has("sessionID") ? p.get("sessionID").getAsString() : "0";
            if (!portal.containsKey(sid)) portal.put(sid = newId("S"), "");
            return m("success", true, "msg", "", "data", sid);
        });
        portalApi("/iapi/appserver/view/login", r -> {
            JsonObject q = r.queryJson();
            String sid = q.has("sessionID") ? q.get("sessionID").getAsString() : "";
            User u = find(q.has("loginId") ? q.get("loginId").getAsString() : null);
            if (!portal.containsKey(sid)) return m("success", false, "msg", "会话已失效，请重试");
            if (u == null || !q.has("password") || !u.passwordMd5.equalsIgnoreCase(q.get("password").getAsString())) {
                return m("success", false, "msg", "用户名或密码错误");
            }
            portal.put(sid, u.uid);
            return m("success", true, "msg", "", "data", m("loginId", u.loginName));
        });
        routes.put("/api/user/passport/token", r -> {
            JsonObject d = JsonParser.parseString(nz(r.form.get("d"))).getAsJsonObject();
            String uid = portal.get(d.has("sessionId") ? d.get("sessionId").getAsString() : "");
            if (uid == null || uid.isEmpty()) return GSON.toJson(m("success", false, "msg", "未登录", "data", null));
            return GSON.toJson(m("success", true, "msg", "", "data", m("token", newId("SSO"))));
        });

        // ---- for a person running the stand-in alone: a merchant order to pay (payee, amount in yuan, desc)
        api("/__standin/order", r -> m("voucherid", createOrder(r.arg("payee"), r.arg("amount"), r.arg("desc"))));
    }

    // ------------------------------------------------------------------------------------------- state changes

    User createUser(String login, String password, String mobile, String nickName) {
        if (find(login) != null || find(mobile) != null) throw fail("该用户已注册");
        User u = new User();
        u.uid = "U" + (++seq);
        u.veltezoId = "8" + seq;
        u.loginName = login;
        u.passwordMd5 = md5(password);
        u.mobile = mobile;
        u.nickName = nickName == null || nickName.isEmpty() ? login : nickName;
        users.put(u.uid, u);
        return u;
    }

    private User register(Ticket t) {
        return createUser(t.mobile, t.value, t.mobile, t.value2);
    }

    String createOrder(String payee, String amountYuan, String desc) {
        Order o = new Order();
        o.id = "P" + (++seq);
        o.payee = nz(payee);
        o.amountFen = money(amountYuan);
        o.desc = desc;
        orders.put(o.id, o);
        return o.id;
    }

    private void paid(Order o, User payer, Card card) {
        o.paid = true;
        o.payerUid = payer.uid;
        User payee = find(o.payee);
        if (payee != null) {
            payee.balanceFen += o.amountFen;
            trade(payee, PAYMENT, o.amountFen, false, o.desc, null, payer.uid, payer.loginName);
        }
        trade(payer, PAYMENT, o.amountFen, true, o.desc, card, payee == null ? o.payee : payee.uid, o.payee);
    }

    private void trade(User u, String type, long amount, boolean out, String memo, Card card, String otherId,
            String otherName) {
        Trade t = new Trade();
        t.id = "T" + (++seq);
        t.type = type;
        t.status = DONE;
        t.amountFen = amount;
        t.out = out;
        t.memo = memo;
        t.card = card;
        t.time = System.currentTimeMillis();
        t.buyerId = out ? u.uid : otherId;
        t.buyerName = out ? u.loginName : otherName;
        t.sellerId = out ? otherId : u.uid;
        t.sellerName = out ? otherName : u.loginName;
        u.trades.add(t);
    }

    private Card newCard(User u, StandIn.Req r) {
        Card c = new Card();
        c.cardNo = need(r, "bankAccountNum").replaceAll("\\s", "");
        for (Card k : u.cards) {
            if (k.cardNo.equals(c.cardNo)) throw fail("该银行卡已绑定");
        }
        c.holder = r.arg("realName") != null ? r.arg("realName") : u.realName;
        if (u.realName != null && c.holder != null && !u.realName.equals(c.holder)) throw fail("持卡人与实名信息不一致");
        c.bankId = r.arg("bankCode") != null ? before(r.arg("bankCode")) : bankOf(c.cardNo);
        c.bankName = bankName(c.bankId) != null ? bankName(c.bankId) : after(r.arg("bankCode"));
        c.cardType = r.arg("cardType") == null || r.arg("cardType").isEmpty() ? "1" : r.arg("cardType");
        c.mobile = r.arg("mobile") == null || r.arg("mobile").isEmpty() ? u.mobile : r.arg("mobile");
        return c;
    }

    private void bind(User u, Card c) {
        c.id = "C" + (++seq);
        u.cards.add(c);
    }

    private Voucher voucher(String kind, User u, long amount, String instid, String note) {
        Voucher v = new Voucher();
        v.id = "V" + (++seq);
        v.kind = kind;
        v.uid = u.uid;
        v.amount = amount;
        v.instid = instid;
        v.note = note;
        vouchers.put(v.id, v);
        return v;
    }

    private Ticket ticket(String kind, User u, String mobile, String purpose) {
        Ticket t = new Ticket();
        t.id = newId("TK");
        t.kind = kind;
        t.uid = u == null ? null : u.uid;
        t.mobile = mobile;
        t.purpose = purpose;
        t.code = s.issueCode(mobile, u == null ? mobile : u.loginName, purpose);
        tickets.put(t.id, t);
        return t;
    }

    // ------------------------------------------------------------------------------------------- checks

    private User auth(StandIn.Req r) {
        User u = users.get(nz(r.arg("uid")));
        if (u == null || !u.uid.equals(sessions.get(nz(r.arg("token"))))) throw new Fail(NOT_LOGGED_IN, "请先登录");
        return u;
    }

    private void checkPayPwd(User u, StandIn.Req r) {
        if (u.payPwdMd5 == null) throw fail("请先设置支付密码");
        String given = r.arg("payPassword");
        if (given == null || given.isEmpty() || !payPwd(given).equals(u.payPwdMd5)) throw fail("支付密码错误");
    }

    /** The pay password as sent (VFEncryptData ciphertext): RSA-decrypted when it is that under our key; MD5 kept. */
    private String payPwd(String sent) {
        String plain = s.decrypt(sent);
        return md5(plain != null ? plain : sent);
    }

    private Ticket useTicket(StandIn.Req r, String kind, User u) {
        Ticket t = tickets.get(nz(r.arg("ticket")));
        if (t == null || !t.kind.equals(kind) || (u != null && !u.uid.equals(t.uid))) throw fail("凭证无效，请重新发起");
        String code = r.arg("msgcode") != null ? r.arg("msgcode") : r.arg("authCode");
        if (!t.code.equals(code)) throw fail("短信验证码错误");
        tickets.remove(t.id);
        return t;
    }

    private Ticket resend(StandIn.Req r, User u) {
        Ticket t = tickets.get(nz(r.arg("ticket")));
        if (t == null || (u == null ? t.uid != null : !u.uid.equals(t.uid))) throw fail("凭证无效，请重新发起");
        t.code = s.issueCode(t.mobile, u == null ? t.mobile : u.loginName, t.purpose);
        return t;
    }

    private Card card(User u, String id) {
        for (Card c : u.cards) {
            if (c.id.equals(id)) return c;
        }
        throw fail("银行卡不存在");
    }

    private Voucher voucher(User u, StandIn.Req r, String kind) {
        Voucher v = vouchers.get(nz(r.arg("voucherid")));
        if (v == null || !v.uid.equals(u.uid) || !v.kind.equals(kind)) throw fail("交易凭证不存在");
        if (v.done) throw fail("该交易已完成");
        return v;
    }

    private Order order(String id) {
        Order o = orders.get(nz(id));
        if (o == null) throw fail("订单不存在");
        if (o.paid) throw fail("订单已支付");
        return o;
    }

    /** Whether this login token is still signed in (a test's check of a logout). */
    public synchronized boolean signedIn(String token) {
        return sessions.containsKey(token);
    }

    User find(String key) {
        if (key == null || key.isEmpty()) return null;
        for (User u : users.values()) {
            if (key.equals(u.loginName) || key.equals(u.mobile) || key.equals(u.uid)) return u;
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------- answers

    private void api(String path, Api api) {
        routes.put(path, r -> {
            try {
                return GSON.toJson(m("success", true, "message", "null", "msg", "", "code", 0, "errorCode", 0,
                        "data", api.call(r)));
            } catch (Fail f) {
                return GSON.toJson(m("success", false, "message", f.getMessage(), "msg", f.getMessage(),
                        "code", f.code, "errorCode", f.code, "data", null));
            }
        });
    }

    private void portalApi(String path, Api api) {
        routes.put(path, r -> Base64.getEncoder().encodeToString(
                GSON.toJson(api.call(r)).getBytes(StandardCharsets.UTF_8)));
    }

    private Map<String, Object> userInfo(User u, int loginType) {
        String token = newId("TK");
        sessions.put(token, u.uid);
        u.tradeTicket = newId("ET");
        return m("uid", u.uid, "token", token, "payPwdStatus", u.payPwdMd5 != null ? "1" : "0",
                "encryptTicket", u.tradeTicket, "loginType", loginType, "veltezoId", u.veltezoId,
                "loginName", u.loginName, "mobile", u.mobile);
    }

    /** No card: no tradeCardList (the recharge screen then shows the card being added). */
    private Map<String, Object> limits(User u) {
        return m("payLimit", PAY_LIMIT, "todayPayLimit", TODAY_PAY_LIMIT, "maxPayLimit", MAX_PAY_LIMIT,
                "withdrawLimit", u.balance(), "tradeCardList", u.cards.isEmpty() ? null : cards(u, false));
    }

    private static Map<String, Object> applied(Ticket t, int followAction) {
        return m("status", 1, "ticket", t == null ? "" : t.id, "followAction", followAction);
    }

    private static List<Object> cards(User u, boolean quickOnly) {
        List<Object> l = new ArrayList<>();
        for (Card c : u.cards) {
            if (!quickOnly || c.quick) {
                l.add(m("bankcardId", c.id, "bankName", c.bankName, "bankCode", c.bankId, "cardNo", mask(c.cardNo, 4, 4),
                        "cardType", c.cardType, "mobileMask", mask(c.mobile, 3, 4), "branchNo", c.branchNo,
                        "bankBranch", c.branchName, "payAttribute", c.quick ? "quick" : "normal"));
            }
        }
        return l;
    }

    private static Map<String, Object> tradeJson(Trade t) {
        Card c = t.card;
        return m("tradeType", t.type, "buyerId", t.buyerId, "buyerName", t.buyerName, "sellerId", t.sellerId,
                "sellerName", t.sellerName, "status", t.status, "tradeVoucherNo", t.id,
                "payAmount", m("amount", yuan(t.amountFen)), "tradeAmount", m("amount", yuan(t.amountFen)),
                "fee", m("amount", "0.00"), "gmtPaid", t.time, "gmtSubmit", t.time,
                "bankCode", c == null ? null : c.bankId, "bankName", c == null ? null : c.bankName,
                "bankLineNo", c == null ? null : c.branchNo, "accountNo", c == null ? null : mask(c.cardNo, 4, 4),
                "city", c == null ? null : c.city, "isPay", t.out, "cardType", c == null ? null : c.cardType,
                "cardNo", c == null ? null : mask(c.cardNo, 4, 4), "tradeMemo", t.memo);
    }

    private static List<Object> banks() {
        List<Object> l = new ArrayList<>();
        for (String[] b : BANKS) l.add(m("bankId", b[0], "bankName", b[1]));
        return l;
    }

    // ------------------------------------------------------------------------------------------- helpers

    /** The bank of a card number, by its prefix; null for a number of no bank in the table. */
    private static String bankOf(String cardNo) {
        for (String[] b : BANKS) {
            if (cardNo.startsWith(b[2])) return b[0];
        }
        return null;
    }

    private static String bankName(String bankId) {
        for (String[] b : BANKS) {
            if (b[0].equals(bankId)) return b[1];
        }
        return null;
    }

    private static boolean isCard(String instid) {
        return instid != null && !instid.isEmpty() && !instid.equals("-999") && !instid.equals("wallet");
    }

    private static String need(StandIn.Req r, String name) {
        String v = r.arg(name);
        if (v == null || v.isEmpty()) throw fail("缺少参数 " + name);
        return v;
    }

    private static int intArg(StandIn.Req r, String name, int dflt) {
        try {
            return Integer.parseInt(r.arg(name).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** Yuan text ("12", "12.5", "12.50") -> fen; anything else, or not above zero, fails. */
    static long money(String yuanText) {
        try {
            long fen = new BigDecimal(yuanText.trim()).movePointRight(2).longValueExact();
            if (fen > 0) return fen;
        } catch (RuntimeException e) {
            // falls through
        }
        throw fail("金额不正确");
    }

    static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    private static String mask(String s, int head, int tail) {
        if (s == null || s.length() <= head + tail) return s;
        return s.substring(0, head) + "****" + s.substring(s.length() - tail);
    }

    private static String before(String idAtName) {
        return idAtName == null ? null : idAtName.split("@", 2)[0];
    }

    private static String after(String idAtName) {
        return idAtName == null ? null : idAtName.substring(idAtName.indexOf('@') + 1);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static Fail fail(String message) {
        return new Fail(ERROR, message);
    }

    private static String newId(String prefix) {
        return prefix + new BigInteger(80, RANDOM).toString(36);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
