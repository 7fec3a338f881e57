/*
 * Checks the pieces the screens are built on, one at a time. It traces box-blur means pixel by
 * pixel, power-of-two sampling and cover scaling of loaded bitmaps, and the cell layouts that
 * FrameCreator_Simple_2 builds from a type number. It also walks a sticker through its touch
 * handles and a photo cell through its placeholder and a drag. Tests that need resources start
 * Home first, and the layout test sets Supporter's static pattern size and scale ratios before
 * creating frames.
 */
package telritro.ghepanh;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import telritro.ghepanh.extent.CustomView;
import telritro.ghepanh.extent.FrameCreator_Simple_2;
import telritro.ghepanh.extent.IF_ShapeLayout;
import telritro.ghepanh.extent.Info_LayoutItem;
import telritro.ghepanh.extent.IOnSelectedStickerChanged;
import telritro.ghepanh.extent.Supporter;
import telritro.ghepanh.extent.View_Sticker_With_Transform;
import telritro.ghepanh.extent.View_User_Photo;
import telritro.ghepanh.prosset.BitmapLoader;
import telritro.ghepanh.prosset.FrameLayoutCreater;
import telritro.ghepanh.utils.BlurUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules that the screens rest on: blur, bitmap loading and scaling, frame layouts. */
public class RulesTest extends AppHarness {

    @Test
    public void boxBlurTakesTheMeanOfEachNeighbourhood() {
        Bitmap src = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLACK);
        src.setPixel(2, 2, Color.rgb(180, 90, 0));
        src.setPixel(0, 0, Color.rgb(0, 0, 160));

        // Radius 0 returns a new bitmap with the same pixels, not the source object itself.
        Bitmap copy = BlurUtilities.boxBlur(src, 0);
        assertNotSame(src, copy);
        assertTrue(copy.sameAs(src));

