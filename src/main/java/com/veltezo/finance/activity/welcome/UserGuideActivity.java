package com.veltezo.finance.activity.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;

/**
 * 引导页
 *
 * Shown once, on the first launch (WelcomeActivity, request MSG_SHOW_GUIDE): the guide pages are swiped one
 * after the other, and the start button of the last page (GuideStartClickListener) closes the
 * guide with RESULT_OK. WelcomeActivity then goes on whatever the result.
 */
public class UserGuideActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_guide);
        ViewPager pager = (ViewPager) findViewById(R.id.user_guide_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            private final Fragment[] mPages = {new FragmentGuide4(), new FragmentGuide5()};

            @Override
            public Fragment getItem(int position) {
                return mPages[position];
            }

            @Override
            public int getCount() {
                return mPages.length;
            }
        });
    }
}
