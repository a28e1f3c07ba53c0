/*
 * Turns an ad image source into a Drawable, trying GIF decoding first and falling back to a static
 * bitmap. Both stages pick the source in the same order: a non-empty path, then an existing file,
 * then a stream, then a byte array. A stream given on its own is read into bytes before either
 * stage, so the bitmap fallback can still use its data after a failed GIF attempt. The result is
 * null when no source decodes.
 */
package cn.soltetro.advertisement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.kobais.common.Tool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

public class AdDrawableLoader {

    public static Drawable loadDrawable(Context context, String path, File file,
                                        InputStream srcStream, byte[] bytes) {
        return decodeDrawable(context, path, file, srcStream, bytes);
    }

    private static Drawable decodeDrawable(Context context, String path, File file,
                                           InputStream srcStream, byte[] dataBytes) {
        Drawable drawable = null;
        // Drained only when neither path nor file is usable. Clearing srcStream sends both stages
        // to the byte branch, and the drained bytes replace any dataBytes passed in.
        if (TextUtils.isEmpty(path) && (file == null || !file.exists()) && srcStream != null) {
            dataBytes = readStreamBytes(srcStream);
            srcStream = null;
        }
        try {
            GifDrawable gifDrawable = null;
            if (!TextUtils.isEmpty(path)) {
                gifDrawable = new GifDrawable(path);
            } else if (file != null && file.exists()) {
                gifDrawable = new GifDrawable(file);
            } else if (srcStream != null) {
                gifDrawable = new GifDrawable(srcStream);
            } else if (dataBytes != null) {
                gifDrawable = new GifDrawable(dataBytes);
            }

            if (gifDrawable != null) {
                return gifDrawable;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] data = null;
        if (!TextUtils.isEmpty(path)) {
            data = readFileBytes(path);
        } else if (file != null && file.exists()) {
            data = readFileBytes(file.getAbsolutePath());
        } else if (srcStream != null) {
            data = readStreamBytes(srcStream);
        } else if (dataBytes != null) {
            data = dataBytes;
        }

        Bitmap bitmap = null;
        if (data != null) {

            bitmap = decodeBitmap(data);
        }

        if (bitmap != null) {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }

        return drawable;
    }


    /**
     * Sizes the buffer from available() and reads once; an empty or unopenable file gives null,
     * with errors logged through Tool.getLogger().
     */
    public static byte[] readFileBytes(String path) {
        byte[] data = null;
        try {
            FileInputStream fis = new FileInputStream(path);
            int length = fis.available();
            if (length > 0) {
                data = new byte[length];
                fis.read(data);
            }
            fis.close();
        } catch (Exception e) {
            Tool.getLogger().logThrowable(e);
        }
        return data;
    }

    /**
     * Copies the stream in 8 KB chunks until end of stream, then closes it; a null, empty or
     * failing stream gives null.
     */
    public static byte[] readStreamBytes(InputStream fis) {
        if (fis == null) {
            return null;
        }
        byte[] data = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = fis.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            if (out.size() > 0) {
                data = out.toByteArray();
            }
            fis.close();
        } catch (Exception e) {
            Tool.getLogger().logThrowable(e);
        }
        return data;
    }

    /**
     * Decodes at full size (inSampleSize 1). Null or empty data, undecodable data, or a logged
     * OutOfMemoryError all give null.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        Bitmap bitmap = null;
        if (data == null || data.length == 0) {
            return bitmap;
        }
        // 生成位图
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPurgeable = true;
            opt.inSampleSize = 1;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
        } catch (OutOfMemoryError e) {
            Tool.getLogger().logThrowable(e);
        }
        return bitmap;
    }
}
