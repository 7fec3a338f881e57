package telritro.ghepanh.extent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView of the thumbnails, the popups' grids, My studio and the saved-image screen.
 */
public class ImageScanView extends ImageView {

    public ImageScanView(Context context) {
        super(context);
    }

    public ImageScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
