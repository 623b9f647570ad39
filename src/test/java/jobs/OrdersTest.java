/*
 * Robolectric tests that drive the logged-in driver app through Host while changing the in-process
 * Backend directly: publishing, cancelling, assigning and completing orders, then waiting for the
 * app's dialogs, screens and backend fields to catch up. Pushed orders are reached through
 * MainOrderFragment's static orderDialogs map, so orderDialog is the shared way to get the dialog
 * of an order. Backend objects are only edited inside synchronized(b) blocks, holding the
 * backend's monitor while several fields change together. Each test uses its own phone numbers,
 * and open orders are cancelled at the end so later tests start without one.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.CanlendarOrderActivity;
import com.meltelix.tchy.consignee.activity.CanlendarOrderListActivity;
import com.meltelix.tchy.consignee.activity.ComplaintActivity;
import com.meltelix.tchy.consignee.activity.ComplaintSucceedActivity;
import com.meltelix.tchy.consignee.activity.LoginActivity;
import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.activity.MessageActivity;
import com.meltelix.tchy.consignee.activity.fragment.main.MainOrderFragment;
import com.meltelix.tchy.consignee.activity.fragment.order.OrderMyHistoryFragment;
import com.meltelix.tchy.consignee.activity.fragment.order.OrderMyUndoneFragment;
import com.meltelix.tchy.consignee.activity.order.OrderDetailActivity;
import com.meltelix.tchy.consignee.activity.order.OrderListActivity;
import com.meltelix.tchy.consignee.activity.order.OrderMessageActivity;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.view.FlexibleRatingBar;
import com.meltelix.tchy.consignee.view.pullrefresh.PullToRefreshListView;

import host.Host;
import host.HostSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;

import stubs.backend.Backend;
import stubs.backend.Model.Order;
import stubs.backend.Model.User;

/** Orders: on duty, a pushed order, grabbing it, my orders, detail, evaluation, complaint, calendar. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Polls for up to 15 s until the map holds a showing dialog for the order, then reads it again
     * and returns it. The key is the decimal text of the id, so order 42 is looked up as "42".
     */
    private static Dialog orderDialog(Host host, long id) {
        // Both null and isShowing are checked, because a dialog can be registered before it is
        // shown.
        host.waitUntil("the dialog of order " + id, () -> MainOrderFragment.orderDialogs.get(String.valueOf(id)) != null
                && MainOrderFragment.orderDialogs.get(String.valueOf(id)).isShowing(), 15000);
        return MainOrderFragment.orderDialogs.get(String.valueOf(id));
    }

    private static boolean visible(Dialog dialog, int id) {
        // True only for VISIBLE; INVISIBLE and GONE both count as hidden, so the panels of the
        // grab dialog can be told apart.
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whether the loading spinner of a step of the order state page is animating. */
    private static boolean spinning(Host host, int id) {
        // The step's background must be an AnimationDrawable, otherwise the cast throws
        // ClassCastException; isRunning tells a spinning step from a stopped one.
        return ((AnimationDrawable) host.view(id).getBackground()).isRunning();
    }

    private static void goOnDuty(Host host, String phone) {
        // The test goes on only once the backend user's onDuty flag is set, not just after the
        // click, so later pushes reach this driver.
        host.click(R.id.btn_start_receive_order);
        host.waitUntil("on duty", () -> HostSettings.backend().user(phone).onDuty, 15000);
    }

    @Test
    public void goesOnDutyGetsAPushedOrderAndGrabsIt() throws Exception {
        Backend b = HostSettings.backend();
        Host host = Host.logIn("13900090001", "secret9");
        goOnDuty(host, "13900090001");
        // an order another driver takes first is refused
        User other = b.addUser("13900090002", "secret9");
        long taken = b.publishOrder("广州白云", "佛山南海", 90);
        Dialog first = orderDialog(host, taken);
        // The order is marked taken by the other driver after its dialog is up but before the grab
        // click, so the grab request meets an order that is already gone.
        synchronized (b) {
            b.order(taken).status = 1;
            b.order(taken).driverId = other.id;
        }
        host.click(first.findViewById(R.id.dialog_grab_l));
        host.waitUntil("the refusal", () -> visible(first, R.id.dialog_fail_l), 15000);
        // The refusal text sits in the dialog_fail_time view of the fail panel.
        assertTrue(((TextView) first.findViewById(R.id.dialog_fail_time)).getText().toString().contains("订单已被其他司机抢走"));
        host.click(first.findViewById(R.id.close));
        // a new order: notification, dialog and list; grabbed
        long id = b.publishOrder("广州天河", "广州番禺", 150);
        Dialog dialog = orderDialog(host, id);
        assertTrue(host.shows("广州番禺"));
        // At least one notification must have been posted for the new order, checked through the
        // Robolectric shadow of NotificationManager.
        assertTrue(shadowOf(Host.app().getSystemService(NotificationManager.class)).size() > 0);
        host.click(dialog.findViewById(R.id.dialog_grab_l));
        host.waitUntil("the success panel", () -> visible(dialog, R.id.dialog_success_l), 15000);
        // Status 1 is the taken state, the same one takenOrder sets.
        assertEquals(1, b.order(id).status);
        // its detail, then setting off and arriving (3009)
        host.click(dialog.findViewById(R.id.dialog_success_l));
        host.waitFor(OrderDetailActivity.class);
        // The detail screen starts at the first step; each state_bt click opens a confirm dialog
        // whose button has to be clicked too.
        host.waitUntil("the detail", () -> host.shows("已到起点,确认出发"), 15000);
        host.click(R.id.state_bt).clickText("确认到达");
        // Setting off moves the order to status 4, and arriving below moves it to 5.
        host.waitUntil("set off", () -> b.order(id).status == 4, 15000);
        host.waitUntil("the next step", () -> host.shows("已到终点"), 15000);
        // After setting off, only the sending step's spinner runs; the waiting step's one has
        // stopped.
        assertTrue(spinning(host, R.id.state_loading_send) && !spinning(host, R.id.state_loading_wait));
        host.click(R.id.state_bt).clickText("确认到达");
        host.waitUntil("arrived", () -> b.order(id).status == 5, 15000);
        host.waitUntil("the evaluation step", () -> host.shows("请评价货主"), 15000);
        assertTrue(spinning(host, R.id.state_loading_arrive) && !spinning(host, R.id.state_loading_send));
        // another order's cancel (3013) leaves this timeline alone; this one's completion shows
        // its own time and stops the last spinner
        long elsewhere = b.publishOrder("广州越秀", "广州花都", 80);
        // The dialog of the other order is kept so the cancel can be spotted by identity: the
        // cancel replaces the map entry with a new dialog.
        Dialog pushed = orderDialog(host, elsewhere);
        assertTrue(b.cancelOrder(elsewhere));
        host.waitUntil("the cancel", () -> MainOrderFragment.orderDialogs.get(String.valueOf(elsewhere)) != pushed, 15000);
        // The replacing dialog is fetched again and its cancel panel clicked to dismiss it.
        host.click(orderDialog(host, elsewhere).findViewById(R.id.dialog_cansle_l));
        Thread.sleep(1000); // the times have seconds
        // Completing the order happens on the backend side; the app must pick it up by itself.
        assertTrue(b.confirmReceipt(id));
        host.waitUntil("completed", () -> host.shows("订单完成    (已在线付款)"), 15000);
        // The completion time shown must equal the last entry of the backend order's times list,
        // which is why the one-second pause keeps it from matching an earlier time.
        assertEquals(b.order(id).times.get(b.order(id).times.size() - 1).time, ((TextView) host.view(R.id.complete_time)).getText().toString());
        assertTrue(!spinning(host, R.id.state_loading_arrive));
        // Finishing the detail screen returns to MainActivity before the next push.
        host.current().finish();
        host.waitFor(MainActivity.class);
        // the consignor gives an order to this driver (3012): the app takes it and shows it
        long given = b.publishOrder("广州海珠", "深圳宝安", 260);
        // The pushed dialog is closed first, so OrderMessageActivity can only come from the
        // assignment.
        host.click(orderDialog(host, given).findViewById(R.id.close));
        assertTrue(b.assignOrder(given, "13900090001"));
        host.waitFor(OrderMessageActivity.class);
        // The backend now records this driver on the order, proving the app accepted the
        // assignment.
        assertEquals(b.user("13900090001").id, b.order(given).driverId);
        assertTrue(host.shows("深圳宝安"));
        host.current().finish();
        host.waitFor(MainActivity.class);
        // its "抢单成功" notification, tapped on the main screen, shows the order again
        shadowOf(Host.app().getSystemService(NotificationManager.class)).getNotification((int) given).contentIntent.send();
        host.step();
        host.waitFor(OrderMessageActivity.class);
        host.current().finish();
        host.waitFor(MainActivity.class);
        // one the driver deleted from the list is given too: the app takes it all the same
        long deleted = b.publishOrder("广州海珠", "惠州惠城", 240);
        host.click(orderDialog(host, deleted).findViewById(R.id.close));
        // Only the list's current child views are scanned; the row with the matching target
        // address gets its delete button clicked.
        ListView list = host.view(R.id.morder_new_list);
        host.waitUntil("the listed order", () -> list.getChildCount() > 0, 5000);
        for (int i = 0; i < list.getChildCount(); i++) { // other tests' orders may be listed too
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.morder_target_address)).getText().toString().equals("惠州惠城")) {
                host.click(row.findViewById(R.id.morder_delete));
            }
        }
        // Even after the delete, the assignment must still open the order screen with its price.
        assertTrue(b.assignOrder(deleted, "13900090001"));
        host.waitFor(OrderMessageActivity.class);
        assertEquals(b.user("13900090001").id, b.order(deleted).driverId);
        assertTrue(host.shows("240元"));
        host.current().finish();
        host.waitFor(MainActivity.class);
        // the connection drops: the app connects and logs in again, goes back on duty and gets
        // the order published meanwhile (3020)
        try {
            // Closing the client's socket stands for a dropped connection; an IOException is
            // turned into an AssertionError so the test fails.
            SocketClient.getInstance().socket.close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The drop is confirmed once the backend sees the user offline; only then is the next
        // order published.
        host.waitUntil("offline", () -> !b.isOnline("13900090001"), 15000);
        long missed = b.publishOrder("广州荔湾", "清远清城", 110);
        // Getting this order's dialog proves the app reconnected, logged in again and went back on
        // duty.
        orderDialog(host, missed);
        // rest
        host.click(R.id.btn_receiveing_order).clickText("确定");
        host.waitUntil("resting", () -> !b.user("13900090001").onDuty, 15000);
        b.cancelOrder(missed); // no open order left for the tests that follow
    }

    @Test
    public void signsUpIsChosenAndSeesACancel() {
        Backend b = HostSettings.backend();
        Host host = Host.logIn("13900090011", "secret9");
        goOnDuty(host, "13900090011");
        // An order built field by field, with a consignor contact and wait set to 60; for it,
        // grabbing puts the driver on the sign-up list instead of taking the order.
        Order o = new Order();
        o.from = "深圳南山";
        o.to = "东莞虎门";
        o.price = 300;
        o.fromContact = "陈先生";
        o.fromPhone = "13900000011";
        o.wait = 60;
        long id = b.publishOrder(o);
        Dialog dialog = orderDialog(host, id);
        host.click(dialog.findViewById(R.id.dialog_grab_l));
        // The waiting panel shows and the backend lists the user's id among the order's signups.
        host.waitUntil("signed up", () -> visible(dialog, R.id.dialog_waite_l), 15000);
        assertTrue(b.order(id).signups.contains(b.user("13900090011").id));
        // Choosing this driver on the backend pushes a result that replaces the dialog, so the old
        // object is compared by identity before the new one is read.
        assertTrue(b.chooseDriver(id, "13900090011"));
        host.waitUntil("the result", () -> MainOrderFragment.orderDialogs.get(String.valueOf(id)) != dialog, 15000);
        Dialog chosen = orderDialog(host, id);
        host.waitUntil("taken", () -> visible(chosen, R.id.dialog_success_l), 15000);
        host.click(chosen.findViewById(R.id.close));
        // a cancelled order
        long gone = b.publishOrder("深圳福田", "惠州惠城", 200);
        Dialog before = orderDialog(host, gone);
        // cancelOrder returns true for an open order; the dialog is then replaced by one showing
        // the cancel panel.
        assertTrue(b.cancelOrder(gone));
        host.waitUntil("the cancel", () -> MainOrderFragment.orderDialogs.get(String.valueOf(gone)) != before, 15000);
        Dialog cancelled = orderDialog(host, gone);
        host.waitUntil("cancelled", () -> visible(cancelled, R.id.dialog_cansle_l), 15000);
        host.click(cancelled.findViewById(R.id.dialog_cansle_l));
        // The message screen must list the cancel as a message naming both points; host.describe()
        // is the failure text.
        host.click(R.id.menu_message_btn);
        host.waitFor(MessageActivity.class);
        assertTrue(host.describe(), host.shows("货主取消了订单:深圳福田→惠州惠城"));
    }

    /** An order the driver has taken (status 1), at the consignor's points. */
    private static long takenOrder(Backend b, User u, String from, String to) {
        // Every order built here costs 120 and has the same consignor contact and both pairs of
        // coordinates, so detail screens and navigation have points to show.
        Order o = new Order();
        o.from = from;
        o.to = to;
        o.price = 120;
        o.fromContact = "王女士";
        o.fromPhone = "13900000021";
        o.startLat = "23.13";
        o.startLng = "113.27";
        o.targetLat = "22.94";
        o.targetLng = "113.38";
        long id = b.publishOrder(o);
        // Status 1 and this driver's id are set under the backend lock, after publishing, so no
        // driver gets the order by grabbing it.
        synchronized (b) {
            o.status = 1;
            o.driverId = u.id;
        }
        return id;
    }

    @Test
    public void myOrdersPageDetailEvaluationAndComplaint() {
        Backend b = HostSettings.backend();
        User u = b.addUser("13900090021", "secret9");
        // Sixteen taken orders plus one completed one: the in-progress list has 16 entries, one
        // more than a page of 15.
        for (int i = 1; i <= 16; i++) takenOrder(b, u, "起点" + i, "终点" + i);
        long done = takenOrder(b, u, "广州黄埔", "广州南沙");
        // Only this order is completed, so history holds exactly one entry.
        assertTrue(b.confirmReceipt(done));
        Host host = Host.logIn("13900090021", "secret9");
        // closed before its first refresh (500 ms) runs: the app goes on
        host.click(R.id.main_order_l);
        host.waitFor(OrderListActivity.class).onBackPressed();
        host.step();
        host.pass(1000);
        assertTrue(host.current() instanceof MainActivity);
        host.click(R.id.main_order_l);
        host.waitFor(OrderListActivity.class);
        // in progress: the first page of 15 (newest first), then the next one when the list is
        // scrolled to its end
        host.waitUntil("the first page", () -> OrderMyUndoneFragment.orderList.size() == 15, 15000);
        // The newest first: of orders 1 to 16, order 16 heads the first page.
        assertEquals("起点16", OrderMyUndoneFragment.orderList.get(0).getStartAddress());
        PullToRefreshListView undone = host.view(R.id.list_order_undone);
        // Scrolling to the end loads page two, adding the 16th entry for 15 + 1.
        host.scrollToEnd(undone);
        host.waitUntil("the second page", () -> OrderMyUndoneFragment.orderList.size() == 16, 15000);
        // pull to refresh shows an order taken meanwhile
        takenOrder(b, u, "起点17", "终点17");
        // A pull-down reloads only the first page, so the size drops back to 15 with the new order
        // 17 on top.
        host.pullDown(undone);
        host.waitUntil("the refreshed list", () -> OrderMyUndoneFragment.orderList.size() == 15
                && "起点17".equals(OrderMyUndoneFragment.orderList.get(0).getStartAddress()), 15000);
        // history: the completed order, its detail
        host.clickText("订单历史记录");
        host.waitUntil("the history", () -> OrderMyHistoryFragment.orderList.size() == 1, 15000);
        // The history row is clicked on the inner ListView of the pull-to-refresh view.
        host.clickRow(((PullToRefreshListView) host.view(R.id.list_order_history)).getRefreshableView(), 0);
        host.waitFor(OrderDetailActivity.class);
        host.waitUntil("the detail", () -> host.shows("广州南沙") && host.shows("请评价货主"), 15000);
        // call the consignor
        host.click(R.id.order_state_phone);
        assertTrue(host.shows("13900000021"));
        host.clickText("拨打");
        // navigation hands over to the map app, which is not installed
        host.click(R.id.order_state_start_navigator).clickText("确定");
        assertTrue(Host.toast(), Host.toast().contains("您还没安装百度地图"));
        // evaluate the consignor (3022)
        host.click(R.id.state_bt);
        ((FlexibleRatingBar) host.view(R.id.detail_rating_bar)).setRating(4);
        host.type(R.id.evaluate_content, "装货很快");
        host.click(R.id.evaluate_submit);
        host.waitUntil("the evaluation", () -> b.order(done).driverStars == 4, 15000);
        assertEquals("装货很快", b.order(done).driverEval);
        // a complaint without a reason is refused before any request, then one with a reason
        host.click(R.id.main_complaint_l);
        host.waitFor(ComplaintActivity.class);
        // Submitting with nothing ticked shows a toast, and the backend complaint stays the empty
        // string, so no request went out.
        host.click(R.id.checkbox_submit);
        host.clickText("确定");
        assertEquals("请先选择投诉项", Host.toast());
        assertEquals("", b.order(done).complaint);
        // With a reason ticked, the same submit reaches the success screen and the backend stores
        // that reason.
        host.clickText("虚假订单");
        host.click(R.id.checkbox_submit);
        host.clickText("确定");
        host.waitFor(ComplaintSucceedActivity.class);
        assertEquals("虚假订单", b.order(done).complaint);
    }

    @Test
    public void calendarShowsTheMonthsIncomeAndOrders() {
        Backend b = HostSettings.backend();
        User u = b.addUser("13900090031", "secret9");
        // The first order is completed today at the fixed price of 120.
        assertTrue(b.confirmReceipt(takenOrder(b, u, "佛山顺德", "中山小榄")));
        long second = takenOrder(b, u, "珠海香洲", "江门蓬江");
        synchronized (b) {
            // The second order's price is lowered to 80, so the month totals 120 + 80 = 200 over 2
            // orders.
            b.order(second).price = 80;
        }
        assertTrue(b.confirmReceipt(second));
        // the second one was completed on another day of this month
        LocalDate today = LocalDate.now();
        // The other day stays in the current month: yesterday, or tomorrow when today is the 1st,
        // e.g. the 15th gives the 14th and the 1st gives the 2nd.
        LocalDate otherDay = today.getDayOfMonth() > 1 ? today.minusDays(1) : today.plusDays(1);
        synchronized (b) {
            // The completion time becomes noon of that day in the system zone, in epoch
            // milliseconds.
            b.order(second).doneAt = otherDay.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        Host host = Host.logIn("13900090031", "secret9");
        host.click(R.id.menu_order_btn);
        host.waitFor(CanlendarOrderActivity.class);
        // The calendar screen starts on the whole month: 200 in income and 2 orders.
        host.waitUntil("the month's income", () -> host.shows("200元") && host.shows("2单"), 15000);
        host.click(R.id.calendar_order_l);
        host.waitFor(CanlendarOrderListActivity.class);
        host.waitUntil("the month's orders", () -> host.shows("中山小榄") && host.shows("江门蓬江"), 15000);
        host.current().finish();
        host.waitFor(CanlendarOrderActivity.class);
        // today's income and orders
        host.click(todayCell(host.view(R.id.popupwindow_calendar)));
        host.waitUntil("today's income", () -> host.shows("120元") && host.shows("1单"), 15000);
        host.click(R.id.calendar_order_l);
        host.waitFor(CanlendarOrderListActivity.class);
        host.waitUntil("today's orders", () -> host.shows("中山小榄"), 15000);
        assertTrue(!host.shows("江门蓬江"));
        host.current().finish();
        host.waitFor(CanlendarOrderActivity.class);
        host.current().finish();
        host.waitFor(MainActivity.class);
        // my orders without a network: the retry page, then the list once the network is back
        Host.network(false);
        host.click(R.id.main_order_l);
        host.waitFor(OrderListActivity.class);
        host.waitUntil("the retry page", () -> host.shows("网络连接失败"), 5000);
        Host.network(true);
        host.click(R.id.connect_network);
        host.waitUntil("the list", () -> host.shows("订单历史记录"), 15000);
    }

    /** The calendar marks today in red. */
    private static View todayCell(ViewGroup calendar) {
        // Scans every row of the calendar and every cell in it, returning the first cell whose
        // text colour equals Color.RED. Each child must be a ViewGroup of TextViews or a cast
        // fails, and with no red cell an AssertionError ends the test.
        for (int r = 0; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                if (cell.getCurrentTextColor() == Color.RED) return cell;
            }
        }
        throw new AssertionError("no today on the calendar");
    }
}
