// Stand-in for the app's backend (test tree): the driver app's socket server and HTTP server,
// with its state in memory. Not the product's server; written from the app's own requests.
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

import stubs.backend.Model.Account;
import stubs.backend.Model.Ad;
import stubs.backend.Model.Order;
import stubs.backend.Model.Photo;
import stubs.backend.Model.Step;
import stubs.backend.Model.Task;
import stubs.backend.Model.Track;
import stubs.backend.Model.User;
import stubs.backend.Model.Withdrawal;
import stubs.backend.Wire.Out;

/**
 * The backend the driver app talks to: the socket protocol (see {@link Wire}, {@link Protocol}) and
 * HTTP (config/update query, resource zips, APK, GPS track upload, uploaded images, ad pages, task
 * pictures). Listens on 127.0.0.1 only. The public methods below are the consignor's and the
 * operator's side, used by tests and the start command.
 */
public final class Backend {
    public static final String CONFIG_PATH = "/app-server-center/domainNameDynamicServlet";
    public static final String LOG_PATH = "/contoso-logs/logs/api/savelogs.json";

    /** Where the server reports what it does (SMS codes it sends, odd requests). */
    public volatile Consumer<String> log = m -> { };

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<Long, Withdrawal> withdrawals = new LinkedHashMap<>();
    final List<Task> tasks = new ArrayList<>();
    final List<Ad> ads = new ArrayList<>();
    final List<Track> tracks = new ArrayList<>();
    /** The last code sent to each phone; codes of 1009 stay unusable until the phone texts them. */
    final Map<String, String> codes = new HashMap<>();
    private final Set<String> unconfirmed = new HashSet<>();
    private final Map<Long, Conn> sessions = new HashMap<>();
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    /** Content served over HTTP by path. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Protocol protocol = new Protocol(this);

    private String appVersion, appDescription = "";
    private boolean forceUpdate;
    private int resVersion;
    private long nextUser = 10001, nextOrder = 900001, nextWithdrawal = 70001;
    private int nextTask = 1, nextAd = 1;
    private final AtomicInteger pushSequence = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();

    private ServerSocket server;
    private HttpServer http;
    private ExecutorService pool;

    private Backend() {
    }

    /** Starts on the given socket port (0 = any free one) and a free HTTP port. */
    public static Backend start(int socketPort) throws IOException {
        return start(socketPort, 0);
    }

    public static Backend start(int socketPort, int httpPort) throws IOException {
        Backend backend = new Backend();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        backend.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        backend.server = new ServerSocket(socketPort, 50, local);
        backend.http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
        backend.http.createContext("/", backend::serve);
        backend.http.setExecutor(backend.pool);
        backend.http.start();
        backend.pool.execute(backend::accept);
        return backend;
    }

    public int socketPort() {
        return server.getLocalPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort();
    }

    /** The address for ServerConfig.DOMAIN_URL. */
    public String configUrl() {
        return baseUrl() + CONFIG_PATH;
    }

