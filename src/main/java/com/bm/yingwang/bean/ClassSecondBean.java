/*
 * Serializable holder for a second-level category's id and name.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * 作品页筛选的二级分类
 */
public class ClassSecondBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
}
