/*
 * These tests drive the app through Host against the in-process backend from HostSettings. Each
 * test first seeds the backend with the data it needs: ads, tasks, orders, users or an app
 * version. It then moves between screens by view ids and visible texts, and checks both what is
 * shown and what the backend recorded. Backend state is shared by all tests in the JVM, so tests
 * that open an order or change the version undo that in finally, and list checks allow for other
 * tests' rows.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.LoginActivity;
import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.activity.MyTaskDetailActivity;
import com.meltelix.tchy.consignee.activity.NetWorkHelpActivity;
import com.meltelix.tchy.consignee.activity.WebViewActivity;
import com.meltelix.tchy.consignee.activity.setting.AboutActivity;
import com.meltelix.tchy.consignee.activity.setting.AboutUsActivity;
import com.meltelix.tchy.consignee.activity.setting.AddIntroducerActivity;
import com.meltelix.tchy.consignee.activity.setting.CheckUpdateActivity;
import com.meltelix.tchy.consignee.activity.setting.ChezhuzhinanActivity;
import com.meltelix.tchy.consignee.activity.setting.PersonalInformationActivity;
import com.meltelix.tchy.consignee.model.UploadLogTask;
import com.meltelix.tchy.consignee.model.db.DbManager;
import com.meltelix.tchy.consignee.util.CommonUtils;

import host.Host;
import host.HostSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.backend.Backend;

/** Tasks, ads, location and track upload, update check, about, referrer, help and profile. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    @Test
    public void reportsLocationShowsCityAdsAndTasks() throws Exception {
        Backend backend = HostSettings.backend();
        // The Guangzhou ad's text is checked at the end of the ad step, so the ad seeded here for
        // another city code must not be the one shown.
        backend.addAd("440100", "广州司机招募", "加入广州车队");
        backend.addAd("110100", "北京活动", "只在北京");
        backend.addTask("新手任务", "完成3单送积分", 3);
        Host host = Host.logIn("13900011001", "secret1");
        // The location stub's default report names 广州市, and the backend stores it as the user's
        // city; that city selects the ads.
        host.waitUntil("the location report", () -> "广州市".equals(backend.user("13900011001").city), 15000);
        // replies go to the last request's callback, so the location report's answer may take the
        // ads request's place; the next report, a scan span (30 s) on, asks for the ads again
        host.waitUntil("the ads", () -> host.view(R.id.ad_view).getVisibility() == View.VISIBLE, 45000);

        // The ad view holds its ad as an ImageView, and tapping that opens the ad's page in
        // WebViewActivity.
        host.click(Host.find(host.view(R.id.ad_view), ImageView.class));
        WebViewActivity web = host.waitFor(WebViewActivity.class);
        // Robolectric's WebView only records the URL it was asked to load, so the page is fetched
        // here over HTTP from the backend to check its content.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("加入广州车队"));
        }
        web.finish();
        host.waitFor(MainActivity.class);

        host.click(R.id.bottom_task_l);
        host.waitUntil("the task list", () -> host.shows("完成3单送积分"), 15000);
        // The task seeded above needs 3 orders and none are done, so its progress reads 0/3.
        assertTrue(host.shows("0/3"));
        ListView list = host.view(R.id.list_task);
        // Only rows that are laid out are children of the ListView; every row that matches is
        // tapped.
        for (int i = 0; i < list.getChildCount(); i++) { // other tests' tasks may be listed too
            TextView content = list.getChildAt(i).findViewById(R.id.task_content);
            if (content.getText().toString().contains("完成3单送积分")) {
                host.click(list.getChildAt(i).findViewById(R.id.my_task_ripple));
            }
        }
        host.waitFor(MyTaskDetailActivity.class);
        assertEquals("0/3", ((TextView) host.view(R.id.detail_process)).getText().toString());
    }

    @Test
    public void uploadsCompletedTracksAndKeepsThoseTheServerRefuses() {
        Backend backend = HostSettings.backend();
        // This is an order the backend knows, while "999" below is one it does not, so the server
        // refuses that track.
        long known = backend.publishOrder("上海南站", "虹桥机场", 200);
        // a city without ads, so that no other request follows the location report
        System.setProperty("stubs.location", "31.230416,121.473701,上海市,上海市,黄浦区,上海市黄浦区人民大道");
        try {
            // The login screen is opened before the tracks are stored, because Host.app() must
            // exist to write them.
            Host host = Host.loginScreen();
            // Each id is marked completed and added to the stored order list, so the upload after
            // login picks both up.
            for (String id : new String[]{known + "", "999"}) {
                CommonUtils.saveOrderRootState(Host.app(), id, "completed");
                CommonUtils.appendOrderRootList(Host.app(), id);
            }
            backend.addUser("13900011002", "secret1");
            host.type(R.id.et_username, "13900011002").type(R.id.et_password, "secret1").click(R.id.btn_login);
            host.waitFor(MainActivity.class);
            host.waitUntil("the track upload", () -> backend.tracks().stream().anyMatch(t -> t.orderId.equals(known + "")), 15000);
            // The accepted track is removed from order_root_table only after the upload is
            // answered, so the test waits for that deletion too.
            host.waitUntil("the stored track deleted", () -> !DbManager.getInstance().exists(Host.app(), "order_root_table", "order_root_id", known + ""), 15000);
            // This gives the refused upload time to be answered before the test checks that its
            // row is still stored.
            host.pass(2000);
            assertEquals("上海市", backend.user("13900011002").city);
            assertTrue(DbManager.getInstance().exists(Host.app(), "order_root_table", "order_root_id", "999"));
        } finally {
            System.clearProperty("stubs.location");
            // The order is cancelled here so that it is not offered to drivers on duty in later
            // tests.
            backend.cancelOrder(known); // no open order left for the tests that follow
        }
    }

    @Test
    public void keepsTheTrackWhenTheAnswerHasNoResult() {
        // The config endpoint's answer has a false result, so the upload counts as not accepted.
        // HostSettings sets LOG_URL again when the next test's app is set up, which keeps this
        // change within this test.
        UploadLogTask.LOG_URL = HostSettings.backend().configUrl(); // answers {"result":false,...}
        Host host = Host.loginScreen();
        CommonUtils.saveOrderRootState(Host.app(), "998", "completed");
        CommonUtils.appendOrderRootList(Host.app(), "998");
        HostSettings.backend().addUser("13900025001", "secret1");
        host.type(R.id.et_username, "13900025001").type(R.id.et_password, "secret1").click(R.id.btn_login);
        host.waitFor(MainActivity.class);
        // No state change marks a refused upload, so the test waits a fixed time before checking
        // the row is kept.
        host.pass(5000);
        assertTrue(DbManager.getInstance().exists(Host.app(), "order_root_table", "order_root_id", "998"));
    }

    /** The code writes the APK to /sdcard; on this machine that is the app's external storage. */
    @Test
    public void offersTheNewVersionAndDownloadsIt() throws Exception {
        Backend backend = HostSettings.backend();
        // The APK served is 300 KiB of zero bytes.
        backend.setAppVersion("2.0", "修复了已知问题", false, new byte[300 * 1024]);
        try {
            backend.addUser("13900011005", "secret1");
            // The app is started from its launcher, so the update check at start shows its offer
            // before the login screen.
            Host host = Host.launch();
            host.waitUntil("the update offer", () -> host.shows("发现新版本"), 15000);
            host.clickText("待会更新");
            host.waitFor(LoginActivity.class);
            // The login is sent only once the socket is connected.
            host.waitForConnection();
            host.type(R.id.et_username, "13900011005").type(R.id.et_password, "secret1").click(R.id.btn_login);
            host.waitFor(MainActivity.class);
            host.click(R.id.menu_updata_btn);
            host.waitFor(CheckUpdateActivity.class);
            host.click(R.id.btn_check_update);
            // The current screen and the last toast are included in the message to show why the
            // offer was missing.
            assertTrue(host.describe() + " " + Host.toast(), host.shows("发现新版本 ：2.0"));
            assertTrue(host.describe(), host.shows("修复了已知问题"));
            host.clickText("现在更新");
            // The latest dialog is the download progress dialog that 现在更新 opened.
            Dialog progress = ShadowDialog.getLatestDialog();
            ProgressBar bar = progress.findViewById(R.id.update_progress);
            // The download is done when its progress dialog closes.
            host.waitUntil("the download", () -> !progress.isShowing(), 15000);
            assertTrue(bar.getProgress() >= 99); // the last read (-1) is counted in
            assertFalse("网络断开，请稍候再试".equals(Host.toast()));
        } finally {
            // The version is set back so that apps launched by later tests get no update offer.
            backend.setAppVersion("1.0", "", false, new byte[]{1});
        }
    }

    @Test
    public void aboutReferrerGuideHelpProfileAndUpToDate() {
        // The referrer's account must already exist for the referrer submitted below to be
        // accepted.
        HostSettings.backend().addUser("13900011004", "secret1");
        Host host = Host.logIn("13900011003", "secret1");
        host.click(R.id.network_l);
        host.waitFor(NetWorkHelpActivity.class);
        host.current().finish();
        host.waitFor(MainActivity.class);

        host.click(R.id.menu_updata_btn);
        host.waitFor(CheckUpdateActivity.class);
        host.click(R.id.btn_check_update);
        assertEquals("当前软件已经是最新版本!", Host.toast());
        host.current().finish();
        host.waitFor(MainActivity.class);

        host.click(R.id.menu_user_detail);
        host.waitFor(PersonalInformationActivity.class);
        assertTrue(host.shows("司机1003"));
        host.click(R.id.self_state_l);
        // The class is matched by its simple name because the test does not import it.
        host.waitUntil("CollectInformationActivity", () -> host.current().getClass().getSimpleName().equals("CollectInformationActivity"), 15000);
        host.current().finish();
        host.waitFor(PersonalInformationActivity.class).finish();
        host.waitFor(MainActivity.class);

        host.click(R.id.menu_about_btn);
        host.waitFor(AboutActivity.class);
        host.click(R.id.about_recommand_l);
        host.waitFor(AddIntroducerActivity.class);
        // These three submissions are rejected by the app itself: an empty number, a malformed
        // number and the driver's own number.
        host.click(R.id.btn_submit_introduce_phone);
        assertEquals("手机号不能为空", Host.toast());
        host.type(R.id.et_introducer_phone, "12345").click(R.id.btn_submit_introduce_phone);
        assertEquals("请输入正确的手机号码", Host.toast());
        host.type(R.id.et_introducer_phone, "13900011003").click(R.id.btn_submit_introduce_phone);
        assertEquals("不能自己推荐自己,请核查!", Host.toast());
        // None of the rejected numbers reached the backend, so its referrer is still empty.
        assertEquals("", HostSettings.backend().user("13900011003").referrer);
        host.type(R.id.et_introducer_phone, "13900011004").click(R.id.btn_submit_introduce_phone);
        // The valid number is sent to the server, so the test waits for the success toast.
        host.waitUntil("the referrer saved", () -> "添加推荐人成功".equals(Host.toast()), 15000);
        assertEquals("13900011004", HostSettings.backend().user("13900011003").referrer);

        host.waitFor(AboutActivity.class);
        host.click(R.id.about_recommand_l);
        host.waitFor(AddIntroducerActivity.class);
        // Once a referrer is saved, the screen shows it and hides the submit button, so it cannot
        // be changed.
        assertTrue(host.shows("推荐人：13900011004"));
        assertEquals(View.GONE, host.view(R.id.btn_submit_introduce_phone).getVisibility());
        host.current().finish();
        host.waitFor(AboutActivity.class);
        host.click(R.id.about_know_l);
        host.waitFor(ChezhuzhinanActivity.class);
        assertTrue(host.shows("400-123-4567"));
        host.click(R.id.phone_call);
        // 拨打 confirms the call in the dialog that tapping the phone number opened.
        host.clickText("拨打");
        host.current().finish();
        host.waitFor(AboutActivity.class);
        host.click(R.id.about_about_l);
        host.waitFor(AboutUsActivity.class);
    }
}
