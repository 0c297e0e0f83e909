/*
 * Serializable record of a stylist's product with prices kept as strings; the only constructor
 * sets just cover and id, and every other field stays null until assigned.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class StylistProBean implements Serializable{
	private static final long serialVersionUID = 3999402639130957605L;
	
	public String id;
	
	public String memberId;
	
	public String level;
	
	public String itemName;
	
	public String new_prc;
	
	public String old_prc;
	
	public String stylist_name;
	
	public String cover;
	
	public String stylist_img;

	public StylistProBean(String cover, String id) {
		this.cover = cover;
		this.id = id;
	}

	
	
}
