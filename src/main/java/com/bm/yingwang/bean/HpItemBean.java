/*
 * Record for one item, holding id, name, image path and a parent reference, all as strings.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class HpItemBean implements Serializable {
	private static final long serialVersionUID = 7658125841956560628L;
	public String id;
	public String name;
	public String parent;
	public String image_path;
}
