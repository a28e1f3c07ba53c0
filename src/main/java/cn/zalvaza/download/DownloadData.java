/*
 * Represents one download task: it derives a local save path from one of several media item kinds,
 * then fetches the content and reports progress to a UI Handler through the MsgWhat codes. Plain
 * items are streamed with HTTP Range resume into a preallocated ".tmp" file, which is renamed to
 * the ".mp3" path once every byte has arrived. Playback items are read as an M3U8 playlist, and
 * their segments are appended in order to the same temp file, which is then renamed to the ".aac"
 * path. start() sets the volatile isRunning flag and hands the task to a DownloadThread; stop()
 * and stopAndDel() clear that flag, and the download loops poll it, so cancellation takes effect
 * at the next chunk or segment. On completion the path is added to DownloadRecord, and when the
 * manager holds at most one task a notification that opens the player is posted.
 */
package cn.zalvaza.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.soltetro.protocol.AlbumData;
import cn.soltetro.protocol.AodData;
import cn.soltetro.protocol.AodListData;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.RecordListData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.PlaybackEngine;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.bean.AlbumMessageData;
import cn.zalvaza.bean.M3u8Item;
import cn.zalvaza.bean.RecordItemBean;
import cn.zalvaza.bean.ToDownloadData;
import cn.zalvaza.engine.DownloadRecord;

import com.kobais.common.Tool;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Vector;

/**
 * 下载数据模块，负责从url下载文件数据，保存到本地
 */
@SuppressLint("UseValueOf")
public class DownloadData extends BaseData {
    private static final long serialVersionUID = 1L;
    /**
     * The temp path appends ExtTmpFile to the whole save path, e.g. "Ep1.mp3.tmp"; playback
     * downloads reuse this name and rename it to the ".aac" path.
     */
    private static final String ExtDownFile = ".mp3";
	private static final String ExtTmpFile = ".tmp";
	
	/**
	 * "what" codes for UI messages; sendMsg2UI puts its first parameter in arg1, this task's index
	 * in arg2 and the task itself in obj.
	 */
	public static final int MsgWhatStart = 1000;
	public static final int MsgWhatCompleted = 1001;
	public static final int MsgWhatDownloadInfo = 1002;
	public static final int MsgWhatFailed = 1003;
	public static final int MsgWhatStoped = 1004;
	public static final int MsgWhatGetFileLengthFailed = 1005;
	public static final int MsgWhatNOSpage = 1006;
	/**
	 * For plain downloads this is the byte count written so far and the Range resume offset; for
	 * playback it is the playlist segment index the loop starts from.
	 */
	public int curSize = 0;
	/**
	 * Total byte length for plain downloads (0 means unknown, so the task never counts as
	 * complete), or the segment count for playback.
	 */
	public int fileSize = 0;
	public String showSize = "";
	private String savePath = ""; // 保存到本地的地址
	public String saveFloder = ""; // 保存到本地的文件夹，相对于下载根目录
	/**
	 * Volatile because stop() clears it from another thread while the download loop on the worker
	 * thread polls it.
	 */
	volatile boolean isRunning = false;
    private String saveAACPath = "";
	DownloadData param = null;
	public int type = -1; // 0表示点播、1表示专辑章节、2表示节目回听，保存路径区分
    public boolean mIsDelete;
	
	private static final int MAXCOUNT = 3;
	/**
	 * Set only when stopAndDel() runs during a download, so the download method deletes the temp
	 * file after it has closed it.
	 */
	private boolean isStopAndDelete;	
	private boolean isWaiting = true;
	public int index = -1;// 第几个任务
	int recount = 0;
	/**
	 * Segment read chunk size; e.g. a 100000-byte segment is copied as two 40960-byte chunks
	 * followed by an 18080-byte remainder.
	 */
	private static final int PLAYBACKLENGTH = 40960; // B
	private static final String ExtDownFlvFile = ".aac";
	/**
	 * Running FLV timestamp; writeFile adds each tag's delta to it.
	 */
	private int flvStandardTimeStamp = 0;
	private int timestamp = 0;
	private byte[] flvRealFile = null;

