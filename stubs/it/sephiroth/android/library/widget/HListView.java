/*
 * Stand-in for it.sephiroth.android.library.widget.HListView, which no registry serves: a small
 * working horizontal list. It shows every view of its adapter in a horizontally scrolling row,
 * builds the row again when the adapter's data changes, and reports a tap on a row through
 * AdapterView.OnItemClickListener.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = listAdapter;
        adapter.registerDataSetObserver(observer);
        fillRow();
    }

    private void fillRow() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(item, position, adapter.getItemId(position));
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
