/*
 * Shows a grid of frame images and hands the picked one on, either to a new Activity_Frame or back
 * to the activity that started this one for a result. Frame paths come from the shared
 * Supporter.ARR_FRAME_COLLECTION when it already holds items; otherwise they are built from the
 * asset folder "frameapp", and that collection is filled for later visits. The adapter is built
 * after layout, because cell size depends on the grid's measured width. A tapped position p
 * becomes frame number p + 1, which getFrameType turns into the float type sent along with the
 * path.
 */
package telritro.ghepanh;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.ArrayList;

import telritro.ghepanh.extent.Adapter_Image_With_LoadingLibrary;
import telritro.ghepanh.extent.Info_Frame_Item;
import telritro.ghepanh.extent.Supporter;
import telritro.ghepanh.utils.ShowAdsface;

public class Activity_Frame_Selecter extends AppCompatActivity implements AdapterView.OnItemClickListener{
    /**
     * Holds one path per grid cell in frame order, so position p is frame p + 1. It belongs to
     * this instance and is refilled on each onCreate, unlike the static collection.
     */
    private ArrayList<String> arr_uri =new ArrayList<>();
    private ArrayList<Integer> arr_id ;
    private GridView gridview;
    private final String ASSET_FRAME_PATH="frameapp";
    private Adapter_Image_With_LoadingLibrary adapter;
    private int FRAME_IMAGE_WIDTH = 150;
    private int FRAME_IMAGE_HEIGHT = 300;

    private Resources mResource;
    ShowAdsface mShowAdsface = new ShowAdsface();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_selecter);

        //init var
        mResource = getResources();

        //load frame asset
        loadFrameFromAsset();

        // find grid view
        gridview = (GridView) findViewById(R.id.frame_gridview);
        gridview.setOnItemClickListener(this);
        // Before layout the grid width is 0, so cell size and adapter are set in a Runnable that
        // runs after the view is measured.
        gridview.post(new Runnable() {
            @Override
            public void run() {
                // Cells are square: a third of the grid width, less whatever
                // Supporter.convertToDp(10) returns. This overwrites the 150 x 300 starting values
                // before the adapter reads them.
                FRAME_IMAGE_WIDTH=FRAME_IMAGE_HEIGHT=gridview.getWidth()/3 - Supporter.convertToDp(10);

                adapter=new Adapter_Image_With_LoadingLibrary(Activity_Frame_Selecter.this,arr_uri,FRAME_IMAGE_WIDTH,FRAME_IMAGE_HEIGHT);

                //set adapter
                gridview.setAdapter(adapter);
            }
        });

        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.ads);
        mShowAdsface.banner(mRelativeLayout,this);
    }

    private void loadFrameFromAsset() {

        // The collection is static, so the assets are listed only while it is empty; a listing
        // that found nothing is simply repeated on the next visit.
        if (Supporter.ARR_FRAME_COLLECTION.size()>0){
            for (Info_Frame_Item item : Supporter.ARR_FRAME_COLLECTION){
                arr_uri.add(item.getFramePhotoPath());
            }

        }else{
            //get file path
            String path = "assets://frameapp/f";

            // This is the same prefix as path, so each item's full path and thumbnail path are
            // equal strings.
            String thumb_prefix = "assets://frameapp/f";

            //get asset manager
            AssetManager assets = mResource.getAssets();

            //get name list in dir 'frameapp'
            try {
                String[] files = assets.list("frameapp");

                // Names are built from the entry count, not from the listed names: 38 entries give
                // f1.png to f38.png, with types getFrameType(1) to getFrameType(38).
                for (int i = 1;i<=files.length;i++){
                    //path of frame images

                    String suff = i + ".png";
                    String filePath = path + suff;
                    String thumbPath = thumb_prefix  + suff;

                    arr_uri.add(thumbPath);
                    float type = getFrameType(i);
                    Supporter.ARR_FRAME_COLLECTION.add(new Info_Frame_Item(type,filePath,thumbPath));

                }
            } catch (IOException e) {
                // If listing fails, arr_uri stays empty and the grid shows nothing.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position+1;
        // getCallingActivity is null unless this screen was started with startActivityForResult.
        if (this.getCallingActivity()==null) {  //Not started for result, open Activity_Frame
            Intent intent = new Intent(this, Activity_Frame.class);
            intent.putExtra("type",getFrameType(index));
            intent.putExtra("bitmapInfo", arr_uri.get(position));

            startActivity(intent);
            finish();
        }else{
            // The starting intent is reused as the reply, so any extras the caller put in come
            // back along with type and bitmapInfo.
            Intent result = getIntent(); //get return intent
            result.putExtra("type",getFrameType(index));
            result.putExtra("bitmapInfo", arr_uri.get(position));
            setResult(RESULT_OK, result);
            finish();
        }

    }
    private float getFrameType(int i){
        return getFrameType_simple2(i);
    }
    /**
     * Frames 1-14 give 1.1 to 1.9 and then 1.11 to 1.15; 15-22 give 2.1 to 2.8; 23-30 give 3.1 to
     * 3.8; 31-38 give 4.1 to 4.8. Any other number gives -1. For example, frame 10 gives 1.11f,
     * since 1.10f would equal 1.1f.
     */
    private float getFrameType_simple2(int i){
        return i==1?1.1f
                : i==2?1.2f
                : i==3?1.3f
                : i==4?1.4f
                : i==5?1.5f
                : i==6?1.6f

                : i==7?1.7f

                : i==8?1.8f
                : i==9?1.9f

                : i==10?1.11f

                : i==11?1.12f

                : i==12?1.13f
                : i==13?1.14f
                : i==14?1.15f



                : i==15?2.1f
                : i==16?2.2f
                : i==17?2.3f
                : i==18?2.4f
                : i==19?2.5f
                : i==20?2.6f
                : i==21?2.7f
                : i==22?2.8f



                : i==23?3.1f
                : i==24?3.2f
                : i==25?3.3f
                : i==26?3.4f
                : i==27?3.5f
                : i==28?3.6f
                : i==29?3.7f
                : i==30?3.8f


                : i==31?4.1f
                : i==32?4.2f
                : i==33?4.3f
                : i==34?4.4f
                : i==35?4.5f
                : i==36?4.6f
                : i==37?4.7f
                : i==38?4.8f
                : -1;
    }
    @Override
    public void onBackPressed() {
        // Back starts a new Home rather than returning to one, since Home finishes itself when it
        // opens this screen. Started for a result, it only returns to the caller.
        if (getCallingActivity()==null) {
            Intent mIntent = new Intent(this,Activity_Home.class);
            startActivity(mIntent);
        }
        finish();
        mShowAdsface.showFullBanner(this);
    }
}
