/*
 * Robolectric tests that start single screens straight from an intent and check their texts, their
 * input checks and what they change on the in-process Backend. open() starts a screen from the
 * application context, optionally with an app Order under "obj", and returns the activity once it
 * is current. published() puts a fixed-shape order on the backend and appOrder() turns it into the
 * app's Order bean as a push would carry it, so order screens can be opened on real backend
 * orders. Each test logs in with its own phone number.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.BindAccountActivity;
import com.meltelix.tchy.consignee.activity.CollectMyInformationActivity;
import com.meltelix.tchy.consignee.activity.LoginActivity;
import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.activity.MyTaskActivity;
import com.meltelix.tchy.consignee.activity.MyTaskDetailActivity;
import com.meltelix.tchy.consignee.activity.ProtocolActivity;
import com.meltelix.tchy.consignee.activity.ResultActivity;
import com.meltelix.tchy.consignee.activity.SelectPhotoActivity;
import com.meltelix.tchy.consignee.activity.ShareActivity;
import com.meltelix.tchy.consignee.activity.TakeMoneyActivity;
import com.meltelix.tchy.consignee.activity.UserRegisterActivity;
import com.meltelix.tchy.consignee.activity.WelcomeActivity;
import com.meltelix.tchy.consignee.activity.YonghuxieyiActivity;
import com.meltelix.tchy.consignee.activity.order.OrderCansleActivity;
import com.meltelix.tchy.consignee.activity.order.OrderFaildActivity;
import com.meltelix.tchy.consignee.activity.order.OrderNewActivity;
import com.meltelix.tchy.consignee.activity.order.OrderSuccedActivity;
import com.meltelix.tchy.consignee.activity.setting.AboutActivity;
import com.meltelix.tchy.consignee.activity.setting.AdviceActivity;
import com.meltelix.tchy.consignee.activity.setting.CheckUpdateActivity;
import com.meltelix.tchy.consignee.activity.setting.ChezhuzhinanActivity;
import com.meltelix.tchy.consignee.activity.setting.MoneyActivity;
import com.meltelix.tchy.consignee.activity.setting.MyMoneyActivity;
import com.meltelix.tchy.consignee.activity.setting.MyMoneyNewActivity;
import com.meltelix.tchy.consignee.activity.setting.PersonalInformationActivity;
import com.meltelix.tchy.consignee.activity.setting.SettingsActivity;
import com.meltelix.tchy.consignee.activity.setting.TransferAccountsActivity;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.util.PreferenceStore;
import com.meltelix.tchy.consignee.view.dialog.SelectPicPopupWindow;

import host.Host;
import host.HostSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;
import stubs.backend.Model;

/** The screens from other versions, started directly by intent, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private static <T extends Activity> T open(Host host, Class<T> screen, Order order) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity.
        Intent intent = new Intent(Host.app(), screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (order != null) {
            intent.putExtra("obj", order);
        }
        Host.app().startActivity(intent);
        // Returns the started activity as its own type once Host sees it as current.
        return host.waitFor(screen);
    }

    /** The app's order as a push of the backend's order would carry it. */
    private static Order appOrder(Model.Order o) {
        // Copies id, addresses, price, appointment time, mark and both coordinate pairs; the two
        // distance texts are fixed values not taken from the backend order.
        Order order = new Order();
        order.setOrderId(o.id);
        order.setStartAddress(o.from);
        order.setTargetAddress(o.to);
        order.setPrice(o.price);
        order.setDistance("2.5公里");
        order.setOrderDistance("12公里");
        order.setAppointmentTime(o.apptTime);
        order.setMark(o.mark);
        order.setStartLatitude(o.startLat);
        order.setStartLongitude(o.startLng);
        order.setTargetLatitude(o.targetLat);
        order.setTargetLongitude(o.targetLng);
        return order;
    }

    private static Model.Order published(String from, String to, int price) {
        // Every order here has the same consignor, coordinates and mark; the object handed to
        // publishOrder is returned, and tests read its id, driverId and price after the app acts.
        Model.Order o = new Model.Order();
        o.from = from;
        o.to = to;
        o.price = price;
        o.fromContact = "货主";
        o.fromPhone = "13900000000";
        o.startLat = "23.13";
        o.startLng = "113.32";
        o.targetLat = "23.10";
        o.targetLng = "113.27";
        o.mark = "家具";
        HostSettings.backend().publishOrder(o);
        return o;
    }

    @Test
    public void registersOnTheOnePageFormWithItsCarPicker() {
        Backend backend = HostSettings.backend();
        Host host = Host.loginScreen();
        open(host, UserRegisterActivity.class, null);
        host.click(R.id.btn_choose_car_type);
        SelectPicPopupWindow picker = host.waitFor(SelectPicPopupWindow.class);
        // Row 2 of the picker is chosen; the register screen must then show that car type's text.
        host.clickRow(picker.findViewById(R.id.list_picker), 2);
        host.waitFor(UserRegisterActivity.class);
        assertTrue(host.describe(), host.shows("中型(货车3.6-4.5m)"));
        host.type(R.id.change_password_et_name, "王五").type(R.id.change_password_et_phone, "13900012099")
            .type(R.id.change_password_et_password, "abc123").type(R.id.car_number, "粤A12345");
        // The picker choice alone is not enough: without a checked car-type radio the submit is
        // refused with a toast.
        host.click(R.id.btn_submit_userinfo);
        assertEquals("请先选择车型", Host.toast());
        ((android.widget.RadioButton) host.view(R.id.select_car_type_radio3)).setChecked(true);
        // The SMS code is read from the backend once it has been sent and typed in before the
        // second submit.
        host.click(R.id.change_password_btn_get_verify);
        host.waitUntil("the SMS code", () -> backend.lastSmsCode("13900012099") != null, 10000);
        host.type(R.id.change_password_et_verify, backend.lastSmsCode("13900012099")).click(R.id.btn_submit_userinfo);
        // Registration ends on the login screen with a success toast and the typed name stored on
        // the new user.
        host.waitUntil("the new account", () -> backend.user("13900012099") != null, 10000);
        host.waitFor(LoginActivity.class);
        assertEquals("注册成功", Host.toast());
        assertEquals("王五", backend.user("13900012099").name);
    }

    @Test
    public void uploadsAPhotoOnTheOlderInformationScreen() throws Exception {
        Backend backend = HostSettings.backend();
        Model.User u = backend.addUser("13900012007", "secret");
        synchronized (backend) {
            // All of the user's photos get state 3 before login, and the upload below must change
            // the first one to 1.
            for (Model.Photo photo : u.photos.values()) {
                photo.state = 3;
            }
        }
        Host host = Host.logIn("13900012007", "secret");
        CollectMyInformationActivity screen = open(host, CollectMyInformationActivity.class, null);
        // Submitting before a picture is chosen is refused with a toast.
        host.click(R.id.head_submit);
        assertEquals("请先选择个人头像", Host.toast());
        host.click(R.id.head_iv);
        host.view(R.id.pop_btn_local_picture).performClick();
        // The gallery request is taken from the started-for-result intents, then answered with the
        // URI of a picture file written into the cache directory.
        Intent pick = shadowOf(Host.app()).peekNextStartedActivityForResult().intent;
        java.io.File png = Host.picture(new java.io.File(Host.app().getCacheDir(), "head.png"));
        // host.step runs pending main-thread work before and after the result is delivered, so the
        // screen has the picture before the submit.
        host.step();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        host.step();
        host.click(R.id.head_submit);
        host.waitUntil("the upload", () -> "头像上传成功".equals(Host.toast()), 10000);
        // The photo under key 0 of the user's photos is now in state 1.
        assertEquals(1, u.photos.get(0).state);
    }

    @Test
    public void sendsFeedback() {
        Host host = Host.logIn("13900012001", "secret");
        open(host, AdviceActivity.class, null);
        // An empty submit is refused; the typed text must then arrive in the user's feedback on
        // the backend.
        host.click(R.id.btn_submit);
        assertEquals("请输入反馈建议!", Host.toast());
        host.type(R.id.et_advice, "希望增加夜间模式").click(R.id.btn_submit);
        Model.User u = HostSettings.backend().user("13900012001");
        host.waitUntil("the feedback on the server", () -> u.feedback.contains("希望增加夜间模式"), 10000);
    }

    @Test
    public void showsBalanceAndSetsTheTransferAccount() {
        Backend backend = HostSettings.backend();
        Host host = Host.logIn("13900012002", "secret");
        // The balance is set after login and before the screen opens, so its first load shows ￥80.
        backend.setBalance("13900012002", 80);
        open(host, MyMoneyActivity.class, null);
        host.waitUntil("the balance", () -> host.shows("￥80"), 10000);
        host.click(R.id.btn_modify_account);
        host.waitFor(TransferAccountsActivity.class);
        ((android.widget.RadioButton) host.view(R.id.alipay_rb_personal)).setChecked(true);
        host.type(R.id.ed_ailipay_name, "张三").type(R.id.ed_ailipay_id, "zhangsan@example.com").click(R.id.btn_submit_modify);
        Model.User u = backend.user("13900012002");
        host.waitUntil("the account on the server", () -> u.account != null, 10000);
        assertEquals("zhangsan@example.com", u.account.number);
        assertEquals("支付宝", u.account.typeName);
    }

    @Test
    public void extractsMoney() {
        Backend backend = HostSettings.backend();
        Host host = Host.logIn("13900012003", "secret");
        Model.User u = backend.user("13900012003");
        // An account is set on the user under the backend lock before the screen opens, together
        // with a balance of 100.
        synchronized (backend) {
            u.account = new Model.Account();
            u.account.typeName = "支付宝";
            u.account.number = "lisi@example.com";
        }
        backend.setBalance("13900012003", 100);
        open(host, TakeMoneyActivity.class, null);
        // 5 is below the minimum of 10 and 10.5 gets a different refusal; neither reaches the
        // backend.
        host.type(R.id.et_money, "5").click(R.id.btn_submit_takemony);
        assertEquals("提现金额不能小于10元", Host.toast());
        host.type(R.id.et_money, "10.5").click(R.id.btn_submit_takemony);
        assertEquals("请输入正确的提现金额", Host.toast());
        // 30 is accepted: one withdrawal is recorded, the screen closes and the balance drops from
        // 100 to 70.
        host.type(R.id.et_money, "30").click(R.id.btn_submit_takemony);
        host.waitUntil("the withdrawal", () -> backend.withdrawals("13900012003").size() == 1, 10000);
        host.waitUntil("the screen closed", () -> !(host.current() instanceof TakeMoneyActivity), 10000);
        assertEquals(70, u.balance);
        assertEquals("提现申请已提交,请等待审核", Host.toast());
    }

    @Test
    public void showsTasksAndTheirDetail() {
        // A task with a target of 20, so its detail shows 0/20 for a user who has done none.
        HostSettings.backend().addTask("月度冲单", "本月完成二十单送货", 20);
        Host host = Host.logIn("13900012004", "secret");
        MyTaskActivity screen = open(host, MyTaskActivity.class, null);
        host.waitUntil("the task list", () -> host.shows("本月完成二十单送货"), 10000);
        ListView list = screen.findViewById(R.id.list_task);
        // Only the list's current child views are scanned; adding getFirstVisiblePosition turns a
        // child index into the adapter position clickRow needs.
        for (int row = 0; row < list.getChildCount(); row++) { // other tests' tasks may be listed too
            TextView content = list.getChildAt(row).findViewById(R.id.task_content);
            if (content.getText().toString().contains("本月完成二十单送货")) {
                host.clickRow(list, list.getFirstVisiblePosition() + row);
            }
        }
        host.waitFor(MyTaskDetailActivity.class);
        assertTrue(host.describe(), host.shows("0/20"));
    }

    @Test
    public void grabsAnOrderAndBargainsForAnother() {
        Host host = Host.logIn("13900012005", "secret");
        Model.User u = HostSettings.backend().user("13900012005");
        Model.Order grab = published("广州市天河区体育西路", "广州市海珠区江南大道", 150);
        // The order screen opens on the app's copy of the published order; grabbing keeps the
        // price at 150 and records this user as the driver.
        open(host, OrderNewActivity.class, appOrder(grab));
        assertTrue(host.describe(), host.shows("广州市天河区体育西路") && host.shows("150元"));
        host.click(R.id.order_rob);
        host.waitFor(OrderSuccedActivity.class);
        assertEquals(u.id, grab.driverId);
        assertEquals(150, grab.price);
        // The grab also stores the route under keys ending in the order id; the start is kept as
        // "lat,lng", here 23.13,113.32 from published().
        host.waitUntil("the route saved with the order", () -> PreferenceStore.getInstance()
                .getInt("order_route_duration_" + grab.id, 0) > 0, 10000);
        assertEquals("23.13,113.32", PreferenceStore.getInstance().getString("order_route_start_" + grab.id, ""));

        Model.Order bargain = published("广州市白云区", "佛山市禅城区", 300);
        open(host, OrderNewActivity.class, appOrder(bargain));
        // An empty bargain is refused with a toast; 345 is accepted and becomes the order's price
        // on the backend.
        host.click(R.id.order_bargain);
        host.click(R.id.bargain_submit);
        assertEquals("请输入您的议价金额", Host.toast());
        host.type(R.id.bargain_price, "345").click(R.id.bargain_submit);
        host.waitFor(OrderSuccedActivity.class);
        assertEquals(u.id, bargain.driverId);
        assertEquals(345, bargain.price);

        // Grabbing the same order again ends on the fail screen; closing it leaves the earlier
        // success screen on top.
        open(host, OrderNewActivity.class, appOrder(grab));
        host.click(R.id.order_rob);
        host.waitFor(OrderFaildActivity.class);
        assertEquals("您已抢到该订单", Host.toast());
        host.click(R.id.btn_close);
        assertEquals(OrderSuccedActivity.class, host.current().getClass());
    }

    @Test
    public void startsTheOtherScreensWithTheirTexts() {
        Host host = Host.logIn("13900012006", "secret");
        Model.Order gone = published("深圳市南山区", "东莞市莞城区", 200);
        HostSettings.backend().cancelOrder(gone.id); // shown cancelled below; no open order left for other tests
        Order order = appOrder(gone);

        open(host, SettingsActivity.class, null);
        // Pairs of settings entry id and the screen it must open; each is clicked, its screen
        // class checked, finished, and Settings awaited again.
        Object[][] entries = {{R.id.set_myself, PersonalInformationActivity.class}, {R.id.set_wallet, MyMoneyNewActivity.class},
            {R.id.set_feedback, AdviceActivity.class}, {R.id.set_about, AboutActivity.class},
            {R.id.set_rule, ChezhuzhinanActivity.class}, {R.id.set_version, CheckUpdateActivity.class}};
        for (Object[] entry : entries) {
            host.click((Integer) entry[0]);
            assertEquals(entry[1], host.current().getClass());
            host.current().finish();
            host.waitFor(SettingsActivity.class);
        }

        // Both protocol screens show the same title text, and their back button returns to
        // Settings.
        for (Class<? extends Activity> protocol : java.util.Arrays.asList(ProtocolActivity.class, YonghuxieyiActivity.class)) {
            open(host, protocol, null);
            assertTrue(host.shows("用户协议"));
            host.click(R.id.btn_back);
            assertEquals(SettingsActivity.class, host.current().getClass());
        }
        open(host, ResultActivity.class, null);
        assertTrue(host.shows("业绩列表") && host.shows("本周"));
        open(host, BindAccountActivity.class, null);
        assertTrue(host.shows("绑定帐户"));
        open(host, SelectPhotoActivity.class, null);
        assertTrue(host.shows("选择照片"));
        open(host, CollectMyInformationActivity.class, null);
        assertTrue(host.shows("信息采集") && host.shows("驾驶证"));
        HostSettings.backend().setBalance("13900012006", 45);
        // The money screen is opened after the balance is set to 45 and must show it.
        open(host, MoneyActivity.class, null);
        host.waitUntil("the balance", () -> host.shows("￥45"), 10000);

        ShareActivity share = open(host, ShareActivity.class, null);
        // The contact entry starts an ACTION_VIEW intent carrying a non-empty sms_body; the other
        // share entry gives a not-installed toast.
        share.findViewById(R.id.ll_contact).performClick();
        Intent sms = shadowOf(Host.app()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").length() > 0);
        host.click(R.id.ll_qq);
        assertEquals("请先安装qq应用", Host.toast());

        // The cancel screen shows the order passed in the intent, with its target address.
        open(host, OrderCansleActivity.class, order);
        assertTrue(host.shows("订单已取消") && host.shows("东莞市莞城区"));

        WelcomeActivity welcome = open(host, WelcomeActivity.class, null);
        // The pager is moved to its third page, where the button that leads to login appears.
        ViewPager pager = Host.find(welcome.getWindow().getDecorView(), ViewPager.class);
        pager.setCurrentItem(2);
        host.step();
        host.clickText("立即体验");
        host.waitFor(LoginActivity.class);

        open(host, SettingsActivity.class, null);
        // Exiting needs the confirm dialog; it ends on the login screen and the backend sees the
        // user offline.
        host.click(R.id.set_exit).clickText("确定");
        host.waitFor(LoginActivity.class);
        host.waitUntil("logged out on the server", () -> !HostSettings.backend().isOnline("13900012006"), 10000);
    }
}
