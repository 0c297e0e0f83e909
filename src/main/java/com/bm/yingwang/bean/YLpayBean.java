/*
 * Serializable holder for the single transaction number returned for a payment.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * 银联支付返回的交易流水号
 */
public class YLpayBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String tn;
}
