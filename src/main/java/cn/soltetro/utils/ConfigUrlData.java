/*
 * Process-wide singleton holding three URL strings. They are loaded from ConfigUrlData.dat under
 * the app file path on first access and written back whenever a setter changes a value. Setters
 * ignore null or empty input and values equal to the current one, so a disk write happens only on
 * a real change.
 */
package cn.soltetro.utils;

import android.text.TextUtils;

import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import java.io.Serializable;

public class ConfigUrlData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String m_recommend_page_list = "";
	private String m_category_root = "";
	private String m_play_pages = "";
	private String mSavePath = null;
	
	
	private static ConfigUrlData gConfigUrlData = null;
	
	public static ConfigUrlData getInstance() {
		if (gConfigUrlData == null)
			gConfigUrlData = new ConfigUrlData();
		return gConfigUrlData;
	}


	private ConfigUrlData() {
		loadData();
	}


	private void loadData() {
		mSavePath = SolteTroApplication.gFilePath + "ConfigUrlData.dat";

		ConfigUrlData config = (ConfigUrlData) SerializationUtils
				.readFile(mSavePath);
		// When the file is absent or unreadable, the fields keep their "" defaults, and mSavePath
		// is still set so later saves work.
		if (config != null) {
			m_recommend_page_list = config.m_recommend_page_list;
			m_category_root = config.m_category_root;
			m_play_pages = config.m_play_pages;
		}
	}

	public String getM_category_root() {
		return m_category_root;
	}


	public String getM_play_pages() {
		return m_play_pages;
	}


	public String getM_recommend_page_list() {
		return m_recommend_page_list;
	}


	public void setM_category_root(String s) {
		if (!TextUtils.isEmpty(s)) {
			// Example: with the current value "a", setting "b" stores and saves it, while setting
			// "b" again writes nothing.
			if (m_category_root != null && !m_category_root.equals(s)) {
				m_category_root = s;
				saveData();
			}
		}
	}

	private void saveData() {
		SerializationUtils.writeFile(this, mSavePath);
	}
	public void setM_play_pages(String sPlay_pages) {
		if (!TextUtils.isEmpty(sPlay_pages)) {
			if (m_play_pages != null && !m_play_pages.equals(sPlay_pages)) {
				m_play_pages = sPlay_pages;
				saveData();
			}
		}
	}


	public void setM_recommend_page_list(String m_recommend_page_list) {
		if (!TextUtils.isEmpty(m_recommend_page_list)) {
			if (this.m_recommend_page_list != null && !this.m_recommend_page_list.equals(m_recommend_page_list)) {
				this.m_recommend_page_list = m_recommend_page_list;
				saveData();
			}
		}
	}
}
