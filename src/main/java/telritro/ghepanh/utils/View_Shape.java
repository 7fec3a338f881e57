package telritro.ghepanh.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import telritro.ghepanh.extent.Supporter;

/**
 *
 * Class này để cắt ảnh theo hình
 *
 */
public class View_Shape extends View implements View.OnTouchListener{
    //----
    private Paint paint_bitmap;
    private Paint paint_border;
    private Paint paint_canvas;
    private Paint paint_shape;
    //----
    private ShapeUtil shape_drawer;
    //----
    private final String TAG = getClass().getSimpleName();
    private final int BRUSH_SIZE = Supporter.convertToDp(1f);
    private final int SHADOW_RADIUS = Supporter.convertToDp(10f);
    //----
    private Bitmap bm_photo = null;
    private Bitmap bm_blur = null;
    private Bitmap bm_canvas = null;
    private Canvas drawing_canvas = null;
    private IF_ShapeLayout shapeInfo = null;
    //----
    private int containerWidth = 0;
    private int containerHeight = 0;
    private int shapeWidth = 0;
    private int shapeHeight = 0;
    //----
    private float startX = 0;
    private float startY = 0;
    //---- Using for touch
    private Matrix matrix = new Matrix();
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float oldDist = 1f;
    private float newDist_saved = 1f;
    //----
    private final int NONE = 0;
    private final int DRAG = 1;
    private final int ZOOM = 2;
    private final int MOVE = 3;
    private final int MINIUM_SPACING = 10;
    private final int CONST_MINIMUM_SIZE = Supporter.convertToDp(100f);
    //----
    private int maxShapeWidth = 0;
    private int maxShapeHeight = 0;
    //----
    private int touch_mode = NONE;
    private float minX = 0;
    private float maxX = 0;
    private float minY = 0;
    private float maxY = 0;
    //--- Set flag control
    private boolean isFirstLoad = true;



    public View_Shape(Context context) {
        super(context);
        initial();
    }

