/*
 * Quantity stepper built in code from three centered cells (minus, count and plus), each at least
 * 32dp wide. goodsCount holds the value shown. A click moves it by one, refuses to go below 1,
 * updates the text and tells the listener. setGoodsCount shows any value as given and does not
 * notify.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减: "-" 数量 "+", 最少为 1; 点加减时通知 GoodsCountChangeListener
 */
public class SubPlusTextView extends LinearLayout implements View.OnClickListener {
	private final TextView sub, count, plus;
	private int goodsCount = 1;
	private GoodsCountChangeListener listener;

	public interface GoodsCountChangeListener {
		void goodsChange(int count);
	}

	public SubPlusTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		sub = cell(context, "-");
		count = cell(context, "1");
		plus = cell(context, "+");
		sub.setOnClickListener(this);
		plus.setOnClickListener(this);
	}

	private TextView cell(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setMinWidth((int) (32 * getResources().getDisplayMetrics().density));
		addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		return tv;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
		count.setText(String.valueOf(goodsCount));
	}

	public void setGoodsCountChangeListener(GoodsCountChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Any clicked view other than plus means minus, so at 1 a minus click gives 0 and is
		// ignored.
		int next = v == plus ? goodsCount + 1 : goodsCount - 1;
		if (next < 1) {
			return;
		}
		// The listener gets the new value only after the text already shows it.
		setGoodsCount(next);
		if (listener != null) {
			listener.goodsChange(next);
		}
	}
}
