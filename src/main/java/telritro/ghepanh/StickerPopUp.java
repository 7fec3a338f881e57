/*
 * Shows a full-width popup grid of every image in the "stickers" asset folder above a trigger view
 * and records the tapped one's asset-relative path. The constructor lists the assets first, then
 * builds the grid and PopupWindow, then attaches the caller's dismiss listener. A tap stores the
 * path and dismisses the window, so the dismiss callback can read getResult().
 */
package telritro.ghepanh;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.io.IOException;
import java.util.ArrayList;

import telritro.ghepanh.extent.ImageAdapter;
import telritro.ghepanh.extent.Supporter;

public class StickerPopUp implements AdapterView.OnItemClickListener {
    PopupWindow windows;
    ImageAdapter adapter;
    GridView listview;
    ArrayList<String> arr_paths;
    WindowManager manager;
    View triggerView;

    int size_layout_height = 0;

    /**
     * Keeps its initial value until an item is tapped; an outside-touch dismissal leaves it
     * unchanged.
     */
    String selectedValue = "";

    //----------------------------------

    public StickerPopUp(View trigger_View, PopupWindow.OnDismissListener callback) {
        triggerView = trigger_View;
        doInitial();

        windows.setOnDismissListener(callback);
    }

    private void doInitial() {
        // The listing must run first, because doViewInitial hands arr_paths to the adapter.
        doDataInitial();
        doViewInitial();
    }

    private void doViewInitial() {
        Context context = triggerView.getContext();
        View popupHorizontalLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_horizontal_listview, null);

        size_layout_height = Supporter.convertToDp(120);

        adapter = new ImageAdapter(context, arr_paths);
        listview = (GridView) popupHorizontalLayout.findViewById(R.id.popup_horizontal_listview_lvContent);
        listview.setAdapter(adapter);


        // This anonymous listener is the one the grid calls, not the class's own onItemClick.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedValue  = arr_paths.get(i).replace("file:///android_asset/", "");
                // windows is assigned further down, but the listener reads it only when an item is
                // tapped, which is after construction.
                windows.dismiss();
            }
        });

        manager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        windows = new PopupWindow(context);
        windows.setTouchable(true);
        windows.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        windows.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        windows.setFocusable(true);

        windows.setOutsideTouchable(true);

        windows.setContentView(popupHorizontalLayout);
        windows.setAnimationStyle(R.style.Bottom_dlg_show_animation);
    }

    private void doDataInitial() {
        arr_paths = new ArrayList<>();

        AssetManager assets = triggerView.getContext().getAssets();

        String path = "stickers";
        try {
            // Entries are added in the order assets.list returns them; if listing throws
            // IOException, the list stays empty and the grid shows nothing.
            String[] file = assets.list(path);
            for (int i = 0; i < file.length; i++) {
                arr_paths.add("file:///android_asset/" + path + "/" + file[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void show() {
        int locationInWindow[] = new int[2];
        triggerView.getLocationInWindow(locationInWindow);

        int x = 0;
        // Same placement as the frame popup: trigger window y minus the height estimate minus a
        // gap, so the popup sits above the trigger.
        int y = locationInWindow[1] - size_layout_height - Supporter.convertToDp(10);
        windows.showAtLocation(triggerView, Gravity.TOP, x, y);
    }

    /**
     * @return String: path of sticker in assets
     */
    public String getResult() {
        return selectedValue;
    }

    // ----------------------------------------

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
