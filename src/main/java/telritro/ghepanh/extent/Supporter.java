/*
 * Holds app-wide static state: command and request codes, a color palette, screen sizes, display
 * metrics and storage paths. initial(context) must run before anything reads these, because
 * VALUE_DISPLAY_METRIC stays null and the path fields stay empty until it does, and convertToDp
 * dereferences the metrics. The remaining helpers ask for runtime permissions and create the app's
 * folders under external storage.
 */
package telritro.ghepanh.extent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.ArrayList;

/**
 * Support and store variables, resources and permission relate.
 */
public class Supporter {

    //region CONST - To declare value of application
    public final static String          VALUE_APPLICATION_NAME              = "Grid_Photo";
    //endregion

    //region CONST - To declare command code
    public static final int COMMAND_FRAME          = 0;
    public static final int COMMAND_STICKER        = 1;
    public static final int COMMAND_FACECAT        = 2;
    public static final int COMMAND_EFFECT         = 4;
    public static final int COMMAND_BORDER         = 5;
    public static final int COMMAND_BACKGROUND     = 6;
    public static final int COMMAND_COLOR          = 7;
    //endregion

    //region CONST - Request Code
    public static final int REQUEST_GALLERY        = 1;
    public static final int REQUEST_FRAME          = 6;
    //endregion

    //region PUBLIC VARIABLE
    public static float RATIO_SCALED_HEIGHT = 0;
    public static float RATIO_SCALED_WIDTH  = 0;
    public static boolean IS_SHADER_USING   = false;
    public static ArrayList<Info_Frame_Item> ARR_FRAME_COLLECTION   = new ArrayList<>();
    /**
     * Each entry is a #RRGGBB string, the form android.graphics.Color.parseColor accepts.
     */
    public static final String[] ARR_COLOR_COLLECTION               = {
            "#000000", "#FFBF00", "#9966CC", "#7FFFD4", "#007FFF", "#F5F5DC", "#3D2B1F",
            "#0000FF", "#964B00", "#FF4D00", "#BF00BF", "#F0DC82", "#CC5500", "#C41E3A",
            "#960018", "#ACE1AF", "#DE3163", "#007BA7", "#7FFF00", "#0047AB", "#B87333",
            "#FF7F50", "#FFFDD0", "#DC143C", "#00FFFF", "#50C878", "#FFD700", "#808080",
            "#00FF00", "#DF73FF", "#4B0082", "#00A86B", "#C3B091", "#E6E6FA", "#CCFF00",
            "#FF00FF", "#800000", "#993366", "#c8a2c8", "#000080", "#CC7722", "#808000",
            "#FF7F00", "#DA70D6", "#FFE5B4", "#CCCCFF", "#FFC0CB", "#660066", "#003399",
            "#CC8899", "#660099", "#FF0000", "#FF8C69", "#FF2400", "#704214", "#C0C0C0",
            "#D2B48C", "#008080", "#30D5C8", "#40826D", "#FFFF00"
    };
    //endregion

    public static float SIZE_PATTERN_WIDTH;
    public static float SIZE_PATTERN_HEIGHT;
    /**
     * Default margin that each new Info_LayoutItem starts with; that item's getter reports twice
     * this value.
     */
    public static int VALUE_MARGIN_SMALL = 5;

    public static int SIZE_SCREEN_WIDTH;
    public static int SIZE_SCREEN_HEIGHT;
    public static int SIZE_MAXIMUM_WIDTH;
    public static int SIZE_MAXIMUM_HEIGHT;
    public static int SIZE_MAXIMUM_FRAME_WIDTH;
    public static int SIZE_MAXIMUM_FRAME_HEIGHT;
    public static int SIZE_FRAME_WIDTH;
    public static int SIZE_FRAME_HEIGHT;

    public static final int VALUE_API_VERSION               = Build.VERSION.SDK_INT;
    public static DisplayMetrics VALUE_DISPLAY_METRIC       = null;
    public static String VALUE_PACKAGE_NAME                 = "";

    public static final Boolean IS_DEBUG_MODE = false;

    public static int VALUE_BORDER_WIDTH                    = 0;

    public static String PATH_DIR_ROOT                      = "";
    public static String PATH_DIR_SAVES                     = "";
    public static String PATH_TEMPORARY_PICTURE             = "";
    public static String PATH_SELECTED_PHOTO                = "";

    public static void askPermission(Activity context,String[] perms, int permsRequestCode){
        // Below API 23 permissions are granted at install, so nothing happens here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Only the first entry of perms is checked; when it is not granted, the request below
            // asks for camera and external-storage write access together, and the result reaches
            // the activity's onRequestPermissionsResult with permsRequestCode.
            int cameraPermission = ActivityCompat.checkSelfPermission(context, perms[0]);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        context,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permsRequestCode);
            }
        }
    }

    /**
     * Initial application
     *
     * @param context Current context
     */
    public static void initial(Context context){

        //================================== Android Information ===================================
        Supporter.VALUE_PACKAGE_NAME = context.getPackageName();
        // The metrics are stored first because the size fields below are read from them.
        Supporter.VALUE_DISPLAY_METRIC =
                context.getResources().getDisplayMetrics();
        //========================= Size Screen of device =======================
        Supporter.SIZE_SCREEN_WIDTH =
                Supporter.SIZE_MAXIMUM_WIDTH =
                        Supporter.VALUE_DISPLAY_METRIC.widthPixels;

        // Chained assignment: the screen and maximum sizes start out equal, in pixels.
        Supporter.SIZE_SCREEN_HEIGHT =
                Supporter.SIZE_MAXIMUM_HEIGHT =
                        Supporter.VALUE_DISPLAY_METRIC.heightPixels;
        // Set directories' path.
        PATH_DIR_ROOT = Environment.getExternalStorageDirectory()
                + "/" + Supporter.VALUE_PACKAGE_NAME + "/";

        // With package p the root is <external storage>/p/, so saves resolves to <external
        // storage>/p/saves/ and the temporary picture to <external storage>/p/ap_temp.png; the
        // root ends in a slash so these concatenations need none.
        PATH_DIR_SAVES = PATH_DIR_ROOT + "saves/";

        //===================================== Setup Temporary Picture ==============================
        PATH_TEMPORARY_PICTURE = PATH_DIR_ROOT + "ap_temp.png";
    }

    public static int convertToDp(float pixel){
        // Multiplies by the display density and adds 0.5 before the int cast to round to nearest:
        // 5 at density 1.5 gives 7.5 + 0.5 = 8. Needs initial to have run first.
        final float scale =  Supporter.VALUE_DISPLAY_METRIC.density;
        return (int) (pixel * scale + 0.5f);
    }

    private static void directoryInitial() {
        // Root is created before saves because File.mkdir makes only the last directory of a path
        // and fails if its parent is missing.
        createDir(PATH_DIR_ROOT);
        createDir(PATH_DIR_SAVES);
    }

    private static void createDir(String directoryPath) {
        File f = new File(directoryPath);
        // Existing paths are left untouched, so calling this again is harmless.
        if (!f.exists()) f.mkdir();
    }
}
