/*
 * Builds and saves a photo collage screen: a frame picture loaded in the background, a tree of
 * photo slots, movable stickers and text, and an optional translucent effect overlay. onCreate
 * creates the listeners, then wires the views. Posted runnables wait until layout_content and then
 * layout_frame have real sizes and store them in static Supporter fields. initData then starts
 * loadingTask, whose onPostExecute sets the frame image and scale ratios and calls
 * loadFrame_Simple to rebuild the slot tree and restack the views. The selected photo and sticker
 * fields are shared by every listener, so each action first clears or replaces them. Saving
 * captures layout_content as a PNG and hands its path to Activity_SaveImage.
 */
package telritro.ghepanh;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import telritro.ghepanh.extent.FrameCreator_Simple_2;
import telritro.ghepanh.extent.IOnHorizontalListItemSelected;
import telritro.ghepanh.extent.IOnSelectedStickerChanged;
import telritro.ghepanh.extent.IOnUserPhotoSelected;
import telritro.ghepanh.extent.Info_LayoutItem;
import telritro.ghepanh.extent.Supporter;
import telritro.ghepanh.extent.View_Sticker_With_Transform;
import telritro.ghepanh.extent.View_Text_With_Transform;
import telritro.ghepanh.extent.View_User_Photo;
import telritro.ghepanh.prosset.BitmapLoader;
import telritro.ghepanh.utils.ShowAdsface;

public class Activity_Frame extends AppCompatActivity {

    //codes
    private final String TAG_FRAGMENT_LIST = "horizontal_list";
    /**
     * REQUEST_GALLERY and REQUEST_WRITE_EXTERNAL_STORAGE share the value 1. They do not
     * clash because one goes only to onActivityResult and the other only to
     * onRequestPermissionsResult. Any new code must keep each value within its own callback.
     */
    private final int REQUEST_GALLERY = 1;
    private final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Passed to checkPermission when opening the gallery and matched in
     * onRequestPermissionsResult. It is the only request code of value 2, so it cannot be confused
     * with the write request.
     */
    private final int REQUEST_READ_EXTERNAL_STORAGE = 2;

