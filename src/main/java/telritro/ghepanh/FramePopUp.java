/*
 * Shows a full-width popup grid of frame thumbnails above a trigger view and records which frame
 * is tapped. The constructor first builds two matching path lists, then the grid and PopupWindow
 * that use them, and only then attaches the caller's dismiss listener, because the window exists
 * only after view setup. A tap looks up an IF_FrameInfo by file name, stores it and dismisses the
 * popup, so the dismiss callback can read getResult().
 */
package telritro.ghepanh;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;

import it.sephiroth.android.library.widget.AdapterView;

import java.util.ArrayList;

import telritro.ghepanh.extent.IF_FrameInfo;
import telritro.ghepanh.extent.ImageAdapter;
import telritro.ghepanh.extent.Supporter;
import telritro.ghepanh.prosset.FrameCreater;

public class FramePopUp implements AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemClickListener {
    PopupWindow windows;
    ImageAdapter adapter;
    GridView listview;
    ArrayList<String> arr_paths;
    ArrayList<String> arr_thumbs;
    WindowManager manager;
    View triggerView;

    int size_layout_height = 0;

    /**
     * Stays null until an item is tapped; closing the popup by an outside touch keeps whatever was
     * stored before.
     */
    IF_FrameInfo selectedValue = null;

    //----------------------------------

    public FramePopUp(View trigger_View, PopupWindow.OnDismissListener callback) {
        triggerView = trigger_View;
        doInitial();

        windows.setOnDismissListener(callback);
    }

    private void doInitial() {
        // Data must come first, because doViewInitial passes arr_thumbs to the adapter.
        doDataInitial();
        doViewInitial();
    }

    private void doViewInitial() {
        Context context = triggerView.getContext();
        View popupHorizontalLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_horizontal_listview, null);

        size_layout_height = Supporter.convertToDp(120);

        adapter = new ImageAdapter(context, arr_thumbs);
        listview = (GridView) popupHorizontalLayout.findViewById(R.id.popup_horizontal_listview_lvContent);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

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
        arr_thumbs = new ArrayList<>();

        String base_path_big = "assets://frames/";
        String base_path_little = "file:///android_asset/frames/";
        String name = "";
        // Produces 18 names, frames0.png to frames9.png and frames11.png to frames18.png, since
        // index 10 is skipped; both lists get the same name at each index.
        for (int i = 0; i <= 18; i++) {
            if(i == 10) continue;
            name = "frames" + i + ".png";
            arr_paths.add(base_path_big + name);
            arr_thumbs.add(base_path_little + name);
        }
    }


    public void show() {
        int locationInWindow[] = new int[2];
        triggerView.getLocationInWindow(locationInWindow);

        int x = 0;
        // Puts the popup above the trigger: the trigger's window y, minus the 120 height estimate,
        // minus a 10 gap. For example, with the trigger at 1500 and conversions of 360 and 30, y =
        // 1110.
        int y = locationInWindow[1] - size_layout_height - Supporter.convertToDp(10);
        windows.showAtLocation(triggerView, Gravity.TOP, x, y);
    }

    /**
     * @return IF_FrameInfo
     */
    public IF_FrameInfo getResult() {
        return selectedValue;
    }

    // ----------------------------------------

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
        FrameCreater creator = new FrameCreater();

        selectedValue = creator.findByName(arr_paths.get(i).replace("assets://frames/", ""));

        // The result is stored before dismissing, so the dismiss callback already sees the new
        // value.
        windows.dismiss();
    }
}
