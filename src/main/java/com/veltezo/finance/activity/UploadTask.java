/*
 * Performs one blocking multipart upload, so it must run off the main thread. It streams each
 * param and then the file to urlPath, and reads the body only on HTTP 200. The body, or null on
 * failure, goes to service.handleResponse, and then MSG_UPLOAD_RESULT lets UploadHandler report
 * the result on the main thread.
 */
package com.veltezo.finance.activity;

import com.veltezo.paysdk.commons.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 后台上传一个文件：multipart/form-data POST（附加参数为普通字段，文件在 uploadFileKey 名下），
 * 服务器的应答交给服务解析，再通过 UploadHandler 在主线程通知结果。
 */
class UploadTask implements Runnable {

    /**
     * Each part starts with "--" plus this boundary, and the body ends with the boundary followed
     * by "--".
     */
    private static final String BOUNDARY = "----VeltezoUploadBoundary";

    private final UploadService service;
    private final String urlPath;
    private final String uploadFileKey;
    private final File file;
    private final Map<String, String> params;

    UploadTask(UploadService service, String urlPath, String uploadFileKey, File file, Map<String, String> params) {
        this.service = service;
        this.urlPath = urlPath;
        this.uploadFileKey = uploadFileKey;
        this.file = file;
        this.params = params;
    }

    @Override
    public void run() {
        String ret = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlPath).openConnection();
            // The connect step waits up to 15 s and each read up to 30 s. A timeout arrives as an
            // IOException and leaves ret null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                            + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            // The file part is always labelled image/jpeg, whatever the file actually contains.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + uploadFileKey
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                // Copies the file in chunks of up to 4096 bytes until read returns -1 at end of
                // file.
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // The leading CRLF ends the file bytes, and the "--" after the boundary marks the
            // final part.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.flush();
            out.close();
            // Any status other than 200 is logged and leaves ret null, so handleResponse sees the
            // same null as it does for a network failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ret = read(conn.getInputStream());
            } else {
                LogUtils.e("UploadTask", "upload failed, http " + conn.getResponseCode());
            }
        } catch (IOException e) {
            LogUtils.e("UploadTask", "upload failed " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // These calls come after the finally block, whether the upload succeeded or threw an
        // IOException. handleResponse runs before the message is sent, so uploadResult is already
        // set when UploadHandler reads it.
        service.handleResponse(ret);
        service.uploadHandler.sendEmptyMessage(UploadHandler.MSG_UPLOAD_RESULT);
    }

    /**
     * Reads the whole stream into memory and decodes it as UTF-8. The stream is closed only after
     * a complete read.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;) {
            buffer.write(b, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
