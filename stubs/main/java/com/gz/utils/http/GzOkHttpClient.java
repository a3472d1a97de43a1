// Stand-in for the maker's com.gz.utils.http.GzOkHttpClient, over okhttp3.
package com.gz.utils.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 构建 OkHttpUtils 使用的 OkHttpClient
 */
public class GzOkHttpClient {

    private static volatile GzOkHttpClient mInstance;

    private GzOkHttpClient() {
    }

    public static GzOkHttpClient getInstance() {
        if (null == mInstance) {
            synchronized (GzOkHttpClient.class) {
                if (null == mInstance) {
                    mInstance = new GzOkHttpClient();
                }
            }
        }
        return mInstance;
    }

    public void initOkHttpUtils() {
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build());
    }
}
