package telritro.ghepanh;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import moreapps.MoreAppsServer;
import telritro.ghepanh.extent.Supporter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android runs it: Home first, each next screen from the intent that the screen
 * before it started. The more-apps stand-in serves the sample list through the HTTP proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    static MoreAppsServer server;
    PausedExecutorService executor;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new MoreAppsServer(new File("stubs/moreapps/moreapps.json"), 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpHost() {
        server.useAsProxy();
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the background tasks and the main looper until both are quiet. */
    void settle() {
        for (int i = 0; i < 8; i++) {
            executor.runAll();
            shadowOf(getMainLooper()).idle();
        }
    }

    Activity_Home startHome() {
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        settle();
        return home;
    }

    /** Starts the screen that `from` has just started, as Android would. */
    <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens a Home tile and starts its screen. */
    <T extends Activity> T fromHome(int tile, Class<T> expected) {
        Activity_Home home = startHome();
        home.findViewById(tile).performClick();
        return next(home, expected);
    }

    /** The picture that `screen` has just saved: it opens the saved-image screen on a file in the saves folder. */
    static Bitmap savedPicture(Activity screen) {
        Intent saved = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_SaveImage.class.getName(), saved.getComponent().getClassName());
        File file = new File(saved.getStringExtra("uri"));
        assertEquals(new File(Supporter.PATH_DIR_SAVES), file.getParentFile());
        return BitmapFactory.decodeFile(file.getPath());
    }

    /** A PNG of w x h: columns left of splitX in `left`, the rest in `right`. */
    static Uri writePhoto(String name, int w, int h, int splitX, int left, int right) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) bm.setPixel(x, y, x < splitX ? left : right);
        }
        writePng(bm, file);
        return Uri.fromFile(file);
    }

    static void writePng(Bitmap bm, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    static Bitmap draw(View view) {
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bm));
        return bm;
    }

    /** A touch (down, moves, up) through the window, at points in the view's own coordinates. */
    static void touch(View view, float... xy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + xy[i], at[1] + xy[i + 1], 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP,
                at[0] + xy[xy.length - 2], at[1] + xy[xy.length - 1], 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Every view of the given type under root, in drawing order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Where view's top-left lies in ancestor's coordinates. */
    static int[] offset(View view, View ancestor) {
        int[] a = new int[2], b = new int[2];
        view.getLocationInWindow(a);
        ancestor.getLocationInWindow(b);
        return new int[]{a[0] - b[0], a[1] - b[1]};
    }
}
