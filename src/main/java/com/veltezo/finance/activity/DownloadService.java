/*
 * Downloads an APK from the "url" extra through the system DownloadManager, over Wi-Fi only, into
 * a fixed file in the external cache, and installs it when the download completes. onCreate
 * registers a completion receiver and gets the DownloadManager before onStartCommand enqueues the
 * request. The receiver reacts only to the stored download id, checks that the archive has this
 * app's package name and the same signatures, and then launches the package installer. The service
 * stops itself after a failed start or after its download completes, and onDestroy unregisters the
 * receiver.
 */
package com.veltezo.finance.activity;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.veltezo.finance.app.IApplication;
import com.veltezo.ofa.log.Logger;

import java.io.File;
import java.util.Arrays;

public class DownloadService extends Service {
	/**
	 * A single fixed destination, deleted before each new download so an earlier file does not
	 * remain.
	 */
	private File mApkFile = new File(IApplication.getInstance().getExternalCacheDir(), "lvcaifinance.apk");

	/**
	 * Stays 0 until a request is enqueued; the receiver compares broadcast ids against it.
	 */
	private long mDownloadId;

	private DownloadManager downloadManager;
	private IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

			// Download-complete broadcasts arrive for every download on the device, so others are
			// ignored here.
			if (mDownloadId == id) {
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(mDownloadId);

				Cursor cursor = downloadManager.query(query);
				// An empty cursor skips installation, but the cursor is still closed and the
				// service still stops.
				if (cursor.moveToFirst()) {
					int filenameIdx = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
					int fileUriIdx = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
					String filename = cursor.getString(filenameIdx);
					String fileUri = cursor.getString(fileUriIdx);

					// Falls back to the known destination path when the filename column is null.
					if (isSignedLikeThisApp(filename != null ? filename : mApkFile.getAbsolutePath())) {
						Logger.i("DownloadService", "下载更新完成，正在执行安装：" + filename);

						Intent installIntent = new Intent();
						installIntent.setAction(Intent.ACTION_VIEW);
						// NEW_TASK is required to start an activity from a service context.
						installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						installIntent.addCategory(Intent.CATEGORY_DEFAULT);
						installIntent.setDataAndType(Uri.parse(fileUri), "application/vnd.android.package-archive");
						startActivity(installIntent);
					} else {
						Logger.i("DownloadService", "安装包签名不一致，已取消安装：" + filename);
					}
				}

				cursor.close();
				stopSelf();
			}
		}
	};


	/**
	 * Returns true only if the archive parses, its package name equals this app's, and the
	 * installed app has a non-empty signature array equal element by element to the archive's. For
	 * example, an archive for another package, or for this package with a different certificate,
	 * returns false.
	 */
	private boolean isSignedLikeThisApp(String archivePath) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
		if (archive == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// The length check stops two empty signature arrays from comparing equal.
			return installed.signatures != null && installed.signatures.length > 0
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A missing intent or an empty url stops the service at once without downloading.
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
			if (mApkFile.exists()) {
				mApkFile.delete();
			}
			String apkUrl = intent.getStringExtra("url");

			try {
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));

				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
				request.setAllowedOverRoaming(false);

				// When the extension is not known, the MIME type is null.
				String extension = MimeTypeMap.getFileExtensionFromUrl(apkUrl);
				String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
				request.setMimeType(mimeString);

				//在通知栏中显示
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
				//不在系统下载框显示
				request.setVisibleInDownloadsUi(false);
				request.setDescription("正在下载新版本...");
				request.setDestinationUri(Uri.fromFile(mApkFile));
				request.setTitle("旅财金融");
				mDownloadId = downloadManager.enqueue(request);
			} catch (Exception e) {
				e.printStackTrace();
				stopSelf();
			}
		} else {
			stopSelf();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered in onCreate so the receiver exists before any download is enqueued; it is
		// paired with the unregister in onDestroy.
		registerReceiver(receiver, filter);
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
