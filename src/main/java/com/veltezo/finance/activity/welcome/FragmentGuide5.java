/*
 * Fifth welcome guide page: inflates its layout, sets the background image, and attaches a start
 * button listener that is handed this fragment.
 */
package com.veltezo.finance.activity.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltezo.finance.R;

/**
 * 引导页(第五页)
 */
public class FragmentGuide5 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2130968674, container, false);
        // The listener gets the fragment itself, so whatever it does on click runs against this
        // page's fragment.
        view.findViewById(R.id.btnGuideStart).setOnClickListener(new GuideStartClickListener(this));
        ImageView image = (ImageView) view.findViewById(R.id.ivGuideBackground);
        image.setImageResource(2130837676);
        return view;
    }
}
