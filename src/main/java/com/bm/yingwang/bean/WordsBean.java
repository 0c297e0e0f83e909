/*
 * Serializable search keyword entry whose list field lets one instance carry further entries. The
 * only constructor takes all four scalar fields, so there is no no-argument constructor.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索关键字词POJO 
 */
public class WordsBean implements Serializable {

	private static final long serialVersionUID = 5557590223532891584L;

	public String id;
	
	public String keyword;
	
	public String times;
	
	public String type;

	public WordsBean(String id, String keyword, String times, String type) {
		this.id = id;
		this.keyword = keyword;
		this.times = times;
		this.type = type;
	}
	
	public List<WordsBean> list;

}
