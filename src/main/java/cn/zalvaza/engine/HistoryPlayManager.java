/*
 * Keeps a most-recent-first play history of at most 30 entries. The history is an index list of
 * HistoryPlayData serialized to historyPlay.dat, plus one serialized list-data file per entry in
 * the same folder. addHistory builds an entry from the list's current item, removes any matching
 * older entry and its file, puts the new one first, trims the oldest past 30, then writes both the
 * index and the list. Readers load each entry's file back through loadListData or readListData,
 * which accept only five list classes. The constructor prunes entries whose files fail that check.
 */
package cn.zalvaza.engine;

import android.text.TextUtils;

import cn.soltetro.protocol.AlbumChaptersListData;
import cn.soltetro.protocol.AodData;
import cn.soltetro.protocol.AodListData;
import cn.soltetro.protocol.BaseData;
import cn.soltetro.protocol.BaseListData;
import cn.soltetro.protocol.ChaptersData;
import cn.soltetro.protocol.GeneralBaseData;
import cn.soltetro.protocol.RadioData;
import cn.soltetro.protocol.RadioDetailsPageData;
import cn.soltetro.protocol.RadioListData;
import cn.soltetro.protocol.RecordListData;
import cn.soltetro.protocol.music.SingleMusicListData;
import cn.soltetro.protocol.music.SongData;
import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.SerializationUtils;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.bean.HistoryPlayData;
import cn.zalvaza.bean.RecordItemBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class HistoryPlayManager {
	/**
	 * Cap on entries: 30 entries plus a new one gives 31, so addHistory removes the last (oldest)
	 * one together with its data file.
	 */
	private final int maxSize = 30;
	public String historyFilePath = null;
	/**
	 * Per-entry data files live here, in the same folder as historyPlay.dat.
	 */
	public String historyFolder = SolteTroApplication.gFileFolderHistoryPlay + File.separator;
	/**
	 * Most recent entry first; each entry's filePath points to its serialized list data.
	 */
	public ArrayList<HistoryPlayData> historyList = new ArrayList<HistoryPlayData>();

	/**
	 * 每次都从文件读一遍，播放时 PlayNextTask 另建的实例写入的记录也在里面。
	 */
	public static HistoryPlayManager getInstance() {
		return new HistoryPlayManager();
	}

	/**
	 * 播放历史，每项是那次播放的条目（电台、章节、点播……），最近的在前。
	 */
	public ArrayList<GeneralBaseData> getHistoryList() {
		// Entries whose file cannot be loaded, or whose list has no current item, are skipped, so
		// positions in the result need not match historyList.
		ArrayList<GeneralBaseData> list = new ArrayList<GeneralBaseData>();
		for (int i = 0; i < historyList.size(); i++) {
			BaseListData listData = getListData(i);
			if (listData != null && listData.getCurPlayData() != null) {
				list.add(listData.getCurPlayData());
			}
		}
		return list;
	}

	public HistoryPlayManager() {
		// The environment is initialised first when the folder path is unset; otherwise the index
		// path would be built on a null or empty folder.
		if (null == SolteTroApplication.gFileFolderHistoryPlay || SolteTroApplication.gFileFolderHistoryPlay.equals("")) {
			CommUtils.initEnvironment();
		}
		historyFilePath = SolteTroApplication.gFileFolderHistoryPlay + File.separator + "historyPlay.dat";
		// When readFile returns null, historyList stays the empty list from its initialiser.
		Object o = SerializationUtils.readFile(historyFilePath);
		if (o != null) {
			historyList = (ArrayList<HistoryPlayData>) o;
		}
		boolean tag = false;
		for (int i = 0; i < historyList.size(); i++) {
			HistoryPlayData data = historyList.get(i);
			// Prunes entries whose data file does not load as one of the accepted list classes and
			// deletes that file; i-- keeps the next entry from being skipped after the removal.
			if (readListData(data.type, data.filePath) == null) {
				historyList.remove(i);
				deleteFile(data.filePath);
				i--;
				tag = true;
			}
		}
		// The index is rewritten only when something was pruned.
		if (tag) {
			SerializationUtils.writeFile(historyList, historyFilePath);
		}
	}

	/**
	 * Removes every record entry and its file from the in-memory list only; it does not write the
	 * index.
	 */
	private void clearRecordHistory() {
		for (Iterator<HistoryPlayData> iter = historyList.iterator(); iter.hasNext();) {
			HistoryPlayData data = iter.next();
			if (data.type.equals("record")) {
				deleteFile(data.filePath);
				iter.remove();
			}
		}
	}

	public void addHistory(BaseListData listDataList) {
		if (listDataList == null) {
			return;
		}
		// Radio detail pages are never recorded.
		if (listDataList instanceof RadioDetailsPageData) {
			return;
		}
		GeneralBaseData data = listDataList.getCurPlayData();

		HistoryPlayData historyData = new HistoryPlayData();
		// Fields depend on the current item's class; time is the saved play position from
		// PlayPosLog, or -1 for radio.
		if (data instanceof RadioData) {
			// Radios for which isSystemRadio is true get the 电台 subtitle and isHaveDetail true;
			// other radios get neither.
			if (!CommUtils.isSystemRadio(data.id)) {
				historyData.id = data.id;
				historyData.name = data.name;
				historyData.subText = "";
				historyData.time = -1;
				historyData.isHaveDetail = false;
				historyData.type = "radio";
			} else {
				historyData.id = data.id;
				historyData.name = data.name;
				historyData.subText = "电台";
				historyData.time = -1;
				historyData.isHaveDetail = true;
				historyData.type = "radio";
			}
		} else if (data instanceof SongData) {
			PlayPosLog playPosLog = new PlayPosLog();
			SongData local_data = (SongData) data;
			historyData.id = local_data.id;
			historyData.name = local_data.name;
			historyData.subText = local_data.getSingerStr();
			historyData.time = playPosLog.getPosTime(data);
			historyData.isHaveDetail = true;
			historyData.type = "music";
		} else if (data instanceof AodData) {
			// A URL starting with http is an online item; anything else is treated as a local file
			// named after its parent folder.
			if (data.url.indexOf("http") == 0) {
				PlayPosLog playPosLog = new PlayPosLog();
				historyData.id = data.id;
				historyData.name = data.name;
				historyData.subText = "点播";
				historyData.time = playPosLog.getPosTime(data);
				historyData.isHaveDetail = true;
				historyData.type = "aod";
			} else {
				// For example, /sdcard/a/Album/ep1.mp3 splits into five parts, so the name is
				// Album; an empty result falls back to the item name.
				String name = parseParentName(data.url);
				if (!name.equals("")) {
					historyData.name = name;
				} else {
					historyData.name = data.name;
				}
				PlayPosLog playPosLog = new PlayPosLog();
				historyData.id = data.id;
				historyData.subText = data.name;
				historyData.time = playPosLog.getPosTime(data);
				historyData.isHaveDetail = false;
				historyData.type = "aod";
				historyData.isDownLoad = true;
			}
		} else if (data instanceof ChaptersData) {
			PlayPosLog playPosLog = new PlayPosLog();
			ChaptersData local_data = (ChaptersData) data;
			BaseData album_data = local_data.album;
			// Chapters are keyed by their album's id, so removeHistory keeps one entry per album.
			historyData.id = album_data.id;
			historyData.name = local_data.name;
			historyData.subText = album_data.name;
			historyData.time = playPosLog.getPosTime(data);
			historyData.isHaveDetail = true;
			historyData.type = "album";
		} else if (listDataList instanceof RecordListData) {
			// Record lists are matched by list class rather than by current item, and this branch
			// reads the list's current RecordItemBean.
			RecordListData local_data = (RecordListData) listDataList;
			RecordItemBean recordItem = local_data.getCurRecordItemBean();
			// An empty playbackPath gets a 录音 name. Otherwise the name is the parent folder when
			// the path has more than two parts, or 回播下载 plus the second _ part of fileName; for
			// example, abc_def gives name 回播下载 def and subText abc.
			if (recordItem.playbackPath.equals("")) {
				PlayPosLog playPosLog = new PlayPosLog();
				historyData.id = "";
				historyData.name = "录音 " + recordItem.name;
				historyData.time = playPosLog.getPosTime(data);
				historyData.isHaveDetail = false;
				historyData.type = "record";
			} else {
				historyData.isDownLoad = true;
				PlayPosLog playPosLog = new PlayPosLog();
				historyData.id = "";
				String[] filename = recordItem.playbackPath.split(File.separator);
				String[] temp = recordItem.fileName.split("_");
				if (filename.length > 2) {
					int depth = filename.length - 2;
					historyData.subText = recordItem.fileName;
					historyData.name = filename[depth];
				} else {
					historyData.name = "回播下载 " + temp[1];
					historyData.subText = temp[0];
				}
				historyData.time = playPosLog.getPosTime(data);
				historyData.isHaveDetail = false;
				historyData.type = "record";
			}
		}

		// The file name is built from type, name and id, so adding the same item again reuses the
		// same path.
		historyData.filePath = historyFolder + historyData.type + "_" + historyData.name + "_" + historyData.id + "_.dat";
		// Removing first deletes the old entry's file, which may share this path; the new file is
		// written afterwards, so it survives.
		removeHistory(historyData);
		historyList.add(0, historyData);
		if (historyList.size() > maxSize) {
			deleteFile(historyList.get(historyList.size() - 1).filePath);
			historyList.remove(historyList.size() - 1);
		}
		// Always true after the insert; the index is written before the list data file.
		if (historyList.size() > 0) {
			SerializationUtils.writeFile(historyList, historyFilePath);
			SerializationUtils.writeFile(listDataList, historyData.filePath);
		}
	}

	/**
	 * Returns the stored object only if it is one of the five list classes, otherwise null.
	 */
	private BaseListData loadListData(String type, String filePath) {
		Object o = SerializationUtils.readFile(filePath);
		if (o != null) {
			if (o instanceof SingleMusicListData) {
				return (SingleMusicListData) o;
			} else if (o instanceof RadioListData) {
				return (RadioListData) o;
			} else if (o instanceof AodListData) {
				return (AodListData) o;
			} else if (o instanceof AlbumChaptersListData) {
				return (AlbumChaptersListData) o;
			} else if (o instanceof RecordListData) {
				return (RecordListData) o;
			}
		}
		return null;
	}

	// 获取路径的上一级文件夹名作为文件所属专辑
	private String parseParentName(String path) {
		try {
			// Takes the second-to-last path part; paths with two or fewer parts, or a failure,
			// give an empty string.
			String[] names = path.split(File.separator);
			if (names.length > 2) {
				int depth = names.length - 2;
				return names[depth];
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return "";
	}

	/**
	 * Null or empty paths and missing files are ignored.
	 */
	private void deleteFile(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		File file = new File(url);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Flags match historyList by position; true removes the entry and deletes its file, and the
	 * kept entries are written back in order.
	 */
	public void removeItems(ArrayList<Boolean> checkChildItemList) {
		ArrayList<HistoryPlayData> localList = new ArrayList<HistoryPlayData>();
		for (int i = 0; i < checkChildItemList.size() && i < historyList.size(); i++) {
			boolean check = checkChildItemList.get(i);
			if (check == false) {
				localList.add(historyList.get(i));
			} else {
				deleteFile(historyList.get(i).filePath);
			}
		}
		historyList = localList;
		SerializationUtils.writeFile(historyList, historyFilePath);
	}

	/**
	 * Empties the index on disk, then clears the history folder that holds the entry files.
	 */
	public void clearAll() {
		historyList.clear();
		SerializationUtils.writeFile(historyList, historyFilePath);
		FileUtils.clearFolder(historyFolder);
	}

	public void removeHistory(HistoryPlayData historyData) {
		for (Iterator<HistoryPlayData> iter = historyList.iterator(); iter.hasNext();) {
			HistoryPlayData data = iter.next();
			// An album entry replaces any entry with the same album id; other entries are removed
			// only when HistoryPlayData.equals matches.
			if ((historyData.type.equals("album") && historyData.type.equals(data.type) && historyData.id
					.equals(data.id)) || data.equals(historyData)) {
				deleteFile(data.filePath);
				iter.remove();
			}
		}
	}

	public BaseListData getListData(int position) {
		// Positions past the end give null.
		if (position < historyList.size()) {
			return loadListData(historyList.get(position).type, historyList.get(position).filePath);
		} else {
			return null;
		}
	}

	/**
	 * Same check as loadListData, but callable without an instance; the constructor uses it to
	 * decide which entries to prune.
	 */
	public static BaseListData readListData(String type, String filePath) {
		Object o = SerializationUtils.readFile(filePath);
		if (o != null) {
			if (o instanceof SingleMusicListData) {
				return (SingleMusicListData) o;
			} else if (o instanceof RadioListData) {
				return (RadioListData) o;
			} else if (o instanceof AodListData) {
				return (AodListData) o;
			} else if (o instanceof AlbumChaptersListData) {
				return (AlbumChaptersListData) o;
			} else if (o instanceof RecordListData) {
				return (RecordListData) o;
			}
		}
		return null;
	}

}
