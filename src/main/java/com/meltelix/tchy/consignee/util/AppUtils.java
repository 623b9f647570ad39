/*
 * Static helpers shared across the app: decoding bitmaps read from a ReceivedPacket, converting
 * between maps and a quote-and-caret delimited string, formatting durations, starting services,
 * activities, dialogs, SMS and navigation intents, and checking network, GPS and memory state.
 * handleNewOrder is the one method that chains several others. It parses a pushed order, starts
 * the ringtone through startMediaService, vibrates, stores the order in the shared App.orders list
 * and broadcasts it. Most methods keep no state of their own and instead read app-wide objects
 * such as App.getInstance(), App.orders and UserSession.
 */
package com.meltelix.tchy.consignee.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.google.gson.Gson;
import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.activity.fragment.RegistFrameActivity;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MediaPlayerService;
import com.meltelix.tchy.consignee.view.dialog.CustomDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.zip.GZIPOutputStream;

/**
 * 工具方法类
 *
 */
public class AppUtils {


    /** 正常的布局参数 */
    static LinearLayout.LayoutParams defaultLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * 解码收到的位图数据
     * @param context
     * @param packet
     * @return
     */
    public static Bitmap readBitmap(Context context, ReceivedPacket packet) {
        // Returns null when the length is out of range, the payload is empty, decoding fails or
        // memory runs out, so callers must handle a null bitmap.
        Bitmap bitmap = null;
        try {
            // The packet holds an int length followed by that many image bytes, so readInt must
            // run first for readBytes to start at the payload.
            int byteCount = packet.readInt();
            LogUtil.Logger.debug("图片字符串长度:" + byteCount);
            // Negative lengths and lengths above 300000 are rejected before the array is
            // allocated, which caps its size; in that case the image bytes are left unread in the
            // packet.
            if (byteCount >= 0 && byteCount <= 300000) {
                byte[] bytes = new byte[byteCount];
                packet.readBytes(bytes);
                BitmapFactory.Options options = ImageUtils.createDecodeOptions(bytes, byteCount);
                bitmap = decodeBitmap(bytes, options);
            }
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError from the allocation or the decode is caught, so the caller gets
            // null instead of a crash.
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap decodeBitmap(byte[] bytes, BitmapFactory.Options opts) {
        Bitmap bitmap = null;
        // An empty array, as a zero length in readBitmap produces, skips decoding and yields null;
        // a non-empty array that cannot be decoded also yields null from BitmapFactory.
        if (bytes.length != 0) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        }
        return bitmap;
    }

    /**
     * Taking a Type rather than a Class lets callers ask for generic targets such as a list of
     * beans; a new Gson is built on each call, and T is inferred at the call site without being
     * checked against type.
     */
    public static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }


    /** IMSI前缀46000/46002对应的服务号码 */
    private static final String MOBILE_SERVICE_NUMBER = "10690233107026896";
    /** IMSI前缀46003对应的服务号码 */
    private static final String TELECOM_SERVICE_NUMBER = "1069034536026896";
    /** IMSI前缀46001对应的服务号码 */
    private static final String UNICOM_SERVICE_NUMBER = "10690529026896";

    /**
     * 获取运营商的服务号码
     * @return
     */
    public static String getCarrierServiceNumber() {
        // Returns null when the IMSI is unavailable or starts with none of the four prefixes.
        String serviceNumber = null;
        String imsi = null;
        TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId can return null, for example with no SIM, and each prefix check guards
        // against that.
        imsi = tm.getSubscriberId();
        boolean isMobile = (imsi != null && (imsi.startsWith("46000") || imsi.startsWith("46002")));
        boolean isUnicom = (imsi != null && imsi.startsWith("46001"));
        boolean isTelecom = (imsi != null && imsi.startsWith("46003"));
        if (isMobile) {
            serviceNumber = MOBILE_SERVICE_NUMBER;
        } else if (isTelecom) {
            serviceNumber = TELECOM_SERVICE_NUMBER;
        } else if (isUnicom) {
            serviceNumber = UNICOM_SERVICE_NUMBER;
        }
        return serviceNumber;
    }


