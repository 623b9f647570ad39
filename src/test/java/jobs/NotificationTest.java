package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.activity.fragment.main.MainOrderFragment;
import com.meltelix.tchy.consignee.activity.order.OrderDetailActivity;

import host.Host;
import host.HostSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/** Order notifications tapped as Android would: a new order's (3001) and a cancelled one's (3013). */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void tappingOrderNotificationsShowsTheirOrders() throws PendingIntent.CanceledException {
        Backend b = HostSettings.backend();
        Host host = Host.logIn("13900009901", "secret9");
        host.click(R.id.btn_start_receive_order);
        host.waitUntil("on duty", () -> b.user("13900009901").onDuty, 15000);
        long other = b.publishOrder("广州越秀", "中山小榄", 120);
        // Waiting for the first order's dialog before publishing the second keeps the two pushes
        // apart, so each gets its own dialog and notification.
        host.waitUntil("the first order's dialog", () -> MainOrderFragment.orderDialogs.get(String.valueOf(other)) != null, 15000);
        long id = b.publishOrder("广州越秀", "东莞虎门", 180);
        String key = String.valueOf(id);
        host.waitUntil("the second order's dialog", () -> MainOrderFragment.orderDialogs.get(key) != null
                && MainOrderFragment.orderDialogs.get(key).isShowing(), 15000);
        // Kept so the wait after the tap can tell that the dialog was replaced by a new instance,
        // and is not just the old one still showing.
        Dialog first = MainOrderFragment.orderDialogs.get(key);
        Dialog otherDialog = MainOrderFragment.orderDialogs.get(String.valueOf(other));
        // the second order's notification, with its sound (closing the dialog would take it away)
        NotificationManager nm = Host.app().getSystemService(NotificationManager.class);
        // The notification id is the order id cast to int, so this lookup holds only while order
        // ids fit in an int.
        Notification n = shadowOf(nm).getNotification((int) id);
        assertNotNull(n);
        assertEquals(Notification.DEFAULT_SOUND, n.defaults & Notification.DEFAULT_SOUND);
        assertTrue(shadowOf(n.contentIntent).isBroadcastIntent());
        // the tap: the broadcast reaches the app's receiver, which shows that order's dialog anew
        n.contentIntent.send();
        // send() only queues the broadcast. Stepping runs the looper so the receiver actually gets
        // it.
        host.step();
        host.waitUntil("the order's dialog anew", () -> !first.isShowing()
                && MainOrderFragment.orderDialogs.get(key) != first
                && MainOrderFragment.orderDialogs.get(key).isShowing(), 15000);
        assertTrue(host.current() instanceof MainActivity);
        assertEquals("东莞虎门", ((TextView) MainOrderFragment.orderDialogs.get(key).findViewById(R.id.dialog_target)).getText().toString());
        // Reopening one order's dialog must leave the other order's dialog as the same instance,
        // still showing.
        assertTrue(otherDialog == MainOrderFragment.orderDialogs.get(String.valueOf(other)) && otherDialog.isShowing());
        // the driver grabs the other order, the consignor cancels it (3013): its notification opens
        // the order's detail
        PendingIntent otherTap = shadowOf(nm).getNotification((int) other).contentIntent;
        host.click(otherDialog.findViewById(R.id.dialog_grab_l));
        host.waitUntil("grabbed", () -> b.order(other).status == 1, 15000);
        host.waitUntil("the success panel", () -> otherDialog.findViewById(R.id.dialog_success_l).isShown(), 15000);
        // its new-order notification, tapped late: the order has left the list
        otherTap.send();
        host.step();
        assertEquals("您已经查看过当前订单", Host.toast());
        assertTrue(b.cancelOrder(other));
        // The cancel reuses the order's id, so that slot now holds an activity intent instead of a
        // broadcast.
        host.waitUntil("the cancel notification", () -> shadowOf(nm).getNotification((int) other) != null
                && shadowOf(shadowOf(nm).getNotification((int) other).contentIntent).isActivityIntent(), 15000);
        // a later order's cancel notification leaves the earlier one opening its own order (this
        // also leaves no open order for other tests' drivers on duty)
        assertTrue(b.cancelOrder(id));
        host.waitUntil("the later cancel notification", () -> shadowOf(nm).getNotification((int) id) != null
                && shadowOf(shadowOf(nm).getNotification((int) id).contentIntent).isActivityIntent(), 15000);
        // Fetched again after the later cancel. It must still open this order's detail and not the
        // later order's.
        shadowOf(nm).getNotification((int) other).contentIntent.send();
        host.step();
        host.waitFor(OrderDetailActivity.class);
        host.waitUntil("the detail", () -> "中山小榄".equals(((TextView) host.view(R.id.detail_target)).getText().toString()), 15000);
        assertEquals(String.valueOf(other), ((TextView) host.view(R.id.detail_id)).getText().toString());
    }
}
