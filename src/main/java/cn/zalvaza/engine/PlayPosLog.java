/*
 * Stores per-item playback positions in two maps, one of double positions and one of int position
 * times, keyed by GeneralBaseData.getKey(). Both maps are read from serialized files in the app
 * folder when the object is built. Each set call rewrites the whole matching file. Getters return
 * 0 when logging is disabled, when data or its key is null, or when the key is unknown. Setters
 * skip ProgramData items and empty keys.
 */
package cn.zalvaza.engine;

import android.text.TextUtils;

import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.ProgramData;
import cn.soltetro.utils.SerializationUtils;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import com.kobais.common.Tool;

import java.io.File;
import java.util.HashMap;

public class PlayPosLog {
	/**
	 * Static, so it is shared by every instance: when false, getters return 0 and setters store
	 * nothing.
	 */
	public static boolean enabled = true;
	private HashMap<String, Double> posLog;
	private HashMap<String, Integer> posTimeLog;
	private String playLogPath = SolteTroApplication.gFileFolder + File.separator + "PlayLog.dat";
	private String posTimeLogPath;
	
	@SuppressWarnings("unchecked")
	public PlayPosLog() {
		// The read result is cast without a check; if it is null, an empty map is used instead, so
		// a first run starts with no saved positions.
		posLog = (HashMap<String, Double>) SerializationUtils.readFile(playLogPath);
		if (posLog == null) {
			posLog = new HashMap<String, Double>();
		}
		
		posTimeLogPath = SolteTroApplication.gFileFolder + File.separator + "PlayLogTime.dat";
		posTimeLog = (HashMap<String, Integer>) SerializationUtils.readFile(posTimeLogPath);
		if (posTimeLog == null) {
			posTimeLog = new HashMap<String, Integer>();
		}
		Tool.logger().log("PlayPosLog mLogList: "+posTimeLog);
	}
	
	public double getPos(GeneralBaseData data) {
		double pos = 0;
		if (enabled && data != null) {
			String key = data.getKey();
			if (key != null) {
				Double pos1 = posLog.get(key);
				Tool.logger().log("PlayPosLog getPos pos: "+pos1+" key: "+key);
				if (pos1 != null)
					pos = pos1;
			}
		}
		return pos;	
	}
	
	public int getPosTime(GeneralBaseData data) {
		int pos = 0;
		if (enabled && data != null) {
			String key = data.getKey();
			if (key != null) {
				// The containsKey check means an unknown key keeps the default 0 instead of
				// unboxing a null Integer, which would throw.
				if (posTimeLog.containsKey(key)) {
					pos = posTimeLog.get(key);
					Tool.logger().log("PlayPosLog getPos pos: "+pos+" key: "+key);
				}
			}
		}
		return pos;	
	}
	
	public void setPos(GeneralBaseData data, double pos) {
		if (enabled && data != null) {
			if (data instanceof ProgramData) {//ProgramData 不记录进度
				return;
			}
			String key = data.getKey();
			// isEmpty rejects both null and "" here, while the getters only check for null.
			if (!TextUtils.isEmpty(key)) {
				Tool.logger().log("PlayPosLog setPos key: "+key+" pos: "+pos);
				posLog.put(key, pos);
				// The whole map is written on every call, so each write grows with the number of
				// stored keys.
				SerializationUtils.writeFile(posLog, playLogPath);
			}
		}
	}
	
	public void setPosTime(GeneralBaseData data, int pos) {
		if (enabled && data != null) {
			if (data instanceof ProgramData) {//ProgramData 不记录进度
				return;
			}
			String key = data.getKey();
			if (!TextUtils.isEmpty(key)) {
				Tool.logger().log("PlayPosLog setPosTime key: "+key+" pos: "+pos);
				posTimeLog.put(key, pos);
				SerializationUtils.writeFile(posTimeLog, posTimeLogPath);
			}
		}
	}
	
}
