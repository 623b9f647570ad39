package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.LoginActivity;
import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.activity.SplashActivity;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.util.FlagResetThread;
import com.meltelix.tchy.consignee.view.pullrefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The host driver: does Android's part for the app under Robolectric. It starts the activities
 * and services that the app asks for, lets time pass so that handlers, alarms and broadcasts are
 * delivered, links the files directory that the code hard-codes to the app's own, and reads what
 * a screen shows. Shared by the start command (Launcher) and the tests.
 */
public class Host {
    /**
     * The files path the app code hard-codes. linkFilesDir points it at the app's own files dir.
     */
    static final String PACKAGE_FILES = "/data/data/com.meltelix.tchy.consignee/files";

    /** Told of each screen the host starts, with the texts it shows. */
    public static java.util.function.BiConsumer<Activity, List<String>> onScreen;

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    /** Starts the app from its launcher activity. */
    public static Host launch() {
        Host host = new Host();
        host.linkFilesDir();
        // Lets alarms fire as app time passes.
        ShadowAlarmManager.setAutoSchedule(true);
        // Android plays the asset sounds; Robolectric's player needs to be told they are sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), SplashActivity.class.getName());
        host.startActivity(launcher, null);
        // Runs the launch messages and any services or screens they start.
        host.step();
        return host;
    }

    /**
     * Starts the app and logs in from the login screen, as a person would: once the app has
     * connected (a login sent before that restarts the socket service, which drops the connection).
     * The in-process backend gets the account first if it does not know it.
     */
    public static Host logIn(String phone, String password) {
        // Only when an in-process backend is configured.
        if (HostSettings.backend() != null && HostSettings.backend().user(phone) == null) {
            HostSettings.backend().addUser(phone, password);
        }
        Host host = loginScreen();
        host.type(R.id.et_username, phone).type(R.id.et_password, password).click(R.id.btn_login);
        host.waitUntil("the main screen", () -> host.current() instanceof MainActivity, 30000);
        return host;
    }

    /** Starts the app and waits for the login screen and its connection to the server. */
    public static Host loginScreen() {
        Host host = launch();
        host.waitFor(LoginActivity.class);
        host.waitForConnection();
        return host;
    }

