/*
 * Shows a stylist's profile header and hosts two fragments for that stylist's works and notes,
 * both keyed by the stylist_id extra. The header is filled twice. First it is filled at once from
 * the optional logo and name extras. Then the GET_STYLIST_DETAILS response fills it again and also
 * supplies the story text. onCreate must run findViews before init, because init writes into the
 * header views.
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
import com.bm.yingwang.bean.StylistDetailBean;
import com.bm.yingwang.fragment.StylistWorksFragment;
import com.bm.yingwang.fragment.StylistWrittenFragment;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.constant.URLs;
import com.bm.yingwang.views.CircleImageView;

import java.util.HashMap;

/**
 * 设计师主页: extra "stylist_id", 以及可选的 "stylistlogo"、"stylistName"; 下面是设计师的作品和手记
 */
public class StylistActivity extends BaseActivity implements OnClickListener {
	/**
	 * Sent as the id parameter of the detail request and passed to both fragments; it is null when
	 * the extra is absent.
	 */
	private String stylistId;
	/**
	 * Holds the name currently shown: the intent extra until a successful detail response replaces
	 * it. getStylistName reads it.
	 */
	private String stylistName;
	private CircleImageView civLogo;
	private TextView tvTitle;
	private TextView tvName;
	private TextView tvStory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stylist);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		civLogo = (CircleImageView) findViewById(R.id.civ_stylist_logo);
		tvTitle = (TextView) findViewById(R.id.tv_top_title);
		tvName = (TextView) findViewById(R.id.tv_stylist_name);
		tvStory = (TextView) findViewById(R.id.tv_stylist_story);
	}

	@Override
	public void init() {
		stylistId = getIntent().getStringExtra("stylist_id");
		civLogo.setDefaultImage(true);
		civLogo.setImageUrl(getIntent().getStringExtra("stylistlogo"), App.getInstance().mImageLoader);
		showName(getIntent().getStringExtra("stylistName"));
		getData();
		// Both fragments get the same id and are added to separate containers in one transaction.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_stylist_works, new StylistWorksFragment(stylistId))
				.add(R.id.fl_stylist_written, new StylistWrittenFragment(stylistId)).commit();
	}

	@Override
	public void addListeners() {
		findViewById(R.id.iv_back_operate).setOnClickListener(this);
	}

	public String getStylistName() {
		return stylistName;
	}

	/** 设计师没有作品时收起作品区 */
	public void hideWorksFragment() {
		// GONE rather than INVISIBLE, so the container gives up its space in the layout.
		findViewById(R.id.fl_stylist_works).setVisibility(View.GONE);
	}

	/**
	 * Sets the field, the title bar and the name label together, so getStylistName matches what is
	 * displayed.
	 */
	private void showName(String name) {
		stylistName = name;
		tvTitle.setText(name);
		tvName.setText(name);
	}

	private void getData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", stylistId);
		new HttpVolleyRequest<BaseData>(this).HttpVolleyRequestPost(URLs.GET_STYLIST_DETAILS, params, BaseData.class,
				StylistDetailBean.class, new Response.Listener<BaseData>() {
					@Override
					public void onResponse(BaseData response) {
						// Only status "1" with at least one list entry counts, and the first entry
						// is taken as this stylist's detail; anything else shows the server
						// message.
						if ("1".equals(response.status) && response.data != null && response.data.list != null
								&& !response.data.list.isEmpty()) {
							StylistDetailBean bean = (StylistDetailBean) response.data.list.get(0);
							showName(bean.stylistName);
							civLogo.setImageUrl(bean.stylistImg, App.getInstance().mImageLoader);
							tvStory.setText(bean.brandStory);
						} else {
							showToast(response.msg);
						}
					}
				}, new Response.ErrorListener() {
					// Network errors are ignored, so the header keeps the values from the intent
					// extras.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
