/*
 * Shows a four-page ViewPager for opening Shoufu, with one CircleView indicator per page. While
 * the user drags toward a page, that page's indicator fills in proportion to the drag. The
 * selection and scroll-state callbacks do nothing.
 */
package com.veltezo.paysdk;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veltezo.paysdk.view.CircleView;

import java.util.ArrayList;
import java.util.List;

public class OpenShoufuActivity extends BaseActivity implements OnPageChangeListener {

	List<View> pageViews;

	ViewPager viewPager;

	private PagerAdapter pagerAdapter;

	Button navButton;

	private List<CircleView> circleViews = new ArrayList<CircleView>();
	
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.sdk_activity_open_shou_fu);
	}

	@Override
	protected void initContentView() {
		// Indicator i belongs to pager page i, so this list's order must match the page order.
		circleViews.add((CircleView)findViewById(R.id.sdk_id_tab_01));
		circleViews.add((CircleView)findViewById(R.id.sdk_id_tab_02));
		circleViews.add((CircleView)findViewById(R.id.sdk_id_tab_03));
		circleViews.add((CircleView)findViewById(R.id.sdk_id_tab_04));
		
		LayoutInflater inflater = getLayoutInflater();
		inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();
		// Pages are inflated without a parent. The second and fourth pages use the same layout.
		pageViews.add(inflater.inflate(R.layout.sdk_view_shou_fu_real_name, null));
		pageViews.add(inflater.inflate(R.layout.sdk_view_shou_fu_personal_info, null));
		pageViews.add(inflater.inflate(R.layout.sdk_view_shou_fu_work_info, null));
		pageViews.add(inflater.inflate(R.layout.sdk_view_shou_fu_personal_info, null));
		pagerAdapter = new OpenShoufuPagerAdapter(this);
		
		viewPager = (ViewPager) findViewById(R.id.sdk_view_pager);
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}
	
	@Override
	protected void initHeaderView() {
		((TextView)findViewById(R.id.sdk_tv_header_title)).setText(R.string.sdk_shou_fu_title);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// fill the next step's indicator while the page is being dragged towards it
		if (positionOffset >0.0f) {
			// Offset 0 to 1 maps to progress 0 to 100. Dragging from page 0 halfway to page 1
			// gives position 0 and offset 0.5, so indicator 1 gets 50. Offset 0 is skipped, so
			// index position + 1 is only read while a next page is partly in view.
			circleViews.get(position + 1).setProgress(positionOffset*100);
		}
	}

	@Override
	public void onPageSelected(int position) {
		
	}
	
}
