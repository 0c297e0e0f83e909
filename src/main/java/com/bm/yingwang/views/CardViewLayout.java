/*
 * Stacks one inflated card item per CardBean in a FrameLayout, each 40dp lower than the one before
 * so the cards overlap. Tapping a card toggles it, and at most one card is selected at a time.
 * clearSelected first resets every card. Then the tapped card either stays at its resting padding
 * and scroll, if it was selected, or narrows its side padding and scrolls its content by 60dp.
 */
package com.bm.yingwang.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.CardBean;
import com.bm.yingwang.utils.DisplayUtil;

import java.util.List;

/**
 * 闪卡布局
 */
@SuppressLint("NewApi")
public class CardViewLayout extends FrameLayout{
	private Context mContext;
	
	public CardViewLayout(Context context) {
		super(context);
		mContext = context;
	}

	public CardViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public CardViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * Adds views without removing existing children; data must not be null.
	 */
	public void initViews(List<CardBean> data) {
		
		for (int i = 0; i < data.size(); i++) {
			CardBean cardBean = data.get(i);
			View view = View.inflate(mContext, R.layout.card_item_layout, null);
			TextView tvCardName = (TextView) view.findViewById(R.id.tv_card_name);
			final CardItemView cardItemView = (CardItemView) view.findViewById(R.id.rl_card1);
			final CustomSelfProportionImageView cardImageView = (CustomSelfProportionImageView) view.findViewById(R.id.drag_card_view);
			// The tag holds the card's index in data; nothing in this class reads it.
			cardImageView.setTag(i);
			cardImageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A selected card is reset by clearSelected first; it then animates back to
					// scroll 0 with the resting 25dp padding.
					if (cardItemView.isSelected) {
						clearSelected();
						cardItemView.isSelected = false;
						cardItemView.smoothScrollTo(0, DisplayUtil.dip2px(mContext, 0));
						cardItemView.setPadding(DisplayUtil.dip2px(mContext, 25), 0, DisplayUtil.dip2px(mContext, 25), 0);
					}else {
						clearSelected();
						cardItemView.isSelected = true;
						cardItemView.setPadding(DisplayUtil.dip2px(mContext, 20), 0, DisplayUtil.dip2px(mContext, 20), 0);
						cardItemView.smoothScrollTo(0, DisplayUtil.dip2px(mContext, 60));
					}
				}
			});
			// card_type "1", "2" or "3" picks the image; any other value leaves whatever image the
			// layout sets.
			if ("1".equals(cardBean.card_type)) {
				//钻石卡
				cardImageView.setImageResource(R.drawable.user_card_diamond);
			} else if ("2".equals(cardBean.card_type)) {
				//白金卡
				cardImageView.setImageResource(R.drawable.user_card_whitegold);
			} else if ("3".equals(cardBean.card_type)) {
				//银卡
				cardImageView.setImageResource(R.drawable.user_card_silver);
			}
			tvCardName.setText(cardBean.studioName);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 250));
			// The offset grows with the index, e.g. the third card (i=2) sits 80dp below the top.
			params.topMargin = DisplayUtil.dip2px(mContext, 40) * i;
			params.gravity = Gravity.CENTER_HORIZONTAL;
			addView(view, params);
		}
	}
	
	
	/**
	 * Every child must contain rl_card1. A selected card jumps back with scrollTo, without the
	 * smooth scroll used on tap.
	 */
	protected void clearSelected() {
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			CardItemView cardItemView = (CardItemView) child.findViewById(R.id.rl_card1);
			if (cardItemView.isSelected) {
				cardItemView.isSelected = false;
				cardItemView.scrollTo(0, 0);
				cardItemView.setPadding(DisplayUtil.dip2px(mContext, 25), 0, DisplayUtil.dip2px(mContext, 25), 0);
			}
		}
	}
	
	
}
