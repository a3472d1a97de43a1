/*
 * Sends a form-encoded POST on an AsyncTask background thread and passes the response body, or
 * null on any failure, to a ReqResult on the main thread. doInBackground builds the body from
 * RequestParams, writes it, reads the reply as UTF-8 and disconnects in every case; onPostExecute
 * then delivers the result. Only the first RequestParams given to execute is used.
 */
package com.yq.fm.sdk.utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POST 表单，返回结果文本（失败为 null）
 */
public class RequestTask extends AsyncTask<RequestParams, Void, String> {
    private final ReqResult reqResult;

    public RequestTask(ReqResult reqResult) {
        this.reqResult = reqResult;
    }

    @Override
    protected String doInBackground(RequestParams... requestParams) {
        HttpURLConnection conn = null;
        try {
            RequestParams req = requestParams[0];
            StringBuilder form = new StringBuilder();
            // Keys and values are URL-encoded as UTF-8 and joined with '&', so {a="x y"} gives
            // "a=x+y". String.valueOf turns a null value into the text "null".
            for (Map.Entry<String, String> entry : req.getParams().entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(req.getUrl()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // The connect and read timeouts are each 10 seconds. Hitting either one throws, and
            // the result becomes null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            // getInputStream throws for HTTP error statuses of 400 and above, so such replies
            // reach the catch block and yield null rather than an error body.
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.e("request fail", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // With no callback the result is dropped. AsyncTask runs onPostExecute on the main thread,
        // so the callback may touch UI.
        if (reqResult != null) {
            reqResult.requestResult(result);
        }
    }
}
