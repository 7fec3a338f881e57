/*
 * Binds a list of image files to the rows of a list or grid view. Each row reuses or inflates the
 * item_mystudio layout and shows the file at its position, decoded at full size.
 */
package telritro.ghepanh.extent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;

import telritro.ghepanh.R;

public class MyStudioAdapter extends ArrayAdapter<File> {
    Activity mContext = null;
    ArrayList<File> myArray = null;
    ImageScanView mImageView;

    public MyStudioAdapter(Activity context, int resource, ArrayList<File> objects) {
        super(context, resource, objects);
        mContext = context;
        myArray = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.item_mystudio, null);
        }
        // The field is overwritten on every call, so it only ever refers to the view of the row
        // bound last.
        mImageView = (ImageScanView) v.findViewById(R.id.iv_img);
        // Decodes synchronously on the calling thread each time a row is shown, with no sampling
        // or caching.
        Bitmap myBitmap = BitmapFactory.decodeFile(myArray.get(position).getPath());
        mImageView.setImageBitmap(myBitmap);
        // setPadding takes raw pixels, so this inset does not scale with screen density.
        mImageView.setPadding(16, 16, 16, 16);
        return v;
    }
}
