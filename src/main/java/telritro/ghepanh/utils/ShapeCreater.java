/*
 * Holds the fixed catalog of shape thumbnails in one lazily created instance. The first
 * getInstance call builds the object and fills its list, and later calls return that same object.
 * The ids run from 0 to 14 and match each entry's list position, so getShapeInfo called with an id
 * returns the matching shape.
 */
package telritro.ghepanh.utils;

import java.util.ArrayList;

public class ShapeCreater {
	//================ STATIC ATTRIBUTES ==================
	private static ShapeCreater instance = null;
	//================ ATTRIBUTES =========================
	private ArrayList<IF_ShapeInfo> arr_shapes = null;

	//================ CONSTRUCTOR ========================
	private ShapeCreater(){
		super();	
	}
	public static ShapeCreater getInstance(){
		if(null==instance){
			instance = new ShapeCreater();
			instance.init();
		}
		return instance;
	}
	//================ METHODS ============================
	public IF_ShapeInfo getShapeInfo(int order){
		// An order outside 0 to 14 throws IndexOutOfBoundsException.
		return this.arr_shapes.get(order);
	}
	public ArrayList<IF_ShapeInfo> getListOfShapes(){
		// Returns the internal list itself, so any caller that edits it changes the catalog for
		// every user.
		return this.arr_shapes;
	}
	/**
	 * Public; calling it again replaces the list with a new one holding the same 15 entries.
	 */
	public void init(){
		this.arr_shapes = new ArrayList<IF_ShapeInfo>();
		arr_shapes.add(new IF_ShapeInfo(0,"f0.png"));
		arr_shapes.add(new IF_ShapeInfo(1,"f1.png"));
		arr_shapes.add(new IF_ShapeInfo(2,"f2.png"));
		arr_shapes.add(new IF_ShapeInfo(3,"f3.png"));
		arr_shapes.add(new IF_ShapeInfo(4,"f4.png"));
		arr_shapes.add(new IF_ShapeInfo(5,"f5.png"));
		arr_shapes.add(new IF_ShapeInfo(6,"f6.png"));
		arr_shapes.add(new IF_ShapeInfo(7,"f7.png"));
		arr_shapes.add(new IF_ShapeInfo(8,"f8.png"));
		arr_shapes.add(new IF_ShapeInfo(9,"f9.png"));
		arr_shapes.add(new IF_ShapeInfo(10,"f10.png"));
		arr_shapes.add(new IF_ShapeInfo(11,"f11.png"));
		arr_shapes.add(new IF_ShapeInfo(12,"f12.png"));
		arr_shapes.add(new IF_ShapeInfo(13,"f13.png"));
		arr_shapes.add(new IF_ShapeInfo(14,"f14.png"));	
	}
}
