/*
 * A non-scrolling list: each adapter item becomes a direct child of this LinearLayout.
 * refreshViews creates views on demand, passes existing ones back as convertView, tags each with
 * its position and hides any beyond the current count. setAdapter clears everything and moves a
 * ListDataObserver, which receives this view, to the new adapter. A click reports the tagged
 * position through OnBannerClickListener.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewGroupListView extends LinearLayout implements View.OnClickListener
{
    private ListAdapter adapter;

    /**
     * The index here matches both child order and adapter position.
     */
    List<View> items = new ArrayList<View>();

    private OnBannerClickListener onItemClickListener;
    public ViewGroupListView(Context context)
    {
        super(context);
    }

    public ViewGroupListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private DataSetObserver dataSetObserver = new ListDataObserver(this);

    final void refreshViews()
    {
        if(adapter != null)
        {
            int i=0;
            for(; i<adapter.getCount(); i++)
            {
                if(items.size() <= i)
                {
                    // 暂时没有View 先创建
                    View d = adapter.getView(i, null, null);
                    // Added with whatever layout params the adapter's view carries; this class
                    // sets none.
                    items.add(d);
                    addView(d);
                }
                else
                {
                    // 如果有现成的View，直接使用，避免创建View
                    adapter.getView(i, items.get(i), null);
                }
                items.get(i).setVisibility(VISIBLE);

                // The position tag is rewritten on each refresh and read back by onClick.
                items.get(i).setTag(2131689486, i);
                items.get(i).setOnClickListener(this);
            }

            for(; i < items.size(); i++)
            {
                items.get(i).setVisibility(GONE);
            }
        }
    }

    public ListAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public void onClick(View view)
    {
        if(view.getTag(2131689486) instanceof Integer && onItemClickListener != null)
        {
            onItemClickListener.onItemClick(this, view, (Integer) view.getTag(2131689486));
        }
    }

    public void setAdapter(ListAdapter adapter)
    {
        // Resetting first means no view made by the old adapter is handed to the new one.
        items.clear();
        removeAllViews();
        if(this.adapter != null)
        {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if(this.adapter != null)
        {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
        refreshViews();
    }


    public void setOnItemClickListener(OnBannerClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }
}