	/**
	 * Copies id, name, url, folder and type from the item kind, then chooses a non-clashing ".mp3"
	 * path under the audio download root and creates its folder.
	 */
	public DownloadData(GeneralBaseData data) {
		int copycount = 1;
		AlbumMessageData cover = new AlbumMessageData();
		if (data instanceof AodData) {
			type = 0;
			AodData item = (AodData)data;
			id = item.id;
            name = item.name;
            url = item.download_url;
            saveFloder = "";
            showSize = item.size;
		}
		else if (data instanceof ChaptersData) {
			type = 1;
			ChaptersData item = (ChaptersData)data;
			id = item.id;
            name = item.name;
            url = item.download_url;
            // Album names become a single folder name, so a "/" inside them cannot add directory
            // levels.
            saveFloder = toPathSegment(item.album.name) + File.separator;
            showSize = item.size;
            AlbumData temp = item.album;
            cover.id = temp.id;
            cover.logo = temp.logo;
            cover.url = temp.url;
		}
		else if (data instanceof ProgramData) {
			type = 2;
			ProgramData item = (ProgramData)data;
			id = item.id;
            name = item.name;
            url = item.playback_url;
            saveFloder = toPathSegment(item.radio.name) + File.separator;
            showSize = "";
		}
		else if (data instanceof ToDownloadData) {
			type = 1;
			ToDownloadData item = (ToDownloadData)data;
			id = item.id;
            name = item.name;
            url = item.url;
            saveFloder = toPathSegment(item.albumName) + File.separator;
            showSize = item.size;
            cover.id = item.albumId;
            cover.logo = item.albumLogo;
            cover.url = item.albumUrl;
		}
		String tmpFolder = FileUtils.getAudioDownloadDir();
		// Replaces slashes so the file name cannot point into a subfolder.
		if (name.contains("/")) {
			name = name.replaceAll("/", "-");
		}
		// e.g. root + "Album/" + "Ep1" + ".mp3"; the AAC path keeps the plain base name and is not
		// deduplicated.
		savePath = tmpFolder + saveFloder + name + ExtDownFile;
        saveAACPath = tmpFolder + saveFloder + name + ExtDownFlvFile;
		// If "Ep1.mp3" exists, tries "Ep1(1).mp3", then "Ep1(2).mp3", and so on until a free name
		// is found.
		while (new File(savePath).exists()) {
			savePath = tmpFolder + saveFloder + name + "(" + copycount + ")" + ExtDownFile;
			copycount += 1;
		}
		
		// 生成文件夹
		CommUtils.ensureDir(tmpFolder + saveFloder);
		
		if (saveFloder != null) {
			cover.SetMessage(tmpFolder + saveFloder);
		}
		
		// Runs after deduplication, so cover info is stored against the final file path.
		CoverCache.saveInfoAndLogo(data, savePath);
	}

	/**
	 * Same mapping as the other constructor, but program names come from getDownLoadName(), the
	 * folder comes from the given radio, and files go under the playback download root.
	 */
	public DownloadData(GeneralBaseData data, RadioData simple) {
		int copycount = 1;
		AlbumMessageData cover = new AlbumMessageData();
		String tmpFolder = FileUtils.getAudioDownloadDir();
		if (data instanceof AodData) {
			type = 0;
			AodData item = (AodData)data;
			id = item.id;
            name = item.name;
            url = item.download_url;
            saveFloder = "";
            showSize = item.size;
		}
		else if (data instanceof ChaptersData) {
			type = 1;
			ChaptersData item = (ChaptersData)data;
			id = item.id;
            name = item.name;
            url = item.download_url;
            saveFloder = toPathSegment(item.album.name) + File.separator;
            showSize = item.size;
            AlbumData temp = item.album;
            cover.id = temp.id;
            cover.logo = temp.logo;
            cover.url = temp.url;
		}
		else if (data instanceof ProgramData) {
			type = 2;
			ProgramData item = (ProgramData)data;
			id = item.id;
            name = item.getDownLoadName();
            url = item.playback_url;
            showSize = "";
            // With no radio given, saveFloder stays "", so the file lands directly in the playback
            // root.
            if (simple != null) {
	            saveFloder = toPathSegment(simple.name) + File.separator;
	            cover.id = simple.id;
	            cover.logo = simple.logo;
            }
            tmpFolder = FileUtils.getPlaybackDownloadDir();
		}
		// Applies the segment rule to every kind's name here, so "." or ".." also cannot escape
		// the folder.
		name = toPathSegment(name);
		
		savePath = tmpFolder + saveFloder + name + ExtDownFile;
        saveAACPath = tmpFolder + saveFloder + name + ExtDownFlvFile;
		while (new File(savePath).exists()) {
			savePath = tmpFolder + saveFloder + name + "(" + copycount + ")" + ExtDownFile;
			copycount += 1;
		}
		
		// 生成文件夹
		CommUtils.ensureDir(tmpFolder + saveFloder);
		
		if (saveFloder != null) {
			cover.SetMessage(tmpFolder + saveFloder);
		}
		
		CoverCache.saveInfoAndLogo(data, savePath);
	}

