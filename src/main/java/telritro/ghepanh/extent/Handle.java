package telritro.ghepanh.extent;

/**
 * Everything you need to interact with the image sticker.
 */
public enum Handle {
    /**
     * DELETE, ROTATE and ZOOM are corner buttons. MOVE means a touch inside the sticker bounds
     * that is not near any button.
     */
    DELETE, ROTATE, ZOOM, MOVE
}
