/*
 * Turns an OkHttp response body into an instance of T by reading its character stream as JSON
 * through a Gson TypeAdapter, with the Gson instance supplying the JsonReader.
 */
package com.yq.sdk.pay.http.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.yq.sdk.pay.http.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 请求返回中json转换为对象的转换器
 * 
 * @param <T>
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * 将String转换为对象实例
     * 
     * @param value 请求返回体
     * @return T 转换后的对象实例
     * @throws IOException IO异常
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            return adapter.read(gson.newJsonReader(value.charStream()));
        } finally {
            // Closing in finally releases the body even when reading or parsing throws.
            value.close();
        }
    }

}
