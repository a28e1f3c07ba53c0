/*
 * Applies upload results to the personal info screen. Codes 390 and 391 are photo upload success
 * and failure; 320 and 321 are nickname upload success and failure. Both successes refresh the
 * user info. Photo success also shows imageBytes in the avatar and enables finish, while nickname
 * success closes the screen.
 */
package cn.pelsarix.chinaradio.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import cn.soltetro.utils.UserManager;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.R;

class PersonalInfoHandler extends Handler {

    final PersonalInfoFragment owner;

    PersonalInfoHandler(PersonalInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 390: //上传成功
                UserManager.getInstance().refreshUserInfo();
                // Shows the cropped bytes held by the fragment, not the downsampled copy that was
                // sent.
                Bitmap bitmap = BitmapFactory.decodeByteArray(owner.imageBytes, 0, owner.imageBytes.length);
                owner.avatarView.setImageBitmap(bitmap);
                owner.finishButton.setEnabled(true);
                // Marks a photo as set so updateFinishState keeps finish enabled even with an
                // invalid nickname.
                owner.hasImage = true;
                owner.getMsgDialog2().dismiss();
                break;
            case 391: //上传失败
                owner.getMsgDialog2().dismiss();
                owner.showToastResId(R.string.upload_fail);
                break;
            case 320:
                UserManager.getInstance().refreshUserInfo();
                ActivityNavigator.finishSlideRight(owner.getActivity());
                break;
            case 321:
                owner.showToastResId(R.string.up_nickname_fail);
                break;
        }
    }
}
