/*
 * Starts image capture or picking after the user chooses in the image dialog. Type 0 opens the
 * camera with an output file in the upload image folder and saves that path in shared preferences,
 * so the fragment can find the photo when the camera returns. Type 1 opens a content picker for
 * images. Other types do nothing. Results return to the fragment with request codes 11 and 12,
 * which match its camera and gallery codes.
 */
package cn.pelsarix.chinaradio.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import cn.soltetro.widget.ChooseImgDialog;
import cn.pelsarix.chinaradio.lib.SolteTroApplication;

import java.io.File;

class ImageChooserListener implements ChooseImgDialog.ChooseListener {

    final PersonalInfoFragment owner;

    ImageChooserListener(PersonalInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChoose(int type) {
        if (type == 0) {
            //拍照

            //拍照的时候调用系统的相机(普通照相)，需要传递一个Uri,用于存储原生的图片格式
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//隐式意图(意图是一个动作)

            SharedPreferences sp = owner.getContext().getSharedPreferences("SolteTro", Context.MODE_PRIVATE);
            // commit writes synchronously, so both values are stored before the camera starts.
            sp.edit().putString("flag", "0").commit();
            // The file is named after the current millisecond clock value, so each capture gets a
            // new file.
            String filePath = String.format(SolteTroApplication.gFileFolderUpImage + "/%d.jpg", System.currentTimeMillis());
            sp.edit().putString("photoPath", filePath).commit();
            // The camera receives a content URI from the app's file provider for that path rather
            // than a plain file URI.
            Uri uri = FileProvider.getUriForFile(owner.getContext(), "cn.pelsarix.chinaradio.file_provider", new File(filePath));
            intentCamera.putExtra("orientation", 0);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            owner.startActivityForResult(intentCamera, 11);
        } else if (type == 1) {
            //相册
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            owner.startActivityForResult(intent, 12);
        }
    }
}
