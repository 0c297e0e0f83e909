/*
 * Screen for creating or editing a delivery address. On start it loads a province, city and
 * district tree from the city.json asset into two name-keyed maps and preselects the first entry
 * at each level. It prefills the form when launched with type "edit" and an address extra. Tapping
 * a level in the picker dialog opens a popup list; picking an item updates that level and resets
 * the lower levels to their first child. Saving validates the fields and posts either an edit or
 * an add request; a status of "1" returns RESULT_OK to the caller and closes the screen.
 */
package com.bm.yingwang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.adapter.CommomMenuAdapter;
import com.bm.yingwang.bean.AddressBean;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.EmojiFilter;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.views.AddressDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

	/** 返回 */
	private ImageView mIvLeftOperate;
	/** 标题 */
	private TextView mTvTitle;
	private ImageView mIvRightOperate1;
	/** 保存 */
	private ImageView mIvRightOperate2;
	private Context mContext;

	// 所在的地区
	private TextView tvAddress;
	private LinearLayout llSelectArea;
	private Button btnCancel;
	private Button btnOK;
	private TextView txtProvince;
	private View viewProvince;
	private TextView txtCity;
	private View viewCity;
	private TextView txtArea;
	private View viewArea;
	/** 弹窗 */
	private AddressDialog btnDialog;
	/** 输入的地址 */
	private TextView tvInputArea;
	/** 输入的名称 */
	private EditText inputName;
	/** 输入的电话 */
	private EditText inputPhone;
	/** 输入的详细街道信息 */
	private EditText inputStreet;
	/**
	 * Province names in asset order, filled by initCityData and used as the top-level popup list.
	 */
	private String[] mProvinceDatas;
	/** key - 省 value - 市 */
	private HashMap<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** key - 市 values - 区 */
	private HashMap<String, String[]> mAreasDatasMap = new HashMap<String, String[]>();
	private JSONObject mJsonObj;
	// 当前省
	private String mCurrentProvice = "";
	// 当前市
	private String mCurrentCity = "";
	// 当前区
	private String mCurrentArea = "";
	private PopupWindow popupWindow;
	/** 菜单的Listview */
	private ListView menuListView;
	private CommomMenuAdapter menuAdapter;
	/** 当前的菜单 0-省 1 -市 2-区 */
	private int currentMenu = 0;
	/** 用户的收货信息 */
	private AddressBean addressBean;
	/** 是否是新建 add or edit */
	private String addressType = "";
	private String street = "";
	private String name = "";
	private String phone = "";
	private String isDefault = "";
	/** 用户ID */
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);

		// findViews must run first, because init writes text and images into the views it binds;
		// listeners are attached last, once the picker data exists.
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		mIvLeftOperate = (ImageView) findViewById(R.id.iv_back_operate);
		mTvTitle = (TextView) findViewById(R.id.tv_top_title);
		mIvRightOperate1 = (ImageView) findViewById(R.id.iv_right_operate1);
		mIvRightOperate2 = (ImageView) findViewById(R.id.iv_right_operate2);
		// tvAddress and tvInputArea are bound to the same view id, so both refer to one TextView.
		tvAddress = (TextView) findViewById(R.id.tv_input_area);
		llSelectArea = (LinearLayout) findViewById(R.id.ll_select_area);

		// 输入的地区和名字和电话
		tvInputArea = (TextView) findViewById(R.id.tv_input_area);
		inputName = (EditText) findViewById(R.id.et_input_name);
		inputPhone = (EditText) findViewById(R.id.et_input_phone);
		inputStreet = (EditText) findViewById(R.id.et_input_street);

		btnDialog = new AddressDialog(this, R.style.Translucent_NoTitle);
		// The picker views live in this inflated dialog layout, so they are looked up on view
		// rather than on the activity.
		View view = View.inflate(this, R.layout.dialog_address_selectd, null);
		// 省
		viewProvince = view.findViewById(R.id.ll_province);
		txtProvince = (TextView) view.findViewById(R.id.tv_province);
		// 市
		viewCity = view.findViewById(R.id.ll_city);
		txtCity = (TextView) view.findViewById(R.id.tv_city);
		// 区
		viewArea = view.findViewById(R.id.ll_area);
		txtArea = (TextView) view.findViewById(R.id.tv_area);
		// 确认,取消
		btnOK = (Button) view.findViewById(R.id.btn_determine);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnDialog.setContentView(view);

	}

	@Override
	public void init() {
		mContext = this;
		// 获取传递来的参数
		userId = new SharedPreferencesUtil(this, "user_info").getStringByKey("user_info_id");
		Intent intent = getIntent();
		// The address extra is absent when adding; edit mode needs both type "edit" and a non-null
		// bean.
		addressBean = (AddressBean) intent.getSerializableExtra("address");
		addressType = intent.getStringExtra("type");
		
		mTvTitle.setText("我的收货地址");
		mIvRightOperate2.setImageResource(R.drawable.address_store_icon);
		mIvRightOperate2.setVisibility(View.VISIBLE);
		initCityData();
		initMenu();
	}

	@Override
	public void addListeners() {
		mIvLeftOperate.setOnClickListener(this);
		mIvRightOperate2.setOnClickListener(this);
		llSelectArea.setOnClickListener(this);
		// 点击所在地区所触发的事件
		viewProvince.setOnClickListener(this);
		viewCity.setOnClickListener(this);
		viewArea.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.ll_select_area:
				// 弹出地区选择框
				btnDialog.show();
				break;

			case R.id.ll_province:
				currentMenu = 0;
				// showMenu builds a new ListView every time, so the item listener must be attached
				// again after each call; currentMenu tells the listener which level is being
				// changed.
				showMenu(viewProvince, mProvinceDatas, mCurrentProvice);
				menuListView.setOnItemClickListener(onItemClickListener);
				break;
			case R.id.ll_city:
				currentMenu = 1;
				showMenu(viewCity, mCitisDatasMap.get(mCurrentProvice), mCurrentProvice);
				menuListView.setOnItemClickListener(onItemClickListener);
				break;
			case R.id.ll_area:
				currentMenu = 2;
				showMenu(viewArea, mAreasDatasMap.get(mCurrentCity), mCurrentProvice);
				menuListView.setOnItemClickListener(onItemClickListener);
				break;
			case R.id.btn_cancel:
				// 取消
				btnDialog.dismiss();
				break;
			case R.id.btn_determine:
				// 确认
				tvInputArea.setText(mCurrentProvice + " " + mCurrentCity + " " + mCurrentArea);
				btnDialog.dismiss();
				break;
			// 返回
			case R.id.iv_back_operate:
				finish();
				break;
			case R.id.iv_right_operate2:
				// 保存收货地址并且返回到收货列表
				String realName = inputName.getText().toString().trim();
				if (realName.equals("")) {
					showToast("姓名不能为空");
					return;
				}
				String phone = inputPhone.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					showToast("手机号不能为空");
					return;
				}
				// The length is checked before the pattern, so a 10-digit number stops here with
				// the length message.
				if (phone.length() != 11) {
					showToast("手机号码长度有误");
					return;
				}
				if (!Tools.validatePhone(phone)) {
					showToast("请输入正确的手机号");
					return;
				}
				String area = tvInputArea.getText().toString().trim();
				if (TextUtils.isEmpty(area)) {
					showToast("地区不能为空");
					return;
				}
				String street = inputStreet.getText().toString().trim();
				if (TextUtils.isEmpty(street)) {
					showToast("街道地址不能为空");
					return;
				}
				// 表情过滤
				if (EmojiFilter.containsEmoji(realName) && EmojiFilter.containsEmoji(street)) {
					// 判断是否是修改
					if ("edit".equals(addressType) && addressBean != null) {
						// Edit sends the stored address id; add sends the saved user id as
						// memberId instead.
						updateAddress(addressBean.id, realName, phone, area, street);
					} else {
						// 添加一个收货
						addAddress(realName, phone, area, street);
					}

				} else {
					showToast("含有非法字符");
					return;
				}
				break;

			default:
				break;
		}
	}

	/** 更新收货地址 */
	private void updateAddress(String addressId, String name, String phone, String area, String street) {
		// The progress dialog started here is stopped by both the success and the error listener.
		mDialogHelper.startProgressDialog();
		String url = "http://back.shop.example/appserver/app/editMemberAddress.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", addressId);
		params.put("address", area);
		params.put("streetAddress", EmojiFilter.filterEmoji(street));
		params.put("receiver", EmojiFilter.filterEmoji(name));
		params.put("mobile", phone);
		HttpVolleyRequest<BaseData> httpVolleyRequest = new HttpVolleyRequest<BaseData>(this, false);
		httpVolleyRequest.HttpVolleyRequestPost(url, params, BaseData.class, null, successListener(), errorListener());
	}

	/** 添加新的收货地址 */
	private void addAddress(String name, String phone, String area, String street) {
		mDialogHelper.startProgressDialog();
		String url = "http://back.shop.example/appserver/app/addMemberAddress.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", userId);
		params.put("address", area);
		params.put("streetAddress", street);
		params.put("receiver", name);
		params.put("mobile", phone);
		HttpVolleyRequest<BaseData> httpVolleyRequest = new HttpVolleyRequest<BaseData>(this, false);
		httpVolleyRequest.HttpVolleyRequestPost(url, params, BaseData.class, null, successListener(), errorListener());
	}

	private void showMenu(View layout, String[] list, String currentName) {
		/** 弹出的菜单视图 */
		View view = LayoutInflater.from(this).inflate(R.layout.popup_list_menu_layout, null);
		menuListView = (ListView) view.findViewById(R.id.lv_menu);
		menuAdapter = new CommomMenuAdapter(this, list, currentName);
		menuListView.setAdapter(menuAdapter);
		// The popup takes the measured width of the tapped row so the list lines up under it; the
		// transparent background and outside touch let taps elsewhere dismiss it.
		popupWindow = new PopupWindow(view, layout.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(view);
		popupWindow.setAnimationStyle(R.style.AnimAddressPop);
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(layout);
	}

	private void initMenu() {
		// With no province data, the current selections stay empty strings and the form is not
		// prefilled.
		if (mProvinceDatas == null || mProvinceDatas.length == 0)
			return;
		mCurrentProvice = mProvinceDatas[0];
		// Expects the first province to have a city array; otherwise the map lookup returns null.
		mCurrentCity = mCitisDatasMap.get(mCurrentProvice)[0];
		String[] tempArea = mAreasDatasMap.get(mCurrentCity);
		if (tempArea != null && tempArea.length > 0) {
			mCurrentArea = tempArea[0];
		}
		txtProvince.setText(mCurrentProvice);
		txtCity.setText(mCurrentCity);
		txtArea.setText(mCurrentArea);
		// Runs after the defaults are set, so a saved address replaces the area text while the
		// picker keeps showing the first entries.
		if(addressBean != null && "edit".equals(addressType)){
			tvInputArea.setText(addressBean.address);
			inputName.setText(addressBean.receiver);
			inputPhone.setText(addressBean.mobile);
			inputStreet.setText(addressBean.street_address);
		}
	}

	/** 读取本地城市json文件 */
	private void initJsonData() {
		try {
			StringBuffer sb = new StringBuffer();
			InputStream is = getAssets().open("city.json");
			// The asset is decoded as GBK; lines are joined without separators, which JSON parsing
			// does not need.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "gbk"));
			String line = "";
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			is.close();
			mJsonObj = new JSONObject(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initCityData() {
		initJsonData();
		try {
			// Expected shape: citylist is an array of objects with province name "p" and city
			// array "c"; each city has name "n" and district array "a", whose items carry the name
			// "s".
			JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
			mProvinceDatas = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
				String province = jsonP.getString("p");// 省名字
				mProvinceDatas[i] = province;
				JSONArray jsonCs = null;
				try {
					jsonCs = jsonP.getJSONArray("c");
				} catch (Exception e1) {
					// A province without "c" keeps its name in mProvinceDatas but gets no entry in
					// the city map.
					continue;
				}
				String[] mCitiesDatas = new String[jsonCs.length()];
				for (int j = 0; j < jsonCs.length(); j++) {
					JSONObject jsonCity = jsonCs.getJSONObject(j);
					String city = jsonCity.getString("n");// 市名字
					mCitiesDatas[j] = city;
					JSONArray jsonAs = null;
					try {
						jsonAs = jsonCity.getJSONArray("a");
					} catch (Exception e) {
						// A city without "a" gets no district entry, so later lookups return null;
						// the tempArea null checks handle that case.
						continue;
					}
					String[] mAreasDatas = new String[jsonAs.length()];// 当前市的所有区
					for (int k = 0; k < jsonAs.length(); k++) {
						JSONObject jsonArea = jsonAs.getJSONObject(k);
						String area = jsonArea.getString("s");// 区域的名称
						mAreasDatas[k] = area;
					}
					// Keyed by city name, so a city name repeated in another province replaces the
					// earlier district list.
					mAreasDatasMap.put(city, mAreasDatas);
				}
				mCitisDatasMap.put(province, mCitiesDatas);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only the arrays and maps are kept after parsing; the parsed JSON tree is released.
		mJsonObj = null;
	}

	/** 弹出的列表的item点击事件 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			String[] currentMenuDatas = menuAdapter.getDatas(position);
			if (currentMenu == 0) {
				// Choosing a province resets the city to that province's first city, and the
				// district to that city's first district, or to empty if it has none.
				mCurrentProvice = currentMenuDatas[position];
				// 根据当前的省去取市
				mCurrentCity = mCitisDatasMap.get(mCurrentProvice)[0];
				String[] tempArea = mAreasDatasMap.get(mCurrentCity);
				if (tempArea != null && tempArea.length > 0) {
					mCurrentArea = tempArea[0];
				} else {
					mCurrentArea = "";
				}
			} else if (1 == currentMenu) {
				mCurrentCity = currentMenuDatas[position];
				String[] tempArea = mAreasDatasMap.get(mCurrentCity);
				if (tempArea != null && tempArea.length > 0) {
					mCurrentArea = tempArea[0];
				} else {
					mCurrentArea = "";
				}
			} else {
				// At district level only the district changes; the province and city stay as they
				// were.
				mCurrentArea = currentMenuDatas[position];
			}
			txtProvince.setText(mCurrentProvice);
			txtCity.setText(mCurrentCity);
			txtArea.setText(mCurrentArea);
			popupWindow.dismiss();
		}
	};

	/** 添加或者更新收获地址成功之后的回调 */
	private Response.Listener<BaseData> successListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				// Only status "1" counts as success; otherwise the server message is shown when
				// present, and the screen stays open for another try.
				if ("1".equals(response.status)) {
					setResult(RESULT_OK);
					finish();
				} else {
					if (response.msg != null) {
						showToast(response.msg);
					}

				}
			}

		};
	}

	@SuppressLint("ShowToast")
	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or parse failure only stops the progress dialog; no message is shown
				// and the form stays as entered.
				mDialogHelper.stopProgressDialog();

			}

		};
	}
}
