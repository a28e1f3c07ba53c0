/*
 * Wraps one entry of the download list as a deletable item: either a task still in progress or a
 * finished file on disk. The type field decides which of the two held objects each accessor reads,
 * so a caller must set type together with the matching object. delMySelf removes the files on disk
 * first and then the record behind the entry.
 */
package cn.zalvaza.download;

import android.text.TextUtils;

import cn.soltetro.protocol.BaseData;
import cn.soltetro.utils.DeletableItem;
import cn.soltetro.utils.FileUtils;

import java.io.File;
import java.io.Serializable;

public class DownFile implements DeletableItem, Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Values for type; any value other than LOADING is treated the same as FINISHLOAD.
	 */
	public static final int FINISHLOAD = 0;
	public static final int LOADING = 1;
	
	/**
	 * Selects the source object: LOADING reads downloadData, anything else reads fileData.
	 */
	private int type;
	private FileUtils.FileData fileData;
	private DownloadData downloadData;
	@Override
	public boolean getIsDelete() {
		if (type == LOADING) {
			return downloadData.mIsDelete;
		}else {
			return fileData.mIsDelete;
		}
	}
	@Override
	public void setIsDelete(boolean isDelete) {
		if (type == LOADING) {
			downloadData.mIsDelete = isDelete;
		}else {
			fileData.mIsDelete = isDelete;
		}
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public FileUtils.FileData getFileData() {
		return fileData;
	}
	public void setFileData(FileUtils.FileData fileData) {
		this.fileData = fileData;
	}
	public DownloadData getDownloadData() {
		return downloadData;
	}
	public void setDownloadData(DownloadData downloadData) {
		this.downloadData = downloadData;
	}
	@Override
	public void delMySelf() {
		File itemFile = new File(getPath());
		if (itemFile.exists()) {
			if (itemFile.isDirectory()) {
				File[] files = itemFile.listFiles();
				// An empty directory is removed on its own and the method returns early, so the
				// record stays.
				if (files == null || files.length == 0) {
					// 空目录只删除目录本身，不再删除记录
					itemFile.delete();
					return;
				}else {
					// Only the direct children are deleted; the directory itself is deleted
					// afterwards.
					for (int i = 0; i < files.length; i++) {
						files[i].delete();
					}
					itemFile.delete();
				}
			}else {
				// A single downloaded file may have a serialized object saved beside it as
				// "<path>.info", and that file is removed too.
				itemFile.delete();
				// 查看 .info文件是否存在
				File albumFile = new File(getPath() + ".info");
				if (albumFile.exists()) {
					albumFile.delete();
				}
			}
		}
		
		// After the files are gone, the record is removed from whichever object matches the type.
		if (type == LOADING) {
			downloadData.delMyself();
		}else {
			fileData.delMySelf();
		}
		
	}
	@Override
	public String getName() {
		if (type == LOADING) {
			// A task without a save path yet falls back to the item's name; otherwise the last
			// path segment is shown, for example "/a/b/show" gives "show".
			if (TextUtils.isEmpty(getPath())) {
				return ((BaseData) downloadData).name;
			}
			String[] temp = getPath().split(File.separator);
			return temp[temp.length - 1];
		}else {
			if (fileData != null) {
				return fileData.fileName;
			}else {
				// A finished entry with no file data shows this fixed placeholder text.
				return "没有";
			}
		}
	}
	@Override
	public String getPath() {
		// The path comes from the task's save path while loading, or from the file record once
		// finished.
		if (type == LOADING) {
			return downloadData.getSavePath();
		}else {
			return fileData.filePath;
		}
	}
	
	
}
