/*
 * Builds a photo-in-frame picture over a blurred copy of the same photo: the user picks a gallery
 * image, a background task loads it at reduced size and blurs it, and the blurred copy fills the
 * screen behind a frame pattern whose shaped area shows the sharp photo through a CustomView.
 * onCreate's initial call creates the listeners, then the views that use them, then posts a
 * runnable that runs after layout, records container sizes in Supporter's static fields and opens
 * the picker. Popups for frames and stickers report their choice when dismissed. Stickers stack
 * above the frame, and at most one is highlighted. Saving captures layoutContent as a PNG and
 * hands its path to Activity_SaveImage.
 */
package telritro.ghepanh;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import telritro.ghepanh.extent.CustomView;
import telritro.ghepanh.extent.IF_FrameInfo;
import telritro.ghepanh.extent.IF_ShapeLayout;
import telritro.ghepanh.extent.IOnSelectedStickerChanged;
import telritro.ghepanh.extent.OnResultProcessListener;
import telritro.ghepanh.extent.OnViewSelectedListener;
import telritro.ghepanh.extent.Supporter;
import telritro.ghepanh.extent.View_Sticker_With_Transform;
import telritro.ghepanh.prosset.BitmapLoader;
import telritro.ghepanh.prosset.FrameCreater;
import telritro.ghepanh.prosset.FrameLayoutCreater;
import telritro.ghepanh.utils.ShowAdsface;

public class Activity_Photoframesblur extends Activity {

    Activity mActivity;

    FrameLayout layoutMain;
    RelativeLayout layoutContent, fragParent;
    ImageView         imgBackground;   // Hiển thị ảnh mờ ở background & ảnh blend 1
    ImageView         imgFrame;        // Hiển thị ảnh blend 2
    /**
     * Stickers in the order they were added; createFrame raises each one again after rebuilding
     * the frame, so the last one added stays on top.
     */
    ArrayList<View_Sticker_With_Transform> arr_stickers = new ArrayList<View_Sticker_With_Transform>();
    RelativeLayout    btnChange, btnFrame, btnSticker,btnCatFace;
    ImageView         btnSave;

    StickerPopUp popup_sticker;
    FramePopUp   popup_frame;
    CatfacePopUp mCatfacePopUp;

    PopupWindow.OnDismissListener listener_sticker_selected;
    PopupWindow.OnDismissListener listener_catface_selected;
    PopupWindow.OnDismissListener listener_frame_selected;

    View.OnClickListener          listener_main_buttons_clicked;
    View.OnClickListener          listener_menu_buttons_clicked;
    IOnSelectedStickerChanged     listener_sticker_changed;
    OnResultProcessListener       listener_result_process_command_catched;
    OnViewSelectedListener        listener_customView_selected;

    Bitmap bmp_photo;

    /**
     * The highlighted sticker, or null when none is selected; only changeSelectedSticker changes
     * it.
     */
    View_Sticker_With_Transform view_selected_sticker;

    String TAG_STICKER = "stickers";
    String TAG_PHOTO = "photo";

