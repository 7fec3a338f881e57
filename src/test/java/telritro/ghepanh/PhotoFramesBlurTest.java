/*
 * Covers the picture-in-picture blur screen. A picked photo must give a blurred background, the
 * sharp photo inside the frame's shape, and the frame's border drawn on top. The test then changes
 * the frame and the stickers through popups, drags and deletes a sticker, and saves. The choose
 * helper clicks a popup's button and an item of its grid, then settles. borderOf reads a frame
 * asset's top-left pixel as its border colour. A second test feeds a file that is not an image and
 * expects a return to Home.
 */
package telritro.ghepanh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import telritro.ghepanh.extent.CustomView;
import telritro.ghepanh.extent.View_Sticker_With_Transform;
import telritro.ghepanh.prosset.BitmapLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoFramesBlurTest extends AppHarness {
    private static final int RED = Color.RED, BLUE = Color.BLUE, STICKER = 0xFF43A047;

    @Test
    public void pickedPhotoIsFramedOverItsBlurAndSaved() throws Exception {
        Activity_Photoframesblur screen = fromHome(R.id.piplayout, Activity_Photoframesblur.class);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // A photo with one sharp edge: a red third, then blue.
        Uri photo = writePhoto("photo.png", 120, 160, 40, RED, BLUE);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        settle();

        RelativeLayout content = (RelativeLayout) screen.findViewById(R.id.main_layout_content);
        Bitmap shot = draw(content);
        int w = shot.getWidth(), h = shot.getHeight();
        // The background above every frame's shape is the blurred photo: its edge is spread.
        int row = h * 15 / 100, mixed = 0;
        for (int x = 0; x < w; x++) {
            int p = shot.getPixel(x, row);
            if (Color.red(p) > 40 && Color.blue(p) > 40) mixed++;
        }
        assertTrue("blurred edge width " + mixed, mixed > 8);
        // The sharp photo fills the frame's shape.
        CustomView shape = find(content, CustomView.class).get(0);
        int[] at = offset(shape, content);
        // The photo's blue part takes its last two thirds, so the shape's centre is expected to be
        // pure blue.
        assertEquals(BLUE, shot.getPixel(at[0] + shape.getWidth() / 2, at[1] + shape.getHeight() / 2));
        // The frame's border lies over the picture.
        assertEquals(borderOf(screen.currFrameInfo.getFrameImagePath()), shot.getPixel(2, h / 2));

        screen.findViewById(R.id.main_btn_change).performClick();
        // The change button starts a new pick.
        assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        // The frame popup's choice replaces the frame and its photo shape.
        choose(screen, R.id.main_btn_frame, 17);
        // Grid position 17 is the eighteenth frame.
        assertEquals("frames/frames18.png", screen.currFrameInfo.getFrameImagePath());
        // Exactly one shape is left, so the old one was removed.
        assertEquals(1, find(content, CustomView.class).size());
        assertEquals(borderOf("frames/frames18.png"), draw(content).getPixel(2, h / 2));

        // A sticker from the sticker popup, moved by a drag, then deleted by its top-left handle.
        choose(screen, R.id.main_btn_sticker, 0);
        View_Sticker_With_Transform sticker = find(content, View_Sticker_With_Transform.class).get(0);
        float cx = w / 2f, cy = h / 2f;
        touch(sticker, cx, cy, cx + 20, cy + 10, cx + 40, cy + 20);
        shot = draw(content);
        // The drag moved the sticker by (40, 20): its colour is now at the moved centre and no
        // longer just up-left of the old centre.
        assertEquals(STICKER, shot.getPixel((int) cx + 40, (int) cy + 20));
        assertNotEquals(STICKER, shot.getPixel((int) cx - 5, (int) cy - 5));
        // A tap 30 pixels up and left of the moved centre hits the top-left handle. The drag
        // already selected the sticker, so this tap deletes it.
        touch(sticker, cx + 40 - 30, cy + 20 - 30);
        assertNull(sticker.getParent());
        choose(screen, R.id.catface_layoutframe, 1);
        // Item 1 of the second sticker popup adds one sticker, the only one after the deletion.
        assertEquals(1, find(content, View_Sticker_With_Transform.class).size());

        screen.findViewById(R.id.main_btn_save).performClick();
        Bitmap png = savedPicture(screen);
        assertEquals(w, png.getWidth());
        assertEquals(h, png.getHeight());
        // Saving also closes the screen.
        assertTrue(screen.isFinishing());
    }

    private static int borderOf(String frameAsset) {
        // Passing 0 loads the asset at full size, the same 0 that gives f1 at 240 x 320 in the
        // rules tests.
        return BitmapLoader.loadBitmapFromAsset(frameAsset, 0).getPixel(0, 0);
    }

    /** Opens a popup with its button and picks an item of its grid. */
    private void choose(Activity screen, int button, int position) {
        screen.findViewById(button).performClick();
        // The popup is read from the latest popup window Robolectric recorded, so the button click
        // must show it right before.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((GridView) popup.findViewById(R.id.popup_horizontal_listview_lvContent)).performItemClick(null, position, position);
        settle();
    }

    @Test
    public void aPickThatIsNoImageReturnsHome() throws Exception {
        Activity_Photoframesblur screen = fromHome(R.id.piplayout, Activity_Photoframesblur.class);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File text = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.txt");
        Files.write(text.toPath(), "not a photo".getBytes("UTF-8"));
        // The file exists but holds text, not an image; the screen must go back to Home and close.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertEquals(Activity_Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
