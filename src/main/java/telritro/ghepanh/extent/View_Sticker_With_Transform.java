/*
 * Keeps the sticker as a centre, a scale and a rotation rather than as a matrix. onDraw rebuilds
 * the matrix from these each time and maps the bitmap's corners to place the border and handles.
 * On a down, onTouchEvent picks the pressed handle from the same values through HandleUtil and
 * records the start point, angle and distance. Each move then changes the centre, rotation or
 * scale against those records. A selection is reported to the listener, and a delete removes the
 * view from its parent.
 */
package telritro.ghepanh.extent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A sticker over the picture. It covers its parent and draws its image about a centre, scaled and
 * turned. A touch on it selects it; while selected it shows a border and three handles at its
 * corners: delete (top left), rotate (top right) and zoom (bottom right). A drag elsewhere on it
 * moves it. A touch off the sticker is left to the views below.
 */
public class View_Sticker_With_Transform extends View {
    /**
     * Used both as the radius of the drawn handle circles and as the radius passed to HandleUtil
     * when picking a handle.
     */
    private final float HANDLE_RADIUS = Supporter.convertToDp(12);

    private Bitmap bitmap;
    private Matrix matrix = new Matrix();
    /**
     * A negative centerX means no position yet. onSizeChanged then centres the sticker, and later
     * size changes keep its position.
     */
    private float centerX = -1, centerY = -1, scale = 1f, rotation = 0f;
    private boolean selectedState = false;
    private IOnSelectedStickerChanged listener;

    private Handle pressedHandle;
    /**
     * Recorded at the down. Rotate and zoom measure from these start values, not from the last
     * move.
     */
    private float lastX, lastY, startAngle, startRotation, startDistance, startScale;

    private Paint paint_bitmap = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint paint_border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paint_delete = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paint_rotate = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paint_zoom = new Paint(Paint.ANTI_ALIAS_FLAG);

    public View_Sticker_With_Transform(Context context) {
        super(context);
        paint_border.setStyle(Paint.Style.STROKE);
        paint_border.setStrokeWidth(Supporter.convertToDp(1));
        paint_border.setColor(Color.WHITE);
        paint_delete.setColor(Color.RED);
        paint_rotate.setColor(Color.rgb(255, 193, 7));
        paint_zoom.setColor(Color.GREEN);
    }

    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        invalidate();
    }

    public void setOnSelectedStickerChangedListener(IOnSelectedStickerChanged listener) {
        this.listener = listener;
    }

    public void setSelectedState(boolean selected) {
        selectedState = selected;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (centerX < 0) {
            centerX = w / 2f;
            centerY = h / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        // The order matters: the bitmap's middle goes to the origin, then scale and turn act about
        // it, then it is placed at the centre. This way scaling and turning leave the centre where
        // it is.
        matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        matrix.postTranslate(centerX, centerY);
        canvas.drawBitmap(bitmap, matrix, paint_bitmap);

        if (selectedState) {
            // corners: top left, top right, bottom right, bottom left
            float[] corners = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
            // Mapping through the drawing matrix makes the border and handles follow the image's
            // scale and rotation.
            matrix.mapPoints(corners);
            Path border = new Path();
            border.moveTo(corners[0], corners[1]);
            for (int i = 2; i < 8; i += 2) border.lineTo(corners[i], corners[i + 1]);
            border.close();
            canvas.drawPath(border, paint_border);
            canvas.drawCircle(corners[0], corners[1], HANDLE_RADIUS, paint_delete);
            canvas.drawCircle(corners[2], corners[3], HANDLE_RADIUS, paint_rotate);
            canvas.drawCircle(corners[4], corners[5], HANDLE_RADIUS, paint_zoom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a down passes the touch to the views below, and the rest of
                // that gesture does not come here.
                if (bitmap == null) return false;
                // The box is the scaled but unturned bitmap about the centre; the rotation is
                // passed to HandleUtil separately.
                float halfW = bitmap.getWidth() * scale / 2;
                float halfH = bitmap.getHeight() * scale / 2;
                Handle handle = HandleUtil.getPressedHandle(x, y, centerX - halfW, centerY - halfH,
                        centerX + halfW, centerY + halfH, HANDLE_RADIUS, centerX, centerY, rotation);
                if (handle == null) return false;
                if (!selectedState) {
                    // The first touch selects the sticker; its handles work only once it is selected.
                    handle = Handle.MOVE;
                    if (listener != null) listener.onChanged(this);
                } else if (handle == Handle.DELETE) {
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                pressedHandle = handle;
                lastX = x;
                lastY = y;
                startAngle = angleTo(x, y);
                startRotation = rotation;
                startDistance = distanceTo(x, y);
                startScale = scale;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedHandle == Handle.MOVE) {
                    centerX += x - lastX;
                    centerY += y - lastY;
                    lastX = x;
                    lastY = y;
                } else if (pressedHandle == Handle.ROTATE) {
                    // Adds the angle swept about the centre since the down. Pressing at 0° and
                    // moving to 30° adds 30°, whatever rotation the sticker started with.
                    rotation = startRotation + angleTo(x, y) - startAngle;
                } else if (pressedHandle == Handle.ZOOM) {
                    // Scales by the ratio of distances from the centre. Pressed 50 px out at scale
                    // 1 and dragged to 75 px gives 1.5.
                    scale = startScale * distanceTo(x, y) / startDistance;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedHandle = null;
                return true;
        }
        return true;
    }

    /** Angle in degrees of the line from the centre to (x, y). */
    private float angleTo(float x, float y) {
        // With screen y growing downward, a growing angle turns clockwise, the same direction as
        // postRotate.
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    private float distanceTo(float x, float y) {
        return (float) Math.hypot(x - centerX, y - centerY);
    }
}
