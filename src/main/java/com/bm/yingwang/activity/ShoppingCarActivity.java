/*
 * Shows the cart as one flat list of product rows grouped by shop. getData posts the member id and
 * flattens each shop's products into items. The adapter's callbacks either send a new quantity to
 * the server or toggle a row's selection locally. A successful cart reply, every quantity reply
 * and every toggle end in showCart, which totals the selected rows and refreshes the list.
 */
package com.bm.yingwang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.adapter.ShoppingCarListAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.ShoppingItemBean;
import com.bm.yingwang.bean.ShoppingItemNewBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.constant.URLs;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车: 按店铺列出购物车里的商品, 可改数量 (存到服务器) 和勾选, 底部显示已选商品的合计
 */
public class ShoppingCarActivity extends BaseActivity implements OnClickListener {
	/**
	 * Shared by reference with the adapter, which reports positions into this list; it is cleared
	 * and refilled in place, never replaced.
	 */
	private final List<ShoppingItemNewBean> items = new ArrayList<ShoppingItemNewBean>();
	private ShoppingCarListAdapter adapter;
	private ListView lvCart;
	private TextView tvTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_car);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		lvCart = (ListView) findViewById(R.id.lv_shopping_car);
		tvTotal = (TextView) findViewById(R.id.tv_total);
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.tv_top_title)).setText("购物车");
		adapter = new ShoppingCarListAdapter(this, items);
		lvCart.setAdapter(adapter);
		getData();
	}

	@Override
	public void addListeners() {
		findViewById(R.id.iv_back_operate).setOnClickListener(this);
		adapter.setOnNumChangeListener(new ShoppingCarListAdapter.OnNumChangeListener() {
			@Override
			public void onNumberChanged(int productPosition, int productNum) {
				// The position indexes items; item.quantity changes only once the server confirms,
				// in changeNumber.
				changeNumber(items.get(productPosition), productNum);
			}
		});
		adapter.setOnCheckChangedListener(new ShoppingCarListAdapter.OnCheckChangedListener() {
			@Override
			public void onCheckChanged(int productPosition) {
				ShoppingItemNewBean item = items.get(productPosition);
				// Toggles between "1" and "0", and any value other than "1" becomes "1"; the
				// change stays local and is not posted.
				item.selectedStatus = "1".equals(item.selectedStatus) ? "0" : "1";
				showCart();
			}
		});
	}

	private String userId() {
		return new SharedPreferencesUtil(this, "user_info").getStringByKey("user_info_id");
	}

	private void getData() {
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", userId());
		new HttpVolleyRequest<BaseData>(this).HttpVolleyRequestPost(URLs.GET_SHOPPING_CAR_LIST, params,
				BaseData.class, null, new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						mDialogHelper.stopProgressDialog();
						if ("1".equals(response.status) && response.data != null && response.data.studioList != null) {
							items.clear();
							// Flattens shops into rows: shop A with two products and shop B with
							// one give A1 "0", A2 "1", B1 "0", so "0" marks a shop's first row. A
							// shop whose list is null adds no rows.
							for (ShoppingItemBean studio : (List<ShoppingItemBean>) response.data.studioList) {
								for (int i = 0; studio.list != null && i < studio.list.size(); i++) {
									items.add(item(studio, studio.list.get(i), i == 0 ? "0" : "1"));
								}
							}
							showCart();
						} else {
							showToast(response.msg);
						}
					}
				}, errorListener());
	}

	/** 一行: 店铺的第一件商品 index 为 "0", 带店名 */
	private ShoppingItemNewBean item(ShoppingItemBean studio, ShoppingItemBean.ProductList product, String index) {
		ShoppingItemNewBean item = new ShoppingItemNewBean();
		item.id = product.id;
		item.itemId = product.itemId;
		item.studioId = studio.studioId;
		item.studioName = studio.studioName;
		item.itemName = product.itemName;
		item.itemColor = product.itemColor;
		item.itemSize = product.itemSize;
		item.newPrc = product.newPrc;
		item.oldPrc = product.oldPrc;
		item.quantity = product.quantity;
		item.cover = product.cover;
		item.selectedStatus = product.selectedStatus;
		item.index = index;
		return item;
	}

	/**
	 * item and number are final so the reply callback can update the same row object that items
	 * holds.
	 */
	private void changeNumber(final ShoppingItemNewBean item, final int number) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", item.id);
		params.put("quantity", String.valueOf(number));
		new HttpVolleyRequest<BaseData>(this).HttpVolleyRequestPost(URLs.GET_UPDATE_SHOPPING_NUM, params,
				BaseData.class, null, new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						if ("1".equals(response.status)) {
							// The local quantity changes only on status "1"; showCart runs either
							// way, so the list is redrawn from the stored count.
							item.quantity = String.valueOf(number);
						} else {
							showToast(response.msg);
						}
						showCart();
					}
				}, errorListener());
	}

	/** 刷新列表和已选商品的合计 */
	private void showCart() {
		// Sums newPrc times quantity over rows whose selectedStatus is "1", and both must parse as
		// numbers. E.g. 2 × "99.5" plus 1 × "1200" gives 1399.0, shown as "合计: ￥1,399.00" with
		// thousands grouping and two decimals.
		double total = 0;
		for (ShoppingItemNewBean item : items) {
			if ("1".equals(item.selectedStatus)) {
				total += Double.parseDouble(item.newPrc) * Integer.parseInt(item.quantity);
			}
		}
		tvTotal.setText("合计: \uffe5" + new DecimalFormat("#,##0.00").format(total));
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shared failure handler; it only closes the progress dialog.
	 */
	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mDialogHelper.stopProgressDialog();
			}
		};
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
