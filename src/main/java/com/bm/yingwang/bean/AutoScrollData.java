/*
 * Contract that turns an item of any type T into the title text for that item.
 */
package com.bm.yingwang.bean;

public interface AutoScrollData<T> {
	public String getTextTitle(T obj);
}
