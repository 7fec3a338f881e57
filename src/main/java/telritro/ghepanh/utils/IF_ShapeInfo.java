/*
 * Pairs a shape id with a thumbnail file name; getThumbnailPath turns the name into a path under
 * the shapes folder of the assets scheme.
 */
package telritro.ghepanh.utils;

public class IF_ShapeInfo {
	private int _id = -1;
	private String _thumbnail = "";

	public IF_ShapeInfo(int Id, String thumbnailPath){
		this._id = Id;
		this._thumbnail = thumbnailPath;
	}
	public int getShapeID(){
		return this._id;
	}
	public String getThumbnailPath(){
		return "assets://shapes/" + this._thumbnail;
	}	
}
