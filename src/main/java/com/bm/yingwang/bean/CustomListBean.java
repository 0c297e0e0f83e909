/*
 * Flat, all-String record for one entry in a list of custom items, with prices, descriptions,
 * cover, creation date, status and top_order.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class CustomListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String custom_id;
	public String item_name;
	public String material;
	public String old_prc;
	public String new_prc;
	public String describe;
	public String describe2;
	public String cover;
	public String create_date;
	public String status;
	public String top_order;
}
