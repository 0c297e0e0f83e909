/*
 * All-String record for one saved favorite: product and member ids, name, old and new prices,
 * cover, item code and favorite date.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class MyCollectBean implements Serializable {
	private static final long serialVersionUID = -3848137649245330368L;

	public String product_id;
	public String member_id;
	public String item_name;
	public String old_prc;
	public String new_prc;
	public String cover;
	public String item_code;
	public String favorite_date;

}
