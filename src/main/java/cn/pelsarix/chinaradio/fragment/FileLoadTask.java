/*
 * Worker-thread task that lists a folder through FileUtils and posts the list to the fragment's
 * handler as message 301.
 */
package cn.pelsarix.chinaradio.fragment;

import android.os.Message;
import android.text.TextUtils;

import cn.soltetro.utils.FileUtils;

import java.util.ArrayList;

class FileLoadTask implements Runnable {
		final DownloadedFragment owner;
		final String path;

		FileLoadTask(DownloadedFragment ea, String s) {
			owner = ea;
			path = s;
		}

			public void run() {
				// A null or empty path posts nothing, so the list keeps its current contents.
				if (TextUtils.isEmpty(path)) {
					return;
				}
				ArrayList<FileUtils.FileData> result = FileUtils.listFiles(path, true);
				Message msg = new Message();
				msg.what = 301;
				// The list travels as the message object and is built on this worker thread.
				msg.obj = result;
				owner.handler.sendMessage(msg);
			}
		}
