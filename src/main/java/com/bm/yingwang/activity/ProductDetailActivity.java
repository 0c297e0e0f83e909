/*
 * Shows one product. init strikes through the old price, puts the "stylist" extra in the designer
 * view and calls getData with the "id" extra. getData posts the id and passes a successful reply's
 * item to show. show fills the image, name, prices, designer and story. Back closes the screen.
 */
package com.bm.yingwang.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.ProductDetailBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.utils.constant.URLs;
import com.bm.yingwang.views.CustomNetworkImageView;

import java.util.HashMap;

/**
 * 商品详情: 显示传入 id 的商品 (extra "stylist" 为设计师名)
 */
public class ProductDetailActivity extends BaseActivity implements OnClickListener {
	private CustomNetworkImageView ivProduct;
	private TextView tvName;
	private TextView tvPrice;
	private TextView tvOldPrice;
	private TextView tvStylist;
	private TextView tvStory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		ivProduct = (CustomNetworkImageView) findViewById(R.id.iv_product_detail);
		tvName = (TextView) findViewById(R.id.tv_product_name);
		tvPrice = (TextView) findViewById(R.id.tv_product_price);
		tvOldPrice = (TextView) findViewById(R.id.tv_product_old_price);
		tvStylist = (TextView) findViewById(R.id.tv_product_stylist);
		tvStory = (TextView) findViewById(R.id.tv_product_story);
	}

	@Override
	public void init() {
		ivProduct.setDefaultImage(true);
		// setFlags replaces all paint flags, so anti-aliasing is set along with strike-through to
		// keep the text smooth.
		tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// The extra gives the designer name at once; show may replace it later.
		tvStylist.setText(getIntent().getStringExtra("stylist"));
		getData(getIntent().getStringExtra("id"));
	}

	@Override
	public void addListeners() {
		findViewById(R.id.iv_back_operate).setOnClickListener(this);
	}

	private void getData(String id) {
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		new HttpVolleyRequest<BaseData>(this).HttpVolleyRequestPost(URLs.GET_PRODUCT_DETAILS, params, BaseData.class,
				null, new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						mDialogHelper.stopProgressDialog();
						// Success needs status "1" and a non-null item; otherwise the server's msg
						// is toasted.
						if ("1".equals(response.status) && response.data != null && response.data.item != null) {
							show(response.data.item);
						} else {
							showToast(response.msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mDialogHelper.stopProgressDialog();
					}
				});
	}

	private void show(ProductDetailBean item) {
		// Uses img1, and falls back to cover when Tools.isNull reports img1 empty.
		ivProduct.setImageUrl(Tools.isNull(item.img1) ? item.cover : item.img1, App.getInstance().mImageLoader);
		tvName.setText(item.item_name);
		tvPrice.setText("\u00a5 " + item.new_prc);
		// An empty old price leaves the struck-through view blank instead of showing a lone sign;
		// e.g. old_prc "199" shows as "¥ 199".
		tvOldPrice.setText(Tools.isNull(item.old_prc) ? "" : "\u00a5 " + item.old_prc);
		// The server's studioName replaces the extra only when it is present, so the extra stays
		// as a fallback.
		if (!Tools.isNull(item.studioName)) {
			tvStylist.setText(item.studioName);
		}
		tvStory.setText(item.story);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
