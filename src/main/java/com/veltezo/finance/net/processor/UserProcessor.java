/*
 * Turns each user and account API call into an android.os.Message for one Handler. Every method
 * that sends a request builds a request object with an HttpJSONCallback, sets its fields through
 * chained setters and starts it with httpGet. Results arrive as messages whose what field names
 * the operation. Where failures are reported, arg1 holds ARG_SUCCESS or ARG_ERROR and obj holds
 * the response JSON or the Integer error number. Several callbacks send nothing on failure. Image
 * verify codes pass through loadImage, which caches downloads in the external cache directory
 * under an MD5Util-derived name.
 */
package com.veltezo.finance.net.processor;

import android.os.Handler;
import android.os.Message;

import com.veltezo.finance.activity.transfer.AddBankCardActivity;
import com.veltezo.finance.app.IApplication;
import com.veltezo.finance.common.Constants.HandlerMsg;
import com.veltezo.finance.net.BaseJsonRequest;
import com.veltezo.finance.net.request.BankCardAddRequest;
import com.veltezo.finance.net.request.GetBankCardAddRequest;
import com.veltezo.finance.net.request.GetImageVerifyCodeRequest;
import com.veltezo.finance.net.request.GetSSOTokenRequest;
import com.veltezo.finance.net.request.GetSessionRequest;
import com.veltezo.finance.net.request.GetSmsVerifyCodeRequest;
import com.veltezo.finance.net.request.GetTotalAccountInfoRequest;
import com.veltezo.finance.net.request.GetUserFinancialRequest;
import com.veltezo.finance.net.request.GetVersionInfoRequest;
import com.veltezo.finance.net.request.RegisterRequest;
import com.veltezo.finance.net.request.TradeListRequest;
import com.veltezo.finance.net.request.UserInfoRequest;
import com.veltezo.ofa.security.MD5Util;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User Data processor
 */
public class UserProcessor {

    /**
     * Target of every message the callbacks send, and the only channel through which results leave
     * this class.
     */
    private final Handler mHandler;

    /**
     * Resolved once when the class loads, from the application instance's external cache
     * directory; loadImage keeps its downloads here.
     */
    public static final File cacheDir = IApplication.getInstance().getExternalCacheDir();

