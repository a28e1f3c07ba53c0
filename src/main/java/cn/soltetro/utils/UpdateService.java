package cn.soltetro.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.kobais.common.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;

/**
 * Downloads the new APK named by getConf (fullapk) once a screen binds, reports progress through
 * UpdateMessageHandler (9 done, 11 progress in arg1, 12 and 13 errors) and installs it.
 */
public class UpdateService extends Service {
    public interface UpdateCallback {
        void onProgress(int progress);

        void onDownloadComplete();

        void onFinished();

        /** A failed download; the screens wait for onFinished. */
        default void onError() {
        }
    }

    public class UpdateBinder extends Binder {
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    UpdateCallback callback;
    private final IBinder binder = new UpdateBinder();
    private final Handler handler = new UpdateMessageHandler(this);
    private boolean downloading = false;
    private boolean downloaded = false;

    public void setUpdateCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        startDownload();
        return binder;
    }

    private File getApkFile() {
        return new File(FileUtils.getDownloadPath(), SolteTroApplication.gApplicationName);
    }

    /**
     * Installs the APK when it is complete; otherwise (again) downloads it.
     */
    public void install() {
        File apk = getApkFile();
        if (!downloaded || !apk.exists()) {
            startDownload();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, "cn.pelsarix.chinaradio.file_provider", apk)
                : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private synchronized void startDownload() {
        if (downloading) {
            return;
        }
        final String url = GetConf.getInstance().getApkFilePath();
        if (url == null || url.length() <= 15) {
            handler.sendEmptyMessage(12);
            return;
        }
        downloading = true;
        downloaded = false;
        new Thread() {
            @Override
            public void run() {
                int result = download(url, getApkFile());
                synchronized (UpdateService.this) {
                    downloading = false;
                }
                handler.sendEmptyMessage(result);
            }
        }.start();
    }

    /** Returns the message code of the outcome: 9 done, 12 no answer, 13 write failed. */
    private int download(String url, File apk) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return 12;
            }
            long total = conn.getContentLength();
            File tmp = new File(apk.getPath() + ".tmp");
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            try {
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        handler.obtainMessage(11, percent, 0).sendToTarget();
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!tmp.renameTo(apk)) {
                return 13;
            }
            downloaded = true;
            return 9;
        } catch (Exception e) {
            Tool.logger().exception(e);
            return 13;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
