/*
 * Shows the custom-made screen: a pull-to-refresh list loaded page by page from the server under a
 * header image, plus a button whose image and click action follow the user's booking status. A
 * user with no stored id is sent to the login screen. For a stored id the status is fetched, and
 * status "0" makes the button open a booking form while "1" makes it cancel the booking. The form
 * collects a name, a phone number, an SMS code, a province/city/area picked from cascading popups
 * built from a bundled JSON asset, and a street line, then posts a reservation. Every request goes
 * through HttpVolleyRequest, and its listeners close the shared progress dialog. init must run
 * before the list, the timer or the address dialog are used, because it creates the helper, the
 * timer, the preferences and the city tables.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.CustomListActivity;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.activity.UserLoginActivity;
import com.bm.yingwang.adapter.CommomMenuAdapter;
import com.bm.yingwang.adapter.CustomMadeAdapter;
import com.bm.yingwang.bean.AddressBean;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.CustomMadeBean;
import com.bm.yingwang.bean.PublicDataBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.EmojiFilter;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.views.AddressDialog;
import com.bm.yingwang.views.CustomDialog;
import com.bm.yingwang.views.CustomNetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订制
 */
public class CustomMadeFragment extends Fragment {

	/**
	 * These form view fields are reassigned each time createDialog builds a new booking dialog, so
	 * they always point at the views of the most recently created form.
	 */
	private LinearLayout ll_select_area;
	private PullToRefreshListView lv_custom;
	private ImageView iv_to_custom;
	private CustomNetworkImageView iv_custom;
	private ImageView radioButton,radioButton1;
	private TextView user_sex,tv_ok;
	private TextView user_add;
	private EditText user_name,user_phone,user_adds;
	private Button user_register;
	private EditText user_register_et_3;
	private Activity mActivity;



	/**
	 * showMenu recreates popupWindow and menuListView on every call, and onItemClickListener
	 * dismisses whichever popup was shown last.
	 */
	private PopupWindow popupWindow;
	private View viewProvince;
	private View viewCity;
	private View viewArea;
	private TextView txtProvince;
	private TextView txtCity;
	private TextView txtArea;
	private ListView menuListView;

	private Button btnOK;
	private Button btnCancel;

	/**
	 * One address-picker dialog is built in findViews and reused by every booking form; its OK,
	 * cancel and level rows get fresh listeners each time createDialog runs.
	 */
	private AddressDialog btnDialog;
	private SharedPreferencesUtil spu;
	private String userId;

	private AddressBean addressBean;


	private CommomMenuAdapter menuAdapter;

	private DialogHelper mDialogHelper;
	private DownTimer downTimer;

	/**
	 * Starts at "2", and the status reply overwrites it. Only "0" and "1" rebind the button, so
	 * the logged-out check for "2" applies until a status has been received.
	 */
	private String status = "2";
	/**
	 * Number of list pages loaded so far; 0 means none, and the next pull-up asks for page
	 * pageIndex + 1.
	 */
	private int pageIndex = 0 ;
	private String titleImg;

	/**
	 * Province names are kept in asset order; mCitisDatasMap maps a province name to its city
	 * names and mAreasDatasMap maps a city name to its area names.
	 */
	private String[] mProvinceDatas;
	private HashMap<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	private HashMap<String, String[]> mAreasDatasMap = new HashMap<String, String[]>();
	private JSONObject mJsonObj;
	
	/**
	 * The current picker selection is shown in the three dialog labels. When OK is pressed it is
	 * joined with spaces into the form's address text.
	 */
	private String mCurrentProvice = "";
	private String mCurrentCity = "";
	private String mCurrentArea = "";

	/**
	 * Which picker level the open popup serves: 0 for province, 1 for city, 2 for area.
	 */
	private int currentMenu = 0;
	private CustomMadeAdapter customMadeAdapter;

	/**
	 * Only read in initMenu, where an "edit" type together with a non-null addressBean prefills
	 * the form fields.
	 */
	private String addressType = "";
	
	/**
	 * Backing list handed to the adapter; the success listener clears it for page 1 and appends
	 * every later page.
	 */
	private List<CustomMadeBean> listData = new ArrayList<CustomMadeBean>();
	
