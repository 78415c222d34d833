/*
 * Drives the 旅财宝 fund screens end to end under Robolectric. A StandIn's fapWeb keeps one fund
 * record per user, which serves both as starting data and as the place results are checked. Each
 * test logs in during begin, may seed an open account with openFund, starts VelteZoBaoMainActivity
 * and follows each tap's next screen through next(). Money moves go through transfer(), which
 * leaves the code pop-up ready, and then typeCode() with the SMS code the StandIn last recorded
 * for the user's mobile.
 */
package com.veltezo.finance.activity;

import static com.veltezo.finance.AppTestSupport.logIn;
import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.finance.AppTestSupport.toastShown;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.dialogWith;
import static com.veltezo.paysdk.WalletTestSupport.findText;
import static com.veltezo.paysdk.WalletTestSupport.newUser;
import static com.veltezo.paysdk.WalletTestSupport.next;
import static com.veltezo.paysdk.WalletTestSupport.returnResult;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.type;
import static com.veltezo.paysdk.WalletTestSupport.view;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.finance.app.IApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FapWeb;
import standin.StandIn;
import standin.Wallet;

/**
 * The 旅财宝 fund screens, logged in through the app's login, as their code joins them: open the account from the
 * fund's home, money in and out with the SMS code, the bill, the home's figures; and the rules (login expired, a
 * wrong SMS code, an empty required field).
 */
@RunWith(RobolectricTestRunner.class)
public class FundScreensTest {
    /**
     * Seeded by openFund and typed when opening an account; its last four digits, 2333, appear in
     * the bank line "中国建设银行 (***2333)".
     */
    private static final String CARD = "6217000011112222333";
    private StandIn standIn;
    private Wallet.User user;

    /**
     * Login runs before every test, so a test that needs an expired session overwrites the token
     * afterwards.
     */
    @Before
    public void begin() throws Exception {
        standIn = startStandIn();
        user = newUser(standIn);
        logIn(user);
    }

    @After
    public void end() {
        standIn.close();
    }

