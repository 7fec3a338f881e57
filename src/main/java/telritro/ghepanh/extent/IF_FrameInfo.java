/*
 * Immutable frame entry; getFrameImagePath adds "frames/", turning "frames3.png" into
 * "frames/frames3.png".
 */
package telritro.ghepanh.extent;

public class IF_FrameInfo {
    private float _id;
    private String _assetPath;

    public IF_FrameInfo(float ID, String path){
        _id = ID;
        _assetPath = path;
    }

    public float getFrameID(){
        return _id;
    }

    public String getNameOfFrame(){
        return _assetPath;
    }

    public String getFrameImagePath(){
        return "frames/" + _assetPath;
    }
}
