/*
 * Flat record for an order: receiver contact, delivery codes, money totals, order code and date,
 * one product's details, quantity, status, size, color and service fields. Five int constants
 * number order states 1 to 5.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class OrderDetailNewBean implements Serializable {
	private static final long serialVersionUID = 3910383575155123579L;
	public String	receiver;
	public String	mobile;
	public String	address;
	public String	deliveryCode;
	public String	kuaidi;
	public String	logisticsId;
	public String	money;

	public String	totalPayMoney;
	public String	orderType;
	public String	orderCode;
	public String	payDate;

	/**
	 * 商品详情
	 */

	public String	index;
	public String	itemId;
	public String	itemName;
	public String	cover;
	public String	newPrc;
	public String	selectedStatus;
	public String	studioId;
	public String	studioName;
	public String	quantity;

	public String	deliveryCost;
	public String	emsCost;
	public String	orderStatus;
	public String	id;
	public String	itemSize;
	public String	itemColor;
	/**
	 * These codes are int while every field here is a String, so text such as "3" must be parsed
	 * before it equals ORDER_WAIT_FOR_RECEIPT.
	 */
	public static final int	ORDER_WAIT_FOR_PAY		= 1;
	public static final int	ORDER_WAIT_FOR_DELIVER	= 2;
	public static final int	ORDER_WAIT_FOR_RECEIPT	= 3;
	public static final int	ORDER_DONE				= 4;
	public static final int	ORDER_REFUNDING			= 5;

	public String	problemDesc;
	public String	serviceName;
}
