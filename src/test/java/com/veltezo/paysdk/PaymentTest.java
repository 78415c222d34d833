package com.veltezo.paysdk;

import static com.veltezo.paysdk.WalletTestSupport.clickText;
import static com.veltezo.paysdk.WalletTestSupport.back;
import static com.veltezo.paysdk.WalletTestSupport.dialogWith;
import static com.veltezo.paysdk.WalletTestSupport.host;
import static com.veltezo.paysdk.WalletTestSupport.login;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.setPayPassword;
import static com.veltezo.paysdk.WalletTestSupport.typePayPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.veltezo.paysdk.activity.VFPaymentActivity;
import com.veltezo.paysdk.activity.VFSelectPaymentModeActivity;
import com.veltezo.paysdk.core.Constants;
import com.veltezo.paysdk.manager.EngineFactory;
import com.veltezo.paysdk.manager.SDKDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Wallet;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private StandIn standIn;
    private Wallet.User payer;
    private Wallet.User payee;
    private final WalletTestSupport.Result result = new WalletTestSupport.Result();

    @Before
    public void start() throws Exception {
        standIn = WalletTestSupport.startStandIn();
        payer = newUser(standIn);
        setPayPassword(payer, "135790");
        payer.balanceFen = 10000;
        payee = newUser(standIn);
    }

    @After
    public void stop() {
        standIn.close();
    }

    /**
     * A merchant's order paid from the wallet (PaymentEngine, code 4, started as VFPaySdk starts its engines): the
     * payment screen shows the amount, the wallet is picked as payment mode, the pay password is typed; the caller
     * gets OK, the payer's balance goes down, the payee's goes up and the trade is on the payer's list.
     */
    @Test
    public void payOrderFromWalletBalance() throws Exception {
        String orderId = standIn.createOrder(payee.loginName, "30.00", "咖啡");
        VFPaymentActivity payment = payFromWallet(orderId, "30.00");

        VFSDKResultModel model = result.await();
        assertEquals(model.getMessage(), VFPayCodeEnum.OK.getPayCode(), model.getResultCode());
        assertEquals("70.00", payer.balance());
        assertEquals("30.00", payee.balance());
        assertTrue(standIn.wallet.orders.get(orderId).paid);
        assertEquals(1, payer.trades.size());
        assertEquals(Wallet.PAYMENT, payer.trades.get(0).type);
        assertEquals(3000, payer.trades.get(0).amountFen);
        assertTrue(payer.trades.get(0).out);
        assertTrue(payment.isFinishing());
    }

    /** An order beyond the balance is refused by the server: the caller gets the server's code, not OK. */
    @Test
    public void refusedPaymentIsNoSuccess() throws Exception {
        String orderId = standIn.createOrder(payee.loginName, "300.00", "咖啡");
        payFromWallet(orderId, "300.00");

        VFSDKResultModel model = result.await();
        assertEquals("余额不足", model.getMessage());
        assertNotEquals(VFPayCodeEnum.OK.getPayCode(), model.getResultCode());
        assertEquals("100.00", payer.balance());
        assertFalse(standIn.wallet.orders.get(orderId).paid);
    }

    /**
     * Starts PaymentEngine (code 4) as VFPaySdk starts its engines: the payment screen shows the amount, the wallet
     * is picked as payment mode and the pay password is typed.
     */
    private VFPaymentActivity payFromWallet(String orderId, String money) throws Exception {
        VFPayParam param = login(payer.loginName);
        param.setTradeType(VFTradeTypeEnum.PAYMENT.getTradeType());
        VFPayParam.PayVouInfo voucher = new VFPayParam.PayVouInfo();
        voucher.setVoucherId(orderId);
        voucher.setPayMoney(money);
        voucher.setPayee(payee.loginName);
        param.setPayVouInfo(voucher);

        SDKDataManager.getInstance().cleanup();
        SDKDataManager.getInstance().setParam(param);
        VFPaySdk.SdkEngineContext context = new VFPaySdk.SdkEngineContext(host());
        context.setPayListener(result);
        EngineFactory.createEngine(Constants.PAYMENT).startEngine(context);

        VFPaymentActivity payment = next(VFPaymentActivity.class);
        assertEquals(money + "元", ((TextView) payment.findViewById(R.id.tv_money)).getText().toString());

        // The pay dialog offers the wallet balance; the user opens the payment modes and picks the wallet.
        clickText(dialogWith("钱包余额").getWindow().getDecorView(), "钱包余额");
        VFSelectPaymentModeActivity picker = next(VFSelectPaymentModeActivity.class);
        clickText(picker.findViewById(R.id.listview_payment), "钱包余额: 100.00元");
        assertTrue(picker.isFinishing());
        back(payment);

        typePayPassword("135790");
        return payment;
    }
}
