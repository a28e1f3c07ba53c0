/*
 * Worker thread that performs the configuration sync steps in order. It saves the snapshot of the
 * static GetConf.gGetConf, not necessarily of the passed conf, to savePath and then records the
 * completion time in milliseconds in timePath. An exception at any step aborts the rest without
 * logging.
 */
package cn.soltetro.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

class ConfigSyncThread extends Thread {
    final GetConf conf;
    
    ConfigSyncThread(GetConf getConf) {
        this.conf = getConf;
    }
    
    @Override
    public void run() {
        CommUtils.initWorkerThread();
        try {
            this.conf.refreshSync();
            this.conf.UpDateV();
            this.conf.HttpGetAudioPack();
            this.conf.HttpGetTimingAudioPack();
            SerializationUtils.writeFile(GetConf.gGetConf.convert2GetConf2(), this.conf.savePath);
            File file = new File(this.conf.timePath);
            // On the first run, the parent directories and the timestamp file are created before
            // writing.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(this.conf.timePath, false);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write("" + System.currentTimeMillis());
            bufferedWriter.close();
            fileWriter.close();
        } catch (Exception e) {
            // 同步失败时忽略
        }
    }
}
