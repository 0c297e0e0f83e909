/*
 * Plain data holder for one custom item's details: prices, category, material, two texts, five
 * single image fields and a list of named URL entries.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.List;

public class CustomDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String memberId;
	public String item_name;
	public String old_prc;
	public String new_prc;
	public String category;
	public String material;
	public String cover;
	public String describe;
	public String describe2;
	public String img1;
	public String img2;
	public String img3;
	public String img4;
	public String img5;
	public List<SecondBean> list;

	/**
	 * As a non-static inner class, each SecondBean keeps a reference to its enclosing
	 * CustomDetailBean, so creating one needs an outer instance and serializing it also writes
	 * that outer object.
	 */
	public class SecondBean implements Serializable {
		private static final long serialVersionUID = -8589123474608501215L;
		public String name;
		public String url;
	}
}
