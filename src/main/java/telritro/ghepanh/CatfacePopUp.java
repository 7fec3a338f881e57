package telritro.ghepanh;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.io.IOException;
import java.util.ArrayList;

import telritro.ghepanh.extent.ImageAdapter;
import telritro.ghepanh.extent.Supporter;

/**
 * this is the popup which contains a grid of cat face images
 */
public class CatfacePopUp  implements AdapterView.OnItemClickListener{
    View triggerView;
    int size_layout_height=0;
    String selectedValue="";

    //widgets for popup
    WindowManager manager  ;
    PopupWindow windows;

    GridView listview;
    ImageAdapter adapter;
    //paths of the cat face images
    ArrayList<String> arr_paths;


    /**
     * doInitial must run first because it creates windows, which the dismiss listener is attached
     * to.
     */
    public CatfacePopUp(View attachedView,PopupWindow.OnDismissListener listener) {
        triggerView = attachedView;
        doInitial();
        windows.setOnDismissListener(listener);
    }

    //prepare the data and initialize the widgets
    private void doInitial()
    {
        // Data before views, since the adapter is built from arr_paths.
        doDataInitial();
        doViewInitial();

    }

    //initialize the widgets
    private void doViewInitial()
    {
        Context context=triggerView.getContext();
        //get inflaters for views
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        {
            //inflate custom layout and get views
            View layout = inflater.inflate(R.layout.popup_horizontal_listview, null);
            // Converted popup height. show uses it to place the popup above the trigger view.
            size_layout_height= Supporter.convertToDp(120);//size of the popup

            //prepare the image and adapter
            adapter= new ImageAdapter(context,arr_paths);

            //initialize the grid to show the cat faces
            listview= (GridView) layout.findViewById(R.id.popup_horizontal_listview_lvContent);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Stores the asset-relative path, such as "facecat/a.png". It is set before
                    // dismiss so the dismiss listener can read getResult. It stays "" if the popup
                    // closes without a pick.
                    selectedValue=(arr_paths.get(position).replace("file:///android_asset/",""));
                    windows.dismiss();
                }
            });
            //set up the popup
            manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            windows  = new PopupWindow(context);
            windows.setTouchable(true);
            windows.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            windows.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // Focusable plus outside-touchable lets a tap outside the popup close it.
            windows.setFocusable(true);
            windows.setOutsideTouchable(true);
            //set up the view
            windows.setContentView(layout);

            windows.setAnimationStyle(R.style.Bottom_dlg_show_animation);
        }
    }

    //prepare the paths of the cat face images
    private void doDataInitial()
    {
        arr_paths=new ArrayList<>();
        AssetManager assets=triggerView.getContext().getAssets();
        try {
            // If listing fails, arr_paths stays empty and the grid shows nothing.
            String[]file=assets.list("facecat");
            for(int i=0;i<file.length;i++)
            {
                arr_paths.add("file:///android_asset/facecat/"+file[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }




    public void show()
    {

        int[] location=new int[2];
        triggerView.getLocationInWindow(location);

        int x=0;
        // The popup sits above the trigger with a gap. For example, a trigger top at 1500 with
        // converted sizes 360 and 30 gives y = 1110.
        int y=location[1]-size_layout_height-Supporter.convertToDp(10);

        windows.showAtLocation(triggerView,Gravity.TOP,x,y);

    }

    public String getResult()
    {
        return selectedValue;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
