/*
 * Plugin that lists permissions the channel still needs; YQFMSDK returns its list as is.
 */
package com.yq.fm.sdk.inter;

import java.util.List;

/**
 * 权限插件
 */
public interface Ipermission {

    List<String> chanelNeedPermission();
}
