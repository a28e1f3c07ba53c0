/*
 * Copies logcat output from a child process into a dated file, keeping only lines that contain
 * this process's id. One lazily created instance picks the "playlogs" directory and records the
 * pid when it is built. start() launches a LogcatReader thread and stop() signals it and drops the
 * reference. The reader thread owns the process, the line reader and the output stream, and closes
 * all three in its finally block.
 */
package cn.soltetro.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类说明： 日志记录类
 *  
 */
public class PlayLogger {
    private static PlayLogger instance;
    private int pid;

    /**
     * 记录类的实例
     */
    public static PlayLogger getInstance(Context context)
    {
        // Only the first call's context decides the log directory, because later calls return the
        // existing instance.
        if(instance==null)
        {
            instance = new PlayLogger(context);
        }
        return instance;
    }

    /**
     * Static and set by initLogDir; each reader uses the value current at start() time.
     */
    private static String logDir;

    private PlayLogger(Context context) {
        initLogDir(context);
        pid = android.os.Process.myPid();
    }

    /**
     * 初始化日志记录存放目录
     * @param mContext 上下文
     */
    public void initLogDir(Context mContext)
    {
        // When external storage is not mounted, logs go to the app's internal files directory
        // instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            logDir = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"playlogs";
        } else {
            logDir = mContext.getFilesDir().getAbsolutePath()+ File.separator+"playlogs";
        }
        final File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }


    /**
     * Non-null only between start() and stop().
     */
    private LogcatReader logger = null;

    /**
     * 开始记录
     */
    public void start()
    {
        // A reader thread can be started only once. Calling start() twice without stop() in
        // between leaves the running reader in place.
        if(logger==null)
        {
            logger = new LogcatReader(String.valueOf(pid), logDir);
            logger.start();
        }
    }

    /**
     * 停止记录
     */
    public void stop()
    {
        if(logger!=null)
        {
            // halt() only clears the flag; the thread exits once the blocked readLine returns, so
            // a start() right after stop() can run a new reader beside the old one.
            logger.halt();
            logger = null;
        }
    }
    /**
     * 【日志读取线程类】
     *  
     */
    private class LogcatReader extends Thread {
        private Process process;
        private BufferedReader  reader = null;
        /**
         * Volatile so a halt() from the caller's thread is seen by run().
         */
        private volatile boolean running = true;
        String  command = null;
        private FileOutputStream output  = null;
        private String filterText = null;
        public LogcatReader(String filterText, String logPath) {


            this.filterText = filterText;
            try
            {
                // Opened in append mode, so a new reader on the same day adds to that day's
                // "log-yyyy-MM-dd.log". If opening fails, output stays null and lines are read but
                // not written.
                output  = new FileOutputStream(new File(logPath, "log-" + getDate()+".log"), true);
            } catch (FileNotFoundException e1) 
            {
                e1.printStackTrace();
            }
            // exec runs no shell, so the lines are filtered by filterText in run().
            command = "logcat *:d";

        }

        /**
         * 停止读取日志
         */
        public void halt() {
            running = false;
        }
        
        @Override
        public void run() {
        	try {
        		process =  Runtime.getRuntime()
                        .exec(command);
                reader = new BufferedReader(new InputStreamReader(
                        process.getInputStream()), 1024);
                String line = null;
                // The flag is checked again after the blocking read, so a line that arrives after
                // halt() is dropped.
                while(running && (line = reader.readLine())!=null && running)
                {
                	if (line.length() == 0) {
                		continue;
                	}
                	// A plain substring match: with pid 123, a line holding "12345" anywhere also
                	// passes.
                	if (output != null && line.contains(filterText )) 
                	{
                		// Each entry reads "yyyy-MM-dd HH:mm:ss  <line>", encoded in the platform
                		// default charset.
                		output.write(
                				 (getDateTime()+ "  " + line + "\n")
                                    .getBytes());
                	}
                }
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (process != null) {
					process.destroy();
					process = null;
		        }
		        if (reader != null) 
		        {
		            try {
		                reader.close();
		                reader = null;
		            } catch (IOException e) {
		                e.printStackTrace();
		            }
		        }
		        if (output != null) {
		            try {
		                output.close();
		            } catch (IOException e) {
		                e.printStackTrace();
		            }
		            output = null;
		        }
			}
        }

    }
    
    /**
     * 获取时间
     * @return 时间
     */
    public static String getDateTime()
    {
        // A new formatter on each call, because SimpleDateFormat keeps mutable state and is not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String dt = sdf.format(date);
        return dt;
    }



    /**
     * 获取日期
     * @return 日
     */
    public static String getDate() 
    {
        // The file name is fixed when a reader is built, so a reader that runs past midnight keeps
        // writing to the earlier day's file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String dt = sdf.format(date);
        return dt;
    }


}
