/*
 * Shows a title above a list of description paragraphs in a dialog without a window title. The
 * constructor inflates the layout once and keeps the title view and the content container.
 * setContent and its two aliases refill them on each call. Tapping the close button, the only view
 * this class listens to, dismisses the dialog.
 */
package com.veltezo.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.finance.R;

import java.util.ArrayList;

/**
 * Dialog that shows the description of an activity (a banner): a title, one paragraph per
 * description line and a close button.
 */
public class ActivityDescDialog extends Dialog implements View.OnClickListener {

    private final TextView titleView;
    private final LinearLayout contentLayout;

    public ActivityDescDialog(Context context) {
        super(context, R.style.Theme_UserDialog);
        // Window features have to be requested before setContentView adds content, so this call
        // must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.gb_views_activity_desc_dialog, null);
        titleView = (TextView) view.findViewById(R.id.gb_views_desc_title);
        contentLayout = (LinearLayout) view.findViewById(R.id.gb_views_desc_content);
        view.findViewById(R.id.gb_views_desc_close).setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Shows title above the lines of descriptions, replacing what was shown before.
     */
    public void setContent(ArrayList<String> descriptions, String title) {
        titleView.setText(title);
        // Clearing first keeps repeated calls from stacking old paragraphs under new ones; with a
        // null list, only the new title remains shown.
        contentLayout.removeAllViews();
        if (descriptions == null) {
            return;
        }
        for (String line : descriptions) {
            // Each line gets its own 14sp grey view with 1.2x line spacing, added to the container
            // in list order.
            TextView lineView = new TextView(getContext());
            lineView.setText(line);
            lineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            lineView.setTextColor(getContext().getResources().getColor(R.color.finance_text_gray));
            lineView.setLineSpacing(0, 1.2f);
            contentLayout.addView(lineView);
        }
    }

    /** Same as setContent. */
    public void setData(ArrayList<String> descriptions, String title) {
        setContent(descriptions, title);
    }

    /** Same as setContent. */
    public void setDescriptions(ArrayList<String> descriptions, String title) {
        setContent(descriptions, title);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
