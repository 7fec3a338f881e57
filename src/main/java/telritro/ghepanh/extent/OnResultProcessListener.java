/*
 * Callbacks for the save, share and set-wallpaper outcomes of processing a picture.
 */
package telritro.ghepanh.extent;

/**
 * Handle process procedure
 */
public interface OnResultProcessListener {

    void onSave(String pathFile);

    void onShare();

    void onSetWallPaper();
}
