/*
 * Serializable voucher record holding its owner's id, amount and expiry date as strings.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class VoucherBean implements Serializable {

	private static final long serialVersionUID = 827090237064115512L;

	public String id;

	public String member_id;

	public String money;

	public String expiry_date;

}
