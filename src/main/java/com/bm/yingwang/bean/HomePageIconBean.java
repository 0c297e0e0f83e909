/*
 * All-String record for one home-page icon: display and English names, image URL, link, order,
 * parameter, template fields, type and status.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class HomePageIconBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String desc;
	public String en_name;
	public String imgurl;
	public String link;
	public String name;
	public String order;
	public String param;
	public String status;
	public String template;
	public String template_content;
	public String type;
}
