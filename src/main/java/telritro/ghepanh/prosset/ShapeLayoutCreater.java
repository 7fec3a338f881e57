/*
 * Maps an integer shape id to an IF_ShapeLayout for a shape centred in its parent. A chain of id
 * checks picks a complex shape type, a size in percent of the Supporter frame size and, for
 * polygons, a closed vertex list. drawShape then converts the size to pixels and wraps centred
 * RelativeLayout parameters, the type and the points in a relative-layout IF_ShapeLayout.
 */
package telritro.ghepanh.prosset;

import android.graphics.PointF;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.ArrayList;

import telritro.ghepanh.extent.Supporter;
import telritro.ghepanh.utils.Enum_ShapeLayoutDrawingTypes.ComplexShapeTypes;
import telritro.ghepanh.utils.Enum_ShapeLayoutDrawingTypes.ShapeLayoutTypes;
import telritro.ghepanh.utils.IF_ShapeLayout;

public class ShapeLayoutCreater {
	
	final String TAG = "FrameLayout_Complex";
	final ShapeLayoutTypes	LAYOUT_LINEAR = ShapeLayoutTypes.LINEAR;
	final ShapeLayoutTypes LAYOUT_RELATIVE = ShapeLayoutTypes.RELATIVE;
	
	final LayoutParams root_params = new LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	public ShapeLayoutCreater() {

	}

	/**
	 * Get complete data for create a frame
	 * 
	 * @param frameID id of the shape
	 */
	public IF_ShapeLayout getFrameData(int frameID) {

		return drawShape(frameID);
	}

	// ////////////////////// PRIVATE_ZONE /////////////////////
	/**
	 * Get data for drawing a shape
	 * 
	 * @param frameID id of the shape
	 */
	private IF_ShapeLayout drawShape(int frameID) {

		// Kept when the id matches no branch, such as 15 or -1: a full-size rectangle with no
		// points.
		ComplexShapeTypes	type = ComplexShapeTypes.RECT;
		ArrayList<PointF> points = new ArrayList<PointF>();
		int width = 100, height = 100;

		// This check stands apart from the chain below; an id of 0 sets SNOWMAN here, matches none
		// of the later tests and keeps that type.
		if (frameID == 0) {
			width = height = 100;
			type = ComplexShapeTypes.SNOWMAN;
		}
		if (frameID == 1) {
			width = height = 100;
			type = ComplexShapeTypes.HEART;
		} else if (frameID == 2) {
			width = height = 100;
			type = ComplexShapeTypes.BUTTERFLY;
		} else if (frameID == 3) {//circle
			width = 90;
			// A height of 0 marks the shape as square: it is later replaced by the pixel width.
			height = 0;
			type = ComplexShapeTypes.CIRCLE;
		} else if (frameID == 4) {
			width = height = 100;
			type = ComplexShapeTypes.RECT;
		} else if (frameID == 5) {
			width = height = 100;
			type = ComplexShapeTypes.CHRISMASTREE;
		} else if (frameID == 6) {// diamond
			width = 90;
			height = 0;
			type = ComplexShapeTypes.POLY;			
			// Coordinates run from 0 to 100 and the first vertex is repeated at the end to close
			// the outline.
			points.add(new PointF(50, 0));
			points.add(new PointF(0, 50));
			points.add(new PointF(50, 100));
			points.add(new PointF(100, 50));
			points.add(new PointF(50, 0));
		} else if (frameID == 7) {
			width = height = 100;
			type = ComplexShapeTypes.MAPLE_LEAF;
		} else if (frameID == 8) {
			width = height = 100;
			type = ComplexShapeTypes.FLOWER_1;
		} else if (frameID == 9) {
			width = height = 100;
			type = ComplexShapeTypes.FLOWER_2;
		} else if (frameID == 10) {// hexagon
			width = 90;
			height = 50;
			type = ComplexShapeTypes.POLY;	
			points.add(new PointF(25, 0));
			points.add(new PointF(0, 50));
			points.add(new PointF(25, 100));
			points.add(new PointF(75, 100));
			points.add(new PointF(100, 50));
			points.add(new PointF(75, 0));
			points.add(new PointF(25, 0));
		} else if (frameID == 11) {// upright hexagon
			width = 90;
			height = 70;
			type = ComplexShapeTypes.POLY;			
			points.add(new PointF(50, 0));
			points.add(new PointF(0, 25));
			points.add(new PointF(0, 75));
			points.add(new PointF(50, 100));
			points.add(new PointF(100, 75));
			points.add(new PointF(100, 25));
			points.add(new PointF(50, 0));
		} else if (frameID == 12) {// triangle
			width = 90;
			height = 50;
			type = ComplexShapeTypes.POLY;	
			points.add(new PointF(50, 0));
			points.add(new PointF(0, 100));
			points.add(new PointF(100, 100));
			points.add(new PointF(50, 0));
		} else if (frameID == 13) {// tri-180
			width = 90;
			height = 50;
			type = ComplexShapeTypes.POLY;			
			points.add(new PointF(0, 0));
			points.add(new PointF(100, 0));
			points.add(new PointF(50, 100));
			points.add(new PointF(0, 0));
		} else if (frameID == 14) {
			width = height = 100;
			type = ComplexShapeTypes.STAR;
		}
		// Width becomes pixels by rounding up a percentage of the frame width; a frame width of
		// 500 and width 90 give 450.
		width = (int) Math.ceil((Supporter.SIZE_FRAME_WIDTH * width) / 100);
		// This runs after the width conversion, so in that example a square shape becomes 450 by
		// 450 pixels.
		if(height==0)
		{
			height=width;
		}else height =  (int) Math.ceil((Supporter.SIZE_FRAME_HEIGHT * height) / 100);
		LayoutParams lroot_params = new LayoutParams(width, height);
		lroot_params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		IF_ShapeLayout root = new IF_ShapeLayout(lroot_params, LAYOUT_RELATIVE);
		root.setComplexShapeType(type);
		// Non-polygon shapes receive the empty list rather than null.
		root.setDrawingPoints(points);
		
		return root;
	}
}
