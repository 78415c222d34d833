/*
 * Boots the app and holds process-wide state. On creation it stores itself as the shared instance
 * and starts the pay SDK. It then reads key=value settings from the appconfig.txt asset into
 * configMap, points the pay SDK at the servers those settings name, sets debug logging from the
 * "debug" key, and builds the worker pool that addThread feeds. Other code reaches it through
 * getInstance to read settings with getConfig, check login state and the cache-key suffix through
 * the DataManager it owns, and set or expire WebView session cookies. getInstance returns null
 * until onCreate has run.
 */
package com.veltezo.finance.app;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.squareup.okhttp.internal.Base64;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.common.AccountManager;
import com.veltezo.finance.common.DataManager;
import com.veltezo.finance.common.UserManager;
import com.veltezo.finance.view.LockPatternUtils;
import com.veltezo.ofa.app.VFinApplication;
import com.veltezo.ofa.httpclient.expand.AsyncHttpClientAdapter;
import com.veltezo.ofa.log.Logger;
import com.veltezo.ofa.utils.PhoneUtil;
import com.veltezo.paysdk.VFPaySdk;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class IApplication extends VFinApplication {
    /**
     * config 由 loadConfig() 载入, 由 getConfig() 读取
     */
    private Map<String, String> configMap;
    private DataManager         mDataManager;
    /**
     * Set in onCreate, not in the constructor, so it is null before the framework calls onCreate.
     */
    private static IApplication instance;
    private ExecutorService     threadPool;
    private LockPatternUtils    mLockPatternUtils;
    /**
     * The server address chosen by the env key in loadConfig; it stays null when that method
     * throws.
     */
    private String              serverLoc;
    private static final int    CORE_POOL_SIZE    = 3;
    private static final int    MAXIMUM_POOL_SIZE = 5;
    private static final int    KEEP_ALIVE        = 30;
    private UserManager         userManager       = new UserManager();
    private AccountManager      accountManager    = new AccountManager();
    /** 开户页是否提供银行卡扫描, 1 为提供 */
    public static int           scanFlag;
    /** 银行卡扫描引擎的授权串, 由 OCR 信息请求取得后缓存 */
    public static String        ocrToken;
    /** 定期理财入口打开网页 (true) 还是本地列表页 (false) */
    public static boolean       useWebPages;
    /** 当前环境 (appconfig 的 env), 设置页显示 */
    public static String        currentEnvironment;

    public IApplication() {
        mDataManager = new DataManager();
        configMap = new HashMap<String, String>();
    }

    public static IApplication getInstance() {
        return instance;
    }

    public String getServerLoc() {
        return serverLoc;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance already works in everything called below it.
        instance = this;
        VFPaySdk.initialize(this);
        mLockPatternUtils = new LockPatternUtils(this);
        // A missing asset or missing server keys only print a stack trace; startup goes on with
        // whatever configMap holds by then, and serverLoc stays null.
        try {
            loadConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after loadConfig because it reads configMap; an absent key gives "", which
        // parseBoolean turns into false, so debug output is off.
        Logger.setDebugOn(Boolean.parseBoolean(getConfig("debug")));
        AsyncHttpClientAdapter.debug = Boolean.parseBoolean(getConfig("debug"));
        initThreadPool();
    }

    private void initThreadPool() {
        ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable paramAnonymousRunnable) {
                // Threads are named "Thread #1", "Thread #2" and so on, numbered across the pool's
                // whole life.
                return new Thread(paramAnonymousRunnable, "Thread #" + this.mCount.getAndIncrement());
            }
        };
        // The queue bound is Integer.MAX_VALUE, and ThreadPoolExecutor adds threads beyond the
        // three core ones only when the queue is full, so in practice three threads run tasks.
        // DiscardOldestPolicy would then drop the oldest waiting task to admit the new one.
        // Threads above the core count end after 30 idle seconds.
        threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE), threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * Queues the task on the pool; callable only after onCreate, since threadPool is built there.
     */
    public void addThread(Runnable paramRunnable) {
        threadPool.execute(paramRunnable);
    }

    /**
     * Empty body, so this class installs no crash handler.
     */
    @Override
    protected void initCrashHandler() {
        return;
    }

    // load config
    private void loadConfig() throws Exception {
        // Throws IOException when the asset is absent, which onCreate catches.
        InputStream in = getAssets().open("appconfig.txt");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));

        while (true) {
            String line = reader.readLine();
            if (line == null) break;

            if (TextUtils.isEmpty(line)) {
                continue;
            }
            try {
                // Each remaining line must be exactly key=value, for example "debug=true" stores
                // debug -> true. A line such as "a=b=c" splits into three parts, and "key=" splits
                // into one because split drops trailing empty strings. Both throw inside the inner
                // try and are only printed, so only that line is skipped.
                if (!line.startsWith("#")) {
                    String[] pair = line.split("=");
                    if (pair == null || pair.length != 2) {
                        throw new IllegalArgumentException("error in: " + line);
                    }
                    // A repeated key keeps the value from its last line.
                    configMap.put(pair[0], pair[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.d("config map: " + configMap);
        reader.close();

        // The env value selects the server key: env "test" reads "test_server_loc". If env is
        // absent, string concatenation gives "null_server_loc".
        String env = configMap.get("env");
        currentEnvironment = env;
        String serverLoc = configMap.get(env + "_server_loc");
        Logger.e("serverLoc: " + serverLoc);
        String veltezoFinanceLoc = configMap.get("veltezo_financing_loc");
        // Both addresses are required. Throwing here leaves the pay SDK without servers and
        // serverLoc null, though configMap stays filled for getConfig.
        if (serverLoc == null || veltezoFinanceLoc == null) {
            throw new IllegalArgumentException("can not init server_loc or veltezo_financing_loc!!!");
        }
        // These setters act on the SDK initialized in onCreate. The public key may be null when
        // its key is absent, since only the two addresses are checked.
        VFPaySdk.setSDKServer(serverLoc);
        VFPaySdk.setVeltezoFinancingServer(veltezoFinanceLoc);
        VFPaySdk.setVeltezoPublicKey(configMap.get("veltezo_public_key"));
        this.serverLoc = serverLoc;
    }

    /**
     * Never returns null: a missing key yields "".
     */
    public String getConfig(String k) {
        String str = this.configMap.get(k);
        if (str == null) {
            str = "";
        }
        return str;
    }

    public LockPatternUtils getLockPatternUtils() {
        return mLockPatternUtils;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Queued tasks still finish but new ones are refused. After shutdown, DiscardOldestPolicy
        // drops anything passed to addThread without running it.
        threadPool.shutdown();
    }

    public DataManager getDataManager() {
        return mDataManager;
    }

    public void setDataManager(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**
     * Reads the user of the running login (DataManager); that user is null after logout.
     */
    public UserManager getUserManager() {
        return userManager;
    }

    public AccountManager getAccountManager() {
        return accountManager;
    }

    /**
     * True while DataManager holds a session (uid and token), as after LoginActivity.
     */
    public boolean isLogin() {
        return mDataManager.getUserInfo() != null;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The installed versionCode, or 0 if the package manager doesn't know this package.
     */
    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Logging out (false) ends the session DataManager holds; the login itself sets it.
     */
    public void setLogin(boolean login) {
        // Only logout has an effect here; setLogin(true) does nothing.
        if (!login) {
            mDataManager.cleanup();
        }
    }

    /**
     * The logged-in user's uid, "" when logged out: cache keys end with it, so each user has his
     * own cached pages.
     */
    public String getCacheKeySuffix() {
        UserInfo userInfo = mDataManager.getUserInfo();
        // A user whose uid is null also gives "", sharing the logged-out keys.
        return userInfo == null || userInfo.getUid() == null ? "" : userInfo.getUid();
    }

    /**
     * Alias of getCacheKeySuffix, as is getKeySuffix.
     */
    public String getUserKey() {
        return getCacheKeySuffix();
    }

    public String getKeySuffix() {
        return getCacheKeySuffix();
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * How far (px) below the visible part a page loads its pending parts: one screen height.
     */
    public int getPreloadOffset() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public void saveCookie(String sessionId, String ssoToken) {
        syncCookie(sessionId, ssoToken);
    }

    /**
     * Expires the session and SSO-token cookies that syncCookie set.
     */
    public void clearCookie(String sessionId, String ssoToken) {
        // createInstance must come before CookieSyncManager.getInstance, which throws otherwise;
        // it returns the existing instance when one is already there.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Setting a cookie again with an expiry date in the past makes CookieManager drop it. Only
        // the session and SSO-token cookies are expired, so the device and app cookies from
        // syncCookie remain.
        String expired = "; expires=Thu, 01 Jan 1970 00:00:00 GMT";
        cookieManager.setCookie("vendor.example", String.format("%s=%s", "TUNIUmuser", sessionId) + "; domain=vendor.example" + expired);
        cookieManager.setCookie("m.vendor.example", String.format("%s=%s", "SsoSession", sessionId) + "; domain=m.vendor.example" + expired);
        cookieManager.setCookie("passport.vendor.example", String.format("%s=%s", "passport_apptoken", ssoToken) + "; domain=passport.vendor.example" + expired);
        // Pushes the in-memory cookie changes to storage so WebViews see them.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 为webview设置cookie
     */
    public void syncCookie(String sessionId, String ssoToken) {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is switched on before any cookie is set.
        cookieManager.setAcceptCookie(true);
        String cookieStr = null;
        // The session id is set under two cookie names for two hosts. Each cookie string carries
        // its own domain attribute.
        cookieStr = String.format("%s=%s", "TUNIUmuser", sessionId) + "; domain=vendor.example";
        cookieManager.setCookie("vendor.example", cookieStr);
        cookieStr = String.format("%s=%s", "SsoSession", sessionId) + "; domain=m.vendor.example";
        cookieManager.setCookie("m.vendor.example", cookieStr);
        // Here and at the passport cookie the domain text sits inside the format argument, but the
        // resulting string has the same name=value; domain=host shape as the others.
        cookieStr = String.format("%s=%s", "appVersion", "1.0; domain=vendor.example");
        cookieManager.setCookie("vendor.example", cookieStr);
        cookieStr = String.format("%s=%s", "app_imei", PhoneUtil.getDeviceId(this)) + "; domain=vendor.example";
        cookieManager.setCookie("vendor.example", cookieStr);
        // The value is the Base64 text of the device id's bytes, stored under the name token and
        // separate from the SSO token set below.
        cookieStr = String.format("%s=%s", "token", Base64.encode(PhoneUtil.getDeviceId(this).getBytes()))
                + "; domain=vendor.example";
        cookieManager.setCookie("vendor.example", cookieStr);
        // Fixed client, device and city values, set the same for every user.
        cookieStr = String.format("%s=%s", "clientType", "20") + "; domain=vendor.example";
        cookieManager.setCookie("vendor.example", cookieStr);
        cookieStr = String.format("%s=%s", "deviceType", "1") + "; domain=vendor.example";
        cookieManager.setCookie("vendor.example", cookieStr);
        cookieStr = String.format("%s=%s", "tuniuuser_citycode", "2500") + "; domain=vendor.example";
        cookieManager.setCookie("vendor.example", cookieStr);
        cookieStr = String.format("%s=%s", "passport_apptoken", ssoToken + "; domain=passport.vendor.example");
        cookieManager.setCookie("passport.vendor.example", cookieStr);
        CookieSyncManager.getInstance().sync();
    }
}
