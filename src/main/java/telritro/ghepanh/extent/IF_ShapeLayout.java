/*
 * Mutable holder for three separate shape values: layout params, a point list and a type code. The
 * type is meant to be one of the TYPE_ constants, but the setter does not check it. Until set, the
 * params and list are null and the type is 0, and the setters store the given references without
 * copying.
 */
package telritro.ghepanh.extent;

import android.graphics.PointF;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class IF_ShapeLayout {
    public static final int TYPE_OVAL   = 1;
    public static final int TYPE_RECT   = 2;
    public static final int TYPE_CUSTOM = 3;


    //=======================================

    private RelativeLayout.LayoutParams layoutParams;

    public void setLayoutParams (RelativeLayout.LayoutParams lp){
        layoutParams = lp;
    }

    public RelativeLayout.LayoutParams getLayoutParams(){
        return layoutParams;
    }

    //=========================================

    private ArrayList<PointF> arr_point;
    /**
     * Holds the caller's list itself, so later changes to it show up through getListOfPoint.
     */
    public void setListOfPoint(ArrayList<PointF> arrPoint){
        arr_point = arrPoint;
    }

    public ArrayList<PointF> getListOfPoint(){
        return arr_point;
    }

    //=========================================

    private int typeOfShape;
    public void setShapeType(int type){
        typeOfShape = type;
    }
    public int getShapeType(){
        return typeOfShape;
    }

}
