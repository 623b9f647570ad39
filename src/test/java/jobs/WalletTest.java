package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.CashProgressActivity;
import com.meltelix.tchy.consignee.activity.LoginActivity;
import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.activity.RedEnvelopeListActivity;
import com.meltelix.tchy.consignee.activity.fragment.WalletFragmentActivity;
import com.meltelix.tchy.consignee.activity.setting.MyMoneyNewActivity;
import com.meltelix.tchy.consignee.view.SpinnerView;
import com.meltelix.tchy.consignee.view.pullrefresh.PullToRefreshListView;

import host.Host;
import host.HostSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;
import stubs.backend.Model;

/** The wallet, from the main menu: balance, pay password, withdrawals, income list and progress. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** Opens the wallet from the main menu and waits for the balance of the wallet page (6006). */
    private static void openWallet(Host host, String balance) {
        host.click(R.id.menu_wallet_btn);
        host.waitFor(MyMoneyNewActivity.class);
        // Waits up to 15 s, because the balance text appears only after the wallet page has loaded
        // it.
        host.waitUntil("the balance", () -> host.shows(balance), 15000);
    }

    /** Types into the pay password grid of the dialog in front. */
    private static void typePayPassword(Host host, String digits) {
        Host.find(host.view(R.id.passwordView), EditText.class).setText(digits);
        host.pass(600);
    }

    private static void awaitToast(Host host, String text) {
        host.waitUntil("toast " + text, () -> text.equals(Host.toast()), 15000);
    }

    @Test
    public void setsThePayPasswordWithdrawsToAlipayAndFollowsTheIncomeList() {
        Backend b = HostSettings.backend();
        String phone = "13900100001";
        Model.User u = b.addUser(phone, "secret1");
        b.setBalance(phone, 500);
        // 17 rows are more than one page of 15, so a second page must be fetched by scrolling.
        for (int i = 0; i < 17; i++) { // completed orders: income rows, more than one page
            // Each order pays 10, which the list shows as "+10".
            Model.Order o = b.order(b.publishOrder("广州天河", "广州番禺", 10));
            o.driverId = u.id;
            // Each order finished 1 to 17 minutes ago, so each has a different time and all are in
            // the past.
            o.doneAt = System.currentTimeMillis() - 60000 * (i + 1);
            // The test backend counts an order as income only with status 6.
            o.status = 6;
        }
        Host host = Host.logIn(phone, "secret1");
        openWallet(host, "￥500");

        // No pay password yet: withdrawing starts with setting it, typed twice. A volume key is
        // left to the system, and back leaves the page.
        host.click(R.id.btn_take_money);
        host.waitFor(WalletFragmentActivity.class);
        // False means the page did not consume the volume key.
        assertFalse(host.current().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        host.current().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.waitFor(MyMoneyNewActivity.class);
        host.click(R.id.btn_take_money);
        host.waitFor(WalletFragmentActivity.class);
        host.click(R.id.paypass_set_l);
        typePayPassword(host, "123456");
        assertTrue(host.shows("请 确 认 您 的 提 现 密 码"));
        typePayPassword(host, "123457");
        assertEquals("对不起,重复密码错误", Host.toast());
        // After a mismatch, typing the first password again still confirms it.
        typePayPassword(host, "123456");
        awaitToast(host, "设置支付密码成功,可以正常提现");
        assertEquals("123456", b.user(phone).payPassword);

        // To Alipay: more than the balance is refused before any request.
        host.click(R.id.wallet_alipay);
        ((SpinnerView) host.view(R.id.sv)).getContentEdit().setText("driver@alipay.example");
        // The huge amount and 501 (one above the balance of 500) are both refused, and no
        // withdrawal is recorded.
        host.type(R.id.alipay_cash_et, "99999999999").click(R.id.btn_take_money);
        assertEquals("输入金额已超过您的余额数,请重新输入", Host.toast());
        host.type(R.id.alipay_cash_et, "501").click(R.id.btn_take_money);
        assertEquals("输入金额已超过您的余额数,请重新输入", Host.toast());
        assertTrue(b.withdrawals(phone).isEmpty());

        // A wrong pay password is refused by the server with its message.
        host.type(R.id.alipay_cash_et, "120").click(R.id.btn_take_money);
        // The amount is shown in the pay password dialog before the password is asked for.
        assertTrue(host.shows("￥120"));
        typePayPassword(host, "654321");
        awaitToast(host, "支付密码错误");
        // A refused password leaves the balance untouched.
        assertEquals(500, b.user(phone).balance);

        host.click(R.id.btn_take_money);
        typePayPassword(host, "123456");
        host.waitUntil("the success page", () -> host.shows("提现详情"), 15000);
        assertTrue(host.shows("尾号mple") && host.shows("￥120"));
        // 500 - 120 = 380.
        assertEquals(380, b.user(phone).balance);
        assertEquals(1, b.withdrawals(phone).size());

        // Back to the wallet, which shows the new balance.
        host.click(R.id.button_success);
        host.current().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.waitFor(MyMoneyNewActivity.class);
        assertTrue(host.shows("￥380"));

        // Income and expense list: income rows by pages of 15, then the next page on scrolling.
        host.clickText("收支明细");
        host.waitFor(RedEnvelopeListActivity.class);
        ListView rows = ((PullToRefreshListView) host.view(R.id.list_budget)).getRefreshableView();
        // The adapter is null until the first load. The count is one above the rows: 15 + 1 = 16,
        // then 17 + 1 = 18 after scrolling.
        host.waitUntil("the first page", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 16, 15000);
        host.scrollToEnd(host.view(R.id.list_budget));
        host.waitUntil("the second page", () -> rows.getAdapter().getCount() == 18, 15000);

        // The third tab lists both kinds.
        host.click(R.id.tv_day);
        host.waitUntil("income and withdrawal rows", () -> host.shows("-120") && host.shows("+10"), 15000);

        // Withdrawals tab, then the payout is made and a pull refreshes the row.
        host.click(R.id.tv_week);
        host.waitUntil("the withdrawal", () -> host.shows("等待通过") && host.shows("-120"), 15000);
        long id = b.withdrawals(phone).get(0).id;
        // Going from state 0 straight to 3, the test backend also records the approved step, so
        // the progress has three times.
        assertTrue(b.setWithdrawalState(id, 3));
        host.pullDown(host.view(R.id.list_budget));
        host.waitUntil("the refreshed state", () -> host.shows("已打款"), 15000);

        // Its progress: applied, approved, paid, each with its time.
        host.clickRow(rows, 0);
        host.waitFor(CashProgressActivity.class);
        // The third time is filled last, so its text shows that the progress has loaded.
        host.waitUntil("the progress", () -> ((android.widget.TextView) host.view(R.id.time_three)).getText().length() > 0, 15000);
        // The transaction number is the withdrawal id.
        assertTrue(host.shows("出账金额:-120") && host.shows("交易单号:" + id));
    }

    @Test
    public void changesThePayPasswordAndWithdrawsToASavedBankCard() {
        Backend b = HostSettings.backend();
        String phone = "13900100002";
        Model.User u = b.addUser(phone, "secret1");
        // With a pay password already set, the set flow is skipped and the wallet offers a change
        // instead.
        u.payPassword = "111111";
        b.setBalance(phone, 300);
        Model.Account other = new Model.Account();
        other.type = 1;
        other.typeName = "中国工商银行 (储蓄卡)";
        other.name = "李四";
        other.number = "6212260000001111";
        // The first saved account, which is deleted below.
        u.accounts.add(other);
        Model.Account card = new Model.Account();
        card.type = 1;
        card.typeName = "招商银行 (储蓄卡)";
        card.name = "张三";
        card.number = "6225880012345678";
        // The second saved account, which should fill the form once the first is gone.
        u.accounts.add(card);
        Host host = Host.logIn(phone, "secret1");
        openWallet(host, "￥300");

        // Change the pay password: the server checks the old one.
        host.click(R.id.btn_take_money);
        host.waitFor(WalletFragmentActivity.class);
        host.click(R.id.customer_right_button);
        host.type(R.id.old_et, "999999").type(R.id.new_et, "222222").type(R.id.repeat_et, "222222").click(R.id.set_paypass_sure);
        awaitToast(host, "原支付密码错误");
        host.click(R.id.customer_right_button);
        host.type(R.id.old_et, "111111").type(R.id.new_et, "222222").type(R.id.repeat_et, "222222").click(R.id.set_paypass_sure);
        awaitToast(host, "修改支付密码成功");
        assertEquals("222222", b.user(phone).payPassword);

        // To a bank card: the saved card fills the form; the wheels choose another bank.
        host.click(R.id.wallet_bank);
        assertTrue(host.shows("6225880012345678") && host.shows("张三") && host.shows("招商银行 (储蓄卡)"));
        // The drop-down of saved cards stays open while the driver is away and back (the cards are
        // read again); deleting the first then leaves the second as the row that fills the form.
        host.click(R.id.iv_arrow);
        // Pauses and resumes the page while the drop-down is open, so the cards are read again.
        new Instrumentation().callActivityOnPause(host.current());
        new Instrumentation().callActivityOnResume(host.current());
        host.step();
        host.click(R.id.item_iv_delete).clickText("确定");
        // The drop-down list is found from the root view of one of its rows.
        host.clickRow(Host.find(host.view(R.id.item_tv_content).getRootView(), ListView.class), 0);
        assertEquals("6225880012345678", ((SpinnerView) host.view(R.id.sv)).getContentEdit().getText().toString());
        host.click(R.id.bank_type_l);
        ((com.meltelix.tchy.consignee.view.scollview.WheelView) host.view(R.id.bank_wheel)).setCurrentItem(1);
        host.click(R.id.timer_set_bt);
        assertTrue(host.shows("中国建设银行 (储蓄卡)"));
        host.type(R.id.bank_take_et, "99999999999").click(R.id.bank_take_money);
        assertEquals("输入金额已超过您的余额数,请重新输入", Host.toast());
        host.type(R.id.bank_take_et, "100").click(R.id.bank_take_money);
        typePayPassword(host, "222222");
        host.waitUntil("the success page", () -> host.shows("提现详情"), 15000);
        // "尾号5678" is the last four digits of the card number.
        assertTrue(host.shows("储蓄卡") && host.shows("中国建设银行 (储蓄卡)") && host.shows("尾号5678") && host.shows("￥100"));
        // 300 - 100 = 200.
        assertEquals(200, b.user(phone).balance);
    }
}
