/*
 * Covers personal and team wallets: balances, setting the pay password through an SMS code,
 * withdrawal accounts, withdrawals, top-ups and bill lists, checked both on screen and in the
 * server's User and Corps records. Flows move screen to screen with click, follow and type; the
 * multi-step helpers return the last screen so a test can wait for it to finish or read its
 * refusal. Refusals arrive as toasts, and refused clears the toast record so a later expected
 * message is not matched by an earlier one. Money is compared by value with BigDecimal.compareTo.
 */
package com.fenrora.dongdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrora.dongdong.api.req.PayPasswordPaylod;
import com.fenrora.dongdong.ui.activity.CorpsRechargeActivity;
import com.fenrora.dongdong.ui.activity.CorpsWalletActivity;
import com.fenrora.dongdong.ui.activity.CorpsWalletDetailActivity;
import com.fenrora.dongdong.ui.activity.Corps_PayActivity;
import com.fenrora.dongdong.ui.activity.PayAccountActivity;
import com.fenrora.dongdong.ui.activity.PayActivity;
import com.fenrora.dongdong.ui.activity.PhoneActivity;
import com.fenrora.dongdong.ui.activity.PhoneAuthActivity;
import com.fenrora.dongdong.ui.activity.RechargeActivity;
import com.fenrora.dongdong.ui.activity.SetWalletPwdActivity;
import com.fenrora.dongdong.ui.activity.WalletActivity;
import com.fenrora.dongdong.ui.activity.WalletDetailActivity;
import com.fenrora.dongdong.ui.activity.WalletPasswordActivity;
import com.fenrora.dongdong.ui.activity.WithdrawCashActivity;
import com.fenrora.dongdong.ui.activity.wallet.WalletRecordDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Corps;
import backend.Resp;
import backend.User;

public class WalletTest extends AppHarness {
    /**
     * The password payer stores on the server; tests type other values to get 支付密码错误.
     */
    private static final String PAY_PASSWORD = "123456";
    private static final String CARD = "pay@example.com";

    /** A logged-in user with a pay password, a withdrawal account and this balance. */
    private static User payer(String balance) {
        User me = loggedIn();
        me.balance = new BigDecimal(balance);
        me.pay_password = PAY_PASSWORD;
        // One account with a fresh id and number CARD, which withdraw waits to see preselected.
        me.cards.add(Resp.obj("card_id", server().state.newId(), "card_number", CARD, "card_name", "张三"));
        return me;
    }

    private static void assertMoney(String expected, BigDecimal actual) {
        // compareTo ignores scale, so "179.50" matches 179.5, which BigDecimal.equals would not;
        // the message shows both values on failure.
        assertEquals(expected + " vs " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }

    private static void assertBill(Map<String, Object> bill, String subject, String amount, String body) {
        assertEquals(subject, bill.get("subject"));
        assertEquals(amount, bill.get("amount"));
        assertEquals(body, bill.get("body"));
    }

    /** Waits for a refusal's message, then forgets it so the next one is told apart. */
    private static void refused(String message) {
        waitForToast(message);
        ShadowToast.reset();
    }

    /** The screen once its loading dialog is gone. */
    private static <T extends Activity> T loaded(T screen) {
        waitFor(() -> !lastDialog().isShowing());
        return screen;
    }

    private static String firstRow(ListView list, int id) {
        // getChildAt(0) is the first laid-out child, so callers first wait for getChildCount() >
        // 0.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static int rows(ListView list) {
        // getCount includes header and footer views; e.g. 20 bills plus one footer gives 21 - 0 -
        // 1 = 20 data rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** From the wallet: the amount and the pay password on the withdrawal screens. */
    private static PayActivity withdraw(String amount, String password) {
        WithdrawCashActivity withdraw = launch(WithdrawCashActivity.class);
        // The account view must show CARD before the form is filled, i.e. the screen has loaded
        // the account.
        waitFor(() -> text(withdraw, R.id.account_alipay_view).equals(CARD));
        type(withdraw, R.id.amount_et, amount);
        type(withdraw, R.id.remark_et, "生活费");
        click(withdraw, R.id.submit_btn);
        // Submitting the form leads to PayActivity, where the password is typed and submitted.
        PayActivity pay = follow(PayActivity.class);
        type(pay, R.id.password_input, password);
        click(pay, R.id.submit_btn);
        return pay;
    }

    private static CorpsWalletActivity corpsWallet(Corps team) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CorpsWalletActivity.class)
                .putExtra("corps_id", String.valueOf(team.corps_id));
        CorpsWalletActivity wallet = launch(CorpsWalletActivity.class, intent);
        // The balance label is parsed and compared by value, so "80.00" on screen matches a server
        // balance of 80.
        waitFor(() -> new BigDecimal(text(wallet, R.id.balance_text)).compareTo(team.balance) == 0);
        return wallet;
    }

