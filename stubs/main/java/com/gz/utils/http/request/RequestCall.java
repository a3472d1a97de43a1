// Stand-in for the maker's com.gz.utils.http.request.RequestCall, over okhttp3.
package com.gz.utils.http.request;

import com.gz.utils.http.OkHttpUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 一次请求：execute 同步执行
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Response execute() throws IOException {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
    }
}
