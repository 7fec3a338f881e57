package telritro.ghepanh.prosset;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import telritro.ghepanh.extent.Supporter;
import telritro.ghepanh.utils.BlurUtilities;

/**
 * Loads, scales and blurs the bitmaps of every screen. initial must run first; Activity_Home calls
 * it. Asset paths may come as "assets://dir/x.png", "file:///android_asset/dir/x.png" or
 * "dir/x.png", all naming the same asset.
 */
public class BitmapLoader {
    private static Context context;

    public static void initial(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Decodes the whole asset. A sample size below 1 decodes at full size, as BitmapFactory does.
     */
    public static Bitmap loadBitmapFromAsset(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return decodeAsset(path, options);
    }

    /**
     * Decodes the asset no larger than w x h needs, by a power-of-two sample size.
     */
    public static Bitmap loadBitmapFromAsset(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeAsset(path, options);
        options.inSampleSize = getSampleSize(options, w, h);
        options.inJustDecodeBounds = false;
        return decodeAsset(path, options);
    }

    public static Bitmap loadBitmapFromFile(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = getSampleSize(options, w, h);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes a picked image through the content resolver, no larger than the frame needs.
     */
    public static Bitmap loadBitmapFromUriframes(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeUri(uri, options);
            options.inSampleSize = getSampleSize(options, Supporter.SIZE_MAXIMUM_FRAME_WIDTH, Supporter.SIZE_MAXIMUM_FRAME_HEIGHT);
            options.inJustDecodeBounds = false;
            return decodeUri(uri, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file path of a picked image: MediaStore's DATA column for a content URI, the path of a
     * file URI.
     */
    public static String getRealPathFromURI(Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) return uri.getPath();
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The factor that makes a bmW x bmH bitmap cover ivW x ivH: the larger of the two ratios.
     */
    public static float getScaleRatio(int bmW, int bmH, int ivW, int ivH) {
        return Math.max((float) ivW / bmW, (float) ivH / bmH);
    }

    public static Bitmap scaleToFit(Bitmap bm, float scaleRatio) {
        return Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * scaleRatio), Math.round(bm.getHeight() * scaleRatio), true);
    }

    public static Bitmap scaleToFitshapeburl(Bitmap bm, int w, int h) {
        return Bitmap.createScaledBitmap(bm, w, h, true);
    }

    public static Bitmap doBlurEffect(Bitmap bm, int radius) {
        return BlurUtilities.boxBlur(bm, radius);
    }

    private static Bitmap decodeAsset(String path, BitmapFactory.Options options) {
        String name = path.replace("assets://", "").replace("file:///android_asset/", "");
        try {
            InputStream in = context.getAssets().open(name);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decodeUri(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * The largest power of two that keeps the decoded size at least w x h.
     */
    private static int getSampleSize(BitmapFactory.Options options, int w, int h) {
        int sampleSize = 1;
        while (w > 0 && h > 0 && options.outWidth / (sampleSize * 2) >= w && options.outHeight / (sampleSize * 2) >= h) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
