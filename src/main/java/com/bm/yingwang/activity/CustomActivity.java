/*
 * Shows one custom piece. onCreate inflates the layout, then findViews binds the name, price,
 * material, description and cover views. init posts the id extra to the item endpoint behind a
 * progress dialog. On a successful reply, show fills the views from the first list entry. Back
 * closes the screen.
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
import com.bm.yingwang.bean.CustomDetailBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.HashMap;

/**
 * 定制款详情: 显示传入 id 的定制款
 */
public class CustomActivity extends BaseActivity implements OnClickListener {
	private TextView tvName;
	private TextView tvPrice;
	private TextView tvMaterial;
	private TextView tvDescribe;
	private CustomNetworkImageView ivCover;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		tvName = (TextView) findViewById(R.id.tv_top_title);
		tvPrice = (TextView) findViewById(R.id.tv_current_price);
		tvMaterial = (TextView) findViewById(R.id.tv_des2);
		tvDescribe = (TextView) findViewById(R.id.tv_des3);
		ivCover = (CustomNetworkImageView) findViewById(R.id.civ_product_image);
	}

	@Override
	public void init() {
		ivCover.setDefaultImage(true);
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", getIntent().getStringExtra("id"));
		new HttpVolleyRequest<BaseData>(this).HttpVolleyRequestPost("https://api.shop.example/app/getCusItem.htm", params,
				BaseData.class, CustomDetailBean.class, new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						mDialogHelper.stopProgressDialog();
						// Success needs status "1" and a non-empty list, and only the first entry
						// is shown; otherwise the server's msg is toasted, so an empty list with
						// status "1" still ends in a toast.
						if ("1".equals(response.status) && response.data != null && response.data.list != null
								&& !response.data.list.isEmpty()) {
							show((CustomDetailBean) response.data.list.get(0));
						} else {
							showToast(response.msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error only closes the dialog; the views keep whatever the
						// layout gives them.
						mDialogHelper.stopProgressDialog();
					}
				});
	}

	private void show(CustomDetailBean item) {
		tvName.setText(item.item_name);
		// The price gets the yuan sign and a space in front, e.g. new_prc "128" shows as "¥ 128".
		tvPrice.setText("\u00a5 " + item.new_prc);
		tvMaterial.setText(item.material);
		tvDescribe.setText(item.describe);
		ivCover.setImageUrl(item.cover, App.getInstance().mImageLoader);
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
