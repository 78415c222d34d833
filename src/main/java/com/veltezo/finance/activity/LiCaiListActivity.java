/*
 * Hosts three tab fragments in one container and switches between them with hide/show
 * transactions, custom animations and tab-button highlighting. initContent sets the layout and
 * removes any fragments the fragment manager still holds. It then reads the starting tab from the
 * "list_index" intent extra, wires the four buttons, builds the fragment list and adds the
 * starting fragment. onClick routes each tab button to switchTab and the back button to finish.
 * switchTab relies on state set in initContent: the fragments list, currentFragment and
 * currentIndex, and it rewrites animEnter/animExit before each switch.
 */
package com.veltezo.finance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.R;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.utils.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

public class LiCaiListActivity extends BaseActivity implements OnClickListener {

	/** Button button for navigation */
	private Button guShouButton, niuBianXianButton, cunZhengTongButton, backButton;
	/**
	 * Position in this list is the tab index (0 to 2); switchTab looks fragments up by that index.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Fragment now shown; the next switchTab hides it before replacing it.
	 */
	private Fragment currentFragment;
	/** 0-固收理财；1-牛变现；2-存证通 */
	private int currentIndex = 0;
	/**
	 * Overwritten by updateAnimations before every switch; these starting values equal the pair
	 * chosen for index 2.
	 */
	private int animEnter = 2131034154;
	private int animExit = 2131034155;

