/*
 * Confirm action for deleting a downloaded folder. It checks whether the player's current URL sits
 * directly inside the folder and matches a file found there. If so and the play type is 4, it
 * refuses with a toast. Otherwise it deletes the folder through the fragment, reloads the download
 * root, shows a success toast and broadcasts 101001.
 */
package cn.pelsarix.chinaradio.fragment;

import android.view.View;
import android.widget.Toast;

import cn.soltetro.utils.CommUtils;
import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.DialogListeners;
import cn.pelsarix.chinaradio.dialog.PopToast;
import cn.pelsarix.chinaradio.media.HandlerBroadcaster;
import cn.zalvaza.engine.PlayerEngine;

import java.io.File;

class DeleteConfirmListener implements DialogListeners.RightClickListener {
        final DeleteLongClickListener owner;

        DeleteConfirmListener(DeleteLongClickListener ea) {
            owner = ea;
        }

        @Override
        public void onClick(View v) {
            String playFilePath = PlayerEngine.getInstance().getCurrentUrl();
            // The trailing slash lets this be compared with the player's path cut after its last
            // separator; playing /d/album/a.mp3 gives /d/album/, which matches folder /d/album.
            String deleteFilePath = owner.file.filePath + "/";
            String name = "";
            boolean needTip = false;
            // A URL with no separator gives index -1 and an empty prefix, which never equals a
            // path ending in a slash.
            int index = playFilePath.lastIndexOf(File.separator);
            if (deleteFilePath.equals(playFilePath.substring(0, index + 1))) {
                // The name is empty unless a child of the folder has exactly the playing path, so
                // a prefix match alone does not block deletion.
                name = owner.adapter.fragment.findFileName(owner.file.filePath, playFilePath);
                if (!name.equals("")) {
                    needTip = true;
                }
            }
            // Deletion is refused only when both hold: the playing file lies in this folder and
            // the play type is 4.
            if (needTip && PlayerEngine.getInstance().getPlayType() == 4) {
                String tip = owner.adapter.fragment.getResources().getString(R.string.download_play_no_delete);
                Toast.makeText(owner.adapter.fragment.getActivity(), "《" + CommUtils.getDisplayName(name) + "》" + tip, Toast.LENGTH_SHORT).show();
            } else {
                //删除
                String path = owner.adapter.fragment.resetDownloadDir(owner.file.filePath);//删除所选文件/文件夹
                //重新加载文件夹
                owner.adapter.fragment.loadFiles(path);
                //删除提示
                PopToast.makeSuccessToast(owner.adapter.fragment.getActivity(), R.string.record_list_delete_sucess).show();
                // The fragment's own handler is registered with this broadcaster, so it also
                // receives 101001.
                HandlerBroadcaster.getInstance().postEmptyMessage(101001);
            }
        }
    }
