package cn.soltetro.utils;

import android.content.Context;

import java.io.File;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.engine.PlayerEngine;

/**
 * Sets the app-wide folders and the player of SolteTroApplication once the process starts.
 */
public class AppInitializer {
    private static AppInitializer instance;

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    /** A folder under the app's root, made if missing, without a trailing separator. */
    private static String folder(String name) {
        File f = new File(FileUtils.getRootDir(), name);
        f.mkdirs();
        return f.getAbsolutePath();
    }

    public void init(Context context) {
        if (SolteTroApplication.mContext == null) {
            SolteTroApplication.mContext = context;
        }
        SolteTroApplication.gFileFolder = FileUtils.getRootDir();
        SolteTroApplication.gFilePath = FileUtils.getBasePath();
        SolteTroApplication.gMyFilePath = FileUtils.getUserDataFolder();
        SolteTroApplication.gFileFolderRecommend = folder("recommend");
        SolteTroApplication.gFileFolderAudio = folder("audio");
        SolteTroApplication.gFileFolderAudioPack = folder("record");
        SolteTroApplication.gFileFolderAudioAD = folder("ad");
        SolteTroApplication.gFileFolderHistoryPlay = folder("history");
        SolteTroApplication.gFileFolderUpImage = folder("upimage");
        SolteTroApplication.gFileFolderDownImage = folder("downimage");
        SolteTroApplication.gFileProtocolCachePath = folder(SolteTroApplication.ProtocolCachePath);
        SolteTroApplication.gPlayManager = PlayerEngine.getInstance();
    }
}
