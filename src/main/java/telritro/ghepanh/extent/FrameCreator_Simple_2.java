package telritro.ghepanh.extent;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import telritro.ghepanh.prosset.FrameLayoutCreater;

/**
 * Builds the layout tree of a frame type, with one leaf (photo cell) per photo: (int) type photos.
 * Supporter's pattern size and scale ratios must be set first; Activity_Frame's loadingTask sets
 * them.
 */
public class FrameCreator_Simple_2 {
    public FrameCreator_Simple_2(Resources resources) {
    }

    /**
     * One-photo types (1.1 to 1.15) take the cell that FrameLayoutCreater gives for the same id.
     * Other types split the frame into equal rectangular cells: side by side for odd variants
     * (x.1, x.3 ...), stacked for even ones, with Info_LayoutItem's margin between the cells.
     */
    public Info_LayoutItem createFrame(float type) {
        int numOfPhotos = (int) type;
        if (numOfPhotos == 1) {
            IF_ShapeLayout shape = new FrameLayoutCreater().getFrameData(type);
            Info_LayoutItem cell = new Info_LayoutItem(shape.getLayoutParams(), false);
            cell.setListOfPoint(shape.getListOfPoint());
            cell.setShapeType(shape.getShapeType());
            return cell;
        }

        int variant = Math.round((type - numOfPhotos) * 10);
        boolean horizontal = variant % 2 == 1;
        Info_LayoutItem root = new Info_LayoutItem(new RelativeLayout.LayoutParams(
                (int) (Supporter.SIZE_PATTERN_WIDTH * Supporter.RATIO_SCALED_WIDTH),
                (int) (Supporter.SIZE_PATTERN_HEIGHT * Supporter.RATIO_SCALED_HEIGHT)), horizontal);
        root.set_isLinearLayout(true);

        ArrayList<Info_LayoutItem> cells = new ArrayList<>();
        for (int i = 0; i < numOfPhotos; i++) {
            LinearLayout.LayoutParams params = horizontal
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
            Info_LayoutItem cell = new Info_LayoutItem(params, horizontal);
            if (i > 0) {
                if (horizontal) params.leftMargin = cell.get_marginInPixels();
                else params.topMargin = cell.get_marginInPixels();
            }
            cell.setListOfPoint(new ArrayList<PointF>());
            cell.setShapeType(Info_LayoutItem.TYPE_RECT);
            cells.add(cell);
        }
        root.set_subItems(cells);
        return root;
    }
}
