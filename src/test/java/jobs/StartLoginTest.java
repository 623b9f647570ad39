package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.LoginActivity;
import com.meltelix.tchy.consignee.activity.MainActivity;

import com.meltelix.tchy.consignee.bean.UserSession;

import host.Host;
import host.HostSettings;

import org.junit.Test;
import stubs.backend.Model;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start-up and logging in, from the launcher, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Test
    public void startsAtLoginAndLogsInToTheMainScreen() {
        // Name and plate are set before login, so the server's session data carries them.
        Model.User user = HostSettings.backend().addUser("13900000001", "secret1");
        user.name = "王师傅";
        user.carNumber = "粤A12345";
        Host host = Host.loginScreen();
        host.type(R.id.et_username, "13900000001").type(R.id.et_password, "secret1").click(R.id.btn_login);
        host.waitFor(MainActivity.class);
        assertTrue(HostSettings.backend().isOnline("13900000001"));
        // the server's 2003 push fills the session, and the first location fix from the device
        host.waitUntil("the user data and the location", () -> "粤A12345".equals(UserSession.getCarNumber())
                && "广州市".equals(UserSession.getCity()), 10000);
        assertEquals("王师傅", UserSession.getNickName());
    }

    @Test
    public void refusesEmptyFieldsAndAWrongPassword() {
        HostSettings.backend().addUser("13900000002", "secret2");
        Host host = Host.loginScreen();
        // Checked at once, because empty fields are refused before any request.
        host.click(R.id.btn_login);
        assertEquals("用户名不能为空", Host.toast());
        // an account whose password is empty: an empty password that reached the server would log in
        HostSettings.backend().addUser("13900000003", "");
        // Spaces alone count as an empty password.
        host.type(R.id.et_username, "13900000003").type(R.id.et_password, "  ").click(R.id.btn_login);
        assertEquals("密码不能为空", Host.toast());
        host.type(R.id.et_username, "13900000002").type(R.id.et_password, "wrong").click(R.id.btn_login);
        // Waits until the blank-password toast is replaced by the server's answer to the wrong
        // password.
        host.waitUntil("the server's message", () -> !"密码不能为空".equals(Host.toast()), 15000);
        assertTrue(host.current() instanceof LoginActivity);
        assertTrue(Host.toast(), Host.toast().contains("密码"));
        // the server has answered the later request, so it would have had the empty one first
        assertFalse(HostSettings.backend().isOnline("13900000003"));
    }
}
