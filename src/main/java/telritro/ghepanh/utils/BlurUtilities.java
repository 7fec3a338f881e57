package telritro.ghepanh.utils;

import android.graphics.Bitmap;

/**
 * Box blur: each pixel becomes the mean of the pixels within radius of it, first along the row,
 * then along the column. Pixels outside the bitmap are left out of the mean.
 */
public class BlurUtilities {

    /**
     * Returns a new bitmap; the source stays as it is. Radius 0 gives an unchanged copy.
     */
    public static Bitmap boxBlur(Bitmap src, int radius) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        blurPass(pixels, temp, w, h, 1, w, radius);   // rows
        blurPass(temp, pixels, h, w, w, 1, radius);   // columns
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Blurs lines of length len (count of them) with a sliding window. step is the distance between
     * neighbours on a line, lineStep the distance between the starts of two lines.
     */
    private static void blurPass(int[] in, int[] out, int len, int count, int step, int lineStep, int radius) {
        for (int line = 0; line < count; line++) {
            int start = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            int n = 0;
            for (int i = 0; i <= radius && i < len; i++) {
                int p = in[start + i * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                n++;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                int add = i + radius + 1;
                if (add < len) {
                    int p = in[start + add * step];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    n++;
                }
                int remove = i - radius;
                if (remove >= 0) {
                    int p = in[start + remove * step];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    n--;
                }
            }
        }
    }
}
