/*
 * Singleton that hands out fixed prefixes: "yqfm" for storage file names and "yqfm_" for meta-data
 * keys, created lazily on the first getInstance call.
 */
package com.gz.account.share;

/**
 * 账号共享库入口：文件名前缀在任何初始化之前就可取用(ASLConstant 加载时调用)
 */
public class ASLCenter {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile ASLCenter mInstance;

    private ASLCenter() {
    }

    public static ASLCenter getInstance() {
        if (null == mInstance) {
            synchronized (ASLCenter.class) {
                if (null == mInstance) {
                    mInstance = new ASLCenter();
                }
            }
        }
        return mInstance;
    }

    /** 存储文件名前缀 */
    public String getFilePrefix() {
        return "yqfm";
    }

    /** meta-data 键名前缀 */
    public String getMetaDataFilePrefix() {
        return "yqfm_";
    }
}