    public UserProcessor(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Get 牛保 Summary info
     */
    public void getNiubaoSummary(String userId) {
        // On success the message carries the response JSON; on failure it carries the error number
        // boxed as an Integer. The trade list, bank card, version and total account calls use the
        // same two shapes.
        new UserInfoRequest(new BaseJsonRequest.HttpJSONCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj, Object[] tagObj) {
                // A fresh Message per callback; sendMessage queues it on the handler's Looper, so
                // the message is handled on that thread whatever thread runs the callback.
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_GET_NIUBAO_SUMMARY;
                msg.arg1 = HandlerMsg.ARG_SUCCESS;
                msg.obj = jsonObj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Object[] tagObj, int errorno) {
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_GET_NIUBAO_SUMMARY;
                msg.arg1 = HandlerMsg.ARG_ERROR;
                msg.obj = (Integer) errorno;
                mHandler.sendMessage(msg);
            }
        }).setUserId(userId).httpGet();
    }

    /**
     * Get Session
     */
    public void getSession() {
        // Only a readable data string produces MSG_GET_SESSION with the session in obj; onFailure
        // is empty, so a failed request sends no message.
        new GetSessionRequest(new BaseJsonRequest.HttpJSONCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj, Object[] tagObj) {
                String session = null;
                try {
                    session = jsonObj.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When data is missing, nothing is sent, rather than a message with a null
                    // obj.
                    return;
                }
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_GET_SESSION;
                msg.obj = session;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Object[] tagObj, int errorno) {
            }
        }).httpGet();
    }


    /**
     * Get Image Verify Code
     */
    public void getImageVerifyCode(String sessionId) {
        new GetImageVerifyCodeRequest(new BaseJsonRequest.HttpJSONCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj, Object[] tagObj) {
                try {
                    // obj is a local file path, not the URL: loadImage may download the image
                    // first, on whichever thread delivers onSuccess, before the message is sent;
                    // obj is null if imageUrl is empty.
                    String imgUrl = jsonObj.getJSONObject("data").getString("imageUrl");
                    Message msg = new Message();
                    msg.what = HandlerMsg.MSG_GET_IMAGE_VERIFYCODE;
                    msg.obj = loadImage(imgUrl);
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object[] tagObj, int errorno) {
            }
        }).setSessionId(sessionId).httpGet();
    }

    /**
     * Get SMS Verify Code
     */
    public void getSmsVerifyCode(String sessionId, String imgCode, String phoneNum) {
        new GetSmsVerifyCodeRequest(new BaseJsonRequest.HttpJSONCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj, Object[] tagObj) {
                // obj is the raw response and arg1 is not set, so the receiver must read the
                // outcome from the JSON itself; failures send no message.
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_GET_SMS_VERIFYCODE;
                msg.obj = jsonObj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Object[] tagObj, int errorno) {
            }
        }).setSessionId(sessionId).setImageCode(imgCode).setPhoneNum(phoneNum).httpGet();
    }

    /**
     * Get user financial info
     */
    public void getUserFinancial(String userId) {
        new GetUserFinancialRequest(new BaseJsonRequest.HttpJSONCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj, Object[] tagObj) {
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_GET_USER_FINANCIAL;
                msg.arg1 = HandlerMsg.ARG_SUCCESS;
                msg.obj = jsonObj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Object[] tagObj, int errorno) {
                Message msg = new Message();
                // This failure message sets no obj, unlike the other error messages, so the
                // receiver can only test arg1.
                msg.arg1 = HandlerMsg.ARG_ERROR;
                msg.what = HandlerMsg.MSG_GET_USER_FINANCIAL;
                mHandler.sendMessage(msg);
            }
        }).setUserId(userId).httpGet();
    }

    /**
     * 注册新用户
     */
    public void register(String sessionId, String phoneNum, String pwd, String imgCode, String smsCode) {
        new RegisterRequest(new BaseJsonRequest.HttpJSONCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj, Object[] tagObj) {
                try {
                    // MSG_REGISTER is sent only when success is true and carries no data; a false
                    // flag, a missing field or a request failure produces no message.
                    if (jsonObj.getBoolean("success")) {
                        Message msg = new Message();
                        msg.what = HandlerMsg.MSG_REGISTER;
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object[] tagObj, int errorno) {
            }
        }).setSessionId(sessionId).setPassword(pwd).setPhoneNum(phoneNum).setSmsVerifyCode(smsCode).setImageVerifyCode(
                imgCode).httpGet();
    }

    /**
     * Get SSO Token
     */
    public void getSSOToken(String sessionId) {
        new GetSSOTokenRequest(new BaseJsonRequest.HttpJSONCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj, Object[] tagObj) {
                try {
                    // Only the token string is passed on in obj; a response without data.token is
                    // logged and dropped.
                    String token = jsonObj.getJSONObject("data").getString("token");
                    Message msg = new Message();
                    msg.what = HandlerMsg.MSG_GET_SSO_TOKEN;
                    msg.obj = token;
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object[] tagObj, int errorno) {
            }
        }).setSessionId(sessionId).httpGet();
    }

    /**
     * get trade list
     */
    public void getTradeList(String accountNo, int currentPage, int pageSize, int bizType) {
        // The paging values go straight to the request, and the success message returns the whole
        // page JSON.
        new TradeListRequest(new BaseJsonRequest.HttpJSONCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj, Object[] tagObj) {
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_GET_VELTEZO_TRANS;
                msg.obj = jsonObj;
                msg.arg1 = HandlerMsg.ARG_SUCCESS;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Object[] tagObj, int errorno) {
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_GET_VELTEZO_TRANS;
                msg.arg1 = HandlerMsg.ARG_ERROR;
                msg.obj = (Integer) errorno;
                mHandler.sendMessage(msg);
            }
        }).setAccountNo(accountNo).setPageSize(pageSize).setCurrentPage(currentPage).setBizType(bizType).httpGet();
    }

    /**
     * Writes the body at url to dir/fileName, replacing any existing file because the output
     * stream is opened first. On an IOException the partly written file is deleted, so a later
     * loadImage finds it missing and tries again. Both streams are closed in the finally block
     * whether or not the copy succeeded.
     */
    public void downloadImage(String url, String dir, String fileName) {
        OutputStream output = null;
        InputStream is = null;
        File file = new File(dir, fileName);
        try {
            output = new FileOutputStream(file);
            URL imageUrl = new URL(url);
            HttpURLConnection urlcon;
            urlcon = (HttpURLConnection) imageUrl.openConnection();
            urlcon.connect();

            is = new URL(url).openStream();

            byte[] bytes = new byte[1024];
            int i;

            // Copies in 1024-byte chunks until the stream reports end of input.
            while ((i = is.read(bytes)) != -1) {
                output.write(bytes, 0, i);
            }
        } catch (IOException mae) {
            mae.printStackTrace();
            file.delete();
        } finally {
            closeQuietly(is);
            closeQuietly(output);
        }
    }

    /**
     * Null-tolerant close that swallows close errors, so cleanup in finally cannot replace the
     * original outcome.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns the cache path for imgUrl, downloading first when the file is missing or empty; a
     * null or empty URL returns null.
     */
    public String loadImage(String imgUrl) {
        String path = null;
        if (imgUrl != null && imgUrl.length() != 0) {
            // The MD5-based name gives one cache file per distinct URL, so repeated calls with the
            // same URL reuse the file.
            String imgName = MD5Util.encode(imgUrl);
            File file = new File(cacheDir, imgName);
            // A zero-length file counts as missing, so an empty leftover is fetched again. The
            // path is returned even if the download failed, so the file behind it may not exist.
            if (!file.exists() || (file.exists() && file.length() == 0)) {
                downloadImage(imgUrl, cacheDir.getPath(), imgName);
            }
            path = file.getPath();
        }
        return path;
    }

    public void addBankCard(final AddBankCardActivity.CardInfoInputDto cardInfoInputDto) {
        // The card DTO goes to the request constructor rather than through setters; results use
        // the usual success and error shapes under MSG_ADD_BANK_CARD.
        new BankCardAddRequest(new BaseJsonRequest.HttpJSONCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj, Object[] tagObj) {
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_ADD_BANK_CARD;
                msg.arg1 = HandlerMsg.ARG_SUCCESS;
                msg.obj = jsonObj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Object[] tagObj, int errorno) {
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_ADD_BANK_CARD;
                msg.arg1 = HandlerMsg.ARG_ERROR;
                msg.obj = (Integer) errorno;
                mHandler.sendMessage(msg);
            }
        }, cardInfoInputDto).httpGet();
    }

    public void getBankCardInfo(String veltezoId) {
        // veltezoId goes to the request constructor; results use the usual success and error
        // shapes under MSG_GET_BANK_CARD.
        new GetBankCardAddRequest(new BaseJsonRequest.HttpJSONCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj, Object[] tagObj) {
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_GET_BANK_CARD;
                msg.arg1 = HandlerMsg.ARG_SUCCESS;
                msg.obj = jsonObj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Object[] tagObj, int errorno) {
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_GET_BANK_CARD;
                msg.arg1 = HandlerMsg.ARG_ERROR;
                msg.obj = (Integer) errorno;
                mHandler.sendMessage(msg);
            }
        }, veltezoId).httpGet();
    }

    /**
     * get version infomation
     */
    public void getVersionInfo(String platform, String versionCode) {
        // platform and versionCode go to the request constructor; the receiver gets the version
        // JSON or the error number under MSG_GET_VERSION.
        new GetVersionInfoRequest(new BaseJsonRequest.HttpJSONCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj, Object[] tagObj) {
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_GET_VERSION;
                msg.arg1 = HandlerMsg.ARG_SUCCESS;
                msg.obj = jsonObj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Object[] tagObj, int errorno) {
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_GET_VERSION;
                msg.arg1 = HandlerMsg.ARG_ERROR;
                msg.obj = (Integer) errorno;
                mHandler.sendMessage(msg);
            }
        }, platform, versionCode).httpGet();
    }

    public void getTotalAccountInfo(String accountNo) {
        // accountNo goes to the request constructor; totals or the error number arrive under
        // MSG_GET_TOTAL_ACCOUNT in the same two shapes.
        new GetTotalAccountInfoRequest(new BaseJsonRequest.HttpJSONCallback() {
            @Override
            public void onSuccess(JSONObject jsonObj, Object[] tagObj) {
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_GET_TOTAL_ACCOUNT;
                msg.arg1 = HandlerMsg.ARG_SUCCESS;
                msg.obj = jsonObj;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Object[] tagObj, int errorno) {
                Message msg = new Message();
                msg.what = HandlerMsg.MSG_GET_TOTAL_ACCOUNT;
                msg.arg1 = HandlerMsg.ARG_ERROR;
                msg.obj = (Integer) errorno;
                mHandler.sendMessage(msg);
            }
        }, accountNo).httpGet();
    }
}
