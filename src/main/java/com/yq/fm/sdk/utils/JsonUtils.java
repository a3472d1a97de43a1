/*
 * Builds a request signature. Parameters are sorted by key, joined as key=value pairs with the app
 * key appended last, and hashed with MD5 into lowercase hex. sortMapByKey supplies the key order
 * that reqDataMD5 relies on.
 */
package com.yq.fm.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 参数排序与签名
 */
public class JsonUtils {

    /**
     * Copying into a TreeMap orders keys by natural string order, so the signature does not depend
     * on the caller's map iteration order. A null key makes the copy throw.
     */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        return new TreeMap<String, String>(map);
    }

    //按 key 排序的 k=v&...&key=APPKEY 的 MD5（小写），不含 sign
    public static String reqDataMD5(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sortMapByKey(map).entrySet()) {
            // An existing "sign" entry is skipped, so a map that already carries a signature
            // hashes the same as one without it. Each kept pair ends with '&', so {b=2, a=1}
            // becomes "a=1&b=2&key=" followed by the app key.
            if (!"sign".equals(entry.getKey())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(DevelopInfoUtils.getInstance().getAppKey());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and formatting with %02x gives two lowercase hex digits per
                // byte, so a 16-byte digest becomes 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            LogUtils.e("md5 fail", e);
            // On failure an empty string is returned in place of a hash, and no exception reaches
            // the caller.
            return "";
        }
    }
}
