/*
 * A full-width popup that drops down a list of icon-and-title rows, marks the row at mPosition
 * with a check, and closes itself on a choice or on a tap above the list. Choosing a row updates
 * mPosition, saves it in shared preferences under "pop_position", redraws the checks, passes the
 * index to the registered OnListItemClickListener and dismisses the popup, so the listener has to
 * be set before any row is tapped.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltezo.finance.R;
import com.veltezo.ofa.utils.SharedPreferenceUtil;

public class TopPopupWindow extends PopupWindow {
	
	private Context context;
	private View mTopView;
	private ListView listTop;
	private PolyTitleAdapter mAdapter;
	
	private String[] mStrArray; // 要显示的title
	private int[] mIconResIds; // 要显示的图标
	
	private int mPosition = 0;
	/**
	 * Position is the initially checked row, and -1 checks none. The row count comes from
	 * iconResIds, and each row also reads strArray at the same index, so strArray needs at least
	 * as many entries.
	 */
	public TopPopupWindow(final Context context, String strArray[], int[] iconResIds, int position) {
		super(context);
		this.context = context;
		mIconResIds = iconResIds;
		mStrArray = strArray;
		mPosition = position;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTopView = inflater.inflate(R.layout.popwindow_poly_layout, null);
		listTop = (ListView) mTopView.findViewById(R.id.listview_poly);
		mAdapter = new PolyTitleAdapter();
		listTop.setAdapter(mAdapter);
		listTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mPosition = position;
				// Keyed by the application's package name, so the choice is kept after this popup
				// is gone.
				SharedPreferenceUtil.setIntDataIntoSP(context.getPackageName(),
						"pop_position", mPosition);
				mAdapter.notifyDataSetChanged();
				mOnListItemClickListener.onItemClickListener(position);
				dismiss();
			}
		});
		setContentView(mTopView);
		setContentView(mTopView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimTop2);
		// A fully transparent background, so only the inflated layout is drawn.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		mTopView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The top of pop_layout marks where the list starts, and an ACTION_UP with a
				// smaller y lands in the empty area above it; for example, with the top at 120, a
				// release at y 80 dismisses.
				int height = mTopView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consumes every touch event on the content view, including those that do not
				// dismiss.
				return true;
			}
		});
	}

	class PolyTitleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mIconResIds.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LinearLayout.inflate(context,
						R.layout.list_poly_item, null);
				holder = new ViewHolder();
				holder.tvPoly = (TextView) convertView
						.findViewById(R.id.tv_poly);
				holder.imgIcon = (ImageView) convertView
						.findViewById(R.id.image_icon);
				holder.imgCheck = (ImageView) convertView
						.findViewById(R.id.image_check);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// Rows are recycled, so the check visibility is set on every row, not just the
			// selected one.
			if (mPosition != -1 && mPosition == position) { // 记录选中的选项
				holder.imgCheck.setVisibility(View.VISIBLE);
			} else {
				holder.imgCheck.setVisibility(View.GONE);
			}

			holder.tvPoly.setText(mStrArray[position]);
			holder.imgIcon.setImageResource(mIconResIds[position]);

			return convertView;
		}

	}

	class ViewHolder {
		private ImageView imgIcon;
		private ImageView imgCheck;
		private TextView tvPoly;
	}
	
	private OnListItemClickListener mOnListItemClickListener;
	public interface OnListItemClickListener{
		public void onItemClickListener(int position);
	};
	public void setOnListItemClickListener(OnListItemClickListener mOnListItemClickListener) {
		this.mOnListItemClickListener = mOnListItemClickListener; 
	} 

}