	private WebView we;


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Assigned first because findViews and init inflate layouts and open assets through it.
		mActivity = getActivity();
		findViews(view); // 查找组件
		init();
		addListeners();
		// userId was loaded by init just above; an empty value means no logged-in user.
		if( "".equals(userId)){
			if (status.equals("2")) {
				iv_to_custom.setImageDrawable(getResources().getDrawable(R.drawable.yuyue));
				iv_to_custom.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity, UserLoginActivity.class);
						startActivity(intent);
					}
				});
			}
		}else{
			getCustomStatus();
		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume, so an id saved while another screen was in front is picked up
		// on return.
		userId = spu.getStringByKey("user_info_id");
		if ("".equals(userId)) {
			if (status.equals("2")) {
				iv_to_custom.setImageDrawable(getResources().getDrawable(R.drawable.yuyue));
				iv_to_custom.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity, UserLoginActivity.class);
						startActivity(intent);
					}
				});
			}
		} else {
			getCustomStatus();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_custom_made, container, false);
	}
	/**
	 * 添加监听
	 */
	private void addListeners() {
		lv_custom.setOnRefreshListener(onRefresh);
	}

	private void createDialog(){
		// Each call builds a new booking dialog and rebinds the form fields and the shared address
		// dialog's listeners to it, so address OK writes into the newest form.
		final CustomDialog dialog = new CustomDialog(getActivity(),
				R.style.custom_dialog_style, R.layout.reservation);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		radioButton = (ImageView) dialog
				.findViewById(R.id.radioButton);
		radioButton1 = (ImageView) dialog
				.findViewById(R.id.radioButton1);		
		user_sex = (TextView) dialog
				.findViewById(R.id.user_sex);		
		tv_ok = (TextView) dialog
				.findViewById(R.id.tv_ok);
		user_add = (TextView) dialog
				.findViewById(R.id.user_add);	
		user_name = (EditText) dialog
				.findViewById(R.id.user_name);
		user_phone = (EditText) dialog
				.findViewById(R.id.user_phone);
		user_adds = (EditText) dialog
				.findViewById(R.id.user_adds);
		user_register = (Button) dialog
				.findViewById(R.id.user_register);
		user_register_et_3 = (EditText) dialog
				.findViewById(R.id.user_register_et_3);
		ll_select_area = (LinearLayout) dialog
				.findViewById(R.id.ll_select_area);
		// Only the phone number is checked here. On a valid format the code request is sent and
		// the 120-second DownTimer starts at once, without waiting for the reply, and the button
		// stays unclickable until onFinish.
		user_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 首先判断手机号码是否为空
				if (phoneNullCheck()) {
					// 判断手机号码格式是否正确
					boolean b = Tools.validatePhone(user_phone
							.getText().toString().trim());
					if (b) {
						// 如果都没问题,则请求服务器发送验证码
						requestPhoneCode();
						downTimer.start();
						user_register.setText("120 秒");
						user_register.setClickable(false);
					} else {
						// 手机号码格式不正确
						((MainActivity) mActivity).showToast(R.string.check4);
					}
				} else {
					// 手机号码为空
					((MainActivity) mActivity).showToast(R.string.user_login_text_16);
				}
			}
		});
		ll_select_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					btnDialog.show();
			}
		});
		
		
		radioButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The two images act as a radio pair: tapping the visible one hides it, shows the
				// other and writes the matching sex label.
				radioButton.setVisibility(View.GONE);
				radioButton1.setVisibility(View.VISIBLE);
				user_sex.setText(R.string.personal_detail_woman);
				
			}
		});
		radioButton1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				radioButton1.setVisibility(View.GONE);
				radioButton.setVisibility(View.VISIBLE);
				user_sex.setText(R.string.personal_detail_men);
				
			}
		});
		
		// Copies the current picks into the form with single spaces, e.g. province P, city C, area
		// A gives "P C A". An empty area gives "P C ", which trim in tv_ok reduces to "P C".
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				user_add.setText(mCurrentProvice+" "+mCurrentCity+" "+mCurrentArea);
				btnDialog.dismiss();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			 btnDialog.dismiss();
			}
		});
		
		viewProvince.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The province popup lists every province with the current one marked; item clicks
				// are routed through onItemClickListener, which reads currentMenu to know the
				// level.
				currentMenu = 0;
				showMenu(viewProvince, mProvinceDatas, mCurrentProvice);
				menuListView
						.setOnItemClickListener(onItemClickListener);
			}
		});
		
		viewCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	
				currentMenu = 1;
				// The city list comes from the province picked so far, and the area list (below)
				// from the picked city, so each level depends on the one above it.
				showMenu(viewCity,
						mCitisDatasMap.get(mCurrentProvice), mCurrentProvice);
				menuListView
						.setOnItemClickListener(onItemClickListener);
			}
		});
		

		viewArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	
				currentMenu = 2;
				showMenu(viewArea,
						mAreasDatasMap.get(mCurrentCity), mCurrentProvice);
				menuListView
						.setOnItemClickListener(onItemClickListener);
			}
		});
		
			tv_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Checks run in order: name, phone present, 11 characters, phone format, code,
				// picked address, street. The first failure shows its toast and returns, leaving
				// the dialog open.
				String name = user_name.getText().toString().trim();
				if(name.equals("")){
					((MainActivity) mActivity).showToast(R.string.check1);
					return;
				}
				String phone = user_phone.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					((MainActivity) mActivity).showToast(R.string.check2);
					return;
				}
				if (phone.length() != 11) {
					((MainActivity) mActivity).showToast(R.string.check3);
					return;
				}
				// 判断手机号码格式是否正确
				boolean b = Tools.validatePhone(phone);
				if (!b) {
					// 手机号码格式不正确
					((MainActivity) mActivity).showToast(R.string.check4);
					return;
				}
				
				String code = user_register_et_3.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					((MainActivity) mActivity).showToast(R.string.user_register_text_7);
					return;
				}
				
				String address = user_add.getText().toString().trim();
				if(TextUtils.isEmpty(address)){
					((MainActivity) mActivity).showToast(R.string.check5);
					return;
				}
				
				
				String street = user_adds.getText().toString().trim();
				if(TextUtils.isEmpty(street)){
					((MainActivity) mActivity).showToast(R.string.check6);
					return;
				}
				
				// Whatever label the two radio images last wrote into user_sex is sent as the sex
				// value.
				String sex =  user_sex.getText().toString().trim();

				// The reservation is sent and the dialog closed only when the EmojiFilter call
				// returns true for both name and street; otherwise check7 is shown and the form
				// stays open.
				if( EmojiFilter.containsEmoji(name) && EmojiFilter.containsEmoji(street) )  {
					addAddress(name,phone,address,street,sex,code);
					dialog.dismiss();
				} else {
					((MainActivity) mActivity).showToast( R.string.check7 ) ;
				}

			}
		});
	}

	private void createNoticeDialog(){
		final CustomDialog dialog = new CustomDialog(mActivity,
				R.style.custom_dialog_style, R.layout.customnotice);
		// The notice cannot be closed by touching outside, only by its own button or the back key.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
		TextView tv_ok = (TextView) dialog
				.findViewById(R.id.tv_ok);
		
		tv_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
			});
	}
	/**
	 * 初始化控件
	 */
	private void findViews(View view) {

		lv_custom = (PullToRefreshListView) view.findViewById(R.id.lv_custom); // 列表
		iv_to_custom = (ImageView) view
				.findViewById(R.id.iv_to_custom);
		
		// The picker content comes from dialog_address_selectd; its level rows and labels are kept
		// for createDialog and for the item-click handler.
		btnDialog = new AddressDialog(mActivity, R.style.Translucent_NoTitle);
		View vv = View.inflate(mActivity, R.layout.dialog_address_selectd,
				null);
		viewProvince = vv.findViewById(R.id.ll_province);
		txtProvince = (TextView) vv.findViewById(R.id.tv_province);
		viewCity = vv.findViewById(R.id.ll_city);
		txtCity = (TextView) vv.findViewById(R.id.tv_city);
		viewArea = vv.findViewById(R.id.ll_area);
		txtArea = (TextView) vv.findViewById(R.id.tv_area);
		btnOK = (Button) vv.findViewById(R.id.btn_determine);
		btnCancel = (Button) vv.findViewById(R.id.btn_cancel);
		btnDialog.setContentView(vv);

		we = (WebView) view.findViewById(R.id.we);

		
	}

	/**
	 * Requests one page of 10 items; the page number is sent 1-based, e.g. a pull-down sends 1.
	 * Replies go to successListener and failures to errorListener.
	 */
	private void getData(int pageNo) {
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNo + "" );
		params.put("pageSize", "10" );
		new HttpVolleyRequest<CustomMadeBean>(getActivity(), false)
				.HttpVolleyRequestPost("https://api.shop.example/app/queryCustomMade.htm",
						params, BaseData.class,
						CustomMadeBean.class,
						successListener(), errorListener());
	}

	/** 初始化 */
	private void init() {
		
		// Order matters: the helper and timer exist before anything uses them, userId is loaded
		// before onViewCreated checks it, the header is added before the adapter task sets the
		// adapter, and the city tables are parsed before initMenu reads them.
		mDialogHelper = new DialogHelper(getActivity());
		// This dialog is closed by whichever response listener runs first, such as the delayed
		// first page or the status reply.
		mDialogHelper.startProgressDialog();
		downTimer = new DownTimer(120 * 1000, 1000);
		spu = new SharedPreferencesUtil(getActivity(), "user_info");
		userId = spu.getStringByKey("user_info_id");
		lv_custom.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter is set and the first page requested only after the delay in setAdapterTask,
		// back on the UI thread.
		new setAdapterTask().execute();
		addHeaderView(lv_custom);

		initCityData();
		initMenu();

	}


	/**
	 * 添加header
	 */
	private void addHeaderView(final PullToRefreshListView listView) {
		final View header = View.inflate(mActivity, R.layout.customtitle, null);
		iv_custom = (CustomNetworkImageView) header
				.findViewById(R.id.iv_custom);
		// Added to the inner ListView during init, before setAdapterTask attaches the adapter.
		listView.getRefreshableView().addHeaderView(header);
	}

	/** 下拉刷新 */
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resetting to 0 makes the page-1 success raise pageIndex to 1 and clear listData
			// before adding, so the list is replaced rather than appended.
			pageIndex = 0;
			getData(1);

				
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {


			// Example: after pages 1 and 2 have loaded, pageIndex is 2, so a pull-up requests page
			// 3.
			getData(pageIndex + 1 );

		}
	};

	/**
	 * Expects a "citylist" array of objects, each with a province name "p" and a city array "c".
	 * Each city has a name "n" and an area array "a" whose objects hold the area name "s".
	 */
	private void initCityData() {
		initJsonData();
		try {
			JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
			mProvinceDatas = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jasonObject = jsonArray.getJSONObject(i);
				String province = jasonObject.getString("p");
				mProvinceDatas[i] = province;
				JSONArray cities;
				try {
					// A province without a "c" array keeps its name in mProvinceDatas but gets no
					// entry in mCitisDatasMap.
					cities = jasonObject.getJSONArray("c");
				} catch (Exception e1) {
					continue;
				}
				String[] mCitiesDatas = new String[cities.length()];
				for (int j = 0; j < cities.length(); j++) {
					JSONObject cityObj = cities.getJSONObject(j);
					String city = cityObj.getString("n");
					mCitiesDatas[j] = city;
					JSONArray areas;
					try {
						// A city without an "a" array still appears in its province's list but
						// gets no area entry, so picking it sets the area to "".
						areas = cityObj.getJSONArray("a");
					} catch (Exception e) {
						continue;
					}

					String[] mAreasDatas = new String[areas.length()];
					for (int k = 0; k < areas.length(); k++) {
						String area = areas.getJSONObject(k).getString("s");
						mAreasDatas[k] = area;
					}
					// Keyed by city name alone, so a later city with the same name replaces the
					// earlier area list.
					mAreasDatasMap.put(city, mAreasDatas);
				}

				mCitisDatasMap.put(province, mCitiesDatas);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The parsed tree is dropped once the three tables are filled.
		mJsonObj = null;
	}

	private void initJsonData() {
		try {
			StringBuffer sb = new StringBuffer();
			// The asset is read as GBK text and its lines are joined without newlines before
			// parsing.
			InputStream is = mActivity.getAssets().open("citys.json");
			BufferedReader bf = new BufferedReader(new InputStreamReader(
					is, "gbk"));
			String line;
			while ((line = bf.readLine()) != null) {
				sb.append(line);
			}
			bf.close();
			is.close();
			mJsonObj = new JSONObject(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化菜单信息
	 */
	private void initMenu() {
		// With no provinces the picker labels stay empty and no defaults are chosen.
		if (mProvinceDatas == null || mProvinceDatas.length == 0)
			return;
		// Defaults to the first province, its first city, and that city's first area when it has
		// any.
		mCurrentProvice = mProvinceDatas[0];
		mCurrentCity = mCitisDatasMap.get(mCurrentProvice)[0];
		String[] areas = mAreasDatasMap.get(mCurrentCity);
		if (areas != null && areas.length > 0) {
			mCurrentArea = areas[0];
		}
		txtProvince.setText(mCurrentProvice);
		txtCity.setText(mCurrentCity);
		txtArea.setText(mCurrentArea);
		
		if(addressBean!=null && "edit".equals(addressType)){
			user_add.setText(addressBean.address);
			user_name.setText(addressBean.receiver);
			user_phone.setText(addressBean.mobile);
			user_adds.setText(addressBean.street_address);			
		}
	}




	/**
	 * 显示菜单
	 * 
	 * @param view
	 *            依赖的View
	 * @param datasource
	 *            数据源
	 * @param selected
	 *            选中项
	 */
	private void showMenu(View view, final String[] datasource,
			final String selected) {
		View popupView = LayoutInflater.from(mActivity).inflate(
				R.layout.popup_list_menu_layout, null);
		menuListView = (ListView) popupView.findViewById(R.id.lv_menu);
		menuAdapter = new CommomMenuAdapter(mActivity, datasource,
				selected);
		menuListView.setAdapter(menuAdapter);
		// The popup width equals the anchor's measured width so the list lines up under the tapped
		// row, and it drops down below that row.
		popupWindow = new PopupWindow(popupView, view.getMeasuredWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(popupView);
		popupWindow.setAnimationStyle(R.style.AnimAddressPop);
		// A transparent background together with focusable and outside-touchable lets a tap
		// outside the popup or the back key close it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// 随view显示
		popupWindow.showAsDropDown(view);
	}

	/** 菜单的Item点击事件 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String[] currentMenuDatas = menuAdapter.getDatas(position);
			// Picking a province sets the city to its first city and the area to that city's first
			// area, or "" when it has none. Picking a city resets only the area, and picking an
			// area changes only the area.
			if (currentMenu == 0) {
				mCurrentProvice = currentMenuDatas[position];
				mCurrentCity = mCitisDatasMap.get(mCurrentProvice)[0];
				String areas[] = mAreasDatasMap.get(mCurrentCity);
				if (areas != null && areas.length > 0) {
					mCurrentArea = areas[0];
				} else
					mCurrentArea = "";
			} else if (1 == currentMenu) {
				mCurrentCity = currentMenuDatas[position];
				String areas[] = mAreasDatasMap.get(mCurrentCity);
				if (areas != null && areas.length > 0) {
					mCurrentArea = areas[0];
				} else
					mCurrentArea = "";
			} else {
				mCurrentArea = currentMenuDatas[position];
			}
			txtProvince.setText(mCurrentProvice);
			txtCity.setText(mCurrentCity);
			txtArea.setText(mCurrentArea);
			popupWindow.dismiss();
		}
	};
	
	
	/**
	 * The server receives the picked region and the street joined with no separator, e.g. "P C A"
	 * and "Road 1" become "P C ARoad 1"; memberId is the stored userId.
	 */
	private void addAddress(String name, String phone,String city,String address,String sex,String code) {
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sex", sex);
		params.put("memberId", userId);
		params.put("address", city+address);
		params.put("name", name);
		params.put("mobile", phone);
		params.put("code", code);
		new HttpVolleyRequest<AddressBean>(mActivity,
				false).HttpVolleyRequestPost("https://api.shop.example/app/addReservationOrder.htm", params,
				BaseData.class, null, reservationSuccessListener(),
				errorListener());
	}

	/**
	 * 手机号码是否为空
	 * 
	 * @return 当手机号码非空时返回true
	 */
	private boolean phoneNullCheck() {
		return !Tools.isNull(user_phone.getText().toString().trim());
	}

	/**
	 * 向服务端请求验证码
	 */
	public void requestPhoneCode() {
		// A successful reply is silent; only a param_error failure shows a toast in
		// codeSuccessListener.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", user_phone.getText().toString().trim());
		new HttpVolleyRequest<PublicDataBean>(mActivity,
				false).HttpVolleyRequestPost("https://api.shop.example/app/getReservationCode.htm", params,
				BaseData.class, PublicDataBean.class, codeSuccessListener(),
				errorListener());
	}

	/**
	 * 验证码请求的回调
	 */
	private Response.Listener<BaseData> codeSuccessListener() {
		return new Response.Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				
				if (!response.status.equals("1") && response.msg.equals("param_error")) {// 操作失败，参数错误
					((MainActivity) mActivity).showToast(R.string.param_error);
				}
			}
		};
	}
	
	
	
	private final class DownTimer extends CountDownTimer {
		public DownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Pads single digits to two, e.g. 9500 ms left gives 9 seconds and then "09".
		 */
		private String twoLength(String timeStr) {
			if (timeStr.length() == 1) {
				return "0" + timeStr;
			}
			return timeStr;
		}

		@Override
		public void onFinish() {
			user_register.setClickable(true);
			user_register.setText(R.string.user_register_text_2);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the remaining time, so the label shows whole seconds
			// counting down.
			String second = twoLength(String.valueOf(millisUntilFinished / 1000));
			user_register.setText(second + " 秒");
		}
	}
	
	/**
	 * Sends the stored userId as id; statusSuccessListener rebinds the button from the reply.
	 */
	public void getCustomStatus() {
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", userId);
		new HttpVolleyRequest<CustomMadeBean>(mActivity, false).HttpVolleyRequestPost("https://api.shop.example/app/getCustomStatus.htm",params,
				BaseData.class, null, statusSuccessListener(), errorListener());

	}

	/**
	 * The reply goes to cancelSuccessListener, which fetches the status again to restore the
	 * booking action.
	 */
	public void getCancelCustom() {
		mDialogHelper.startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", userId);
		new HttpVolleyRequest<CustomMadeBean>(mActivity, false).HttpVolleyRequestPost("https://api.shop.example/app/cancelCustom.htm",params,
				BaseData.class, null, cancelSuccessListener(), errorListener());
	}
	

	/** 回调监听 - 成功 */
	private Response.Listener<BaseData> successListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				lv_custom.onRefreshComplete();
				if ("1".equals(response.status)) {

					// The header image is set only when the reply carries a title image URL;
					// otherwise the previous image stays.
					if(response.data.titleImg!=null){
						titleImg = response.data.titleImg ;
						iv_custom.setImageUrl(titleImg, App.getInstance().mImageLoader);
					}

					// A list that arrives before the delayed adapter exists is left out; the adapter
					// task loads page 1 itself.
					if(response.data.list!=null && customMadeAdapter!=null){
						// pageIndex is advanced only when the response carries a list. A failed or
						// empty response leaves it unchanged, so the same page is requested again
						// on the next pull-up.
						pageIndex++ ;
						if(pageIndex == 1){
							listData.clear() ;
						}
						
						listData.addAll(response.data.list );
						customMadeAdapter.notifyDataSetChanged();
					}
					
				} else {
					if (response.msg!= null) {
						Toast.makeText(mActivity,response.msg, Toast.LENGTH_LONG).show();
					}

				}
			}
		};
	}



	/** 回调监听 - 成功 */
	private Response.Listener<BaseData> reservationSuccessListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					((MainActivity) mActivity).showToast(R.string.advise_msg3);
					createNoticeDialog();
					iv_to_custom.setImageDrawable(getResources().getDrawable(R.drawable.yiyue));
					// Status is fetched again so the button's click action switches to cancelling
					// the booking.
					getCustomStatus();
				} else {
					// Only the listed msg values get a toast, and any other failure is silent. msg
					// is dereferenced without a null check here, unlike cancelSuccessListener.
					if (response.msg.equals("system_access_error")) {// 操作失败
						((MainActivity) mActivity).showToast(R.string.system_access_error);
					} else if (response.msg.equals("param_error")) {// 操作失败，参数错误
						((MainActivity) mActivity).showToast(R.string.param_error);
					}else if (response.msg.equals("code_errorr")) {// 操作失败，验证码不匹配
						((MainActivity) mActivity).showToast(R.string.forgot_password_msg12);
					}else if (response.msg.equals("code_delay")) {// 操作失败，验证码过期
						((MainActivity) mActivity).showToast(R.string.forgot_password_msg13);
					}else if (response.msg.equals("code_or_mobile_error")) {// 操作失败，验证码或手机号错误
						((MainActivity) mActivity).showToast(R.string.user_register_text_12);
					}
				}
			}
		};
	}

	private Response.Listener<BaseData> statusSuccessListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				// A status other than "0" or "1" still updates the field but leaves the button's
				// previous image and click action in place.
				if (response.status.equals("1")) {
		           status = response.data.status;
					if(status.equals("0")){
						iv_to_custom.setImageDrawable(getResources().getDrawable(R.drawable.yuyue));
						iv_to_custom.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								createDialog();
								
							}
						});
					}else if(status.equals("1")){
						iv_to_custom.setImageDrawable(getResources().getDrawable(R.drawable.yiyue));
						iv_to_custom.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								getCancelCustom();								
							}
						});
					}
				} else {
					if (response.msg.equals("param_error")) {// 操作失败
						Toast.makeText(mActivity, R.string.param_error, Toast.LENGTH_SHORT)
								.show();
					} else if (response.msg.equals("system_access_error")) {// 操作失败
						Toast.makeText(mActivity, R.string.system_access_error, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		};
	}

	private Response.Listener<BaseData> cancelSuccessListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					((MainActivity) mActivity).showToast("已取消预约！");
					// The image is reset at once, and the following status fetch rebinds the click
					// action to opening the booking form.
					iv_to_custom.setImageDrawable(getResources().getDrawable(R.drawable.yuyue));
					getCustomStatus();
				} else {
					if (response.msg != null) {
						((MainActivity) mActivity).showToast(response.msg);
						}
					}
				}
		};
	}

	/**
	 * 填充数据 - 异步
	 */
	private class setAdapterTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// delay_load is parsed as a whole number of milliseconds to wait before building
				// the list.
				Thread.sleep(Long.parseLong(getString(R.string.delay_load)));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the UI thread, so creating the adapter and setting it on the
			// list are allowed here.
			customMadeAdapter = new CustomMadeAdapter(mActivity, listData);

			lv_custom.setAdapter(customMadeAdapter);

			customMadeAdapter.setOnItemClickListener(new CustomMadeAdapter.ItemClickListener() {
				@Override
				public void click(View view, int position, Object mObject) {
					// A click reported with position 0 opens CustomListActivity with the clicked
					// bean's id and name; every other position does nothing.
					switch ( position ) {
						case 0:
							Intent i1 = new Intent(mActivity, CustomListActivity.class);
							i1.putExtra("id", ( ( CustomMadeBean ) mObject ).id ) ;
							i1.putExtra("name", ( ( CustomMadeBean ) mObject ).name);
							mActivity.startActivity(i1);
							break;
						default:

							break;
					}
				}
			});

			// The first page is requested only now, after the adapter exists, because the success
			// listener skips lists while the adapter is still null.
			getData(1);
		}
	}






	/** 回调监听 - 失败 */
	@SuppressLint("ShowToast")
	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors close the progress dialog and complete the pull-to-refresh indicator.
				mDialogHelper.stopProgressDialog();
				lv_custom.onRefreshComplete();

			}
		};
	}







	/**
	 * Sets up the WebView with JavaScript, zoom with built-in controls, single-column layout and
	 * overview mode, then posts the form body "id=1" to the style list URL.
	 */
	public void initView() {
		we.getSettings().setJavaScriptEnabled(true);
		we.getSettings().setSupportZoom(true);
		we.getSettings().setBuiltInZoomControls(true);
		we.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		we.getSettings().setLoadWithOverviewMode(true);
		we.postUrl("https://api.shop.example/app/getStyleMuseumList.htm", "id=1".getBytes());

	}

}