    /** A fund account the user opened before (starting data): the card above, this balance in fen. */
    private FapWeb.Fund openFund(long balanceFen) {
        // Tests keep this same record and read its balanceFen after a transfer, expecting it to
        // reflect the money moved.
        FapWeb.Fund fund = standIn.fapWeb.fund(user);
        fund.open = true;
        fund.name = "张三";
        fund.idNo = "110101199001011234";
        fund.cardNo = CARD;
        fund.bankCode = "105";
        fund.mobile = user.mobile;
        // Amounts are in fen: 50000 shows as 500.00 and 1000000 as 10000.00.
        fund.balanceFen = balanceFen;
        return fund;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the code in the SMS code dialog shown last and confirms it. */
    private void enterCode(String code) {
        // The dialog is found by its title text, and its input is then located by searching the
        // dialog's view tree.
        AlertDialog dialog = (AlertDialog) dialogWith("短信验证码");
        EditText input = editText(dialog.getWindow().getDecorView());
        input.setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the confirm button posted before the test
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first EditText met, or null when the tree holds none.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Types the code on the pop-up's digit keyboard. */
    private void typeCode(VerityCodeActivity pop, String code) {
        // Each character picks a key by resource name, e.g. "7" gives sdk_keyboard_7, resolved at
        // run time through getIdentifier.
        for (char c : code.toCharArray()) {
            View key = pop.findViewById(pop.getResources().getIdentifier("sdk_keyboard_" + c, "id",
                    pop.getPackageName()));
            key.performClick();
        }
        // Idling after the last key lets the posted code check run before the caller looks for the
        // result screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the fund's home to the pop-up: in or out button, the amount key by key, confirm; waits for the SMS code. */
    private VerityCodeActivity transfer(VelteZoBaoMainActivity home, int button, String amount) {
        // Waits until the button is enabled, so the click reaches a live button.
        waitUntil(() -> home.findViewById(button).isEnabled());
        click(home, button);
        MoneyInOutActivity form = next(MoneyInOutActivity.class);
        // "银行卡" is the form's text before a card is known; waiting for a change means the card
        // line has been filled in.
        waitUntil(() -> !text(form, R.id.bank_name_text).equals("银行卡"));
        // the page's advertisement shows
        waitUntil(() -> view(form, R.id.ad_layout).getVisibility() == View.VISIBLE);
        // One append per character, like typing, so listeners on the field see each step; "100.25"
        // is six appends.
        for (char c : amount.toCharArray()) ((EditText) view(form, R.id.money_text)).append(String.valueOf(c));
        click(form, R.id.btn_confirm);
        VerityCodeActivity pop = next(VerityCodeActivity.class);
        // Returns only once the pop-up's autoPay flag is set; callers then type the code.
        waitUntil(() -> pop.autoPay);
        return pop;
    }

    @Test
    public void opensTheFundAccountFromTheHome() {
        VelteZoBaoMainActivity home = start(VelteZoBaoMainActivity.class, new Intent());
        waitUntil(() -> home.findViewById(R.id.btn_in).isEnabled());
        click(home, R.id.btn_in);
        OpenAccountActivity form = next(OpenAccountActivity.class);
        // The bank list must be loaded before the typed card number can be matched to a bank.
        waitUntil(() -> !form.banks.isEmpty());
        type(form, R.id.name, "张三");
        type(form, R.id.id_number, "110101199001011234");
        // Focus goes to the card field before typing and to the phone field after it; only then is
        // isCardNoVerified awaited.
        form.cardNumber.requestFocus();
        type(form, R.id.card_number, CARD);
        form.phoneNumber.requestFocus();
        waitUntil(() -> form.isCardNoVerified);
        assertEquals("中国建设银行", text(form, R.id.card_number_hint));
        type(form, R.id.phone_number, user.mobile);
        ((android.widget.CheckBox) view(form, R.id.checkbox_agreement)).setChecked(true);
        click(form, R.id.btn_commit);
        // Submitting makes the StandIn record an SMS code for the mobile; the test waits for it,
        // then enters it in the dialog.
        waitUntil(() -> standIn.lastSmsCode(user.mobile) != null);

        enterCode(standIn.lastSmsCode(user.mobile));
        waitUntil(form::isFinishing);
        // The form finishes with RESULT_OK, and the fund record shows the account opened with the
        // typed card.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(standIn.fapWeb.fund(user).open);
        assertEquals(CARD, standIn.fapWeb.fund(user).cardNo);

        // back on the home, the opened account goes on to the transfer in, with the new card
        returnResult(home, form);
        MoneyInOutActivity transfer = next(MoneyInOutActivity.class);
        // Once returnResult hands the form's result to the home, a transfer form opens showing the
        // new card's bank and its last four digits.
        waitUntil(() -> text(transfer, R.id.bank_name_text).equals("中国建设银行 (***2333)"));
    }

    @Test
    public void movesMoneyInWithTheSmsCodeAndListsItInTheBill() {
        FapWeb.Fund fund = openFund(0);
        VelteZoBaoMainActivity home = start(VelteZoBaoMainActivity.class, new Intent());
        VerityCodeActivity pop = transfer(home, R.id.btn_in, "100.25");
        typeCode(pop, standIn.lastSmsCode(user.mobile));
        MoneyArravedTimeActivity result = next(MoneyArravedTimeActivity.class);
        assertEquals("100.25", text(result, R.id.money_text));
        // 100.25 yuan is 10025 fen.
        assertEquals(10025, fund.balanceFen);

        click(result, R.id.btn_back);
        VelteZoBaoMainActivity again = next(VelteZoBaoMainActivity.class);
        // The back button opens a new home, so its total is read from that instance.
        waitUntil(() -> text(again, R.id.tv_total_asset).equals("100.25"));
        click(again, R.id.tv_bill);
        VeltezoBillActivity bill = next(VeltezoBillActivity.class);
        waitUntil(() -> findText(bill.billListView, "100.25元") != null);
        assertNotNull(findText(bill.billListView, "转入"));
    }

    @Test
    public void movesMoneyOutBackToTheCard() {
        FapWeb.Fund fund = openFund(50000);
        VelteZoBaoMainActivity home = start(VelteZoBaoMainActivity.class, new Intent());
        VerityCodeActivity pop = transfer(home, R.id.btn_out, "200");
        typeCode(pop, standIn.lastSmsCode(user.mobile));
        MoneyArravedTimeActivity result = next(MoneyArravedTimeActivity.class);
        assertEquals("申请已提交", text(result, R.id.money_text));
        // 500.00 seeded less 200 moved out: 50000 − 20000 = 30000 fen. The result page shows a
        // submitted notice instead of an amount.
        assertEquals(30000, fund.balanceFen);
        assertEquals(FapWeb.OUT, fund.bills.get(0).assertType);
    }

    @Test
    public void homeShowsAssetsAndTheYield() {
        openFund(1000000);
        // settleDay runs before the home starts, so the first figures shown already include it: a
        // total one yuan above the seeded 10000.00, and 1.00 as both yesterday's and cumulative
        // profit.
        standIn.fapWeb.settleDay(user);
        VelteZoBaoMainActivity home = start(VelteZoBaoMainActivity.class, new Intent());
        waitUntil(() -> text(home, R.id.tv_total_asset).equals("10001.00"));
        assertEquals("1.00", text(home, R.id.tv_yesterday_profit));
        assertEquals("1.00", text(home, R.id.tv_cumulative_profit));
        assertEquals("3.650%", text(home, R.id.yearly_return_rate));

        click(home, R.id.yesterday_profit_layout);
        TunNiuBaoBillChangedActivity records = next(TunNiuBaoBillChangedActivity.class);
        waitUntil(() -> findText(records.recordsLayout, "1.00") != null);
    }

    @Test
    public void expiredLoginClosesTheHome() {
        // The token is replaced after login, so the home's first request carries a token the
        // StandIn does not accept.
        IApplication.getInstance().getUserManager().getUserInfo().setToken("TKexpired");
        VelteZoBaoMainActivity home = start(VelteZoBaoMainActivity.class, new Intent());
        toastShown("登录已失效，请重新登录");
        waitUntil(home::isFinishing);
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        FapWeb.Fund fund = openFund(0);
        VelteZoBaoMainActivity home = start(VelteZoBaoMainActivity.class, new Intent());
        VerityCodeActivity pop = transfer(home, R.id.btn_in, "100");
        String code = standIn.lastSmsCode(user.mobile);
        // Chooses a code sure to differ from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        typeCode(pop, code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> text(pop, R.id.tv_tip_message).equals("短信验证码错误"));
        assertFalse(pop.isFinishing());
        // A refused code leaves the pop-up open and the balance at its seeded 0.
        assertEquals(0, fund.balanceFen);
    }

    @Test
    public void emptyAmountIsNotSent() {
        openFund(0);
        VelteZoBaoMainActivity home = start(VelteZoBaoMainActivity.class, new Intent());
        waitUntil(() -> home.findViewById(R.id.btn_in).isEnabled());
        click(home, R.id.btn_in);
        MoneyInOutActivity form = next(MoneyInOutActivity.class);
        waitUntil(() -> !text(form, R.id.bank_name_text).equals("银行卡"));
        // With the card loaded but no amount, submit is disabled; typing "5" enables it, and
        // clearing the field disables it again.
        assertFalse(form.submitButton.isEnabled());
        type(form, R.id.money_text, "5");
        assertTrue(form.submitButton.isEnabled());
        type(form, R.id.money_text, "");
        assertFalse(form.submitButton.isEnabled());
    }
}
