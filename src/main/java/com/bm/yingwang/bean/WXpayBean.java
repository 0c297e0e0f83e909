/*
 * Serializable holder for the app id, merchant id and prepay id of a payment order.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * 微信统一下单返回的支付信息
 */
public class WXpayBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String appid;
	public String mch_id;
	public String prepay_id;
}
