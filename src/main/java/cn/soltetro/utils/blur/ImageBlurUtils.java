package cn.soltetro.utils.blur;

import android.graphics.Bitmap;

/**
 * Blurs a picture for a background: the bitmap is scaled down by sampling, then box-blurred with the
 * given radius, twice in each direction, in plain Java.
 */
public class ImageBlurUtils {

    public static Bitmap blur(Bitmap source, int radius, int sampling) {
        int width = Math.max(1, source.getWidth() / Math.max(1, sampling));
        int height = Math.max(1, source.getHeight() / Math.max(1, sampling));
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, width, height, radius, 1, width);
            boxBlur(buffer, pixels, height, width, radius, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with its radius neighbours along lines of the given length. step is the
     * distance between neighbours in a line, lineStep the distance between lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
