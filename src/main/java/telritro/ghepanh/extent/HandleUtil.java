/*
 * Decides which control of a selected sticker a touch hits. It takes the sticker's top-left and
 * bottom-right corners: the top-left corner is DELETE, the top-right is ROTATE and the
 * bottom-right is ZOOM. The nearest corner wins if it lies within targetRadius; otherwise a touch
 * inside the sticker's box is MOVE, and anything else gives null. One overload first rotates the
 * three corners about the image center. It does this through static state that each call
 * overwrites, so changePos is valid only after setRotate in that same call.
 */
package telritro.ghepanh.extent;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;

/**
 * Finds which handle of a selected sticker image was touched.
 */

public class HandleUtil {
    private static float rotateDegree = 0;
    private static float _centerX = 0;
    private static float _centerY = 0;
    private static float _radius = 0;
    /**
     * Rotation about the image center, reset on each call of the rotating overload and read by
     * changePos.
     */
    private static Matrix _transform = new Matrix();


    public static Handle getPressedHandle(
            float touchX,
            float touchY,
            float btnTopLeft_X,
            float btnTopLeft_Y,
            float btnRight_X,
            float btnRight_Y,
            float targetRadius,
            float imageCenterX,
            float imageCenterY,
            float rotateDegree
    ) {
        HandleUtil.rotateDegree = rotateDegree;
        _centerX = imageCenterX;
        _centerY = imageCenterY;
        _radius = Math.max(btnRight_X, btnRight_Y)/ 2;

        // Must come before any changePos call, which maps points through this matrix. Positive
        // degrees turn clockwise on screen.
        _transform.setRotate(rotateDegree, imageCenterX, imageCenterY);

        Handle closestHandle = null;
        float closestDistance = Float.POSITIVE_INFINITY;

        //--- Check Delete Button

        PointF newPoint = changePos(btnTopLeft_X, btnTopLeft_Y);   // Calculate the new position of each button when the image is rotate.

        float distanceToTopLeft = calculateDistance(touchX, touchY, newPoint.x, newPoint.y);
        Log.d("test_rotate_btn", "-----------------------------------------");
        Log.d("test_rotate_btn", String.format("touch pos (%f, %f)", touchX, touchY));
        Log.d("test_rotate_btn", "rotate angle : " + rotateDegree);
        Log.d("test_rotate_btn", String.format("new btn pos (%f, %f)", newPoint.x, newPoint.y));
        Log.d("test_rotate_btn", "distanceToTopLeft : " + distanceToTopLeft);
        Log.d("test_rotate_btn", "closestDistance : " + closestDistance);
        // Strict less-than, so on a tie the corner checked earlier wins: DELETE over ROTATE,
        // ROTATE over ZOOM.
        if (distanceToTopLeft < closestDistance) {
            closestDistance = distanceToTopLeft;
            closestHandle = Handle.DELETE;
        }

        //---  Check Rotate Button

        newPoint = changePos(btnRight_X, btnTopLeft_Y);
        float distanceToTopRight = calculateDistance(touchX, touchY, newPoint.x, newPoint.y);

        Log.d("test_rotate_btn", String.format("new btn pos (%f, %f)", newPoint.x, newPoint.y));
        Log.d("test_rotate_btn", "distanceToTopRight : " + distanceToTopRight);
        Log.d("test_rotate_btn", "closestDistance : " + closestDistance);
        if (distanceToTopRight < closestDistance) {
            closestDistance = distanceToTopRight;
            closestHandle = Handle.ROTATE;
        }

        //---  Check Zoom Button
        newPoint = changePos(btnRight_X, btnRight_Y);
        float distanceToBottomRight = calculateDistance(touchX, touchY, newPoint.x, newPoint.y);

        Log.d("test_rotate_btn", String.format("new btn pos (%f, %f)", newPoint.x, newPoint.y));
        Log.d("test_rotate_btn", "distanceToBottomRight : " + distanceToBottomRight);
        Log.d("test_rotate_btn", "closestDistance : " + closestDistance);
        if (distanceToBottomRight < closestDistance) {
            closestDistance = distanceToBottomRight;
            closestHandle = Handle.ZOOM;
        }

        Log.d("test_rotate_btn", "final closestDistance : " + closestDistance);

        // A corner counts only when strictly closer than targetRadius; for the example above, a
        // touch at (98,2) with radius 20 is about 2.8 from the rotated delete corner, so DELETE.
        if(closestDistance < targetRadius) {
            return closestHandle;
        }

        //--- Check Move Sticker
        closestHandle = null;
        // The box test uses the unrotated corners, not the rotated ones used for the three
        // handles.
        if (isWithinBounds(touchX, touchY, btnTopLeft_X, btnTopLeft_Y, btnRight_X, btnRight_Y)) {
            closestHandle = Handle.MOVE;
        }

        return closestHandle;
    }

