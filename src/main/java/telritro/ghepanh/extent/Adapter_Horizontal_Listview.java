/*
 * Adapts a list of image URIs to grid or list cells, each an ImageView of fixed size filled by
 * Universal Image Loader. The constructors set the cell size. getView inflates and sizes a cell
 * once, keeps its ImageView in the view tag for reuse, and then loads the URI at that position.
 */
package telritro.ghepanh.extent;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import telritro.ghepanh.R;

public class Adapter_Horizontal_Listview extends BaseAdapter {
    private final int MARGIN = Supporter.convertToDp(5);

    private int image_width;
    private int image_height;

    private LayoutInflater inflater;
    private ArrayList<String> data;
    private DisplayImageOptions options;
    private ImageLoadingListener listener;
    private Context mcontext;

    //--------------------------------------------------
    public Adapter_Horizontal_Listview(Context context, ArrayList<String> arr_imgPath) {
        mcontext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is held by reference, so the caller's later changes to it are what
        // getCount and getItem see.
        data = arr_imgPath;

        // Shows the error icon for an empty URI or a failed load and the loading icon while
        // fetching; loaded images are cached in memory.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_error)
                .showImageOnFail(R.drawable.icon_error)
                .showStubImage(R.drawable.icon_loading)
                .cacheInMemory(true)
                .build();

        image_height = image_width = Supporter.convertToDp(110);
    }

    public Adapter_Horizontal_Listview(Context context, ArrayList<String> arr_imgPath, int sizeInDp) {
        this(context, arr_imgPath);
        // The delegated constructor first sets 110, and this line overwrites it with the converted
        // size.
        image_height = image_width = Supporter.convertToDp(sizeInDp);
    }

    public Adapter_Horizontal_Listview(Context context, ArrayList<String> arr_imgPath, int width, int height) {
        this(context, arr_imgPath);
        // Width and height are used exactly as given, without passing through convertToDp.
        image_height = height;
        image_width = width;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ImageView iv = null;
        // New cells are inflated and sized only once; recycled cells get their ImageView back from
        // the tag instead of searching the layout again.
        if (view == null) {
            view = inflater.inflate(R.layout.item_horizontal_listview, null);
            iv = (ImageView) view.findViewById(R.id.item_horizontal_listview_ivContent);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(image_width, image_height);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);

            view.setTag(iv);
        } else {
            iv = (ImageView) view.getTag();
        }

        if (iv == null) Log.d("", "getView: ");
        ImageLoader loader = ImageLoader.getInstance();
        // Initializes the shared ImageLoader singleton with a default configuration before
        // displaying, because displayImage needs an initialized loader.
        loader.init(ImageLoaderConfiguration.createDefault(mcontext));
        loader.displayImage(getItem(position), iv, options);

        return view;
    }

}
