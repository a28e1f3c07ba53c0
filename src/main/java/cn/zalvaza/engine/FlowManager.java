/*
 * Tracks daily traffic in a static list shared by all instances, where each entry holds a day plus
 * mobile, wifi and other amounts. The list is stored as gbk text in
 * <gFilePath><sysID>_capacity.dat: a header line, then one mobile|wifi|other|day line per day.
 * addFlow finds or appends today's entry, adds the amount, rewrites the file and notifies an
 * optional Handler. Day, month and overall totals are summed from the same list, and the quota
 * checks compare the overall mobile sum with settings scaled by 1024*1024.
 */
package cn.zalvaza.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.soltetro.utils.CommUtils;
import cn.soltetro.utils.SettingManager;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;
import cn.zalvaza.bean.FlowEntry;

import com.kobais.common.Tool;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class FlowManager {
	public static final int MSG_FLOW_UPDATED = 101;
	private static Vector<FlowEntry> entries;
	/**
	 * Written as the file's first line; on load it splits into only two fields and is skipped.
	 */
	private static String HEADER = "0.0|0.0";
	/**
	 * Holds the last nonzero total mobile traffic seen by the quota checks; a zero sum leaves it
	 * unchanged, and deleteEntries resets it to 0.
	 */
	private static double totalFlow;

	public static final int MSG_LIMIT = 200;

	/**
	 * curIndex selects the entry that addFlow and getCurDayTotals read or update; addFlow sets it to
	 * today's entry.
	 */
	public static int curDayIndex, curIndex;
	/**
	 * Set by clearHandler and never cleared, so after that setHandler is ignored.
	 */
	private boolean detached = false;
	private Handler handler;
	public FlowTotals totals = new FlowTotals();

	public class FlowTotals {
		public double mobile = 0;
		public double wifi = 0;
		public double other = 0;
	}

	public FlowManager() {
		Tool.logger().debug("实例读流量:");
		loadEntries();
	}

	public static void saveEntries() {
		String capacityFile = SolteTroApplication.gFilePath + SolteTroApplication.getSysID() + "_capacity.dat";
		if (entries != null) {
			writeEntries(entries, capacityFile);
		}
	}

	/**
	 * Looks for the first entry whose day contains today's yyyy-MM-dd and leaves its position in
	 * curDayIndex. When none matches, it appends and saves a zeroed entry for today and returns
	 * that entry's index.
	 */
	public static int findCurDayIndex() {
		curDayIndex = 0;
		while (curDayIndex < entries.size()) {
			if (entries.get(curDayIndex).day
					.contains(getCurDayString()))
				return curDayIndex;
			curDayIndex++;
		}
		Tool.logger().debug("FlowManager getCurDayIndex");
		addTodayEntry();
		return entries.size() - 1;
	}

	/**
	 * Requires entries to be non-null; the whole file is rewritten right away.
	 */
	public static void addTodayEntry() {
		String day = getCurDayString();
		FlowEntry todayEntry = new FlowEntry();
		todayEntry.day = day;
		todayEntry.mobile = 0.0;
		todayEntry.wifi = 0.0;
		todayEntry.other = 0.0;
		entries.addElement(todayEntry);
		saveEntries();
	}

	/**
	 * Replaces the shared list. If the file is absent it creates today's entry; otherwise it
	 * parses each gbk line that contains "|". Lines with fewer than three fields, such as the
	 * header, are skipped, and a line whose numbers fail to parse is logged and dropped. An
	 * IOException is logged, and whatever was parsed so far is kept.
	 */
	@SuppressLint("SimpleDateFormat")
	private void loadEntries() {
		try {
			File f;
			entries = new Vector<FlowEntry>();
			String day;
			String flowEntry;
			String[] parts;
			FileInputStream fileStream;
			InputStreamReader in;
			BufferedReader br;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date now = new Date();
			day = formatter.format(now);
			if (SolteTroApplication.gFilePath == null || SolteTroApplication.gFilePath.equals("")) {
				CommUtils.initEnvironment();
			}
			String capacityFile = SolteTroApplication.gFilePath + SolteTroApplication.getSysID()
					+ "_capacity.dat";
			f = new File(capacityFile);
			if (!f.exists()) {
				Tool.logger().debug("FlowManager .exists()");
				addTodayEntry();
			} else {
				fileStream = new FileInputStream(f);
				in = new InputStreamReader(fileStream, "gbk");
				br = new BufferedReader(in);
				FlowEntry entry;
				while ((flowEntry = br.readLine()) != null) {
					if (flowEntry.indexOf("|") < 0)
						continue;
					entry = new FlowEntry();
					parts = flowEntry.split("\\|");
					// Four fields are mobile|wifi|other|day; three are mobile|wifi|day, in which
					// case other stays 0.
					if (parts.length >= 3) {
						Tool.logger().debug("pValues.length >=3");
						// 记录长度为4时包含其他流量项，日期在最后一项
						if (parts.length == 4) {
							entry.day = parts[3];
						} else {
							entry.day = parts[2];
						}
					} else {
						Tool.logger().debug("app.oldFlow=" + HEADER);
						continue;
					}
					try {
						entry.mobile = Double.parseDouble(parts[0].toString());
						if (parts.length == 4) {
							// 如果上次缓存数据长度为4，则其他流量为parts[2]
							entry.other = Double.parseDouble(parts[2].toString());
						}
						entry.wifi = Double.parseDouble(parts[1].toString());
						entries.addElement(entry);
					} catch (Exception e) {
						Tool.logger().error(e);
					}
				}

				br.close();
				in.close();
				if (entries != null) {
					int len = entries.size();
					String thisDay;
					for (int j = 0; j < len; j++) {
						thisDay = entries.get(j).day;
						if (thisDay.contains(day)) {
							break;
						}
					}
				} else {
					addTodayEntry();
				}
			}
		} catch (IOException ex) {
			Tool.logger().error(ex);
		}
	}

	private static String getCurDayString() {
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		String curDay = formatDate(date);
		Tool.logger().debug("getCurDayString: " + curDay);
		return curDay;
	}

	private String getCurMonthString() {
		String day = getCurDayString();
		// Cutting the last three characters ("-dd") leaves yyyy-MM, which the month totals match
		// as a substring of each day.
		return day.substring(0, day.length() - 3);
	}

	private String getYesterdayString() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -1);
		Date yesterDay = calendar.getTime();
		return formatDate(yesterDay);
	}

	private String getLastMonthString() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls the year back when the current month is January, so last month's
		// totals cross the year boundary.
		calendar.add(Calendar.MONTH, -1);
		Date moth = calendar.getTime();
		String curDay = formatDate(moth);
		return curDay.substring(0, curDay.length() - 3);
	}

	public void setHandler(Handler h) {
		if (!detached) {
			handler = h;
			detached = false;
		}
	}

	/**
	 * Compares the mobile sum over every stored day, not only this month, with the max setting
	 * times 1024*1024; a setting of 100 gives 104857600.
	 */
	public boolean isOverflowMax() {
		double maxQuota = (double) (SettingManager.getInstance()
				.getMaxFlow() * 1024*1024);
		if (getTotals().mobile != 0) {
			totalFlow = getTotals().mobile;
		}

		Tool.logger().debug("OverflowMax"+" "+"统计总的流量："+totalFlow+"警告流量："+maxQuota);
		if (totalFlow >= maxQuota) {
			return true;
		}

		return false;
	}

	// 判断流量是否超过警戒值
	public boolean isWarningOverflow() {
		// Works like isOverflowMax but uses the warning setting, scaled by 1024*1024 in float
		// arithmetic.
		double warningQuota = SettingManager
				.getInstance()
				.getWarningFlow()
				* 1024f * 1024f;
		if (getTotals().mobile != 0) {
			totalFlow = getTotals().mobile;
		}

		Tool.logger().debug("WarnningOverflow "+"统计总的流量："+totalFlow+"警告流量："+warningQuota);
		if (totalFlow >= warningQuota) {
			return true;
		}
		return false;
	}

	public void clearHandler() {
		if (!detached) {
			handler = null;
			detached = true;
		}
	}

	/**
	 * Sums every entry whose day contains the current yyyy-MM.
	 */
	public FlowTotals getMonthTotals() {
		FlowTotals totals = new FlowTotals();
		String month = getCurMonthString();
		if (entries != null) {
			int len = entries.size();
			String thisDay;
			FlowEntry entry;
			for (int i = 0; i < len; i++) {
				entry = entries.get(i);
				thisDay = entry.day;
				if (thisDay.contains(month)) {
					totals.mobile += entry.mobile;
					totals.wifi += entry.wifi;
					totals.other += entry.other;
				}
			}
		}
		return totals;
	}

	public FlowTotals getLastMonthTotals() {
		FlowTotals totals = new FlowTotals();
		String lastMonth = getLastMonthString();
		if (entries != null) {
			int len = entries.size();
			String thisDay;
			FlowEntry entry;
			for (int i = 0; i < len; i++) {
				entry = entries.get(i);
				thisDay = entry.day;
				if (thisDay.contains(lastMonth)) {
					totals.mobile += entry.mobile;
					totals.wifi += entry.wifi;
					totals.other += entry.other;
				}
			}
		}
		return totals;
	}

	/**
	 * curIndex is 0 until addFlow first runs, so before then this reads the first stored entry.
	 * The returned object is the shared totals field, so later calls change what earlier callers
	 * hold.
	 */
	public FlowTotals getCurDayTotals() {
		FlowEntry entry;
		if (entries != null && curIndex < entries.size()) {
			entry = entries.get(curIndex);
			// The shared totals field is overwritten with the entry's traffic.
			// Otherwise it is reset to 0.
			if (entry.mobile != 0.0 || entry.wifi != 0.0 || entry.other != 0) {
				totals.mobile = 0;
				totals.wifi = 0;
				totals.mobile = entry.mobile;
				totals.wifi = entry.wifi;
				totals.other = entry.other;
			} else {
				totals.mobile = 0;
				totals.wifi = 0;
				totals.other = 0;
			}
		}
		return totals;
	}

	/**
	 * Sums across all stored days but skips entries whose mobile and wifi are both 0. An entry (0,
	 * 0, 5) adds nothing, while (1, 2, 3) adds 1, 2 and 3.
	 */
	public FlowTotals getTotals() {
		FlowTotals totals = new FlowTotals();
		if (entries == null) {
			// After deleteEntries the list is null; reloading then recreates the file with a
			// zeroed entry for today.
			loadEntries();
		}
		if (entries != null) {
			int len = entries.size();
			FlowEntry entry;
			for (int i = 0; i < len; i++) {
				entry = entries.get(i);
				if (entry.mobile != 0.0 || entry.wifi != 0.0) {
					totals.mobile += entry.mobile;
					totals.wifi += entry.wifi;
					totals.other += entry.other;
				}
			}
		}
		return totals;
	}

	/**
	 * Returns the first entry matching yesterday's date, or all zeros when none is stored.
	 */
	public FlowTotals getYesterdayTotals() {
		FlowTotals totals = new FlowTotals();
		String day = getYesterdayString();
		if (entries != null) {
			int len = entries.size();
			String thisDay;
			FlowEntry entry;
			for (int i = 0; i < len; i++) {
				entry = entries.get(i);
				thisDay = entry.day;
				if (thisDay.contains(day)) {
					totals.mobile = entry.mobile;
					totals.wifi = entry.wifi;
					totals.other = entry.other;
					return totals;
				}
			}
		}
		return totals;
	}

	@SuppressLint("SimpleDateFormat")
	private static String formatDate(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(date);
	}

	/**
	 * Adds flow to today's entry, creating that entry first if needed. Wi-Fi is checked first, so
	 * the allow flag only decides between mobile and other when the device is not on Wi-Fi.
	 */
	public void addFlow(Context c, double flow) {
		if (entries == null) {
			loadEntries();
		}
		// 记到当天的一项，没有时新加一项
		curIndex = findCurDayIndex();
		if (entries != null && curIndex < entries.size()) {
			if (CommUtils.isWifiConnected(c)) { // wifi流量
				entries.get(curIndex).wifi += flow;
			} else {
				if (ProxyConfig.getAllowFlag()==0) { // 不称为套餐
					entries.get(curIndex).mobile += flow;
				} else {
					// 称为定制套餐
					entries.get(curIndex).other += flow;
				}
			}
			// Every call rewrites the whole file, then sends MSG_FLOW_UPDATED if a handler is set.
			saveEntries();
			if (handler != null) {
				Message msg = new Message();
				msg.what = MSG_FLOW_UPDATED;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Truncates the file, then writes HEADER followed by one mobile|wifi|other|day line per entry
	 * in gbk. If the file is missing and cannot be created, nothing is written. Failures are only
	 * logged.
	 */
	private static void writeEntries(Vector<FlowEntry> entries,
			String capacityFile) {
		BufferedWriter bw;
		OutputStreamWriter out;
		FileOutputStream fOut;
		File f;
		try {
			f = new File(capacityFile);
			if (!f.exists()) {
				if (!f.createNewFile()) {
					return;
				}
			}

			fOut = new FileOutputStream(capacityFile, false);
			out = new OutputStreamWriter(fOut, "gbk");
			bw = new BufferedWriter(out);
			if (entries != null) {
				bw.write(HEADER + "\n");

				int len = entries.size();
				for (int i = 0; i < len; i++) {
					// 本地缓存格式：移动|wifi|其他|日期
					bw.write(entries.get(i).mobile + "|" + entries.get(i).wifi
							+ "|" + entries.get(i).other + "|" + entries.get(i).day
							+ "\n");
				}
			}
			bw.close();
			out.close();
		} catch (Exception ex) {
			Tool.logger().error(ex);
		}
	}

	// 删除缓存流量记录文件
	public static void deleteEntries() {
		// Clearing the list makes the next getTotals or addFlow reload from disk.
		String capacityFile = SolteTroApplication.gFilePath + SolteTroApplication.getSysID() + "_capacity.dat";
		File f = new File(capacityFile);
		entries = null;
		totalFlow = 0.0;
		if (!f.exists()) {
			return;
		} else {
			f.delete();
		}
	}

}
