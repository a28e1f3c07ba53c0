/*
 * Resolves the download folder. The constructor reads a saved path from download_path.dat in the
 * app folder, and getDownloadPath falls back to the external storage root.
 */
package cn.zalvaza.engine;

import android.os.Environment;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.SerializationUtils;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import java.io.File;

/**
 * 下载路径配置
 */
public class DownloadPathConfig {
    public String downloadPath; // 下载路径
    public String defaultDir;   // 默认路径
    public String configFile = null; // 文件名称

    public DownloadPathConfig() {
        downloadPath = "";
        defaultDir = SolteTroApplication.gFileFolder + File.separator;
        // If the app folder is unset, it is initialised here so that configFile below is built
        // from a real folder.
        if (SolteTroApplication.gFileFolder == null || SolteTroApplication.gFileFolder.equals("")) {
            CommUtils.initEnvironment();
        }
        configFile = SolteTroApplication.gFileFolder + File.separator + "download_path.dat";

        Object obj = SerializationUtils.readFile(configFile);
        if (obj != null) {
            downloadPath = obj.toString();
        }
    }

    /**
     * 保存下载路径
     */
    public void saveDownloadPath(String path) {
        // Only the file is written; downloadPath keeps its current value until a new instance
        // reads the file back.
        SerializationUtils.writeFile(path, configFile);
    }

    /**
     * 获取下载路径
     * 路径不存在或为空时，返回外部存储根目录
     */
    public String getDownloadPath() {
        // A path that is missing on disk or empty overwrites the field itself, so later calls also
        // return the storage root.
        if (!new File(downloadPath).exists()) {
            downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        if (downloadPath.equals("")) {
            downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return downloadPath;
    }
}
