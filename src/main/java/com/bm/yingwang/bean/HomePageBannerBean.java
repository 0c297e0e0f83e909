/*
 * All-String record for one home-page banner: description, two image URLs, link, order, position,
 * template fields, type and status. Numeric-looking values such as banner_order stay as text.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class HomePageBannerBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String banner_desc;
	public String banner_imgurl;
	public String banner_inner_imgurl;
	public String banner_link;
	public String banner_order;
	public String banner_position;
	public String banner_template;
	public String banner_type;
	public String template_content;
	public String status;
}
