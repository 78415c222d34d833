/*
 * Stand-in for org.apache.cordova.CordovaWebView of Apache Cordova Android 3.x: a WebView with a small plug-in
 * manager.
 *
 * Plug-ins come from the app's res/xml/config.xml (looked up by name, so this file needs no R class):
 *   <widget>
 *     <feature name="VFPayPlugin">
 *       <param name="android-package" value="com.veltezo.finance.cordova.plugins.VFPayPlugin"/>
 *     </feature>
 *   </widget>
 * A page reaches a plug-in through the JavaScript object window._cordovaNative:
 *   _cordovaNative.exec(service, action, callbackId, argsJson)   // argsJson: a JSON array, e.g. '[{"amount":"1"}]'
 * The plug-in's execute runs on the main thread; its CallbackContext result comes back to the page as
 *   cordova.callbackFromNative(callbackId, isSuccess, status, [message], false)   // status 1 = OK, 9 = error
 * A service that config.xml does not name, an action the plug-in rejects, or bad JSON comes back as an error.
 */
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class CordovaWebView extends WebView {

    private static final String TAG = "CordovaWebView";

    /** service name -> plug-in class name, from config.xml */
    private final Map<String, String> pluginClasses = new HashMap<String, String>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CordovaWebView(Context context) {
        super(context);
        setup();
    }

    public CordovaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        Context context = getContext();
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id != 0) {
            readConfig(context.getResources().getXml(id));
        }
        addJavascriptInterface(new Bridge(), "_cordovaNative");
    }

    private void readConfig(XmlResourceParser xml) {
        try {
            String feature = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG && "feature".equals(xml.getName())) {
                    feature = xml.getAttributeValue(null, "name");
                } else if (event == XmlPullParser.START_TAG && "param".equals(xml.getName()) && feature != null
                        && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                    pluginClasses.put(feature, xml.getAttributeValue(null, "value"));
                } else if (event == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
                    feature = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read config.xml", e);
        } finally {
            xml.close();
        }
    }

    /** The JavaScript entry point; the work is done on the main thread. */
    public String exec(final String service, final String action, final String callbackId, final String argsJson) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallbackContext callbackContext = new CallbackContext(callbackId, CordovaWebView.this);
                try {
                    CordovaPlugin plugin = getPlugin(service);
                    if (plugin == null) {
                        sendResult(callbackId, false, JSONObject.quote("no plug-in named " + service));
                    } else if (!plugin.execute(action, argsJson, callbackContext)) {
                        sendResult(callbackId, false, JSONObject.quote("invalid action " + action));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "exec " + service + "." + action, e);
                    sendResult(callbackId, false, JSONObject.quote(String.valueOf(e)));
                }
            }
        });
        return "";
    }

    private CordovaPlugin getPlugin(String service) throws Exception {
        CordovaPlugin plugin = plugins.get(service);
        String className = pluginClasses.get(service);
        if (plugin == null && className != null) {
            plugin = (CordovaPlugin) Class.forName(className).newInstance();
            plugin.webView = this;
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /** Delivers one result to the page; message is a JavaScript literal. */
    void sendResult(String callbackId, boolean success, String message) {
        final String js = "javascript:window.cordova&&cordova.callbackFromNative(" + JSONObject.quote(callbackId)
                + "," + success + "," + (success ? 1 : 9) + ",[" + message + "],false);";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadUrl(js);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getContext() instanceof CordovaActivity) {
            ((CordovaActivity) getContext()).onMessage("onScrollChanged", this);
        }
    }

    public final class Bridge {
        @JavascriptInterface
        public String exec(String service, String action, String callbackId, String argsJson) {
            return CordovaWebView.this.exec(service, action, callbackId, argsJson);
        }
    }
}
