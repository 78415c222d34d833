package com.veltezo.finance;

import static com.veltezo.finance.AppTestSupport.start;
import static com.veltezo.paysdk.WalletTestSupport.click;
import static com.veltezo.paysdk.WalletTestSupport.clickInDialog;
import static com.veltezo.paysdk.WalletTestSupport.dialogWith;
import static com.veltezo.paysdk.WalletTestSupport.findText;
import static com.veltezo.paysdk.WalletTestSupport.startStandIn;
import static com.veltezo.paysdk.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.veltezo.finance.activity.DownloadService;
import com.veltezo.finance.activity.HomeActivity;
import com.veltezo.finance.activity.welcome.AboutUsActivity;
import com.veltezo.finance.app.IApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import standin.StandIn;

/** The version check of HomeActivity and AboutUsActivity, and the update download it starts. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private StandIn standIn;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void begin() throws Exception {
        standIn = startStandIn();
    }

    @After
    public void end() {
        standIn.close();
    }

    /**
     * A newer version on the server: HomeActivity offers it; accepting hands the apk's URL to DownloadService, which
     * queues it with DownloadManager. When the host reports that download done, the service checks the file; the
     * stand-in's apk is not this app signed with its key, so nothing is installed and the service stops.
     */
    @Test
    public void newerVersionIsDownloaded() {
        String url = standIn.portal.setLatestVersion("1.2", "新版本：更快的理财", false);
        start(HomeActivity.class, new Intent());
        dialogWith("新版本：更快的理财");
        clickInDialog(R.id.my_alert_dialog_ok_layout);

        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create()
                .startCommand(0, 1).get();

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = dm.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        assertEquals(Uri.parse(url), request.getUri());
        assertEquals(Uri.fromFile(new File(IApplication.getInstance().getExternalCacheDir(), "lvcaifinance.apk")),
                request.getDestination());
        assertEquals(DownloadManager.Request.NETWORK_WIFI, request.getAllowedNetworkTypes());

        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started so far
        }
        downloadDone(id + 1);
        assertFalse("another app's download is not this one", shadowOf(service).isStoppedBySelf());
        downloadDone(id);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull("no install", shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("DownloadService").stream()
                .anyMatch(l -> l.msg.startsWith("安装包签名不一致，已取消安装")));
    }

    /** AboutUsActivity marks a newer version; tapping the version offers it and accepting starts the download. */
    @Test
    public void aboutOffersNewerVersion() {
        String url = standIn.portal.setLatestVersion("1.2", "新版本：更快的理财", true);
        AboutUsActivity about = start(AboutUsActivity.class, new Intent());
        waitUntil(() -> findText(about.getWindow().getDecorView(), "更新") != null);
        click(about, R.id.version_no);
        Dialog dialog = dialogWith("新版本：更快的理财");
        assertFalse("forced update: no cancel", dialog.findViewById(R.id.my_alert_dialog_cancel_layout).isShown());
        clickInDialog(R.id.my_alert_dialog_ok_layout);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    /** The server's version is the installed 1.0: the answer comes and no update is offered. */
    @Test
    public void currentVersionOffersNothing() {
        standIn.portal.setLatestVersion("1.0", "当前版本", false);
        start(HomeActivity.class, new Intent());
        waitUntil(() -> standIn.requests.stream().anyMatch(r -> r.contains("/version/query")));
        for (int i = 0; i < 50; i++) { // the answer reaches the looper shortly after the stand-in logs it
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull(findText(d.getWindow().getDecorView(), "版本更新"));
        }
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** The host's DownloadManager reports a finished download. */
    private void downloadDone(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
