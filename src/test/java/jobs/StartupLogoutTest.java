/*
 * Robolectric tests of the splash start-up and the session afterwards, run against the stub
 * backend: forced and optional updates, fetching of resource packages, no network, leaving at
 * once, a failed update check, auto-login, a login from another device, and log out. Tests that
 * change the backend's version or resources, or a static ServerConfig field, undo it in finally,
 * or restore it before going on. resourceZip builds the packages the fetch tests publish. The
 * assertions read the app's static sessions: UpdateSession for resources and UserSession for the
 * login.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.LoginActivity;
import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.activity.SplashActivity;
import com.meltelix.tchy.consignee.bean.CityBean;
import com.meltelix.tchy.consignee.bean.TruckTemplateBean;
import com.meltelix.tchy.consignee.bean.UpdateSession;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.net.request.AuthRequestFactory;
import com.meltelix.tchy.consignee.support.ServerConfig;
import com.meltelix.tchy.consignee.util.PreferenceStore;

import host.Host;
import host.HostSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.backend.Backend;

/** Start-up's update answers and no network, auto-login, logged in elsewhere, log out. */
@RunWith(RobolectricTestRunner.class)
public class StartupLogoutTest {

    @Test
    public void aForcedUpdateOffersNoWayPast() {
        Backend backend = HostSettings.backend();
        // A forced version: the dialog must offer updating only, and start-up must stay on the
        // splash.
        backend.setAppVersion("2.0", "修复了已知问题", true, new byte[]{1});
        try {
            Host host = Host.launch();
            host.waitUntil("the update dialog", () -> host.shows("发现新版本"), 15000);
            assertTrue(host.shows("修复了已知问题"));
            assertTrue(host.shows("现在更新"));
            assertFalse(host.shows("待会更新"));
            // After 3000 ms the splash is still current, so nothing moved past the dialog.
            host.pass(3000);
            assertTrue(host.current() instanceof SplashActivity);
        } finally {
            // Puts back version 1.0, not forced, even when an assertion fails.
            backend.setAppVersion("1.0", "", false, new byte[]{1});
        }
    }

    @Test
    public void anOptionalUpdateCanWaitAndNewerResourcesAreFetched() throws IOException {
        Backend backend = HostSettings.backend();
        backend.setAppVersion("2.0", "新版本", false, new byte[]{1});
        // Publishes a resource package numbered 2, which start-up fetches once the person chooses
        // to update later.
        backend.addResource(2, resourceZip("冷藏车", "杭州市"));
        try {
            Host host = Host.launch();
            host.waitUntil("the update dialog", () -> host.shows("待会更新"), 15000);
            host.clickText("待会更新");
            host.waitFor(LoginActivity.class);
            // The fetched package's number and contents replace the bundled ones.
            assertEquals(2, UpdateSession.getResourceId(0));
            assertEquals("冷藏车", ((TruckTemplateBean) UpdateSession.getTruckTemplate().get(0)).getCarName());
            assertEquals("杭州市", ((CityBean) UpdateSession.getCityTemplate().get(0)).getCityName());
        } finally {
            backend.setAppVersion("1.0", "", false, new byte[]{1});
            backend.removeResource(2);
        }
    }

    @Test
    public void aMissingResourcePackageEndsTheFetchWhereItFailed() throws IOException {
        Backend backend = HostSettings.backend();
        backend.addResource(2, resourceZip("冷藏车", "杭州市"));
        // With packages 2 and 4 and none numbered 3, the fetch ends after 2, so 2 is kept and 4 is
        // never applied.
        backend.addResource(4, resourceZip("平板货车", "宁波市")); // the third is missing
        try {
            Host host = Host.launch();
            host.waitUntil("the update dialog", () -> host.shows("待会更新"), 15000);
            host.clickText("待会更新");
            host.waitFor(LoginActivity.class);
            assertEquals(2, UpdateSession.getResourceId(0));
            assertEquals("冷藏车", ((TruckTemplateBean) UpdateSession.getTruckTemplate().get(0)).getCarName());
        } finally {
            backend.removeResource(2);
            backend.removeResource(4);
        }
    }

