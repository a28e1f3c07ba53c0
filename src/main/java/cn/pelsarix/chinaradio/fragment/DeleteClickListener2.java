/*
 * Right-button handler of a confirm dialog that deletes one downloaded file, reached through a
 * row's long-press listener. Outside edit mode it refuses when the file is the player engine's
 * current URL and the play status is 4, showing the title without extension in a toast. Otherwise
 * it deletes the file through the fragment, shows a success toast and broadcasts message 101002.
 * In edit mode it does nothing, so deletion then goes through the fragment's own delete button.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;
import android.widget.Toast;

import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.pelsarix.chinaradio.dialog.PopToast;
import cn.pelsarix.chinaradio.media.HandlerBroadcaster;
import cn.zalvaza.engine.PlayerEngine;

import com.kobais.common.Tool;

class DeleteClickListener2 implements DialogListeners.RightClickListener {
  final RecordDeleteListener2 listener;

  DeleteClickListener2(RecordDeleteListener2 recordListener) {
      listener = recordListener;
  }

  @Override
  public void onClick(View v) {
      if (!listener.holder.fragment.editMode) { // 不是编辑状态
          String currentUrl = PlayerEngine.getInstance().getCurrentUrl();
          String url = listener.fileData.filePath;
          Tool.getLogger().log("downloadingdelete","currentUrl="+url+"\nurl="+currentUrl);
          // Both conditions must hold; the same file with any other status is deleted.
          if (url.equals(currentUrl)
                  && PlayerEngine
                          .getInstance()
                          .getPlayStatus()==4
				) {
              String name = listener.fileData.fileName;
              String message = listener.holder.fragment.getResources().getString(R.string.download_play_no_delete);
              Toast.makeText(listener.holder.fragment.getActivity(),"《"+listener.holder.fragment.stripExtension(name)+"》"+message, Toast.LENGTH_SHORT).show();
              return;
          }
          // deleteFile removes the file from disk and from the download record, then drops the
          // matching row and refreshes the list.
          listener.holder.fragment.deleteFile(listener.fileData);
          PopToast.makeSuccessToast(listener.holder.fragment.context, R.string.record_list_delete_sucess).show();
          HandlerBroadcaster.getInstance().postEmptyMessage(101002);
      }
  }
}
