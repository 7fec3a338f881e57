/*
 * Builds the placement of a photo slot inside a frame pattern from a float frame id. A hard-coded
 * table gives width, height, left margin and top margin as percentages, plus either a shape type
 * (oval or rectangle) or a polygon outline. The percentages are scaled by the Supporter ratios,
 * turned into pixels against the Supporter pattern size, and returned with the shape data in a new
 * IF_ShapeLayout whose RelativeLayout parameters place the slot. No state is kept between calls.
 */
package telritro.ghepanh.prosset;

import android.graphics.PointF;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import telritro.ghepanh.extent.IF_ShapeLayout;
import telritro.ghepanh.extent.Supporter;

/**
 * Holds no fields and its constructor does nothing, so one instance can serve any number of
 * getFrameData calls.
 */
public class FrameLayoutCreater {

	public FrameLayoutCreater() {

	}

	/**
	 * Get complete data for create a frame
	 * 
	 * @param frameID id of the frame
	 */
	public IF_ShapeLayout getFrameData(float frameID) {
		IF_ShapeLayout data = new IF_ShapeLayout();
		// All four stay 0 when frameID matches no branch, which gives a zero-sized layout at the
		// top-left with shapeType TYPE_CUSTOM and an empty point list.
		double W_percent = 0, H_percent = 0, LM_percent = 0, TM_percent = 0;
		// shape type and list of Point
		int shapeType = IF_ShapeLayout.TYPE_CUSTOM;
		// Stays empty for oval and rectangle frames; only the branches that leave the type as
		// TYPE_CUSTOM fill it.
		ArrayList<PointF> lstPointF = new ArrayList<PointF>();

		// Ids are compared by exact float equality, so only these literal values match, the same
		// ids FrameCreater pairs with image names; a value reached by arithmetic may differ in the
		// last bit and fall through to the default.
		if (frameID == 1.1f) {
			// define size and margin
			W_percent = 45;
			H_percent = 33;
			LM_percent = 33;
			TM_percent = 43;
			shapeType = IF_ShapeLayout.TYPE_OVAL;
		} else if (frameID == 1.2f) {
			// define size and margin
			W_percent = 62;
			H_percent = 36;
			LM_percent = 23;
			TM_percent = 47;
			// define points reside in ArrayList for drawing a frame
			lstPointF.add(new PointF(71, 1));
			lstPointF.add(new PointF(56, 2));
			lstPointF.add(new PointF(21, 22));
			lstPointF.add(new PointF(11, 30));
			lstPointF.add(new PointF(1, 41));
			lstPointF.add(new PointF(2, 60));
			lstPointF.add(new PointF(34, 70));
			lstPointF.add(new PointF(38, 68));
			lstPointF.add(new PointF(45, 97));
			lstPointF.add(new PointF(88, 97));
			lstPointF.add(new PointF(99, 75));
			lstPointF.add(new PointF(95, 42));
			lstPointF.add(new PointF(80, 10));
			lstPointF.add(new PointF(74, 1));

		} else if (frameID == 1.3f) {
			// define size and margin
			W_percent = 38;
			H_percent = 38;
			LM_percent = 8;
			TM_percent = 30;
			// define points reside in ArrayList for drawing a frame
			lstPointF.add(new PointF(50, 1));
			lstPointF.add(new PointF(10, 1));
			lstPointF.add(new PointF(0, 32));
			lstPointF.add(new PointF(2, 74));
			lstPointF.add(new PointF(31, 95));
			lstPointF.add(new PointF(71, 91));
			lstPointF.add(new PointF(87, 80));
			lstPointF.add(new PointF(98, 64));
			lstPointF.add(new PointF(98, 38));
			lstPointF.add(new PointF(88, 1));
			lstPointF.add(new PointF(58, 1));
		} else if (frameID == 1.4f) {
			W_percent = 45;
			H_percent = 32;
			LM_percent = 25;
			TM_percent = 61;
			lstPointF.add(new PointF(47, 2));
			lstPointF.add(new PointF(5, 1));
			lstPointF.add(new PointF(9, 24));
			lstPointF.add(new PointF(15, 100));
			lstPointF.add(new PointF(86, 100));
			lstPointF.add(new PointF(99, 2));
			lstPointF.add(new PointF(50, 1));

		} else if (frameID == 1.5f) {
			W_percent = 54;
			H_percent = 45;
			LM_percent = 24;
			TM_percent = 44;
			// Oval and rectangle branches set only the type and add no points.
			shapeType = IF_ShapeLayout.TYPE_OVAL;

		} else if (frameID == 1.6f) {
			W_percent = 39;
			H_percent = 50;
			LM_percent = 22;
			TM_percent = 37;
			shapeType = IF_ShapeLayout.TYPE_RECT;

		} else if (frameID == 1.7f) {

			W_percent = 43;
			H_percent = 46;
			// A left margin of 54 plus a width of 43 ends the slot at 97 percent, close to the
			// right side.
			LM_percent = 54;
			TM_percent = 47;
			lstPointF.add(new PointF(50, 3));
			lstPointF.add(new PointF(33, 3));
			lstPointF.add(new PointF(33, 27));
			lstPointF.add(new PointF(11, 38));
			lstPointF.add(new PointF(2, 52));
			lstPointF.add(new PointF(4, 73));
			lstPointF.add(new PointF(24, 96));
			lstPointF.add(new PointF(79, 96));
			lstPointF.add(new PointF(95, 72));
			lstPointF.add(new PointF(98, 54));
			lstPointF.add(new PointF(88, 35));
			lstPointF.add(new PointF(67, 26));
			lstPointF.add(new PointF(67, 2));
			lstPointF.add(new PointF(50, 2));
		} else if (frameID == 1.8f) {

			// At 70 percent this is the widest slot in the table, spanning 17 to 87 percent.
			W_percent = 70;
			H_percent = 42;
			LM_percent = 17;
			TM_percent = 47;
			lstPointF.add(new PointF(25, 7));
			lstPointF.add(new PointF(9, 26));
			lstPointF.add(new PointF(0, 51));
			lstPointF.add(new PointF(0, 74));
			lstPointF.add(new PointF(5, 93));
			lstPointF.add(new PointF(96, 92));
			lstPointF.add(new PointF(100, 74));
			lstPointF.add(new PointF(100, 51));
			lstPointF.add(new PointF(90, 26));
			lstPointF.add(new PointF(78, 10));
			lstPointF.add(new PointF(67, 2));
			lstPointF.add(new PointF(33, 2));
		} else if (frameID == 1.9f) {

			W_percent = 52;
			H_percent = 25;
			LM_percent = 24;
			TM_percent = 50;
			shapeType = IF_ShapeLayout.TYPE_RECT;

		} else if (frameID == 1.11f) {

			W_percent = 45;
			H_percent = 47;
			LM_percent = 9;
			TM_percent = 27;
			shapeType = IF_ShapeLayout.TYPE_RECT;

		} else if (frameID == 1.12f) {
			W_percent = 40;
			H_percent = 34;
			LM_percent = 54;
			TM_percent = 42;
			shapeType = IF_ShapeLayout.TYPE_RECT;

		} else if (frameID == 1.13f) {

			W_percent = 64;
			H_percent = 24;
			LM_percent = 24;
			TM_percent = 52;
			shapeType = IF_ShapeLayout.TYPE_RECT;

		} else if (frameID == 1.14f) {

			W_percent = 45;
			H_percent = 34;
			LM_percent = 51;
			TM_percent = 39;
			shapeType = IF_ShapeLayout.TYPE_OVAL;

		} else if (frameID == 1.15f) {
			W_percent = 56;
			H_percent = 54;
			LM_percent = 21;
			TM_percent = 38;
			shapeType = IF_ShapeLayout.TYPE_RECT;

		} else if (frameID == 1.16f) {
			W_percent = 52;
			H_percent = 41;
			LM_percent = 19;
			TM_percent = 38;

			// Same size, margins and outline as the 1.18 branch, so both ids give equal layouts.
			lstPointF.add(new PointF(54, 2));
			lstPointF.add(new PointF(43, 5));
			lstPointF.add(new PointF(36, 11));
			lstPointF.add(new PointF(32, 19));
			lstPointF.add(new PointF(32, 43));
			lstPointF.add(new PointF(30, 45));
			lstPointF.add(new PointF(10, 52));
			lstPointF.add(new PointF(1, 66));
			lstPointF.add(new PointF(4, 85));
			lstPointF.add(new PointF(18, 99));
			lstPointF.add(new PointF(98, 99));
			lstPointF.add(new PointF(98, 56));
			lstPointF.add(new PointF(91, 28));
			lstPointF.add(new PointF(78, 9));
			lstPointF.add(new PointF(69, 4));

		} else if (frameID == 1.17f) {

			W_percent = 51;
			H_percent = 26;
			LM_percent = 42;
			TM_percent = 36;
			shapeType = IF_ShapeLayout.TYPE_RECT;

		} else if (frameID == 1.18f) {
			W_percent = 52;
			H_percent = 41;
			LM_percent = 19;
			TM_percent = 38;

			lstPointF.add(new PointF(54, 2));
			lstPointF.add(new PointF(43, 5));
			lstPointF.add(new PointF(36, 11));
			lstPointF.add(new PointF(32, 19));
			lstPointF.add(new PointF(32, 43));
			lstPointF.add(new PointF(30, 45));
			lstPointF.add(new PointF(10, 52));
			lstPointF.add(new PointF(1, 66));
			lstPointF.add(new PointF(4, 85));
			lstPointF.add(new PointF(18, 99));
			lstPointF.add(new PointF(98, 99));
			lstPointF.add(new PointF(98, 56));
			lstPointF.add(new PointF(91, 28));
			lstPointF.add(new PointF(78, 9));
			lstPointF.add(new PointF(69, 4));

		} else if (frameID == 1.19f) {

			W_percent = 68;
			H_percent = 40;
			LM_percent = 28;
			TM_percent = 52;
			shapeType = IF_ShapeLayout.TYPE_RECT;

		}

		// treat coordinates for smart resizing
		LM_percent *= Supporter.RATIO_SCALED_WIDTH;
		TM_percent *= Supporter.RATIO_SCALED_HEIGHT;
		W_percent *= Supporter.RATIO_SCALED_WIDTH;
		H_percent *= Supporter.RATIO_SCALED_HEIGHT;
		// convert size of frame from percent to pixel
		W_percent = Math.ceil((Supporter.SIZE_PATTERN_WIDTH * W_percent) / 100);
		H_percent = Math.ceil((Supporter.SIZE_PATTERN_HEIGHT * H_percent) / 100);
		LM_percent = Math.ceil((Supporter.SIZE_PATTERN_WIDTH * LM_percent) / 100);
		TM_percent = Math.ceil((Supporter.SIZE_PATTERN_HEIGHT * TM_percent) / 100);
		// create new layout parameter for frame
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) W_percent, (int) H_percent);
		params.leftMargin = (int) LM_percent;
		params.topMargin = (int) TM_percent;
		// add relevant data into IF_ShapeLayout to return
		data.setShapeType(shapeType);
		data.setListOfPoint(lstPointF);
		data.setLayoutParams(params);
		return data;
	}
}