    /**
     * 将秒数格式化为"时分"
     * @param totalSeconds
     * @return
     */
    public static String formatDuration(long totalSeconds) {
        long hour = 0;
        long minute = 0;
        // For 7500, hour is 2, the remainder is 300 and minute is 5, giving "2时5分".
        long remainder = totalSeconds % 3600;
        // Exactly 3600 takes the else branch and gives "0时60分"; any seconds short of a full minute
        // are dropped.
        if (totalSeconds > 3600) {
            hour = totalSeconds / 3600;
            // A remainder of 60 or less leaves minute at 0, so 3660 gives "1时0分".
            if (remainder != 0 && remainder > 60) {
                minute = remainder / 60;
            }
        } else {
            // Below an hour only minutes count: 59 gives "0时0分" and 150 gives "0时2分".
            minute = totalSeconds / 60;
        }
        return hour + "时" + minute + "分";
    }

    /**
     * 功能:把一个null转换成空字符串 <br/>
     *
     * @param str 需要判空的字符串
     * @return
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 功能:将map转化成指定格式的字符串 <br/>
     *
     * @param map 传入的map
     * @return 指定格式的字符串
     */
    public static String mapToString(Map map) {
        // Output has the form key'value^key'value with no trailing caret, in the map's iteration
        // order, and a null value becomes an empty string; keys and values must not contain ' or ^
        // if stringToMap is to read them back.
        StringBuffer sb = new StringBuffer();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // The key is turned into text with toString, so a null key throws
            // NullPointerException.
            sb.append(entry.getKey().toString())
                    .append("'")
                    .append(entry.getValue() == null ? "" : entry.getValue().toString())
                    .append(it.hasNext() ? "^" : "");
        }
        return sb.toString();
    }

    /**
     * 启动媒体播放服务
     * @param musicTag 1.立即用车的铃声,2.预约用车新订单推送的铃声
     */
    public static void startMediaService(int musicTag) {
        // The tag travels as the int extra "media_paly_tag", and anything that reads it must use
        // that exact key spelling.
        Intent intent = new Intent(App.getInstance(), MediaPlayerService.class);
        intent.putExtra("media_paly_tag", musicTag);
        App.getInstance().startService(intent);
    }

    /**
     * 显示从相册选择照片的对话框
     * @param context
     * @param requestCode
     */
    public static void showPhotoPickDialog(Context context, int requestCode) {
        // Confirming runs PhotoPickListener, which hands context and requestCode to
        // CommonUtils.pickImage; cancelling runs DismissListener, which only closes the dialog.
        CustomDialog.AlertBuilder builder = new CustomDialog.AlertBuilder(context);
        DialogInterface.OnClickListener yesListener = new PhotoPickListener(context, requestCode);
        DialogInterface.OnClickListener noListener = new DismissListener();
        builder.setTitle("选择照片").setMessage("挑选一张图片作为头像").setPositiveButton("确定", yesListener).setNegativeButton("取消", noListener);
        builder.create().show();
    }

    /**
     * 打开注册界面
     * @param context
     */
    public static void openRegistFragment(Context context, String tag) {
        Intent intent  = new Intent();
        // The tag reaches RegistFrameActivity as the "fragment_tag" string extra.
        intent.putExtra("fragment_tag", tag);
        intent.setClass(context, RegistFrameActivity.class);
        context.startActivity(intent);
        AnimationHelper.overrideExitTransition(context);
    }




    /**
     * 发送短信
     * @param context
     * @param phoneNumber
     * @param msg
     */
    public static void sendSms(Context context, String phoneNumber, String msg) {
        // ACTION_SENDTO with an smsto: URI opens a messaging app with the number and the
        // "sms_body" text filled in; the user still has to send the message.
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", msg);
        context.startActivity(it);
    }

    /**
     * 设置界面显示名称
     * @param view
     */
    public static void setDisplayName(TextView view) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the user name.
        if (TextUtils.isEmpty(UserSession.getNickName())) {
            view.setText(UserSession.getUserName());
        } else {
            view.setText(UserSession.getNickName());
        }
    }

    /**
     * 处理新订单推送信息
     */
    public static void handleNewOrder(ReceivedPacket packet) {
        Order order = OrderParser.parseOrderDetail(packet);
        // Only the exact text "立即用车" picks tag 1 and any other value picks tag 2;
        // getAppointmentTime must not return null or equals throws.
        if (order.getAppointmentTime().equals("立即用车")) {
            // 立即用车铃声
            startMediaService(1);
        } else {
            // 预约用车铃声
            startMediaService(2);
        }
        CommonUtils.vibrateDevice(App.instance);
        // Inserting at index 0 puts the new order at the front of App.orders.
        App.orders.add(0, order);
        Intent orderIntent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("order_detail", order);
        orderIntent.putExtras(b);
        // The value is stored as a short, so it has to be read back with getShortExtra and not
        // getIntExtra.
        orderIntent.putExtra("notify_msg_type", (short) 3001);
        // In an ordered broadcast receivers run one at a time, and App.getNotifyReceiver() runs
        // last as the result receiver even if an earlier receiver aborts the broadcast.
        App.instance.sendOrderedBroadcast(orderIntent, null, App.getNotifyReceiver(), null, 0, null, null);
    }

    /**
     * 启动百度导航
     */
    public static boolean startBaiduNavi(double sLat, double sLng, double eLat, double eLng) {
        // isOpen turns false only on BaiduMapAppNotSupportNaviException; any other exception from
        // openBaiduMapNavi reaches the caller.
        boolean isOpen = true;
        LatLng startPoint = new LatLng(sLat, sLng);
        LatLng endPoint = new LatLng(eLat, eLng);
        NaviParaOption para = new NaviParaOption();
        para.startPoint(startPoint);
        para.startName("从这里开始");
        para.endPoint(endPoint);
        para.endName("到这里结束");
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, App.getInstance());
        } catch (BaiduMapAppNotSupportNaviException e) {
            isOpen = false;
            e.printStackTrace();
        }
        return isOpen;
    }

    /**
     * 判断网络是否可用
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // Gives true as soon as any network reports CONNECTED, whatever its type, and false when
        // the service or the network list is missing or empty.
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null && allNetworkInfo.length > 0) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    // The state and type of each network examined, up to the first connected one,
                    // are printed to standard output.
                    System.out.println(i + "===状态===" + allNetworkInfo[i].getState());
                    System.out.println(i + "===类型===" + allNetworkInfo[i].getTypeName());
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        return isConnected;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 50 here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
        try {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns every
            // byte written.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }


    /**
     * 功能:将指定格式的字符串转为map <br/>
     *
     * @param str
     * @return Map 解析出的map
     */
    public static Map stringToMap(String str) {
        // Splits on ^ into entries and each entry on ' into key and value; StringTokenizer skips
        // empty tokens, so "a'1^b'" gives {a=1, b=null} and "a'1^^b'2" gives two entries, text
        // after a second ' is dropped, and an empty string gives an empty map.
        Map map = new HashMap();
        StringTokenizer items = new StringTokenizer(str, "^");
        String key;
        String value;
        StringTokenizer pair;
        while (items.hasMoreTokens() ) {
            pair = new StringTokenizer(items.nextToken(), "'");
            // An entry made only of quotes, such as "''", has no token here, so nextToken throws
            // NoSuchElementException.
            key = pair.nextToken();
            value = pair.hasMoreTokens() ? pair.nextToken() : null;
            map.put(key, value);
        }
        return map;
    }

    /**
     * 判断系统是否处于低内存状态
     *
     * @param context
     */
    public static boolean isLowMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        LogUtil.Logger.debug("是否是低内存:" + memInfo.lowMemory);
        // 当前可用的内存
        long availMem = memInfo.availMem >> 10 >> 10;
        // 阈值
        long threshold = memInfo.threshold >> 10 >> 10;
        // The system's lowMemory flag is only logged; the result uses a 20 MiB margin above the
        // threshold, so with a 64 MiB threshold 80 MiB free gives true (80 < 84) and 90 gives
        // false.
        if (availMem < threshold + 20) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断Gps是否可用
     * @param context
     * @return
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // isProviderEnabled reflects the user's GPS location setting, not whether a position fix
        // is available.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Gzip压缩
     */
    public static byte[] gzipCompress(String str) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzos = null;
        try {
            gzos = new GZIPOutputStream(bos);
            // The text is encoded as UTF-8 before compression, so whoever decompresses it must
            // decode UTF-8.
            gzos.write(str.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gzos != null) {
                try {
                    gzos.close();
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
            }
        }
        // bos is read only after gzos.close in finally, which finishes the deflater, writes the
        // GZIP trailer and closes bos; if an IOException occurs first, whatever was written by
        // then is returned.
        return bos.toByteArray();
    }

    /**
     * 杀死后台进程
     * @param context
     */
    public static void killBackgroundProcesses(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ActivityManager.RunningAppProcessInfo apinfo = list.get(i);
                String[] pkgList = apinfo.pkgList;
                // Importance values grow as a process matters less, so this selects processes
                // ranked below service level; each of their packages is passed to
                // killBackgroundProcesses, which needs the KILL_BACKGROUND_PROCESSES permission.
                if (apinfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    for (int j = 0; j < pkgList.length; j++) {
                        activityManager.killBackgroundProcesses(pkgList[j]);
                    }
                }
            }
        }
    }

}
