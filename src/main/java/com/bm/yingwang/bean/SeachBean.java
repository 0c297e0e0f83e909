/*
 * Wraps a list of title strings given to its only constructor. That list is stored as passed, not
 * copied, and no no-argument constructor exists.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SeachBean implements Serializable {
	private static final long serialVersionUID = -7935850798586404829L;
	public ArrayList<String> titleList;

	public SeachBean(ArrayList<String> titleList) {
		this.titleList = titleList;
	}

}