    /**
     * Index 0 holds the photo CustomView of the current frame; createFrame removes that entry
     * before inserting the replacement at index 0.
     */
    ArrayList<CustomView> arr_views;
    /**
     * Starts as a random frame and is replaced only when the frame popup returns a non-null
     * choice; each newly loaded photo is framed with it again.
     */
    IF_FrameInfo          currFrameInfo;
    /**
     * Request code for the gallery picker; onActivityResult handles only results that carry it.
     */
    int REQUEST_GALLERY = 1;
    int index_curr_view = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoframeblur);

        checkWritePermission();

        mActivity = this;
        // Must run after setContentView, because the view setup inside it looks up views in this
        // layout.
        initial();

        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.ads);
        ShowAdsface mShowAdsface = new ShowAdsface();
        mShowAdsface.banner(mRelativeLayout,this);

    }

    /**
     * Kiểm tra quyền ghi file
     */
    private void checkWritePermission() {
        // On API 23 and later, write access is a runtime permission, so it is requested only when
        // not already granted; saving later writes a file under Supporter.PATH_DIR_SAVES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new  String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    /**
     * Sau khi chọn ảnh từ thư viện, load ảnh đó từ bộ nhớ rồi hiển thị
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the current picture unchanged.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_GALLERY){
                Uri uri_selected = data.getData();
                try {
                    InputStream in = getContentResolver().openInputStream(uri_selected);
                    // This decode only checks that the chosen content is an image; the bitmap is
                    // not used, and BlurTask reloads the photo from its file path.
                    Bitmap bmp = BitmapFactory.decodeStream(in);
                    in.close();
                    // If the selection cannot be decoded, the user is sent to the home screen and
                    // this screen is finished.
                    if(bmp == null){
                        Intent mIntent = new Intent(Activity_Photoframesblur.this, Activity_Home.class);
                        startActivity(mIntent);
                        finish();

                    }else{
                        // The content URI is turned into a file path because BlurTask loads photos
                        // by path.
                        loadPhotoToLayout(BitmapLoader.getRealPathFromURI(uri_selected));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Khởi tạo khung tranh
     */
    private void initial(){
        // Order matters: listeners must exist before doViewInital hands them to the buttons, or
        // those buttons get null listeners; doLayoutPost comes last because it needs the views
        // found in doViewInital.
        arr_views     = new ArrayList<>();
        currFrameInfo = new FrameCreater().get_random() ;
        doListenerInital();
        doViewInital();
        doLayoutPost();

    }

    /**
     * Khởi tạo các view
     */
    private void doViewInital() {
        layoutMain    = (FrameLayout) findViewById(R.id.main_layout_main);

        layoutContent = (RelativeLayout) findViewById(R.id.main_layout_content);

        ImageView backbtn = (ImageView)findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent      = new Intent(Activity_Photoframesblur.this, Activity_Home.class);
                Activity_Photoframesblur.this.startActivity(mIntent);
                Activity_Photoframesblur.this.finish();
            }
        });

        btnChange     = (RelativeLayout) findViewById(R.id.main_btn_change);
        btnChange.setOnClickListener(listener_main_buttons_clicked);

        btnFrame      = (RelativeLayout) findViewById(R.id.main_btn_frame);
        btnFrame.setOnClickListener(listener_main_buttons_clicked);

        btnSticker    = (RelativeLayout) findViewById(R.id.main_btn_sticker);
        btnSticker.setOnClickListener(listener_main_buttons_clicked);

        btnSave       = (ImageView) findViewById(R.id.main_btn_save);
        btnSave.setOnClickListener(listener_main_buttons_clicked);

        btnCatFace       = (RelativeLayout) findViewById(R.id.catface_layoutframe);
        btnCatFace.setOnClickListener(listener_main_buttons_clicked);

        imgBackground = new ImageView(this);
        // With MATRIX and no matrix set, the bitmap is drawn at its own size from the top-left
        // corner; BlurTask has already scaled it to cover the screen.
        imgBackground.setScaleType(ImageView.ScaleType.MATRIX);
        imgBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        imgFrame = new ImageView(this);
        imgFrame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the pattern over the whole view; createFrame scales the bitmap first
        // using the view's size.
        imgFrame.setScaleType(ImageView.ScaleType.FIT_XY);
        // Returning false means the frame image never consumes a touch, so events reach the photo
        // view and siblings beneath it even though the frame is drawn above them.
        imgFrame.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        // imgFrame is added first and the background second; createFrame later raises imgFrame
        // above both the background and the photo container.
        layoutContent.addView(imgFrame);
        layoutContent.addView(imgBackground);
    }

    /**
     * Khởi tạo các listener
     */
    private void doListenerInital(){
        listener_main_buttons_clicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.main_btn_change:
                        callPhotoSelecterActivity();
                        break;
                    case R.id.main_btn_frame:
                        callFrameSelecterPopUp();
                        break;
                    case R.id.main_btn_sticker:
                        callStickerSelecterPopUp();
                        break;
                    case R.id.catface_layoutframe:
                        callStickerCatfacePopUp();
                        break;
                    case R.id.main_btn_save:
                        // The pattern gives a 15-character name from the current date and time,
                        // with no file extension.
                        SimpleDateFormat sdf      = new SimpleDateFormat("yyyyMMdd_HHmmss");
                        String           fileName = sdf.format(new Date()) ;
                        // getBitmap clears the sticker selection before capturing, so the
                        // selection highlight does not appear in the saved image.
                        saveToFile(fileName, getBitmap(), false);
                        break;
                    default:
                        break;
                }
            }
        };

        listener_menu_buttons_clicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        listener_frame_selected = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A null result means the popup closed without a choice, and the current frame is
                // kept.
                IF_FrameInfo info = popup_frame.getResult();
                if(info != null){
                    currFrameInfo = info;
                    createFrame(currFrameInfo);
                }
            }
        };

        listener_sticker_selected = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A null or empty path means no sticker was picked.
                String path = popup_sticker.getResult();
                if (path == null || path.isEmpty()) return;
                setSticker(path);
            }
        };

        listener_catface_selected = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                String path = mCatfacePopUp.getResult();
                if (path == null || path.isEmpty()) return;
                setSticker(path);
            }
        };

        // Stickers report taps here, so selecting one removes the highlight from the previous one.
        listener_sticker_changed = new IOnSelectedStickerChanged() {
            @Override
            public void onChanged(View_Sticker_With_Transform newSelected) {
                changeSelectedSticker(newSelected);
            }
        };

        listener_result_process_command_catched = new OnResultProcessListener() {
            @Override public void onShare() {}
            @Override public void onSetWallPaper() {
                setAsWallPaper(getBitmap());
            }
            @Override public void onSave(String fileName) {}
        };

        // Touching the photo inside the frame clears any sticker selection; the view index is not
        // used.
        listener_customView_selected = new OnViewSelectedListener() {
            @Override
            public void onSelected(int viewIndex) {
                changeSelectedSticker(null);
            }
        };
    }

    /**
     * Khởi tạo các layout có sử dụng kích thước của composite view,
     * và mở màn hình chọn ảnh
     */
    private void doLayoutPost() {
        // The runnable runs after the first layout pass, so the widths and heights read here are
        // real sizes rather than 0. BlurTask and createFrame both depend on these static values.
        layoutMain.post(new Runnable() {
            @Override
            public void run() {
                Supporter.SIZE_MAXIMUM_HEIGHT = layoutMain.getHeight();
                Supporter.SIZE_MAXIMUM_WIDTH  = layoutMain.getWidth();

                Supporter.SIZE_FRAME_WIDTH    = layoutContent.getWidth();
                Supporter.SIZE_FRAME_HEIGHT   = layoutContent.getHeight();

                // Debug mode loads a fixed photo and sticker instead of opening the gallery.
                if(Supporter.IS_DEBUG_MODE){
                    String path_photo   = "/storage/emulated/0/test.jpg";
                    String path_sticker = "assets://stickers/bv (1).png";
                    loadPhotoToLayout(path_photo);
                    setSticker(path_sticker);
                }else{
                    callPhotoSelecterActivity();
                }
            }
        });
    }

    /**
     * Tạo tranh dựa vào cấu trúc {@link IF_FrameInfo}
     * @param frameInfo - Đối tượng khung tranh (kích thước, cấu trúc polygon, đường dẫn tới pattern - ảnh blend 2)
     */
    private void createFrame(IF_FrameInfo frameInfo) {
        // When a frame already exists, the old photo view frees its memory, its entry leaves
        // arr_views, and its container is removed before the new frame is built.
        if (fragParent != null) {
            ((CustomView) fragParent.getChildAt(0)).releaseResourceMemory();
            fragParent.removeAllViews();
            arr_views.remove(0);
            layoutContent.removeView(fragParent);
        }
        Bitmap bm = BitmapLoader.loadBitmapFromAsset(frameInfo.getFrameImagePath(), 0);

        int bmW = bm.getWidth();
        int bmH = bm.getHeight();

        int ivW = imgFrame.getWidth();
        int ivH = imgFrame.getHeight();

        // The pattern is scaled to fit the frame view, and that bitmap's final size is what the
        // ratios below are computed from.
        float scaleRatio = BitmapLoader.getScaleRatio(bmW, bmH, ivW, ivH);
        bm = BitmapLoader.scaleToFit(bm, scaleRatio);
        imgFrame.setImageBitmap(bm);

        bmW = bm.getWidth();bmH = bm.getHeight();
        // Because scaleW = (bmW - ivW) / bmW, RATIO_SCALED_WIDTH = 1 - scaleW works out to ivW /
        // bmW. For example, a 1200-wide pattern in a 600-wide view gives scaleW 0.5 and a ratio of
        // 0.5.
        float scaleW = (float) (bmW - ivW) / bmW;
        float scaleH = (float) (bmH - ivH) / bmH;

        Supporter.SIZE_PATTERN_WIDTH = bmW;
        Supporter.SIZE_PATTERN_HEIGHT = bmH;

        Supporter.RATIO_SCALED_WIDTH = 1 - scaleW;
        Supporter.RATIO_SCALED_HEIGHT = 1 - scaleH;

        // Shape data looked up by the frame ID supplies the container's layout params and the
        // polygon that clips the photo.
        final IF_ShapeLayout info_shape = new FrameLayoutCreater().getFrameData(frameInfo.getFrameID());
        final CustomView view_photo     = new CustomView(this);
        view_photo.setTypeOfView(false);

        fragParent = new RelativeLayout(this);
        fragParent.setBackgroundColor(Color.TRANSPARENT);
        fragParent.setLayoutParams(info_shape.getLayoutParams());
        fragParent.requestLayout();
        // The container's size is known only after it is laid out, so the photo view is configured
        // and added in a posted runnable; bmp_photo is read when that runnable runs.
        fragParent.post(new Runnable() {
            @Override
            public void run() {
                view_photo.setParentSize(fragParent.getWidth(), fragParent.getHeight());
                view_photo.setPointsOfShape(info_shape.getListOfPoint(), info_shape.getShapeType());
                view_photo.setBitmap(bmp_photo);
                view_photo.setOnSelectedListener(listener_customView_selected);
                view_photo.requestLayout();
                view_photo.setTag(TAG_PHOTO);
                fragParent.addView(view_photo);
            }
        });
        // Final z-order is: blurred background, photo container, frame pattern, then stickers in
        // the order they were added.
        layoutContent.addView(fragParent);
        imgFrame.bringToFront();
        for(int i = 0; i < arr_stickers.size(); i++){
            arr_stickers.get(i).bringToFront();
        }
        // The photo view is recorded at index 0 right away, before the posted runnable attaches it
        // to the container.
        arr_views.add(0,view_photo);
        layoutContent.invalidate();
    }

    /**
     * Removes the highlight from the previous sticker and highlights the new one; passing null
     * leaves no sticker selected.
     */
    private void changeSelectedSticker(View_Sticker_With_Transform view){
        if(view_selected_sticker != null){
            view_selected_sticker.setSelectedState(false);
        }

        view_selected_sticker = view;

        if(view_selected_sticker != null){
            view_selected_sticker.setSelectedState(true);
        }

    }

    /**
     * Thêm sticker
     * @param stickerPath - Đường dẫn tới sticker (asset)
     */
    private void setSticker(String stickerPath) {
        // Stickers are always read from assets. A new sticker goes on top and becomes the selected
        // one.
        Bitmap bm = BitmapLoader.loadBitmapFromAsset(stickerPath, 0);
        View_Sticker_With_Transform sticker = new View_Sticker_With_Transform(this);
        sticker.setImageBitmap(bm);
        sticker.setOnSelectedStickerChangedListener(listener_sticker_changed);
        sticker.setTag(TAG_STICKER);
        layoutContent.addView(sticker);
        sticker.bringToFront();
        arr_stickers.add(sticker);
        changeSelectedSticker(sticker);
    }

    /**
     * Load ảnh rồi tạo hiệu ứng mờ
     * @param imagePath - Đường dẫn tới ảnh
     */
    private void loadPhotoToLayout(String imagePath){
        // Each call starts a new task; when it finishes, the photo is framed with the current
        // frame info.
        new BlurTask().execute(imagePath);
    }

    /**
     * AsyncTask tạo hiệu ứng mờ cho ảnh
     */
    private class BlurTask extends  AsyncTask<String, Void, Bitmap>{
        private ProgressDialog dlg;
        public BlurTask() {
            dlg = new ProgressDialog(Activity_Photoframesblur.this);
            this.dlg.setMessage("Loading....");
            // The dialog cannot be dismissed, which blocks interaction until loading and blurring
            // are done.
            this.dlg.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dlg.show();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // The photo is loaded at about a quarter of the container size, which keeps the blur
            // (radius 8) cheap. bmp_photo is set here on the worker thread and is the sharp image
            // that createFrame later places in the frame.
            bmp_photo = BitmapLoader.loadBitmapFromFile(params[0], Supporter.SIZE_MAXIMUM_WIDTH / 4, Supporter.SIZE_MAXIMUM_HEIGHT / 4);
            return BitmapLoader.doBlurEffect(bmp_photo, 8);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            int bmpW           = result.getWidth();
            int bmpH           = result.getHeight();

            int containerWidth = Supporter.SIZE_MAXIMUM_WIDTH;
            int containerHeight= Supporter.SIZE_MAXIMUM_HEIGHT;

            Matrix mMatrix = new Matrix();

            float  xScale  = (float)containerWidth/bmpW;
            float  yScale  = (float)containerHeight/bmpH;
            // Taking the larger scale makes the bitmap cover both dimensions. For example, a
            // 270x480 result in a 1080x1800 container gives x 4.0 and y 3.75, so scale 4 gives
            // 1080x1920, which overflows by 120 pixels at the bottom.
            float  scale   = Math.max(xScale, yScale);
            mMatrix.postScale(scale,scale);

            Bitmap bitmap = Bitmap.createBitmap(result,0, 0, bmpW, bmpH, mMatrix, true);

            imgBackground.setImageBitmap(bitmap);
            // The frame is rebuilt here because the posted runnable in createFrame reads the new
            // bmp_photo.
            createFrame(currFrameInfo);
            dlg.dismiss();
        }
    }

    /**
     * Lưu ảnh
     * @param fileName      -  Tên file
     * @param bmp           -  Ảnh
     * @param isTempSaving  -  Xem thêm {@link Supporter#PATH_TEMPORARY_PICTURE}
     */
    private void saveToFile(String fileName,Bitmap bmp, boolean isTempSaving){
        File bmpFile;
        if(isTempSaving){
            // Temp saves always go to one fixed path, while normal saves go into the saves folder
            // under the given name.
            bmpFile             = new File(Supporter.PATH_TEMPORARY_PICTURE);
        }else{
            bmpFile             = new File(Supporter.PATH_DIR_SAVES, fileName);
        }
        try {
            FileOutputStream    fos                = new FileOutputStream(bmpFile);
            Toast.makeText(Activity_Photoframesblur.this,"link"+bmpFile,Toast.LENGTH_SHORT).show();
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            if(!isTempSaving) Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();

            String path = Supporter.PATH_DIR_SAVES+fileName;
            // After writing, whether or not it is a temp save, the preview screen opens with the
            // path as the "uri" string extra and this screen finishes.
            Intent mIntent      = new Intent(Activity_Photoframesblur.this, Activity_SaveImage.class);
            mIntent.putExtra("uri",path);
            Activity_Photoframesblur.this.startActivity(mIntent);
            Activity_Photoframesblur.this.finish();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Đưa ảnh vào background screen
     * @param bmp    -  Ảnh
     */
    private void setAsWallPaper(Bitmap bmp){
        // If setting the wallpaper fails, the error is only logged and no toast is shown.
        WallpaperManager wm = WallpaperManager.getInstance(this);
        try {
            wm.setBitmap(bmp);
            Toast.makeText(this, "finished", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get bitmap
     * @return  -  Ảnh thu được
     */
    private Bitmap getBitmap(){
        // The sticker selection is cleared first so the highlight is not part of the capture.
        changeSelectedSticker(null);

        layoutContent.setDrawingCacheEnabled(true);
        Bitmap cache = layoutContent.getDrawingCache();
        // The cache is copied before it is disabled, because disabling the drawing cache discards
        // the cached bitmap.
        Bitmap bmp   = Bitmap.createBitmap(cache);

        layoutContent.setDrawingCacheEnabled(false);
        return bmp;
    }

    /**
     * Hiện PopUpWindow sticker
     */
    private void callStickerSelecterPopUp(){
        // A new popup is built on every click and stored in the field, because the dismiss
        // listener reads the result from that field.
        popup_sticker = new StickerPopUp(btnSticker, listener_sticker_selected);
        popup_sticker.show();
    }
    /**
     * Hiện PopUpWindow sticker
     */
    private void callStickerCatfacePopUp(){
        mCatfacePopUp = new CatfacePopUp(btnCatFace, listener_catface_selected);
        mCatfacePopUp.show();
    }

    /**
     * Hiện PopUpWindow chọn khung tranh
     */
    private void callFrameSelecterPopUp(){
        popup_frame = new FramePopUp(btnFrame, listener_frame_selected);
        popup_frame.show();
    }

    /**
     * Hiện Activity chọn ảnh
     */
    private void callPhotoSelecterActivity(){
        // The picked image comes back through onActivityResult with REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY);
    }
    @Override
    public void onBackPressed() {

        // Back opens the home screen and finishes this one, instead of returning to the previous
        // activity.
        Intent mIntent      = new Intent(Activity_Photoframesblur.this, Activity_Home.class);
        Activity_Photoframesblur.this.startActivity(mIntent);
        Activity_Photoframesblur.this.finish();
    }

}