    public View_Shape(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    public View_Shape(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View_Shape(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initial();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.containerWidth = getMeasuredWidth();
        this.containerHeight = getMeasuredHeight();
        //--- Đặt kích thước mặc định cho hình ---
        this.maxShapeWidth = this.containerWidth * 2;
        this.maxShapeHeight = this.containerWidth * 2;

        this.shapeWidth = this.shapeHeight = this.containerWidth * 2 / 3;

        //--- Khôi tạo bitmap dùng để vẽ shape ---
        if (this.bm_canvas == null) {
            this.bm_canvas = Bitmap.createBitmap(containerWidth, containerHeight, Bitmap.Config.ARGB_8888);
            this.drawing_canvas = new Canvas(bm_canvas);
        }
        //--- Load shape lần đầu tiên ---
        if (this.isFirstLoad && this.shapeInfo != null) {
            this.isFirstLoad = false;
            //--- Load shape lên màn hình ---
            this.shape_drawer = new ShapeUtil(this.shapeWidth, this.shapeHeight, this.shapeInfo);

            // For example, a 1080 px container with a 720 px shape gives x = 180.
            float x = (containerWidth - this.shapeWidth) / 2;
            float y = (containerHeight - this.shapeHeight) / 2;

            this.shape_drawer.setTranslate(x, y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the photo, the blur and the shape drawer all exist.
        if (bm_photo == null || bm_blur == null || this.shape_drawer == null) return;
        //----- Draw thành phần ----
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(bm_blur, 0, 0, paint_bitmap);
        canvas.drawBitmap(bm_canvas, 0, 0, paint_bitmap);
        //-----
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // ACTION_UP only redraws. touch_mode is kept, and the next ACTION_DOWN sets it again.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            invalidate();
            return false;
        }
        else
        {
            // A single pointer moves the shape only outside DRAG and ZOOM. Other events go to
            // multi-touch handling.
            if (event.getPointerCount() == 1 && (this.touch_mode == NONE || this.touch_mode == MOVE)) {
                try {
                    handleSingleTouch(event);
                } catch (Exception e) {}
            } else {
                handleMultiTouch(event);
            }
        }

        return true;
    }


    /**
     *
     * Method dùng để thiết lập giao diện shape
     *
     * @param value: Giao diện cho view
     */
    public void setShapeLayoutInfo(IF_ShapeLayout value){
        this.shapeInfo = value;
        if (this.shape_drawer == null) {
            this.shapeWidth = this.shapeHeight = this.containerWidth * 2 / 3;
            this.shape_drawer = new ShapeUtil(this.shapeWidth , this.shapeHeight, this.shapeInfo);
            this.maxShapeWidth = this.containerWidth * 2;
            this.maxShapeHeight = this.containerWidth * 2;
            float x = (containerWidth - this.shapeWidth) / 2;
            float y = (containerHeight - this.shapeHeight) / 2;
            this.shape_drawer.setTranslate(x, y);
        }else {
            this.shape_drawer.setShapeLayout(value);
            drawCanvas();
        }
        invalidate();
    }

    /**
     *
     * Method dùng để load ảnh blur
     *
     * @param blur: Ảnh blue
     */
    public void setBlurBitmap(Bitmap blur){
        // drawCanvas reads bm_photo and the drawer, so setBitmap and setShapeLayoutInfo must come
        // first. All of this must happen after measuring, because a zero container size makes
        // createBitmap fail.
        this.bm_blur = alignCenterParent(blur);
        drawCanvas();
    }

    /**
     *
     * Method dùng để set photo vào layout
     *
     * @param src: Ảnh
     */
    public void setBitmap(Bitmap src){
        // This stores the photo only. Nothing is redrawn until drawCanvas runs.
        this.bm_photo = alignCenterParent(src);
    }


    /**
     *
     * Hàm dùng để khởi tạo khi gọi bắt đầu gọi constructor
     *
     */
    private void initial(){
        //-----
        this.setWillNotDraw(false);

        //----
        setOnTouchListener(this);

        //---- Set paint vẽ cho shange ----
        paint_shape = new Paint();
        paint_shape.setStyle(Paint.Style.FILL);
        paint_shape.setStrokeWidth(BRUSH_SIZE);
        paint_shape.setColor(Color.WHITE);
        paint_shape.setAntiAlias(true);
        paint_shape.setDither(true);
        paint_shape.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        //---- Set paint canvas dùng để merge ảnh ----
        paint_canvas = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_canvas.setDither(true);
        paint_canvas.setFilterBitmap(true);
        paint_canvas.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        //---- Set paint vẽ cho bitmap ----
        paint_bitmap = new Paint(Paint.ANTI_ALIAS_FLAG);

        //---- Set paint hiển thị border shape ----
        paint_border = new Paint();
        paint_border.setStyle(Paint.Style.FILL);
        paint_border.setAntiAlias(true);
        paint_border.setDither(true);
        paint_border.setColor(Color.BLACK);
        paint_border.setShadowLayer(SHADOW_RADIUS, 0f, 0f, Color.BLACK);

        //---- Cho phép view vẽ thêm shadow ----
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     *
     * Method dùng để căn view vào giữa parent
     *
     * @param bm: Ảnh cần căn giữa
     *
     * @return: Ảnh đã căn xong
     */
    private Bitmap alignCenterParent(Bitmap bm){
        int bmW = bm.getWidth();
        int bmH = bm.getHeight();

        // Integer division centres the image, and a larger image gets a negative offset. For
        // example, a 1200 px wide image in a 1080 px container is drawn at x = -60, so 60 px are
        // cut from each side.
        float currX = (containerWidth - bmW) / 2;
        float currY = (containerHeight - bmH) / 2;

        Bitmap temp_bm = Bitmap.createBitmap(containerWidth, containerHeight, Bitmap.Config.ARGB_8888);
        Canvas temp_canvas = new Canvas(temp_bm);
        temp_canvas.drawColor(Color.BLACK);
        temp_canvas.drawBitmap(bm, currX, currY, paint_bitmap);

        return  temp_bm;
    }



    /**
     *
     * Method dùng để vẽ hiển thị được shape lên màn hình
     *
     */
    private void drawCanvas(){
        // The shape is drawn in white and the photo is drawn over it with SRC_IN, which keeps
        // photo pixels only inside the shape. The black, shadowed shape goes on bm_canvas first,
        // so the masked photo covers its inside and only the shadow shows around the edge.
        Bitmap bmtemp = Bitmap.createBitmap(containerWidth, containerHeight, Bitmap.Config.ARGB_8888);
        Canvas canvastemp = new Canvas(bmtemp);
        //---- Clean trắng cho canvas ----
        canvastemp.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        //---- Vẽ hình ----
        shape_drawer.draw(canvastemp, paint_shape);
        //----
        canvastemp.drawBitmap(bm_photo, 0, 0, paint_canvas);
        //---- Vẽ lên canvas lớn ----
        drawing_canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        //---- Vẽ border cho shape ----
        shape_drawer.draw(drawing_canvas, paint_border);
        //----
        drawing_canvas.drawBitmap(bmtemp, 0, 0, paint_bitmap);
        bmtemp.recycle();
        invalidate();
    }

    /**
     *
     * Method dùng để thực thi khi có 1 ngón tay khi Touch
     *
     * @param event: Su kien
     *
     */
    private void handleSingleTouch(MotionEvent event){
        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            this.startX = x;
            this.startY = y;
            this.touch_mode = MOVE;
        }
        // dx and dy are the movement since the previous event, because the start point is reset on
        // every move. For example, a finger going down at 100 and then moving to 130 and 135 gives
        // dx of 30 and then 5.
        if (action == MotionEvent.ACTION_MOVE && this.touch_mode == MOVE) {
            float dx = x - this.startX;
            float dy = y - this.startY;
            this.startX = x;
            this.startY = y;

            shape_drawer.setTranslate(dx, dy);
            drawCanvas();
        }
    }

    /**
     *
     * Method dùng để thực thi khi có nhiều ngón tay khi Touch
     *
     * @param event: Sự kiện
     *
     */
    private void handleMultiTouch(MotionEvent event){
        // Masking the action lets POINTER_DOWN and POINTER_UP match whichever pointer index fired
        // them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //---- KHI MỘT NGÓN TAY CHẠM VÀO ----
            case MotionEvent.ACTION_DOWN:
                startPoint.set(event.getX(), event.getY());
                this.touch_mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN://KHI CÓ 2 NGÓN TAY
                // Zoom limits start from the shape's current transform at the moment the second
                // finger lands.
                this.matrix.set(shape_drawer.getMatrix());
                //---- Kiểm tra khảng cách giữa 2 ngón tay ----
                this.oldDist = spacing(event);
                //----
                this.newDist_saved = 1f;
                // ZOOM starts only when the two fingers are more than MINIUM_SPACING px apart.
                // This keeps the scale ratio away from a near-zero divisor.
                if (oldDist > MINIUM_SPACING) {
                    midPoint(midPoint, event);
                    this.touch_mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture with mode NONE. A remaining finger then
                // moves nothing until a new ACTION_DOWN sets MOVE.
                this.touch_mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touch_mode == ZOOM) {
                    float newDist = spacing(event);
                    // Changes in finger distance under 10 px are ignored, so a redraw happens only
                    // after a clear pinch movement.
                    if (Math.abs(newDist - oldDist) < 10f) return;
                    float scale = newDist / oldDist;

                    // The pinch scale is applied first to this copy of the shape matrix, so the
                    // size limits below can be checked before the shape itself changes.
                    matrix.postScale(scale, scale, 1.684317E07F, 1.6843172E07F);

                    float[] matrixValues = new float[9];
                    matrix.getValues(matrixValues);

                    float tempScaleWidth = shapeWidth * matrixValues[Matrix.MSCALE_X];
                    float tempScaleHeight = shapeHeight * matrixValues[Matrix.MSCALE_Y];

                    // A step that makes the shape wider or taller than the maximum, or narrower
                    // than CONST_MINIMUM_SIZE, is dropped: the shape stays as it is and the copy is
                    // set back to it. For example, with a container 1080 px wide, the shape starts
                    // 720 px wide and the maximum is 2160 px, so the total scale can reach at most 3.
                    if( tempScaleWidth > maxShapeWidth
                            || tempScaleHeight > maxShapeHeight
                            || tempScaleWidth < CONST_MINIMUM_SIZE) {
                        matrix.set(shape_drawer.getMatrix());
                        return;
                    }

                    shape_drawer.setScale(scale, scale, midPoint);
                    // The next step's ratio starts from the distance that this scale reached.
                    oldDist = newDist;
                    drawCanvas();
                }
                break;
        }
    }


    /**
     *
     * Method dùng để tìm ra tâm 2 điểm vừa chạm
     *
     * @param point: Tâm 2 điểm
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Only pointers 0 and 1 are used. Any further fingers are ignored.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     *
     * Method dùng để tính toán khoảng cách giữa 2 điểm vừa chạm
     *
     * @return: Khoảng cách 2 điểm
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }


    /**
     * Khoảng cách từ điểm (x, y) tới startPoint
     */
    private float spacing(float x, float y) {
        x = x - startPoint.x;
        y = y - startPoint.y;
        return (float) Math.sqrt(x * x + y * y);
    }
}
