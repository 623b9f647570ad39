package host;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.activity.fragment.main.MainOrderFragment;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.model.UploadLogTask;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.support.ServerConfig;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubs.backend.Backend;

/**
 * Points the app at the backend on this machine before the app starts (Robolectric calls this
 * before it creates the manifest's Application). The setting is the system property
 * backend=HOST:SOCKET_PORT:HTTP_PORT; without it the backend replacement starts in-process on free
 * ports of 127.0.0.1, once per test JVM.
 */
public class HostSettings implements TestEnvironmentLifecyclePlugin {
    private static Backend backend;

    /** The in-process backend replacement (null when the setting names another one). */
    public static synchronized Backend backend() {
        // Starts the replacement only when no setting was given; later calls return the same one.
        // When -Dbackend names another backend, this stays null and callers must skip it.
        if (backend == null && System.getProperty("backend") == null) {
            try {
                backend = Backend.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // The property is written back in the same HOST:SOCKET_PORT:HTTP_PORT form, so
            // onSetupApplicationState reads a given and a started backend alike.
            System.setProperty("backend", "127.0.0.1:" + backend.socketPort() + ":" + backend.httpPort());
        }
        return backend;
    }

    @Override
    public void onSetupApplicationState() {
        // The last run's socket is closed before ServerConfig changes, so no old connection
        // outlives the new settings.
        forgetLastRun();
        backend();
        String[] address = System.getProperty("backend").split(":");
        String http = "http://" + address[0] + ":" + address[2];
        ServerConfig.HOST = address[0];
        // A port that is not a number throws here, before the app starts.
        ServerConfig.PORT = Integer.parseInt(address[1]);
        ServerConfig.DOMAIN_URL = http + Backend.CONFIG_PATH;
        UploadLogTask.LOG_URL = http + Backend.LOG_PATH;
    }

    /**
     * A device starts each run of the app in a new process. Tests share one, so before the next
     * run the last run's socket is closed and the app's singletons (static fields holding an
     * instance of their own class, bound to the last run's context) are let go.
     */
    /** Waits for a reader's or writer's thread to end. */
    private static void join(Object part) throws Exception {
        if (part == null) {
            return;
        }
        Field thread = part.getClass().getDeclaredField("thread");
        thread.setAccessible(true);
        Thread t = (Thread) thread.get(part);
        if (t != null) {
            // Waits at most 2 s; a thread still running after that is left as it is.
            t.join(2000);
        }
    }

    /**
     * Singleton fields that already held a value on the first call; they are never cleared.
     */
    private static final Set<Field> EAGER = new HashSet<>();
    private static boolean first = true;

    private static void forgetLastRun() {
        try {
            Field socket = SocketClient.class.getDeclaredField("instance");
            socket.setAccessible(true);
            SocketClient last = (SocketClient) socket.get(null);
            if (last != null) {
                UserSession.setIsOtherLogin(true); // so that its reader, seeing the socket close, does not reconnect
                last.close(false);
                join(last.reader);
                join(last.writer);
            }
            // Finds the class directory from where ServerConfig.class lies:
            // ".../classes/com/.../ServerConfig.class" minus the relative name leaves
            // ".../classes/". Only classes under that directory are walked.
            String self = ServerConfig.class.getName().replace('.', '/') + ".class";
            String url = ClassLoader.getSystemResource(self).toURI().getPath();
            Path classes = Paths.get(url.substring(0, url.length() - self.length()));
            List<Path> files;
            try (Stream<Path> walk = Files.walk(classes)) {
                files = walk.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path f : files) {
                // A relative path becomes a binary name, so nested classes keep their '$', e.g.
                // a/B$C.class gives a.B$C.
                String name = classes.relativize(f).toString().replace('/', '.').replaceAll("\\.class$", "");
                // false loads without running static init; only classes with a matching field are
                // initialized, when that field is read.
                Class<?> c = Class.forName(name, false, ServerConfig.class.getClassLoader());
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && field.getType() == c && c != App.class && !EAGER.contains(field)) {
                        field.setAccessible(true);
                        // On the first call no run has happened yet, so a value can only come from
                        // static init. Clearing it would lose it for good, because static init
                        // does not run again.
                        if (first && field.get(null) != null) {
                            EAGER.add(field); // made by the class's own static init: kept
                        } else {
                            field.set(null, null);
                        }
                    }
                }
            }
            first = false;
            MainOrderFragment.orderDialogs.clear(); // the last run's order dialogs, on its closed windows
        } catch (Throwable e) {
            // Any failure stops the run rather than letting it start with the last run's
            // singletons.
            throw new IllegalStateException("cannot reset the app's singletons", e);
        }
    }
}
