package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.LoginActivity;
import com.meltelix.tchy.consignee.activity.MainActivity;

import host.Host;
import host.HostSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start-up and logging in, from the launcher, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Test
    public void startsAtLoginAndLogsInToTheMainScreen() {
        HostSettings.backend().addUser("13900000001", "secret1");
        Host host = Host.launch();
        host.waitFor(LoginActivity.class);
        host.type(R.id.et_username, "13900000001").type(R.id.et_password, "secret1").click(R.id.btn_login);
        host.waitFor(MainActivity.class);
        assertTrue(HostSettings.backend().isOnline("13900000001"));
    }

    @Test
    public void refusesEmptyFieldsAndAWrongPassword() {
        HostSettings.backend().addUser("13900000002", "secret2");
        Host host = Host.launch();
        host.waitFor(LoginActivity.class);
        host.click(R.id.btn_login);
        assertEquals("用户名不能为空", Host.toast());
        host.type(R.id.et_username, "13900000002").type(R.id.et_password, "wrong").click(R.id.btn_login);
        host.waitUntil("the server's message", () -> !"用户名不能为空".equals(Host.toast()), 15000);
        assertTrue(host.current() instanceof LoginActivity);
        assertTrue(Host.toast(), Host.toast().contains("密码"));
    }
}
