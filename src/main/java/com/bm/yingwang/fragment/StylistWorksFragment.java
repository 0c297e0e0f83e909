/*
 * Shows one stylist's works in a cover-flow gallery. On view creation it builds the adapter over
 * the shared listData and posts stylistId to fetch the works. The success listener refills the
 * list, refreshes the adapter and centres the selection. When the list is empty, it asks the host
 * (StylistActivity directly, otherwise the UserFragment inside UserActivity) to hide this
 * fragment. Item clicks open the product detail page only when the host is StylistActivity and
 * setWorksHide has not set the hidden flag.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.activity.StylistActivity;
import com.bm.yingwang.activity.UserActivity;
import com.bm.yingwang.adapter.FancyCoverFlowAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.StylistProBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.views.FancyCoverFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class StylistWorksFragment extends Fragment implements
		AdapterView.OnItemSelectedListener, ViewGroup.OnHierarchyChangeListener {

	private FancyCoverFlow imageGallery; // 画廊
	/**
	 * The adapter holds this same list object. It is changed in place and then
	 * notifyDataSetChanged is called, so the gallery shows the new contents.
	 */
	private List<StylistProBean> listData = new ArrayList<StylistProBean>();
	private FancyCoverFlowAdapter fancyCoverFlowAdapter;
	private String stylistId = "";
	private int pageIndex = 1;
	private Context mContext;
	private String stylistName;
	/**
	 * Set through setWorksHide. While true, tapping a work does nothing.
	 */
	private boolean isHide = false;
	
	public StylistWorksFragment() {}

	/**
	 * Takes the stylist id to query. The no-argument constructor keeps the empty id.
	 */
	public StylistWorksFragment(String stlistId) {
		this.stylistId = stlistId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_stylist_works, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Set before init and the listeners run, because the click handler and the response
		// handler both test the host type through it.
		mContext = getActivity();
		findViews(view);
		init();
		addListeners();
		super.onViewCreated(view, savedInstanceState);
	}

	private void findViews(View rootView) {
		imageGallery = (FancyCoverFlow) rootView.findViewById(R.id.gallery);
	}

	private void init() {
		// 初始化设计师的作品数据
		fancyCoverFlowAdapter = new FancyCoverFlowAdapter(getActivity(),
				listData);
		imageGallery.setSpacing(-40); // 设置间距
		imageGallery.setAdapter(fancyCoverFlowAdapter);
		imageGallery.setUnselectedScale(0.9f);
		imageGallery.setScaleDownGravity(0.5f);
		imageGallery.setActionDistance(Integer.MAX_VALUE);
		// The request is sent last, after the adapter and gallery are configured, so the response
		// always has an adapter to notify.
		getData();
	}

	private void addListeners() {
		imageGallery.setOnItemSelectedListener(this);
		imageGallery.setOnHierarchyChangeListener(this);
		imageGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object object = fancyCoverFlowAdapter.getItem(position);
				// 如果是设计师主页的话,那么就点击后方可以进入产品详情页面
				if (object instanceof StylistProBean) { 
					// Product detail opens only from a stylist's own page. The stylist name is
					// read from the host at click time and passed along with the item id.
					if (mContext instanceof StylistActivity && !isHide) {
						Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
						intent.putExtra("id", ((StylistProBean) object).id);
						stylistName = ((StylistActivity) mContext).getStylistName(); 
						intent.putExtra("stylist", stylistName);
						mContext.startActivity(intent);
					}
				}
			}
		});
	}

	private void getData() {
		String url = "http://backend.example/appserver/app/getStylistItem.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", stylistId);
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(getActivity(), true);
		request.HttpVolleyRequestPost(url, params, BaseData.class, StylistProBean.class, successListener(), errorListener());
	}

	private Response.Listener<BaseData> successListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData baseData) {
				// Writing "1".equals keeps a null status from throwing here.
				if ("1".equals(baseData.status)) {
					if (baseData.data != null) {
						if (baseData.data.list != null) {
							// With pageIndex at 1, each response replaces the list instead of
							// appending to it.
							if (pageIndex == 1) {
								listData.clear();
							}
							listData.addAll(baseData.data.list);
							System.out.println(listData.size() + "---------------------");
							fancyCoverFlowAdapter.notifyDataSetChanged();
							// Selection goes to the middle item. For example, 5 items give
							// getCount 5, so position 2 is selected; 4 items also select position
							// 2.
							int selectionPos = imageGallery.getCount();
							imageGallery.setSelection(selectionPos / 2);
							// 如果listData的长度为0，则作品隐藏掉.
							if (listData.size() == 0) {
								try {
									// A StylistActivity host hides the fragment itself. Any other
									// host is cast to UserActivity, and the UserFragment in
									// fm_user does the hiding. Exceptions from a failed cast or a
									// missing fragment are swallowed.
									if (getActivity() instanceof StylistActivity) {
										((StylistActivity) mContext).hideWorksFragment();
									} else {
										UserFragment userFragment = (UserFragment) ((UserActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fm_user);
										userFragment.hideWorksFragment();
									}
								} catch (Exception e) {
								}
							}
						}
					}
				} else if (baseData.msg != null) {
					// A failed status shows the server's msg text as it is. If msg is null,
					// nothing is shown.
					Toast.makeText(getActivity(), baseData.msg, Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		};
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
	}

	/**
	 * Lets the host turn off item clicks. Only the isHide flag changes; the gallery stays visible.
	 */
	public void setWorksHide(boolean hide) {
		this.isHide = hide;
	}
}
