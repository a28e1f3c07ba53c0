/*
 * Stand-in for the maker's common library com.kobais.common.Tool (not published anywhere): written from
 * its callers in this project. One logger, toaster, string, time, permission, display, preference,
 * app, codec and user helper each, under every name the callers use for it, doing the real work on
 * Android's own classes.
 */
package com.kobais.common;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Tool {

	private static final String TAG = "Tool";
	private static final String PREFS = "kobais_common";

	private static Context sContext;
	private static boolean sDebug;

	private static final Logger LOGGER = new Logger();
	private static final Toaster TOASTER = new Toaster();
	private static final Strings STRINGS = new Strings();
	private static final Times TIMES = new Times();
	private static final Permissions PERMISSIONS = new Permissions();
	private static final Display DISPLAY = new Display();
	private static final Prefs PREFS_HELPER = new Prefs();
	private static final App APP = new App();
	private static final Codec CODEC = new Codec();
	private static final User USER = new User();

	private Tool() {
	}

	public static void init(Context context, boolean debug) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		sDebug = debug;
	}

	public static boolean isDebug() {
		return sDebug;
	}

	/** The application context given to init(). */
	public static Context getContext() {
		return sContext;
	}

	public static Logger logger() {
		return LOGGER;
	}

	public static Logger getLogger() {
		return LOGGER;
	}

	public static Logger log() {
		return LOGGER;
	}

	public static Toaster toast() {
		return TOASTER;
	}

	public static Toaster toaster() {
		return TOASTER;
	}

	public static Toaster getToast() {
		return TOASTER;
	}

	public static Toaster getToaster() {
		return TOASTER;
	}

	public static Strings strings() {
		return STRINGS;
	}

	public static Strings getStringUtil() {
		return STRINGS;
	}

	public static Times time() {
		return TIMES;
	}

	public static Times getTimeUtils() {
		return TIMES;
	}

	public static Permissions permission() {
		return PERMISSIONS;
	}

	public static Permissions getPermissions() {
		return PERMISSIONS;
	}

	public static Display getDisplay() {
		return DISPLAY;
	}

	public static Prefs getPrefs() {
		return PREFS_HELPER;
	}

	public static App app() {
		return APP;
	}

	public static Codec codec() {
		return CODEC;
	}

	public static User user() {
		return USER;
	}

	private static SharedPreferences prefs() {
		return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The logger: log/debug only while debugging, errors always. */
	public static final class Logger {

		public void log(String msg) {
			if (sDebug) {
				Log.i(TAG, String.valueOf(msg));
			}
		}

		public void log(String tag, String msg) {
			if (sDebug) {
				Log.i(tag, String.valueOf(msg));
			}
		}

		public void log(Throwable t) {
			error(t);
		}

		public void debug(String msg) {
			if (sDebug) {
				Log.d(TAG, String.valueOf(msg));
			}
		}

		public void debug(String tag, String msg) {
			if (sDebug) {
				Log.d(tag, String.valueOf(msg));
			}
		}

		public void error(String msg) {
			Log.e(TAG, String.valueOf(msg));
		}

		public void error(Throwable t) {
			Log.e(TAG, String.valueOf(t), t);
		}

		public void logError(String msg) {
			error(msg);
		}

		public void logError(Throwable t) {
			error(t);
		}

		public void logException(Throwable t) {
			error(t);
		}

		public void logThrowable(Throwable t) {
			error(t);
		}

		public void exception(Throwable t) {
			error(t);
		}

		public void logTag(String tag, String msg) {
			log(tag, msg);
		}

		public void logWithTag(String tag, String msg) {
			log(tag, msg);
		}
	}

	/** Short toasts, shown on the main thread. */
	public static final class Toaster {

		public void show(int resId) {
			showRes(resId);
		}

		public void show(String text) {
			showText(text);
		}

		public void showRes(int resId) {
			showText(sContext.getString(resId));
		}

		public void showText(final String text) {
			show(sContext, text);
		}

		public void show(final Context context, final String text) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public static final class Strings {

		public boolean isEqual(String a, String b) {
			return TextUtils.equals(a, b);
		}

		public boolean isEmpty(String s) {
			return TextUtils.isEmpty(s);
		}
	}

	public static final class Times {

		/** Seconds as m:ss, or h:mm:ss from an hour on. */
		public String formatDuration(int seconds) {
			int h = seconds / 3600;
			int m = seconds % 3600 / 60;
			int s = seconds % 60;
			return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
					: String.format(Locale.US, "%02d:%02d", m, s);
		}

		public String formatNow(String pattern) {
			return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
		}
	}

	public static final class Permissions {

		public boolean hasPermission(String permission) {
			return sContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		}

		public boolean hasPhonePermission() {
			return hasPermission(Manifest.permission.READ_PHONE_STATE);
		}

		public boolean hasOverlayPermission() {
			return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(sContext);
		}
	}

	public static final class Display {

		/** dp to px. */
		public int dpToPx(float dp) {
			return (int) (dp * sContext.getResources().getDisplayMetrics().density + 0.5f);
		}
	}

	/** The library's own boolean preferences. */
	public static final class Prefs {

		public boolean getBoolean(String key, boolean def) {
			return prefs().getBoolean(key, def);
		}

		public void putBoolean(String key, boolean value) {
			prefs().edit().putBoolean(key, value).apply();
		}
	}

	public static final class App {

		public void exit() {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public static final class Codec {

		/** MD5 of the text, as lower-case hex. */
		public String encode(String text) {
			try {
				byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
				StringBuilder sb = new StringBuilder();
				for (byte b : digest) {
					sb.append(String.format(Locale.US, "%02x", b));
				}
				return sb.toString();
			} catch (Exception e) {
				return String.valueOf(text).hashCode() + "";
			}
		}
	}

	public static final class User {

		public String getUserId() {
			return prefs().getString("user_id", "");
		}
	}
}
