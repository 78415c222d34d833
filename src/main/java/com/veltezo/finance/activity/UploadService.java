/*
 * Uploads a local image to the server's image endpoint and records the outcome in a
 * ResUploadEntity status. Clients bind to get an UploadBinder, may set an UploadCallback, and call
 * uploadImage. uploadImage builds the URL from the current user's uid and token, then upload()
 * runs an UploadTask on a new thread. handleResponse turns the JSON reply into a status, and
 * handleData stores any returned face image URL in ActivityCacheStore. upload() replaces
 * uploadResult before the thread starts, so handleResponse always writes into the object created
 * for the current upload.
 */
package com.veltezo.finance.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.bean.UserInfo;
import com.veltezo.finance.cache.ActivityCacheStore;
import com.veltezo.finance.net.http.entity.res.ResUploadEntity;
import com.veltezo.finance.utils.CommonUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传服务
 */
public class UploadService extends Service {
    
    private final String tag = "UploadService";
    
    UploadHandler uploadHandler;
    
    /**
     * Replaced with a fresh object at each upload() call. uploadImage's failure path also creates
     * one if none exists yet.
     */
    public ResUploadEntity uploadResult;
    
    UploadCallback callback;
    
    /**
     * Returns null unless a user is present with both uid and token set. Both values travel in the
     * query string, so the URL itself carries credentials.
     */
    private String getUploadUrl() {
        UserInfo userInfo = CommonUtils.getUserInfo();
        String url = null;
        
        if (userInfo != null && userInfo.getUid() != null && userInfo.getToken() != null) {
            url = "https://api.finance.example/fap-web/module/cust/upload/img?uid=" + userInfo.getUid() + "&token="
                + userInfo.getToken();
        }
        return url;
    }
    
    /**
     * 去掉url中的查询参数，避免在日志中输出token
     */
    private static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        // Keeps everything before the first '?'. For example "host/path?uid=1&token=x" becomes
        // "host/path", and a URL without '?' is returned unchanged.
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }
    
    private void handleMessage(Message msg) {
        if (msg.what == UploadHandler.MSG_UPLOAD_RESULT) {
        }
    }
    
    /**
     * Status mapping: a null or empty reply gives 1, and success=true gives 0 before handleData
     * runs. success=false gives 2 when errorCode is 1830001 and 1 for any other code. "msg" is
     * read before success is checked, so a reply lacking "msg", or any other required key, lands
     * in the catch block with status 1.
     */
    void handleResponse(String ret) {
        LogUtils.d(tag, "handlerReturnValue ret =" + ret);
        
        if (ret == null || ret.equals("")) {
            uploadResult.setStatus(1);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(ret);
                boolean isSuccess = jsonObject.getBoolean("success");
                String msg = jsonObject.getString("msg");
                
                if (isSuccess) {
                    uploadResult.setStatus(0);
                    LogUtils.d(tag, "上传头像成功!!");
                    handleData(jsonObject);
                } else {
                    int errorCode = jsonObject.getInt("errorCode");
                    if (errorCode == 1830001) {
                        uploadResult.setStatus(2);
                    } else {
                        uploadResult.setStatus(1);
                    }
                    LogUtils.d(tag, "上传头像失败!! errorCode =" + errorCode + "msg =" + msg);
                }
            } catch (JSONException e) {
                uploadResult.setStatus(1);
                e.printStackTrace();
            }
        }
        
    }
    
    /**
     * Can downgrade a status of 0 to 1 when "data" is missing or null, or when "faceIMageUrl" is
     * absent (getString throws). An empty URL string leaves the status at 0 and saves nothing.
     */
    private void handleData(JSONObject jsonObject) {
        if (!jsonObject.isNull("data")) {
            try {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    String url = data.getString("faceIMageUrl");
                    if (url != null && !url.equals("")) {
                        LogUtils.d(tag, "saveURL  url =" + url);
                        // The URL is stored under the app's package name, so later readers of
                        // ActivityCacheStore see the newest uploaded image.
                        ActivityCacheStore.saveFaceImageUrl(getPackageName(), url);
                    }
                    
                }
            } catch (JSONException e) {
                uploadResult.setStatus(1);
                e.printStackTrace();
            }
        } else {
            uploadResult.setStatus(1);
            LogUtils.d(tag, "return url is null!!");
        }
    }
    
    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d(tag, "onBind");
        // Each bind returns a new binder wrapping this instance. The caller reaches setCallback
        // and uploadImage through it.
        return new UploadBinder(this);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate so the handler exists before any client can bind and start an
        // upload.
        uploadHandler = new UploadHandler(this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(tag, "UploadService onDestroy!!");
    }
    
    /**
     * 在后台线程中上传文件
     * 
     * @param urlPath
     *            url地址
     * @param file
     *            要上传的文件
     * @param uploadFileKey
     *            文件的名字
     * @param params
     *            附加参数
     */
    public void upload(String urlPath, File file, String uploadFileKey, Map<String, String> params) {
        LogUtils.d("UploadService urlPath", "" + stripQuery(urlPath));
        uploadResult = new ResUploadEntity();
        // The thread is not kept, so an upload in progress is not cancelled by onDestroy.
        new Thread(new UploadTask(this, urlPath, uploadFileKey, file, params)).start();
    }
    
    /**
     * 上传头像服务
     * 
     * @param fileLocalPath
     *            图片的本地路径
     * @param fileName
     *            图片的名字 例如xxx.jpg
     */
    public void uploadImage(String fileLocalPath, String fileName) {
        String upLoadUrl = getUploadUrl();
        
        LogUtils.d(tag, "upLoadImg upLoadUrl =" + stripQuery(upLoadUrl) + " fileLocalPath =" + fileLocalPath
            + " fileName =" + fileName);
        // fileLocalPath must be non-null, because the File constructor throws NullPointerException
        // on a null path.
        File file = new File(fileLocalPath);
        
        if (upLoadUrl != null && file != null && fileName != null) {
            
            upload(upLoadUrl, file, fileName, null);
        } else {
            // The failure result is reported at once through the callback, so the caller gets
            // status 1 without any network call.
            if (uploadResult == null) {
                uploadResult = new ResUploadEntity();
            }
            uploadResult.setStatus(1);
            if (callback != null) {
                callback.onUploadResult(uploadResult);
            }
            LogUtils.e(tag, "something is null,please check!!");
        }
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);
        
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }
    
}
