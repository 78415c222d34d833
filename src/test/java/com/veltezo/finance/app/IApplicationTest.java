/*
 * Checks how IApplication.onCreate loads assets/appconfig.txt, with values reaching its own
 * getters, the pay SDK's AppConfig and Logger's debug switch. The first test uses the app's
 * packaged asset. The second swaps in OtherConfigApp, which serves a generated asset package only
 * while super.onCreate() runs. That way the same load reads another file, one holding a malformed
 * line, a blank line and a comment.
 */
package com.veltezo.finance.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import com.veltezo.ofa.log.Logger;
import com.veltezo.paysdk.core.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class IApplicationTest {

    /** The app's own start: assets/appconfig.txt reaches the pay SDK, and debug=true turns Logger's debug lines on. */
    @Test
    public void startLoadsAppConfig() {
        IApplication app = (IApplication) RuntimeEnvironment.getApplication();
        assertSame(app, IApplication.getInstance());
        assertEquals("https://pay.wallet.example/mwallet", app.getServerLoc());
        assertEquals("https://pay.wallet.example/mwallet", AppConfig.getConfig().getPaySDKServer());
        assertEquals("https://pay.wallet.example/mwallet", AppConfig.getConfig().getVeltezoFinancingServer());
        assertEquals("true", app.getConfig("login_choose"));
        // A missing key yields the empty string, not null.
        assertEquals("", app.getConfig("no_such_key"));
        assertTrue(debugLogging());
    }

    /** A malformed line is skipped and the lines after it still load; debug=false keeps Logger's debug lines off. */
    @Test
    @Config(application = OtherConfigApp.class)
    public void malformedLineIsSkipped() {
        IApplication app = (IApplication) RuntimeEnvironment.getApplication();
        // "a=b=c" holds two '=' signs, and the expectation is that the whole line is dropped. The
        // lines after it (env and the two server keys) must still take effect.
        assertEquals("", app.getConfig("a"));
        assertEquals("https://pay.other.example/mwallet", app.getServerLoc());
        assertEquals("https://pay.other.example/mwallet", AppConfig.getConfig().getPaySDKServer());
        assertEquals("https://fin.other.example", AppConfig.getConfig().getVeltezoFinancingServer());
        assertFalse(debugLogging());
    }

    /** Whether Logger's debug lines are on: IApplication sets that from the "debug" setting after the load. */
    private static boolean debugLogging() {
        // Logs a marker through Logger and looks for it in the log Robolectric captured. If Logger
        // drops debug lines, the marker never appears. The answer reflects the switch as set once
        // the application has started.
        Logger.d("probe");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals("probe")) return true;
        }
        return false;
    }

    /** IApplication reading another appconfig.txt, from an asset package made here. */
    public static class OtherConfigApp extends IApplication {
        private AssetManager configAssets;

        @Override
        public void onCreate() {
            // The whole file text is zipped under assets/appconfig.txt before super.onCreate(), so
            // that the load inside it sees this AssetManager.
            configAssets = assetsWith("debug=false\na=b=c\n\n# comment\nenv=dev\n"
                    + "dev_server_loc=https://pay.other.example/mwallet\nveltezo_financing_loc=https://fin.other.example\n");
            super.onCreate();
            // Cleared afterwards so that every later getAssets() call gets the real assets again.
            configAssets = null;
        }

        @Override
        public AssetManager getAssets() {
            // configAssets is non-null only during onCreate, as the assignments around
            // super.onCreate() show.
            return configAssets != null ? configAssets : super.getAssets();
        }

        @SuppressWarnings("deprecation")
        private static AssetManager assetsWith(String config) {
            try {
                File apk = File.createTempFile("appconfig", ".apk");
                apk.deleteOnExit();
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                    zip.putNextEntry(new ZipEntry("assets/appconfig.txt"));
                    zip.write(config.getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                // The constructor and addAssetPath can't be called through the public SDK, hence
                // reflection. addAssetPath registers the temp zip as an asset source, so its
                // assets/ entries become readable.
                AssetManager assets = AssetManager.class.newInstance();
                AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
                return assets;
            } catch (Exception e) {
                // Any I/O or reflection failure aborts application start, with its cause kept.
                throw new IllegalStateException(e);
            }
        }
    }
}
