/*
 * Generic envelope for a server reply, holding an integer code and a typed data payload. The
 * fields only have getters, so an unfilled instance reports code 0 and data null.
 */
package com.yq.sdk.common.bean;

/**
 * 服务器返回的通用结构 {"code":0,"data":{...}}
 */
public class BaseResponseBean<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponseBean{code=" + code + ", data=" + data + '}';
    }
}
