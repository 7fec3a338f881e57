/*
 * Shows a list of image URIs as square cells sized by convertToDp(110) and centered inside. Each
 * cell first gets a bitmap from BitmapLoader for the same path, then Glide loads the URI into that
 * view; recycled cells are reused.
 */
package telritro.ghepanh.extent;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import telritro.ghepanh.prosset.BitmapLoader;

public class ImageAdapter extends BaseAdapter {

    Context mcontext;
    DisplayImageOptions options;
    ImageLoadingListener listener;

    /**
     * The caller's list is kept by reference, not copied.
     */
    ArrayList<String> data;

    public ImageAdapter(Context context, ArrayList<String> arr_imgPath) {
        mcontext = context;
        data = arr_imgPath;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageScanView iv;
        // A recycled view is cast back to ImageScanView, so only views this adapter created can be
        // passed in.
        if (view == null) {
            iv = new ImageScanView(mcontext);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(Supporter.convertToDp(110), Supporter.convertToDp(110));
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            iv = (ImageScanView) view;
        }

        // The bitmap is set at once, and Glide then loads the parsed URI into the same view,
        // replacing it when the load finishes.
        iv.setImageBitmap(BitmapLoader.loadBitmapFromAsset(getItem(i), 0));
        Glide.with(mcontext).load(Uri.parse(getItem(i))).into(iv);

        return iv;
    }
}
