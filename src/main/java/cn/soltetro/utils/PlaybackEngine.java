/*
 * Runs one audio playback session on behalf of a UI and reports its progress back as Android
 * Handler messages. SetPara copies a PlayEngineData into fields, and may rewrite its type and url
 * for recorded files. Play, seek and Pause then create or steer a PlayEngineManager, which is
 * built from this object, para and m_persent and then started. Status flows back through
 * DemandSendMsgToUI, which drops repeats and, while paused, some states. Static timers and static
 * stop flags are shared by every instance, and the remaining methods are helpers for temp cache
 * files, time parsing, byte and hex decoding, and an IP lookup by domain.
 */
package cn.soltetro.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.soltetro.protocol.PlayUrlData;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.bean.CacheItem;
import cn.zalvaza.bean.DownloadUrlData;
import cn.zalvaza.bean.HeartParam;
import cn.zalvaza.engine.PlayEngineData;
import cn.zalvaza.engine.PlayEngineManager;

import com.kobais.common.Tool;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.Vector;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PlaybackEngine {
    /**
     * Values for Message.what. The arg1 and arg2 codes below only have meaning together with one
     * of these.
     */
    public static final int MSG_WHAT_PLAY_DEMAND = 1000;
    public static final int MSG_WHAT_PLAY_DEMAND_TIME = 1001;  // 点播时间
    public static final int MSG_WHAT_PLAY_INFO = 1002;
    public static final int MSG_WHAT_PLAY_BUFFER_SIZE = 1010;  // 缓冲进度

    /*
     * 点播接口: MSG_WHAT_PLAY_DEMAND
     *
     * 接口用来通知上层一些播放进度或状态
     *
     * 接口中arg1是接口类型int型(进度详见接口介绍),arg2为数据,一般为int类型.特殊地，指定类型导致arg2为String类型
     */
    public static final int MSG_ARG1_TOTAL_DURATION = 0;            // arg2为总时长(String),广播流里面没有，值为空, 这个地方可能延迟过来
    public static final int MSG_ARG1_FILE_LENGTH = 2;               // 节目的数据总长度,只有时播放文件时有效, 这个地方可能延迟过来
    public static final int MSG_ARG1_CURRENT_TIME = 3;              // 当前播放时间
    public static final int MSG_ARG2_PLAY_STATE_CONNECTION = 1;        // 连接中
    public static final int MSG_ARG2_PLAY_STATE_BUFFERING = 3;         // 缓冲中
    public static final int MSG_ARG2_PLAY_STATE_PLAYING = 4;           // 正常播放中
    public static final int MSG_ARG2_PLAY_STATE_FIRSTPLAY = 13;        // 第一次播放中
    public static final int MSG_ARG2_PLAY_STATE_BUFFER_START = 14;        // 缓冲开始
    public static final int MSG_ARG2_PLAY_STATE_BUFFER_END = 15;        // 缓冲结束
    /**
     * Several arg1 codes share a number: 2 is used for file length and buffer-time change, 3 for
     * current time and buffer-size change, and 1 for play state and repeat connect. A receiver
     * must tell them apart by what and by the code path that sent them.
     */
    public static final int MSG_ARG1_BUFFER_TIME_CHANGE = 2;        // 缓冲时长发生改变
    public static final int MSG_ARG2_HEART_CONNECTION = 16;            // 心跳开始连接
    public static final int MSG_ARG1_BUFFER_SIZE_CHANGE = 3;        // 缓冲速率
    public static final int MSG_ARG1_NET_RATE = 12;                 // 网卡速率
    public static final int MSG_ARG1_BITPERSEC = 14;                // 码率
    public static final int MSG_ARG1_CAPACITY = 4;                  // 剩余缓存

    public static final int MSG_ARG1_PLAY_STATE = 1;                // arg1为播放状态,一般为直播
    public static final int MSG_ARG2_PLAY_STATE_INTERACTION = 2;
    public static final int MSG_ARG2_PLAY_STATE_STOPING = 5;           // 停止播放中
    public static final int MSG_ARG2_PLAY_STATE_PAUSE = 8;             // 暂停播放, 点播时有效,其他暂未遇到
    /**
     * Used here only inside DemandSendMsgToUI, where this state resets m_currentTime when
     * m_playing is 0.
     */
    private static final int MSG_ARG2_PLAY_STATE_SEEK = 10;           // 正在寻道, 点播时有效,其他暂未遇到
    public static final int MSG_ARG2_PLAY_STATE_SLOW_NET_RATE = 11;    // 网速太慢提示
    public static final int MSG_ARG2_PLAY_STATE_FAILED = -1;           // 播放失败，异常
    public static final int MSG_ARG2_PLAY_STATE_STOP = 6;           // 停止播放
    public static final int MSG_ARG2_PLAY_STATE_UNSUPPORT = -2;        // 不支持
    public static final int MSG_ARG2_DISABLE_SEEKBAR = 17;              // 播放时禁用进度条
    public static final int MSG_ARG2_ENABLE_SEEKBAR = 18;              // 播放结束时重启进度条
    public static final int MSG_ARG1_REPEAT_CONNECT = 1;            // 监听AudioTrack是否已经缓冲完毕，用于重连

    public static final int MSG_ARG1_RECORD_STATE = 5;              // 录音状态
    public static final int MSG_ARG2_RECORD_FILE_NOTFOUND = -3;    // 收听录像文件不存在
    public static final int MSG_ARG2_RECORD_FILE_ERROR = -6;    // 录音文件出错
    public static final int MSG_ARG2_RECORD_FILE_FINISH = -9;    // 录音文件完成
    public static final int MSG_ARG2_RECORD_STOP = 7;    // 录音停止
    public static final int MSG_ARG2_RECORD_FILE_SUCCESS = 19;    // 录音文件地址
    public static final int MSG_ARG2_RECORD_FILE_FAIl = 20;    // 录音失败
    public static final int MSG_ARG2_STREAM_SERVER_FAILED = 21;    // 转码服务器连接失败
    public static final int MSG_ARG2_RECORD_FILE_FAIl_SHORT = 22;    // 服务器返回时间不对
    public static final int MSG_ARG2_RECORD_FILE_JIS = -20;    // 服务器返回jis  是有进行通知
    public static final int MSG_ARG2_DEMAND_FILE_NOTFOUND = -8;


    public static final int MSG_ARG2_PLAY_URL_ERROR = -10;                // MMS地址转换异常，非法数据, ts直播，url解析出错

    public static final int MSG_ARG1_SERVER_STATE = 6;              // 服务器状态
    public static final int MSG_ARG2_LIVE_URL_FORMAT_ERROR = -7;     // 直播的mms地址出错

    public static final int MSG_ARG1_RE_PLAY_STATE = -1001;              // 异常
    public static final int MSG_ARG2_PLAY_DECODE_ERROR = -5;   // 解码出错

    public static final int demandNeedData = 5000;

    public Context mContext = null;
    public final int NO_ERROR = 0;
    public final int URL_FROMAT_ERROR = -100;
    public final int CONVERT_TYPE_ERROR = -200;
    private final int STOP_TO_DECODE_AND_PCM = 1001;
    private final int GET_CURRENT_TIME = 2;
    private final int DEMAND_FINISH = 3;
    private final int STOP_FINISH_TOSEEKPLAY = 102;

    /**
     * SetPara may change this object in place, setting type to 1 and url to the file path, so
     * later type checks such as the one in SendPlayFinishState see the changed value.
     */
    public PlayEngineData para;
    public boolean isSeeked = false;
    public double coefficient = 1.0;
    public int PCMLen = 0;
    /**
     * Fraction of the program at which to start. It is handed to each new PlayEngineManager, and
     * Play treats exactly 1 as the end of the program.
     */
    public double m_persent = 0;   // 上次的位置百分比
    public int m_currentTime = 0;
    // 正在播放的标识 1:开始播放 0:停止播放
    public int m_playing = 0;
    public String m_channel_name = "";
    public String m_channel_logo = "";
    public String m_channel_enname = "";
    public String m_channel_RecordPath = "";
    public String m_channel_ID = "";

    // 录音文件（自动录音）
    public String m_record_FileFullPath = "";
    public String myRecordFilePath;
    private int m_record_AudioMode = 0;
    public int m_record_AACCurrentTime = 0;
    public int m_record_MP3CurrentTime = 0;
    public int m_record_standardWmaTime = 0;
    public int m_record_RaCurrentTime = 0;
    public int m_nChannels_decoder_t = 0;   // 解码channels
    public int m_aacSample_Index = 0;       // 解码aacSample_Index
    private int m_mp3RecordMtaint_t = 0;        // 剩余数据
    public static final String DOWNLOADSECPATH_STRING = "downloadTmp/";
    /**
     * Both paths are relative and are joined to SolteTroApplication.gFilePath at use.
     */
    public static final String SAVEURL_STRING = DOWNLOADSECPATH_STRING + "tmpurl.dat"; // 保存url的临时文件

    public String m_TotalDuration = "";
    public int recordFileDuration = 0; // 收听录像文件总时长

    public int errorType = 0;           // 点播url错误的类型

    public int hls_flag = 0;            // 0 第一次进来 1后面进来
    /**
     * Halved on every waitForHls() call and then kept within 1..8 seconds.
     */
    public int hls_timeStamp = 2;       // 请求hls的时间上限
    public ArrayList<PlayUrlData> playUrlList = new ArrayList<PlayUrlData>(); // 点播播放地址
    public int playUrlIndex = 0;        // 点播播放地址数组的索引值
    /**
     * Null until something assigns it. notifyForHls and waitForHls() both lock on this object.
     */
    public Object waitForHls = null;    // 等待HLS超时时间
    public Object waitForPlayback = new Object(); // 录音等待时间
    /**
     * Cleared together with playUrlList and mTmpWriteFile on every initPlayManagerThread.
     */
    public Vector<CacheItem> cacheList = new Vector<CacheItem>();     // 缓存管理
    public boolean supportCache = false;     // 是否支持缓存
    /**
     * Set once by createTmpFileStream and left as is while it is non-null. initPlayManagerThread
     * drops the reference so the next session opens the file again.
     */
    public RandomAccessFile mTmpWriteFile = null;  // 缓存文件写入
    private PlayEngineManager playEngineManager = null; // 点播播放管理类

    private boolean m_Pause = false;    // 暂停
    public int m_haveTimeStamp_t = 0;   // 是否有录音时间标识

    // 非收听录像特有
    public int httpProtocol = 0;
    public int mmsProtocol = 0;
    public int rtspProtocol = 0; //rtsp协议
    public int rtmpProtocol = 0; //rtmp协议

    /**
     * Static, so every instance sees the same values. SetPara resets all three to 1.
     */
    static int m_dataThreadFinish = 1;
    static int m_decodeThreadFinish = 1;
    static int m_playThreadFinish = 1;
    private static int m_recordFlag;
    private static boolean stopDecode;
    static boolean stopPcm;

    private Handler messageHandler = null;
    /**
     * Together with lastarg1 and lastarg2, this holds the last message that DemandSendMsgToUI
     * actually passed on.
     */
    private int lastWhat = 0;   // 为了避免消息重复，将上次的消息类型保存
    private int lastarg1 = 0;
    private int lastarg2 = 0;
    public HeartParam heartPara = null; // 发送心跳要用的参数

    /**
     * Waits on waitForHls for hls_timeStamp seconds after halving it. Starting from 2, the first
     * call gives 1 and waits 1 s. The next call gives 0, which is reset to 2, so it waits 2 s.
     * Repeated calls therefore alternate between 1 s and 2 s. The cap of 8 only applies when a
     * value above 17 has been set.
     */
    public void waitForHls() {
        Tool.getLogger().log("hls PlayEngineManager waitForHls hls_timeStamp:" + hls_timeStamp);
        hls_timeStamp /= 2;
        if (hls_timeStamp >= 8) {
            hls_timeStamp = 8;
        }
        if (hls_timeStamp <= 0) {
            hls_timeStamp = 2;
        }

        SerializationUtils.waitFor(waitForHls, hls_timeStamp * 1000);
    }

    /**
     * Waits on the separate waitForPlayback lock for count seconds. notifyForHls does not wake
     * this wait.
     */
    public void waitForHls(int count) {
        Tool.getLogger().log("等待1s后启动");
        SerializationUtils.waitFor(waitForPlayback, count * 1000);
    }

    /**
     * Wakes threads blocked in waitForHls() on the same lock object.
     */
    public void notifyForHls() {
        SerializationUtils.notifyAllOn(waitForHls);
    }

    // 编码信息
    // 音频相关
    public int sourceDataLen;

    public int aacSample_Index;
    public int nAvgBytesPerSec;
    public int nBlockAlign;
    public int wBitsPerSample;
    public int wFormatTag;
    public int nChannels;
    public int nSamplesPerSec;
    public int nChannels_decoder;

    public int cbSize;

    public int mSecBegin;
    public int mMinuteBegin;
    public int mHourBegin;

    // WMA
    public int iInitAACDecoder;    // aac解码是否已经初始化(0 未初始化；其他 已经初始化)
    public int challenge2Len;
    public long AACTimeStamp;  // 启动的时间戳
    public long AACTimeLastStamp;  // 上一次的时间戳
    public int timeStamp = -1;   // 上一次的时间戳
    public byte[] flvRealFile = null;
    public int m_limitTime = 3;
    public byte[] wmaHeader = null;
    public int wmaHeaderLen = 0;
    public int wmaDecodeError = 0;
    public int aacDecodeError = 0;
    public int mp3DecodeError = 0;
    public int reconnectCount = 0;


    // 其他
    public int payloadLen;
    public int packetLen;
    public int RtspHeaderLen;
    public int checksumLen;
    public int m_demandFinish = 0;
    int stopPcmByDemandFinish = 0;
    private int m_intSize = 0;
    int seekMP3Pos = 0;
    int connectMp3DataFinish = 1;
    /**
     * The constructor sets this to 16000 on a fast network and 8000 otherwise.
     */
    private int INPUT_BUFFER_SIZE = 16000;
    int demandMp3Len = -1;
    public int aac_frameLen = 0;
    public int demandWholeTime = 0;
    public int bitrate_mp3 = 1;
    public int m_audioMode = 0;
    public int m_shoutcastUrlIndex;
    public int m_packetNums;
    public int m_durationTime;


    public int m_recordPacketLen;

    // 录音
    public int encoudOptPara;
    public int m_capacity;

    /**
     * sendCapacityToUI reports capacity only above this value.
     */
    private final int MAX_CAPACITY = 1024;

    static int stopFlag = 1;
    public int flvStandardTimeStamp = 0;
    public String raAsfHeader = "";
    public int raAsfHeaderLength = 0;
    public int rtmpBodySize = 0;
    public int PlayRecordPosotion = 0;


    public String m_url = "";
    public native void recordAudecInit(int nChannels, int wBitsPerSample, int nSamplesPerSec, int cbSize, int remuxEnable, int AudioCodec, int vecMetaLength);
    public native int getWmaPara(byte[] inarray, int nlength);  // 获取收听录像WMA参数
    public native int getWmaPacketLen(byte[] inarray);


    public int confirm_MediaFormat(byte[] m_controlBuffer) {
        return 0;
    }

    public static byte[] GetHttpData(String dns, String InputParam) {
        String url = "http://" + ApkDownloader.getServerHost() + "/" + dns;
        Tool.getLogger().log("getIPbyServer url:" + url + " InputParam:" + InputParam);
        return ApkDownloader.postData(url, InputParam, 30000, 1);
    }

    int demandDataThreadFinish = 1;
    int m_demandTotalTime = 0;
    public int m_demandNeedData = 5000; // 点播缓存的数据
    private int current_error_type = 0;


    private native int getWmaDuration(byte[] inarray);

    public int get_WmaDuration(byte[] inarray) {
        return getWmaDuration(inarray);
    }

    public PlaybackEngine() {
    }

    /**
     * Chooses the input buffer size from the network speed, clears the URL list and creates an
     * empty HeartParam before SetPara copies the session data.
     */
    public PlaybackEngine(PlayEngineData para1, Handler handler, Context context) {
        mContext = context;
        if (CommUtils.isFastNetwork(mContext))
            INPUT_BUFFER_SIZE = 16000;
        else
            INPUT_BUFFER_SIZE = 8000;
        playUrlList.clear();
        heartPara = new HeartParam();
        SetPara(para1, handler);
    }

    @SuppressLint("DefaultLocale")
    public void SetPara(PlayEngineData para1, Handler handler) {
        // Resets per-session state, including the static thread flags and protocol flags, and
        // copies the channel fields from para1. m_url is taken before the recorded-file branch
        // below, so it keeps the url that came in even when para.url is changed.
        getAddressbyName = 0;
        m_demandNeedData = 10000;
        para = para1;
        m_playThreadFinish = 1;
        m_decodeThreadFinish = 1;
        m_dataThreadFinish = 1;
        httpProtocol = 0;
        mmsProtocol = 0;
        rtspProtocol = 0;
        rtmpProtocol = 0;


        m_audioMode = 0;
        m_url = para.url;
        messageHandler = handler;
        m_channel_name = para.channelName;
        m_channel_RecordPath = para.recordPath;
        m_channel_enname = para.channelEnName;
        m_channel_ID = para.channelId;
        m_channel_logo = para.channelLogo;
        // 初始化
        m_demandTotalTime = 0;
        recordFileDuration = 0;
        m_TotalDuration = para.totalDuration;

        // 收听录像文件（自动录音）
        if (para.type == 3) {
            // A playback path containing "/" is used directly, and only its duration is taken.
            if (para.recordItem.playbackPath.toLowerCase().indexOf("/") >= 0) {
                m_record_FileFullPath = para.recordItem.playbackPath;
                recordFileDuration = para.recordItem.durationSec;
                Tool.getLogger().log("recordFileDuration " + recordFileDuration);
            } else {
                // Otherwise the file name is used, and the codec parameters stored with the
                // recording are parsed into the decoder fields.
                m_record_FileFullPath = para.recordItem.fileName;
                m_record_AudioMode = para.recordItem.AudioMode; // 录音文件音频格式
                m_record_standardWmaTime = para.recordItem.standardWmaTime;
                m_record_AACCurrentTime = para.recordItem.aacCurTime;
                m_record_MP3CurrentTime = para.recordItem.mp3CurTime;
                m_record_RaCurrentTime = para.recordItem.raCurTime;

                wFormatTag = CommUtils.parseInt(para.recordItem.wFormatTag);
                nChannels = CommUtils.parseInt(para.recordItem.nChannels);
                nSamplesPerSec = CommUtils.parseInt(para.recordItem.nSamplesPerSec);
                nAvgBytesPerSec = CommUtils.parseInt(para.recordItem.nAvgBytesPerSec);
                nBlockAlign = CommUtils.parseInt(para.recordItem.nBlockAlign);
                wBitsPerSample = CommUtils.parseInt(para.recordItem.wBitsPerSample);
                encoudOptPara = CommUtils.parseInt(para.recordItem.encoudOptPara);


                m_nChannels_decoder_t = para.recordItem.nChannels_decoder;
                m_aacSample_Index = para.recordItem.aacSample_Index;
                m_mp3RecordMtaint_t = para.recordItem.mp3Mtaint;
                m_haveTimeStamp_t = para.recordItem.haveTimeStamp;
                recordFileDuration = para.recordItem.durationSec;

                // An MP3 recording is replayed as type 1 from its local path. Its total duration
                // becomes plain seconds, so getCurTime, which expects H:M:S, returns 0 for it.
                if (CommUtils.isFileType(m_record_FileFullPath, ".mp3")) {
                    m_TotalDuration = "" + para.recordItem.durationSec;
                    para.type = 1;
                    para.url = m_record_FileFullPath;
                }
            }
        }

        current_error_type = 0;
        m_capacity = 0;
    }

    // 注意：需要时自动录音文件时才调用
    public void StartToRecord() {
        if (playEngineManager != null) {
            playEngineManager.startRecording();
        }
        m_recordFlag = 1;
        Tool.getLogger().log("StartToRecord m_recordFlag:" + m_recordFlag);
    }

    // 注意：需要时自动录音文件时才调用
    public void StopToRecord() {
        if (playEngineManager != null) {
            playEngineManager.onStopped();
        }
    }

    /**
     * Static, so starting it from one instance cancels another instance's background timer.
     */
    static Timer m_BackgroundTimer;
    Handler m_Backgroundhandler = new PlaybackHandler(this);

    /**
     * Replaces any running background timer with a new one that runs a PlaybackTimerTask every
     * second after a one-second delay. The second check is always true here, because the first
     * block has just cleared the field.
     */
    final void DisConnectToPlay() {
        PlaybackTimerTask timerTask = new PlaybackTimerTask(this);
        if (m_BackgroundTimer != null) {
            m_BackgroundTimer.cancel();
            m_BackgroundTimer = null;
        }
        if (m_BackgroundTimer == null) {
            m_BackgroundTimer = new Timer();
            m_BackgroundTimer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * Cancels both the per-instance current-time timer and the static background timer.
     */
    public void CancelCurrentTimer() {
        if (m_CurrentTimer != null) {
            m_CurrentTimer.cancel();
            m_CurrentTimer = null;
        }
        if (m_BackgroundTimer != null) {
            m_BackgroundTimer.cancel();
            m_BackgroundTimer = null;
        }
    }

    private Timer m_CurrentTimer = null;

    // 开启读取当前时间的定时器
    public void beginStartTime() {

        PlaybackHeartbeatTask heartbeatTask = new PlaybackHeartbeatTask(this);
        CancelCurrentTimer();
        if (m_CurrentTimer == null) {
            m_CurrentTimer = new java.util.Timer();
            m_CurrentTimer.schedule(heartbeatTask, 1000, 1000);
        }
    }

    boolean sendStop = true;

    /**
     * Central path for status messages to the UI handler. A message is dropped if it equals the
     * last one sent. While paused, it is also dropped if its arg2 is connecting, interaction,
     * buffering or failed.
     */
    public void DemandSendMsgToUI(int what, int arg32, int arg4) {
        // Only the message just before counts, so A, B, A still sends all three, while A, A sends
        // one.
        if (lastWhat == what && lastarg1 == arg32 && lastarg2 == arg4) {
            //避免接连发送相同的消息类型
            return;
        }
        // This test looks only at arg4, whatever what and arg1 are. For example, a capacity value
        // of 3 would also be dropped while paused. Dropped messages do not update the last-message
        // record.
        if (m_Pause && (arg4 == MSG_ARG2_PLAY_STATE_CONNECTION ||
                arg4 == MSG_ARG2_PLAY_STATE_INTERACTION ||
                arg4 == MSG_ARG2_PLAY_STATE_BUFFERING ||
                arg4 == MSG_ARG2_PLAY_STATE_FAILED)) {
            return;
        }
        lastWhat = what;
        lastarg1 = arg32;
        lastarg2 = arg4;
        // At finish, stop or seek, the displayed time is reset only when m_playing is 0.
        if (what == MSG_WHAT_PLAY_DEMAND && arg32 == MSG_ARG1_PLAY_STATE
                && (arg4 == MSG_ARG2_RECORD_FILE_FINISH
                || arg4 == MSG_ARG2_PLAY_STATE_STOP
                || arg4 == MSG_ARG2_PLAY_STATE_SEEK)) {
            if (m_playing == 0) {
                m_currentTime = 0;
            }
        }
        if (messageHandler != null) {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = arg32;
            msg.arg2 = arg4;
            messageHandler.sendMessage(msg);
        }
    }

    public void SendPlayInfo(int type, int info) {
        DemandSendMsgToUI(MSG_WHAT_PLAY_INFO, type, info);
    }

    public void SendPlayState(int state) {
        DemandSendMsgToUI(MSG_WHAT_PLAY_DEMAND, MSG_ARG1_PLAY_STATE, state);
    }

    /**
     * Stops both timers first so no later time update follows the finish state. For type 1 it
     * sends the final position in both arg1 and arg2 before the finish state.
     */
    public void SendPlayFinishState() {
        CancelCurrentTimer();
        if (playEngineManager != null && para.type == 1) {
            DemandSendMsgToUI(MSG_WHAT_PLAY_DEMAND_TIME, playEngineManager.getPlayPosition(), playEngineManager.getPlayPosition());
        }
        SendPlayState(MSG_ARG2_RECORD_FILE_FINISH);
    }

    /**
     * Sent directly, so it skips the duplicate and pause filters and does not change the
     * last-message record that DemandSendMsgToUI compares against.
     */
    public void SendHeartParaToUI(HeartParam hp) {
        // arg1 -连接信息，心跳需要的数据放在Bundle中
        if (messageHandler != null) {
            Message msg = new Message();
            msg.what = MSG_WHAT_PLAY_DEMAND;
            msg.arg1 = MSG_ARG1_PLAY_STATE;
            msg.arg2 = MSG_ARG2_PLAY_STATE_FIRSTPLAY;
            Bundle bd = new Bundle();
            bd.putSerializable("HeartPara", hp);
            msg.setData(bd);
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * stopFlag is static and shared across instances.
     */
    final void setLiveStopData(int flag) {
        stopFlag = flag;
        Tool.getLogger().log("PlaybackEngine setLiveStopData stopFlag=" + stopFlag);
    }

    /**
     * Nothing is sent for values up to 1024. After a send, m_capacity is reset to 0 so counting
     * starts again.
     */
    public void sendCapacityToUI(int capacity) {
        if (capacity > MAX_CAPACITY) {
            DemandSendMsgToUI(MSG_WHAT_PLAY_DEMAND, MSG_ARG1_CAPACITY, capacity);
            m_capacity = 0;
        }
    }

    public void SetBufferTime(int limitTime) {
        m_limitTime = limitTime;
    }

    public void freeAACDecoder() {
        iInitAACDecoder = 0;
    }

    // 接收Handler对象都放这里
    private Handler pHandler = new PlaybackHandler2(this);

    public long timeLongStamp = -1;

    final void gCancelDelayHide() {
        pHandler.removeMessages(RECONNECT_DELAY_MESSAGE);
    }

    /**
     * Converts an H:M:S total duration into seconds. For example, "01:02:03" gives 3600 + 120 + 3
     * = 3723. Fewer than three parts gives 0, extra parts are ignored, and any exception, such as
     * a null duration, also gives 0.
     */
    public int getCurTime() {
        int time = 0;

        try {
            Tool.getLogger().log("m_TotalDuration:" + m_TotalDuration);
            String[] timeData = m_TotalDuration.split("\\:");
            if (timeData.length >= 3) {
                time = CommUtils.parseInt(timeData[0]) * 3600;
                time += CommUtils.parseInt(timeData[1]) * 60;
                time += CommUtils.parseInt(timeData[2]);
            }
        } catch (Exception e) {

        }
        return time;
    }

    public void setMinbufSize(int minbufSize) {
        gMinBufSize = minbufSize;
    }
    private int gMinBufSize = 0;

    public int getMinbufSize() {
        return gMinBufSize;
    }

    /**
     * Keeps one serialized DownloadUrlData record. If the stored url matches, the record and its
     * temp file are reused as they are. If it differs or no record exists, a new record with this
     * url, size and path replaces it.
     */
    private void saveTmpUrl(String url, int totalSize, String saveFilePath) {
        String filePath = SolteTroApplication.gFilePath + SAVEURL_STRING;
        DownloadUrlData saveObjectData = (DownloadUrlData) SerializationUtils.readFile(filePath);
        if (saveObjectData != null) {
            if (saveObjectData.url.equals(url)) {
                // url相同表示同一文件，直接继续使用
                return;
            } else {
                saveObjectData = new DownloadUrlData();
                saveObjectData.saveFilePath = saveFilePath;
                saveObjectData.totalSize = totalSize;
                saveObjectData.url = url;
                Tool.getLogger().log("bufferData saveObjectData data.url " + saveObjectData.url);
                SerializationUtils.writeFile(saveObjectData, filePath);
            }
        } else {
            saveObjectData = new DownloadUrlData();
            saveObjectData.saveFilePath = saveFilePath;
            saveObjectData.totalSize = totalSize;
            saveObjectData.url = url;
            Tool.getLogger().log("bufferData saveObjectData data.url " + saveObjectData.url);
            SerializationUtils.writeFile(saveObjectData, filePath);
        }
    }

    /**
     * Opens the file for read and write and sets its length, which either preallocates it or
     * truncates it.
     */
    private RandomAccessFile createFile(File file, long length) throws IOException {
        RandomAccessFile r = new RandomAccessFile(file, "rw");
        r.setLength(length);
        return r;
    }

    /**
     * Does nothing while a temp file is already open. Otherwise it records the url and then opens
     * the cache file.
     */
    public void createTmpFileStream(String url, int length) {

        if (mTmpWriteFile == null) {
            // Every download uses the same file name, "1.tmp", so a new url reuses and overwrites
            // that one file.
            String filePath = SolteTroApplication.gFilePath + DOWNLOADSECPATH_STRING + 1 + ".tmp";
            saveTmpUrl(url, length, filePath);
            File file = new File(filePath);
            try {
                if (!file.exists()) {
                    File dir = file.getParentFile();
                    dir.mkdirs();
                    file.createNewFile();
                    RandomAccessFile r = createFile(file, length);
                    Tool.getLogger().log("bufferData r " + r);
                    mTmpWriteFile = r;
                } else {
                    // An existing file is reopened without resizing, so its old length and
                    // contents remain for the url recorded in saveTmpUrl.
                    mTmpWriteFile = new RandomAccessFile(file, "rw");
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

    }

    private final int RECONNECT_DELAY_MESSAGE = 1;

    private void setLiveStopDecode(boolean flag) {

        stopDecode = flag;
        Tool.getLogger().log("PlaybackEngine setLiveStopDecode stopDecode=" + stopDecode);
    }

    /**
     * Besides setting stopPcm, this always sets the static stopDecode to true and stopFlag to 1.
     * These flags affect every instance.
     */
    final void setLiveStopDecodePcm(boolean flag) {
        stopPcm = flag;
        setLiveStopDecode(true);
        setLiveStopData(1);
        Tool.getLogger().log("PlaybackEngine setLiveStopDecodePcm stopPcm=" + stopPcm);
    }


    /**
     * Current time in the default locale and time zone. The time fields are separated by dots
     * rather than colons.
     */
    public String getNowDate() {
        Date d = new Date(); // 时间值，系统当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss"); // 格式，日期转字符串
        return sdf.format(d);
    }

    private final int SEND_MSG_TOUI = 0;

    public PlayEngineManager getPlayEngineManager() {
        return playEngineManager;
    }

    /**
     * When a manager exists, it is paused or resumed to match flag. When none exists, either value
     * of flag starts a new manager from m_persent. m_Pause is set first so DemandSendMsgToUI
     * filters states right away.
     */
    public void Pause(boolean flag) {
        m_Pause = flag;
        if (playEngineManager != null) {
            if (flag)
                playEngineManager.pausePlayback();
            else
                playEngineManager.resumePlayback();
        } else {
            initPlayManagerThread();
        }
    }

    /**
     * Resets the URL list, cache list and temp file reference before building the manager, so each
     * session starts with empty lists. The manager receives this object, para and the current
     * m_persent.
     */
    private void initPlayManagerThread() {
        playUrlIndex = 0;
        playUrlList.clear();

        cacheList.clear();
        mTmpWriteFile = null;
        playEngineManager = new PlayEngineManager(this, para, m_persent);
        playEngineManager.start();
    }

    private final int STOP_FINISH_TOPLAY = 1;
    /**
     * A fraction of exactly 1 only reports finish and starts nothing. Any other value stops and
     * interrupts the old manager, then starts a new one at that fraction.
     */
    public int Play(double persent) {
        if (persent == 1) {
            SendPlayFinishState();
            return 0;
        }
        m_persent = persent;
        if (playEngineManager != null) {
            playEngineManager.stopPlayback();
            playEngineManager.interrupt();
            playEngineManager = null;
        }

        // These two states differ in arg2, so the duplicate filter lets both through. While
        // paused, the connection state is dropped.
        DemandSendMsgToUI(MSG_WHAT_PLAY_DEMAND, MSG_ARG1_PLAY_STATE, MSG_ARG2_PLAY_STATE_CONNECTION);
        DemandSendMsgToUI(MSG_WHAT_PLAY_DEMAND, MSG_ARG1_PLAY_STATE, MSG_ARG2_HEART_CONNECTION);

        initPlayManagerThread();
        return 0;
    }

    /**
     * Seeks the running manager in place. Without a manager, it starts one at the new fraction.
     */
    public void seek(double persent) {
        m_persent = persent;
        if (playEngineManager != null) {
            playEngineManager.seekTo(persent);
        } else {
            initPlayManagerThread();
        }
    }

    /**
     * Stops, interrupts and clears the manager's buffer, then drops it. The timers are left
     * running, and a later Play, seek or Pause creates a new manager.
     */
    public void Stop()
    {
        Tool.getLogger().log("test 。。。停止引擎playEngineManager.Stop");
        if (playEngineManager != null) {
            playEngineManager.stopPlayback();
            playEngineManager.interrupt();
            playEngineManager.clearBuffer();
            playEngineManager = null;
        }
    }
    // 从CRB直播 而来
    public boolean isFromSrvRadio() {
        return true;
    }

    // 按小端序读取32位整数
    public int get_32(byte[] data, int offset) {
        // For example, bytes 01 02 03 04 give 0x04030201. The top byte is not masked, but shifting
        // it by 24 pushes any sign-extension bits out of the int, so the result is still correct.
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | data[offset + 3] << 24;
    }

    /**
     * Upper-cases the string, then packs each pair of hex digits into one byte. For example,
     * "0aFF" gives {0x0A, (byte)0xFF}. With an odd length the last character is ignored, and null
     * or "" gives null.
     */
    public byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Returns the character's position in the upper-case digit string, so lower-case input must be
     * upper-cased first.
     */
    private byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Maps an AAC sampling-frequency index, like aacSample_Index, to a rate in Hz. For example,
     * index 4 gives 44100. Any index outside 0..11 gives 0.
     */
    public int getSampleRate(int index) {
        switch (index) {
            case 0:
                return 96000;
            case 1:
                return 88200;
            case 2:
                return 64000;
            case 3:
                return 48000;
            case 4:
                return 44100;
            case 5:
                return 32000;
            case 6:
                return 24000;
            case 7:
                return 22050;
            case 8:
                return 16000;
            case 9:
                return 12000;
            case 10:
                return 11025;
            case 11:
                return 8000;
            default:
                return 0;
        }
    }

    /**
     * Static index into the returned IP array, shared by all callers of getIPbyServer.
     */
    public static int indexForgetByName = 0;

    /**
     * Asks the service center for the IPs of domain name, using JSON format and the common
     * parameters URL-encoded. It returns "" when there is no response, the error code is not the
     * success value, either array is empty, or parsing fails.
     */
    public static String getIPbyServer(String name) {
        String url = "api/ServiceCenter.do";
        String strBiz = "action=getIpByDomain&";
        String strInfo = CommUtils.getCommonParams() + "&dom=" + name;//参数是域名
        strBiz += CommUtils.encodeParams(strInfo);
        String format = "json";
        strBiz += "&format=" + format;
        byte[] inputData = GetHttpData(url, strBiz);
        Tool.getLogger().log("getIPbyServer Data:" + (inputData != null ? new String(inputData) : null));
        String ret = "";
        if (inputData != null && inputData.length > 0) {
            try {
                String data = EncodingUtils.getString(inputData, "utf-8");
                JSONObject response = new JSONObject(data);
                String errCode = response.getString("errcode");
                // Only this errcode counts as success. Any other code leaves the result as "".
                if (errCode.equals("100000")) {
                    JSONArray jArray = JsonUtils.getJSONArray(response, "result");
                    if (jArray.length() > 0) {
                        JSONObject data1 = jArray.getJSONObject(0);
                        jArray = JsonUtils.getJSONArray(data1, "ip");
                        if (jArray.length() > 0) {
                            // Takes the IP at indexForgetByName from the first result's ip array.
                            // An index past the end throws, and the catch below turns that into
                            // "".
                            ret = jArray.getString(indexForgetByName);
                        }
                    }
                }


            } catch (Exception e) {
                Tool.getLogger().logError(e);

            }

        }

        Tool.getLogger().log("getIPbyServer end ip:" + ret);
        return ret;
    }

    public int getAddressbyName = 0;

}
