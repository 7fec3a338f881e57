/*
 * Lets the user pick an image, crop it to a square, show it inside a selectable shape over a
 * blurred copy of itself, and save the composed view as a PNG. Control runs from onCreate through
 * callPhotoSelecter, which asks for the read permission at run time when it is not yet granted,
 * then through the chooser and the UCrop screen. The crop lands at
 * Supporter.PATH_TEMPORARY_PICTURE, and initial() then builds the data, the listeners and the
 * views. Once the shape view has been laid out, the photo is loaded at its size and
 * BlurBackgroundTask builds the background. Moving the seek bar reruns the blur, tapping a
 * thumbnail swaps the shape, and the save button writes the file and opens the save screen.
 */
package telritro.ghepanh;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import telritro.ghepanh.extent.Supporter;
import telritro.ghepanh.prosset.BitmapLoader;
import telritro.ghepanh.prosset.ShapeLayoutCreater;
import telritro.ghepanh.utils.Adapter_Shape_Thumbnail;
import telritro.ghepanh.utils.BlurUtilities;
import telritro.ghepanh.utils.IF_ShapeInfo;
import telritro.ghepanh.utils.ShapeCreater;
import telritro.ghepanh.utils.ShowAdsface;
import telritro.ghepanh.utils.View_Shape;