        Bitmap blurred = BlurUtilities.boxBlur(src, 1);
        // In the centre's 3 x 3 window only (2, 2) is coloured: 180 / 9 = 20 red and 90 / 9 = 10
        // green.
        assertEquals(Color.rgb(20, 10, 0), blurred.getPixel(2, 2));   // 3x3 mean
        // The window of (1, 3) spans x 0..2 and y 2..4, which takes in (2, 2) but not (0, 0).
        assertEquals(Color.rgb(20, 10, 0), blurred.getPixel(1, 3));
        // At the corner the window clips to 4 pixels, so the blue is 160 / 4 = 40, and (2, 2) lies
        // two away and adds nothing.
        assertEquals(Color.rgb(0, 0, 40), blurred.getPixel(0, 0));    // the corner keeps 2x2 pixels
        // The window of (4, 4) covers 3..4 on both axes and holds only black.
        assertEquals(Color.BLACK, blurred.getPixel(4, 4));
        assertEquals(Color.rgb(180, 90, 0), src.getPixel(2, 2));      // the source is untouched
    }

    @Test
    public void bitmapLoaderReadsAssetsFilesAndScales() throws Exception {
        startHome();  // Home initialises the loader
        // All three path forms name the same asset, and with 0 each loads it at its full 240 x
        // 320.
        for (String path : new String[]{"assets://frameapp/f1.png", "file:///android_asset/frameapp/f1.png", "frameapp/f1.png"}) {
            Bitmap bm = BitmapLoader.loadBitmapFromAsset(path, 0);
            assertEquals(240, bm.getWidth());
            assertEquals(320, bm.getHeight());
        }
        // The largest power-of-two sample that keeps at least the asked size.
        assertEquals(120, BitmapLoader.loadBitmapFromAsset("frameapp/f1.png", 100, 100).getWidth());
        // A width of 130 is more than 120, so sample 1 keeps the full width.
        assertEquals(240, BitmapLoader.loadBitmapFromAsset("frameapp/f1.png", 130, 100).getWidth());
        // For 50 x 70, sample 4 gives 60 x 80 but sample 8 gives only 30 x 40.
        assertEquals(60, BitmapLoader.loadBitmapFromAsset("frameapp/f1.png", 50, 70).getWidth());
        String file = writePhoto("big.png", 400, 200, 10, Color.RED, Color.BLUE).getPath();
        // The 400 x 200 file asked for 90 x 40 takes sample 4, giving 100 x 50; asking 0, 0 keeps
        // the full width.
        assertEquals(100, BitmapLoader.loadBitmapFromFile(file, 90, 40).getWidth());
        assertEquals(400, BitmapLoader.loadBitmapFromFile(file, 0, 0).getWidth());
        // A file Uri maps back to its plain path.
        assertEquals(file, BitmapLoader.getRealPathFromURI(android.net.Uri.fromFile(new File(file))));

        // Scaling covers the view: the larger of the two ratios.
        assertEquals(2f, BitmapLoader.getScaleRatio(100, 50, 100, 100), 0.0001f);
        // The ratios are 1080 / 1200 = 0.9 and 800 / 1000 = 0.8, so the larger one, 0.9, is taken.
        assertEquals(0.9f, BitmapLoader.getScaleRatio(1200, 1000, 1080, 800), 0.0001f);
        Bitmap scaled = BitmapLoader.scaleToFit(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 2f);
        assertEquals(200, scaled.getWidth());
        assertEquals(100, scaled.getHeight());
    }

    @Test
    public void frameTypesGiveTheirCells() {
        startHome();
        // These statics set the frame sizes: 400 x 600 scaled by 0.5 is the 200 x 300 checked for
        // type 3.3 below.
        Supporter.SIZE_PATTERN_WIDTH = 400;
        Supporter.SIZE_PATTERN_HEIGHT = 600;
        Supporter.RATIO_SCALED_WIDTH = Supporter.RATIO_SCALED_HEIGHT = 0.5f;
        FrameCreator_Simple_2 creator = new FrameCreator_Simple_2(RuntimeEnvironment.getApplication().getResources());

        // A one-photo type is the one cell that FrameLayoutCreater places for that id.
        Info_LayoutItem one = creator.createFrame(1.6f);
        // For a one-photo type, the creator's params must match FrameLayoutCreater's params for
        // the same id.
        IF_ShapeLayout expected = new FrameLayoutCreater().getFrameData(1.6f);
        assertTrue(one.is_Child());
        assertEquals(IF_ShapeLayout.TYPE_RECT, one.getShapeType());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) one.get_layoutParams();
        assertEquals(expected.getLayoutParams().width, params.width);
        assertEquals(expected.getLayoutParams().leftMargin, params.leftMargin);
        assertEquals(expected.getLayoutParams().topMargin, params.topMargin);

        // Odd variants side by side, even ones stacked, the margin only between cells.
        Info_LayoutItem three = creator.createFrame(3.3f);
        assertTrue(three.is_isLinearLayout());
        assertTrue(three.is_isHorizontal());
        assertEquals(200, three.get_layoutParams().width);
        assertEquals(300, three.get_layoutParams().height);
        assertEquals(3, three.get_subItems().size());
        LinearLayout.LayoutParams firstCell = (LinearLayout.LayoutParams) three.get_subItems().get(0).get_layoutParams();
        LinearLayout.LayoutParams secondCell = (LinearLayout.LayoutParams) three.get_subItems().get(1).get_layoutParams();
        assertEquals(0, firstCell.leftMargin);
        assertEquals(10, secondCell.leftMargin);
        // Weight 1 lets the cells share the row's width.
        assertEquals(1f, secondCell.weight, 0);

        Info_LayoutItem four = creator.createFrame(4.8f);
        // Type 4.8 is an even variant, so its cells are stacked, and the gap before the last cell
        // is a top margin.
        assertFalse(four.is_isHorizontal());
        assertEquals(4, four.get_subItems().size());
        assertEquals(10, ((LinearLayout.LayoutParams) four.get_subItems().get(3).get_layoutParams()).topMargin);
    }

    @Test
    public void stickerHandlesZoomTurnAndDeleteIt() {
        startHome();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Set when the view beneath the sticker receives a touch.
        final boolean[] below = {false};
        View picture = new View(RuntimeEnvironment.getApplication());
        picture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // Assigns the flag and returns true, so the picture consumes the event.
                return below[0] = true;
            }
        });
        parent.addView(picture);
        final View_Sticker_With_Transform sticker = new View_Sticker_With_Transform(RuntimeEnvironment.getApplication());
        sticker.setImageBitmap(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        final View_Sticker_With_Transform[] selected = {null};
        sticker.setOnSelectedStickerChangedListener(new IOnSelectedStickerChanged() {
            @Override
            public void onChanged(View_Sticker_With_Transform s) {
                selected[0] = s;
                // The listener also marks the sticker selected, and the touches below depend on
                // that.
                s.setSelectedState(true);
            }
        });
        parent.addView(sticker);
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 300);  // the sticker's box: 120..180 about (150, 150)

        touch(parent, 10, 10);          // off the sticker: the picture below gets it
        assertTrue(below[0]);
        assertNull(selected[0]);
        touch(parent, 120, 120);        // a first touch, even on a handle, only selects
        assertSame(sticker, selected[0]);
        assertSame(parent, sticker.getParent());

        // From the centre (150, 150), (180, 180) is about 42 away and (210, 210) about 85, twice
        // as far, so the 60-pixel box becomes 120.
        touch(parent, 180, 180, 210, 210);  // zoom handle: twice as far, twice the size (90..210)
        // (210, 90) is the top-right corner of the 90..210 box. Dragging it to (210, 210) turns
        // the vector (60, -60) into (60, 60), 90 degrees clockwise with y pointing down.
        touch(parent, 210, 90, 210, 210);   // rotate handle: a quarter turn clockwise
        touch(parent, 90, 90);              // the top-left corner now lies at the top right
        assertSame(parent, sticker.getParent());
        touch(parent, 210, 90);
        // The tap at (210, 90), where the turned top-left corner lies, took the sticker off its
        // parent.
        assertNull(sticker.getParent());
    }

    @Test
    public void photoCellShowsItsPlaceholderThenADraggedPhoto() throws Exception {
        startHome();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View_User_Photo cell = new View_User_Photo(RuntimeEnvironment.getApplication());
        CustomView framed = new CustomView(RuntimeEnvironment.getApplication());
        framed.setTypeOfView(false);  // as the blur frame uses it: no fill while empty
        for (CustomView view : new CustomView[]{cell, framed}) {
            parent.addView(view);
            view.setParentSize(100, 100);
            // No points are given with TYPE_RECT, yet the pixels at (50, 50) below show the shape
            // still covers the view's centre.
            view.setPointsOfShape(new ArrayList<android.graphics.PointF>(), IF_ShapeLayout.TYPE_RECT);
        }
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 100, 100);
        // An empty cell paints light grey, while the framed view stays transparent (0).
        assertEquals(Color.LTGRAY, draw(cell).getPixel(50, 50));
        assertEquals(0, draw(framed).getPixel(50, 50));
        parent.removeView(framed);

        // A 50x50 photo covers the 100x100 cell; a drag moves it.
        cell.setBitmap(BitmapLoader.loadBitmapFromFile(writePhoto("cell.png", 50, 50, 25, Color.RED, Color.BLUE).getPath(), 0, 0));
        assertEquals(Color.RED, draw(cell).getPixel(45, 50));
        // A drag of 20 to the right moves red to 20..69 and blue to 70 onward, so pixel 65 reads
        // red and pixel 75 reads blue.
        touch(cell, 50, 50, 60, 50, 70, 50);
        assertEquals(Color.RED, draw(cell).getPixel(65, 50));
        assertEquals(Color.BLUE, draw(cell).getPixel(75, 50));
    }
}
