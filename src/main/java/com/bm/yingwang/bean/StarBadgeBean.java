/*
 * Holds three string values, level, count and beattention, with no behavior.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class StarBadgeBean implements Serializable {
	private static final long serialVersionUID = -7469701460872900445L;

	public String level;
	public String count;
	public String beattention;
}
