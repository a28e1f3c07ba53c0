/*
 * Edits the user's avatar and nickname. Tapping the avatar opens a camera-or-gallery chooser.
 * Either result goes to ImageEditActivity for cropping. The cropped bytes it returns are
 * downsampled, re-encoded as JPEG, Base64 encoded and uploaded. The finish button uploads a valid
 * nickname or otherwise closes the screen. Upload results reach a handler bound to this fragment,
 * which reads imageBytes and updates avatarView, finishButton and hasImage.
 */
package cn.pelsarix.chinaradio.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.soltetro.protocol.BaseProtocolPage;
import cn.soltetro.protocol.UpUserPhotoData;
import cn.soltetro.protocol.UploadUserInfoData;
import cn.soltetro.protocol.upUserPhotoPage;
import android.util.Base64;
import cn.soltetro.utils.UserManager;
import cn.soltetro.widget.ChooseImgDialog;
import cn.soltetro.widget.OvalImageView;
import cn.pelsarix.chinaradio.ActivityNavigator;
import cn.pelsarix.chinaradio.ImageEditActivity;
import cn.pelsarix.chinaradio.R;

import com.kobais.common.Tool;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PersonalInfoFragment extends LayoutFragment {

    OvalImageView avatarView;
    private EditText nicknameEdit;
    Button finishButton;
    /**
     * Cropped image bytes from the last crop result. They are kept after upload so the handler can
     * show them on success.
     */
    byte[] imageBytes;
    /**
     * Set by the handler after a successful photo upload, so finish stays enabled without a valid
     * nickname.
     */
    boolean hasImage = false;

    private Handler handler = new PersonalInfoHandler(this);

    /**
     * These codes must equal the ones the chooser listener passes to startActivityForResult: 11
     * for the camera and 12 for the gallery.
     */
    private final int requestCamera = 11;//相机
    private final int requestGallery = 12;//相册

    private ChooseImgDialog imageDialog;
    /**
     * The listener exists from construction, but the dialog itself is only built on the first
     * avatar tap.
     */
    private ChooseImgDialog.ChooseListener imageChooserListener = new ImageChooserListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    @Override
    public void loadData() {

    }

    final void updateFinishState() {
        // Example: with no uploaded photo and an empty nickname the button is disabled; a
        // 5-character nickname enables it.
        finishButton.setEnabled(hasImage || isValidNickname(nicknameEdit.getText().toString()));
    }

    private void uploadPhoto() {
        // Without crop bytes there is nothing to upload, and no loading message is shown.
        if (imageBytes == null) {
            return;
        } else {
            getMsgDialog2().showLoadingRes(R.string.uploading, true);
        }

        UpUserPhotoData upData = new UpUserPhotoData();
        // The bytes are decoded with a sample size chosen from the shorter side and then
        // recompressed before sending.
        Bitmap bitmap = decodeSampledBitmap(imageBytes);
        byte[] bytes = bitmapToBytes(bitmap);
        // NO_WRAP keeps the Base64 text on one line with no inserted line breaks.
        upData.phc = new String(Base64.encode(bytes, Base64.NO_WRAP));
        upData.phe = "jpg";
        BaseProtocolPage photoPage = new upUserPhotoPage(upData, handler, null);
        photoPage.setShowWaitDialogState(false);
        photoPage.refresh(null, upData, handler, null);
    }

    @Override
    public void initViews() {
        avatarView = (OvalImageView) rootView.findViewById(R.id.iv_head);
        nicknameEdit = (EditText) rootView.findViewById(R.id.et_nickname);
        finishButton = (Button) rootView.findViewById(R.id.btn_finish);

        nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));

        avatarView.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri uri;

        // Cancelled or failed results fall through and are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestGallery) {
                ContentResolver resolver = getActivity().getContentResolver();
                uri = intent.getData();
                Intent toIntent = new Intent();
                toIntent.setClass(getActivity(), ImageEditActivity.class);
                // The gallery URI is sent both as the imageUri extra and as the intent data; the
                // camera branch sets only the data.
                toIntent.putExtra("imageUri", uri);
                toIntent.setData(uri);
                startActivityForResult(toIntent, ImageEditActivity.CROP_REQUEST_CODE);
            } else if (requestCode == requestCamera) {
                //调用相机,相机是在外部应用，就需要用一个图片路径
                SharedPreferences sp = getContext().getSharedPreferences("SolteTro", Context.MODE_PRIVATE);
                // Reads back the path the chooser stored before starting the camera, where the
                // camera saved the photo; a missing value gives an empty path.
                String sdPath = sp.getString("photoPath", "");

                //调用相机拍照是用户确认后会自动在刚才指定的路径上存储图片

                ContentResolver resolver = getActivity().getContentResolver();
                //改为uri
                uri = Uri.fromFile(new File(sdPath));
                Intent toIntent = new Intent();
                toIntent.setClass(getActivity(), ImageEditActivity.class);
                toIntent.setData(uri);
                startActivityForResult(toIntent, ImageEditActivity.CROP_REQUEST_CODE);
            } else if (requestCode == ImageEditActivity.CROP_REQUEST_CODE) {
                // The crop screen returns the image as a byte array under the "bitmap" extra.
                Bundle bundle = intent.getExtras();
                imageBytes = bundle.getByteArray("bitmap");
                uploadPhoto();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_head) {
            //打开相机相册选取
            if (imageDialog == null) {
                // Built once and reused on later taps.
                imageDialog = new ChooseImgDialog(v.getContext());
                imageDialog.setChooseListener(imageChooserListener);
            }
            imageDialog.show();
        } else if (id == R.id.btn_finish) {
            String nickname = nicknameEdit.getText().toString();
            // An invalid nickname, including an empty one, closes the screen without any upload.
            if (isValidNickname(nickname)) {
                uploadNickname(nickname);
            } else {
                ActivityNavigator.finishSlideRight(getActivity());
            }
        }
    }


    private boolean isValidNickname(String nickname) {
        // Valid means non-empty and at most 13 characters.
        return !TextUtils.isEmpty(nickname) && nickname.length() <= 13;
    }

    private void uploadNickname(String nickname) {
        UploadUserInfoData data = new UploadUserInfoData();
        data.unk = nickname;
        // The result comes back to the same handler as the photo upload, as codes 320 and 321.
        UserManager.getInstance().uploadUserInfoData(handler, data, null);
    }

    private byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encoded as JPEG to match the "jpg" type sent with the upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] photoBytes = baos.toByteArray();
        return photoBytes;
    }

    private Bitmap decodeSampledBitmap(byte[] byt) {
        /**
         * 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
         */
        try {
            ContentResolver resolver = getActivity().getContentResolver();

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds set, this first decode fills only outWidth and outHeight and
            // allocates no pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(byt, 0, byt.length, opts);

            int imageW = opts.outWidth;
            int imageH = opts.outHeight;

            // The shorter side is divided by 160. For a 1200 by 900 image, 900 / 160 = 5, which
            // falls in the range below and requests inSampleSize 6.
            int px = imageW > imageH ? imageH : imageW;
            int per = px / 160;

            // A shorter side under 160 keeps full size. In most ranges the requested sample size
            // is per + 1.
            if (per < 1) {
                opts.inSampleSize = 1;
            } else if (per >= 1 && per < 2) {
                opts.inSampleSize = 2;
            } else if (per >= 2 && per < 3) {
                opts.inSampleSize = 3;
            } else if (per >= 3 && per < 4) {
                opts.inSampleSize = 4;
            } else if (per >= 4 && per < 5) {
                opts.inSampleSize = 5;
            } else if (per >= 5 && per < 6) {
                opts.inSampleSize = 6;
            } else if (per >= 6 && per < 7) {
                opts.inSampleSize = 7;
            } else if (per >= 7 && per < 8) {
                opts.inSampleSize = 8;
            } else if (per >= 8 && per < 9) {
                opts.inSampleSize = 9;
            } else if (per >= 9 && per < 10) {
                opts.inSampleSize = 10;
            } else if (per >= 10 && per < 11) {
                opts.inSampleSize = 11;
            } else if (per >= 11 && per < 12) {
                opts.inSampleSize = 12;
            } else if (per >= 12 && per < 13) {
                opts.inSampleSize = 13;
            } else if (per >= 13 && per < 14) {
                opts.inSampleSize = 14;
            } else if (per >= 14 && per < 15) {
                opts.inSampleSize = 15;
            } else if (per >= 15 && per < 16) {
                opts.inSampleSize = 16;
            } else if (per >= 16 && per < 17) {
                opts.inSampleSize = 17;
            } else if (per >= 17 && per < 18) {
                opts.inSampleSize = 17;
            } else if (per >= 18 && per < 19) {
                opts.inSampleSize = 19;
            } else if (per >= 19 && per < 20) {
                opts.inSampleSize = 20;
            }
            //图片被创建到了内存中，使用BitmapFactory的decode来加载图片
            opts.inJustDecodeBounds = false;
            // This second pass decodes the pixels with the chosen sample size.
            Bitmap bitmap = BitmapFactory.decodeByteArray(byt, 0, byt.length, opts);
            return bitmap;
        } catch (Exception e) {
            // Any exception is logged and the method returns null.
            Tool.logger().error(e);
        }
        return null;
    }

}
