/*
 * Reflection helper that reads one type argument of a parameterized type; for example, List<?
 * extends Number> at index 0 resolves to Number.
 */
package com.yq.sdk.pay.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * 网络请求工具类
 */
public class HttpUtils {

    /**
     * 取泛型的第index个类型参数, 通配符取其上界
     */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        Type paramType = types[index];
        // An index out of range throws ArrayIndexOutOfBoundsException. A wildcard yields its first
        // upper bound, which is Object for a plain ?.
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }
}
