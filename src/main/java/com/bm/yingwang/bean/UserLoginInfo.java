/*
 * Serializable holder for the member fields returned at login: id, both names, icon, mobile and
 * account type.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

/**
 * 登录返回的会员信息
 */
public class UserLoginInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String nickName;
	public String icon;
	public String mobile;
	/** 账户类型, "1" 为设计师 */
	public String memberType;
}
