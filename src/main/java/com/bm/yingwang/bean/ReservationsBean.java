/*
 * All-String record for one reservation order: product category, name, material, prices and cover,
 * buyer contact, total cost, payment date, code and amount, order code, status and status name.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class ReservationsBean implements Serializable {
	private static final long serialVersionUID = 5557590223532891584L;
	public String id;
	public String member_id;
	public String category;
	public String item_name;
	public String material;
	public String old_prc;
	public String new_prc;
	public String cover;
	public String name;
	public String mobile;
	public String address;
	public String total_cost_money;
	public String pay_date;
	public String pay_code;
	public String order_code;
	public String status;
	public String orderStatusName;
	public String pay_money;
}