    /** On the team wallet: the recharge or withdraw form with this amount, submitted. */
    private static CorpsRechargeActivity corpsForm(Corps team, int button, String amount) {
        // button is recharge_btn or withdraw_btn; both lead to CorpsRechargeActivity.
        click(corpsWallet(team), button);
        CorpsRechargeActivity form = follow(CorpsRechargeActivity.class);
        type(form, R.id.amount_et, amount);
        type(form, R.id.remark_et, "买球");
        click(form, R.id.submit_btn);
        return form;
    }

    private static Corps_PayActivity corpsRecharge(Corps team, String amount, String password) {
        corpsForm(team, R.id.recharge_btn, amount);
        Corps_PayActivity pay = follow(Corps_PayActivity.class);
        // Before the password is typed, the pay screen must repeat the subject 充值 and the exact
        // amount typed.
        assertEquals("充值", text(pay, R.id.subject_text));
        assertEquals(amount, text(pay, R.id.amount_text));
        type(pay, R.id.password_input, password);
        click(pay, R.id.submit_btn);
        return pay;
    }

    /** From the wallet: the password twice, then the SMS code. */
    private static void setPayPassword(User me, String password) {
        WalletActivity wallet = launch(WalletActivity.class);
        loaded(wallet);
        click(wallet, R.id.pwd_btn);
        SetWalletPwdActivity first = follow(SetWalletPwdActivity.class);
        type(first, R.id.password_input, password);
        // The sixth box shows the last digit: substring(5) of a six-character password, e.g.
        // "135790" gives "0".
        assertEquals(password.substring(5), text(first, R.id.pwd_edit_6));
        click(first, R.id.submit_btn);
        SetWalletPwdActivity second = follow(SetWalletPwdActivity.class);
        // The second entry opens another SetWalletPwdActivity, told apart from the first by its
        // tips text.
        assertEquals("再次输入您的支付密码", text(second, R.id.tips_tv));
        type(second, R.id.password_input, password);
        click(second, R.id.submit_btn);
        PhoneAuthActivity auth = follow(PhoneAuthActivity.class);
        assertEquals("验证码已发送至" + me.phone + "的手机", text(auth, R.id.tips_tv));
        // The SMS code is read from the server state for this phone and the "pay" purpose.
        type(auth, R.id.captcha_et, server().state.code(me.phone, "pay"));
        click(auth, R.id.submit_btn);
        waitFor(auth::isFinishing);
        assertEquals("支付密码设置成功", lastToast());
    }

    @Test
    public void myWalletShowsTheBalanceAndOpensItsScreens() {
        User me = loggedIn();
        me.balance = new BigDecimal("88.5");
        WalletActivity wallet = launch(WalletActivity.class);
        // A stored 88.5 is shown with two decimals, "88.50".
        waitFor(() -> text(wallet, R.id.balance_text).equals("88.50"));
        assertEquals("设置钱包密码", text(wallet, R.id.pwd_btn));
        click(wallet, R.id.recharge_btn);
        follow(RechargeActivity.class);
        click(wallet, R.id.records_btn);
        follow(WalletDetailActivity.class);
    }

