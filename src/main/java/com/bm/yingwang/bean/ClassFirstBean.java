/*
 * Serializable holder for one top-level category: its id, name, level and the second-level
 * categories under it.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 作品页筛选的一级分类 (level 0 女装, 1 男装) 和它的二级分类
 */
public class ClassFirstBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String level;
	public List<ClassSecondBean> list;
}
