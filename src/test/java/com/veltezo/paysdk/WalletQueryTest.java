/*
 * Checks that the five VFPaySdk query calls answer with what the backend holds for a logged-in
 * user. Setup gives the user a balance of 25680 fen, one bound card and one finished recharge
 * trade. The test then logs in through the app's LoginRequest, so the DataManager holds the user's
 * uid and token. query() builds a VFPayParam from that DataManager state, runs the given SDK call
 * with a Result listener and waits for it by running the main looper. It asserts an OK code before
 * it returns the JSON, so login must run before any query.
 */
package com.veltezo.paysdk;

import static com.veltezo.paysdk.WalletTestSupport.addCard;
import static com.veltezo.paysdk.WalletTestSupport.host;
import static com.veltezo.paysdk.WalletTestSupport.login;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.app.http.JsonUtils;
import com.veltezo.finance.bean.AccountInfo;
import com.veltezo.finance.bean.MemberDetail;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.paysdk.bean.CardListInfo;
import com.veltezo.paysdk.engine.EngineContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Wallet;

@RunWith(RobolectricTestRunner.class)
public class WalletQueryTest {
    private StandIn standIn;
    private Wallet.User user;
    private Wallet.Card card;
    private Wallet.Trade trade;

    /** One of the VFPaySdk query calls. */
    interface QueryCall {
        /**
         * Matches the shape of the VFPaySdk query methods, so the test can pass them as method
         * references; query() always passes null for the EngineCompleteListener.
         */
        void call(Activity activity, VFPayParam param, EngineContext.EngineCompleteListener complete,
                VFPayListener listener);
    }

    @Before
    public void start() throws Exception {
        // startStandIn clears VFPaySdk.running and the lists of brought-up activities before it
        // starts, so each test begins with no SDK call recorded as running.
        standIn = WalletTestSupport.startStandIn();
        user = newUser(standIn);
        // 25680 fen is what the detail query must render as "256.80" for both the total and the
        // wallet balance.
        user.balanceFen = 25680;
        card = addCard(user, "105", "中国建设银行", "6217000011112222333");
        trade = new Wallet.Trade();
        trade.id = "T-42";
        trade.type = Wallet.RECHARGE;
        trade.status = Wallet.DONE;
        // 1800 fen shows as "18.00" in both the trade list and the trade detail.
        trade.amountFen = 1800;
        trade.memo = "充值";
        trade.card = card;
        trade.time = System.currentTimeMillis();
        // The user's only trade, so the first page of the list holds exactly one row.
        user.trades.add(trade);
    }

    @After
    public void stop() {
        // Runs in @After, so the backend is closed even when an assertion fails.
        standIn.close();
    }

    /**
     * The five queries as the app's screens call them (LoginActivity / WalletFragment, MineBankCardActivity,
     * TransactionActivity, TransactionDetailsActivity): each answer is the server's state of this user.
     */
    @Test
    public void queriesReflectServerState() throws Exception {
        // Must come first: query() reads the uid and token that login stores in the DataManager.
        login(user.loginName);

        JSONObject member = query(VFPaySdk::VFMemberAccount, VFQueryTypeEnum.QUERY_MEMBER, null);
        AccountInfo account = JsonUtils.jsonToObject(member.toString(), AccountInfo.class);
        assertEquals(user.mobile, account.getMobile());
        assertEquals(user.nickName, account.getNickName());

        JSONObject detail = query(VFPaySdk::VFMemberDetail, VFQueryTypeEnum.QUERY_MEMBER_DETAIL, null);
        MemberDetail balances = JsonUtils.jsonToObject(detail.toString(), MemberDetail.class);
        assertEquals("256.80", balances.getTotalBalance());
        assertEquals("256.80", balances.getWalletBalance());

        JSONObject cards = query(VFPaySdk::VFQueryMyCardList, VFQueryTypeEnum.QUERY_BANK_LIST, null);
        CardListInfo cardList = JsonUtils.jsonToObject(cards.toString(), CardListInfo.class);
        assertEquals(1, cardList.getTradeCardList().size());
        assertEquals(card.id, cardList.getTradeCardList().get(0).getBankcardId());
        assertEquals("中国建设银行", cardList.getTradeCardList().get(0).getBankName());

        VFQueryInfo page = new VFQueryInfo();
        page.setQueryType("0");
        // Page 1 with a size of 10 is more than enough to hold the single trade set up.
        page.setCurrentPage("1");
        page.setPageSize("10");
        JSONArray list = query(VFPaySdk::VFTransactionList, VFQueryTypeEnum.QUERY_TRADE_LIST, page)
                .getJSONArray("list");
        assertEquals(1, list.length());
        assertEquals(trade.id, list.getJSONObject(0).getString("tradeVoucherNo"));
        assertEquals("18.00", list.getJSONObject(0).getJSONObject("payAmount").getString("amount"));

        VFQueryInfo one = new VFQueryInfo();
        // The detail is looked up by the same type and id the trade was given in setup, RECHARGE
        // and "T-42".
        one.setQueryType(trade.type);
        one.setTradeId(trade.id);
        JSONObject tradeDetail = query(VFPaySdk::VFTransactionTradeDetail, VFQueryTypeEnum.QUERY_TRADE_DETAIL, one)
                .getJSONObject("tradeDetail");
        assertEquals(trade.id, tradeDetail.getString("tradeVoucherNo"));
        assertEquals(Wallet.RECHARGE, tradeDetail.getString("tradeType"));
        assertEquals("18.00", tradeDetail.getJSONObject("payAmount").getString("amount"));
        assertEquals("充值", tradeDetail.getString("tradeMemo"));
    }

    /** Builds the param as the app's screens do (uid and token of the logged-in user), calls, returns the JSON. */
    private JSONObject query(QueryCall call, VFQueryTypeEnum type, VFQueryInfo info) {
        UserInfo userInfo = IApplication.getInstance().getDataManager().getUserInfo();
        VFPayParam param = new VFPayParam();
        param.setUserId(userInfo.getUid());
        param.setToken(userInfo.getToken());
        param.setQueryType(type.getQueryType());
        param.setQueryInfo(info);
        WalletTestSupport.Result result = new WalletTestSupport.Result();
        // host() gives a started, resumed activity to call from, and result records the single
        // onFinished report.
        call.call(host(), param, null, result);
        VFSDKResultModel model = result.await();
        // The server's message is used as the assertion text, so a refused query shows why it
        // failed.
        assertEquals(model.getMessage(), VFPayCodeEnum.OK.getPayCode(), model.getResultCode());
        return model.getJsonResult();
    }
}
