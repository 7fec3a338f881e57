/*
 * Drives the frame-collage screen end to end under Robolectric. Each test goes from Home through
 * the selecter grid into Activity_Frame, then clicks its buttons, list rows and dialogs, and
 * checks either the views left in the content layout or the pixels of the saved picture. The
 * private helpers reach the parts the tests share: the photo cells, the items of the bottom list,
 * the effect overlay, and the latest dialog with its buttons. Answering a dialog idles the main
 * looper, so the work its button posted has run before the next assertion.
 */
package telritro.ghepanh;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import telritro.ghepanh.extent.View_Sticker_With_Transform;
import telritro.ghepanh.extent.View_Text_With_Transform;
import telritro.ghepanh.extent.View_User_Photo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FrameTest extends AppHarness {
    private static final int RED = Color.RED, GREEN = Color.rgb(0, 200, 0), BLUE = Color.BLUE;

    /** Opens the frame at the selecter's grid position from Home. */
    private Activity_Frame openFrame(int position) {
        Activity_Frame_Selecter selecter = fromHome(R.id.framelayout, Activity_Frame_Selecter.class);
        GridView grid = (GridView) selecter.findViewById(R.id.frame_gridview);
        // The selecter must list 38 frames. Another count may mean the grid positions the tests
        // use (14 for f15, 0 for f1) no longer point at those frames.
        assertEquals(38, grid.getAdapter().getCount());
        grid.performItemClick(null, position, position);
        // Picking a frame closes the selecter, and the activity it started is the one the test
        // goes on with.
        assertTrue(selecter.isFinishing());
        return next(selecter, Activity_Frame.class);
    }

    private List<View_User_Photo> cells(Activity_Frame frame) {
        return find(frame.findViewById(R.id.main_layout_content), View_User_Photo.class);
    }

    /** The rows of the bottom list (the fragment's HListView). */
    private ViewGroup listRow(Activity_Frame frame) {
        // Index 0 of the list view is one view group whose children are the items, so its child
        // count is the number of items shown (3 effects, 8 frames in the tests).
        return (ViewGroup) ((ViewGroup) frame.findViewById(R.id.frag_horizontal_list_lvContent)).getChildAt(0);
    }

    /** The effect overlay: the one image right under the content layout. */
    private ImageView effectOverlay(Activity_Frame frame) {
        ViewGroup content = (ViewGroup) frame.findViewById(R.id.main_layout_content);
        // Scans children from index 0 and returns the first ImageView it meets, so an earlier
        // ImageView in the content layout would be returned instead of the overlay.
        for (int i = 0; ; i++) {
            if (content.getChildAt(i) instanceof ImageView) return (ImageView) content.getChildAt(i);
        }
    }

    private AlertDialog clickForDialog(Activity_Frame frame, int button) {
        frame.findViewById(button).performClick();
        // Takes the most recent dialog Robolectric recorded, so it must come right after the click
        // that shows it; the cast fails if that dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs whatever the button's handler posted to the main thread before the caller
        // asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void twoPhotoFrameIsFilledDecoratedAndSaved() throws Exception {
        Activity_Frame frame = openFrame(14);  // f15: type 2.1, two photos side by side
        assertEquals(2.1f, frame.getIntent().getFloatExtra("type", 0), 0);
        assertEquals("assets://frameapp/f15.png", frame.getIntent().getStringExtra("bitmapInfo"));
        List<View_User_Photo> cells = cells(frame);
        assertEquals(2, cells.size());

        // Each row holds the two colours of one photo. The first is red then green, so a
        // horizontal flip shows up as swapped sides; the second is all blue, so it reads the same
        // however it is placed.
        int[][] photos = {{RED, GREEN}, {BLUE, BLUE}};
        for (int i = 0; i < 2; i++) {
            View_User_Photo cell = cells.get(i);
            assertTrue(cell.isEmpty());
            touch(cell, cell.getWidth() / 2f, cell.getHeight() / 2f);
            // A touch on an empty cell must start a chooser for a result. The test answers it as a
            // gallery would, with the written file's Uri as data.
            ShadowActivity.IntentForResult gallery = shadowOf(frame).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
            shadowOf(frame).receiveResult(gallery.intent, Activity.RESULT_OK,
                    new Intent().setData(writePhoto("p" + i + ".png", 100, 100, 50, photos[i][0], photos[i][1])));
            assertTrue(!cell.isEmpty());
        }

        // A tap on a filled cell shows the photo bar; flip the first photo horizontally.
        View_User_Photo first = cells.get(0);
        // The cell is filled now, so the same centre tap selects it instead of opening the chooser
        // again.
        touch(first, first.getWidth() / 2f, first.getHeight() / 2f);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.main_layout_photo).getVisibility());
        frame.findViewById(R.id.main_photo_btnFlipHorizontal).performClick();

        listRow(frame).getChildAt(0).performClick();  // the sticker list shows first
        frame.findViewById(R.id.main_btnEffect).performClick();
        assertEquals(3, listRow(frame).getChildCount());
        // Item 1 is an effect; item 0 of this list clears the effect, as the last test checks.
        listRow(frame).getChildAt(1).performClick();
        AlertDialog text = clickForDialog(frame, R.id.main_btnText);
        find(text.getWindow().getDecorView(), EditText.class).get(0).setText("Hi");
        answer(text, DialogInterface.BUTTON_POSITIVE);
        settle();

        View content = frame.findViewById(R.id.main_layout_content);
        assertEquals(2, find(content, View_Sticker_With_Transform.class).size());
        assertEquals(1, find(content, View_Text_With_Transform.class).size());

        answer(clickForDialog(frame, R.id.main_btnSave), DialogInterface.BUTTON_POSITIVE);
        Bitmap png = savedPicture(frame);
        // The saved picture is as wide as the content layout, so offsets measured against content
        // map straight to png pixels below.
        assertEquals(content.getWidth(), png.getWidth());

        // The cells hold the photos (under the faint effect): the first one flipped.
        int[] a = offset(first, content), b = offset(cells.get(1), content);
        int y = a[1] + first.getHeight() / 5;
        // The first photo is red in its left half and green in its right half. After the flip, a
        // quarter across reads green and three quarters across reads red.
        assertEquals('g', dominant(png.getPixel(a[0] + first.getWidth() / 4, y)));
        assertEquals('r', dominant(png.getPixel(a[0] + first.getWidth() * 3 / 4, y)));
        assertEquals('b', dominant(png.getPixel(b[0] + cells.get(1).getWidth() / 2, y)));
        // The effect lies over the picture.
        assertEquals(View.VISIBLE, effectOverlay(frame).getVisibility());
        // At that red point the photo's own green is 0, so a green channel above 20 shows
        // something is drawn over the photo there.
        assertTrue(Color.green(png.getPixel(a[0] + first.getWidth() * 3 / 4, y)) > 20);
    }

    private static char dominant(int p) {
        int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
        // Ties fall through: red wins only when it beats both others, and equal green and blue
        // gives 'b'. For example, (100, 100, 0) gives 'g'.
        return r > g && r > b ? 'r' : g > b ? 'g' : 'b';
    }

    @Test
    public void aBlankTextAddsNothing() {
        Activity_Frame frame = openFrame(14);
        AlertDialog text = clickForDialog(frame, R.id.main_btnText);
        // A text made only of spaces is blank, and the dialog must add no text view for it.
        find(text.getWindow().getDecorView(), EditText.class).get(0).setText("   ");
        answer(text, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, find(frame.findViewById(R.id.main_layout_content), View_Text_With_Transform.class).size());
    }

    @Test
    public void frameButtonListsFramesWithTheSamePhotoCount() {
        Activity_Frame frame = openFrame(14);
        frame.findViewById(R.id.main_btnFrame).performClick();
        assertEquals(8, listRow(frame).getChildCount());  // f15..f22 hold two photos each
        listRow(frame).getChildAt(3).performClick();        // f18: type 2.4, stacked
        settle();
        List<View_User_Photo> cells = cells(frame);
        assertEquals(2, cells.size());
        int[] a = offset(cells.get(0), frame.findViewById(R.id.main_layout_content));
        int[] b = offset(cells.get(1), frame.findViewById(R.id.main_layout_content));
        assertEquals(a[0], b[0]);
        // Stacked cells share their left offset, and the second one starts more than half a cell
        // below the first one's top.
        assertTrue(b[1] > a[1] + cells.get(0).getHeight() / 2);

        // Confirming back on the frame screen starts the selecter again.
        answer(clickForDialog(frame, R.id.main_btnBack), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity_Frame_Selecter.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromTheSelecterStartedForAFrameOnlyReturnsToTheCaller() {
        startHome();
        ActivityController<Activity_Frame_Selecter> controller = Robolectric.buildActivity(Activity_Frame_Selecter.class);
        // The calling activity is set before setup, so the selecter already sees, as it is
        // created, that Activity_Frame started it for a result.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), Activity_Frame.class));
        Activity_Frame_Selecter selecter = controller.setup().get();
        selecter.onBackPressed();
        assertTrue(selecter.isFinishing());
        // No next activity means back only finished the selecter and started nothing.
        assertEquals(null, shadowOf(selecter).getNextStartedActivity());
    }

    @Test
    public void onePhotoCellFitsTheFrameAndTheFirstEffectItemRemovesTheEffect() {
        Activity_Frame frame = openFrame(0);  // f1: type 1.1, one photo
        assertEquals(1.1f, frame.getIntent().getFloatExtra("type", 0), 0);
        // FrameLayoutCreater's cell for 1.1: 33% / 43% in, 45% x 33% of the container's laid-out size.
        View_User_Photo cell = cells(frame).get(0);
        // The cell's grandparent is the container whose laid-out size the percentages are taken
        // from.
        View container = (View) cell.getParent().getParent();
        int w = container.getWidth(), h = container.getHeight();
        int[] at = offset(cell, container);
        // With a 400 x 600 container this expects the cell at (132, 258) and sized 180 x 198,
        // within 2 pixels for rounding.
        assertEquals(w * .33, at[0], 2);
        assertEquals(h * .43, at[1], 2);
        assertEquals(w * .45, cell.getWidth(), 2);
        assertEquals(h * .33, cell.getHeight(), 2);

        frame.findViewById(R.id.main_btnEffect).performClick();
        listRow(frame).getChildAt(1).performClick();
        ImageView effect = effectOverlay(frame);
        assertEquals(View.VISIBLE, effect.getVisibility());
        listRow(frame).getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, effect.getVisibility());
        // Clearing the effect both hides the overlay and drops its drawable.
        assertEquals(null, effect.getDrawable());
    }
}
