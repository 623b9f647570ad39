/*
 * Static helpers for resource files, dates, JSON, notifications, device services and a local order
 * table. Dates pass through the shared SimpleDateFormat fields. Parse failures are swallowed and
 * usually fall back to the current time, so callers get a value instead of an exception. Order
 * methods read and write the order_root_table through DbManager and keep one row per
 * order_root_id. saveOrderRootState creates or updates that row. appendOrderRootList grows the
 * row's location history from the session's latitude, longitude and server time. loadResourceId
 * and extractResourceZip set up bundled resource files that loadResourceBitmap later reads from
 * the files directory.
 */
package com.meltelix.tchy.consignee.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.order.OrderDetailActivity;
import com.meltelix.tchy.consignee.bean.RootBean;
import com.meltelix.tchy.consignee.bean.SystemSession;
import com.meltelix.tchy.consignee.bean.UpdateSession;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.model.db.DatabaseHelper;
import com.meltelix.tchy.consignee.model.db.DbManager;
import com.meltelix.tchy.consignee.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressLint("SimpleDateFormat")
public class CommonUtils {

	public static android.os.Vibrator vibrator;
	public static android.app.NotificationManager notificationManager;

	private static android.view.LayoutInflater layoutInflater;

	/**
	 * Builds the path filesDir/resourceFile/filePath and returns null when that file is absent or
	 * cannot be decoded as an image.
	 */
	public static android.graphics.Bitmap loadResourceBitmap(String filePath) {
		String path = App.instance.getFilesDir().getPath();
		StringBuilder sb = new StringBuilder(path);
		sb.append("/resourceFile/");
		sb.append(filePath);

		File file = new File(sb.toString());
		Bitmap bitmap = null;
		if (file.exists())
			bitmap = BitmapFactory.decodeFile(sb.toString());

		else
			LogUtil.log("=======filePath is null=");
		return bitmap;
	}

