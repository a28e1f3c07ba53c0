package cn.pelsarix.chinaradio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.kobais.common.Tool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Crops the picture of the intent's Uri to a centred square avatar and returns it as PNG bytes
 * in the result extra "bitmap".
 */
public class ImageEditActivity extends BaseAppCmpatActivity {
    public static final int CROP_REQUEST_CODE = 3;
    private static final int AVATAR_SIZE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte[] bytes = crop(getIntent().getData());
        if (bytes == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra("bitmap", bytes);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private byte[] crop(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap source = BitmapFactory.decodeStream(in);
            in.close();
            if (source == null) {
                return null;
            }
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            Bitmap avatar = Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        } catch (Exception e) {
            Tool.logger().exception(e);
            return null;
        }
    }
}
