package cn.zalvaza.engine;

import cn.soltetro.utils.FileUtils;
import cn.soltetro.utils.SerializationUtils;
import cn.zalvaza.bean.RecordItemBean;

import java.io.File;

/**
 * 录音记录的存储：每条录音的信息单独保存为 data/record/&lt;key&gt;.dat，dataPath 记下这个文件，
 * 删除录音时连同它一起删除。
 */
public class RecordStore {

	public static String getFolder() {
		return FileUtils.getDataPath() + "record" + File.separator;
	}

	public static void save(String key, RecordItemBean item) {
		item.dataPath = getFolder() + key + ".dat";
		SerializationUtils.writeFile(item, item.dataPath);
	}
}
