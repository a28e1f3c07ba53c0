/*
 * Worker thread that removes every record in the owner's subscribedItems whose parent_id equals
 * the given id and whose record_type is "chapter". It modifies the shared list in place through
 * its iterator, then persists the result.
 */
package cn.soltetro.utils;

import cn.soltetro.protocol.RefreshData;

import java.util.Iterator;

/**
 * 内部工作线程类，用于根据ID移除专辑下的所有章节
 */
class ChapterRemoveThread extends Thread {
	final SubscribeManager owner;
	final String parentId;

	ChapterRemoveThread(SubscribeManager subscribeManager, String parentId) {
		owner = subscribeManager;
		this.parentId = parentId;
	}

	@Override
	public void run() {
		if (owner.subscribedItems != null) {
			for (Iterator<RefreshData> iterator = owner.subscribedItems
					.iterator(); iterator.hasNext();) {
				RefreshData refreshData = iterator.next();
				String parentUid = refreshData.parent_id;
				String recordType = refreshData.record_type;
				if (parentUid.equals(parentId)
						&& recordType.equals("chapter"))
					iterator.remove();
			}

			// The whole list is rewritten to the subscribe file, even when nothing matched.
			SerializationUtils.writeFile(owner.subscribedItems, owner.subscribeFilePath);
		}
	}
}
