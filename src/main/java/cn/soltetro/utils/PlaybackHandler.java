package cn.soltetro.utils;

import android.os.Handler;
import android.os.Message;

import com.kobais.common.Tool;

class PlaybackHandler extends Handler {
	final PlaybackEngine engine;
	PlaybackHandler(PlaybackEngine engine)
	{
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		Tool.logger().log("MeidaPlay m_Backgroundhandler " + msg.what);
		switch (msg.what) {
		case 0:
			if (engine.connectMp3DataFinish == 1&& engine.demandDataThreadFinish == 1) {
				if (PlaybackEngine.m_BackgroundTimer != null) {
					PlaybackEngine.m_BackgroundTimer.cancel();
					PlaybackEngine.m_BackgroundTimer = null; // 清空缓冲计时
				}
				engine.DemandSendMsgToUI(1000, 1, 6);

			}
			break;
		case 1:
			// 下载完，解码完，播放完
			Tool.logger().log("playbackEngine STOP_FINISH_TOPLAY m_dataThreadFinish="+PlaybackEngine.m_dataThreadFinish);
			if (PlaybackEngine.m_decodeThreadFinish == 1 && PlaybackEngine.m_playThreadFinish == 1 && PlaybackEngine.m_dataThreadFinish == 1) {
				if (PlaybackEngine.m_BackgroundTimer != null) {
					PlaybackEngine.m_BackgroundTimer.cancel();
					PlaybackEngine.m_BackgroundTimer = null;
				}
				Tool.logger().log("ReStart Play");
				if (PlaybackEngine.stopPcm) {
					//取消延迟隐藏
					engine.gCancelDelayHide();
					return;
				}
				engine.Play(engine.m_persent);
			}
			break;
		case 102:
			//换点时，下载完成
			Tool.logger().log("playbackEngine STOP_FINISH_TOSEEKPLAY m_dataThreadFinish="+PlaybackEngine.m_dataThreadFinish);
			if (PlaybackEngine.m_dataThreadFinish == 1) {
				if (PlaybackEngine.m_BackgroundTimer != null) {
					PlaybackEngine.m_BackgroundTimer.cancel();
					PlaybackEngine.m_BackgroundTimer = null;
				}
				Tool.logger().log("ReStart Play");
				engine.Play(engine.m_persent);
			}
			break;
		case 3:
			//停止pcm和解码
			Tool.logger().log("playbackEngine Finish :seekMP3Pos: "+engine.seekMP3Pos+" demandMp3Len:"+engine.demandMp3Len+"stopFlag: "+PlaybackEngine.stopFlag);
			Tool.logger().log("playbackEngine Finish :seekMP3Pos: "+engine.seekMP3Pos+" demandMp3Len:"+engine.demandMp3Len+"m_playing: "+engine.m_playing);
			engine.setLiveStopData(1);
			engine.setLiveStopDecodePcm(true);
			engine.m_currentTime = engine.m_demandTotalTime;
			engine.DemandSendMsgToUI(1000, 3, engine.m_currentTime);
			engine.stopPcmByDemandFinish = 1;
			break;
		case 1001:
			Tool.logger().log("playbackEngine STOP_TO_DECODE_AND_PCM m_playThreadFinish ="+PlaybackEngine.m_playThreadFinish+"m_decodeThreadFinish = "+ PlaybackEngine.m_decodeThreadFinish);
			if ( PlaybackEngine.m_decodeThreadFinish == 1 && PlaybackEngine.m_playThreadFinish == 1 && PlaybackEngine.m_dataThreadFinish == 1) {
				if (PlaybackEngine.m_BackgroundTimer != null) {
					PlaybackEngine.m_BackgroundTimer.cancel();
					PlaybackEngine.m_BackgroundTimer = null;
				}
				engine.Play(engine.m_persent);
			}
			break;
		case 2:
			if (engine.m_playing == 1) {
				engine.m_currentTime++;
			}
			if(engine.sendStop){
				if(engine.m_currentTime>= engine.recordFileDuration){
					engine.m_currentTime= engine.recordFileDuration;
				}
				engine.DemandSendMsgToUI(1001,engine.m_currentTime,engine.recordFileDuration);
				if(engine.m_audioMode== 1007){
					Tool.logger().log("PlayEngineManager recordFileDuration:  "+ engine.recordFileDuration+" m_currentTime "+engine.m_currentTime);
					if(engine.m_currentTime == engine.recordFileDuration){
						engine.Stop();
						engine.SendPlayFinishState();
					}
				}
			}
			break;
		}
	}
}