    /**
     * Expects a yyyy-MM string: a February of a leap year gives 29. If parsing fails, the calendar
     * keeps the current time, so the result is the length of the current month.
     */
    public static int getDaysInMonth(String dateStr) {
    	Calendar cal = new GregorianCalendar();
    	try {
			cal.setTime(monthFormat.parse(dateStr));
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
	private static android.view.View inflatedView;

	/**
	 * The context argument is ignored and the application context inflates the layout. With a null
	 * parent, the root element's layout parameters are not applied, and the returned view is also
	 * kept in a static field.
	 */
	public static android.view.View inflateLayout(android.content.Context context, int layoutResId) {
		layoutInflater = android.view.LayoutInflater.from(App.getInstance());
		inflatedView = layoutInflater.inflate(layoutResId, null);
		return inflatedView;
	}

	/**
	 * A new Gson is created on each call. The type argument lets generic targets such as lists
	 * keep their element type.
	 */
	public static <T> T fromJson(String jsonString, java.lang.reflect.Type typeOfT) {
		com.google.gson.Gson gson = new com.google.gson.Gson();
        
		return gson.fromJson(jsonString, typeOfT);
	}


	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static <T> String toJson(T src) {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		return gson.toJson(src);
	}

	/**
	 * A Date built from millis is never null, so the empty-string branch is never reached and the
	 * value is always formatted.
	 */
	public static String formatMillis(long timeMillis, SimpleDateFormat dateFormat) {

		String formatStr = null;

		Date date = new Date(timeMillis);

		if (date != null) {
			formatStr = dateFormat.format(date);
		} else {
			formatStr = "";
		}

		return formatStr;
	}

	/**
	 * Returns 0 when the string does not match the format, which callers cannot tell apart from
	 * the epoch itself.
	 */
	public static long parseTimeMillis(String dateStr, SimpleDateFormat dateFormat) {
		long millis = 0;
		try {
			Date date = dateFormat.parse(dateStr);
			millis = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}

	/**
	 * Parsing and re-formatting makes equal dates written differently compare equal.
	 * SimpleDateFormat.parse ignores trailing text, so with the date-only format a date-time
	 * string loses its time part. An unparseable string becomes the current moment, formatted.
	 */
	public static String normalizeDate(String dateStr, SimpleDateFormat dateFormat) {
		Date date = new Date();
		try {
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String formatStr = null;
		if (date != null) {
			formatStr = dateFormat.format(date);
		} else {
			formatStr = "";
		}
		return formatStr;
	}

	/**
	 * Two unparseable strings both normalize to the current time and so compare equal.
	 */
	public static boolean isSameDate(String date1Str, String date2str, SimpleDateFormat dateFormat) {

		date1Str = normalizeDate(date1Str, dateFormat);
		date2str = normalizeDate(date2str, dateFormat);

		if (date1Str.equals(date2str)) {
			return true;
		}
		return false;
	}

	/**
	 * Shared format instances keep internal parsing state, so two threads must not use the same
	 * one at once.
	 */
	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
	
	public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
	public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");


	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	
	public static SimpleDateFormat timeSecondFormat = new SimpleDateFormat("HH:mm:ss");
	
	
	public static String formatDate(Date date, SimpleDateFormat formator) {
		String formatDate = null;
		if (date != null) {
			formatDate = formator.format(date);
		} else {
			formatDate = "";
		}
		return formatDate;
	}

	/**
	 * A null or empty string and an unparseable string all yield the current time. The parse
	 * exception is dropped without logging.
	 */
	public static Date parseDate(String dateStr, SimpleDateFormat formator) {
		Date date = new Date();
		try {
			if (dateStr == null || "".equals(dateStr)) {
				date = new Date();
			} else {
				date = formator.parse(dateStr);
			}
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * Counts up, so each notification's broadcast PendingIntent keeps its own extras.
	 */
	private static int requestCode = 1;

	/**
	 * Tapping sends the intent as a broadcast, not an activity start, and FLAG_ONE_SHOT lets that
	 * pending intent fire only once. The id is cast to int, so only its low 32 bits select the
	 * notification, and a repeated id replaces the earlier one.
	 */
	public static void showNotification(int smallIconId, String tickertext, String contentTitle, String contentText, android.content.Intent intent, long id) {

		if (notificationManager == null) {
			notificationManager = (android.app.NotificationManager) App.instance.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		}
		long when = System.currentTimeMillis();
		android.app.Notification notification = new android.app.Notification(smallIconId,
		tickertext,
		when
		);
		android.content.Context context = App.instance.getApplicationContext();

		android.app.PendingIntent pendingIntent = android.app.PendingIntent.getBroadcast(context, requestCode++,
		intent, android.app.PendingIntent.FLAG_ONE_SHOT);

		 notification.setLatestEventInfo(context,
		contentTitle,
		contentText,
		pendingIntent
		);
		notification.flags = android.app.Notification.FLAG_AUTO_CANCEL;
		notification.defaults = android.app.Notification.DEFAULT_SOUND;
		notificationManager.notify( (int) id, notification);
	}

	// smallIconId and tickertext are not used; the launcher icon is always shown
	public static void showStackNotification(int smallIconId, String contentTitle, String contentText, String tickertext, android.content.Intent intent, long id) {

		if (notificationManager == null) {
			notificationManager = (android.app.NotificationManager) App.instance.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		}
		long when = System.currentTimeMillis();

		android.content.Context context = App.instance.getApplicationContext();

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(com.meltelix.tchy.consignee.R.drawable.ic_launcher).setContentTitle(contentTitle).setContentText(contentText)
				.setWhen(when).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND);

		 // addParentStack adds the parent activities declared for the order detail screen, so Back
		 // from the opened screen returns through them instead of leaving the app.
		 TaskStackBuilder stackBuilder = TaskStackBuilder.from(context);
		 
		 stackBuilder.addParentStack(OrderDetailActivity.class);
		 
		 stackBuilder.addNextIntent(intent);

		// The id is the request code, so each order keeps its own pending intent and
		// FLAG_UPDATE_CURRENT only refreshes the extras of that order's earlier notification.
		PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) id, PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setContentIntent(pendingIntent);

		if (notificationManager == null) {
			notificationManager = (android.app.NotificationManager) App.instance.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		}
		notificationManager.notify( (int) id, builder.getNotification());
	}


	/**
	 * ACTION_CALL dials right away and needs the call permission. When startActivity throws, for
	 * example because that permission is denied, a toast is shown instead. NEW_TASK lets a
	 * non-activity context start the call.
	 */
	public static void dialPhone(Context context, String phone) {
		try {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + phone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			CustomToast.getInstance(App.getInstance()).show("拨打电话权限已被禁用，请到拨打电话界面输入号码进行拨打");
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Upsert keyed by order_root_id: the row is updated if present, otherwise inserted through a
	 * writable database from DatabaseHelper.
	 */
	public static void saveOrderRootState(Context context, String rootId, String state) {
		ContentValues values = new ContentValues();
		values.put("order_root_id", rootId);
		values.put("order_root_state", state);
		
		if (DbManager.getInstance().exists(App.instance, "order_root_table",
				"order_root_id", rootId)) {
			DbManager.getInstance().updateRows(context, "order_root_table", "order_root_id=?",
					new String[]{rootId}, values);
		} else {
			DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
			DbManager.getInstance().insertWithDatabase("order_root_table",
					values, dbHelper.getWritableDatabase());
		}
	}

	public static void saveUserLogin(long userId) {
		UserSession.setUserId(userId);
		UserSession.setUserLogin(true);
	}
	
	
	/**
	 * The pattern alternates off and on times in milliseconds: wait 100, buzz 400, wait 100, buzz
	 * 400. A repeat index of -1 plays it once.
	 */
	public static void vibrateDevice(android.content.Context context){
		vibrator = (android.os.Vibrator) context.getSystemService(android.content.Context.VIBRATOR_SERVICE);  
		long [] pattern = {100, 400, 100, 400};
		vibrator.vibrate(pattern, -1);
	}
    
    
	// Queries the SMS inbox and moves to the first row; the row is not read
	public static void readSmsInbox(android.app.Activity act) {
		String[] SMS_COLUMN = new String[] { "_id", "address", "person", "body", "date", "type" };
		android.database.Cursor cur = act.managedQuery(android.net.Uri.parse("content://sms/inbox"), SMS_COLUMN, null, null, "date desc");
		if (cur != null) {
			cur.moveToNext();
			// Below API 14 the cursor is closed here. From 14 on, managedQuery leaves it to the
			// activity to manage.
			if (android.os.Build.VERSION.SDK_INT < 14) {
				cur.close();
			}
		}
	}
	
	public static int loadResourceId() {
		int id = 0;
		int flag = UpdateSession.getFirstInAppFlag(0);
		if(flag == 0){
			UpdateSession.setFirstInAppFlag(1);
		} else {
			return id;
		}
		
		try {
			InputStream is = App.instance.getResources().openRawResource(R.raw.resourceid);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder builder = new StringBuilder();
			
			while(true) {
				String line = reader.readLine();
				if (line == null) break;
				builder.append(line);
			}
			id = Integer.parseInt(builder.toString());
			UpdateSession.setResourceId(id);
			LogUtil.log("本地资源ID："+id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	
    /**
     * Parses the stored server time with the full date-time format. A missing or unparseable value
     * gives a calendar at the current device time.
     */
    public static Calendar getServerCalendar(){
		String dateString = SystemSession.getServiceTime();

    	Date date = parseDate(dateString, CommonUtils.dateTimeFormat);
		Calendar instance = Calendar.getInstance();
		instance.setTime(date);
		return instance;
    	
    }
    
	/**
	 * Exceptions at any step are printed and swallowed, so a failed copy or extraction leaves
	 * partial files behind. mkdir creates only the last directory level, so the files directory
	 * must already exist.
	 */
	public static boolean extractResourceZip() {
		boolean resultFlag = true;
		
		try {
			String zipDir = "/data/data/com.meltelix.tchy.consignee/files/resourceFile/";
			File file = new File(zipDir);
			if (!file.exists()) {
				file.mkdir();
			}

			File localFile = new File("/data/data/com.meltelix.tchy.consignee/files/resourceFile/resource.zip");
			if (!localFile.exists())
				localFile.createNewFile();

			// copy the bundled archive out of the raw resources, then unpack it next to itself
			InputStream is = App.instance.getResources().openRawResource(R.raw.res2);
			FileOutputStream fos = new FileOutputStream(localFile);
			byte[] buf = new byte[8192];
			int ch = -1;
			// read returns -1 at the end of the stream and a positive count otherwise, because the
			// buffer is non-empty, so the loop copies the whole resource.
			while ((ch = is.read(buf)) > 0) {
				fos.write(buf, 0, ch);
			}
			fos.close();
			is.close();

			ZipInputStream zipIs = new ZipInputStream(new FileInputStream("/data/data/com.meltelix.tchy.consignee" + "/files/resourceFile/" + "resource.zip"));
			while (true) {
				ZipEntry zipEntry = zipIs.getNextEntry();
				if (zipEntry == null)
					break;
				// Each entry is written under resourceFile using its name as a relative path.
				// Entry names that contain subdirectories need those directories to exist already,
				// or createNewFile throws and the rest of the archive is skipped.
				File f = new File("/data/data/com.meltelix.tchy.consignee" + "/files/resourceFile/" + "" + java.io.File.separator + zipEntry.getName());
				f.createNewFile();
				FileOutputStream fos1 = new FileOutputStream(f);
				int len = -1;
				byte[] buf2 = new byte[1024];
				while ((len = zipIs.read(buf2)) != -1) {
					fos1.write(buf2, 0, len);
					fos1.flush();
				}
				fos1.close();
			}
			zipIs.close();
			LogUtil.log("复制并解压缩资源ZIP成功");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultFlag;
	}

	
	 /**
	  * The whole string must match: 11 digits, the first being 1 and the second one of 3, 4, 5, 7
	  * or 8, so 13812345678 passes and 12812345678 fails. Empty and null return false before the
	  * match.
	  */
	 public static boolean isPhoneNumber(String phone) {
		 if(TextUtils.isEmpty(phone)){
			 return false;
		 }
	      String regex = "[1][34578]\\d{9}";
	      if (phone.matches(regex)) {
	          return true;
	      } else {
	          return false;
	      }
	   }
	 
	 public static boolean isPlateNumber(String str) {
		 
		 // Exactly seven characters: one from the bracketed class, then six uppercase ASCII
		 // letters or digits.
		 Pattern p = Pattern.compile("^[\u4E00-\u9FA5|WJ]{1}[A-Z0-9]{6}$");  
		 Matcher m = p.matcher(str);  
		 
		 return m.matches();  
	 }

	/**
	 * Returns 0 if the package manager cannot find this package's own info.
	 */
	public static int getAppVersionCode(android.content.Context context) {
		int version = 0;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Returns an empty string if the lookup throws. The versionName it returns may itself be null.
	 */
	public static String getAppVersionName(android.content.Context context) {
		String ver = "";
		try {
			ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ver;
	}

	public static void pickImage(Context context, int requestCode) {
		Intent it = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		 ((android.app.Activity)context).startActivityForResult(it, requestCode);
	}

	public static String getDeviceBrand() {
		String brand = android.os.Build.BRAND;
		if (TextUtils.isEmpty(brand)) {
			brand = "";
		}
		return brand;
	}

	/**
	 * Display density scale, 1 until loadScreenDensity copies it from the default display's
	 * metrics.
	 */
	private static float density = 1f;

	public static void loadScreenDensity(Context context) {
		android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
		android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		density = dm.density;
	}

	private static String cachedText = null;
	/**
	 * Stores the order's track as pipe-separated JSON points: an existing list A becomes
	 * A|{point}, and an empty one becomes just {point}. The write is an update, so nothing is
	 * saved unless a row for orderRootId already exists, for example from saveOrderRootState.
	 */
	public static void appendOrderRootList(Context context, String orderRootId) {
		StringBuilder sb = new StringBuilder();
		String pointList = DbManager.getInstance().queryPointListFor(App.instance, "order_root_table",
				orderRootId);
		if (!TextUtils.isEmpty(pointList)) {
			sb.append(pointList).append("|");
		}
		RootBean entity = new RootBean();
		entity.latitude = UserSession.getLatitude();
		entity.longitude = UserSession.getLongitude();
		entity.orbitTime = SystemSession.getServiceTime();
		sb.append(toJson(entity));
		
		ContentValues values = new ContentValues();
		values.put("order_root_list", sb.toString());
		DbManager.getInstance().updateRows(App.instance, "order_root_table",
				"order_root_id=?", new String[] { orderRootId }, values);
	}
}
