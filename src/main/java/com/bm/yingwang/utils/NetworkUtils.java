/*
 * Finds the device's local IPv4 address and makes a combined short order number for payment.
 */
package com.bm.yingwang.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 支付用的网络信息: 本机IP和合并的支付单号
 */
public class NetworkUtils {

	/**
	 * The context is not stored or used.
	 */
	public NetworkUtils(Context context) {
	}

	/** 第一个非回环的IPv4地址, 没有时为 127.0.0.1 */
	public String getIPV4() {
		try {
			// Interfaces and their addresses are scanned in the order the system lists them, and
			// the first match wins.
			for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(face.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also reached when the scan throws.
		return "127.0.0.1";
	}

	/** 几个订单(逗号分隔)合并支付时的单号 */
	public String getSortOrder(String orderCodes, String price) {
		// ShortUrlHelper joins orderCodes and price with a comma before hashing them.
		return ShortUrlHelper.createShortUrl(orderCodes, price);
	}
}
