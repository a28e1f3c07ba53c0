package cn.soltetro.utils;

import cn.soltetro.protocol.RefreshData;

import java.util.Iterator;

/**
 * 移除专辑下的全部点播节目（record_type 为 "aod"），然后保存列表。
 */
class RemoveAodTask extends Thread {
	final SubscribeManager owner;
	final String parentId;

	RemoveAodTask(SubscribeManager owner, String parentId) {
		this.owner = owner;
		this.parentId = parentId;
	}

	@Override
	public void run() {
		for (Iterator<RefreshData> iterator = owner.subscribedItems.iterator(); iterator.hasNext();) {
			RefreshData data = iterator.next();
			if (data.parent_id.equals(parentId) && data.record_type.equals("aod")) {
				iterator.remove();
			}
		}
		SerializationUtils.writeFile(owner.subscribedItems, owner.subscribeFilePath);
	}
}