    /** The address for the GPS track upload. */
    public String logUrl() {
        return baseUrl() + LOG_PATH;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Conn c = new Conn(this, s);
                conns.add(c);
                pool.execute(c);
            } catch (IOException e) {
                if (!server.isClosed()) log.accept("accept failed: " + e);
            }
        }
    }

    // ---------------------------------------------------------------- accounts and SMS

    /** Adds a driver who is checked and ready to work (profile complete, photos passed). */
    public synchronized User addUser(String phone, String password) {
        User u = newUser(phone, password);
        u.name = "司机" + phone.substring(Math.max(0, phone.length() - 4));
        u.carType = 2;
        u.state = 1;
        for (int kind : new int[]{0, 2, 3, 4}) u.photos.computeIfAbsent(kind, k -> new Photo()).state = 0;
        return u;
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    /** The last code the server sent to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return codes.get(phone);
    }

    /**
     * A text message from {@code phone} reaches the server's verification number: when it holds
     * the code that 1009 gave out, the phone is verified and the app is told with 1010.
     */
    public synchronized boolean receiveSms(String phone, String text) {
        String code = codes.get(phone);
        boolean ok = code != null && unconfirmed.contains(phone) && text.contains(code);
        if (ok) unconfirmed.remove(phone);
        for (Conn c : conns) {
            if (phone.equals(c.verifyPhone)) {
                c.verifyPhone = null;
                c.send(4, 1010, pushSequence.incrementAndGet(), ok ? Protocol.ok() : Protocol.fail("验证失败,请重新获取验证码"));
            }
        }
        return ok;
    }

    public synchronized boolean isOnline(String phone) {
        User u = users.get(phone);
        return u != null && sessions.containsKey(u.id);
    }

    // ---------------------------------------------------------------- orders (the consignor's side)

    /** Publishes an order to take at once; returns its id. */
    public long publishOrder(String from, String to, int price) {
        Order o = new Order();
        o.from = from;
        o.to = to;
        o.price = price;
        o.fromContact = "货主";
        o.fromPhone = "13900000000";
        return publishOrder(o);
    }

    /** Publishes an order (its id, time and status are set here) and pushes 3001 to drivers on duty. */
    public synchronized long publishOrder(Order o) {
        o.id = nextOrder++;
        o.sendTime = System.currentTimeMillis();
        o.status = 0;
        orders.put(o.id, o);
        for (User u : users.values()) {
            if (u.onDuty && sessions.containsKey(u.id)) {
                o.pushedTo.add(u.id);
                Out body = new Out();
                protocol.orderBody(body, o, u);
                push(u, 3001, body.i(o.popUp).i(o.wait));
            }
        }
        return o.id;
    }

    public synchronized Order order(long id) {
        return orders.get(id);
    }

    /** The consignor picks one of the drivers who signed up: 3024 to each of them. */
    public synchronized boolean chooseDriver(long orderId, String phone) {
        Order o = orders.get(orderId);
        User chosen = users.get(phone);
        if (o == null || chosen == null || o.status != 0 || !o.signups.contains(chosen.id)) return false;
        take(o, chosen);
        for (long id : o.signups) {
            Out body = new Out().l(o.id);
            push(byId(id), 3024, id == chosen.id ? body.b(0).t(o.fromContact).t(o.fromPhone) : body.b(8).t("货主已选择其他司机"));
        }
        return true;
    }

    /** The consignor gives the order to a driver who was shown it (3012); the app then takes it with 3002. */
    public synchronized boolean assignOrder(long orderId, String phone) {
        Order o = orders.get(orderId);
        User u = users.get(phone);
        if (o == null || u == null || o.status != 0 || !o.pushedTo.contains(u.id)) return false;
        o.assignedTo = u.id;
        push(u, 3012, new Out().l(o.id).b(2).i(o.price).t(o.fromContact).t(o.fromPhone));
        return true;
    }

    /** The consignor cancels: 3013 with status 2 (and 2019 for the message centre) to the driver and to those who saw it. */
    public synchronized boolean cancelOrder(long orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.status == 2 || o.status >= 5) return false;
        o.status = 2;
        String now = now();
        o.times.add(new Step(2, now));
        Set<Long> told = new HashSet<>(o.pushedTo);
        told.addAll(o.signups);
        if (o.driverId != 0) told.add(o.driverId);
        for (long id : told) {
            push(byId(id), 3013, new Out().t("订单已取消").t("货主取消了订单:" + o.from + "→" + o.to).l(o.id).b(2).t(now).b(0));
            // and an order message (type 1) for the message centre
            push(byId(id), 2019, new Out().b(1).t("订单已取消").t("货主取消了订单:" + o.from + "→" + o.to));
        }
        return true;
    }

    /**
     * The consignor confirms delivery (of a taken order) and pays: the order is completed, its price goes to the
     * driver's balance, and the app gets 3013 (status 6) and 2021 (income, orders).
     */
    public synchronized boolean confirmReceipt(long orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.status != 1 && o.status != 4 && o.status != 5) return false;
        User d = byId(o.driverId);
        o.status = 6;
        o.isPay = 1;
        o.payType = 0;
        o.doneAt = System.currentTimeMillis();
        String now = time(o.doneAt);
        o.times.add(new Step(6, now));
        d.balance += o.price;
        push(d, 3013, new Out().t("订单已完成").t("货主已确认收货,运费" + o.price + "元已转入您的钱包").l(o.id).b(6).t(now).b(1).b(0));
        push(d, 2021, new Out().i(income(d, 0, Long.MAX_VALUE)).i(taken(d)));
        return true;
    }

    // ---------------------------------------------------------------- wallet

    public synchronized void setBalance(String phone, long yuan) {
        users.get(phone).balance = yuan;
    }

    public synchronized List<Withdrawal> withdrawals(String phone) {
        List<Withdrawal> list = new ArrayList<>();
        long id = users.get(phone).id;
        for (Withdrawal w : withdrawals.values()) if (w.driverId == id) list.add(w);
        return list;
    }

    /** Moves a withdrawal on (1 approved, 2 refused: the amount goes back, 3 paid). */
    public synchronized boolean setWithdrawalState(long id, int state) {
        Withdrawal w = withdrawals.get(id);
        if (w == null || w.state == 2 || w.state == 3 || state <= w.state) return false;
        if (state == 3 && w.state == 0) w.progress.add(new Step(1, now()));
        w.state = (byte) state;
        w.progress.add(new Step(state, now()));
        if (state == 2) byId(w.driverId).balance += w.amount;
        return true;
    }

    // ---------------------------------------------------------------- tasks, ads, updates, tracks

    /** A task "complete {@code target} orders"; its picture and its detail picture are served over HTTP. */
    public synchronized Task addTask(String name, String description, int target) {
        Task t = new Task();
        t.id = nextTask++;
        t.name = name;
        t.description = description;
        t.target = target;
        files.put("/task/" + t.id + ".png", png(0x2E7D32));
        files.put("/task/" + t.id + "-detail.png", png(0x66BB6A));
        tasks.add(t);
        return t;
    }

    /** An ad for drivers in {@code city} ("" = all); its picture and page are served over HTTP. */
    public synchronized Ad addAd(String city, String name, String pageText) {
        Ad a = new Ad();
        a.id = nextAd++;
        a.city = city;
        a.name = name;
        a.page = pageText;
        files.put("/ad/" + a.id + ".png", png(0x1565C0));
        files.put("/ad/" + a.id + ".html", page(name, pageText));
        ads.add(a);
        return a;
    }

    /** The current app version; clients below it are offered the APK (forced or not). */
    public synchronized void setAppVersion(String version, String description, boolean force, byte[] apk) {
        appVersion = version;
        appDescription = description;
        forceUpdate = force;
        files.put("/apk/driver-" + version + ".apk", apk);
    }

    /** Adds resource package N (a zip with models.xml / city.xml) and makes it the newest. */
    public synchronized void addResource(int n, byte[] zip) {
        files.put("/resource/res" + n + ".zip", zip);
        resVersion = Math.max(resVersion, n);
    }

    /** Withdraws resource package N; the newest left is the server's resource version again. */
    public synchronized void removeResource(int n) {
        files.remove("/resource/res" + n + ".zip");
        resVersion = 0;
        for (String path : files.keySet()) {
            if (path.matches("/resource/res\\d+\\.zip")) resVersion = Math.max(resVersion, Integer.parseInt(path.replaceAll("\\D", "")));
        }
    }

    public synchronized List<Track> tracks() {
        return new ArrayList<>(tracks);
    }

    // ---------------------------------------------------------------- helpers for Protocol

    User newUser(String phone, String password) {
        User u = new User();
        u.id = nextUser++;
        u.phone = phone;
        u.password = password;
        users.put(phone, u);
        return u;
    }

    User byId(long id) {
        for (User u : users.values()) if (u.id == id) return u;
        return null;
    }

    String issueCode(String phone, boolean confirmed) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        if (confirmed) unconfirmed.remove(phone);
        else unconfirmed.add(phone);
        log.accept("SMS code for " + phone + ": " + code);
        return code;
    }

    boolean codeMatches(String phone, String code) {
        return code.equals(codes.get(phone)) && !unconfirmed.contains(phone);
    }

    /** Logs u in on c; the same driver logged in on another connection gets 100 there. */
    void bind(Conn c, User u) {
        unbind(c);
        Conn old = sessions.put(u.id, c);
        if (old != null && old != c) {
            old.user = null;
            old.send(4, 100, pushSequence.incrementAndGet(), new Out());
        }
        c.user = u;
    }

    void unbind(Conn c) {
        if (c.user != null && sessions.get(c.user.id) == c) sessions.remove(c.user.id);
        c.user = null;
    }

    synchronized void closed(Conn c) {
        conns.remove(c);
        if (c.user != null && sessions.get(c.user.id) == c) c.user.onDuty = false;
        unbind(c);
    }

    /** A push (type 2) to the driver's connection, if online. */
    void push(User u, int id, Out body) {
        Conn c = u == null ? null : sessions.get(u.id);
        if (c != null) c.send(2, id, pushSequence.incrementAndGet(), body);
    }

    void take(Order o, User u) {
        o.status = 1;
        o.driverId = u.id;
        o.times.add(new Step(1, now()));
    }

    /** Completed orders the driver carried. */
    List<Order> completed(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.driverId == u.id && o.status == 6) list.add(o);
        return list;
    }

    int income(User u, long from, long to) {
        int sum = 0;
        for (Order o : completed(u)) if (o.doneAt >= from && o.doneAt <= to) sum += o.price;
        return sum;
    }

    int taken(User u) {
        int n = 0;
        for (Order o : orders.values()) if (o.driverId == u.id) n++;
        return n;
    }

    int finishCount(String consignorPhone) {
        int n = 0;
        for (Order o : orders.values()) if (o.status == 6 && o.fromPhone.equals(consignorPhone)) n++;
        return n;
    }

    String route(Order o) {
        return km(o.startLat, o.startLng, o.targetLat, o.targetLng);
    }

    /** Great-circle distance as the app shows it ("12.3公里"), or "" when a point is unknown. */
    static String km(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
            return String.format("%.1f公里", 2 * 6371 * Math.asin(Math.sqrt(h)));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    Account remember(User u, Account a) {
        for (Account known : u.accounts) if (known.same(a)) return known;
        u.accounts.add(a);
        return a;
    }

    /** Takes the amount off the balance as a new withdrawal; returns the error text or null. */
    String withdraw(User u, long amount, Account to) {
        if (amount <= 0) return "提现金额须大于0";
        if (amount > u.balance) return "余额不足";
        u.balance -= amount;
        Withdrawal w = new Withdrawal();
        w.id = nextWithdrawal++;
        w.driverId = u.id;
        w.amount = amount;
        w.time = System.currentTimeMillis();
        w.to = remember(u, to);
        w.progress.add(new Step(0, time(w.time)));
        withdrawals.put(w.id, w);
        return null;
    }

    String now() {
        return time(System.currentTimeMillis());
    }

    String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    LocalDate date(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    String url(String path) {
        return baseUrl() + path;
    }

    static boolean isPng(byte[] data) {
        return data.length > 4 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
    }

    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) for (int y = 0; y < 120; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] page(String title, String text) {
        String t = title.replace("&", "&amp;").replace("<", "&lt;"), x = text.replace("&", "&amp;").replace("<", "&lt;");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t
                + "</h1><p>" + x + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type;
        if (path.equals(CONFIG_PATH)) {
            body = config(query(ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else if (path.equals(LOG_PATH) && ex.getRequestMethod().equals("POST")) {
            body = saveTrack(ex.getRequestBody().readAllBytes()).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            body = files.get(path);
            type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                    : path.endsWith(".zip") ? "application/zip" : path.endsWith(".apk")
                    ? "application/vnd.android.package-archive" : "text/html; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The answer to SplashActivity's query. isForce: 0 forced update, 1 optional, 2 none. */
    private synchronized String config(Map<String, String> q) {
        Map<String, Object> m = new LinkedHashMap<>();
        String client = q.get("clientVersion");
        if (client == null || client.isEmpty()) {
            m.put("result", false);
            m.put("errorDesc", "缺少客户端版本号");
            return Json.write(m);
        }
        int clientRes;
        try {
            clientRes = Integer.parseInt(q.getOrDefault("resVersion", "0"));
        } catch (NumberFormatException e) {
            clientRes = 0;
        }
        String latest = appVersion == null ? client : appVersion;
        boolean older = compareVersions(client, latest) < 0;
        // The app fetches resource zips only when isForce is 1 (SplashActivity.checkResourceVersion).
        int isForce = older ? (forceUpdate ? 0 : 1) : resVersion > clientRes ? 1 : 2;
        String description = older ? (appDescription.isEmpty() ? "新版本 " + latest : appDescription) : "";
        m.put("result", true);
        m.put("errorDesc", "");
        m.put("clientDesc", description);
        m.put("clientURL", older ? url("/apk/driver-" + latest + ".apk") : "");
        m.put("version", latest);
        m.put("resVersion", resVersion);
        m.put("upgradeVersion", older ? 1 : 0);
        m.put("versionDesc", description);
        m.put("addressIP", server.getInetAddress().getHostAddress());
        m.put("addressPort", String.valueOf(socketPort()));
        m.put("isForce", isForce);
        m.put("resURL", url("/resource/"));
        return Json.write(m);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, r = i < y.length ? number(y[i]) : 0;
            if (p != r) return Integer.compare(p, r);
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** Gunzips and records an uploaded GPS track of a known order; answers code 200 when it is stored. */
    @SuppressWarnings("unchecked")
    private String saveTrack(byte[] gzip) {
        Map<String, Object> result = new LinkedHashMap<>();
        try {
            String text = new String(new GZIPInputStream(new java.io.ByteArrayInputStream(gzip)).readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> json = (Map<String, Object>) Json.parse(text);
            Track t = new Track();
            t.orderId = String.valueOf(json.get("orderId"));
            List<Object> header = (List<Object>) json.get("header");
            t.version = header == null || header.isEmpty() ? "" : String.valueOf(((Map<String, Object>) header.get(0)).get("version"));
            for (Object o : (List<Object>) json.get("data")) {
                Map<String, Object> p = (Map<String, Object>) o;
                t.points.add(new String[]{(String) p.get("orbitTime"), (String) p.get("latitude"), (String) p.get("longitude")});
            }
            synchronized (this) {
                boolean known = false;
                for (long id : orders.keySet()) known |= String.valueOf(id).equals(t.orderId);
                if (!known) {
                    result.put("code", "404");
                    result.put("msg", "订单不存在");
                    return Json.write(Map.of("result", result));
                }
                tracks.add(t);
            }
            result.put("code", "200");
            result.put("msg", "保存成功");
        } catch (IOException | RuntimeException e) {
            result.put("code", "400");
            result.put("msg", "数据格式错误: " + e.getMessage());
        }
        return Json.write(Map.of("result", result));
    }

    // ---------------------------------------------------------------- start command

    /**
     * {@code Backend <socketPort> <httpPort> [phone:password ...]}. Prints the SMS codes it sends.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: Backend <socketPort> <httpPort> [phone:password ...]");
            System.exit(2);
        }
        Backend b = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        b.log = System.out::println;
        for (int i = 2; i < args.length; i++) {
            String[] account = args[i].split(":", 2);
            b.addUser(account[0], account.length > 1 ? account[1] : "");
        }
        System.out.println("backend: socket 127.0.0.1:" + b.socketPort() + ", config " + b.configUrl() + ", log " + b.logUrl());
        new CountDownLatch(1).await();
    }
}
