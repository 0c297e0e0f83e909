/*
 * All-String record for one recommended product: prices, shipping costs, discount, cover, banner
 * image, and the shop's name, id, logo and brand.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class NewRecommendationBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String cover;
	public String item_name;
	public String old_prc;
	public String new_prc;
	public String delivery_cost;
	public String ems_cost;
	public String discount;
	public String bannerInnerImg;
	// 店铺名称
	public String stylistName;
	// 店铺id
	public String stylist_id;
	// 店铺logo
	public String stylistImg;
	// 店铺品牌
	public String stylistBrand;
}