	/**
	 * Returns null for null input, otherwise turns "/" into "-" (e.g. "a/b" becomes "a-b") and
	 * turns "." or ".." into "-" or "--", so the result is always one plain path segment.
	 */
	private static String toPathSegment(String value) {
		if (value == null) {
			return null;
		}
		String segment = value.replace("/", "-");
		if (segment.equals(".") || segment.equals("..")) {
			segment = segment.replace(".", "-");
		}
		return segment;
	}

	/**
	 * 创建临时文件
	 * @return 文件的流
	 */
	private FileOutputStream createFile() {
		// Opens the temp file in append mode, so bytes from segments written earlier are kept; it
		// logs the error and returns null if the file cannot be opened.
		FileOutputStream localFileOutputStream = null;
		try {
            localFileOutputStream = new FileOutputStream(getSaveTempPath(), true);
            CommUtils.ensureDir(getSaveTempPath());
		} catch (FileNotFoundException e) {
			Tool.getLogger().log(e);
		}
		return localFileOutputStream;
	}

	private String getSaveTempPath() {
		return getSavePath() + ExtTmpFile;
	}

	public String getSavePath() {
		return savePath;
	}
	
	/**
	 * AAC文件的保存路径
	 */
	public String getSaveAACPath() {
		return this.saveAACPath;
	}

	/**
	 * 检查文件是否下载完
	 * @return true ,下载完；false，否则
	 */
	public boolean isDownloadComplete() {
		// e.g. fileSize 500 and curSize 500 give true; fileSize 0 always gives false.
		return ((fileSize > 0 && curSize >= fileSize));
	}

	private boolean renameToDownloadComplete(String path) {
		// Returns the File.renameTo result, which is logged along with both paths.
		boolean ret = new File(getSaveTempPath()).renameTo(new File(path));
		Tool.getLogger().log("DownloadData renameToDownloadComplete tmp: " + getSaveTempPath());
		Tool.getLogger().log("DownloadData renameToDownloadComplete savePath: " + savePath);
		Tool.getLogger().log("DownloadData renameToDownloadComplete ret: " + ret);
		return ret;
	}
	
	/**
	 * 发消息给UI。
	 */
	private void sendMsg2UI(Handler handler, DownloadData data, int what, int params1, int params2) {
	    Tool.getLogger().log("DownloadData sendMsg2UI what " + what + " " + params1 + " " + params2);
	    if (handler != null) {
		    // arg2 is always the task index; params2 only shows up in the log line above.
		    Message msg = handler.obtainMessage(what, params1, index);
		    msg.obj = data;
	
			handler.sendMessage(msg);
	    }
	}
	
	/**
	 * 显示通知
	 */
	private void showNotify(PendingIntent pi, DownloadData data) {
	    // Simpler notification, used below SDK 11 and whenever the richer builder in setNotify
	    // throws.
	    Notification.Builder builder = new Notification.Builder(SolteTroApplication.mContext);
	    builder.setAutoCancel(true);
	    builder.setContentTitle(data.name);
	    builder.setContentText(""+"下载完成,点击播放");
	    builder.setContentIntent(pi);
	    builder.setSmallIcon(R.drawable.ic_launcher_notification);
	    builder.setWhen(System.currentTimeMillis());
	    builder.setOngoing(true);
	    
        Notification notify = builder.getNotification();
        // Assigning flags here replaces the ongoing flag set on the builder, so the notification
        // can be dismissed; DEFAULT_ALL adds the default sound, vibration and lights.
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        notify.defaults = Notification.DEFAULT_ALL;
        NotificationManager nm = (NotificationManager)SolteTroApplication.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first makes the same id post again as a new alert instead of silently
        // updating the old one.
        nm.cancel(R.string.download_service_started);
        nm.notify(R.string.download_service_started, notify);
	}

