/*
 * Describes one cell of a layout tree. Each item holds the LayoutParams and orientation for its
 * view, a margin, a border flag, an optional polygon of points with a shape type, and a list of
 * child items that can nest to any depth. An item with no children counts as a leaf, so callers
 * can recurse through get_subItems until is_Child is true.
 */
package telritro.ghepanh.extent;

import android.graphics.PointF;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Information of layout
 */
public class Info_LayoutItem {

    //region CONST - To declare type of shape
    public static final int TYPE_OVAL               = 1;
    public static final int TYPE_RECT      = 2;
    public static final int TYPE_CUSTOM    = 3;
    //endregion

    private ArrayList<PointF>   arr_point;

    private ViewGroup.LayoutParams  _layoutParams;
    private boolean                 _isHorizontal;
    private boolean                 _isLinearLayout;
    private boolean                 _isBorder       = false;
    /**
     * Read from the static Supporter.VALUE_MARGIN_SMALL when each item is built, so changing that
     * value later affects only items created afterwards.
     */
    private int                     _marginInPixels =  Supporter.VALUE_MARGIN_SMALL;
    private ArrayList<Info_LayoutItem> _subItems;

    /**
     * Defaults to 0, which matches none of the TYPE_ constants, until setShapeType is called.
     */
    private int typeOfShape;
    private int _borderStyle;

    public Info_LayoutItem (ViewGroup.LayoutParams layoutParams, boolean ishorizontal) {
        this._layoutParams      = layoutParams;
        this._isHorizontal      = ishorizontal;
        this._isLinearLayout    = false;
        this._subItems          = new ArrayList<>();
    }

    /**
     * Chains to the two-argument constructor first, so the sub-item list exists before the default
     * margin is replaced.
     */
    public Info_LayoutItem(ViewGroup.LayoutParams layoutParams, boolean ishorizontal, int margin){
        this(layoutParams, ishorizontal);
        this._marginInPixels    = margin;
    }

    public ViewGroup.LayoutParams get_layoutParams() {
        return _layoutParams;
    }

    public boolean is_isHorizontal() {
        return _isHorizontal;
    }

    public boolean is_isLinearLayout() {
        return _isLinearLayout;
    }

    /**
     * Also true after set_subItems(null), so a leaf check never needs a separate null test.
     */
    public boolean is_Child() { return _subItems == null || _subItems.size() == 0; }

    public boolean is_border() {
        return _isBorder;
    }

    public int get_marginInPixels(){
        // Returns double the stored value: the default of 5 comes back as 10, and
        // set_marginInPixels(8) then reads back as 16.
        return this._marginInPixels * 2;
    }

    public ArrayList<Info_LayoutItem> get_subItems() {
        return _subItems;
    }

    public void set_layoutParams(ViewGroup.LayoutParams _layoutParams) {
        this._layoutParams = _layoutParams;
    }

    public void set_isHorizontal(boolean _isHorizontal) {
        this._isHorizontal = _isHorizontal;
    }

    public void set_isLinearLayout(boolean _isLinearLayout) {
        this._isLinearLayout = _isLinearLayout;
    }

    public void set_isBorder(boolean isBorder) {
        this._isBorder = isBorder;
    }

    public void set_marginInPixels(int pixels){
        this._marginInPixels = pixels;
    }

    public void set_subItems(ArrayList<Info_LayoutItem> _subItems) {
        this._subItems = _subItems;
    }

    /**
     * Set coordinates for this item
     * @param points List of points
     */
    public void setListOfPoint(ArrayList<PointF> points){
        // Keeps the caller's list itself, so later changes to it show through getListOfPoint; null
        // until set.
        arr_point = points;
    }

    public ArrayList<PointF> getListOfPoint(){
        return arr_point;
    }

    public void setShapeType(int type){
        typeOfShape = type;
    }
    public int getShapeType(){
        return typeOfShape;
    }
}
