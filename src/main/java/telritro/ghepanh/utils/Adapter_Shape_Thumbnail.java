/*
 * Feeds a list or grid with shape thumbnails. The constructor copies the given shape infos into
 * its own list. For each row, getView loads that item's asset bitmap at a fixed square size into
 * an ImageScanView. When the widget passes back a recycled view, getView reuses it instead of
 * inflating a new one.
 */
package telritro.ghepanh.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import telritro.ghepanh.R;
import telritro.ghepanh.extent.ImageScanView;
import telritro.ghepanh.extent.Supporter;
import telritro.ghepanh.prosset.BitmapLoader;

public class Adapter_Shape_Thumbnail extends BaseAdapter {
	//================ ATTRIBUTES =======================
	private Context context;
	private ArrayList<IF_ShapeInfo> data = new ArrayList<IF_ShapeInfo>();
	private LayoutInflater inflater;
	/**
	 * Side length in pixels, used as both the width and the height of every loaded thumbnail.
	 */
	private final int size = Supporter.convertToDp(100.0F);
	//================ CONSTRUCTOR =======================
	public Adapter_Shape_Thumbnail(Context context, ArrayList<IF_ShapeInfo> arrl) {
		this.context = context;
		// The elements are copied into the adapter's own list, so later adds or removes on the
		// caller's list do not change what is shown.
		this.data.addAll(arrl);
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
	}
	//================ OVERRIDE =========================
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, which stays stable because the list never changes after
		// construction.
		return position;
	}
	@Override
	public IF_ShapeInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageScanView iv;
		if(convertView==null){
			View viewInflate = inflater.inflate(R.layout.item_shape_thumbnail,null);
			iv = (ImageScanView) viewInflate.findViewById(R.id.item_shape_thumbnail_iv_thumbnail);
		}
		else{
			// A recycled view is the ImageScanView returned below, not the inflated layout root,
			// so the cast matches it.
			iv = (ImageScanView) convertView;
		}		
		// The bitmap is loaded again on every call, including for recycled rows; the path already
		// carries the assets prefix from getThumbnailPath.
		Bitmap bm = BitmapLoader.loadBitmapFromAsset(getItem(position).getThumbnailPath(), size, size);		
		iv.setImageBitmap(bm);			
		return iv;
	}
}
