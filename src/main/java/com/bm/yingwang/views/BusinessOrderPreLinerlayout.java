/*
 * LinearLayout that records a delivery method in the public postWay field: express (1) by default,
 * or EMS (2). setPostWay stores any int without checking it against these two codes.
 */
package com.bm.yingwang.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public class BusinessOrderPreLinerlayout extends LinearLayout {
	private Context mContext;
	private int EXPRESSAGE=1;//快递
	private int EMS=2; //EMS
	
	public int postWay=EXPRESSAGE;//默认快递
	/**
	 * Starts at 0 and is not changed by this class.
	 */
	private float postage=0;//邮费
	
	
	public BusinessOrderPreLinerlayout(Context context) {
		super(context);
		mContext = context;
	}

	public BusinessOrderPreLinerlayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public BusinessOrderPreLinerlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public void setPostWay(int postway){
		this.postWay = postway;
	}
	
	
}
