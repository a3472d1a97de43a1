package com.yq.sdk.pay.http;

import android.support.annotation.Nullable;

import com.gz.utils.http.OkHttpUtils;
import com.yq.sdk.pay.utils.HttpUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 数据转换器定义,这块我们主要是针对服务器返回的json数据来进行转换
 *
 * @param <F> 服务器返回数据类型
 * @param <T> 转换后的数据类型
 */
public interface Converter<F, T> {

    /**
     * 进行数据转换
     * 
     * @param value value
     * @return T
     * @throws IOException IO异常
     */
    @Nullable
    T convert(F value) throws IOException;
    
    /**
     * Converters创建工厂
     */
    abstract class Factory {

        /**
         * 设置Response body 转换器
         * 
         * @param type type
         * @return 转换器
         */
        @Nullable
        public Converter<ResponseBody, ?> responseBodyConverter(Type type) {
            // Null means this factory does not handle the type. Subclasses override only the
            // converters they supply.
            return null;
        }

        /**
         * 设置Request body 转换器,这里我们设置为空
         * 
         * @param type type
         * @return 转换器
         */
        @Nullable
        public Converter<?, RequestBody> requestBodyConverter(Type type) {
            return null;
        }

        /**
         * 字符串转换器
         * 
         * @param type type
         * @param annotations annotations
         * @param client client
         * @return 转换器
         */
        @Nullable
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations,
                                                    OkHttpUtils client) {
            return null;
        }

        /**
         * index picks the type argument. For example, 0 selects T in Converter<T, ?>.
         */
        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return HttpUtils.getParameterUpperBound(index, type);
        }

        protected static Class<?> getRawType(Type type) {
            // This always returns null, so callers get no raw class from this helper.
            return null;
        }
    }
}
