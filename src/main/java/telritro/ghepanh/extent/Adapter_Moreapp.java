/*
 * Feeds a list of InfoMoreapp records to a grid. The constructor keeps the list and builds one set
 * of image options. getView inflates or reuses a cell, sets its name and hands the icon URL to the
 * shared ImageLoader, which fills the ImageView.
 */
package telritro.ghepanh.extent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import telritro.ghepanh.R;
import telritro.ghepanh.prosset.InfoMoreapp;

/**
 * Grid adapter of the more-apps list: each cell shows the app's icon, loaded through Universal
 * Image Loader, and its name. Position i is list item i.
 */
public class Adapter_Moreapp extends BaseAdapter {
    private Context mcontext;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so getCount and getItem always read its current
     * contents.
     */
    private ArrayList<InfoMoreapp> data;
    private DisplayImageOptions options;

    public Adapter_Moreapp(Context context, ArrayList<InfoMoreapp> arr_apps) {
        mcontext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = arr_apps;

        // Built once and shared by every cell. An empty URI or a failed load shows icon_error, and
        // icon_loading shows while an icon loads. Loaded icons stay in the memory cache, so
        // scrolling back does not fetch them again.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_error)
                .showImageOnFail(R.drawable.icon_error)
                .showStubImage(R.drawable.icon_loading)
                .cacheInMemory(true)
                .build();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InfoMoreapp getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same app only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled cell is reused as it is, because its name and image are both set again below.
        if (view == null) {
            view = inflater.inflate(R.layout.item_moreapp, viewGroup, false);
        }
        ImageView iv = (ImageView) view.findViewById(R.id.item_moreapp_icon);
        TextView tv = (TextView) view.findViewById(R.id.item_moreapp_name);
        tv.setText(getItem(position).getNameapp());

        ImageLoader loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(mcontext));
        loader.displayImage(getItem(position).getUrlimage(), iv, options);
        return view;
    }
}