	/**
	 * 用此方法开始下载。
	 *
	 * @return 0 下载完成或被停止；-1 获取文件长度失败；-2 下载出错
	 */
	final int
	startDownload(final Handler handler, final DownloadData data) {
		
		sendMsg2UI(handler, data, MsgWhatStart, 0, 0);
		
		Tool.getLogger().log("DownloadData startDownload url " + url);
		
		HttpURLConnection urlcon = null;
		int ret = 0;
		RandomAccessFile rndFileTmp = null;
		try {
			urlcon = (HttpURLConnection)new URL(url).openConnection();
            urlcon.setConnectTimeout(30000);
            urlcon.setInstanceFollowRedirects(true);
            urlcon.setReadTimeout(30000);
            // Resume only applies after a partial run; the property must be set before
            // getResponseCode(), because that call sends the request.
            if (curSize > 0) {
                urlcon.setRequestProperty("Range", "bytes=" + curSize + "-");
                // A 200 reply means the body starts at byte 0, so writing restarts from the
                // beginning; a 206 reply keeps the offset.
                if (urlcon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    curSize = 0; // the server ignored the range and sends the whole file
                }
            }

            // On a 206 reply this is only the remaining length; e.g. a resume at 300000 with
            // 700000 reported gives a total of 1000000 below.
            int mFileLength = urlcon.getContentLength();
            Tool.getLogger().log("DownloadData getFileLength size: " + mFileLength + " curSize " + curSize);
            if (mFileLength <= 0)  {
            	sendMsg2UI(handler, data, MsgWhatGetFileLengthFailed, 0, 0);
                isRunning = false;
                ret = -1;
            	// This early return skips the stop handling after the try block, although finally
            	// still disconnects.
            	return ret;
            }

            mFileLength = mFileLength + curSize;

			// the downloads page removes an album folder that holds no finished file yet
			CommUtils.createFileDirs(getSaveTempPath());
			// A first run (fileSize 0) or a changed remote length discards the old temp file and
			// preallocates a new one at the full length.
			if (fileSize != mFileLength) {
				File temp = new File(getSaveTempPath());
				if (temp.exists())
					temp.delete();

				fileSize = mFileLength;
				rndFileTmp = new RandomAccessFile(getSaveTempPath(), "rw");
				rndFileTmp.setLength(mFileLength);
			}
    		
    		// When the length is unchanged, the existing partial temp file is reopened without
    		// being truncated.
    		if (rndFileTmp == null) {
    			rndFileTmp = new RandomAccessFile(getSaveTempPath(), "rw");
    		}
			
			byte[] buffer = new byte[60* 1024];
			int remaining = 0;

			remaining = fileSize;
			int i = 0;
			int n = 0;
			int nwrite = 0;
			// e.g. fileSize 1000000: a progress message after each >10000 bytes, and a 50 ms pause
			// after each >100000 bytes.
			int step = fileSize/100;
			int stepWrite = fileSize/10;
			InputStream fin = urlcon.getInputStream();	
			while(isRunning) {
				 if (remaining >= buffer.length) {
	                  i = fin.read(buffer, 0, buffer.length);
				  }
	              else {
	                  i = fin.read(buffer, 0, remaining);
	              }
	              // Seeking to curSize places each chunk at its true offset in the preallocated
	              // file, which is what makes resume work.
	              rndFileTmp.seek(curSize);
	                     
	              rndFileTmp.write(buffer, 0, i);
	              curSize += i;
	    		  remaining -= i;
	    		  
				  // Completion is the loop's normal exit, so isRunning is still true here and no
				  // stopped message follows.
				  if (isDownloadComplete()) {
					  rndFileTmp.close();
					  break;
				  }
	    		  
	    		  n += i;
	    		  if (n > step) {
	    			 sendMsg2UI(handler, data, MsgWhatDownloadInfo, curSize, fileSize);
	    			  n = 0;
	    		  }
	    		   
	    		  nwrite += i;
	    		  if (nwrite > stepWrite) {
	    			  Tool.getLogger().log("send notify");
	    			 Thread.sleep(50);
	    			  nwrite = 0;
	    		  }
			 }
			
			// 被停止时不改名，只有下载完才改为正式文件
			if (isDownloadComplete()) {
				renameToDownloadComplete(getSavePath());
				sendMsg2UI(handler, data, MsgWhatCompleted, curSize, fileSize);
				ret = 0;
				DownloadRecord.getInstance().addRecord(savePath);
				if(DownloadManager.getInstance().hasAtMostOneTask()) {
					setNotify(data);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			Tool.getLogger().log(e);
			if(isRunning) {
				ret = -2;
			}
			sendMsg2UI(handler, data, MsgWhatFailed, 0, 0);
		} finally {
			 if(rndFileTmp != null) {
				 try {
					rndFileTmp.close();
				} catch (IOException e) {
					Tool.getLogger().log(e);
				}
			 }
	          if(urlcon != null) urlcon.disconnect();
		}
		
		// A stop makes the loop exit with isRunning false, which triggers the stopped message;
		// after completion this is skipped.
		if(!isRunning) {			
			// 当前下载删除状态
			sendMsg2UI(handler, data, MsgWhatStoped, 0, 0);
		}
		isRunning = false;
		// Deletion is deferred to this point so the file is removed only after the
		// RandomAccessFile has been closed.
		if (isStopAndDelete) {
			FileUtils.deleteFile(getSaveTempPath());
		}
		return ret;
	}
	
	/**
	 * Fetches the playlist at url, collects its segment URIs, then appends each segment from index
	 * curSize onward to the temp file and finally renames that file to the AAC path. It returns 0,
	 * -1 or -2 with the same meanings as startDownload.
	 */
	@SuppressLint("UseValueOf")
	final int startDownloadPlayBack(final Handler handler, final DownloadData data,
			 PlaybackEngine audioTrackPlay) {
		// 创建文件
		FileOutputStream rndFileTmp = createFile();
		Vector<M3u8Item> iM3u8Items = new Vector<M3u8Item>();

		sendMsg2UI(handler, data, MsgWhatStart, 0, 0);
		
		Tool.getLogger().log("DownloadData startDownload url " + url);
		
		HttpURLConnection urlcon = null;
		int ret = 0;
		try {
			urlcon = (HttpURLConnection)new URL(url).openConnection();
            urlcon.setConnectTimeout(30000);
            urlcon.setReadTimeout(30000);

            urlcon.setInstanceFollowRedirects(true);
            int responseCode = urlcon.getResponseCode();
            // Any status other than 200 or 206 fails at once; -2 is returned only while the task
            // is still running.
            if (responseCode != 206 && responseCode != 200) {
            	sendMsg2UI(handler, data, MsgWhatFailed, 0, 0);
            	return isRunning ? -2 : 0;
            }
            if (responseCode == 206 || responseCode == 200) {

	            int mFileLength = urlcon.getContentLength();
	            Tool.getLogger().log("DownloadData getFileLength size: " + mFileLength + " curSize " + curSize);
	            if (mFileLength <= 0)  {
	            	sendMsg2UI(handler, data, MsgWhatGetFileLengthFailed, 0, 0);
	            	isRunning = false;
	                return -1;
	            }

	            InputStream inputStream = urlcon.getInputStream();
	            
	    		
	    		// The whole playlist is held in memory, sized by Content-Length; readFully throws
	    		// if the body ends early.
	    		byte[] buffer = new byte[mFileLength];
	    		DataInputStream fin = new DataInputStream(inputStream);
	    		fin.readFully(buffer);
	    		String str = new String(buffer);
	    		
	    		ByteArrayInputStream stream = new ByteArrayInputStream(str.getBytes());
	    		InputStreamReader streamReader = new InputStreamReader(stream);
	    		BufferedReader reader = new BufferedReader(streamReader);
	    		String line = null;
	    		double m3u8duration=0;
	    		while ((line = reader.readLine()) != null) {
	    			// Lines containing "#" are tags; any other line is a segment URI, which is
	    			// added once and given the last duration seen.
	    			if(line.indexOf("#")>=0) {
	    				if(CommUtils.contains(line,"#EXTINF")) {
	    					// e.g. "#EXTINF:10.0," drops the trailing comma and parses "10.0";
	    					// when that gives 0, the whole text after the colon is parsed as an
	    					// int.
	    					m3u8duration=CommUtils.parseDouble(line.substring(line.indexOf(":")+1, line.length()-1));
	    					if(m3u8duration==0)
	    						m3u8duration=CommUtils.parseInt(line.substring(line.indexOf(":")+1, line.length()));
	    				}
	    				CommUtils.contains(line,"#EXT-X-ENDLIST");
	    			} else {
	    				if(!sameDataM3u8(line, iM3u8Items)){
	    					M3u8Item playBackUrl = new M3u8Item();
	    					playBackUrl.url = line;
	        				playBackUrl.duration = m3u8duration;
	        				iM3u8Items.addElement(playBackUrl);
	    				}
	    			}
	    		}
	    		
	    		if (inputStream != null) {
	    			inputStream.close();
	    		}
	            fin.close();
	            if (urlcon != null) urlcon.disconnect();
				
				// From here on fileSize and curSize count segments rather than bytes.
				fileSize = iM3u8Items.size();
				Tool.getLogger().log("DownloadData 发出文件个数 :" + fileSize);
				sendMsg2UI(handler, data, MsgWhatDownloadInfo, curSize, iM3u8Items.size());
				
				for(int k = curSize; k < iM3u8Items.size(); k++) {
					// A stop between segments stores the next index, sends the stopped message,
					// deletes the file on stopAndDel and returns 0; the finally block still closes
					// the stream.
					if (!isRunning) {
						curSize = k;
						// 当前下载删除状态
						if(!isRunning) {
							sendMsg2UI(handler, data, MsgWhatStoped, 0, 0);
						}
						isRunning = false;
						if (isStopAndDelete) {
							FileUtils.deleteFile(getSaveTempPath());
						}
						return 0;
					}
					M3u8Item item = iM3u8Items.get(k);
					if(!TextUtils.isEmpty(item.url)){
						String totalUrlString = "";
						if(CommUtils.contains(item.url, "http://") || CommUtils.contains(item.url, "https://")) {
							totalUrlString = item.url;
						} else {
							String urlTmp = "";
							int finddex = url.lastIndexOf("/");
							if(finddex >= 0) {
								urlTmp = url.substring(0, finddex);
							}
							totalUrlString = urlTmp + "/" + item.url;
						}
						Tool.getLogger().log("DownloadData totalUrlString" + totalUrlString);
						urlcon = (HttpURLConnection) new URL(totalUrlString).openConnection();
						urlcon.setConnectTimeout(30000);
						urlcon.setReadTimeout(30000);
						urlcon.setInstanceFollowRedirects(true);
						int code = urlcon.getResponseCode();

						Tool.getLogger().log("DownloadData code" + code);
						if (code == 206 || code == 200) {
							int rangeSize = 0;
							// The total is taken after "/", e.g. "bytes 0-99999/100000" gives
							// 100000; when the header is missing, Content-Length is used.
							String rangeResponse = urlcon.getHeaderField("Content-Range");
							if (!TextUtils.isEmpty(rangeResponse)) {
								String[] strArray = rangeResponse.split("/");
								if (strArray.length >= 2) {
									rangeSize = CommUtils.parseInt(strArray[1]);
								}
							} else { // 有些 Content-Range 返回空
								rangeSize = urlcon.getContentLength();
							}
							Tool.getLogger().log("DownloadData rangeSize" + rangeSize);
							// A segment with a non-2xx status or no known size is skipped without
							// writing anything.
							if (rangeSize > 0) {
								inputStream = urlcon.getInputStream();
				    			fin = new DataInputStream(inputStream);
								
								while(rangeSize >= PLAYBACKLENGTH) {
									rangeSize = rangeSize - PLAYBACKLENGTH;
									buffer = new byte[PLAYBACKLENGTH];
									fin.readFully(buffer);
									rndFileTmp.write(buffer);
								}
								if (rangeSize > 0) {
									buffer = new byte[rangeSize];
									fin.readFully(buffer);

									rndFileTmp.write(buffer);
								}
								
								if (inputStream != null) {
									inputStream.close();
								}
							    fin.close();
							    if (urlcon != null) urlcon.disconnect();
							    // Stores the index of the segment just written and reports it as
							    // progress.
							    curSize = k;
							    Tool.getLogger().log("DownloadData curSize=" + curSize + " iM3uUrlItems.size()" + iM3u8Items.get(curSize).url);
							    sendMsg2UI(handler, data, MsgWhatDownloadInfo, curSize, iM3u8Items.size());
							}
						}
					}
					
				}
            }
			
			// Renames the ".mp3.tmp" file to the ".aac" path.
			renameToDownloadComplete(getSaveAACPath());
			sendMsg2UI(handler, data, MsgWhatCompleted, curSize, fileSize);
			DownloadRecord.getInstance().addRecord(saveAACPath);
			if(DownloadManager.getInstance().hasAtMostOneTask()) {
				setNotify(data);
			}
		} catch(Exception e) {
			Tool.getLogger().log("DownloadData Exception e" + e);
			Tool.getLogger().log(e);
			// Moves the resume index one segment ahead before reporting the failure.
			curSize += 1;
			if(isRunning) {
				ret = -2;
			}
			sendMsg2UI(handler, data, MsgWhatFailed, 0, 0);
		} finally {
			if (rndFileTmp != null) {
				try {
					rndFileTmp.close();
				} catch (IOException e) {
					Tool.getLogger().log(e);
				}
			}
		}
		
		return ret;
	}
	/** 
     * 启动下载线程
     */
    public void start(Handler handler, DownloadData param, PlaybackEngine audioTrackPlay) {		
		// A finished task only reports completion and records the path (the AAC path for
		// playback), without starting a thread.
		if (isDownloadComplete()) {
			sendMsg2UI(handler, param, MsgWhatCompleted, curSize, fileSize);	
			if(param.type==2){
				DownloadRecord.getInstance().addRecord(saveAACPath);
			}else{
				DownloadRecord.getInstance().addRecord(savePath);
			}
			return;
		}
		if (isRunning) {
			return;
		}
		recount = 0;
		// The flag is set before the thread starts, so a stop() issued right away is already seen
		// by the download loop.
		isRunning = true;
		new DownloadThread(this, param, handler, audioTrackPlay).start();
    }
    
    /**
	 * 停止下载线程
	 */
    public void stop() {
		// The download loop notices this at its next chunk or segment; nothing is interrupted
		// directly.
		if (isRunning) {	
	        isRunning = false;
		}
    }
    
    /**
     * 停止并删除
     */
    public void stopAndDel() {
		// While running, the temp file is still open, so deletion is left to the download method;
		// otherwise it is deleted at once.
		if (isRunning) {	
	        isRunning = false;
	        isStopAndDelete = true;
		} else {
			FileUtils.deleteFile(getSaveTempPath());
		}
    }
    
	/**
	 * 线程是否正在运行
	 */
    public boolean running() {
		return isRunning;
	}

    public boolean getIsWaiting() {
        return isWaiting;
    }
    
    public void setIsWaiting(boolean isWaiting) {
        this.isWaiting = isWaiting;
    }
    
    /**
     * Linear scan with exact string equality, run once per playlist line.
     */
    public boolean sameDataM3u8(String uri, Vector<M3u8Item> iM3uUrlItems) {
		boolean exist = false;
		for (int i = 0; i < iM3uUrlItems.size(); i++) {
			if (iM3uUrlItems.get(i).url.equals(uri)) {
				exist = true;
				break;
			}
		}
		Tool.getLogger().log("hls sameDataM3u8 ret " + exist);
		return exist;
	}
    
    public void delMyself() {
    	List<DownloadData> l = DownloadManager.getInstance().getTasks();
		// The task is found through equals(), so it matches by url and id rather than by identity.
		int i = l.indexOf(this);

		DownloadManager.getInstance().removeTaskAt(i,SolteTroApplication.mContext);
		this.stopAndDel();
	}

	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		if (o instanceof DownloadData) {
			DownloadData other = (DownloadData) o;
			if (url.equals(other.url) && id.equals(other.id)) {
				ret = true;
			}
		}
		Tool.getLogger().log(DownloadData.class.getName() + ".equals() " + ret);
		return ret;
	}

	/**
	 * Writes one FLV audio tag to fos: an 11-byte header, the tag_header byte, the payload, then a
	 * 4-byte previous-tag size. A null stream writes nothing, and write errors are printed rather
	 * than thrown.
	 */
	public void writeFile(byte[] FlvTagtmp, int datasize, int tag_header, int time_delta,
			FileOutputStream fos) {
		if (fos == null) {
			return;
		}
		try {
			int i;
			/* 0x08 means audio, Change to 0x09 for video */
			fos.write(8);
			/* Data segment size */
			byte[] data_size = new byte[3];
			int size = datasize;
			// Big-endian, filled from the last byte; e.g. 300 (0x12C) becomes 00 01 2C.
			for (i = data_size.length - 1; i > -1; i--) {
				data_size[i] = Integer.valueOf(size & 0xFF).byteValue();
				size = size >> 8;
			}
			fos.write(data_size);

			/* timestamp */
			int pts = flvStandardTimeStamp + time_delta; // time stamp //
			byte[] timestamp = new byte[3];

			// Timestamps accumulate, e.g. deltas 23 and 23 give 23 and then 46; only the low 24
			// bits are written.
			flvStandardTimeStamp = pts;
			
			pts = flvStandardTimeStamp;

			for (i = timestamp.length - 1; i > -1; i--) {
				timestamp[i] = Integer.valueOf(pts & 0xFF).byteValue();
				pts = pts >> 8;
			}
			fos.write(timestamp);
			/* Stream id is always 0 */
			byte[] stream_id = { 0x00, 0x00, 0x00, 0x00 };
			
			fos.write(stream_id);

			/* First byte of the tag body */
			fos.write(tag_header);
			fos.write(FlvTagtmp);
			/* PreTagSize variable, previous Tag size */
			byte[] tag_size = new byte[4];
			// e.g. datasize 300 gives 311, written as four big-endian bytes.
			int  preTagSize = datasize + 11;  
			for (i = tag_size.length - 1; i > -1; i--) {
				tag_size[i] = Integer.valueOf(preTagSize & 0xFF).byteValue();
				preTagSize = preTagSize >> 8;
			}
			fos.write(tag_size);
			
		} catch (Exception e1) {		
			e1.printStackTrace();
		}	
	}
	
	/**
	 * Builds an intent that opens the player on a one-item list: an AodListData pointing at
	 * savePath for non-playback tasks, or a RecordListData with the AAC path and its duration for
	 * playback tasks.
	 */
	public void setNotify(final DownloadData data) {
		Intent notifyIntent = new Intent(SolteTroApplication.mContext,ActivityNavigator.getLaunchModeClass(SolteTroApplication.mContext));
		
		String dirName = saveFloder;
		// Keeps only the first folder name, e.g. "Album/" becomes "Album"; an empty saveFloder
		// stays "".
		if (dirName.contains(File.separator) && dirName.split(File.separator).length > 0) {
			dirName = dirName.split(File.separator)[0];
		}
		if (data.type != 2) {
			AodData toAdd = new AodData();
			toAdd.id = "";
			toAdd.url = data.savePath;
	        toAdd.name = data.name;
	        
	        AodListData audiolist = new AodListData();
	        audiolist.programName = dirName;
	        audiolist.mList.add(toAdd);
			
			notifyIntent.putExtra("StartPlayData", audiolist);
		} else {
			RecordListData recordlist = new RecordListData();
			recordlist.programName = dirName;
			RecordItemBean recordListData = new RecordItemBean();
			recordListData.id = recordListData.name = data.name;
			recordListData.showName = recordListData.fileName = data.name;
			recordListData.playbackPath = data.saveAACPath;
			if(CommUtils.contains(recordListData.playbackPath, ExtDownFlvFile)) {
				recordListData.durationSec = CommUtils.getMediaDuration(recordListData.playbackPath);//播放时长，秒
			} else if(CommUtils.contains(recordListData.playbackPath, ".flv")) {
				recordListData.durationSec = CommUtils.getMediaDuration(recordListData.playbackPath);//播放时长，秒
			}
			recordlist.mList.add(recordListData);
			notifyIntent.putExtra("StartPlayData", recordlist);
		}
		
		notifyIntent.putExtra("StartPlayActivity", true);
		notifyIntent.putExtra("StartPlayIndex", 0);
		notifyIntent.putExtra("FirstTab", true);
		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The fixed request code with FLAG_UPDATE_CURRENT means each completion replaces the
		// extras of the previous pending intent.
		PendingIntent mInNotifyPI = PendingIntent.getActivity(SolteTroApplication.mContext, 2,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		// 通知栏消息
		NotificationManager nm;
		// Build.VERSION.SDK is a numeric string; versions below 11 use the simpler notification.
		if (Integer.parseInt(Build.VERSION.SDK) < 11) {
			showNotify(mInNotifyPI, data);
			return;
		}
		try {
			Resources res = SolteTroApplication.mContext.getResources();
            Notification.Builder builder = new Notification.Builder(SolteTroApplication.mContext);
            builder.setSmallIcon(R.drawable.ic_launcher_download);

            Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
            builder.setLargeIcon(bmp);

            builder.setTicker( data.name + "." + SolteTroApplication.mContext.getResources().getString(R.string.download_complete));
            builder.setContentTitle(data.name);
            builder.setContentText(SolteTroApplication.mContext.getResources().getString(R.string.download_complete));
            builder.setContentIntent(mInNotifyPI);
    		Notification notify = builder.getNotification();
            
            nm = (NotificationManager)SolteTroApplication.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Uses the same id as showNotify, so each completion replaces the earlier
            // notification.
            nm.cancel(R.string.download_service_started);
            notify.flags |= Notification.FLAG_AUTO_CANCEL;
            nm.notify(R.string.download_service_started, notify);
        } catch (Exception e) {
			showNotify(mInNotifyPI, data);
			return;
		}
	}
	
}
