/*
 * Holds the text of one search history entry behind a getter and a setter.
 */
package com.bm.yingwang.bean;

/**
 * 一条搜索历史
 */
public class SearchAutoData {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
