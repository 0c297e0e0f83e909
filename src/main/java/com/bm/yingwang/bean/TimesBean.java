package com.bm.yingwang.bean;

import java.io.Serializable;

public class TimesBean implements Serializable {

	private static final long serialVersionUID = -7469701460872900445L;

	public String id;

	public String stylist_id;

	public String cover;

	public String item_name;

	// 运费
	public String delivery_cost;

	// ems费
	public String ems_cost;

	public String old_prc;

	public String new_prc;

	// 时间
	public String count_date;

	// 现在时间
	public String real_date;

	// when the row was first shown (SystemClock.elapsedRealtime), not from the server
	public transient long shownAt;


}
