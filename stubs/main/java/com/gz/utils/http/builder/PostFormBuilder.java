// Stand-in for the maker's com.gz.utils.http.builder.PostFormBuilder, over okhttp3.
package com.gz.utils.http.builder;

import com.gz.utils.http.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 表单 POST 请求构建
 */
public class PostFormBuilder {

    private String url;

    private Object tag;

    private Map<String, String> params;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return new RequestCall(new Request.Builder().url(url).tag(tag).post(body.build()).build());
    }
}
