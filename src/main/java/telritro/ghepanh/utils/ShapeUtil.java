/*
 * Draws one of several predefined or point-defined outlines onto an Android Canvas, sized to a
 * container's width and height. The constructor and setShapeLayout read a shape type and
 * percentage drawing points from an IF_ShapeLayout, turn the points into a closed pixel path and,
 * for circles, work out the centre and radius. setTranslate and setScale add to a stored Matrix,
 * which draw applies to the canvas before it picks a helper for the current type. Most helpers
 * give their coordinates as percentages of the container, so the shape scales with it. draw also
 * takes the stroke width from the Paint it is given, and the helpers then inset or size shapes by
 * that width.
 */
package telritro.ghepanh.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import telritro.ghepanh.utils.Enum_ShapeLayoutDrawingTypes.ComplexShapeTypes;

public class ShapeUtil {
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int containerWidth = 0;
    private int containerHeight = 0;
    private int strokeWidth = 0;
    private int radius = 0;
    private float centerX = 0;
    private float centerY = 0;
    private Paint paint = new Paint();
    private Path shapePath = new Path();
    /**
     * Pixel copies of the layout's drawing points, rebuilt together with shapePath by
     * initPointsOfShape.
     */
    private ArrayList<PointF> arr_points;
    /**
     * Post-multiplied by setTranslate and setScale. No shown method resets it, so successive calls
     * pile up.
     */
    private Matrix matrix = new Matrix();
    private ComplexShapeTypes type = ComplexShapeTypes.RECT;
    public ShapeUtil(int parentWidth, int parentHeight, int borderWidth, IF_ShapeLayout info) {
        this.containerHeight = parentHeight;
        this.containerWidth = parentWidth;
        initPointsOfShape(info.getDrawingPoints());
        this.type = info.getComplexShapeType();
        // Integer division, so a border of 5 gives a stroke width of 2.
        this.strokeWidth = borderWidth / 2;
        if(this.type == ComplexShapeTypes.CIRCLE){
            this.centerX = this.containerWidth / 2;
            this.centerY = this.containerHeight / 2;
            // Only the width sets the circle size: a 400-wide container with a 10px border gives
            // 200 - 20 = 180. Integer division also truncates the centre, so a width of 401 gives
            // centerX 200.
            this.radius = (this.containerWidth / 2) - (borderWidth * 2);
        }
    }
    public ShapeUtil(int parentWidth, int parentHeight, IF_ShapeLayout info) {
        this(parentWidth, parentHeight, 0, info);
    }
    public void setShapeLayout(IF_ShapeLayout value){
        initPointsOfShape(value.getDrawingPoints());
        this.type = value.getComplexShapeType();
        // Null or empty points leave the previous path in place, while the type still changes.
        if(this.type == ComplexShapeTypes.CIRCLE){
            this.centerX = this.containerWidth / 2;
            this.centerY = this.containerHeight / 2;
            // strokeWidth holds half the border after construction, so times four gives the same
            // inset as the constructor's border times two. After a draw call it holds the paint's
            // stroke width instead.
            this.radius = (this.containerWidth / 2) - (this.strokeWidth * 4);
        }
    }
    public void setTranslate(float dx, float dy){
        // Post-translation acts after the transforms already stored, so call order matters.
        // Scaling by 2 and then translating by 10 maps x=5 to 20, but the reverse order maps it to
        // 30.
        this.matrix.postTranslate(dx, dy);
    }
    public void setScale(float sx, float sy, PointF midPoint) {
        this.matrix.postScale(sx, sy, midPoint.x, midPoint.y);
    }
    /**
     * Returns the live instance, so changes a caller makes to it affect later draws.
     */
    public Matrix getMatrix(){
        return this.matrix;
    }
    public Canvas draw(Canvas canvas, Paint paint) {
        canvas.save();
        // setMatrix replaces the canvas transform instead of combining with it, so any transform
        // the caller set is ignored until the restore below.
        canvas.setMatrix(this.matrix);
        this.paint = paint;
        // The cast truncates, so a stroke of 3.7 becomes 3. Every helper sizes itself from this
        // value, not from the one set at construction.
        this.strokeWidth = (int) paint.getStrokeWidth();
        if(this.type == ComplexShapeTypes.HEART){
            drawHeartShape(canvas);
        }else if(this.type == ComplexShapeTypes.STAR){
            drawStarShape(canvas);
        }else if(this.type == ComplexShapeTypes.CIRCLE){
            drawCircleShape(canvas);
        }else if(this.type == ComplexShapeTypes.POLY){
            drawPolyShape(canvas);
        }else if(this.type == ComplexShapeTypes.ARC){
            drawARCShape(canvas);
        }else if(this.type == ComplexShapeTypes.RECT){
            drawRectShape(canvas);
        }else if(this.type == ComplexShapeTypes.FLOWER_1){
            drawAFlowerShape_1(canvas);
        }else if(this.type == ComplexShapeTypes.FLOWER_2){
            drawAFlowerShape_2(canvas);
        }else if(this.type == ComplexShapeTypes.MAPLE_LEAF){
            drawMapleLeaf(canvas);
        }else if(this.type == ComplexShapeTypes.SNOWMAN){
            drawSnowMan(canvas);
        }else if(this.type == ComplexShapeTypes.CHRISMASTREE){
            drawChrismasTree(canvas);
        }else if(this.type == ComplexShapeTypes.BUTTERFLY){
            drawButterfly(canvas);
        }
        // Also undoes the concat done by the star and rect helpers, which do not save the canvas
        // themselves. A type not listed above draws nothing.
        canvas.restore();
        return canvas;
    }
    private void drawHeartShape(Canvas canvas){
        // With height 400 and stroke 10, radius is 180 and the tip sits at (width/2, 380).
        float radius = ((containerHeight / 2) - (strokeWidth * 2));
        float mid_x = containerWidth / 2, mid_y = (containerHeight / 2) + radius;
        canvas.save();
        // The path is an r-by-r square with half-circle lobes on its left and top edges. Turning
        // it 45 degrees about the bottom corner stands it up as a heart with the point facing
        // down.
        canvas.rotate(45, mid_x, mid_y);
        Path dpath = new Path();
        dpath.moveTo(mid_x, mid_y);
        dpath.lineTo(mid_x - radius, mid_y);
        // This arc starts at the bottom of the left lobe, which is the point just reached by
        // lineTo, and sweeps clockwise through the left side to the top-left corner of the square.
        dpath.arcTo(new RectF(mid_x - radius - (radius / 2),mid_y - radius, mid_x - (radius / 2), mid_y),90, 180);
        // Starts where the previous arc ended and sweeps over the top to the square's top-right
        // corner, above the tip.
        dpath.arcTo(new RectF(mid_x - radius,mid_y - radius - (radius / 2), mid_x, mid_y - (radius / 2)), 180, 180);
        dpath.lineTo(mid_x, mid_y);
        dpath.close();
        canvas.drawPath(dpath, paint);
        canvas.restore();
    }
    private void drawStarShape(Canvas canvas){
        Matrix m = new Matrix();
        // Maps the clip area onto an area inset by the stroke width on each side, so the outline
        // stays inside. For a 200x200 clip and a stroke of 10, it maps to 10..190, a scale of 0.9.
        m.setRectToRect(new RectF(0, 0, canvas.getClipBounds().right, canvas.getClipBounds().bottom),
                new RectF(this.strokeWidth, this.strokeWidth, canvas.getClipBounds().right - this.strokeWidth, canvas.getClipBounds().bottom - this.strokeWidth), Matrix.ScaleToFit.FILL);
        canvas.concat(m);
        // Ptah cho ngoai 5 canh
        Path dpath = new Path();
        // All padding fields start at zero and no shown code changes them, so this is min(width,
        // height).
        int smallest_dimension = Math.min(containerWidth - paddingLeft - paddingRight, containerHeight - paddingTop - paddingBottom);
        // With d = 200: heightT is about 210.3 and wideT is about 65, so the two lower points are
        // at x +/- 65 on the bottom edge.
        double heightT = smallest_dimension / Math.cos(Math.toRadians(18));
        double wideT = smallest_dimension * Math
                .tan(Math.toRadians(18));
        // Continuing d = 200: heightN is about 80.3, wideN about 24.8 and heightC about 76.4,
        // which places the side points at x +/- 101.2, 76.4 below the top.
        double heightN = heightT / (2 + Math.cos(Math.toRadians(72)) + Math.cos(Math.toRadians(72)));
        double wideN = heightN * Math.cos(Math.toRadians(72));
        double heightC = heightN * Math.sin(Math.toRadians(72));
        int x = (containerWidth - paddingLeft - paddingRight) / 2;
        int y = paddingTop;
        // The points go top, bottom-right, left, right, bottom-left, top, which draws a
        // five-pointed star as one continuous line.
        dpath.moveTo(x, y);
        dpath.lineTo((int) (x + wideT), (int) (y + smallest_dimension));
        dpath.lineTo((int) (x - wideN - heightC), (int) (y + heightC));
        dpath.lineTo((int) (x + wideN + heightC), (int) (y + heightC));
        dpath.lineTo((int) (x - wideT), (int) (y + smallest_dimension));
        dpath.lineTo(x, y);
        dpath.close();
        canvas.drawPath(dpath, this.paint);
    }
    private void drawCircleShape(Canvas canvas){
        // centerX, centerY and radius are set only when the type is CIRCLE, which is the only case
        // that reaches here.
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
    private void drawPolyShape(Canvas canvas){
        // shapePath is already in container pixels, so the matrix applied in draw is the only
        // transform.
        canvas.drawPath(shapePath, paint);
    }
    private void drawRectShape(Canvas canvas){
        // Integer division before the widening: a stroke of 5 gives an inset of 2.0.
        float offset = strokeWidth / 2;
        Matrix m = new Matrix();
        // Shrinks the drawing by the inset on each side so that half the stroke, which lies
        // outside the rect edge, is not cut off at the clip bounds.
        m.setRectToRect(new RectF(0, 0, canvas.getClipBounds().right, canvas.getClipBounds().bottom),
                new RectF(offset, offset, canvas.getClipBounds().right - offset, canvas.getClipBounds().bottom - offset), Matrix.ScaleToFit.FILL);
        canvas.concat(m);
        canvas.drawRect(0, 0, this.containerWidth, this.containerHeight, this.paint);
    }
    private void drawARCShape(Canvas canvas){

    }
    private void drawAFlowerShape_1(Canvas canvas){
        RectF rect_petail_1 = createRectangle(35,0,65,20);
        RectF rect_petail_2 = createRectangle(35,10,65,60);
        RectF rect_petail_3 = createRectangle(35,80,65,100);
        RectF[] arr_rect = new RectF[]{rect_petail_1, rect_petail_2, rect_petail_3};
        float center_x = containerWidth/2f, center_y = containerHeight/2f;
        int degree = 45;
        // Eight turns of 45 degrees cover the full circle. The sweep of 360 draws the whole oval
        // as a petal each time.
        for(int i = 0; i<8; i++){
            canvas.save();
            canvas.rotate(degree * i, center_x, center_y);
            canvas.drawArc(arr_rect[1], 270, 360, false, paint);
            canvas.restore();
        }
    }
    private void drawAFlowerShape_2(Canvas canvas){
        RectF rect_petail = createRectangle(45,5,55,40);
        float center_x = containerWidth/2f, center_y = containerHeight/2f;
        int degree = 24;
        // 15 steps of 24 degrees make one full turn of petals. The centre circle's radius is 15%
        // of the height.
        for(int i = 0; i<15; i++){
            canvas.save();
            canvas.rotate(degree * i, center_x, center_y);
            canvas.drawArc(rect_petail, 270, 360, false, paint);
            canvas.drawCircle(center_x, center_y, percentOfHeight(15), paint);
            canvas.restore();
        }
    }
    private void drawMapleLeaf(Canvas canvas){
        Path r_path = new Path();
        ArrayList<PointF> arr_points = new ArrayList<>();
        arr_points.add(new PointF(50,0));
        arr_points.add(new PointF(40,20));
        arr_points.add(new PointF(30,15));
        arr_points.add(new PointF(35,40));
        arr_points.add(new PointF(20,30));
        arr_points.add(new PointF(15,35));
        arr_points.add(new PointF(15,35));
        arr_points.add(new PointF(0,35));
        arr_points.add(new PointF(10,50));
        arr_points.add(new PointF(0,55));
        arr_points.add(new PointF(25,70));
        arr_points.add(new PointF(20,80));
        arr_points.add(new PointF(50,75));
        // Points trace the left half, from the top tip at (50,0) down to the stem at (50,75).
        int length = arr_points.size();
        PointF point = arr_points.get(0);
        r_path.moveTo(percentOfWidth(point.x), percentOfHeight(point.y));
        for(int i=1;i<length;i++){
            point = arr_points.get(i);
            r_path.lineTo(percentOfWidth(point.x), percentOfHeight(point.y));
        }
        // mirror the left half to draw the right half
        for(int i=length-2;i>0;i--){
            point = arr_points.get(i);
            r_path.lineTo(percentOfWidth(100 - point.x), percentOfHeight(point.y));
        }
        canvas.drawPath(r_path, paint);
    }
    private void drawSnowMan(Canvas canvas){
        float head_x = percentOfWidth(50);
        float head_y = percentOfHeight(25);
        float head_radius = percentOfWidth(20);
        float body_x = percentOfWidth(50);
        float body_y = percentOfHeight(60);
        // Both radii come from the width while the centres come from the height, so a container
        // that is not square changes how the circles overlap.
        float body_radius = percentOfWidth(30);

        ArrayList<PointF> arr_points = new ArrayList<>();
        // The list returns to (15,35) more than once, so the single polyline goes out to each twig
        // and back, forming branches from one path.
        arr_points.add(new PointF(25,50));
        arr_points.add(new PointF(15,35));
        arr_points.add(new PointF(5,35));
        arr_points.add(new PointF(15,35));
        arr_points.add(new PointF(20,30));
        arr_points.add(new PointF(15,35));
        arr_points.add(new PointF(10,25));
        Path lef_hand = new Path();
        Path right_hand = new Path();
        // A copy, so making it a stroke of fixed width 20 does not change the caller's paint used
        // for the head and body.
        Paint paint_stroke_hand = new Paint(paint);
        paint_stroke_hand.setStyle(Paint.Style.STROKE);
        paint_stroke_hand.setStrokeWidth(20);
        PointF point = arr_points.get(0);
        lef_hand.moveTo(percentOfWidth(point.x), percentOfHeight(point.y));
        // The right arm uses the same points with x reflected as 100 - x.
        right_hand.moveTo(percentOfWidth(100-point.x), percentOfHeight(point.y));
        for(int i=1;i<arr_points.size();i++){
            point = arr_points.get(i);
            lef_hand.lineTo(percentOfWidth(point.x), percentOfHeight(point.y));
            right_hand.lineTo(percentOfWidth(100-point.x), percentOfHeight(point.y));
        }

        canvas.drawCircle(head_x, head_y, head_radius, paint);
        canvas.drawCircle(body_x, body_y, body_radius, paint);
        canvas.drawPath(lef_hand, paint_stroke_hand);
        canvas.drawPath(right_hand, paint_stroke_hand);
    }
    private void drawChrismasTree(Canvas canvas){
        Path dpath = new Path();
        ArrayList<PointF> arr_points = new ArrayList<>();
        // The outline runs from the top down the left side, across the trunk, and up the right
        // side to (70,35). The path is not closed, so a fill joins it back to the top.
        arr_points.add(new PointF(50, 5));
        arr_points.add(new PointF(30, 35));
        arr_points.add(new PointF(40, 35));
        arr_points.add(new PointF(25, 60));
        arr_points.add(new PointF(35, 60));
        arr_points.add(new PointF(20, 85));
        arr_points.add(new PointF(45, 85));
        arr_points.add(new PointF(45, 95));
        arr_points.add(new PointF(55, 95));
        arr_points.add(new PointF(55, 85));
        arr_points.add(new PointF(80, 85));
        arr_points.add(new PointF(65, 60));
        arr_points.add(new PointF(75, 60));
        arr_points.add(new PointF(60, 35));
        arr_points.add(new PointF(70, 35));

        int length = arr_points.size();
        PointF point = arr_points.get(0);
        dpath.moveTo(percentOfWidth(point.x), percentOfHeight(point.y));
        for (int i = 1; i < length; i++) {
            point = arr_points.get(i);
            dpath.lineTo(percentOfWidth(point.x), percentOfHeight(point.y));
        }
        canvas.drawPath(dpath, paint);
    }
    private void drawButterfly(Canvas canvas){
        RectF rect_body = createRectangle(45,20,55,90);
        Path dpath = new Path();
        // Each wing is a loop of quadratic curves that starts and ends at the centre (50,50). The
        // right wing repeats the left one with x reflected as 100 - x, for example 5 becomes 95.
        dpath.moveTo(percentOfWidth(50), percentOfHeight(50));
        dpath.quadTo(percentOfWidth(50), percentOfHeight(0),percentOfWidth(5),percentOfHeight(0));
        dpath.quadTo(percentOfWidth(0), percentOfHeight(0), percentOfWidth(0), percentOfHeight(15));
        dpath.quadTo(percentOfWidth(0), percentOfHeight(15), percentOfWidth(2), percentOfHeight(20));
        dpath.quadTo(percentOfWidth(0), percentOfHeight(42), percentOfWidth(7), percentOfHeight(42));
        dpath.quadTo(percentOfWidth(7), percentOfHeight(47),percentOfWidth(25),percentOfHeight(47));
        dpath.quadTo(percentOfWidth(10), percentOfHeight(55), percentOfWidth(10), percentOfHeight(62));
        dpath.quadTo(percentOfWidth(10), percentOfHeight(100), percentOfWidth(25), percentOfHeight(100));
        dpath.quadTo(percentOfWidth(50), percentOfHeight(100),percentOfWidth(50),percentOfHeight(50));
        dpath.quadTo(percentOfWidth(50), percentOfHeight(0),percentOfWidth(95),percentOfHeight(0));
        dpath.quadTo(percentOfWidth(100), percentOfHeight(0),percentOfWidth(100),percentOfHeight(15));
        dpath.quadTo(percentOfWidth(100), percentOfHeight(15), percentOfWidth(98), percentOfHeight(20));
        dpath.quadTo(percentOfWidth(100), percentOfHeight(42), percentOfWidth(93), percentOfHeight(42));
        dpath.quadTo(percentOfWidth(93), percentOfHeight(47),percentOfWidth(75),percentOfHeight(47));
        dpath.quadTo(percentOfWidth(90), percentOfHeight(55), percentOfWidth(90), percentOfHeight(62));
        dpath.quadTo(percentOfWidth(90), percentOfHeight(100), percentOfWidth(75), percentOfHeight(100));
        dpath.quadTo(percentOfWidth(50), percentOfHeight(100),percentOfWidth(50),percentOfHeight(50));
        // The paint is the object passed to draw, so this changes the caller's Paint too, and
        // later draws with it use white.
        paint.setColor(Color.WHITE);
        canvas.drawOval(rect_body, paint);
        canvas.drawPath(dpath, paint);
    }
    private void initPointsOfShape(ArrayList<PointF> points){
        // Null or empty input returns early and keeps the current points and path.
        if(points != null && points.size() > 0) {
            float tempX = 0, tempY = 0;
            arr_points = new ArrayList<>();
            shapePath = new Path();
            PointF p = points.get(0);
            // Converts percentages to pixels: on a 400x300 container the point (25,50) becomes
            // (100,150).
            tempX = getXCoordinate(p.x);
            tempY = getYCoordinate(p.y);
            shapePath.moveTo(getXCoordinate(p.x), getYCoordinate(p.y));
            arr_points.add(new PointF(tempX, tempY));
            for (int i = 0; i < points.size(); i++) {
                p = points.get(i);
                tempX = getXCoordinate(p.x);
                tempY = getYCoordinate(p.y);
                shapePath.lineTo(tempX, tempY);
                arr_points.add(new PointF(tempX, tempY));
            }
            // Closes the outline back to the first point, so the layout's points need not repeat
            // it.
            shapePath.close();
        }
    }
    private float getXCoordinate(float valueInPercent){
        return this.containerWidth * valueInPercent/100f;
    }
    private float getYCoordinate(float valueInPercent){
        return this.containerHeight * valueInPercent /100f;
    }
    /**
     * On a 200x200 container, createRectangle(45,5,55,40) gives the rect (90,10,110,80).
     */
    private RectF createRectangle(float x1,float y1,float x2, float y2){
        float left = percentOfWidth(x1), top = percentOfHeight(y1),
        right = percentOfWidth(x2), bottom = percentOfHeight(y2);
        return new RectF(left, top, right, bottom);
    }
    private float percentOfWidth(float value){
        // Float arithmetic, so 50% of 401 is 200.5. Values are not clamped, so a value above 100
        // lands outside the container.
        return this.containerWidth * value/100f;
    }
    private float percentOfHeight(float value){
        return this.containerHeight * value/100f;
    }
}
