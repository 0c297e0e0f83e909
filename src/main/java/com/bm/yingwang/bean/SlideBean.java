/*
 * Record for one slide product: prices as text, discount as double, shipping costs and stylist id
 * as int, plus cover, studio name and an extra price text.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class SlideBean implements Serializable {
	private static final long serialVersionUID = 3267646374141295857L;

	public String id;
	public String item_name;
	public String old_prc;
	public String new_prc;
	public double discount;
	public int delivery_cost;
	public int ems_cost;
	public String eth_prc;
	public String cover;
	public String studio_name;
	public int stylist_id;
}
