/*
 * Holds a single advertisement title in a public field and has no behavior of its own.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class AdvertisementObject implements Serializable {

	public String title;

}
