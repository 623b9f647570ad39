/*
 * Application subclass that sets up process-wide services at start: a pooled HTTP client,
 * statistics, the database helper, the map SDK, the receiver, the image loader, the screen size
 * and the crash handler. Static fields hold shared views, activity lists and the task, message and
 * order lists that screens read and write directly. initImageLoader reads instance, so it must run
 * after onCreate assigns it. On low memory the HTTP client is rebuilt and the socket reconnected;
 * on terminate both are closed.
 */
package com.meltelix.tchy.consignee;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.meltelix.tchy.consignee.bean.MessageBean;
import com.meltelix.tchy.consignee.bean.SystemSession;
import com.meltelix.tchy.consignee.bean.socketBeans.MisisonBean;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.exception.CrashHandler;
import com.meltelix.tchy.consignee.model.db.DatabaseHelper;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.service.NotifyBroadcastReceiver;
import com.meltelix.tchy.consignee.service.ServiceManager;
import com.meltelix.tchy.consignee.util.ActivityStack;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class App extends Application implements ServiceManager.ConnectListener {

    /**
     * Created in onCreate, shut down and created anew in onLowMemory, and shut down in onTerminate.
     */
    private HttpClient httpClient;
    /**
     * Assigned in onCreate from the application context; getInstance builds a new App with new
     * only while it is still null.
     */
    public static App instance;

    /**
     * Shared views held statically so any screen can reach them; nothing in this class assigns
     * them.
     */
    public static RelativeLayout titleLayout;

    public static RelativeLayout contentLayout;

    public static RelativeLayout bottomLayout;

    public static RelativeLayout overlayLayout;

    public static Button leftButton;

    public static Button rightButton;

    public static NotifyBroadcastReceiver notifyReceiver;

    public static ImageView logoImage;

    public static TextView titleText;

    public static TextView subtitleText;

    public static TextView messageText;

    public static TextView statusText;
    public static TextView hintText;

    /**
     * A Vector, so each single add, get or remove call is synchronized on the list.
     */
    public static Vector<String> tags = new Vector<String>();

    private Activity currentActivity;

    public static List<Activity> activityStack = new LinkedList<Activity>();

    public static ArrayList<MisisonBean> tasks = new ArrayList<MisisonBean>();// 任务对象

    public static ArrayList<MessageBean> messageBeans = new ArrayList<MessageBean>();// 消息对象

    public static List<Order> orders = new ArrayList<Order>();// 订单列表

    public static ImageLoader imageLoader = null;

    /**
     * Creates one shared receiver on first call; the method is synchronized on the App class, so
     * two threads cannot each create their own.
     */
    public static synchronized NotifyBroadcastReceiver getNotifyReceiver() {
        if (notifyReceiver == null) {
            notifyReceiver = new NotifyBroadcastReceiver();
        }
        return notifyReceiver;
    }


    /**
     * Caps decoded images at 480x800 and uses 3 loader threads at priority 3 (NORM_PRIORITY 5
     * minus 2), a 2 MB frequency-limited memory cache, MD5-named files in an unlimited disc cache,
     * newest-first loading, and 5 s connect and 30 s read timeouts.
     */
    public static void initImageLoader(Context context) {

        // Uses instance rather than the context argument, so calling this before onCreate sets
        // instance throws NullPointerException.
        File cacheDir = StorageUtils.getOwnCacheDirectory(instance.getApplicationContext(),
                "tchyconsignee/imageloader/Cache");


        // 图片缓存设置
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .discCacheExtraOptions(480, 800, null).threadPoolSize(3)
                // 设置线程优先级
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024)
                // 设置在文件系统存储缓存的大小
                .discCacheSize(50 * 1024 * 1024)
                // 将保存的时候的URI名称用MD5 加密
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                // 设置加载显示图片队列进程
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100).discCache(new UnlimitedDiscCache(cacheDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())// 默认的设置
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs()
                .build();// 开始构建
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
    }


    /**
     * Returns the App set in onCreate; before that point it falls back to constructing one with
     * new.
     */
    public static synchronized App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }


    /**
     * Returns the library singleton even when initImageLoader has not run, in which case the
     * loader has no configuration yet.
     */
    public static synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        return imageLoader;
    }

    /**
     * Builds an HTTP/1.1 client over a thread-safe pooled connection manager, so one instance
     * serves concurrent requests: 20 s connect and read timeouts, 8 KB socket buffers, ISO-8859-1
     * as the default content charset, Expect: 100-continue on, http on port 80 and https on 443.
     */
    private HttpClient createHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        return new DefaultHttpClient(manager, params);

    }

    /**
     * The field keeps pointing at the shut-down client until a caller assigns a new one, as
     * onLowMemory does.
     */
    private void shutdownHttpClient() {
        if (httpClient != null && httpClient.getConnectionManager() != null) {
            httpClient.getConnectionManager().shutdown();
        }
    }


    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public HttpClient getHttpClient() {
        return this.httpClient;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Delegates to the ActivityStack singleton, not to the static activityStack list.
     */
    public void addActivity(Activity activity) {
        ActivityStack.getInstance().addActivity(activity);
    }

    /**
     * Set as the socket connect callback after login, in place of the login screen's auto-login
     * callback; nothing more is done on connect.
     */
    @Override
    public void onConnected() {
    }

    /**
     * Records the channel name, ends a stats session after 30 s idle, sends logs with no delay at
     * each app start, and turns on debug logging.
     */
    public void initStatistics() {
        // 设置渠道名称
        StatService.setAppChannel(this, "Baidu Market", true);
        StatService.setSessionTimeOut(30);
        StatService.setLogSenderDelayed(0);
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 0);
        StatService.setDebugOn(true);
    }


    /**
     * Reads the default display's pixel size and caches it in SystemSession for other code to
     * read.
     */
    public void initScreenSize() {
        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        SystemSession.setScreenHeight(screenHeight);
        SystemSession.setScreenWidth(screenWidth);
    }


    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        // Takes up to the first three characters of the OS version string, so "4.4.2" becomes 4.4
        // and "15" stays 15; a non-numeric prefix throws here.
        String osVersion = CommonUtils.getOsVersion();
        float version = Float.valueOf(osVersion.substring(0, Math.min(3, osVersion.length())).trim()).floatValue();
        // StrictMode first appeared in 2.3; above that, disk and network use on this thread is
        // logged, and a leaked SQLite object kills the process. For "2.3.7" the parsed 2.3 is not
        // greater, so it is skipped.
        if(version > 2.3F){
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
        }

        // Set first, because initImageLoader and CrashHandler below both read instance.
        instance = (App) getApplicationContext();
        this.httpClient = createHttpClient();
        initStatistics();
        //  数据库初始化
        DatabaseHelper.getInstance(this);
        // The map SDK needs this call with the application context before any map view is created.
        SDKInitializer.initialize(this);
        App.getNotifyReceiver();
        App.initImageLoader(getApplicationContext());
        //屏幕宽高值
        initScreenSize();
        CrashHandler.getInstance().init(instance);

    }


    /**
     * Low memory drops every pooled HTTP connection; a new httpClient takes the later requests.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        shutdownHttpClient();
        this.httpClient = createHttpClient();
        // The socket is reconnected alongside; System.gc is only a hint to the runtime.
        SocketClient.getInstance().reconnect();
        System.gc();
    }


    @Override
    public void onTerminate() {

        // Android calls onTerminate only in emulated process environments, not on real devices, so
        // this cleanup does not run there.
        super.onTerminate();
        shutdownHttpClient();
        SocketClient.getInstance().close(false);
    }

}
