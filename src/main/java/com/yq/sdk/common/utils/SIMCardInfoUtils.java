/*
 * Wraps the TelephonyManager fetched at construction to read the line number and to name the
 * mobile carrier from the subscriber id prefix. Neither method checks permissions before calling
 * the manager.
 */
package com.yq.sdk.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class SIMCardInfoUtils {

	private TelephonyManager telephonyManager;
	private String IMSI;

	public SIMCardInfoUtils(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 取得本机号码
	 */
	@SuppressLint("MissingPermission")
	public String getNativePhoneNumber() {
		// Returns whatever getLine1Number gives, which may be null or empty.
		return telephonyManager.getLine1Number();
	}

	/**
	 * 取得手机提供商
	 */
	@SuppressLint("MissingPermission")
	public String getProvidersName() {
		// Null is returned both without a subscriber id and for an unlisted prefix; the first
		// matching prefix wins, and the id is also kept in the IMSI field.
		String providersName = null;
		// 返回唯一的用户ID;就是这张卡的编号
		IMSI = telephonyManager.getSubscriberId();

		System.out.println(IMSI);
		// 没有SIM卡时取不到IMSI
		if (IMSI == null) {
			return providersName;
		}
		// IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
			providersName = "中国移动";
		} else if (IMSI.startsWith("46001")) {
			providersName = "中国联通";
		} else if (IMSI.startsWith("46003")) {
			providersName = "中国电信";
		}
		return providersName;
	}
}
