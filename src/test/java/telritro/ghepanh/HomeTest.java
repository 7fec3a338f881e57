/*
 * Checks Home's navigation tiles, the rate prompt shown on back, and the more-apps grid. Each test
 * starts a fresh Home through the harness, acts on it with clicks or onBackPressed, and reads the
 * intent Robolectric recorded as started. The rating helper answers the dialog that back opens and
 * idles the main looper. The last test sets up a MoreAppsServer with a broken list as proxy, then
 * stops it, and expects an empty grid both times.
 */
package telritro.ghepanh;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import moreapps.MoreAppsServer;
import telritro.ghepanh.extent.Supporter;
import telritro.ghepanh.prosset.InfoMoreapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppHarness {

    @Test
    public void tilesOpenTheFourScreens() {
        int[] tiles = {R.id.piplayout, R.id.shapelayout, R.id.framelayout, R.id.mystudiolayout};
        Class<?>[] screens = {Activity_Photoframesblur.class, Activity_ShapeBlur.class,
                Activity_Frame_Selecter.class, Activity_MyStudio.class};
        for (int i = 0; i < tiles.length; i++) {
            // Clicking a tile finishes Home, so each tile needs its own Home.
            Activity_Home home = startHome();
            // Starting Home must leave the saves directory in place.
            assertTrue(new File(Supporter.PATH_DIR_SAVES).isDirectory());
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void backAsksToRate() {
        Activity_Home home = startHome();
        answerRating(home, DialogInterface.BUTTON_POSITIVE);
        // Confirming the prompt first tries the market link.
        assertEquals("market://details?id=telritro.ghepanh", shadowOf(home).getNextStartedActivity().getDataString());

        // Nothing takes the market link: the store's web page opens.
        String web = "https://play.google.com/store/apps/details?id=telritro.ghepanh";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, Robolectric throws ActivityNotFoundException for any intent
        // no activity resolves. The market link then fails, and the browser registered for the web
        // URL is the only target left.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        answerRating(home, DialogInterface.BUTTON_POSITIVE);
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());

        Activity_Home other = startHome();
        answerRating(other, DialogInterface.BUTTON_NEGATIVE);
        // Declining the prompt closes Home.
        assertTrue(other.isFinishing());
    }

    private void answerRating(Activity_Home home, int button) {
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void moreAppsGridSkipsThisAppAndOpensTheStore() {
        Activity_Home home = startHome();
        GridView grid = (GridView) home.findViewById(R.id.gridviewlayout);
        assertEquals(4, grid.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // No item may carry this app's own package id.
            assertNotEquals("telritro.ghepanh", ((InfoMoreapp) grid.getAdapter().getItem(i)).getUrlapp());
        }
        assertEquals("Sticker Maker", ((InfoMoreapp) grid.getAdapter().getItem(1)).getNameapp());
        // Clicking item 1 opens the market page built from that item's package.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("market://details?id=com.example.stickers", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void badListOrNoAnswerGivesAnEmptyGrid() throws Exception {
        File bad = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bad.json");
        // The file breaks off in the middle of the array, so parsing fails. Home must still start
        // and show an empty grid.
        Files.write(bad.toPath(), "{\"kenhs\": [oops".getBytes("UTF-8"));
        MoreAppsServer badServer = new MoreAppsServer(bad, 0);
        badServer.useAsProxy();
        GridView grid = (GridView) startHome().findViewById(R.id.gridviewlayout);
        assertEquals(0, grid.getAdapter().getCount());

        badServer.stop();  // now nothing answers at the proxy's port
        grid = (GridView) startHome().findViewById(R.id.gridviewlayout);
        assertEquals(0, grid.getAdapter().getCount());
    }
}
