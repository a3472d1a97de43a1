/*
 * Supplies this channel's required permissions by returning the denied-permission list from
 * PermissionUtils. The activity passed in is not kept.
 */
package com.yq.fm.sdk.yqmw;

import android.app.Activity;

import com.yq.fm.sdk.inter.Ipermission;
import com.yq.sdk.common.utils.PermissionUtils;

import java.util.List;

public class YQMWPermission implements Ipermission {

    public YQMWPermission(Activity activity) {
        super();
    }

    @Override
    public List<String> chanelNeedPermission() {
        return PermissionUtils.getDRATAVANDeniedPermissions();
    }

}
