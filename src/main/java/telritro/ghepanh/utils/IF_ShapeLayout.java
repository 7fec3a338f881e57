/*
 * Describes one node in a tree of layout areas. Each node holds view layout params, a layout kind,
 * an orientation and its child nodes. Complex nodes also carry a drawing shape, a sweep angle and
 * a list of points. The class only stores values: the list setters keep the caller's list object
 * and the getters return it, so the caller and the node share that list.
 */
package telritro.ghepanh.utils;

import android.graphics.PointF;
import android.view.ViewGroup.LayoutParams;

import java.util.ArrayList;

import telritro.ghepanh.utils.Enum_ShapeLayoutDrawingTypes.ComplexShapeTypes;
import telritro.ghepanh.utils.Enum_ShapeLayoutDrawingTypes.ShapeLayoutTypes;

public class IF_ShapeLayout {
	//================ CONSTANTS ========================
	public static final int ORIENTATION_HORIZONTAL = 0;
	public static final int ORIENTATION_VERTICAL = 1;	
	//================ ATTRIBUTES =======================
	private LayoutParams _layoutParams;
	private ShapeLayoutTypes _layoutType = ShapeLayoutTypes.LINEAR; // default for any layout
	/**
	 * A plain int meant to hold one of the two constants above; other values are stored without
	 * any check.
	 */
	private int _orientation = ORIENTATION_VERTICAL;
	private float sweepAngle = 0;	
	/**
	 * Stays null until setComplexShapeType is called.
	 */
	private ComplexShapeTypes drawingShapeType = null;
	/**
	 * Set only by drawComplexShape and read by isComplexType; it is not derived from _layoutType,
	 * so callers set the two separately.
	 */
	private boolean isComplexGridType = false;
	private ArrayList<IF_ShapeLayout> _arr_subItems = new ArrayList<IF_ShapeLayout>();
	private ArrayList<PointF> _arr_points = new ArrayList<PointF>();

	//================ CONSTRUCTOR ======================
	public IF_ShapeLayout(){
		super();
	}
	public IF_ShapeLayout(LayoutParams params) {
		super();
		this._layoutParams = params;
		this._layoutType = ShapeLayoutTypes.LINEAR;
	}
	public IF_ShapeLayout(LayoutParams params,
			ShapeLayoutTypes layoutType) {
		super();
		this._layoutParams = params;
		this._layoutType = layoutType;
	}
	public IF_ShapeLayout(LayoutParams params,
			ShapeLayoutTypes layoutType, int orientation) {
		// Delegates to the two-argument constructor, then replaces the default vertical
		// orientation with the given one.
		this(params,layoutType);
		this._orientation = orientation;
	}
	//================ BEHAVIOR =========================
	public boolean isChild(){
		// A node with an empty sub-item list counts as a leaf.
		return _arr_subItems.size() == 0;
	}	
	public boolean isComplexType(){
		return this.isComplexGridType;
	}
	//================ SETTER ===========================
	public void setLayoutParams(LayoutParams params){
		this._layoutParams = params;
	}
	public void setLayoutType(ShapeLayoutTypes type){
		this._layoutType = type;
	}
	public void setOrientationType(int type){
		this._orientation = type;
	}
	public void addSubItem(IF_ShapeLayout item){
		this._arr_subItems.add(item);
	}
	public void addSubItemList(ArrayList<IF_ShapeLayout> arr){
		// Replaces the current list instead of appending to it; the given list becomes this node's
		// own, so later addSubItem calls also add to the caller's list.
		this._arr_subItems = arr;
	}	
	//================ GETTER ==========================
	public ArrayList<IF_ShapeLayout> getSubItems(){
		return this._arr_subItems;
	}
	public LayoutParams getLayoutParams(){
		return this._layoutParams;
	}
	public ShapeLayoutTypes getLayoutType(){
		return this._layoutType;
	}
	public int getOrientationType(){
		return this._orientation;
	}
	//================ METHODS ==========================
	public void drawComplexShape(boolean flag) {
		this.isComplexGridType = flag;		
	}
	public void setComplexShapeType(ComplexShapeTypes type){
		this.drawingShapeType = type;
	}
	public void setDrawingPoints(ArrayList<PointF> points){
		this._arr_points = points;
	}
	public void setSweepAngle(float angle){
		this.sweepAngle = angle;
	}
	public ComplexShapeTypes getComplexShapeType(){
		return this.drawingShapeType;
	}
	public ArrayList<PointF> getDrawingPoints(){
		return this._arr_points;
	}
}
