package cn.soltetro.protocol;

import cn.soltetro.utils.FileUtils;

import java.util.List;

/**
 * 点播节目（含本地下载的文件）的列表。
 */
public class AodListData extends BaseListData {
	private static final long serialVersionUID = 1L;
	public String djName = "";
	public String programName = "";

	public static AodListData convertListData(List<FileUtils.FileData> files) {
		return convertListData(files, "");
	}

	/** 文件夹中的文件（不含子文件夹）为列表，logo 为它们的封面。 */
	public static AodListData convertListData(List<FileUtils.FileData> files, String logo) {
		AodListData list = new AodListData();
		for (FileUtils.FileData file : files) {
			if (!file.isPath && !file.isBackPath) {
				AodData aod = new AodData();
				aod.type = 5;
				aod.url = file.filePath;
				aod.name = file.fileName;
				aod.logo = logo;
				list.mList.add(aod);
			}
		}
		return list;
	}
}
