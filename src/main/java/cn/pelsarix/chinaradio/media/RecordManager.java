package cn.pelsarix.chinaradio.media;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;

/**
 * Singleton. The constructor registers the file and error listeners exactly once.
 */
public class RecordManager {
    private static RecordManager instance;
    /**
     * Set by startRecording and cleared by stopRecording or the error listener. isRecording
     * ignores it and asks the recorder state instead.
     */
    static boolean recording;
    long startTime;
    private com.zlw.main.recorderlib.recorder.a.e_2 errorListener = new RecordErrorListener(this);
    private com.zlw.main.recorderlib.recorder.a.c_2 fileListener = new RecordFileListener(this);

    private RecordManager(){
        d.i.a.a.c_2.a().a(SolteTroApplication.get(), false);
        Tool.log().debug("Thread.currentThread().getName():" + Thread.currentThread().getName());
        d.i.a.a.c_2.a().a(fileListener);
        d.i.a.a.c_2.a().a(errorListener);
    }

    public boolean isRecording(){
        return d.i.a.a.c_2.a().c() == RecordHelper.RecordState.RECORDING;
    }

    public void startRecording() {
        try {
            recording = true;
            // Set before recording begins, because RecordFileListener measures durationSec from
            // it.
            startTime = System.currentTimeMillis();
            d.i.a.a.c_2.a().a(RecordConfig.RecordFormat.MP3);
            d.i.a.a.c_2.a().a(SolteTroApplication.gFileFolderAudioPack + "/");
            d.i.a.a.c_2.a().f();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stopRecording() {
        d.i.a.a.c_2.a().g();
        recording = false;
    }


    public static RecordManager getInstance(){
        if (null == instance)
            instance = new RecordManager();
        return instance;
    }
}
