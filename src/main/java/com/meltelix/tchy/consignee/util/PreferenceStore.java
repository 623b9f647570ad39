/*
 * Wraps the app's default SharedPreferences in a lazily created singleton. Reads go straight to
 * the preferences. The put methods stage values on one shared editor without saving, while the
 * commit methods, put and putObject save at once. A commit also saves anything staged earlier by
 * put calls. Objects are stored as Java-serialized bytes in a Base64 string and read back with an
 * unchecked cast to T.
 */
package com.meltelix.tchy.consignee.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.meltelix.tchy.consignee.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * Preference持久管理类
 *
 */
public class PreferenceStore<T> implements SharedPreferences.OnSharedPreferenceChangeListener {
	private static PreferenceStore instance;
	private static SharedPreferences preferences = null;
	private SharedPreferences.Editor editor = null;
	private static List<PreferenceChangeListener> listeners = null;
	private boolean notifying = false;

	private PreferenceStore() {
	}

	/**
	 * The static `preferences` and `listeners` are set only here, so getInstance must run before
	 * any other method is used.
	 */
	public static synchronized PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
			preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
			listeners = new ArrayList<PreferenceChangeListener>();
		}
		return instance;
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	ByteArrayInputStream inputStream;
	Object cachedObject;
	@SuppressWarnings("unchecked")
	public synchronized T getObject(String key) {
		String serialObj = preferences.getString(key, "");
		Object result;
		if(serialObj.equals("")) {
			 Log.e("staring" , "为空");
			result = null;
		} else {
			byte[] objBase64 = Base64.decodeBase64(serialObj.getBytes());  
			if(inputStream != null) {
				inputStream.reset(); 
			}
			inputStream = new ByteArrayInputStream(objBase64);
			ObjectInputStream objInputStream;
			cachedObject = null;
			try {
				objInputStream = new ObjectInputStream(inputStream);
				cachedObject = objInputStream.readObject();  
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}  
			result = cachedObject;
		}

		return (T) result;
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	/**
	 * The value must be Serializable. Otherwise writeObject throws NotSerializableException, an
	 * IOException, which is logged, and nothing is stored.
	 */
	public synchronized void putObject(String key, T value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		ByteArrayOutputStream byteArray;
		try {
			byteArray = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(byteArray);
			out.writeObject(value);

			String objStr = new String(Base64.encodeBase64(byteArray.toByteArray()));

			editor.putString(key, objStr).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	/**
	 * Only staged; a commit method or putObject must follow to save it.
	 */
	public void putInt(String key, int value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putInt(key, value);
	}

	public void putLong(String key, long value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putLong(key, value);
	}

	public void putString(String key, String value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putString(key, value);
	}

	public void putBoolean(String key, boolean value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putBoolean(key, value);
	}

	/**
	 * Commits the shared editor, so values staged earlier with putInt, putLong, putString or
	 * putBoolean are saved as well.
	 */
	public void commitInt(String key, int value) {
		putInt(key, value);
		editor.commit();
	}

	public void commitLong(String key, long value) {
		putLong(key, value);
		editor.commit();
	}

	public void commitString(String key, String value) {
		putString(key, value);
		editor.commit();
	}

	public void commitBoolean(String key, boolean value) {
		putBoolean(key, value);
		editor.commit();
	}

	// Short names the callers use; put stores at once, like the commit methods.
	public String get(String key, String defValue) {
		return getString(key, defValue);
	}

	public int get(String key, int defValue) {
		return getInt(key, defValue);
	}

	/**
	 * Returns defValue when the key is missing or its stored object cannot be decoded.
	 */
	public Object get(String key, Object defValue) {
		Object value = getObject(key);
		return value == null ? defValue : value;
	}

	public void put(String key, String value) {
		commitString(key, value);
	}

	public void put(String key, int value) {
		commitInt(key, value);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		// Events are forwarded only while `notifying` is true, and the listeners are walked from
		// last to first.
		if (!notifying || listeners == null)
			return;
		for (int i = listeners.size() - 1; i >= 0; i--) {
			PreferenceChangeListener listener = listeners.get(i);
			listener.onPreferenceChanged(preferences, key);
		}
	}

	public static interface PreferenceChangeListener {
		void onPreferenceChanged(SharedPreferences preferences, String key);
	}
}
