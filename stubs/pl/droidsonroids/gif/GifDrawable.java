/*
 * Stand-in for android-gif-drawable's GifDrawable (its native decoder cannot load here): a
 * BitmapDrawable of the GIF's first frame, decoded by BitmapFactory. Like the real one, it throws
 * IOException for a source that is not a GIF.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(String filePath) throws IOException {
        this(new File(filePath));
    }

    public GifDrawable(File file) throws IOException {
        this(readFile(file));
    }

    /**
     * The stream must support mark: a stream that is not a GIF is reset for the caller.
     */
    public GifDrawable(InputStream stream) throws IOException {
        this(readMarked(stream));
    }

    public GifDrawable(byte[] bytes) throws IOException {
        super(null, firstFrame(bytes));
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return read(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readMarked(InputStream stream) throws IOException {
        stream.mark(Integer.MAX_VALUE);
        byte[] bytes = read(stream);
        if (!isGif(bytes)) {
            stream.reset();
        }
        return bytes;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean isGif(byte[] bytes) {
        return bytes != null && bytes.length > 6 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == '8';
    }

    private static Bitmap firstFrame(byte[] bytes) throws IOException {
        Bitmap bitmap = isGif(bytes) ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
        if (bitmap == null) {
            throw new IOException("not a GIF");
        }
        return bitmap;
    }
}
