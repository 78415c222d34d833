/*
 * Unbinds one of two cards through VFUnBundBankCard. The card is chosen by putting its id in the
 * order's bankcardId. The test then checks that the user's card list on the StandIn keeps only the
 * other card, and that the JSON result parsed as CardListInfo lists exactly that card.
 */
package com.veltezo.paysdk;

import static com.veltezo.paysdk.WalletTestSupport.addCard;
import static com.veltezo.paysdk.WalletTestSupport.host;
import static com.veltezo.paysdk.WalletTestSupport.login;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static org.junit.Assert.assertEquals;

import com.veltezo.finance.app.http.JsonUtils;
import com.veltezo.paysdk.bean.CardListInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.StandIn;
import standin.Wallet;

@RunWith(RobolectricTestRunner.class)
public class UnBundBankCardTest {
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = WalletTestSupport.startStandIn();
    }

    @After
    public void stop() {
        standIn.close();
    }

    /** Unbinding a card as MineBankCardActivity does: the server's list loses it and the caller gets the list left. */
    @Test
    public void unbindCard() throws Exception {
        Wallet.User user = newUser(standIn);
        Wallet.Card gone = addCard(user, "102", "中国工商银行", "6222020200112233445");
        Wallet.Card kept = addCard(user, "308", "招商银行", "6225880211223344");
        VFPayParam param = login(user.loginName);
        VFOrder order = new VFOrder();
        // The card to unbind is passed by id through the order.
        order.setBankcardId(gone.id);
        param.setOrder(order);
        WalletTestSupport.Result result = new WalletTestSupport.Result();
        VFPaySdk.VFUnBundBankCard(host(), param, null, result);

        VFSDKResultModel model = result.await();
        assertEquals(model.getMessage(), VFPayCodeEnum.OK.getPayCode(), model.getResultCode());
        // List.equals compares the elements in order, so exactly the kept card must remain.
        assertEquals(Collections.singletonList(kept), user.cards);
        // The result's JSON is parsed into CardListInfo to read the remaining cards.
        CardListInfo left = JsonUtils.jsonToObject(model.getJsonResult().toString(), CardListInfo.class);
        assertEquals(1, left.getTradeCardList().size());
        assertEquals(kept.id, left.getTradeCardList().get(0).getBankcardId());
    }
}
