/*
 * Shows one customization order. init posts the order_num extra to the detail endpoint behind a
 * progress dialog. On a successful reply, show writes the customization object into the title,
 * budget, date, description and image views. Back closes the screen.
 */
package com.bm.yingwang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.CustomizationListBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.constant.URLs;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.HashMap;

/**
 * 定制详情: 显示传入 order_num 的定制单
 */
public class CustomizationDetailsActivity extends BaseActivity implements OnClickListener {
	private TextView tvTitle;
	private TextView tvPrice;
	private TextView tvTime;
	private TextView tvDesc;
	private CustomNetworkImageView ivImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customization_details);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title_customization);
		tvPrice = (TextView) findViewById(R.id.tv_price_customization);
		tvTime = (TextView) findViewById(R.id.tv_time_customization);
		tvDesc = (TextView) findViewById(R.id.tv_jianyao);
		ivImage = (CustomNetworkImageView) findViewById(R.id.iv_stylist_works1);
	}

	@Override
	public void init() {
		ivImage.setDefaultImage(true);
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("order_num", getIntent().getStringExtra("order_num"));
		// The fourth argument is null here; the order is read from data.customization, not from
		// data.list.
		new HttpVolleyRequest<BaseData>(this).HttpVolleyRequestPost(URLs.GET_CD_DETAIL, params, BaseData.class, null,
				new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						mDialogHelper.stopProgressDialog();
						// Status "1" alone is not enough: a missing data or customization object
						// also falls through to toasting the server's msg.
						if ("1".equals(response.status) && response.data != null && response.data.customization != null) {
							show(response.data.customization);
						} else {
							showToast(response.msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the dialog closes and the fields stay as laid out.
						mDialogHelper.stopProgressDialog();
					}
				});
	}

	private void show(CustomizationListBean order) {
		tvTitle.setText(order.order_title);
		// The budget range is joined on one line, e.g. budget_min "100" and budget_max "500" show
		// as "¥ 100 - 500".
		tvPrice.setText("\u00a5 " + order.budget_min + " - " + order.budget_max);
		tvTime.setText(order.create_date);
		tvDesc.setText(order.order_desc);
		// Only the first image, img1, is shown.
		ivImage.setImageUrl(order.img1, App.getInstance().mImageLoader);
	}

	@Override
	public void addListeners() {
		findViewById(R.id.iv_back_operate).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
