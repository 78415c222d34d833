/*
 * Shows the installed app version and checks the server for a newer one. init reads the installed
 * PackageInfo and sends a version request through UserProcessor, whose reply arrives as a message
 * on MyHandler. On a successful reply, parseJsonDate compares versions; only when the server's is
 * newer does it add an update badge and make the version label clickable. Tapping the label opens
 * an update dialog whose confirm button starts DownloadService with the file URL.
 */
package com.veltezo.finance.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.finance.R;
import com.veltezo.finance.activity.DownloadService;
import com.veltezo.finance.activity.more.AboutActivity;
import com.veltezo.finance.app.BaseActivity;
import com.veltezo.finance.app.http.JsonUtils;
import com.veltezo.finance.bean.VersionInfo;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.net.processor.UserProcessor;
import com.veltezo.finance.utils.MyAlertDialogUtils;
import com.veltezo.finance.view.BadgeTextView;
import com.veltezo.ofa.log.Logger;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	private TextView versionNo;
	private PackageInfo pi;
	private String versionName = "1.1.1";
	private boolean needUpdate = false;
	private VersionInfo versionInfo;
	private MyHandler myHandler;
	private UserProcessor mUserProcessor;
	private MyAlertDialogUtils mDialog;
	private View veltezoFinancial;
    private View visionDesc;

	/**
	 * Returns null when the package manager cannot find this app's own package.
	 */
	public static PackageInfo getVersion(Context context) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about_us, 3);
		getTitlebarView().setTitle(R.string.activity_title_about_text);
		versionNo = (TextView) findViewById(R.id.version_no);
		pi = getVersion(this);
		// The field default is replaced by the installed version name; an empty name leaves the
		// layout's label text.
		versionName = pi.versionName;
		if (!TextUtils.isEmpty(versionName)) {
			versionNo.setText("版本号" + versionName);
		}
		veltezoFinancial = findViewById(R.id.btn_veltezo_finance);
        visionDesc = findViewById(R.id.btn_vision_desc);
		veltezoFinancial.setOnClickListener(this);
        visionDesc.setOnClickListener(this);
		myHandler = new MyHandler(this);
		mUserProcessor = new UserProcessor(myHandler);
		// The reply is delivered later to myHandler, which must exist before the processor is
		// built.
		mUserProcessor.getVersionInfo("1", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This listener is only attached once parseJsonDate has found a newer server version, so
		// versionInfo is set by then.
		case R.id.version_no:
			showLogoutDialog(versionInfo);
			break;
        case R.id.btn_vision_desc:
            Intent version = new Intent(this, VersionActivity.class);
            // Passes the installed numeric versionCode as a string, which VersionActivity forwards
            // with its own version request.
            version.putExtra("visionCode", String.valueOf(pi.versionCode));
            startActivity(version);
            break;
		case R.id.btn_veltezo_finance:
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Holds the activity weakly so a pending reply does not keep a finished activity alive;
	 * replies that arrive after it is collected are dropped.
	 */
	static class MyHandler extends Handler {
		WeakReference<AboutUsActivity> mActivity;

		MyHandler(AboutUsActivity activity) {
			mActivity = new WeakReference<AboutUsActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			AboutUsActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case HandlerMsg.MSG_GET_VERSION:
				if (msg.arg1 == HandlerMsg.ARG_SUCCESS) {
					try {
						// The reply must be a JSONObject with string fields "success", "msg" and
						// "data"; a missing field or wrong type ends in the generic error toast
						// below.
						String success = ((JSONObject) msg.obj).getString("success");
						String message = ((JSONObject) msg.obj).getString("msg");
						String date = ((JSONObject) msg.obj).getString("data");

						if ("true".equals(success)) {
							activity.parseJsonDate(date);
						} else {
							Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						Toast.makeText(activity, "系统异常，请稍后再试", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(activity, "网络错误，请稍后再试", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Turns the data field into VersionInfo, then compares the server version with the installed
	 * versionCode.
	 */
	private void parseJsonDate(String data) {

		Logger.e("response information -------" + data.toString());
		versionInfo = JsonUtils.jsonToObject(data, VersionInfo.class);
		if (versionInfo != null && !versionInfo.toString().equals("[]")) {
			Integer nowVersion = getVersion(this).versionCode;
			// Dots are stripped before parsing, so "1.1.2" becomes 112; with an installed
			// versionCode of 111, the badge is shown.
			Integer newVersion = Integer.parseInt(versionInfo.getVersionCode().replace(".", ""));
			if (nowVersion < newVersion) {
				BadgeTextView badgeTextView = new BadgeTextView(this, versionNo);
				badgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				badgeTextView.setText("更新");
				badgeTextView.show();
				versionNo.setOnClickListener(this);
			}
		}
	}

	private void showLogoutDialog(VersionInfo versionInfo) {
		boolean canCancel = true;
		Integer forcedUpdate = versionInfo.getForcedUpdate();
		// A forced-update flag of 1 makes the dialog non-cancellable, so the user can only confirm
		// the download.
		if (forcedUpdate == 1) {
			canCancel = false;
		}
		final String urlPath = versionInfo.getFilePath();

		mDialog = MyAlertDialogUtils.getInstance(this, "版本更新", versionInfo.getWhatsNews(), canCancel, "确定",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog is closed before the download service starts, with the URL
						// from versionInfo passed as the "url" extra.
						mDialog.dismiss();
						Intent in = new Intent(AboutUsActivity.this, DownloadService.class);
						in.putExtra("url", urlPath);
						startService(in);
					}
				}, false);

		mDialog.showDialog();
	}
}
