package telritro.ghepanh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import moreapps.MoreAppsServer;
import telritro.ghepanh.prosset.InfoMoreapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host, Robolectric (`mvn -B test -Dtest=Start`; the normal test run leaves
 * it out). It starts the more-apps stand-in server with stubs/moreapps/moreapps.json and points the
 * JVM's HTTP proxy at it, launches the launcher activity that the PackageManager resolves from the
 * manifest, lets its background work finish, prints the texts on the screen and the more-apps
 * grid, and writes a screenshot of the window to target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MoreAppsServer server = new MoreAppsServer(new File("stubs/moreapps/moreapps.json"), 0);
        server.useAsProxy();
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);

        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        executor.runAll();
        for (int i = 0; i < 30; i++) {  // the icons load on the image loader's own threads
            shadowOf(getMainLooper()).idle();
            Thread.sleep(100);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + launcher.getSimpleName() + ":");
        printTexts(root);
        GridView grid = (GridView) activity.findViewById(R.id.gridviewlayout);
        System.out.println("More apps:");
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            InfoMoreapp item = (InfoMoreapp) grid.getAdapter().getItem(i);
            System.out.println("  " + item.getNameapp() + " (" + item.getUrlapp() + ")");
        }

        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File file = new File("target/screens/home.png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());
        server.stop();
    }

    private void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
