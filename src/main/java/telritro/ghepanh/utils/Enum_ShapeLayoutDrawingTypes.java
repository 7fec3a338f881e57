/*
 * Groups two enums: how a shape layout arranges its parts, and which outline a complex layout
 * draws.
 */
package telritro.ghepanh.utils;

public class Enum_ShapeLayoutDrawingTypes {

	public static enum ShapeLayoutTypes{
		LINEAR ,
		RELATIVE,
		COMPLEX;
	}

	public static enum ComplexShapeTypes{
		HEART ,
		STAR ,
		CIRCLE ,
		POLY ,
		ARC ,
		RECT,
		FLOWER_1,
		FLOWER_2,
		MAPLE_LEAF,
		SNOWMAN,
		CHRISMASTREE,
		BUTTERFLY
	}
}