    //-----------------------------------------------------------------------------------------

    public static Handle getPressedHandle(
            float touchX,
            float touchY,
            float btnTopLeft_X,
            float btnTopLeft_Y,
            float btnRight_X,
            float btnRight_Y,
            float targetRadius) {

        // Same selection order and tie rules as the rotating overload, but on the corners exactly
        // as passed.
        Handle closestHandle = null;
        float closestDistance = Float.POSITIVE_INFINITY;

        //--- Check Delete Button
        float distanceToTopLeft = calculateDistance(touchX, touchY, btnTopLeft_X, btnTopLeft_Y);

        if (distanceToTopLeft < closestDistance) {
            closestDistance = distanceToTopLeft;
            closestHandle = Handle.DELETE;
        }

        //---  Check Rotate Button
        float distanceToTopRight = calculateDistance(touchX, touchY, btnRight_X, btnTopLeft_Y);

        if (distanceToTopRight < closestDistance) {
            closestDistance = distanceToTopRight;
            closestHandle = Handle.ROTATE;
        }

        //---  Check Zoom Button
        float distanceToBottomRight = calculateDistance(touchX, touchY, btnRight_X, btnRight_Y);

        if (distanceToBottomRight < closestDistance) {
            closestDistance = distanceToBottomRight;
            closestHandle = Handle.ZOOM;
        }

        Log.d("test_rotate_btn", "-----------------------------------------");
        Log.d("test_rotate_btn", String.format("last btn pos (%f, %f)", btnRight_X, btnTopLeft_Y));
        Log.d("test_rotate_btn", "distanceToTopRight : " + distanceToTopRight);
        Log.d("test_rotate_btn", "closestDistance : " + closestDistance);

        // Example: corners (0,0) and (100,100), touch (95,3), radius 10: ROTATE at (100,0) is
        // about 5.8 away, so ROTATE.
        if (closestDistance < targetRadius) {
            return closestHandle;
        }

        //--- Check Move Sticker
        closestHandle = null;
        if (isWithinBounds(touchX, touchY, btnTopLeft_X, btnTopLeft_Y, btnRight_X, btnRight_Y)) {
            closestHandle = Handle.MOVE;
        }

        return closestHandle;
    }

    private static float calculateDistance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        // Plain Euclidean distance; it is never negative, so POSITIVE_INFINITY as the starting
        // value is always beaten.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static boolean isWithinBounds(float x, float y, float btnTopLeft_X, float btnTopLeft_Y, float btnRight_X, float btnRight_Y) {
        // Edges are inclusive. An inverted box, where the right corner is above or left of the
        // top-left, matches no point.
        return x >= btnTopLeft_X && x <= btnRight_X && y >= btnTopLeft_Y && y <= btnRight_Y;
    }

    private static PointF changePos(float X, float Y) {
        float point[] = new float[]{X, Y};
        // Maps the point in place through the current _transform; the rotating overload sets that
        // matrix before calling this.
        _transform.mapPoints(point);
        return new PointF(point[0], point[1]);
    }
}
