package host;

import android.app.Activity;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.LoginActivity;
import com.meltelix.tchy.consignee.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The start command (see README): runs the app from its launcher against the backend on this
 * machine, prints each screen reached with its visible texts and saves a picture of the last one
 * as target/screen.png. With -Dphone and -Dpassword it logs in with them; the in-process backend
 * replacement takes that account at its start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("phone");
        String password = System.getProperty("password");
        // backend() is null when -Dbackend names another backend; that one must already know the
        // account.
        if (phone != null && password != null && HostSettings.backend() != null) {
            HostSettings.backend().addUser(phone, password);
        }
        // Called with each screen reached and its visible texts.
        Host.onScreen = Launcher::print;
        Host host = Host.launch();
        host.waitFor(LoginActivity.class);
        if (phone != null && password != null) {
            // The login goes over the socket, so it waits for the connection before typing.
            host.waitForConnection();
            host.type(R.id.et_username, phone).type(R.id.et_password, password).click(R.id.btn_login);
            // Either the main screen or a message ends the wait, within 20 s.
            host.waitUntil("the main screen or a message", () -> host.current() instanceof MainActivity || Host.toast() != null, 20000);
            if (Host.toast() != null) {
                System.out.println("message: " + Host.toast());
            }
            // Lets the main screen's first requests land before its texts are printed.
            host.pass(2000);
            System.out.println("-- after 2 s:");
            print(host.current(), host.texts());
        }
        // Relative to the working directory.
        File png = new File("target/screen.png");
        host.screenshot(png);
        System.out.println("picture of the last screen: " + png.getAbsolutePath());
    }

    private static void print(Activity a, List<String> texts) {
        System.out.println("== " + a.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }
}
