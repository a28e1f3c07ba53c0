/*
 * Clears the external cache, then posts message 10086 to SettingFragment's handler; the fragment's
 * activity must be non-null when this runs.
 */
package cn.pelsarix.chinaradio.fragment;

import cn.soltetro.utils.CacheDirUtils;

class ClearCacheTask implements Runnable {
	final SettingFragment owner;

	ClearCacheTask(SettingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		CacheDirUtils.clearExternalCache(owner.getActivity().getApplicationContext());
		owner.handler.sendEmptyMessage(10086);
	}
}
