/*
 * Shows tracking for an order passed as the serializable "order" extra. init reads it, shows the
 * courier's display name and waybill number, and attaches an adapter over the data list. It then
 * calls getData, which posts the order code and appends the returned Logistics records to that
 * list. Back closes the screen.
 */
package com.bm.yingwang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.adapter.LogisticsDetailAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.Logistics;
import com.bm.yingwang.bean.OrderDetailBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.constant.Constant;
import com.bm.yingwang.utils.constant.URLs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查看物流: extra "order" 订单的快递公司、运单号和物流记录
 */
public class LogisticsActivity extends BaseActivity {
	private ListView lvLogistics;
	private TextView tvCompany;
	private TextView tvCode;
	private OrderDetailBean order;
	private List<Logistics> data = new ArrayList<Logistics>();
	private LogisticsDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		lvLogistics = (ListView) findViewById(R.id.lv_logistics);
		tvCompany = (TextView) findViewById(R.id.tv_logistics_company);
		tvCode = (TextView) findViewById(R.id.tv_logistics_code);
	}

	@Override
	public void init() {
		// The extra must be present: order is dereferenced on the next line and again in getData.
		order = (OrderDetailBean) getIntent().getSerializableExtra("order");
		String company = order.kuaidi;
		// Maps a courier code to a display name through the parallel arrays Constant.kuaidis and
		// Constant.kuaidiName; with no match the raw code is shown, and since the loop never stops
		// early a later equal code wins.
		for (int i = 0; i < Constant.kuaidis.length; i++) {
			if (Constant.kuaidis[i].equals(order.kuaidi)) {
				company = Constant.kuaidiName[i];
			}
		}
		tvCompany.setText(getString(R.string.logistics_hint1) + company);
		tvCode.setText(getString(R.string.logistics_hint2) + order.deliveryCode);
		// The adapter is attached before getData so the reply can be shown just by notifying it.
		adapter = new LogisticsDetailAdapter(this, data);
		lvLogistics.setAdapter(adapter);
		getData();
	}

	@Override
	public void addListeners() {
		findViewById(R.id.iv_back_operate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getData() {
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderCode", order.orderCode);
		new HttpVolleyRequest<BaseData>(this).HttpVolleyRequestPost(URLs.ROOT_URL + "/app/getLogistics.htm", params,
				BaseData.class, Logistics.class, new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						mDialogHelper.stopProgressDialog();
						// Records are appended, not replaced, so calling getData twice would list
						// them twice.
						if ("1".equals(response.status) && response.data != null && response.data.list != null) {
							data.addAll(response.data.list);
							adapter.notifyDataSetChanged();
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
}