	/**
	* Clear all the fragments who is attached to the activity
	*/
	private void clearFragments() {
		// Null entries in the manager's list are skipped. When none remain, no transaction is
		// opened; otherwise every collected fragment is removed in a single commit.
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager.getFragments() != null) {
			List<Fragment> list = new ArrayList<Fragment>();
			for (Fragment fragment : fragmentManager.getFragments()) {
				if (fragment != null) {
					list.add(fragment);
					LogUtils.d("LiCaiListActivity", " fragment.name =" + fragment.getClass().getName());
				}
			}
			if (list.size() > 0) {
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				for (Fragment fragment : list) {
					transaction.remove(fragment);
				}
				transaction.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Only indices 0 to 2 change the buttons: one becomes selected with the selected color and the
	 * other two get the normal color. Any other index leaves them untouched.
	 */
	private void updateTabSelection(int index) {
		switch (index) {
		case 0:
			guShouButton.setSelected(true);
			niuBianXianButton.setSelected(false);
			cunZhengTongButton.setSelected(false);
			guShouButton.setTextColor(getResources().getColor(R.color.licai_tab_selected));
			niuBianXianButton.setTextColor(getResources().getColor(R.color.licai_tab_normal));
			cunZhengTongButton.setTextColor(getResources().getColor(R.color.licai_tab_normal));
			break;
		case 1:
			guShouButton.setSelected(false);
			niuBianXianButton.setSelected(true);
			cunZhengTongButton.setSelected(false);
			guShouButton.setTextColor(getResources().getColor(R.color.licai_tab_normal));
			niuBianXianButton.setTextColor(getResources().getColor(R.color.licai_tab_selected));
			cunZhengTongButton.setTextColor(getResources().getColor(R.color.licai_tab_normal));
			break;
		case 2:
			guShouButton.setSelected(false);
			niuBianXianButton.setSelected(false);
			cunZhengTongButton.setSelected(true);
			guShouButton.setTextColor(getResources().getColor(R.color.licai_tab_normal));
			niuBianXianButton.setTextColor(getResources().getColor(R.color.licai_tab_normal));
			cunZhengTongButton.setTextColor(getResources().getColor(R.color.licai_tab_selected));
			break;
		default:
			break;
		}
	}

	/**
	 * An unknown index is logged and falls back to "gushou"; for example, 5 yields "gushou".
	 */
	private String getFragmentTag(int index) {
		String tag = "gushou";
		switch (index) {
		case 0:
			tag = "gushou";
			break;
		case 1:
			tag = "niubianxian";
			break;
		case 2:
			tag = "cunzhengtong";
			break;
		default:
			LogUtils.e("LiCaiListActivity", "getFragmentTag index =" + index);
			break;
		}
		return tag;
	}

	/**
	 * choose the transition animations depending on the target tab and the current tab
	 */
	private void updateAnimations(int index) {
		// Reads currentIndex, so it must run before switchTab updates it. For example, going from
		// 0 to 1 takes the third branch (…154/…155), while going from 2 to 1 takes the last branch
		// (…156/…157).
		if (index == 0) {
			animEnter = 2131034156;
			animExit = 2131034157;
		} else if (index == 2) {
			animEnter = 2131034154;
			animExit = 2131034155;
		} else if (currentIndex == 0) {
			animEnter = 2131034154;
			animExit = 2131034155;
		} else {
			animEnter = 2131034156;
			animExit = 2131034157;
		}
	}

	/**
	 * set button state
	 * 
	 * @param index
	 *            switch to the index tab
	 */
	public void switchTab(int index) {
		// Tapping the tab already shown does nothing, and no statistics event is sent.
		if (currentIndex == index) {
			return;
		}
		String type = "固收理财";
		if (index == 1) {
			type = "牛变现";
		} else if (index == 2) {
			type = "存证通";
		}
		// The event is sent before the list bounds check, so an index past the list still records
		// an event.
		StatisticsManager.getInstance().sendEvent(this, "pv_tnjr_app_dqlc_sevicearea", "source", type);
		if (fragments == null || index >= fragments.size()) {
			LogUtils.e("LiCaiListActivity", "setSelectedNavigationItem fragmentList size is wrong");
			return;
		}

		// transaction
		Fragment curFragment = fragments.get(index);
		if (curFragment == null && currentFragment == null) {
			LogUtils.e("LiCaiListActivity", "setSelectedNavigationItem curFragment is null");
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// A fragment is added the first time its tab is opened; on later visits it is only shown,
		// so its views and state stay in place.
		if (!curFragment.isAdded()) {
			transaction.add(R.id.fragment_container, curFragment, getFragmentTag(index));
		}
		updateAnimations(index);
		// Hides the old fragment before currentFragment is reassigned on the next line.
		transaction.setCustomAnimations(animEnter, animExit).hide(currentFragment).show(curFragment).commitAllowingStateLoss();
		currentFragment = curFragment;
		currentIndex = index;
		updateTabSelection(index);
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		LogUtils.d("LiCaiListActivity", "LiCaiListActivityLiCaiListActivity onCreate init");
		setContentView(2130968618);
		clearFragments();

		// initial parameters
		currentIndex = 0;
		if (getIntent() != null) {
			// Falls back to tab 0 when the extra is absent.
			currentIndex = getIntent().getIntExtra("list_index", 0);
		}

		// initial UI
		guShouButton = (Button) findViewById(R.id.tab_gushou_btn);
		niuBianXianButton = (Button) findViewById(R.id.tab_niubianxian_btn);
		cunZhengTongButton = (Button) findViewById(R.id.tab_cunzhengtong_btn);
		backButton = (Button) findViewById(R.id.iv_back_btn);

		// set event listener
		guShouButton.setOnClickListener(this);
		niuBianXianButton.setOnClickListener(this);
		cunZhengTongButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// set fragment
		fragments.clear();
		fragments.add(new LiCaiGuShouFragment());
		fragments.add(new LiCaiNiuBianXianFragment());
		fragments.add(new LiCaiCunZhengTongFragment());
		// The first fragment is shown without custom animations, since none are set on this
		// transaction.
		currentFragment = fragments.get(currentIndex);
		updateTabSelection(currentIndex);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, currentFragment, getFragmentTag(currentIndex))
				.show(currentFragment).commitAllowingStateLoss();
	}

	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.tab_gushou_btn:
			switchTab(0);
			break;
		case R.id.tab_niubianxian_btn:
			switchTab(1);
			break;
		case R.id.tab_cunzhengtong_btn:
			switchTab(2);
			break;
		case R.id.iv_back_btn:
			// Closes the activity directly instead of switching tabs.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
