/*
 * Command contract: implementers get one of the IDs 0 to 7 below plus any extra arguments, and may
 * throw IOException.
 */
package telritro.ghepanh.extent;

import java.io.IOException;

public interface IActivityCommand {
    public static final int LOADING_TOOLS = 0;
    public static final int LOADING_STICKER = 1;
    public static final int LOADING_FRAME = 2;
    public static final int LOADING_BACKGROUND = 3;
    public static final int LOADING_COLOR = 4;
    public static final int LOADING_EFFECT = 5;
    public static final int COMMAND_FACECAT = 6;
    public static final int COMMAND_BORDER = 7;

    void onCommandReceived(int commandID, Object... data) throws IOException;
}
