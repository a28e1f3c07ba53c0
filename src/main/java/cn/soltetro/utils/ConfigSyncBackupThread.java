/*
 * Runs a full configuration sync on a worker thread: refresh, UpDateV, and the two audio-pack
 * fetches. It then serializes the global GetConf.gGetConf snapshot to savePath and writes the
 * current time in milliseconds as text to timePath. Any exception silently skips the remaining
 * steps, so the timestamp is written only if everything before it succeeded.
 */
package cn.soltetro.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

class ConfigSyncBackupThread extends Thread {
    final GetConf conf;
                
    ConfigSyncBackupThread(GetConf getConf) {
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
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // false opens the file for overwrite, so it holds only the latest timestamp.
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
