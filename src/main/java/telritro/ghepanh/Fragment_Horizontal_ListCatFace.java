/*
 * Shows one horizontal strip of thumbnails whose content switches between stickers, effects, cat
 * faces and frames. The host sends a command through onCommandReceived, which records it in
 * loadingType and refills the shared arr_image_paths list from an asset folder or from
 * Supporter.ARR_FRAME_COLLECTION, then notifies the adapter. A tap looks up the path at the same
 * position and passes it, adjusted for the current mode, to the listener set with
 * setItemSelectedListener. That listener must be set before the first tap. Stickers are loaded
 * each time the fragment starts.
 */
package telritro.ghepanh;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.IOException;
import java.util.ArrayList;

import telritro.ghepanh.extent.Adapter_Horizontal_Listview;
import telritro.ghepanh.extent.IActivityCommand;
import telritro.ghepanh.extent.IOnHorizontalListItemSelected;
import telritro.ghepanh.extent.Info_Frame_Item;
import telritro.ghepanh.extent.Supporter;

/**
 * a fragment display horizontal listview
 */
public class Fragment_Horizontal_ListCatFace extends Fragment implements  IActivityCommand, AdapterView.OnItemClickListener{

    private Context mContext=null;
    private AssetManager assetmanager=null;

    private final String PATH_STICKER="assets://stickers/";
    private final String PATH_FRAME="assets://frames/";
    private final String PATH_BACKGROUND="assets://background/";
    private final String PATH_EFFECT="assets://effect/";
    private final String PATH_FaceCat="assets://facecat/";





    private final String TAG_STICKER="stickers";
    private final String TAG_FaceCat="facecat";
    private final String TAG_BACKGROUND="background";
    private final String TAG_EFFECT="effect";

    private Adapter_Horizontal_Listview adapter_image;
    /**
     * Shared with the adapter, so each loader clears and refills this same list and then calls
     * notifyDataSetChanged instead of creating a new list.
     */
    private ArrayList<String> arr_image_paths=new ArrayList<>();
    /**
     * Filled only in frame mode and kept in step with arr_image_paths, so one position finds both
     * the thumbnail path and its frame.
     */
    private ArrayList<Info_Frame_Item> arr_frames=new ArrayList<>();
    private HListView lv_content;
    private IOnHorizontalListItemSelected listener;

    /**
     * The current mode, one of Supporter's COMMAND values; it decides how onItemClick treats a
     * tap.
     */
    private int loadingType=0;

    @Nullable
    @Override
    /**
     * initialize view and their sources
     */
    public View onCreateView( LayoutInflater inflater,  @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {
        // Inflated without attaching; the fragment machinery adds the returned layout to
        // container.
        View layout=inflater.inflate(R.layout.fragment_horizontal_list,container,false);
        mContext=getContext();
        assetmanager=mContext.getAssets();

        //prepare datas
        adapter_image=new Adapter_Horizontal_Listview(mContext,arr_image_paths,80);
        //set up views
        lv_content= (HListView) layout.findViewById(R.id.frag_horizontal_list_lvContent);
        lv_content.setOnItemClickListener(this);
        lv_content.setAdapter(adapter_image);

        return layout;
    }

    @Override
    /**
     * load the default datas for the view
     */
    public void onStart() {
        super.onStart();

        try {
            // Each start switches back to the sticker list, whatever mode was showing before.
            loadingType=Supporter.COMMAND_STICKER;
            loadSticker();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("test_fragment_start",e.getMessage());
        }

    }

    @Override
    /**
     * react to the command send from another class
     * (0: frame, 1: sticker, 2: cat face, 4: effect)
     */
    public void onCommandReceived(int command, Object... parameters) throws IOException {
        // The mode is recorded before loading, so an unknown command still changes loadingType but
        // leaves the list as it was.
        loadingType=command;
        switch (command)
        {
            case Supporter.COMMAND_FRAME:
                // The frame command requires parameters[0] to be an Integer photo count.
                loadFrame((Integer) parameters[0]);
                break;
            case Supporter.COMMAND_STICKER:
                loadSticker();
                break;
            case Supporter.COMMAND_EFFECT:
                loadEffect();
                break;
            case Supporter.COMMAND_FACECAT:
                loadFaceCat();
                break;
            default:
                break;

        }
    }

    @Override
    /**
     * react to the command when a item on the horzontal listview is clicked
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        String path=arr_image_paths.get(i);

        if (loadingType==Supporter.COMMAND_EFFECT) {
            if (i == 0)
                path = "";
            else
                path = path.replace("demo_", "");

            listener.onEffectSelected(loadingType,path);
        } else if (loadingType==Supporter.COMMAND_FRAME) {
            // The frame type comes from the arr_frames entry at the same position.
            float type= arr_frames.get(i).getFrameType();
            listener.onEffectSelected(loadingType,path,type);
        } else if (loadingType == Supporter.COMMAND_STICKER) {
            listener.onEffectSelected(loadingType,path);
        }else if(loadingType==Supporter.COMMAND_FACECAT)
        {
            listener.onEffectSelected(loadingType,path);
        }
    }

    //set the value for the reciver object
    public void setItemSelectedListener(IOnHorizontalListItemSelected listener)
    {
        this.listener=listener;
    }

    // load the frame which has the specific number of photo input
    private void loadFrame(int numberOfPhoto) throws IOException {
        // Both lists are cleared together so that their positions stay aligned.
        arr_image_paths.clear();
        arr_frames.clear();
        ArrayList<Info_Frame_Item> arr=Supporter.ARR_FRAME_COLLECTION;
        for(Info_Frame_Item item:arr)
        {
            // Only frames built for exactly numberOfPhoto photos are listed; if none match, the
            // strip becomes empty.
            if(item.getNumOfPhotos()==numberOfPhoto)
            {
                arr_image_paths.add(item.getFramePhotoPath());
                arr_frames.add(item);
            }
        }

        adapter_image.notifyDataSetChanged();
    }

    //load the sticker to the view
    private void loadSticker() throws IOException {
        arr_image_paths.clear();
        // The listed names come back without their folder, so the sticker prefix is added to each.
        String[] files=assetmanager.list("stickers");
        for(String item:files)
        {
            arr_image_paths.add(PATH_STICKER+item);

        }

        adapter_image.notifyDataSetChanged();
    }


    //load the effect to the view
    private void loadEffect() throws IOException {
        arr_image_paths.clear();
        // The placeholder always comes first, and the loop skips it so it is not listed twice.
        arr_image_paths.add(PATH_EFFECT+"demo_no_image.png");
        String[] files=assetmanager.list("effect");
        for(String item:files)
        {
            if(!item.equals("demo_no_image.png"))
                arr_image_paths.add(PATH_EFFECT+item);

        }

        adapter_image.notifyDataSetChanged();
    }

    private void loadFaceCat() throws IOException {
        arr_image_paths.clear();

        String[] files=assetmanager.list("facecat");
        for(String item:files)
        {

            arr_image_paths.add(PATH_FaceCat+item);
        }

        adapter_image.notifyDataSetChanged();
    }
}
