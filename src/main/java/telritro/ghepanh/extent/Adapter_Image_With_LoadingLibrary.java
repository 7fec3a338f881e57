/*
 * Adapts a list of image URIs to cells built from the item_frame layout, each ImageView sized once
 * and loaded through Universal Image Loader. Sizing comes from the constructors, and getView
 * reuses recycled cells through the view tag. It also has a nested listener that fades in each
 * image URI the first time it loads.
 */
package telritro.ghepanh.extent;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import telritro.ghepanh.R;

public class Adapter_Image_With_LoadingLibrary extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList<String> data;
    DisplayImageOptions options;
    ImageLoadingListener listener;
    Context mcontext;

    int image_width;
    int image_height;

    //--------------------------------------------------

    public Adapter_Image_With_LoadingLibrary(Context context, ArrayList<String> arr_imgPath) {
        mcontext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Stored by reference, not copied.
        data = arr_imgPath;

        // Error icon for an empty URI or a failed load, loading icon as a placeholder, and
        // in-memory caching.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_error)
                .showImageOnFail(R.drawable.icon_error)
                .showStubImage(R.drawable.icon_loading)
                .cacheInMemory(true)
                .build();
        image_height = image_width = Supporter.convertToDp(110);
    }

    public Adapter_Image_With_LoadingLibrary(Context context, ArrayList<String> arr_imgPath, int sizeInDp) {
        this(context, arr_imgPath);
        // Runs after the two-argument constructor has set 110, replacing it with the converted
        // size.
        image_height = image_width = Supporter.convertToDp(sizeInDp);
    }

    public Adapter_Image_With_LoadingLibrary(Context context, ArrayList<String> arr_imgPath, int width, int height) {
        this(context, arr_imgPath);
        // Raw values, not passed through convertToDp, unlike the other two constructors.
        image_height = height;
        image_width = width;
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
        ImageView iv = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_frame, null);
            iv = (ImageView) view.findViewById(R.id.item_frame_imageview);

            // FrameLayout params because the ImageView sits in the item_frame layout; FIT_XY
            // stretches the image to exactly this box.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(image_width, image_height);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);

            view.setTag(iv);
        } else {
            // A recycled cell's tag holds its ImageView, set when the cell was first inflated.
            iv = (ImageView) view.getTag();
        }

        if (iv == null) Log.d("", "getView: ");
        ImageLoader loader = ImageLoader.getInstance();
        // Sets up the singleton with a default configuration so that displayImage can run.
        loader.init(ImageLoaderConfiguration.createDefault(mcontext));
        loader.displayImage(getItem(i), iv, options);

        return view;
    }

    //-------------------------------------------
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Static and synchronized, so one record of URIs already shown is shared by every instance
         * and every thread in the process.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap means nothing loaded, so there is nothing to animate and nothing is
            // recorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The fade runs only the first time a URI is seen; later loads of the same URI
                // show at once.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