    //variables
    private float frameType = 0f;
    /**
     * Holds the text views that callTextInputDialog creates. After each frame rebuild,
     * Layout_reoder walks this list to raise those views above the frame.
     */
    private ArrayList<View_Sticker_With_Transform> arr_stickers = new ArrayList<>();
    /**
     * Every View_User_Photo slot that createFrame builds is appended here, in the depth-first
     * order of the layout tree.
     */
    private ArrayList<View_User_Photo> arr_photos = new ArrayList<>();
    /**
     * Stops a second chooser from opening while one is pending. It is set just before
     * startActivityForResult and cleared in onActivityResult, whether the result is OK or
     * cancelled.
     */
    private boolean isGalleryCalled = false;
    /**
     * Set to true only in onRequestPermissionsResult. Once it is true, callPhotoSelecter skips the
     * permission check through the short-circuit ||.
     */
    private boolean isReadPermissionAccepted = false;
    /**
     * Set to true only in onRequestPermissionsResult. It lets doSave skip checkPermission on later
     * saves.
     */
    private boolean isWritePermissionAccepted = false;
    private RelativeLayout.LayoutParams PARAMS_PHOTO = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
    );

    //widgets
    private ImageView btnBack;
    ImageView btnSave;
    private LinearLayout btnFrame, btnSticker, btnEffect, btnText,btnCatFace;
    private LinearLayout layout_list;
    private RelativeLayout layout_content;
    private RelativeLayout layout_frame;
    private ImageView ivFrame;
    private ImageView ivEffect;
    private Fragment_Horizontal_ListCatFace fragment_horizontal_list;
    private Context context;
    /**
     * The slot that gallery results and the flip buttons act on. It is null while no photo is
     * selected. listener_photo_selected sets it before it may open the chooser, so the picked
     * image lands in the slot that was tapped.
     */
    private View_User_Photo view_selected_photo;
    /**
     * At most one sticker holds the selected state. changeSelectedSticker always turns off the
     * previous sticker before storing a new one.
     */
    private View_Sticker_With_Transform view_selected_sticker;
    /**
     * Toolbar for the selected photo. changeSelectedPhoto shows it only while a photo is selected,
     * and Layout_reoder keeps it on top of layout_content.
     */
    private LinearLayout layout_photo;
    private ImageView btnPhotoFlipHorizontal, btnPhotoFlipVertical, btnPhotoHide, btnPhotoGallery;
    private ImageView main_store;

    //listeners
    private View.OnTouchListener listener_touch_bypass;
    private View.OnClickListener listener_toolbarButtons_clicked;
    private View.OnClickListener listener_functionButtons_clicked;
    private View.OnClickListener listener_photoButtons_clicked;
    private IOnSelectedStickerChanged listener_sticker_selected;
    private IOnHorizontalListItemSelected listener_listviewItem_clicked;
    private IOnUserPhotoSelected listener_photo_selected;

    //animations
    private Animation ANIMATION_SCALE_UP;

    //Event when the Activity is created
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);

        RelativeLayout mRelativeLayout = (RelativeLayout)findViewById(R.id.ads);
        // mShowAdsface is set by a field initializer, so it already exists when onCreate runs. The
        // ad banner is placed in the R.id.ads layout before the editor is built.
        mShowAdsface.banner(mRelativeLayout, this);
        mShowAdsface.showFullBanner(this);

        context = this;
        ANIMATION_SCALE_UP = AnimationUtils.loadAnimation(context, R.anim.scale_up);
        // Must run before initView. initView passes the listener fields to setOnClickListener, so
        // swapping the two calls would attach null listeners and the buttons would do nothing.
        initListener();
        //init view
        initView();

    }

    //Event when the request of permission (allow or disallow) is recently responded by user
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array, which a cancelled request can produce, counts as a denial
        // here just like PERMISSION_DENIED.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            if(requestCode == REQUEST_READ_EXTERNAL_STORAGE){
                isReadPermissionAccepted = true;
                // Repeats the action that asked for permission. With the flag now true,
                // callPhotoSelecter no longer calls checkPermission.
                callPhotoSelecter();
            }else if(requestCode == REQUEST_WRITE_EXTERNAL_STORAGE){
                isWritePermissionAccepted = true;
                // Resumes the save that was interrupted. Because the flag is now set, doSave goes
                // straight to its confirmation dialog.
                doSave();
            }
        }else{

            // One shared message covers a denied read or write request. Nothing is retried; the
            // user has to trigger the action again.
            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setMessage("You must Accept the permission to do this operation !");
            dlg.show();
        }
    }

    //Event when the activity's result is returned
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK){

            //frame type created
            if(requestCode == Supporter.REQUEST_FRAME){
                // Supporter.REQUEST_FRAME matches the startActivityForResult call in callFrameSelecter. The
                // chosen frame is reloaded just as in initData.
                frameType = data.getFloatExtra("type",0f);
                String frameImage = data.getStringExtra("bitmapInfo");
                // bitmapInfo is the asset path that doInBackground reads as args[0]. This loads
                // the frame image and then rebuilds the slot tree for the new frameType.
                new loadingTask(frameType).execute(frameImage);
            }

            if(requestCode == REQUEST_GALLERY){
                isGalleryCalled = false;
                Uri imageUri = data.getData(); //get the image uri
                // Decodes the picked content URI into a bitmap, which replaces the selected slot's
                // image and plays the scale-up animation.
                Bitmap bmp = BitmapLoader.loadBitmapFromUriframes(imageUri); //transform into a bitmap
                view_selected_photo.setBitmap(bmp); //set to the selected photo view
                view_selected_photo.startAnimation(ANIMATION_SCALE_UP);
                Log.d("test_gallery", "on result called");
            }
        }else{
            if(requestCode == REQUEST_GALLERY){
                // Cleared on cancel as well, otherwise isGalleryCalled would stay true and
                // callPhotoSelecter would never open the chooser again.
                isGalleryCalled = false;
            }
        }
    }

    //init view
    private void initView(){
        btnBack = (ImageView)findViewById(R.id.main_btnBack);
        btnBack.setOnClickListener(listener_toolbarButtons_clicked);

        btnSave = (ImageView)findViewById(R.id.main_btnSave);
        btnSave.setOnClickListener(listener_toolbarButtons_clicked);

        btnFrame = (LinearLayout) findViewById(R.id.main_btnFrame);
        btnSticker = (LinearLayout) findViewById(R.id.main_btnSticker);
        btnEffect = (LinearLayout)findViewById(R.id.main_btnEffect);
        btnText = (LinearLayout)findViewById(R.id.main_btnText);
        btnCatFace=(LinearLayout)findViewById(R.id.main_btncatface);


        btnCatFace.setOnClickListener(listener_functionButtons_clicked);
        btnText.setOnClickListener(listener_functionButtons_clicked);
        btnFrame.setOnClickListener(listener_functionButtons_clicked);
        btnSticker.setOnClickListener(listener_functionButtons_clicked);
        btnEffect.setOnClickListener(listener_functionButtons_clicked);

        layout_photo = (LinearLayout)findViewById(R.id.main_layout_photo);
        btnPhotoFlipHorizontal = (ImageView)findViewById(R.id.main_photo_btnFlipHorizontal);
        btnPhotoFlipVertical = (ImageView)findViewById(R.id.main_photo_btnFlipVertical);
        btnPhotoHide = (ImageView)findViewById(R.id.main_photo_btnHide);
        btnPhotoGallery = (ImageView)findViewById(R.id.main_photo_btnGallery);

        btnPhotoFlipHorizontal.setOnClickListener(listener_photoButtons_clicked);
        btnPhotoFlipVertical.setOnClickListener(listener_photoButtons_clicked);
        btnPhotoHide.setOnClickListener(listener_photoButtons_clicked);
        btnPhotoGallery.setOnClickListener(listener_photoButtons_clicked);

        layout_list = (LinearLayout) findViewById(R.id.main_layout_list);

        // Queued on the main thread, so it runs after onCreate returns. Until it runs,
        // fragment_horizontal_list is null and sendCommandToFragment has no target.
        layout_list.post(new Runnable() {
            @Override
            public void run() {
                //create the list fragment
                fragment_horizontal_list = new Fragment_Horizontal_ListCatFace();
                fragment_horizontal_list.setItemSelectedListener(listener_listviewItem_clicked);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                //add the fragment to the layout
                transaction.add(R.id.main_layout_list, fragment_horizontal_list,TAG_FRAGMENT_LIST);
                //commit
                transaction.commit();

            }
        });

        layout_content = (RelativeLayout)findViewById(R.id.main_layout_content);
        // getWidth and getHeight return 0 before the first layout pass. Posting defers the size
        // read until layout_content has been measured.
        layout_content.post(new Runnable() {
            @Override
            public void run() {

                int width = layout_content.getWidth();
                int height = layout_content.getHeight();
                int margin = Supporter.convertToDp(10);

                // These static sizes are shared with other classes through Supporter, so they are
                // written before any frame or bitmap code reads them.
                Supporter.SIZE_MAXIMUM_WIDTH = width;
                Supporter.SIZE_MAXIMUM_HEIGHT = height;
                ivFrame = new ImageView(context);
                ivFrame.setScaleType(ImageView.ScaleType.FIT_XY);

                ivEffect = new ImageView(context);
                ivEffect.setScaleType(ImageView.ScaleType.FIT_XY);
                // The effect overlay covers the content at 20% opacity, so the photos stay visible
                // through it.
                ivEffect.setAlpha(0.2f);

                ivFrame.setOnTouchListener(listener_touch_bypass);
                ivEffect.setOnTouchListener(listener_touch_bypass);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT
                );
                // ivFrame is not added here. loadFrame_Simple adds it to layout_frame after the
                // photo slots, so it draws above them.
                ivFrame.setLayoutParams(params);

                RelativeLayout.LayoutParams params_efect = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT
                );
                params_efect.leftMargin = margin;
                params_efect.rightMargin = margin;

                // Added before layout_frame, so the effect starts below the frame. The
                // function-button handler later calls ivEffect.bringToFront to raise it.
                layout_content.addView(ivEffect,params_efect);

                layout_frame = new RelativeLayout(context);

                RelativeLayout.LayoutParams params_frame = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT
                );

                params_frame.leftMargin = Supporter.convertToDp(10);
                params_frame.rightMargin = Supporter.convertToDp(10);
                // Both side margins use the same 10-unit conversion as the effect overlay, so the
                // frame and the effect line up horizontally.
                params_frame.addRule(RelativeLayout.CENTER_IN_PARENT);
                layout_frame.setLayoutParams(params_frame);

                layout_frame.setBackgroundColor(Color.WHITE);

                layout_content.addView(layout_frame);

                // A second post waits for layout_frame's own measured size. initData must run
                // after SIZE_MAXIMUM_FRAME_WIDTH and HEIGHT are set, because loadingTask decodes
                // and scales the frame to those values. The order is: content laid out, then frame
                // laid out, then initData.
                layout_frame.post(new Runnable() {
                    @Override
                    public void run() {
                        Supporter.SIZE_MAXIMUM_FRAME_HEIGHT = layout_frame.getHeight();
                        Supporter.SIZE_MAXIMUM_FRAME_WIDTH = layout_frame.getWidth();
                        initData();
                    }
                });
            }
        });

        //init checker related
        btnFrame.setBackgroundColor(Color.parseColor("#1a1a1c"));
        // #4D3E6A marks the active tool and #1a1a1c the inactive ones, and every handler below
        // follows this scheme. The sticker button starts highlighted.
        btnSticker.setBackgroundColor(Color.parseColor("#4D3E6A"));
        btnEffect.setBackgroundColor(Color.parseColor("#1a1a1c"));
        btnCatFace.setBackgroundColor(Color.parseColor("#1a1a1c"));
        btnText.setBackgroundColor(Color.parseColor("#1a1a1c"));

    }

    //listeners
    private void initListener(){
        // Back and Save both remove every tool highlight and clear both selections. Any view other
        // than btnBack is treated as Save, since btnSave is the only other view given this
        // listener.
        listener_toolbarButtons_clicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnFrame.setBackgroundColor(Color.parseColor("#1a1a1c"));
                btnSticker.setBackgroundColor(Color.parseColor("#1a1a1c"));
                btnEffect.setBackgroundColor(Color.parseColor("#1a1a1c"));
                btnCatFace.setBackgroundColor(Color.parseColor("#1a1a1c"));
                btnText.setBackgroundColor(Color.parseColor("#1a1a1c"));

                changeSelectedPhoto(null);
                changeSelectedSticker(null);

                if(view == btnBack){
                    doBackAction();
                }else{
                    doSave();
                }
            }
        };

        // Each branch deselects any sticker or photo, runs its tool's action, and highlights only
        // that tool's button. The order of action and recolouring within a branch makes no visible
        // difference.
        listener_functionButtons_clicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSelectedSticker(null);
                changeSelectedPhoto(null);
                if(view == btnFrame){
                    // Either opens Activity_Frame_Selecter, when no frame type is known, or asks
                    // the list fragment for frames with the current photo count.
                    callFrameSelecter();
                    btnFrame.setBackgroundColor(Color.parseColor("#4D3E6A"));
                    btnSticker.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnEffect.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnCatFace.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnText.setBackgroundColor(Color.parseColor("#1a1a1c"));
                }else if(view == btnSticker){
                    sendCommandToFragment(Supporter.COMMAND_STICKER);
                    btnFrame.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnSticker.setBackgroundColor(Color.parseColor("#4D3E6A"));
                    btnEffect.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnCatFace.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnText.setBackgroundColor(Color.parseColor("#1a1a1c"));
                }else if(view == btnEffect){
                    btnFrame.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnSticker.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnEffect.setBackgroundColor(Color.parseColor("#4D3E6A"));
                    btnCatFace.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnText.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    sendCommandToFragment(Supporter.COMMAND_EFFECT);
                }else if(view == btnText){
                    btnFrame.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnSticker.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnEffect.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnCatFace.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnText.setBackgroundColor(Color.parseColor("#4D3E6A"));
                    callTextInputDialog();
                }
                else if(view == btnCatFace) {
                    sendCommandToFragment(Supporter.COMMAND_FACECAT);
                    btnFrame.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnSticker.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnEffect.setBackgroundColor(Color.parseColor("#1a1a1c"));
                    btnCatFace.setBackgroundColor(Color.parseColor("#4D3E6A"));
                    btnText.setBackgroundColor(Color.parseColor("#1a1a1c"));
                }

                // Runs after every function button. It moves the effect overlay to the top of
                // layout_content's children, above any sticker or text added since.
                ivEffect.bringToFront();
            }
        };

        listener_photoButtons_clicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every photo button is ignored while no photo is selected. Hide only deselects;
                // the slot and its image stay.
                if(view_selected_photo != null){
                    if(view == btnPhotoHide){
                        changeSelectedPhoto(null);
                    }else if(view == btnPhotoGallery){
                        callPhotoSelecter();
                    }else if(view == btnPhotoFlipHorizontal){
                        view_selected_photo.doHorizontalFlip();
                    }else if(view == btnPhotoFlipVertical){
                        view_selected_photo.doVerticalFlip();
                    }
                }
            }
        };

        // Called by the list fragment. Both selections are cleared first so a new sticker or frame
        // never inherits the old selection.
        listener_listviewItem_clicked = new IOnHorizontalListItemSelected() {
            @Override
            public void onEffectSelected(int effectType, String effectPath, Object... args) {
                changeSelectedSticker(null);
                changeSelectedPhoto(null);

                if(effectType == Supporter.COMMAND_FRAME){
                    // Frame items must pass their type as a Float in args[0]. An empty args array
                    // or a value of another type throws here.
                    setFrame(effectPath,(Float)args[0]);
                }else if(effectType == Supporter.COMMAND_STICKER){
                    setSticker(effectPath);
                }else if(effectType == Supporter.COMMAND_EFFECT){
                    setEffect(effectPath);
                }else if(effectType==Supporter.COMMAND_FACECAT){
                    setFaceCat(effectPath);
                }
            }
        };

        // Selecting a sticker always deselects the photo, so the photo toolbar hides.
        listener_sticker_selected = new IOnSelectedStickerChanged() {
            @Override
            public void onChanged(View_Sticker_With_Transform newSelected) {
                changeSelectedSticker(newSelected);
                changeSelectedPhoto(null);
            }
        };

        listener_photo_selected = new IOnUserPhotoSelected() {
            @Override
            public void onChanged(View_User_Photo selectedPhoto) {
                changeSelectedSticker(null);
                // Stored before the empty check so that, when the chooser opens, onActivityResult
                // has the tapped slot in view_selected_photo.
                view_selected_photo = selectedPhoto;

                if(view_selected_photo.isEmpty()){
                    // Tapping an empty slot opens the gallery straight away instead of showing the
                    // photo toolbar.
                    callPhotoSelecter();
                }else{
                    changeSelectedPhoto(selectedPhoto);
                    changeSelectedSticker(null);
                }
            }
        };

        listener_touch_bypass = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false means the event is not consumed, and the framework passes the
                // touch on to the views below.
                return false;
            }
        };
    }

    //Event when the frame (by type) and the frame's background image (by loadingTask) is created
    private void initData(){
        //nếu activity này được gọi từ 1 activity khác
        Intent intent = getIntent();
        // Reads the extras the launching intent supplied. A missing "type" gives 0f, which
        // callFrameSelecter and setFrame treat as no frame type.
        frameType = intent.getFloatExtra("type",0f);
        String frameImage = intent.getStringExtra("bitmapInfo");

        new loadingTask(frameType).execute(frameImage);
    }

    //Checking the permission of reading data or writing data permission
    private boolean checkPermission(String permission,int requestCode){
        boolean result = false;
        // Returns true only when the permission is already granted. Otherwise it starts the system
        // request and returns false, so the caller stops and the action resumes in
        // onRequestPermissionsResult.
        int permissionCheck = ContextCompat.checkSelfPermission(this, permission);

        if(permissionCheck != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{permission},requestCode);
        }else{
            result = true;
        }

        return result;
    }

    //Call the text input dialog
    private void callTextInputDialog(){
        // A transparent single EditText is the only content of the dialog. Its typeface is copied
        // to the new text view.
        final EditText editText = new EditText(this);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
        editText.setTextColor(Color.parseColor("#353535"));
        editText.setHint("Insert Text");

        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setView(editText);
        dlg.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String text = editText.getText().toString();

                // Text that is empty or only whitespace creates nothing. For example, "  " trims
                // to length 0 and the dialog simply closes.
                if(text.trim().length() > 0){
                    View_Text_With_Transform txt = new View_Text_With_Transform(context);
                    txt.setText(text);
                    txt.setFont(editText.getTypeface());

                    txt.setOnSelectedStickerChangedListener(listener_sticker_selected);

                    // Adding the view to arr_stickers lets Layout_reoder lift it above a rebuilt
                    // frame later. It is then selected, so it appears in its selected state.
                    arr_stickers.add(txt);
                    layout_content.addView(txt);
                    layout_content.invalidate();

                    changeSelectedSticker(txt);

                }
            }
        });
        dlg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        dlg.show();
    }

    //Call an image gallery selection
    private void callPhotoSelecter(){
        // The || short-circuits, so once read permission was granted in
        // onRequestPermissionsResult, checkPermission is not called again.
        if(isReadPermissionAccepted || checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,REQUEST_READ_EXTERNAL_STORAGE)){

            if(!isGalleryCalled){
                isGalleryCalled = true;
                Log.d("test_gallery", "callPhotoSelecter called");
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);

                startActivityForResult(Intent.createChooser(intent, "Choose an image"), REQUEST_GALLERY);
            }
        }
    }

    //Call the frame selection
    private void callFrameSelecter(){
        // A frameType of 0 means no frame type is known yet, so the selecter activity is opened
        // with Supporter.REQUEST_FRAME.
        if(frameType == 0f){
            Intent mIntent = new Intent(this,Activity_Frame_Selecter.class);
            startActivityForResult(mIntent,Supporter.REQUEST_FRAME);
        }else{
            // The cast truncates the float. For example, a type of 3.2f sends 3 as the photo count
            // with the fragment's frame command.
            int numOfPhoto = (int)frameType;
            sendCommandToFragment(Supporter.COMMAND_FRAME,numOfPhoto);
        }
    }

    //Event when back button is pressed
    private void doBackAction(){
        // Confirms before leaving. Yes starts Activity_Frame_Selecter and finishes this activity,
        // so the current collage is discarded; No keeps editing.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Are you sure. you wanted to exit !");

        alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                Intent mIntent = new Intent(Activity_Frame.this,Activity_Frame_Selecter.class);
                startActivity(mIntent);
                finish();
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    //Event when the save is done and Save button is pressed
    private void doSave(){
        // When permission still has to be requested, nothing happens now.
        // onRequestPermissionsResult calls doSave again if the user grants it.
        if(isWritePermissionAccepted || checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,REQUEST_WRITE_EXTERNAL_STORAGE)){
            changeSelectedSticker(null);
            // Clearing the selection removes sticker selection state and hides layout_photo, which
            // is a child of layout_content. This keeps them out of the captured image.
            changeSelectedPhoto(null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Do you want to save !");

            alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    layout_content.setDrawingCacheEnabled(true);
                    // The drawing cache holds everything inside layout_content: the effect
                    // overlay, the frame with its photo slots, stickers and text.
                    Bitmap bm = layout_content.getDrawingCache();

                    // The file name is the wall-clock time in milliseconds.
                    String path  = Supporter.PATH_DIR_SAVES + System.currentTimeMillis() + ".png";

                    try {
                        // The directory in Supporter.PATH_DIR_SAVES must already exist. Otherwise
                        // the stream throws FileNotFoundException, an IOException, and the catch
                        // below handles it.
                        FileOutputStream fos = new FileOutputStream(path);

                        //PNG is a lossless format, the compression factor (100) is ignored
                        bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();

                        Intent intent = new Intent(Activity_Frame.this,Activity_SaveImage.class);
                        // Despite the key "uri", the value passed is a plain file path.
                        intent.putExtra("uri",path);
                        startActivity(intent);
                        // The activity finishes only after a successful write. On
                        // IOException it stays open and only logs the error.
                        finish();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();


        }
    }

    //Event when a toolbar's action is pressed (one of (frame, sticker, effect, text) option)
    private void sendCommandToFragment(int command,Object... args){
        try {
            // Forwards the command and its optional arguments, such as the photo count for
            // COMMAND_FRAME, to the list fragment. An IOException from the fragment is only
            // logged.
            fragment_horizontal_list.onCommandReceived(command,args);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("test_sendCmdToFragment",e.getMessage());
        }
    }

    private void setEffect(String effectPath){
        // An empty path clears the overlay and hides it. Any other path loads that asset and shows
        // it at the alpha set in initView.
        if(effectPath.length() == 0){
            ivEffect.setImageDrawable(null);
            ivEffect.setVisibility(View.INVISIBLE);
        }else{
            Bitmap bm = BitmapLoader.loadBitmapFromAsset(effectPath,-1);
            ivEffect.setImageBitmap(bm);
            ivEffect.setVisibility(View.VISIBLE);
        }
    }

    //Event when a item of the fragment list is pressed (one of (frame, sticker, effect) option)
    private void setFrame(String framePath,float type){
        // Ignored until a frame type is known, and for an empty path. Otherwise the new type
        // replaces frameType and loadingTask rebuilds the frame and its slots.
        if(frameType == 0f || framePath.length() == 0)
            return;

        frameType = type;
        new loadingTask(frameType).execute(framePath);
    }

    //Event when a item of the fragment list is pressed (one of (frame, sticker, effect) option)
    private void setSticker(String stickerPath){
        // Each call adds a new sticker view rather than replacing one. The sticker is raised above
        // existing children and becomes the selected sticker.
        Bitmap bm = BitmapLoader.loadBitmapFromAsset(stickerPath,0);
        View_Sticker_With_Transform sticker = new View_Sticker_With_Transform(this);
        sticker.setImageBitmap(bm);
        sticker.setOnSelectedStickerChangedListener(listener_sticker_selected);
        sticker.startAnimation(ANIMATION_SCALE_UP);

        layout_content.addView(sticker);
        layout_content.bringChildToFront(sticker);
        layout_content.invalidate();
        changeSelectedSticker(sticker);
    }
    //set cat face
    private void setFaceCat(String stickerPath){
        // Works like setSticker. A cat-face item becomes an ordinary transformable sticker with
        // the same selection listener.
        Bitmap bm = BitmapLoader.loadBitmapFromAsset(stickerPath,0);
        View_Sticker_With_Transform sticker = new View_Sticker_With_Transform(this);
        sticker.setImageBitmap(bm);
        sticker.setOnSelectedStickerChangedListener(listener_sticker_selected);
        sticker.startAnimation(ANIMATION_SCALE_UP);

        layout_content.addView(sticker);
        layout_content.bringChildToFront(sticker);
        layout_content.invalidate();
        changeSelectedSticker(sticker);
    }

    //Event when a view_Sticker is pressed
    private void changeSelectedSticker(View_Sticker_With_Transform view){
        // Passing null only deselects. Passing the sticker that is already selected turns its
        // state off and then on again.
        if(view_selected_sticker != null){
            view_selected_sticker.setSelectedState(false);
        }

        view_selected_sticker = view;

        if(view_selected_sticker != null){
            view_selected_sticker.setSelectedState(true);
        }
    }

    //Event when a view_photo is pressed
    private void changeSelectedPhoto(View_User_Photo view){
        // Photo selection has no visible state on the slot itself; only the toolbar's visibility
        // shows it. bringToFront keeps the toolbar above newer children.
        if(view == null){
            view_selected_photo = null;
            layout_photo.setVisibility(View.GONE);
        }else{
            view_selected_photo = view;
            layout_photo.setVisibility(View.VISIBLE);
            layout_photo.bringToFront();
        }
    }

    //Re-layout reorder
    private void Layout_reoder(){
        //Re-layout
        for(int i=arr_stickers.size()-1;i>=0;i--){
            // bringChildToFront moves a child to the top, so the last call ends up highest. With
            // stickers [A, B, C], the order of calls is C, B, A, which leaves A above B above C.
            // The effect overlay and photo toolbar are then raised above them all.
            layout_content.bringChildToFront(arr_stickers.get(i));
        }

        layout_content.bringChildToFront(ivEffect);
        layout_content.bringChildToFront(layout_photo);

        layout_content.invalidate();
    }

    //Load frame
    private void loadFrame_Simple(float pFrameType){
        FrameCreator_Simple_2 creator = new FrameCreator_Simple_2(getResources());
        // Turns the numeric frame type into an Info_LayoutItem tree that describes nested layouts
        // and photo slot shapes.
        Info_LayoutItem item = creator.createFrame(pFrameType);

        try{
            //remove all current created view in the frame
            layout_frame.removeAllViews();
            // should go to create a entire frame
            createFrame(layout_frame,item);
            //after created we put the frame in
            layout_frame.addView(ivFrame);
            Log.d("test_frame_layout","width : " + layout_frame.getWidth());
            Log.d("test_frame_layout","height : " + layout_frame.getHeight());
            // ivFrame was added after the slots, so it already draws above them. Its touch bypass
            // still lets taps reach the slots underneath.
            ivFrame.bringToFront();
            layout_frame.invalidate();

            // Rebuilding layout_frame does not affect stickers and text, which live in
            // layout_content. They and the overlays are restacked above the new frame.
            Layout_reoder();
        }catch(Exception e){
            // Any exception while building the frame is logged, and the activity keeps whatever
            // views were already added.
            Log.e("frame error", e.getMessage());
            e.printStackTrace();
        }
    }

    //create the frame, go deep into the frame item tree to construct child
    private void createFrame(ViewGroup root,Info_LayoutItem item){
        // Leaf items become a View_User_Photo inside its own RelativeLayout. Inner items become a
        // LinearLayout with the item's orientation, or a RelativeLayout, and recurse into their
        // sub-items. For example, a horizontal root with two leaves gives one horizontal
        // LinearLayout holding two slots.
        if(item.is_Child()){

            final View_User_Photo iv_photo = new View_User_Photo(context);

            final RelativeLayout fragParent = new RelativeLayout(this);
            // lấy loại shape
            final int shapeType = item.getShapeType();
            // lấy ard points
            final ArrayList<PointF> points = item.getListOfPoint();
            //set layout params for the parent layout base on what the item parse in create frame
            fragParent.setLayoutParams(item.get_layoutParams());


            //click listener to perform on the image view
            iv_photo.setOnSelectListener(listener_photo_selected);

            //post to perform it when the ui is thread is ready for it
            fragParent.post(new Runnable() {
                // The wrapper's size is known only after layout. The slot receives that size
                // together with the shape points, so its shape is fitted to the real area.
                @Override
                public void run() {
                    //set parent size
                    iv_photo.setParentSize(fragParent.getWidth(),fragParent.getHeight());
                    iv_photo.setPointsOfShape(points,shapeType);
                }
            });

            //add image view into the fragment layout, and add fragment layout to the ROOT
            fragParent.addView(iv_photo);
            root.addView(fragParent);
            // Slots are recorded in depth-first order, matching the order in which they appear in
            // the tree.
            arr_photos.add(iv_photo);
        }else {
            //if a parent can not go to the end of parent chain to get a view that not a child, just do its job
            // which is to retrieve layoutitem from the item, then set the layout params according to item found
            ViewGroup layout;

            if (item.is_isLinearLayout()) {
                layout = new LinearLayout(this);

                if (item.is_isHorizontal()) {
                    ((LinearLayout) layout).setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    ((LinearLayout) layout).setOrientation(LinearLayout.VERTICAL);
                }

            } else {
                layout = new RelativeLayout(this);
            }

            layout.setLayoutParams(item.get_layoutParams());
            root.addView(layout);

            //get subitems into array
            ArrayList<Info_LayoutItem> subs = item.get_subItems();

            // Sub-items are added in list order, and that order decides their placement inside a
            // LinearLayout parent.
            for (int i = 0; i < subs.size(); i++) {
                createFrame(layout, subs.get(i));
            }
        }
    }

    //load the frame image
    private class loadingTask extends AsyncTask<String,Bitmap,Bitmap>{
        /**
         * Decodes the frame asset off the main thread, then sets the frame image and Supporter's
         * scale values before starting the slot rebuild.
         */
        Bitmap lBmp;
        float type;
        WeakReference<ImageView> imageViewReference;
        ProgressDialog progress_frameLoading;

        public loadingTask(float frameType) {
            this.type = frameType;
            // Captures whichever ivFrame exists when the task is built. The weak reference does
            // not keep that view alive after it is released.
            imageViewReference = new WeakReference<ImageView>(ivFrame);

            progress_frameLoading = new ProgressDialog(context);
            progress_frameLoading.setMessage("loading ...");
            // A non-cancelable dialog blocks interaction while the frame loads. onPostExecute
            // always dismisses it, even when decoding failed.
            progress_frameLoading.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            progress_frameLoading.show();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
           // args[0] is the asset path. Decoding is bounded by the frame area that was measured in
           // initView.
           return BitmapLoader.loadBitmapFromAsset(args[0],Supporter.SIZE_MAXIMUM_FRAME_WIDTH,Supporter.SIZE_MAXIMUM_FRAME_HEIGHT);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // When decoding returns null, the image and ratios stay unchanged, but the dialog
            // still closes and the slot tree is still rebuilt.
            if(imageViewReference != null && result != null){
                final ImageView imageView = imageViewReference.get();

                if(imageView != null){
                    //get bitmap information
                    int bmW = result.getWidth();
                    int bmH = result.getHeight();
                    //get maximum bitmap scale
                    int ivW = Supporter.SIZE_MAXIMUM_FRAME_WIDTH;
                    int ivH = Supporter.SIZE_MAXIMUM_FRAME_HEIGHT;

                    //calculate bitmap scaleto ratio
                    float scaleRatio = BitmapLoader.getScaleRatio(bmW, bmH, ivW, ivH);
                    //scale bitmap
                    Bitmap bitmap = BitmapLoader.scaleToFit(result,scaleRatio);
                    //re-get bitmap information
                    bmW = bitmap.getWidth();
                    bmH = bitmap.getHeight();
                    //re-calculate the scaling ratio to fix the frame size according to the image's size
                    float scaleW = (float)(bmW - ivW) / bmW;
                    float scaleH = (float)(bmH - ivH) / bmH;
                    //resize
                    Supporter.SIZE_PATTERN_WIDTH = bmW;
                    // The scaled bitmap's size is stored statically so code outside this class can
                    // map frame coordinates onto it.
                    Supporter.SIZE_PATTERN_HEIGHT = bmH;

                    Supporter.RATIO_SCALED_WIDTH = 1f - scaleW;
                    Supporter.RATIO_SCALED_HEIGHT = 1f - scaleH;

                    ivFrame.setImageBitmap(bitmap);
                    ivFrame.startAnimation(ANIMATION_SCALE_UP);
                }
            }

            progress_frameLoading.dismiss();

            // Runs on the main thread after the dialog closes. It uses the type captured in the
            // constructor, not the current frameType field.
            loadFrame_Simple(type);
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the toolbar back button, the system back key asks no confirmation. It shows the
        // full-screen ad, returns to Activity_Frame_Selecter and discards the collage.
        mShowAdsface.showFullBanner(this);
        Intent mIntent = new Intent(this,Activity_Frame_Selecter.class);
        startActivity(mIntent);
        finish();
    }

    //Advertisement
    ShowAdsface mShowAdsface = new ShowAdsface();
    InterstitialAd mInterstitialAd;
}
