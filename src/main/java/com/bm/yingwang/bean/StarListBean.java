/*
 * Record for one listed member profile: id, name, sign, head, logos, type, and images both as a
 * list and as three single fields, plus a stylist name.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StarListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String memberId;
	public String name;
	public ArrayList<String> imgs;
	public String sign;
	public String head;
	public String attention;
	public String img0;
	public String img1;
	public String img2;
	public String logo;
	public String type;
	public String dataImg;
	public String logoios;
	public String stylistName;
}
