/*
 * Shows ListAdapter items as a non-scrolling grid. The view is a vertical stack of horizontal
 * rows, each holding up to columns item views with fixed-width spacer views between them.
 * refreshViews creates rows and item views on demand, passes existing item views back to the
 * adapter as convertView on later refreshes, and hides leftover rows or items when the count
 * shrinks. setAdapter resets all of this and moves a GridDataObserver, which receives this view,
 * to the new adapter. Clicks report the item position through OnGridItemClickListener.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.veltezo.finance.R;
import com.veltezo.finance.app.IApplication;

import java.util.ArrayList;
import java.util.List;

public class ViewGroupGridView extends LinearLayout implements View.OnClickListener
{
    private ListAdapter adapter;
    /**
     * getOrCreateRow divides by this, so it must be at least 1.
     */
    private int columns;
    /**
     * Stays 0 when built with the one-argument constructor, so items then touch.
     */
    private int dividerWidth;

    /**
     * rows.get(r) holds positions r*columns through r*columns+columns-1; items is indexed by
     * adapter position.
     */
    List<LinearLayout> rows = new ArrayList<LinearLayout>();
    List<View> items = new ArrayList<View>();

    private OnGridItemClickListener onItemClickListener;
    public ViewGroupGridView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        columns = 1;
    }

    public ViewGroupGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewGroupGridView);
        dividerWidth = a.getDimensionPixelSize(R.styleable.ViewGroupGridView_dividerWidth, 0);
        columns = a.getInt(R.styleable.ViewGroupGridView_column, 1);
        a.recycle();
    }

    private DataSetObserver dataSetObserver = new GridDataObserver(this);

    private LinearLayout getOrCreateRow(int index)
    {
        // A row is created only at the first position of a row that does not exist yet. With 3
        // columns, position 6 creates row 2 when rows.size() is 2, and position 7 returns that
        // same row.
        if(index % columns == 0 && rows.size() <= index / columns)
        {
            // 新建一行数据
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rows.add(row);
            
            addView(row);
        }
        
        return rows.get(index / columns);
    }

    final void refreshViews()
    {
        if(adapter != null)
        {
            int i=0;
            for(; i<adapter.getCount(); i++)
            {
                LinearLayout row = getOrCreateRow(i);
                row.setVisibility(VISIBLE);

                if(items.size() <= i)
                {
                    // A divider goes before every item except a row's first, so a full 3-column
                    // row is item, divider, item, divider, item.
                    if(i % columns > 0 )
                    {
                        row.addView(getColumnDivider());
                    }
                    View d = adapter.getView(i, null, null);
                    // This replaces whatever params the adapter set, forcing every item to the
                    // computed width.
                    d.setLayoutParams(new LayoutParams(getItemWidth(), LayoutParams.WRAP_CONTENT));
                    row.addView(d);
                    items.add(d);
                }
                else
                {
                    // 复用已有的View作为convertView，可以省掉View创建
                    adapter.getView(i, items.get(i), null);
                }
                items.get(i).setVisibility(VISIBLE);
                // The position tag is rewritten on each refresh because the view at an index can
                // now show a different item; onClick reads it back.
                items.get(i).setTag(2131689486, i);
                items.get(i).setOnClickListener(this);
            }

            // At a row start the whole row is hidden and i jumps to that row's last index, so the
            // loop's i++ lands on the next row start. Mid-row positions hide single items. With 3
            // columns, count 4 and 9 items: 4 and 5 are hidden singly, 6 hides row 2 and jumps to
            // 8, and the loop ends at 9.
            for(; i < items.size(); i++)
            {
                if(i % columns == 0)
                {
                    getOrCreateRow(i).setVisibility(GONE);
                    i = i+columns-1;
                }
                else
                {
                    items.get(i).setVisibility(GONE);
                }
            }
        }
    }
    
    private View getColumnDivider()
    {
        View divider = new View(getContext());
        divider.setLayoutParams(new LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT));
        return divider;
    }
    
    private int getItemWidth()
    {
        if(columns <= 0)
            return 0;
        
        // The width is computed from the full screen width, not this view's width. For example,
        // 1080 px, 3 columns and a 12 px divider give (1080 - 24) / 3 = 352.
        return (IApplication.getInstance().getScreenWidth() - (columns - 1) * dividerWidth ) / columns;
    }

    public ListAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public void onClick(View view)
    {
        // Views without an Integer position tag, or a click with no listener set, are ignored.
        if(view.getTag(2131689486) instanceof Integer && onItemClickListener != null)
        {
            onItemClickListener.onItemClick(this, view, (Integer) view.getTag(2131689486));
        }
    }

    public void setAdapter(ListAdapter adapter)
    {
        // Clearing first makes the new adapter's views build from scratch instead of reusing views
        // made by the old one.
        rows.clear();
        items.clear();
        removeAllViews();
        if(this.adapter != null)
        {
            // The old adapter is unregistered before the new one is registered, so only the
            // current adapter can trigger refreshes.
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if(this.adapter != null)
        {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
        // With a null adapter refreshViews does nothing, leaving the grid empty.
        refreshViews();
    }


    public void setOnItemClickListener(OnGridItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }
}
