/*
 * Draws one photo inside a clip path and lets the user move and zoom it by touch. setParentSize
 * and setPointsOfShape rebuild the path from the shape type, the size and the percent points.
 * setParentSize and setBitmap reset the matrix so that the photo covers that size. onTouchEvent
 * then adds translations and scales to the same matrix, which onDraw applies. The bitmap and
 * matrix are protected so that subclasses can read the photo and add flips to it.
 */
package telritro.ghepanh.extent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import telritro.ghepanh.prosset.BitmapLoader;

/**
 * A photo clipped to a shape: an oval, a rectangle or a polygon (IF_ShapeLayout's types), sized to
 * what setParentSize gives. The photo is drawn centred and covering the shape; a drag moves it
 * and a pinch zooms it.
 */
public class CustomView extends View {
    /**
     * DRAG starts when the first finger goes down and ZOOM when a second one does. Any finger
     * going up sets NONE, so lifting one of two fingers stops the gesture until a new first down.
     */
    private final int NONE = 0, DRAG = 1, ZOOM = 2;

    protected Bitmap bitmap;
    protected Matrix matrix = new Matrix();

    private Path shapePath = new Path();
    private ArrayList<PointF> arr_points;
    private int shapeType;
    private int parentWidth, parentHeight;
    private boolean isPlaceholderShown = true;
    private OnViewSelectedListener listener;

    private Paint paint_bitmap = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint paint_placeholder = new Paint();

    private int touch_mode = NONE;
    private PointF lastPoint = new PointF();
    private float lastDist = 1f;

    public CustomView(Context context) {
        super(context);
        paint_placeholder.setColor(Color.LTGRAY);
    }

    /**
     * @param isPlaceholderShown whether the view draws a plain fill while it has no photo
     */
    public void setTypeOfView(boolean isPlaceholderShown) {
        this.isPlaceholderShown = isPlaceholderShown;
    }

    /**
     * The path and the matrix both depend on the size, so both are rebuilt here. onMeasure uses
     * the size only when both sides are above zero.
     */
    public void setParentSize(int width, int height) {
        parentWidth = width;
        parentHeight = height;
        buildShape();
        fitBitmap();
        requestLayout();
    }

    /**
     * @param points    corners of a polygon, in percent of the size
     * @param shapeType IF_ShapeLayout.TYPE_OVAL, TYPE_RECT or TYPE_CUSTOM
     */
    public void setPointsOfShape(ArrayList<PointF> points, int shapeType) {
        arr_points = points;
        this.shapeType = shapeType;
        buildShape();
        invalidate();
    }

    /**
     * fitBitmap replaces the whole matrix, so any earlier drag or zoom is lost. Before a size is
     * given the matrix is left as it was, and setParentSize fits it later.
     */
    public void setBitmap(Bitmap bm) {
        bitmap = bm;
        fitBitmap();
        invalidate();
    }

    public void setOnSelectedListener(OnViewSelectedListener listener) {
        this.listener = listener;
    }

    public void releaseResourceMemory() {
        bitmap = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (parentWidth > 0 && parentHeight > 0) {
            setMeasuredDimension(parentWidth, parentHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The clip keeps both the photo and the placeholder inside the shape. An empty path (no
        // size yet, or a custom shape with no points) clips everything away.
        canvas.clipPath(shapePath);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint_bitmap);
        } else if (isPlaceholderShown) {
            canvas.drawPaint(paint_placeholder);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touch_mode = DRAG;
                lastPoint.set(event.getX(), event.getY());
                // Each down reports this view's index among its parent's children. The cast
                // requires the parent to be a ViewGroup.
                if (listener != null) listener.onSelected(((ViewGroup) getParent()).indexOfChild(this));
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touch_mode = ZOOM;
                lastDist = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touch_mode == DRAG) {
                    // Moves by the change since the last event and then stores the point, so each
                    // move adds only its own step.
                    matrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                    lastPoint.set(event.getX(), event.getY());
                } else if (touch_mode == ZOOM && event.getPointerCount() > 1) {
                    float dist = spacing(event);
                    // The scale is relative to the last spacing. Fingers going from 100 px to 120
                    // px apart scale by 1.2 about their midpoint, and the next move measures from
                    // 120.
                    float scale = dist / lastDist;
                    matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastDist = dist;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touch_mode = NONE;
                break;
        }
        return true;
    }

    private void buildShape() {
        shapePath = new Path();
        if (shapeType == IF_ShapeLayout.TYPE_OVAL) {
            shapePath.addOval(new RectF(0, 0, parentWidth, parentHeight), Path.Direction.CW);
        } else if (shapeType == IF_ShapeLayout.TYPE_RECT) {
            shapePath.addRect(0, 0, parentWidth, parentHeight, Path.Direction.CW);
        } else if (arr_points != null && arr_points.size() > 0) {
            for (int i = 0; i < arr_points.size(); i++) {
                // Points are percents of the size: in a 400 x 300 view, the point (50, 100) maps
                // to (200, 300).
                float x = parentWidth * arr_points.get(i).x / 100f;
                float y = parentHeight * arr_points.get(i).y / 100f;
                if (i == 0) shapePath.moveTo(x, y);
                else shapePath.lineTo(x, y);
            }
            shapePath.close();
        }
    }

    /** Centres the photo and scales it to cover the shape's box. */
    private void fitBitmap() {
        if (bitmap == null || parentWidth == 0 || parentHeight == 0) return;
        // A 1000 x 500 photo in a 400 x 400 box gets max(0.4, 0.8) = 0.8 and becomes 800 x 400. It
        // is then shifted by (400 - 800) / 2 = -200, so its middle sits in the box.
        float scale = BitmapLoader.getScaleRatio(bitmap.getWidth(), bitmap.getHeight(), parentWidth, parentHeight);
        matrix.setScale(scale, scale);
        matrix.postTranslate((parentWidth - bitmap.getWidth() * scale) / 2, (parentHeight - bitmap.getHeight() * scale) / 2);
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