    /** Waits until the app has connected to the server; a login sent before that is never sent. */
    public void waitForConnection() {
        waitUntil("the connection", () -> SocketClient.getInstance().connected, 15000);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Turns the device's network off or on. */
    public static void network(boolean on) {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // Both the listed networks and the active one are switched, so any of them the app asks
        // about reports the same state.
        List<NetworkInfo> infos = new ArrayList<>(Arrays.asList(cm.getAllNetworkInfo()));
        infos.add(cm.getActiveNetworkInfo());
        for (NetworkInfo info : infos) shadowOf(info).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /**
     * The code names two device paths: /data/data/<package>/files, which on this machine is the
     * app's own files dir, and /sdcard (the APK download), which is its external storage.
     */
    private void linkFilesDir() {
        try {
            link(Paths.get(PACKAGE_FILES), app().getFilesDir());
            File external = Environment.getExternalStorageDirectory();
            external.mkdirs();
            link(Paths.get("/sdcard"), external);
        } catch (IOException e) {
            throw new IllegalStateException("cannot link the device's paths", e);
        }
    }

    private static void link(Path link, File target) throws IOException {
        // An existing link is replaced. An existing real directory is deleted with its contents
        // before the link is made.
        Files.createDirectories(link.getParent());
        if (Files.isSymbolicLink(link)) {
            Files.delete(link);
        } else if (Files.exists(link)) {
            deleteTree(link.toFile());
        }
        Files.createSymbolicLink(link, target.toPath());
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    /** One turn of the host: runs due messages, starts what the app asked for, settles finished screens. */
    public void step() {
        // The loop repeats until a round starts, stops and settles nothing. The final idle can
        // queue new starts, which the next round then picks up.
        shadowOf(Looper.getMainLooper()).idle();
        boolean again = true;
        while (again) {
            again = false;
            Intent service;
            while ((service = shadowOf(app()).getNextStartedService()) != null) {
                startService(service);
                again = true;
            }
            while ((service = shadowOf(app()).getNextStoppedService()) != null) {
                // Only a service this host created is destroyed. A stop for any other service is
                // dropped.
                ServiceController<? extends Service> c = services.remove(service.getComponent().getClassName());
                if (c != null) {
                    c.destroy();
                }
                again = true;
            }
            ShadowActivity.IntentForResult forResult;
            while ((forResult = shadowOf(app()).getNextStartedActivityForResult()) != null) {
                // A negative request code means a plain start. It is passed as null, so no result
                // is delivered later.
                startActivity(forResult.intent, forResult.requestCode >= 0 ? forResult.requestCode : null);
                again = true;
            }
            // Without this, the same starts would stay queued in the second list.
            shadowOf(app()).clearNextStartedActivities(); // the same starts, listed a second time
            again |= settleFinished();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> c = services.get(name);
        try {
            if (c == null) {
                c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, c);
            }
            // Every start command uses flags 0 and start id 1.
            c.withIntent(intent).startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void startActivity(Intent intent, Integer requestCode) {
        if (intent.getComponent() == null) {
            return; // an implicit intent (dial, settings, share): another app's screen
        }
        String name = intent.getComponent().getClassName();
        try {
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> top = topController();
            // As on a device, the old top is paused before the new screen resumes and stopped
            // after it. A finishing top is left to settleFinished.
            if (top != null && !top.get().isFinishing()) {
                top.pause();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            if (top != null && !top.get().isFinishing()) {
                top.stop();
            }
            // A request code is kept only when there is a screen below that can receive the
            // result.
            if (requestCode != null && top != null) {
                requestCodes.put(c.get(), requestCode);
            }
            activities.add(c);
            if (onScreen != null) {
                onScreen.accept(c.get(), texts());
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean settleFinished() {
        boolean changed = false;
        // Walks from the top down, so removing an entry does not shift the indexes still to be
        // visited.
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = activities.get(i);
            if (!c.get().isFinishing()) {
                continue;
            }
            boolean wasTop = i == activities.size() - 1;
            activities.remove(i);
            Integer code = requestCodes.remove(c.get());
            ShadowActivity shadow = shadowOf(c.get());
            c.pause().stop().destroy();
            changed = true;
            // After the removal, i - 1 is the screen directly beneath the finished one. The guard
            // covers i == 0.
            ActivityController<? extends Activity> below = i > 0 && i - 1 < activities.size() ? activities.get(i - 1) : null;
            if (code != null && below != null) {
                // The result goes to the screen directly below, not to a recorded caller.
                shadowOf(below.get()).receiveResult(new Intent().setClass(app(), c.get().getClass()),
                        shadow.getResultCode(), shadow.getResultIntent());
            }
            // Only when the front screen was removed is the new front screen restarted and
            // resumed.
            if (wasTop && topController() != null && !topController().get().isFinishing()) {
                topController().restart().start().resume();
            }
        }
        return changed;
    }

    private ActivityController<? extends Activity> topController() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The screen in front. */
    public Activity current() {
        ActivityController<? extends Activity> top = topController();
        return top == null ? null : top.get();
    }

    /** Lets time pass in small slices (real and app time) until the condition holds. */
    public void waitUntil(String what, BooleanSupplier condition, long timeoutMs) {
        // The timeout uses wall-clock time. The condition is checked at least once, even with a
        // timeout of 0.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; screen: " + describe());
            }
            pass(50);
        }
    }

    /** Waits until the given screen is in front. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitFor(Class<T> screen) {
        waitUntil(screen.getSimpleName(), () -> screen.isInstance(current()), 15000);
        return (T) current();
    }

    /** Lets ms of app time pass (and a little real time, for the socket's threads). */
    public void pass(long ms) {
        try {
            // Real sleep is capped at 20ms so the socket threads get to run. App time still
            // advances by the full ms.
            Thread.sleep(Math.min(ms, 20));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        step();
    }

    /** The dialogs on screen, the newest first. */
    private static List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                // Adding at index 0 reverses the shown order, so the newest dialog comes first.
                shown.add(0, d);
            }
        }
        return shown;
    }

    /** The popup windows on screen (their roots). */
    private static List<View> popups() {
        List<View> shown = new ArrayList<>();
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        for (String name : g.getViewRootNames()) {
            View root = g.getRootView(name);
            // Only PopupWindow roots are kept. They are matched by class name prefix, because the
            // root class is inside PopupWindow.
            if (root.getClass().getName().startsWith("android.widget.PopupWindow") && root.isShown()) {
                shown.add(root);
            }
        }
        return shown;
    }

    /** A view of the dialog in front, else of a popup window, else of the screen. */
    public <V extends View> V view(int id) {
        for (Dialog dialog : dialogs()) {
            V v = dialog.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        for (View popup : popups()) {
            V v = popup.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        V v = current().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + app().getResources().getResourceEntryName(id) + " on " + describe());
        }
        return v;
    }

    /** Types into a field; typing takes a person a moment, in which the app goes on working. */
    public Host type(int id, String text) {
        EditText e = view(id);
        e.setText(text);
        // Lets 600ms of app time pass.
        pass(600);
        return this;
    }

    private static long lastClick;

    /**
     * A person does not click twice within a second, and clicks again once the app takes clicks
     * (its guarded clicks are ignored for one or two seconds after the last one).
     */
    private static void spaceClicks() {
        // Keeps 1100ms between clicks. For example, a click 300ms ago means an 800ms sleep. It
        // then waits up to 5s more for FlagResetThread.ready.
        long wait = lastClick + 1100 - System.currentTimeMillis();
        long end = System.currentTimeMillis() + 5000;
        try {
            if (wait > 0) {
                Thread.sleep(wait);
            }
            while (!FlagResetThread.ready && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        lastClick = System.currentTimeMillis();
    }

    public Host click(int id) {
        return click(view(id));
    }

    public Host click(View v) {
        spaceClicks();
        if (!v.performClick()) {
            throw new AssertionError("nothing handles a click on " + v);
        }
        step();
        // Reset after step(), so the time the click's work takes counts toward the next spacing.
        lastClick = System.currentTimeMillis();
        return this;
    }

    /** Clicks a list's row, once the list shows it. */
    public Host clickRow(ListView list, int position) {
        waitUntil("row " + position, () -> list.getAdapter() != null && list.getAdapter().getCount() > position, 15000);
        spaceClicks();
        View row = position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition()
                ? list.getChildAt(position - list.getFirstVisiblePosition()) : list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        step();
        lastClick = System.currentTimeMillis();
        return this;
    }

    /** A finger scrolls the list to its last row and lets go. */
    public Host scrollToEnd(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        // At most 20 scrolls, each half the list height but at least 100px.
        for (int i = 0; i < 20 && rows.getLastVisiblePosition() < rows.getCount() - 1; i++) {
            rows.scrollListBy(Math.max(rows.getHeight() / 2, 100));
            pass(50);
        }
        // The idle scroll state is reported by hand here, so the list's load-more check runs.
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        step();
        return this;
    }

    /** A finger pulls the view down and lets go. */
    public Host pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // The drag spans 890px in 60px steps. Each move passes a typical touch slop, and even
        // halved by the pull view it goes well past a 60dp header.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 900; y += 60) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 900, 0));
        step();
        return this;
    }

    /** A small picture (PNG) where the camera or the gallery would have put one. */
    public static File picture(File png) throws IOException {
        png.getParentFile().mkdirs();
        // A 64x48 all-black image.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }

    /** The first view of the given type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the first visible view (on the dialog, else on the screen) whose text is the given one. */
    public Host clickText(String text) {
        View v = findText(roots(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on " + describe());
        }
        spaceClicks();
        // Climbs to the nearest clickable ancestor, since a row's text view is often not clickable
        // itself.
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null || !v.performClick()) {
            throw new AssertionError("\"" + text + "\" is not clickable");
        }
        step();
        lastClick = System.currentTimeMillis();
        return this;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    private static View findText(List<View> roots, String text) {
        for (View root : roots) {
            View v = findText(root, text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        // Skips a view that is not VISIBLE, together with everything under it.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a person sees: the dialog in front, if any, then the screen. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) {
            collect(root, out);
        }
        return out;
    }

    public boolean shows(String text) {
        for (String t : texts()) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Texts are trimmed, and blank ones are dropped.
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The text of the latest toast, custom view or plain. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with its own view is read from the texts in that view.
        if (toast.getView() != null) {
            List<String> out = new ArrayList<>();
            collect(toast.getView(), out);
            return String.join(" ", out);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    public String describe() {
        Activity a = current();
        return (a == null ? "no screen" : a.getClass().getSimpleName()) + " " + texts();
    }

    /** Draws the screen in front into a PNG. */
    public void screenshot(File png) throws IOException {
        View root = current().getWindow().getDecorView();
        // Uses 480x800 when the window has not been laid out.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
