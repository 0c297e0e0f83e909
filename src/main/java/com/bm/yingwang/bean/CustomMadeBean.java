/*
 * All-String record for one custom-made category entry: name, two image fields, creation date,
 * status and an ordering value.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class CustomMadeBean implements Serializable {
	private static final long serialVersionUID = -9138202025236586005L;

	public String id;

	public String name;

	public String title_image;

	public String create_date;

	public String status;

	public String top_order;

	public String image;
}
