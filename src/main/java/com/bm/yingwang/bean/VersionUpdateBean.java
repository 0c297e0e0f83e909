/*
 * Serializable record of an app version: its code, download URL, title, text and creation date,
 * all kept as strings.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class VersionUpdateBean implements Serializable{

	
	private static final long serialVersionUID = -6847905427266900432L;
	
	public String id;
	
	public String version_url;
	
	public String title;
	
	public String version_code;
	
	public String create_date;
	
	public String content;
	
}
