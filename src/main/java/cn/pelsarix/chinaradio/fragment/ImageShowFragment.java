/*
 * Shows the image saved at ShareDialog3.shareImagePath full-screen in a zoomable PhotoView, with a
 * back button.
 */
package cn.pelsarix.chinaradio.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.pelsarix.chinaradio.R;
import cn.pelsarix.chinaradio.dialog.ShareDialog3;

import uk.co.senab.photoview.PhotoView;

public class ImageShowFragment extends LayoutFragment{

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_show;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initViews() {
        PhotoView imageView = rootView.findViewById(R.id.iv_image);
        // decodeFile returns null when the file is missing or cannot be decoded, and the view then
        // shows no image.
        Bitmap bitmap = BitmapFactory.decodeFile(ShareDialog3.shareImagePath);
        imageView.setImageBitmap(bitmap);
        rootView.findViewById(R.id.iv_back).setOnClickListener(new DetailClickListener(this));
    }
}