public class Activity_ShapeBlur extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    private SeekBar sb_blur;
    private View_Shape view_shape;

    private HListView lv_shapes;
    private Adapter_Shape_Thumbnail adapter_thumbnail = null;
    /**
     * Thumbnail entries for the shape list; initData replaces this list, and the shape click
     * listener uses list positions to index into it.
     */
    private ArrayList<IF_ShapeInfo> arr_shapes = new ArrayList<>();

    /// Listener for view
    private AdapterView.OnItemClickListener listener_shape_item_clicked;
    private SeekBar.OnSeekBarChangeListener listener_sb_blur_changed;

    /**
     * Blur strength passed to BlurUtilities.boxBlur; it starts at 3 and the seek bar maximum set
     * in initView keeps it between 0 and 30.
     */
    private int blur_value = 3;
    /**
     * Photo sized to the shape view; it stays null until the runnable posted in initView runs, and
     * BlurBackgroundTask reads it on both the worker and main threads.
     */
    private Bitmap bm_photo = null;

    /**
     * Request codes used only with checkPermission, so onRequestPermissionsResult can tell which
     * grant came back.
     */
    private final int REQUEST_WRITE_EXTERNAL_STORAGE = 1, REQUEST_READ_EXTERNAL_STORAGE = 2;

    /**
     * Set once a grant arrives, which lets callPhotoSelecter skip the permission check on later
     * calls.
     */
    private boolean isReadPermissionAccepted = false, isWritePermissionAccepted = false;

    ShowAdsface mShowAdsface = new ShowAdsface();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shapeblur);
        RelativeLayout mRelativeLayout=(RelativeLayout)findViewById(R.id.ads);
        mShowAdsface.banner(mRelativeLayout,Activity_ShapeBlur.this);

        // In debug mode the chooser and the cropper are skipped, and a fixed file at the external
        // storage root is used as the photo.
        if(Supporter.IS_DEBUG_MODE)
        {
            Supporter.PATH_SELECTED_PHOTO = Environment.getExternalStorageDirectory() + "/test.jpg";
            initial();
        }
        else
        {
            callPhotoSelecter();
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result is routed here. Supporter.REQUEST_GALLERY is the image chooser
        // started in callPhotoSelecter, not the write-permission code that shares the value.
        if (resultCode == RESULT_OK) {

            // UCrop has written the square crop to PATH_TEMPORARY_PICTURE, as set up in
            // startCropActivity, so that file becomes the photo to edit.
            if (requestCode == UCrop.REQUEST_CROP) {

                Supporter.PATH_SELECTED_PHOTO = Supporter.PATH_TEMPORARY_PICTURE;
                initial();

            } else if (requestCode == Supporter.REQUEST_GALLERY) {
                // The chooser returns a content Uri, which goes to the cropper rather than being
                // loaded directly.
                final Uri selectedUri = data.getData();
                startCropActivity(selectedUri);
            }

        }
        // Checked separately from RESULT_OK: on a crop failure the home screen is started and the
        // error is reported from the result Intent.
        if (resultCode == UCrop.RESULT_ERROR) {
            Intent mIntent = new Intent(Activity_ShapeBlur.this, Activity_Home.class);
            startActivity(mIntent);
            handleCropError(data);
        }

    }



    @Override
    public void onBackPressed() {
        callHomeActivity();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // An empty grantResults array, which the platform gives when the request is interrupted,
        // counts as a denial and shows the dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
                isReadPermissionAccepted = true;
                // Retries the photo selection now that reading storage is allowed.
                callPhotoSelecter();
            } else if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
                isWritePermissionAccepted = true;
            }

        } else {
            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setMessage("You must Accept the permission to do this operation !");
            dlg.show();
        }
    }



    private void initial() {
        // Listeners must exist before initView runs, because initView attaches these fields to the
        // views; in the reverse order the views would get null listeners.
        initData();
        initListener();
        initView();
    }



    private void initData() {
        arr_shapes = ShapeCreater.getInstance().getListOfShapes();
        // A null or empty shape list closes the activity, since the thumbnail strip would have
        // nothing to offer.
        if (arr_shapes == null || arr_shapes.isEmpty()) {
            Log.d(TAG, "initData: faile to load listOfShapes");
            finish();
        }
    }



    private void initListener() {
        listener_shape_item_clicked = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Builds the layout for the tapped shape's ID and hands it to the shape view,
                // which replaces the current shape.
                int shapeId = arr_shapes.get(i).getShapeID();
                view_shape.setShapeLayoutInfo(new ShapeLayoutCreater().getFrameData(shapeId));
            }
        };

        listener_sb_blur_changed = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The blur reruns only when the user lets go of the thumb, not on every progress
                // step, so each drag starts exactly one background task.
                blur_value = seekBar.getProgress();
                loadBlurBackground();
            }
        };

    }



    private void initView() {
        sb_blur = (SeekBar) findViewById(R.id.main_sb_blur);

        // The maximum is set before the progress so that the initial value 3 lies within range.
        sb_blur.setMax(30);
        sb_blur.setProgress(blur_value);

        ImageView backbtn=(ImageView)findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent=new Intent(Activity_ShapeBlur.this,Activity_Home.class);
                startActivity(mIntent);
                finish();
            }
        });

        sb_blur.setOnSeekBarChangeListener(listener_sb_blur_changed);

        adapter_thumbnail = new Adapter_Shape_Thumbnail(this, arr_shapes);

        lv_shapes = (HListView) findViewById(R.id.main_lv_shapes);
        lv_shapes.setAdapter(adapter_thumbnail);
        lv_shapes.setOnItemClickListener(listener_shape_item_clicked);


        ImageView mImageView=(ImageView)findViewById(R.id.mSave);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSaveAction();
            }
        });


        view_shape = (View_Shape) findViewById(R.id.main_view_shape);
        // Posted so the code runs after layout, when getWidth and getHeight return the measured
        // size instead of 0.
        view_shape.post(new Runnable() {
            @Override
            public void run() {
                int width = view_shape.getWidth();
                int height = view_shape.getHeight();

                // Publishes the frame size through Supporter's static fields so that other code
                // can size content to the frame.
                Supporter.SIZE_FRAME_WIDTH = width;
                Supporter.SIZE_FRAME_HEIGHT = height;


                // The photo is decoded against the measured view size, then passed through
                // scaleToFitshapeburl with the view width given for both target sides.
                bm_photo = BitmapLoader.loadBitmapFromFile(Supporter.PATH_SELECTED_PHOTO, width, height);
                bm_photo = BitmapLoader.scaleToFitshapeburl(bm_photo, width, width);

                Log.d(TAG, "run: bmW = " + bm_photo.getWidth());
                Log.d(TAG, "run: bmH = " + bm_photo.getHeight());

                view_shape.setBitmap(bm_photo);
                // Shape 2 is shown until a thumbnail is tapped.
                view_shape.setShapeLayoutInfo(new ShapeLayoutCreater().getFrameData(2));


                // This must come after bm_photo is set, because BlurBackgroundTask reads it.
                loadBlurBackground();

            }
        });
    }



    /**
     * Returns true at once if the permission is already granted; otherwise it asks the user and
     * returns false, and the answer arrives later in onRequestPermissionsResult under requestCode.
     */
    private boolean checkPermission(String permission, int requestCode) {
        int permissionCheck = ContextCompat.checkSelfPermission(this, permission);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }



    private void doSaveAction() {
        String fileName = getTimestampName();
        // The target is the timestamp name inside Supporter.PATH_DIR_SAVES; an existing file with
        // the same name is overwritten.
        File bmpFile = new File(Supporter.PATH_DIR_SAVES, fileName);

        Bitmap bmp = captureLayoutScreen();
        try {
            FileOutputStream fos = new FileOutputStream(bmpFile);

            // PNG is lossless, so the quality argument 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            String path = Supporter.PATH_DIR_SAVES + fileName;

            callSaveResultActivity(path);


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // Runs on success and on failure alike, freeing the captured copy once it has been
            // written or the write has failed.
            bmp.recycle();
        }
    }



    /**
     * Builds the blurred background off the main thread: the photo is halved, blurred at
     * blur_value, and scaled back to the photo's size before it is handed to the shape view.
     */
    private class BlurBackgroundTask extends AsyncTask<Void, Void, Bitmap> {

        private ProgressDialog dlg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dlg = new ProgressDialog(Activity_ShapeBlur.this);
            dlg.setMessage("Loading.....");
            // Not cancelable, so the dialog blocks touches until onPostExecute dismisses it.
            dlg.setCancelable(false);
            dlg.show();

        }


        @Override
        protected Bitmap doInBackground(Void... voids) {

            // Blurring at half size cuts the pixel count to a quarter, so a 1000x1000 photo is
            // blurred at 500x500; integer division drops an odd pixel, so 999 becomes 499.
            int w = bm_photo.getWidth() / 2;
            int h = bm_photo.getHeight() / 2;

            Bitmap scaled = BitmapLoader.scaleToFitshapeburl(bm_photo, w, h);
            return BlurUtilities.boxBlur(scaled, blur_value);
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            int w = bm_photo.getWidth();
            int h = bm_photo.getHeight();
            // Scales the half-size blurred result back up to the photo size, for example 500x500
            // back to 1000x1000, so it lines up under the sharp photo.
            Bitmap bitmap = BitmapLoader.scaleToFitshapeburl(result, w, h);

            view_shape.setBlurBitmap(bitmap);
            bitmap.recycle();

            dlg.dismiss();

            super.onPostExecute(bitmap);
        }
    }



    private String getTimestampName() {
        // The pattern gives eight date digits, an underscore and six time digits, 15 characters in
        // all, in the device's default time zone; two saves within the same second get the same
        // name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return sdf.format(new Date());
    }



    private Bitmap captureLayoutScreen() {
        // With the drawing cache enabled the view renders into a bitmap, and createBitmap copies
        // that bitmap so the result outlives the cache once caching is switched off.
        view_shape.setDrawingCacheEnabled(true);
        Bitmap cache = view_shape.getDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(cache);
        view_shape.setDrawingCacheEnabled(false);
        cache.recycle();

        return bmp;
    }




    private void loadBlurBackground() {
        // Each call starts a new task; by default AsyncTask runs its tasks one at a time on a
        // serial executor.
        new BlurBackgroundTask().execute();
    }



    private void callPhotoSelecter() {
        // The flag short-circuits the check; without a grant the request is made, and the chooser
        // opens later from onRequestPermissionsResult.
        if (isReadPermissionAccepted || checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_EXTERNAL_STORAGE)) {


            startActivityForResult(
                    Intent.createChooser(
                            new Intent(Intent.ACTION_GET_CONTENT)
                                    .setType("image/*"),
                            "Choose an image"),
                    Supporter.REQUEST_GALLERY
            );

        }
    }



    private void startCropActivity(@NonNull Uri uri) {
        String destinationFileName = Supporter.PATH_TEMPORARY_PICTURE;

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(destinationFileName)));

        // Forces a square crop, with an upper size bound taken from Supporter.
        uCrop.withAspectRatio(1, 1);
        uCrop.withMaxResultSize(Supporter.SIZE_MAXIMUM_WIDTH, Supporter.SIZE_MAXIMUM_HEIGHT);

        {
            UCrop.Options options = new UCrop.Options();
            // Output is PNG at full quality, written to the same temporary path that
            // onActivityResult reads.
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
            options.setCompressionQuality(100);

            uCrop.withOptions(options);
        }

        // The result comes back to onActivityResult under UCrop.REQUEST_CROP.
        uCrop.start(Activity_ShapeBlur.this,
                UCrop.REQUEST_CROP);

    }


    private void callHomeActivity() {
        // Shows a full-screen ad before returning to the home screen; finish removes this screen
        // from the back stack.
        mShowAdsface.showFullBanner(this);
        Intent intent = new Intent(Activity_ShapeBlur.this, Activity_Home.class);
        startActivity(intent);
        finish();
    }



    private void callSaveResultActivity(String savedFilePath) {
        Intent intent = new Intent(Activity_ShapeBlur.this, Activity_SaveImage.class);
        // The receiving screen reads the saved path from the "uri" extra.
        intent.putExtra("uri", savedFilePath);
        startActivity(intent);
        finish();
    }


    private void handleCropError(@NonNull Intent result) {
        // UCrop stores the failure inside the result Intent; a null error falls back to a generic
        // toast.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(Activity_ShapeBlur.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(Activity_ShapeBlur.this, "Eror", Toast.LENGTH_SHORT).show();
        }
    }

}
