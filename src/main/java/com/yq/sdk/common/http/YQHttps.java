/*
 * Performs blocking HTTP requests and a connectivity check. Both request methods share one private
 * routine, which sends a POST with a form body when one is given and a GET otherwise. Replies are
 * read as UTF-8 text, and any failure or non-200 status is logged and returned as null. Because
 * the calls block, they must not run on the main thread.
 */
package com.yq.sdk.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yq.sdk.common.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步的http请求，需在子线程调用
 */
public class YQHttps {

    /**
     * POST表单，返回服务器内容，出错返回null
     */
    public static String postDownloadJson(String url, String formBody) {
        // formBody is sent as given, so it must already be encoded as form data. Passing null
        // turns the call into a GET.
        return request(url, formBody);
    }

    /**
     * GET请求，返回服务器内容，出错返回null
     */
    public static String getJsonByInternet(String url) {
        return request(url, null);
    }

    private static String request(String url, String formBody) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            // The connect timeout is 10 seconds and the read timeout is 15 seconds.
            conn.setReadTimeout(15000);
            // With no body, the default GET stays in effect and no output stream is opened.
            if (formBody != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream os = conn.getOutputStream();
                os.write(formBody.getBytes("UTF-8"));
                os.close();
            }
            // Only 200 counts as success; other 2xx codes such as 204 also return null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.e("request", url, "code:" + conn.getResponseCode());
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            // The whole body is buffered before decoding, so multi-byte characters split across
            // reads stay intact.
            return bos.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.e("request", url, e.toString());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context or a missing ConnectivityManager gives false instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
