/*
 * Drives the shape-blur screen from Home's tile: a picked photo goes to the cropper with a square
 * aspect, and the cropped file is shown inside a shape over its own blur. Shape choice, blur
 * strength, pinch scaling and saving are then checked on drawn pixels. Every photo is black on the
 * left and white on the right with one vertical edge, so mid-grey pixels mark how far blur has
 * spread. The other two tests follow failure paths: a crop error returns Home with a toast, and a
 * refused read permission shows the permission dialog.
 */
package telritro.ghepanh;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import it.sephiroth.android.library.widget.HListView;
import telritro.ghepanh.extent.Supporter;
import telritro.ghepanh.utils.ShapeUtil;
import telritro.ghepanh.utils.View_Shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShapeBlurTest extends AppHarness {

    /** Picks a photo in the chooser and returns the crop request that follows. */
    private ShadowActivity.IntentForResult pickPhoto(Activity_ShapeBlur screen) throws Exception {
        // The chooser must be the first request started for a result. The picked file's URI comes
        // back as the result's data, and the screen's answer to it is the crop request returned.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri photo = writePhoto("pick.png", 200, 200, 100, Color.BLACK, Color.WHITE);
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    @Test
    public void croppedPhotoShowsInAShapeOverItsBlurAndIsSaved() throws Exception {
        Activity_ShapeBlur screen = fromHome(R.id.shapelayout, Activity_ShapeBlur.class);
        ShadowActivity.IntentForResult crop = pickPhoto(screen);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(Uri.fromFile(new File(Supporter.PATH_TEMPORARY_PICTURE)), UCrop.getOutput(crop.intent));
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);

        // The crop: black left half, white right half, one sharp edge in the middle.
        Uri cropped = writePhoto("cropped.png", 200, 200, 100, Color.BLACK, Color.WHITE);
        // The cropper never runs here, so the crop is written straight to the output path the
        // request named, the temporary picture checked above.
        new File(cropped.getPath()).renameTo(new File(Supporter.PATH_TEMPORARY_PICTURE));
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        settle();

        View_Shape view = (View_Shape) screen.findViewById(R.id.main_view_shape);
        Bitmap shot = draw(view);
        // Along the centre row the black-to-white edge may leave at most 3 grey pixels, since the
        // shape shows the sharp photo there. Row 2 lies outside the shape, over the blur, and must
        // show at least 4.
        int cx = shot.getWidth() / 2, cy = shot.getHeight() / 2;
        // Inside the shape (the butterfly's body) the edge stays sharp; above it the blur spreads it.
        assertTrue(grey(shot, cy, cx - 8, cx + 8) <= 3);
        int blurred = grey(shot, 2, 0, shot.getWidth());
        assertTrue("blurred edge width " + blurred, blurred >= 4);

        HListView shapes = (HListView) screen.findViewById(R.id.main_lv_shapes);
        ViewGroup row = (ViewGroup) shapes.getChildAt(0);
        // The first row holds 15 shapes and index 3 is the circle. Redrawing must change over 500
        // of the sampled pixels.
        assertEquals(15, row.getChildCount());
        row.getChildAt(3).performClick();  // the circle
        Bitmap circle = draw(view);
        assertTrue(differing(shot, circle) > 500);

        SeekBar bar = (SeekBar) screen.findViewById(R.id.main_sb_blur);
        // At the maximum of 30, the grey band along row 2 must be more than three times as wide as
        // at the starting strength.
        assertEquals(30, bar.getMax());
        bar.setProgress(30);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        settle();
        assertTrue(grey(draw(view), 2, 0, shot.getWidth()) > blurred * 3);

        // A steady pinch follows the fingers; a step past the size limit is dropped and leaves no trace.
        pinch(view, 100, 120, 140);
        // 140 / 100 gives 1.4. In the second pinch, 400 / 100 would take it to 5.6 and is dropped.
        // The move to 200 then still counts from 100, so 1.4 × 2 = 2.8.
        assertEquals(1.4f, shapeScale(view), 0.01f);
        pinch(view, 100, 400, 200);
        assertEquals(2.8f, shapeScale(view), 0.01f);

        screen.findViewById(R.id.mSave).performClick();
        // Saving opens the saved-image screen on a file in the saves folder. A width equal to the
        // drawn view's width shows the picture is saved at the view's size.
        assertEquals(shot.getWidth(), savedPicture(screen).getWidth());
    }

    /** One finger down, a second one `spacings[0]` px from it, then moves to the other spacings, then the second finger up. */
    private static void pinch(View_Shape view, float... spacings) {
        // Pointer index 1 is shifted into the action's index bits, so pointer-down and pointer-up
        // refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        fingers(view, MotionEvent.ACTION_DOWN, 1, spacings[0]);
        fingers(view, MotionEvent.ACTION_POINTER_DOWN | second, 2, spacings[0]);
        for (int i = 1; i < spacings.length; i++) fingers(view, MotionEvent.ACTION_MOVE, 2, spacings[i]);
        fingers(view, MotionEvent.ACTION_POINTER_UP | second, 2, spacings[spacings.length - 1]);
    }

    /** One touch event: `count` fingers on a horizontal line through the view's centre, `spacing` px apart. */
    private static void fingers(View_Shape view, int action, int count, float spacing) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int f = 0; f < count; f++) {
            props[f] = new MotionEvent.PointerProperties();
            props[f].id = f;
            coords[f] = new MotionEvent.PointerCoords();
            // Fingers sit symmetrically about the centre, so their distance is exactly spacing:
            // with 100, they are at centre −50 and centre +50.
            coords[f].x = view.getWidth() / 2f + (f == 0 ? -spacing : spacing) / 2;
            coords[f].y = view.getHeight() / 2f;
        }
        // Times are 0, meta and button state are none, precision is 1, and device, edge flags,
        // source and flags are 0. The event goes to the view directly rather than through the
        // window.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static float shapeScale(View_Shape view) throws Exception {
        // shape_drawer is private, so it is read by reflection. The x scale of its matrix is taken
        // as the shape's current scale.
        Field drawer = View_Shape.class.getDeclaredField("shape_drawer");
        drawer.setAccessible(true);
        float[] values = new float[9];
        ((ShapeUtil) drawer.get(view)).getMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static int grey(Bitmap bm, int y, int fromX, int toX) {
        int n = 0;
        for (int x = fromX; x < toX; x++) {
            int r = Color.red(bm.getPixel(x, y));
            // Red alone suffices because the photo is black and white. Values strictly between 40
            // and 215 count as grey.
            if (r > 40 && r < 215) n++;
        }
        return n;
    }

    private static int differing(Bitmap a, Bitmap b) {
        int n = 0;
        // Samples every second column and row, a quarter of the pixels. b must be at least as
        // large as a.
        for (int x = 0; x < a.getWidth(); x += 2) {
            for (int y = 0; y < a.getHeight(); y += 2) if (a.getPixel(x, y) != b.getPixel(x, y)) n++;
        }
        return n;
    }

    @Test
    public void aCropErrorReturnsHomeWithItsMessage() throws Exception {
        Activity_ShapeBlur screen = fromHome(R.id.shapelayout, Activity_ShapeBlur.class);
        ShadowActivity.IntentForResult crop = pickPhoto(screen);
        // The cropper reports failure as UCrop.RESULT_ERROR with the throwable in EXTRA_ERROR, and
        // its message must become the toast.
        shadowOf(screen).receiveResult(crop.intent, UCrop.RESULT_ERROR,
                new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("crop failed")));
        assertEquals(Activity_Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("crop failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedReadPermissionShowsTheDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity_ShapeBlur screen = fromHome(R.id.shapelayout, Activity_ShapeBlur.class);
        // Robolectric records a permission request as an activity started for a result with this
        // action. The screen asks under request code 2.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.intent.getAction());
        assertEquals(2, request.requestCode);
        // The refusal is delivered by hand under the same code, as the system would after the user
        // declines.
        screen.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You must Accept the permission to do this operation !",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
