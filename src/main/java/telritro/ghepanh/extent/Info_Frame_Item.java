/*
 * Immutable frame description: a numeric type plus paths for the full frame image and its
 * thumbnail.
 */
package telritro.ghepanh.extent;

public class Info_Frame_Item {

    private float type;

    private String path;
    private String thumb;
    public Info_Frame_Item (float frameType, String pathOfFramePhoto, String pathOfThumbnail) {
        type    = frameType;
        path    = pathOfFramePhoto;
        thumb   = pathOfThumbnail;
    }

    public int getNumOfPhotos () {
        // Casts the type toward zero, so a type of 2.5 gives 2 photos.
        return (int) type;
    }

    public float getFrameType() {
        return  type;
    }

    public String getFramePhotoPath () {
        return path;
    }

    public String getThumbnailPath () {
        return thumb;
    }
}
