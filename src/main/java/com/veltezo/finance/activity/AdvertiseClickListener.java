/*
 * Click handler for one notice row. It first records the notice id in the activity's dismissedIds.
 * When show type is 1 and a URL exists, it opens that URL. Otherwise it shows the notice in a
 * dialog, with the line date on its own line when present.
 */
package com.veltezo.finance.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.veltezo.finance.utils.CommonUtils;

/**
 * 点击一条公告：记为已读（页面回来时不再显示），有链接时打开链接，否则弹出公告内容。
 */
class AdvertiseClickListener implements View.OnClickListener {

	private final VelteZoBaoMainActivity activity;
	private final int id;
	private final int showType;
	private final String url;
	private final String content;
	private final String title;
	private final String lineDate;

	AdvertiseClickListener(VelteZoBaoMainActivity activity, int id, int showType, String url, String content,
			String title, String lineDate) {
		this.activity = activity;
		this.id = id;
		this.showType = showType;
		this.url = url;
		this.content = content;
		this.title = title;
		this.lineDate = lineDate;
	}

	@Override
	public void onClick(View view) {
		// The contains check keeps an id from being added twice when the same notice is clicked
		// again.
		if (!activity.dismissedIds.contains(id)) {
			activity.dismissedIds.add(id);
		}
		if (showType == 1 && !TextUtils.isEmpty(url)) {
			CommonUtils.openUrl(activity, url);
		} else {
			new AlertDialog.Builder(activity).setTitle(title)
					.setMessage(TextUtils.isEmpty(lineDate) ? content : content + "\n" + lineDate)
					.setPositiveButton("知道了", null).show();
		}
	}
}
