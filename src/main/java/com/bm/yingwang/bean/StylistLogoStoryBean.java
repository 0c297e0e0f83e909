/*
 * Serializable holder for a product image, three descriptive texts and a current and old price,
 * filled either through the all-fields constructor or field by field after the empty one.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class StylistLogoStoryBean implements Serializable{
	private static final long serialVersionUID = -8708398703111269355L;
	
	//产品图片
	public String logo;
	//描述一
	public String desc_1;
	//今日故事
	public String desc_2;
	//故事日期
	public String desc_3;
	//产品价格
	public double price;
	//老产品价格
	public double price_old;

	public StylistLogoStoryBean(String logo, String desc_1, String desc_2,
			String desc_3, double price, double price_old) {
		this.logo = logo;
		this.desc_1 = desc_1;
		this.desc_2 = desc_2;
		this.desc_3 = desc_3;
		this.price = price;
		this.price_old = price_old;
	}

	public StylistLogoStoryBean() {
	}

	
	
	
}
