/*
 * Label cloud for the home page. The constructor inflates a layout with a center image and six
 * label and image pairs, initData fills the pairs from a list of RandomBean, and clicks go to a
 * single ItemClickListener. The center sends type 0 with whatever tag it holds, and a label text
 * sends type 1 with its bean. Only the label texts receive clicks; their images just follow their
 * visibility.
 */
package com.bm.yingwang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.yingwang.R;
import com.bm.yingwang.bean.RandomBean;

import java.util.List;

/**
 * 首页标签云: 中间一个圆, 周围六个标签; 点中间 type 0, 点标签 type 1 (data 为该标签的 RandomBean)
 */
public class HomeLabelViewGroup extends FrameLayout implements View.OnClickListener {
	public ImageView iv_center, iv_top, iv_bottom, iv_left_top, iv_right_top, iv_left_bottom, iv_right_bottom;
	public TextView tv_top, tv_bottom, tv_left_top, tv_right_top, tv_left_bottom, tv_right_bottom;
	private ItemClickListener itemClickListener;

	public interface ItemClickListener {
		void onClick(int type, Object data);
	}

	public HomeLabelViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.home_label_viewgroup, this);
		iv_center = (ImageView) findViewById(R.id.iv_center);
		iv_top = (ImageView) findViewById(R.id.iv_top);
		iv_bottom = (ImageView) findViewById(R.id.iv_bottom);
		iv_left_top = (ImageView) findViewById(R.id.iv_left_top);
		iv_right_top = (ImageView) findViewById(R.id.iv_right_top);
		iv_left_bottom = (ImageView) findViewById(R.id.iv_left_bottom);
		iv_right_bottom = (ImageView) findViewById(R.id.iv_right_bottom);
		tv_top = (TextView) findViewById(R.id.tv_top);
		tv_bottom = (TextView) findViewById(R.id.tv_bottom);
		tv_left_top = (TextView) findViewById(R.id.tv_left_top);
		tv_right_top = (TextView) findViewById(R.id.tv_right_top);
		tv_left_bottom = (TextView) findViewById(R.id.tv_left_bottom);
		tv_right_bottom = (TextView) findViewById(R.id.tv_right_bottom);
		// Only the center is wired here; the label listeners are set in initData.
		iv_center.setOnClickListener(this);
	}

	/** 依次把标签放到 上、右上、右下、下、左下、左上; 多出的不显示, 不够的位置隐藏 */
	public void initData(List<RandomBean> labels) {
		TextView[] texts = { tv_top, tv_right_top, tv_right_bottom, tv_bottom, tv_left_bottom, tv_left_top };
		ImageView[] images = { iv_top, iv_right_top, iv_right_bottom, iv_bottom, iv_left_bottom, iv_left_top };
		for (int i = 0; i < texts.length; i++) {
			// Past the end of the list the bean is null and that slot is hidden, and labels after
			// the sixth are never read. For example, four beans fill top, right-top, right-bottom
			// and bottom, and hide bottom-left and top-left.
			RandomBean bean = i < labels.size() ? labels.get(i) : null;
			int visibility = bean == null ? View.INVISIBLE : View.VISIBLE;
			texts[i].setVisibility(visibility);
			images[i].setVisibility(visibility);
			texts[i].setText(bean == null ? "" : bean.title);
			// The tag carries the bean for onClick to report.
			texts[i].setTag(bean);
			texts[i].setOnClickListener(this);
		}
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			// Any view other than the center counts as a label, so the data is whatever tag the
			// clicked view holds.
			itemClickListener.onClick(v == iv_center ? 0 : 1, v.getTag());
		}
	}
}
