package telritro.ghepanh.extent;

import android.content.Context;

/**
 * A photo cell of a frame collage. While it has no photo it draws the placeholder fill, so that
 * the empty cell shows; a tap reports the cell.
 */
public class View_User_Photo extends CustomView {

    public View_User_Photo(Context context) {
        super(context);
    }

    public void setOnSelectListener(final IOnUserPhotoSelected listener) {
        setOnSelectedListener(new OnViewSelectedListener() {
            @Override
            public void onSelected(int index) {
                listener.onChanged(View_User_Photo.this);
            }
        });
    }

    public boolean isEmpty() {
        return bitmap == null;
    }

    public void doHorizontalFlip() {
        matrix.postScale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }

    public void doVerticalFlip() {
        matrix.postScale(1, -1, getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }
}