    @Test
    public void withdrawingNeedsAPayPasswordAndSettingOneNeedsAPhone() {
        User me = loggedIn();
        // With no phone and no password, withdrawal is refused first and setting a password is
        // refused next; neither tap starts an activity.
        me.phone = null;
        WalletActivity wallet = loaded(launch(WalletActivity.class));
        click(wallet, R.id.withdraw_btn);
        assertEquals("请先设置钱包密码", lastToast());
        click(wallet, R.id.pwd_btn);
        assertEquals("请先到个人中心设置手机号", lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void setTheWalletPasswordThenChangeIt() {
        User me = loggedIn();
        setPayPassword(me, "135790");
        assertEquals("135790", me.pay_password);

        WalletActivity wallet = launch(WalletActivity.class);
        // Once a password exists the label changes and withdrawal opens WithdrawCashActivity
        // instead of a toast; changing the password repeats the same flow.
        waitFor(() -> text(wallet, R.id.pwd_btn).equals("修改钱包密码"));
        click(wallet, R.id.withdraw_btn);
        follow(WithdrawCashActivity.class);
        setPayPassword(me, "246802");
        assertEquals("246802", me.pay_password);
    }

    @Test
    public void aMismatchOrAWrongCodeSetsNoPassword() {
        User me = loggedIn();
        Intent confirm = new Intent(RuntimeEnvironment.getApplication(), SetWalletPwdActivity.class)
                .putExtra("PASSWORD_1", "111111");
        SetWalletPwdActivity second = launch(SetWalletPwdActivity.class, confirm);
        type(second, R.id.password_input, "222222");
        click(second, R.id.submit_btn);
        refused("两次输入的密码不一致");

        Intent auth = new Intent(RuntimeEnvironment.getApplication(), PhoneAuthActivity.class)
                .putExtra("PHONE", me.phone).putExtra("PARAM_VALUE", new PayPasswordPaylod("111111", "111111", null));
        PhoneAuthActivity phoneAuth = launch(PhoneAuthActivity.class, auth);
        type(phoneAuth, R.id.captcha_et, "000000");
        click(phoneAuth, R.id.submit_btn);
        refused("验证码错误");
        assertFalse(phoneAuth.isFinishing());
        assertNull(me.pay_password);
    }

    @Test
    public void theUnreachedPasswordScreensOpen() {
        User me = loggedIn();
        // makeCode issues the "pay" code up front so the test can read it back with code() and
        // type it.
        server().state.makeCode(me.phone, "pay");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class)
                .putExtra("PHONE", me.phone).putExtra("PARAM_VALUE", new PayPasswordPaylod("555555", "555555", null));
        PhoneActivity phone = launch(PhoneActivity.class, intent);
        assertEquals("请输入你的手机号", text(phone, R.id.tips_tv));
        type(phone, R.id.captcha_et, server().state.code(me.phone, "pay"));
        click(phone, R.id.submit_btn);
        waitFor(phone::isFinishing);
        assertEquals("555555", me.pay_password);

        // WalletPasswordActivity is only checked to stay open after launch.
        assertFalse(launch(WalletPasswordActivity.class).isFinishing());
    }

    @Test
    public void aTopUpThroughPingppStaysUnpaid() {
        User me = loggedIn();
        RechargeActivity recharge = launch(RechargeActivity.class);
        type(recharge, R.id.amount_et, "50");
        click(recharge, R.id.pay_with_wechat);
        click(recharge, R.id.submit_btn);
        // The payment intent's CHARGE extra holds the charge JSON: typing 50 with WeChat gives
        // channel wx and amount 5000, i.e. 50 × 100.
        Intent started = nextStarted();
        JsonObject charge = new Gson().fromJson(
                started.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"), JsonObject.class);
        assertEquals("wx", charge.get("channel").getAsString());
        assertEquals(5000, charge.get("amount").getAsInt());
        assertFalse(charge.get("paid").getAsBoolean());

        // The payment screen finishes on setup; its result code and intent are handed back to
        // RechargeActivity as the answer to its request.
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
        assertTrue(payment.isFinishing());
        shadowOf(recharge).receiveResult(started, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("支付已取消", lastToast());
        // After the cancel, the submit button is enabled again and neither the balance nor the
        // bills change.
        assertTrue(recharge.findViewById(R.id.submit_btn).isEnabled());
        assertMoney("0", me.balance);
        assertTrue(me.bills.isEmpty());
    }

    @Test
    public void addPickAndRemoveWithdrawalAccounts() {
        User me = loggedIn();
        WithdrawCashActivity withdraw = launch(WithdrawCashActivity.class);
        waitFor(() -> text(withdraw, R.id.limit_tips).equals("单笔最多提现5000元，每日最多提现3次"));
        click(withdraw, R.id.submit_btn);
        assertEquals("请选择到账账号", lastToast());
        // no_card_btn starts the account screen; building it from that started intent lets
        // receiveResult later answer withdraw's request.
        click(withdraw, R.id.no_card_btn);
        Intent started = nextStarted();
        PayAccountActivity accounts = launch(PayAccountActivity.class, started);
        ListView list = (ListView) accounts.findViewById(R.id.card_list);
        for (String number : new String[] {"first@example.com", CARD}) {
            type(accounts, R.id.account_et, number);
            type(accounts, R.id.name_et, "张三");
            // The expected size is fixed before the click; both the data rows and the laid-out
            // children must reach it after the server adds the card.
            int count = me.cards.size() + 1;
            click(accounts, R.id.add_btn);
            waitFor(() -> rows(list) == count && list.getChildCount() == count);
        }
        // Unbinding the first card leaves only CARD, on screen and in me.cards.
        list.getChildAt(0).findViewById(R.id.unbind_btn).performClick();
        waitFor(() -> rows(list) == 1 && list.getChildCount() == 1);
        assertEquals(CARD, me.cards.get(0).get("card_number"));

        // Picking a row finishes the account screen with a result; passing it back fills the
        // withdrawal account and hides no_card_btn.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(accounts.isFinishing());
        shadowOf(withdraw).receiveResult(started, Activity.RESULT_OK, shadowOf(accounts).getResultIntent());
        assertEquals(CARD, text(withdraw, R.id.account_alipay_view));
        assertEquals(View.GONE, withdraw.findViewById(R.id.no_card_btn).getVisibility());
    }

    @Test
    public void withdrawWithThePayPasswordLowersTheBalanceAndWritesABill() {
        User me = payer("300");
        // 300 - 120.5 = 179.50, and the bill records the amount negative with two decimals,
        // "-120.50".
        PayActivity pay = withdraw("120.5", PAY_PASSWORD);
        assertEquals("提现", text(pay, R.id.subject_text));
        assertEquals("120.5", text(pay, R.id.amount_text));
        waitFor(pay::isFinishing);
        assertEquals("提现成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertMoney("179.50", me.balance);
        assertEquals(1, me.bills.size());
        assertBill(me.bills.get(0), "提现", "-120.50", "生活费");
    }

    @Test
    public void withdrawalsAreRefusedOnAWrongPasswordTooLittleBalanceOrOverTheLimits() {
        User me = payer("100");
        // Order matters: refusals leave 100 until the balance is raised to 10000; 100.01 exceeds
        // the balance, 5000.01 the single limit, and after three withdrawals of 1 the fourth hits
        // the daily limit, so 10000 - 3 = 9997 with three bills.
        withdraw("50", "654321");
        refused("支付密码错误");
        withdraw("100.01", PAY_PASSWORD);
        refused("余额不足");
        me.balance = new BigDecimal("10000");
        withdraw("5000.01", PAY_PASSWORD);
        refused("单笔最多提现5000元");
        for (int i = 0; i < 3; i++) {
            // The method reference binds the PayActivity just returned, so each withdrawal
            // completes before the next starts.
            waitFor(withdraw("1", PAY_PASSWORD)::isFinishing);
        }
        withdraw("1", PAY_PASSWORD);
        refused("每日最多提现3次");
        assertMoney("9997", me.balance);
        assertEquals(3, me.bills.size());
    }

    @Test
    public void myBillsComeAPageAtATimeAndOpenTheirDetail() {
        User me = loggedIn();
        for (int i = 1; i <= 25; i++) {
            // Inserting at index 0 puts the newest first: NO25 at the top and NO1 last, at
            // position 24.
            me.bills.add(0, Resp.obj("order_no", "NO" + i, "subject", "战队充值", "body", "第" + i + "笔",
                    "amount", "-" + i + ".00", "bill_time", "2024-05-01 10:" + (10 + i)));
        }
        WalletDetailActivity bills = launch(WalletDetailActivity.class);
        ListView list = (ListView) bills.findViewById(R.id.bill_list);
        waitFor(() -> rows(list) > 0);
        // The first page holds 20 rows; selecting the last row loads the remaining 5.
        assertEquals(20, rows(list));
        list.setSelection(rows(list) - 1);
        waitFor(() -> rows(list) == 25);

        // Position 24 is NO1; its detail uses the subject as title and prefixes the time with the
        // bill's body.
        list.performItemClick(null, 24, 0);
        WalletRecordDetailActivity detail = follow(WalletRecordDetailActivity.class);
        assertEquals("战队充值", detail.getTitle().toString());
        assertEquals("订单号：NO1", text(detail, R.id.order_no_text));
        assertEquals("用途：第1笔", text(detail, R.id.usage_text));
        assertEquals("第1笔时间：2024-05-01 10:11", text(detail, R.id.bill_time_text));
        assertEquals("-1.00", text(detail, R.id.amount_text));
    }

    @Test
    public void theTeamWalletShowsItsBalanceAndWhatIMayDo() {
        loggedIn();
        CorpsWalletActivity wallet = corpsWallet(server().state.corps.get(102));
        assertEquals("战队钱包", wallet.getTitle().toString());
        // The user is not added to team 102 here: withdraw and password buttons stay hidden, and
        // records are refused until a personal pay password exists.
        assertEquals(View.GONE, wallet.findViewById(R.id.withdraw_btn).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.pwd_btn).getVisibility());
        click(wallet, R.id.records_btn);
        assertEquals("请到个人中心设置钱包密码", lastToast());
    }

    @Test
    public void topUpTheTeamFromMyWallet() {
        User me = payer("100");
        Corps team = server().state.corps.get(101);
        BigDecimal before = team.balance;
        // Waiting on the returned pay screen waits for the transfer: 100 - 40 = 60 remains with me
        // and the team gains 40.
        waitFor(corpsRecharge(team, "40", PAY_PASSWORD)::isFinishing);
        assertEquals("充值成功", lastToast());
        assertMoney("60", me.balance);
        assertMoney(before.add(new BigDecimal("40")).toPlainString(), team.balance);
        assertBill(me.bills.get(0), "战队充值", "-40.00", "买球");
        assertBill(team.bills.get(0), "充值", "+40.00", "买球");
        // One order number on both bills: a single transfer, -40.00 for me and +40.00 for the
        // team.
        assertEquals(me.bills.get(0).get("order_no"), team.bills.get(0).get("order_no"));
    }

    @Test
    public void aMemberWithdrawsFromTheTeamAndSeesItsBills() {
        User me = payer("0");
        Corps team = server().state.corps.get(103);
        team.members.add(me.user_id);
        // Membership makes withdraw_btn visible; from 80, withdrawing 30 leaves 50 and takes my
        // balance from 0 to 30.
        team.balance = new BigDecimal("80");
        CorpsWalletActivity wallet = corpsWallet(team);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.withdraw_btn).getVisibility());
        // A team withdrawal finishes on the form itself, without a pay-password screen.
        waitFor(corpsForm(team, R.id.withdraw_btn, "30")::isFinishing);
        assertEquals("提现成功", lastToast());
        assertMoney("50", team.balance);
        assertMoney("30", me.balance);
        assertBill(me.bills.get(0), "战队提现", "+30.00", "买球");

        click(corpsWallet(team), R.id.records_btn);
        CorpsWalletDetailActivity bills = follow(CorpsWalletDetailActivity.class);
        ListView list = (ListView) bills.findViewById(R.id.bill_list);
        // All team bills must be counted and a child laid out before the first row, the -30.00
        // withdrawal, is read.
        waitFor(() -> rows(list) == team.bills.size() && list.getChildCount() > 0);
        assertEquals("提现", firstRow(list, R.id.subject_text));
        assertEquals("-30.00", firstRow(list, R.id.amount_text));
    }

    @Test
    public void teamPaymentsAreRefusedOnAWrongPasswordTooLittleMoneyOrANonMember() {
        User me = payer("10");
        Corps team = server().state.corps.get(102);
        BigDecimal before = team.balance;
        // Refusals in order: wrong password, 10.01 against a balance of 10, a non-member
        // withdrawing, then a member asking one more than the team holds; afterwards both balances
        // are unchanged and no bill exists.
        corpsRecharge(team, "5", "654321");
        refused("支付密码错误");
        corpsRecharge(team, "10.01", PAY_PASSWORD);
        refused("余额不足");
        corpsForm(team, R.id.withdraw_btn, "1");
        refused("只有战队成员才能提现");
        team.members.add(me.user_id);
        corpsForm(team, R.id.withdraw_btn, before.add(BigDecimal.ONE).toPlainString());
        refused("余额不足");
        assertMoney("10", me.balance);
        assertMoney(before.toPlainString(), team.balance);
        assertTrue(me.bills.isEmpty());
    }
}
