/*
 * Fourth welcome guide page: inflates its layout and sets the page's background image on
 * ivGuideBackground, with no click handling.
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
 * 引导页(第四页)
 */
public class FragmentGuide4 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(2130968673, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.ivGuideBackground);
        image.setImageResource(2130837677);
        return view;
    }

}
