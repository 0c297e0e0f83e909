/*
 * Data holder for a DIY item: price, color, a list of size strings and a list of part entries,
 * each with category, description and image.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.List;

public class DIYBean implements Serializable {
	private static final long serialVersionUID = -9138202025236586005L;

	public String item_id;
	public String price;
	public String color;
	public List<String> size;
	public List<DIYSecondBean> itemList;

	/**
	 * Non-static inner class, so each instance is bound to an enclosing DIYBean.
	 */
	public class DIYSecondBean implements Serializable {
		private static final long serialVersionUID = -8589123474608501215L;

		public String id;
		public String category;
		public String describe;
		public String img;

	}

}