    @Test
    public void aResourcePackageWithAFolderLetsStartGoOn() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The package holds a single entry under a folder path and no bytes at all.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("xml/models.xml"));
        }
        HostSettings.backend().addResource(2, bytes.toByteArray());
        try {
            Host host = Host.launch();
            host.waitUntil("the update dialog", () -> host.shows("待会更新"), 15000);
            host.clickText("待会更新");
            host.waitFor(LoginActivity.class);
            // The number at index 1 stays 1, so this package is fetched again on the next start
            // instead of being marked as done.
            assertEquals(1, UpdateSession.getResourceId(1)); // tried again at the next start
        } finally {
            HostSettings.backend().removeResource(2);
        }
    }

    @Test
    public void withoutNetworkTheNetworkDialogShowsAndChecksAgain() {
        ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the current network and its info so they can be put back for the recheck that
        // succeeds.
        Network network = cm.getActiveNetwork();
        NetworkInfo info = cm.getActiveNetworkInfo();
        shadowOf(cm).clearAllNetworks();
        // With no networks and no active info, start-up sees no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        Host host = Host.launch();
        host.waitUntil("the network dialog", () -> host.shows("网络环境不好"), 15000);
        host.clickText("重新检测");
        // Rechecking while still offline gives a toast and keeps the splash.
        assertEquals("当前网络不给力,请重试", Host.toast());
        assertTrue(host.current() instanceof SplashActivity);
        host.clickText("设置网络"); // the system settings; the dialog waits for the way back
        assertTrue(host.shows("网络环境不好"));
        // Puts back the saved network, so the next recheck goes on to login.
        shadowOf(cm).addNetwork(network, info);
        shadowOf(cm).setActiveNetworkInfo(info);
        host.clickText("重新检测");
        host.waitFor(LoginActivity.class);
        // Without a fetch, number 1 and the bundled templates stay in use.
        assertEquals(1, UpdateSession.getResourceId(0)); // the bundled resources
        assertTrue(UpdateSession.getTruckTemplate() != null && !UpdateSession.getTruckTemplate().isEmpty());
    }

    @Test
    public void leavingTheSplashAtOnceStartsNothing() {
        // Turns on the dynamic domain path for this test only; finally resets the static flag.
        ServerConfig.useDynamicDomain = true;
        try {
            Host host = Host.launch();
            host.current().finish(); // the person leaves at once
            // step runs the work already queued and pass waits 3000 ms; a null current activity
            // then shows that nothing was started after the finish.
            host.step();
            host.pass(3000);
            assertEquals(null, host.current());
        } finally {
            ServerConfig.useDynamicDomain = false;
        }
    }

    @Test
    public void aFailedUpdateCheckCanBeTriedAgain() {
        String configUrl = ServerConfig.DOMAIN_URL;
        // Points the check at an address that does not work, so the check fails and offers retry
        // and exit.
        ServerConfig.DOMAIN_URL = configUrl + "-moved";
        Host host = Host.launch();
        host.waitUntil("the failure dialog", () -> host.shows("重新检查"), 15000);
        assertTrue(host.shows("退出"));
        // Restored before the retry, so the second check succeeds and reaches login.
        ServerConfig.DOMAIN_URL = configUrl;
        host.clickText("重新检查");
        host.waitFor(LoginActivity.class);
    }

    @Test
    public void logsInWithSavedCredentials() {
        HostSettings.backend().addUser("13900000701", "secret71");
        // what an earlier run with "自动登录" ticked left behind
        UserSession.setUserName("13900000701");
        UserSession.setPassword("secret71");
        // Together with the saved name and password, this flag makes launch go straight to the
        // main screen.
        PreferenceStore.getInstance().commitBoolean("IS_AUTO_LOGIN", true);
        Host host = Host.launch();
        host.waitFor(MainActivity.class);
        assertTrue(HostSettings.backend().isOnline("13900000701"));
        // Polls until the session reports the user logged in, up to 10000 ms.
        host.waitUntil("the session", () -> UserSession.getUserLogin(), 10000);
    }

    @Test
    public void aLoginElsewhereShowsItsDialog() throws IOException {
        Host host = Host.logIn("13900000702", "secret72");
        // A second raw socket to the backend acts as another device logging in to the same
        // account.
        try (Socket other = new Socket("127.0.0.1", HostSettings.backend().socketPort())) {
            OutputStream out = other.getOutputStream();
            // Sends a login request built by the app's own factory, so the backend reads it as an
            // ordinary login.
            out.write(AuthRequestFactory.buildLoginRequest("13900000702", "secret72", "1.0", 0, (byte) 2).toBytes());
            out.flush();
            DataInputStream in = new DataInputStream(other.getInputStream());
            // Reads the answer field by field: an int and a byte are skipped, the short must be
            // 1001, another int is skipped, and the last byte is checked.
            in.readInt();
            in.readByte();
            assertEquals(1001, in.readShort());
            in.readInt();
            assertEquals(0, in.readByte()); // the second device is in
            // The dialog must show while the second connection is still open, inside the try
            // block.
            host.waitUntil("the dialog", () -> host.shows("您的账号在其他地方登录"), 15000);
        }
        host.clickText("确定");
        host.waitFor(LoginActivity.class);
    }

    @Test
    public void logsOutFromTheMenu() {
        Host host = Host.logIn("13900000703", "secret73");
        host.click(R.id.menu_exit_btn);
        // The menu's exit button first asks for confirmation.
        assertTrue(host.shows("退出登录?"));
        host.clickText("确定");
        host.waitFor(LoginActivity.class);
        host.waitUntil("the server told", () -> !HostSettings.backend().isOnline("13900000703"), 10000);
        // Log out clears the user id to -1 and the stored password, and turns auto-login off.
        assertEquals(-1L, UserSession.getUserId());
        assertEquals("", UserSession.getPassword());
        assertFalse(PreferenceStore.getInstance().getBoolean("IS_AUTO_LOGIN", true));
        UserSession.setLatitude(0); // the main screen is gone, and with it its locating
        // After 31000 ms the latitude is still the 0 written above, so no locating wrote a new
        // value.
        host.pass(31000);
        assertEquals("0.0", UserSession.getLatitude());
        // The same account must be able to log in again at once after log out.
        host.type(R.id.et_username, "13900000703").type(R.id.et_password, "secret73").click(R.id.btn_login);
        host.waitFor(MainActivity.class);
        assertTrue(HostSettings.backend().isOnline("13900000703"));
    }

    /** A resource package as the server publishes it: models.xml and city.xml. */
    private static byte[] resourceZip(String carName, String cityName) throws IOException {
        String models = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><truckTemplates><models><id>1</id><cartType>1</cartType>"
                + "<carName>" + carName + "</carName><order>1</order><startPrice>50</startPrice><startMileage>5</startMileage>"
                + "<price>5</price><volume>6</volume><volumeRange>6立方</volumeRange><carLength>4.2米</carLength>"
                + "<goodsSize>400*180*180</goodsSize><resName>car_one.png</resName><description>冷藏</description>"
                + "<cityId>330100</cityId></models></truckTemplates>";
        String cities = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><cities><city><cityName>" + cityName + "</cityName>"
                + "<cityCode>330100</cityCode><proviceCode>330000</proviceCode><proviceName>浙江省</proviceName>"
                + "<distract>西湖区</distract></city></cities>";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the zip, which finishes its bytes before toByteArray reads
        // them.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("models.xml"));
            zip.write(models.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("city.xml"));
            zip.write(cities.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
