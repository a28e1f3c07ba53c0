package cn.soltetro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.kobais.common.Tool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.ConfirmDialog;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.pelsarix.chinaradio.language.LanguageSettings;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.soltetro.protocol.ProgramData;

/**
 * Small helpers shared by the whole app: dp and screen sizes, image display, parsing and time text,
 * toasts and the exit dialog, network and storage state, request parameter strings, bitmaps, the
 * push timing records and the start-up hooks.
 */
public class CommUtils {

    /** Set by the main screens in debug builds (60000 ms there). */
    public static int refreshInterval = 30 * 60 * 1000;

    private static final int PAGE_SCROLL_MILLIS = 600;
    private static final int THUMB_SIZE = 120;
    private static final long GTD_OFF_TIME = 60 * 60 * 1000;
    private static final String MEDIA_EXT = "(?i)\\.(mp3|aac|m4a|flv|wav|amr|wma)$";

    // ---------------------------------------------------------------- display

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return SolteTroApplication.mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return SolteTroApplication.mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the slide banner at the top of the home lists: 16:9 of the screen width. */
    public static int getSlideHeight() {
        return getScreenWidth() * 9 / 16;
    }

    public static void displayImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void displayImage(ImageView imageView, String url, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void displayImage(ImageView imageView, String url, DisplayImageOptions options,
                                    ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    public static void setImageResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    public static void setImageResource(Context context, ImageView imageView, int resId) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, resId));
    }

    public static void setViewBackground(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static void setLabelText(TextView textView, String text, int visibility, int textSizeSp) {
        textView.setText(text);
        textView.setVisibility(visibility);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    /** Gives the pager a slower scroller, so a page switch (also the automatic one) glides. */
    public static void setupViewPager(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(viewPager.getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, PAGE_SCROLL_MILLIS);
                }
            });
        } catch (Exception e) {
            Tool.logger().log(e);
        }
    }

    // ---------------------------------------------------------------- parsing and text

    public static int parseInt(String s) {
        return parseInt(0, s);
    }

    public static int parseInt(int def, String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Millis of a "yyyy-MM-dd HH:mm:ss" (or "yyyy/MM/dd ...") time, or of a millis string; 0 if neither. */
    public static long parseTimeMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        if (TextUtils.isDigitsOnly(time)) {
            return toLong(time);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time.replace('/', '-')).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Relative time text ("刚刚", "5分钟前", ...), "" when the time is empty or unreadable. */
    public static String formatTimeText(String time, Context context) {
        long millis = parseTimeMillis(time);
        return millis == 0 ? "" : DateUtils.getRelativeTime(millis, 1);
    }

    /** A program given by "HH:mm" start and end is on air now. */
    public static boolean isLiveTime(String start, String end) throws ParseException {
        int[] span = programSpan(start, end);
        int now = minuteOfDay(Calendar.getInstance());
        return (span[0] <= now && now < span[1]) || now + 24 * 60 < span[1];
    }

    /** A program given by "HH:mm" start and end is already over today. */
    public static boolean isPastTime(String start, String end) throws ParseException {
        return minuteOfDay(Calendar.getInstance()) >= programSpan(start, end)[1];
    }

    private static int[] programSpan(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.setTime(format.parse(start));
        int from = minuteOfDay(cal);
        cal.setTime(format.parse(end));
        int to = minuteOfDay(cal);
        return new int[]{from, to <= from ? to + 24 * 60 : to};
    }

    private static int minuteOfDay(Calendar cal) {
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    /** Index of the program on air now, 0 if none is. */
    public static int getCurrentProgramIndex(List<ProgramData> programs) {
        for (int i = 0; programs != null && i < programs.size(); i++) {
            try {
                if (isLiveTime(programs.get(i).start_time, programs.get(i).end_time)) {
                    return i;
                }
            } catch (ParseException e) {
                Tool.logger().log(e);
            }
        }
        return 0;
    }

    public static String padZero(String s) {
        return s.length() < 2 ? "0" + s : s;
    }

    public static String formatTimePart(long value) {
        return padZero(String.valueOf(value));
    }

    /** The title without a media file extension. */
    public static String formatTitle(String title) {
        return title == null ? "" : title.replaceAll(MEDIA_EXT, "");
    }

    /** A file's name without folder and media extension. */
    public static String getDisplayName(String fileName) {
        return fileName == null ? "" : formatTitle(fileName.substring(fileName.lastIndexOf('/') + 1));
    }

    public static CharSequence getColoredText(CharSequence text, int start, int end, int colorResId) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SolteTroApplication.mContext, colorResId)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static String getStringByLocale(Locale locale, int resId, Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config).getString(resId);
    }

    /** The push id as the click report's hid. */
    public static String formatHid(String pushId) {
        return pushId == null ? "" : pushId.trim();
    }

    /** Rows needed for count items at perRow a row. */
    public static int getRowCount(int count, int perRow) {
        return (count + perRow - 1) / perRow;
    }

    public static boolean isEmptyUrl(String url) {
        return url == null || url.trim().length() == 0;
    }

    /** A station of the server (positive numeric id) rather than one the user made. */
    public static boolean isSystemRadio(String id) {
        return parseInt(id) > 0;
    }

    public static boolean isLocalPath(String url) {
        return !isEmptyUrl(url) && !url.startsWith("http");
    }

    public static boolean isEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }

    public static boolean isFileType(String path, String ext) {
        return path != null && path.toLowerCase(Locale.US).endsWith(ext.toLowerCase(Locale.US));
    }

    // ---------------------------------------------------------------- toasts, dialogs, exit

    public static void showToast(Context context, String text) {
        Tool.toast().show(context, text);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showMessageDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok, null).show();
    }

    /** The main screens' back key: asks, then leaves the app. */
    public static void showExitDialog(final Activity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setContentText(activity.getString(R.string.exit_tip));
        dialog.setLeftButton(activity.getString(R.string.cancel), null);
        dialog.setRightButton(activity.getString(R.string.ok), new DialogListeners.RightClickListener() {
            @Override
            public void onClick(View view) {
                exitApp(activity);
            }
        });
        dialog.show();
    }

    public static void exitApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Tool.app().exit();
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    // ---------------------------------------------------------------- device state

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        return activeNetwork(context) != null;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNet(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Wi-Fi, or a mobile network of 3G speed or better. */
    public static boolean isFastNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return false;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A build signed with test keys, or a superuser app installed. */
    public static boolean isDeviceRooted(Context context) {
        return (Build.TAGS != null && Build.TAGS.contains("test-keys"))
                || new File("/system/app/Superuser.apk").exists();
    }

    /** An su binary in one of the places Android root kits put it. */
    public static boolean hasRootPermission() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = ai.metaData == null ? null : ai.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getConfigValue(String key) {
        return getMetaData(SolteTroApplication.mContext, key);
    }

    /** "1" when a wired headset (the car's aux cable) is plugged in. */
    public static String getAux(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.isWiredHeadsetOn() ? "1" : "0";
    }

    /** "1" when a Bluetooth audio device (the car's) is connected. */
    public static String getBto() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.getProfileConnectionState(BluetoothProfile.A2DP)
                    == BluetoothProfile.STATE_CONNECTED ? "1" : "0";
        } catch (SecurityException e) {
            return "0";
        }
    }

    // ---------------------------------------------------------------- files

    public static void ensureDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /** Makes the folders a file is to be written in. */
    public static void createFileDirs(String filePath) {
        File parent = new File(filePath).getParentFile();
        if (parent != null) {
            ensureDir(parent.getPath());
        }
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Duration of a media file in seconds, 0 if it can't be read. */
    public static int getMediaDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return (int) (toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Tool.logger().log(e);
            }
        }
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    // ---------------------------------------------------------------- request parameters

    /** Appends "&key=value" with the value URL-encoded. */
    public static void addParam(StringBuffer sb, String key, String value) {
        sb.append('&').append(key).append('=').append(urlEncode(value));
    }

    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's and device's parameters every request carries, as "k=v&k=v". */
    public static String getCommonParams() {
        return getCommonParams(SolteTroApplication.mContext);
    }

    public static String getCommonParams(Context context) {
        StringBuffer sb = new StringBuffer("plt=android");
        addParam(sb, "ver", SolteTroApplication.gVersionInfo);
        if (context != null) {
            addParam(sb, "sid", String.valueOf(SolteTroApplication.getSysID()));
            addParam(sb, "cid", String.valueOf(SolteTroApplication.getChannelID()));
            addParam(sb, "lan", LanguageSettings.getLanguageId(context));
            addParam(sb, "eid", LanguageSettings.getEditionId(context));
            addParam(sb, "tid", LanguageSettings.getTid(context));
            if (UserManager.getInstance().isLogin()) {
                addParam(sb, "usr", UserManager.getInstance().getLoginName());
            }
        }
        return sb.toString();
    }

    /** The common parameters for a web page's URL, followed by extra when it is given. */
    public static String getCommonParams(String extra, int forUrl) {
        return TextUtils.isEmpty(extra) ? getCommonParams() : getCommonParams() + "&" + extra;
    }

    /** URL-encodes each value of a "k=v&k=v" string (values already encoded stay as they are). */
    public static String encodeParams(String params) {
        StringBuilder sb = new StringBuilder();
        for (String pair : (params == null ? "" : params).split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value;
            try {
                value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            } catch (Exception e) {
                value = pair.substring(eq + 1);
            }
            sb.append(sb.length() > 0 ? "&" : "").append(pair, 0, eq + 1).append(urlEncode(value));
        }
        return sb.toString();
    }

    /** A web page's URL with the common parameters added. */
    public static String formatUrl(String url) {
        return url + (url.contains("?") ? "&" : "?") + getCommonParams("", 1);
    }

    /** A media URL with the characters a player can't take (spaces, Chinese) escaped. */
    public static String convertUrl(String url) {
        return url == null ? "" : Uri.encode(url, ":/?&=%#@+;,");
    }

    /** POSTs body to http://host/path and returns the reply. */
    public static byte[] requestData(String host, String path, String body) {
        return ApkDownloader.postData(host, path, body, 15000, 1);
    }

    public static String bytesToString(byte[] data) {
        try {
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The signed-in user as the JSON a web page receives after asking for a login. */
    public static String getLoginResult() {
        JSONObject json = new JSONObject();
        try {
            UserManager user = UserManager.getInstance();
            json.put("un", user.getLoginName());
            json.put("nickname", user.getNickname());
            json.put("photo", user.getPhoto());
            json.put("sex", user.getSex());
        } catch (Exception e) {
            Tool.logger().log(e);
        }
        return json.toString();
    }

    /** Logout: the web pages' login (their cookies) is dropped along with the fields. */
    public static void clearLoginInfo(String name, String password, String uid, String token, String nickname) {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void openUrl(String url, String postId) {
        ActivityNavigator.openActionWebPage(SolteTroApplication.mContext,
                url + (url.contains("?") ? "&" : "?") + "post_id=" + urlEncode(postId), "", "");
    }

    /** Links a web page can't load itself (tel:, mailto:, market:, app schemes) go to the system. */
    public static boolean handleUrl(Context context, WebView view, String url) {
        if (url == null || url.startsWith("http")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Tool.logger().log(e);
        }
        return true;
    }

    public static WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }

    // ---------------------------------------------------------------- bitmaps

    public static Bitmap bytesToBitmap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap decodeBitmapFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Loads an image synchronously (off the main thread). */
    public static Bitmap loadBitmap(Context context, String url) {
        return ImageLoader.getInstance().loadImageSync(url);
    }

    /** Loads an image as a size x size bitmap, the default drawable when it can't be had. */
    public static Bitmap loadBitmap(Context context, String url, int defaultResId, int size) {
        Bitmap bitmap = TextUtils.isEmpty(url) ? null : ImageLoader.getInstance().loadImageSync(url, new ImageSize(size, size));
        if (bitmap == null) {
            bitmap = decodeBitmap(context, defaultResId);
        }
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    public static Bitmap loadThumbBitmap(Context context, String url) {
        return ImageLoader.getInstance().loadImageSync(url, new ImageSize(THUMB_SIZE, THUMB_SIZE));
    }

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return out;
    }

    /** A copy of background with foreground drawn on it at (left, top). */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground, int left, int top) {
        Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
        if (foreground != null) {
            new Canvas(out).drawBitmap(foreground, left, top, null);
        }
        return out;
    }

    public static Bitmap textToBitmap(String text, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawText(text, 0, -fm.ascent, paint);
        return out;
    }

    /** A QR code of content, black on white, width x height. */
    public static Bitmap createQrCode(String content, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            Tool.logger().log(e);
            return null;
        }
    }

    /** Lays the view out at width x height and draws it into a bitmap. */
    public static Bitmap viewToBitmap(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    /** A cached image file, as read back by the download covers. */
    public static class ImageCache {
        public Bitmap ad_pic_no;
    }

    public static ImageCache readImageCache(String path) {
        ImageCache cache = new ImageCache();
        cache.ad_pic_no = BitmapFactory.decodeFile(path);
        return cache;
    }

    // ---------------------------------------------------------------- push timing

    /** When a push-started job last ran (lastTime) and how long it waits before the next (offTime). */
    public static class GTD {
        public long lastTime;
        public long offTime;
    }

    public static GTD getGeTuiTime(Context context) {
        return readGtd(context, "gtd_getui");
    }

    public static GTD getGeTuiIosTime(Context context) {
        return readGtd(context, "gtd_getui_ios");
    }

    public static GTD getGtdState(Context context) {
        return readGtd(context, "gtd_state");
    }

    /** Gives the stored record and, once offTime has passed, stores now as the new lastTime. */
    private static GTD readGtd(Context context, String key) {
        GTD gtd = new GTD();
        gtd.lastTime = AppPreferences.getLong2(context, key, 0);
        gtd.offTime = GTD_OFF_TIME;
        long now = System.currentTimeMillis();
        if (now - gtd.lastTime >= gtd.offTime) {
            AppPreferences.putLong(context, key, now);
        }
        return gtd;
    }

    // ---------------------------------------------------------------- start-up hooks

    /** Makes sure the app's folders are set (a process started by a service or receiver). */
    public static void initEnvironment() {
        if (TextUtils.isEmpty(SolteTroApplication.gFilePath) && SolteTroApplication.mContext != null) {
            AppInitializer.getInstance().init(SolteTroApplication.mContext);
        }
    }

    public static void initAppState(Context context) {
        if (SolteTroApplication.mContext == null) {
            SolteTroApplication.mContext = context.getApplicationContext();
        }
        initEnvironment();
    }

    public static void initSettings() {
        SettingManager.getInstance().load(false);
    }

    /** Background threads (playback, downloads, config sync) run below the UI. */
    public static void initWorkerThread() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    }

    /** The common parameters are built fresh for each request; nothing to prepare. */
    public static void initParams() {
    }

    public static void onAppStart(Context context) {
    }

    public static void pa() {
    }

    /** Analytics upload: the analytics SDK stands in as a no-op. */
    public static void uploadUmengData(Context context) {
    }
}
