/*
 * Calls the cashier's request classes directly, with no screen, against an order created in
 * standIn.cashier. setUp logs a new user in, initialises TNPaySdk, picks the production network
 * config and stores sessionId and userId in LocalConfig, which the requests read. Each test then
 * changes one input, either the sign key or the session. It reads the outcome through a callback
 * and waits with waitUntil, because replies arrive asynchronously.
 */
package com.veltezo.paysdk;

import static com.veltezo.paysdk.WalletTestSupport.login;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.veltezo.paysdk.commons.AppConfig;
import com.veltezo.paysdk.commons.CommonUtils;
import com.veltezo.paysdk.commons.LocalConfig;
import com.veltezo.paysdk.commons.SignUtils;
import com.veltezo.paysdk.model.SdkMode;
import com.veltezo.paysdk.model.SdkNetworkConfig;
import com.veltezo.paysdk.net.http.VolleyErrorHelper;
import com.veltezo.paysdk.net.http.entity.req.OrderPayTypeQuery;
import com.veltezo.paysdk.net.http.entity.res.OrderPayTypeRes;
import com.veltezo.paysdk.net.http.request.AbsRequest;
import com.veltezo.paysdk.net.http.request.HttpCallback;
import com.veltezo.paysdk.net.http.request.NotLoginException;
import com.veltezo.paysdk.net.http.request.OrderPayTypeListProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import standin.StandIn;
import standin.Wallet;

/** The cashier's request rules that the screens' tests don't reach: the sign, the session, the error code. */
@RunWith(RobolectricTestRunner.class)
public class CashierNetTest {
    private StandIn standIn;
    private Wallet.User user;
    /**
     * The bizOrderId of a 100.00 order made under bizId 1, and query() uses both.
     */
    private String orderId;

    @Before
    public void start() throws Exception {
        standIn = WalletTestSupport.startStandIn();
        user = newUser(standIn);
        String token = login(user.loginName).getToken();
        // What the cashier's start sets up before PaymentActivity runs
        TNPaySdk.getInstance().init(RuntimeEnvironment.getApplication());
        SdkMode.setNetworkConfig(SdkNetworkConfig.SDK_NETWORK_CONFIG_PRD);
        // The login token serves as the session id sent with requests. unknownSessionIsNotLogin
        // overwrites it.
        LocalConfig.putString("sessionId", token);
        LocalConfig.putString("userId", user.uid);
        orderId = standIn.cashier.createOrder(1, "100.00", "门票");
    }

    @After
    public void stop() {
        standIn.close();
    }

    /** A request signed as the processor signs it is answered; the same request signed with another key is refused. */
    @Test
    public void wrongSignRefused() {
        // One-element arrays hold the results because the lambda can only capture effectively
        // final locals.
        OrderPayTypeRes[] types = new OrderPayTypeRes[1];
        new OrderPayTypeListProcessor((res, error) -> types[0] = res).getValidPayTypes(query());
        waitUntil(() -> types[0] != null);
        // compareTo is used rather than equals, because BigDecimal.equals also compares scale and
        // 100 would differ from 100.00.
        assertEquals(0, types[0].remainAmount.compareTo(new java.math.BigDecimal("100")));

        OrderPayTypeQuery forged = query();
        // The map holds the query's four fields. Signing them with a key other than
        // AppConfig.SIGN_KEY gives a sign that the assertions below expect to be refused.
        HashMap<String, String> signed = new HashMap<>();
        signed.put("bizOrderId", forged.bizOrderId);
        signed.put("bizId", String.valueOf(forged.bizId));
        signed.put("encodeTotalAmount", forged.encodeTotalAmount);
        signed.put("userId", forged.userId);
        forged.sign = SignUtils.sign(signed, "not-" + AppConfig.SIGN_KEY);
        // Sent through submit, which leaves the forged sign in place.
        VolleyError error = submit(forged);
        assertEquals(Integer.valueOf(1830002), VolleyErrorHelper.getErrorCode(error));
        assertEquals("签名错误", VolleyErrorHelper.getMessage(error, RuntimeEnvironment.getApplication()));
    }

    /** An unknown session is answered with errorCode 1830001, which the request turns into NotLoginException. */
    @Test
    public void unknownSessionIsNotLogin() {
        LocalConfig.putString("sessionId", "no-such-session");
        Throwable[] failure = new Throwable[1];
        OrderPayTypeRes[] types = new OrderPayTypeRes[1];
        // Both callback arguments are kept so the test can show that the result is null when the
        // error arrives.
        new OrderPayTypeListProcessor((res, error) -> {
            types[0] = res;
            failure[0] = error;
        }).getValidPayTypes(query());
        waitUntil(() -> failure[0] != null);
        assertNull(types[0]);
        // The NotLoginException is the cause of the error, not the error itself.
        assertTrue(failure[0].getCause() instanceof NotLoginException);
    }

    private OrderPayTypeQuery query() {
        OrderPayTypeQuery query = new OrderPayTypeQuery();
        query.bizOrderId = orderId;
        query.bizId = 1;
        // CommonUtils.encode is applied to the same 100.00 the order was created with.
        query.encodeTotalAmount = CommonUtils.encode("100.00");
        query.userId = user.uid;
        return query;
    }

    /** Posts the query as it stands (its sign untouched) to the order submit path. */
    private static VolleyError submit(OrderPayTypeQuery query) {
        VolleyError[] failure = new VolleyError[1];
        // An anonymous AbsRequest skips OrderPayTypeListProcessor, so nothing re-signs the query.
        // Only the callback and the URL are supplied.
        new AbsRequest<OrderPayTypeRes>() {
            @Override
            protected HttpCallback<OrderPayTypeRes> getCallback() {
                return new HttpCallback<OrderPayTypeRes>() {
                    // Success is ignored, since submit waits only for onError.
                    @Override
                    public void onSuccess(OrderPayTypeRes response) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                        failure[0] = error;
                    }
                };
            }

            @Override
            protected String getUrl() {
                return "/app/order/submit";
            }
        }.httpPost(query);
        waitUntil(() -> failure[0] != null);
        return failure[0];
    }
}
