/*
 * Drives a shop screen with two faces in one ViewSwitcher: a paged product grid that can be
 * filtered by label, category or price and sorted, and a search panel that looks up products or
 * stylists by keyword and keeps a history of past searches in a SQLite table. Setup starts in
 * onViewCreated, which finds the views, starts the progress dialog and the first-level category
 * request, and launches setAdapterTask. That task waits, then builds every list adapter before the
 * first product, hot-word and category requests are sent. The Volley callbacks fill the shared
 * lists and post codes to mHandler, which refreshes adapters and ends pull-to-refresh. Paging,
 * sorting and filter state (pageIndex, searchIndex, type, orderSort1 to orderSort3,
 * currentClassifyId, lowPrice and maxPrice) live in fields that getData and goSearch read when
 * they build each request.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.CustomizationD2CActivity;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.activity.ShoppingCarActivity;
import com.bm.yingwang.activity.StylistActivity;
import com.bm.yingwang.activity.UserLoginActivity;
import com.bm.yingwang.adapter.ClassAdapter;
import com.bm.yingwang.adapter.ClassListAdapter;
import com.bm.yingwang.adapter.ClassSecondListAdapter;
import com.bm.yingwang.adapter.ProductAdapter;
import com.bm.yingwang.adapter.SearchHistoryAdapter;
import com.bm.yingwang.adapter.StylistAdapter;
import com.bm.yingwang.adapter.TypeLinkedPopAdapter;
import com.bm.yingwang.adapter.WordsAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.ClassFirstBean;
import com.bm.yingwang.bean.ClassSecondBean;
import com.bm.yingwang.bean.ClassifyBean;
import com.bm.yingwang.bean.ProductBean;
import com.bm.yingwang.bean.SearchAutoData;
import com.bm.yingwang.bean.StylistProBean;
import com.bm.yingwang.bean.WordsBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.HistoryHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.views.AutoWrapLinearLayout;
import com.bm.yingwang.views.HorizontalListView;
import com.bm.yingwang.views.SelectShoppingProductPopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorksFragment extends Fragment implements OnClickListener{
	
	/**
	 * The hosting activity, captured in onCreateView; several handlers cast it to MainActivity to
	 * call showToast or to set its isSearchView and isLabelSearch flags.
	 */
	private Activity mContext;
	private ImageView mIvLeftOperate, mIvLeftOperates ,mIvRightOperate2;
	private TextView tv_d2c,mTvTitle, mTvRightOperate1;

	private PullToRefreshGridView mGridView ;
	private ProductAdapter mAdapter;
	private LinearLayout radioGroup, radioGroup1;
	private TextView tvDesigner, tvColor;
	
	private EditText etSearch;
	private ViewSwitcher switcher;
	private LinearLayout llWords, llSearch;
	private PullToRefreshGridView searchListView ;
	private ListView mAutoListView ;
	private ClassListAdapter classListAdapter;
	private ClassSecondListAdapter listAdapter;
	private ClassAdapter classtAdapter ;
	private HorizontalListView hv_search_result,hv_class_result ;
	private TextView delete_listview_tv;
	/**
	 * Filled by ClassSuccessListener with the first-level entries whose level is "0";
	 * showClassMenu and tv_level_gl copy it into the menu's working list.
	 */
	private List<ClassFirstBean> womenDataList = new ArrayList<ClassFirstBean>();
	/**
	 * Filled by ClassSuccessListener with the first-level entries whose level is "1"; tv_level_by
	 * copies it into the menu's working list.
	 */
	private List<ClassFirstBean> menDataList = new ArrayList<ClassFirstBean>();
	/**
	 * Working list handed to showClassMenu; it is cleared and refilled from womenDataList or
	 * menDataList, so the two source lists stay untouched.
	 */
	private List<ClassFirstBean> kongDataList = new ArrayList<ClassFirstBean>();
	
	private WordsAdapter wordsAdapter ;
	/**
	 * Index of the ViewSwitcher child on screen: 0 is the product grid, 1 is the search panel.
	 * onRefreshGrid reads it to choose between product paging and search paging.
	 */
	private int currentView = 0 ;
	/**
	 * Selects the search target: 0 searches products into searchData, 1 searches stylists into
	 * stylistData. goSearch and searchSuccessListener both branch on it, so it must be set before
	 * goSearch is called.
	 */
	private int searchDataType = 0 ;
	private List<WordsBean> wordsData = new ArrayList<WordsBean>();
	private List<ProductBean> listData  = new ArrayList<ProductBean>();
	private List<SearchAutoData> his_data;
	private List<ProductBean> searchData  = new ArrayList<ProductBean>();
	private List<StylistProBean> stylistData = new ArrayList<StylistProBean>();
	private ProductAdapter searchAdapter ;
	private StylistAdapter stylistAdapter;
	private SearchHistoryAdapter his_adapter;
	/**
	 * Sort column sent as the "type" parameter. getData sends it only when it is above 0, so the
	 * starting -1 and the 0 set by the filter menu send neither type nor order. Values 1, 2 and 3
	 * pick orderSort1, orderSort2 or orderSort3 for the "order" parameter.
	 */
	private int type = -1;
	/**
	 * Current product page. getData stores its argument here, and successListener replaces
	 * listData only when this is 1.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private TextView tvSort1, tvSort2, tvSort3, tvSort4, tvSort5, tvSort6;
	private Bitmap sortBitmap,sortBitmap1;
	/**
	 * Sort direction for each column, 0 or 1. A second tap on the column that is already active
	 * flips it. The value is kept when the user switches to another column and back.
	 */
	private int orderSort1 = 0, orderSort2 = 0, orderSort3 = 0;
	/**
	 * Set to 0 by tv_level_gl and to 1 by tv_level_by in the filter menu.
	 */
	private int type1 = 0  ;
	public int currentProType = 1; // 0 label, 1 classify/price
	private String labelId ;
	private FrameLayout flRightOperate;
	private TextView tvCartBadge,tv_class;
	private String shopCartNum ;
	
	private List<ClassifyBean> classifyBeans = new ArrayList<ClassifyBean>();
	private List<ClassifyBean.SecondBean> secondBeans = new ArrayList<ClassifyBean.SecondBean>();
	private List<ClassFirstBean> classFirstBeans = new ArrayList<ClassFirstBean>();
	private List<ClassSecondBean> classSecondBeans = new ArrayList<ClassSecondBean>();
	/**
	 * Category filter sent as itemClass when not empty. It holds either the comma-joined ids from
	 * the filter menu or the single id of a category-strip entry. The strip's 全部 entry sets it to
	 * "".
	 */
	private String currentClassifyId = "";
	/**
	 * Message codes posted to mHandler by the Volley listeners. Search results use 1001 and 1004,
	 * product grid results use 1002 and 1003.
	 */
	protected static final int SEARCH_DATA_SUCCESS = 1001;
	protected static final int SEARCH_DATA_ERROR = 1004;
	private static final int GET_DATA_SUCCESS = 1002;
	protected static final int GET_DATA_ERROR = 1003;
	private TypeLinkedPopAdapter menuAdapter;
	/**
	 * Price bounds as typed text. getData sends each one only when it is not empty. The filter
	 * menu swaps them so the lower number is always sent as lowPrice, and a category-strip tap
	 * clears both.
	 */
	private String lowPrice ,maxPrice ;
	private PopupWindow popupWindow1,popupWindow2;
	private TextView auto_listview_tv;
	private LinearLayout re_title;
	/**
	 * Used both as the SharedPreferences file name and as the key inside it by saveSearchHistory.
	 */
	public static final String SEARCH_HISTORY="search_history";//搜索历史
	private TextView tagView;
	private AutoWrapLinearLayout tagContainer;
	/**
	 * Entry that listAdapter's item click fills with "id" and "name" and appends to list.
	 */
	private Map<String, String> map;
	/**
	 * Second-level categories picked in the filter menu, each a map with "id" and "name". showView
	 * draws one tag per entry, and tv_select joins the ids into currentClassifyId.
	 */
	private ArrayList<Map<String, String>> list;
	/**
	 * Holds the name of the last category-strip entry picked, other than 全部.
	 */
	private String priceRange ;
	private View titleLayout,viewTrans;
	private SelectShoppingProductPopupWindow shoppingMenuWindow;
	private boolean firstIsPrice ;
	/**
	 * Reassigned to a new HistoryHelper by each history method before it opens the database.
	 */
	HistoryHelper helper ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept before inflation so that init and every listener created later have the activity at
		// hand.
		mContext = getActivity() ;
		return inflater.inflate(R.layout.fragment_works, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// findViews must run first because init and addListeners both reach the views through
		// these fields.
		findViews(view);
		init();
		addListeners();
		super.onViewCreated(view, savedInstanceState);
	}
	
	private void findViews(View view){
		mAutoListView = (ListView) view.findViewById(R.id.auto_listview);
		mIvLeftOperate = (ImageView) view.findViewById(R.id.iv_back_operate);
		mIvLeftOperates = (ImageView) view.findViewById(R.id.iv_back_operates);
		tv_d2c = (TextView) view.findViewById(R.id.tv_d2c);
		mTvTitle = (TextView) view.findViewById(R.id.tv_top_title);
		mTvRightOperate1 = (TextView) view.findViewById(R.id.tv_right_operate1);
		mIvRightOperate2 = (ImageView) view.findViewById(R.id.iv_right_operate2);
		delete_listview_tv = (TextView) view.findViewById(R.id.delete_listview_tv);
		auto_listview_tv = (TextView) view.findViewById(R.id.auto_listview_tv);
		switcher = (ViewSwitcher) view.findViewById(R.id.vs_product);
		
		mGridView =(PullToRefreshGridView) view.findViewById(R.id.gv_product);

		etSearch = (EditText) view.findViewById(R.id.et_search);
		radioGroup = (LinearLayout) view.findViewById(R.id.rg_product);
		radioGroup1 = (LinearLayout) view.findViewById(R.id.rg_product1);
		tvDesigner = (TextView) view.findViewById(R.id.tv_search_designer);
		tvColor = (TextView) view.findViewById(R.id.tv_search_color);
		searchListView = (PullToRefreshGridView) view.findViewById(R.id.lv_search_result);
		hv_search_result  = (HorizontalListView) view.findViewById(R.id.hv_search_result);
		hv_class_result  = (HorizontalListView) view.findViewById(R.id.hv_class_result);
		llSearch = (LinearLayout) view.findViewById(R.id.ll_search);
		llWords = (LinearLayout) view.findViewById(R.id.ll_words);
		// filter menu
		titleLayout = view.findViewById(R.id.layout_title);
		viewTrans = view.findViewById(R.id.view_transparent);
		// shopping cart
		flRightOperate = (FrameLayout) view.findViewById(R.id.fl_right_operate2);
		tvCartBadge = (TextView) view.findViewById(R.id.tv_num);
		tvSort1 = (TextView) view.findViewById(R.id.tv_sort1);
		tvSort2 = (TextView) view.findViewById(R.id.tv_sort2);
		tvSort3 = (TextView) view.findViewById(R.id.tv_sort3);
		tvSort4 = (TextView) view.findViewById(R.id.tv_sort4);
		tvSort5 = (TextView) view.findViewById(R.id.tv_sort5);
		tvSort6 = (TextView) view.findViewById(R.id.tv_sort6);
		tv_class = (TextView) view.findViewById(R.id.tv_class);
		re_title = (LinearLayout) view.findViewById(R.id.re_title);
		list = new ArrayList<Map<String, String>>();
		tagContainer = (AutoWrapLinearLayout) view.findViewById(R.id.tag_container);
	}
	
	/**
	 * Decodes the sort arrow twice. sortBitmap is the source that rotateImage turns 180 degrees,
	 * and sortBitmap1 is the unrotated copy the filter menu uses to reset the arrows.
	 */
	private void init(){
		sortBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_wokes_sort);
		sortBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_wokes_sort);
		mDialogHelper = new DialogHelper(mContext);
		// The dialog stays up until a product or search response, or an error, stops it.
		mDialogHelper.startProgressDialog();
		tv_d2c.setVisibility(View.VISIBLE);
		tv_d2c.setText("定制");
		mIvLeftOperate.setImageResource(R.drawable.search_type_icon);
		mIvLeftOperate.setVisibility(View.GONE);
		mTvTitle.setVisibility(View.GONE);
		mGridView.setMode(PullToRefreshBase.Mode.BOTH);
		searchListView.setMode(PullToRefreshBase.Mode.BOTH);
		mTvRightOperate1.setVisibility(View.VISIBLE);
		mIvRightOperate2.setVisibility(View.VISIBLE);
		flRightOperate.setVisibility(View.VISIBLE);
		tvCartBadge.setVisibility(View.GONE);
		// Only the first-level categories are fetched here. The product, hot-word and
		// category-strip requests wait until setAdapterTask has created the adapters their
		// callbacks need.
		getClassFirstData();
		new setAdapterTask().execute();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes the cart badge each time the fragment is shown again after being hidden.
		// onResume does the same after the activity resumes.
		if (!hidden) {
			getShopCartNum();
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		getShopCartNum();
	}
	
	/** 获得购物车数量 */
	private void getShopCartNum() {
		// Sends the request only when a user id is stored under "user_info"; without one the badge
		// keeps its current visibility, which init sets to GONE.
		SharedPreferencesUtil spu = new SharedPreferencesUtil(getActivity(), "user_info");
		if(!TextUtils.isEmpty(spu.getStringByKey("user_info_id"))){
			String userId = spu.getStringByKey("user_info_id");
			String url = "http://back.shop.example/shopapp/app/getShoppingBagNumber.htm";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("memberId", userId);
			HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mContext, false) ;
			request.HttpVolleyRequestPost(url, params, BaseData.class, null, shopSuccessListener(), shopErrorListener());
		}
	}
	
	private void getClassFirstData(){  //获取一级分类
		String url="http://back.shop.example/shopapp/app/getSearchDoublelist.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mContext, false) ;
		// Asks for the first-level category list parsed as ClassFirstBean. A failure goes to
		// ClassifyErrorListener, which does nothing, so womenDataList and menDataList stay empty.
		request.HttpVolleyRequestPost(url, params, BaseData.class, ClassFirstBean.class, ClassSuccessListener(), ClassifyErrorListener());
		
	}
	private void getClassData(){  //获取分类数据
		String url = "http://back.shop.example/shopapp/app/getSearchSinglelist.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mContext, false) ;
		// Category-strip request. The response is parsed as ClassifyBean and handled by
		// ClassifySuccessListener.
		request.HttpVolleyRequestPost(url, params, BaseData.class, ClassifyBean.class, ClassifySuccessListener(), ClassifyErrorListener());
		
	}

	private void getWordsData() {  //获取热搜关键字
		String url = "http://back.shop.example/shopapp/app/getKeyWordsList.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends the current sort type and search key. String.valueOf turns a searchKey that was
		// never set into the text "null".
		params.put("type", String.valueOf(type));
		params.put("keyword", String.valueOf(searchKey));
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mContext, false) ;
		// The error path shares errorListener with getData, so a failure here also posts
		// GET_DATA_ERROR and ends the product grid's refresh.
		request.HttpVolleyRequestPost(url, params, BaseData.class, WordsBean.class, wordsSuccessListener(), errorListener());
	}

	@SuppressLint("NewApi")
	private void addListeners() {
		mIvLeftOperate.setOnClickListener(this);
		mTvRightOperate1.setOnClickListener(this);
		mIvRightOperate2.setOnClickListener(this);
		mIvLeftOperates.setOnClickListener(this);
		mGridView.setOnRefreshListener(onRefreshGrid);
		// Both grids share onRefreshGrid, which looks at currentView to decide which kind of
		// paging a pull performs.
		searchListView.setOnRefreshListener(onRefreshGrid);
		
		tvDesigner.setOnClickListener(this);
		tvColor.setOnClickListener(this);
		delete_listview_tv.setOnClickListener(this);
		tvSort1.setOnClickListener(sortClickListener);
		tvSort2.setOnClickListener(sortClickListener);
		tvSort3.setOnClickListener(sortClickListener);
		tvSort4.setOnClickListener(sortClickListener);
		tvSort5.setOnClickListener(sortClickListener);
		tvSort6.setOnClickListener(sortClickListener);
		tv_class.setOnClickListener(this);
		tv_d2c.setOnClickListener(this);
	}

	/**
	 * The first tap on a column selects it (type changes) and keeps its stored direction. A tap on
	 * the column that is already active flips that column's orderSort value and shows the arrow
	 * rotated 180 degrees for 1 or upright for 0. tv_sort4 to tv_sort6 repeat the logic of
	 * tv_sort1 to tv_sort3 and share the same type and orderSort fields. Example: type is 2 and
	 * orderSort2 is 0; tapping tv_sort2 sets orderSort2 to 1, rotates its arrow, and reloads with
	 * type=2 and order=1.
	 */
	private OnClickListener sortClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_sort1:
				if(type!=1){
					type = 1;
				} else {
					// Starts with the upright bitmap, so switching back to 0 shows the arrow
					// unrotated.
					Bitmap rotateImage = sortBitmap;
					if (orderSort1 == 0) {
						orderSort1 = 1;
						rotateImage = rotateImage(sortBitmap, 180);
					} else {
						orderSort1 = 0;
					}
					Drawable drawable = new BitmapDrawable(getResources(),
							rotateImage);
					tvSort1.setCompoundDrawablesWithIntrinsicBounds(null, null,
							drawable, null);
				}
				// Highlights only the tapped column of the first row; the second row is recolored
				// only by its own cases.
				tvSort1.setTextColor(getResources().getColor(R.color.general_title_text_color));
				tvSort2.setTextColor(getResources().getColor(R.color.general_text_color));
				tvSort3.setTextColor(getResources().getColor(R.color.general_text_color));
				break;
			case R.id.tv_sort2:
				if (type != 2) {
					type = 2;
				} else {
					Bitmap rotateImage = sortBitmap;
					if (orderSort2 == 0) {
						orderSort2 = 1;
						rotateImage = rotateImage(sortBitmap, 180);
					} else {
						orderSort2 = 0;
					}
					Drawable drawable = new BitmapDrawable(getResources(),
							rotateImage);
					tvSort2.setCompoundDrawablesWithIntrinsicBounds(null, null,
							drawable, null);
				}
				tvSort1.setTextColor(getResources().getColor(
						R.color.general_text_color));
				tvSort2.setTextColor(getResources().getColor(
						R.color.general_title_text_color));
				tvSort3.setTextColor(getResources().getColor(
						R.color.general_text_color));
				break;
			case R.id.tv_sort3:
				if (type != 3) {
					type = 3;
				} else {
					Bitmap rotateImage = sortBitmap;
					if (orderSort3 == 0) {
						orderSort3 = 1;
						rotateImage = rotateImage(sortBitmap, 180);
					} else {
						orderSort3 = 0;
					}
					Drawable drawable = new BitmapDrawable(getResources(),
							rotateImage);
					tvSort3.setCompoundDrawablesWithIntrinsicBounds(null, null,
							drawable, null);
				}
				tvSort1.setTextColor(getResources().getColor(
						R.color.general_text_color));
				tvSort2.setTextColor(getResources().getColor(
						R.color.general_text_color));
				tvSort3.setTextColor(getResources().getColor(
						R.color.general_title_text_color));
				break;
			case R.id.tv_sort4:
				if (type != 1) {
					type = 1;
				} else {
					Bitmap rotateImage = sortBitmap;
					if (orderSort1 == 0) {
						orderSort1 = 1;
						rotateImage = rotateImage(sortBitmap, 180);
					} else {
						orderSort1 = 0;
					}
					Drawable drawable = new BitmapDrawable(getResources(),
							rotateImage);
					tvSort4.setCompoundDrawablesWithIntrinsicBounds(null, null,
							drawable, null);
				}
				tvSort4.setTextColor(getResources().getColor(R.color.general_title_text_color));
				tvSort5.setTextColor(getResources().getColor(R.color.general_text_color));
				tvSort6.setTextColor(getResources().getColor(R.color.general_text_color));
				break;
				
			case R.id.tv_sort5:
				if (type != 2) {
					type = 2;
				} else {
					Bitmap rotateImage = sortBitmap;
					if (orderSort2 == 0) {
						orderSort2 = 1;
						rotateImage = rotateImage(sortBitmap, 180);
					} else {
						orderSort2 = 0;
					}
					Drawable drawable = new BitmapDrawable(getResources(),
							rotateImage);
					tvSort5.setCompoundDrawablesWithIntrinsicBounds(null, null,
							drawable, null);
				}
				tvSort4.setTextColor(getResources().getColor(
						R.color.general_text_color));
				tvSort5.setTextColor(getResources().getColor(
						R.color.general_title_text_color));
				tvSort6.setTextColor(getResources().getColor(
						R.color.general_text_color));
				break;
		
			case R.id.tv_sort6:
				if (type != 3) {
					type = 3;
				} 
				else {
					Bitmap rotateImage = sortBitmap;
					if (orderSort3 == 0) {
						orderSort3 = 1;
						rotateImage = rotateImage(sortBitmap, 180);
					} else {
						orderSort3 = 0;
					}
					Drawable drawable = new BitmapDrawable(getResources(),
							rotateImage);
					tvSort6.setCompoundDrawablesWithIntrinsicBounds(null, null,
							drawable, null);
				}
				tvSort4.setTextColor(getResources().getColor(
				R.color.general_text_color));
				tvSort5.setTextColor(getResources().getColor(
				R.color.general_text_color));
				tvSort6.setTextColor(getResources().getColor(
				R.color.general_title_text_color));
				break;
			}
			// Every sort tap reloads page 1 of the product grid through getData, including taps on
			// tv_sort4 to tv_sort6.
			mDialogHelper.startProgressDialog();
			pageIndex = 1;
			getData(pageIndex);
		}

	};
	
	/**
	 * Rotates around the bitmap's center and returns a new Bitmap of the same size; filtering is
	 * off, so pixels are not smoothed.
	 */
	private Bitmap rotateImage(Bitmap bmp, float degress) {
		Matrix matrix = new Matrix();
		matrix.setRotate(degress, bmp.getWidth() / 2, bmp.getHeight() / 2);
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
				bmp.getHeight(), matrix, false);
	}

	/**
	 * Page logic for a ListView: a pull down reloads page 1, and a pull up asks for the next page
	 * through getData.
	 */
	private OnRefreshListener2<ListView> onRefresh = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			pageIndex = 1;
			getData(pageIndex);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			pageIndex++;
			getData(pageIndex);
		}

	};

	/**
	 * A pull down restarts paging at 1 and a pull up moves to the next page. currentView chooses
	 * whether the product counter (pageIndex with getData) or the search counter (searchIndex with
	 * goSearch) is used.
	 */
	private OnRefreshListener2<GridView> onRefreshGrid = new OnRefreshListener2<GridView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			if(currentView==0){
				pageIndex = 1;
				getData(pageIndex);
			} else if(currentView==1){
				searchIndex = 1;
				goSearch(1);
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			if(currentView==0){
				pageIndex++;
				getData(pageIndex);
			} else if(currentView==1){
				searchIndex++;
				goSearch(searchIndex);
			}
		
		}

	};

	/**
	 * Page number for keyword search, kept apart from pageIndex so that product and search paging
	 * do not disturb each other.
	 */
	private int searchIndex = 1;
	/**
	 * Keyword for goSearch, copied from etSearch when a search starts. It is read again on every
	 * pull to refresh of the search results.
	 */
	private String searchKey;
	private String currentClassifyName = "";
	/**
	 * Builds the product-list request for the current mode. Mode 0 lists products under labelId,
	 * and mode 1 lists by category and price. Example: mode 1, type 2, orderSort2 1,
	 * currentClassifyId "3,7", lowPrice "100", maxPrice "" sends pageNo=1, pageSize=10, type=2,
	 * itemClass=3,7, lowPrice=100, order=1.
	 */
	protected void getData(int num) {
		// Stored first so that successListener can tell page 1 (replace listData) from later pages
		// (append).
		pageIndex = num;
		String url = "";
		HashMap<String, String> params = new HashMap<String, String>();
		switch (currentProType) {
		case 0:
			url = "http://back.shop.example/shopapp/app/getItemListByLabel.htm";
			params.put("id", labelId);
			params.put("pageNo", String.valueOf(num));
			params.put("pageSize", String.valueOf(pageSize));
			if (type > 0) {
				params.put("type", String.valueOf(type));
			}
			// No case matches type values of 0 or below, so "order" is sent only together with
			// "type".
			switch (type) {
			case 1:
				params.put("order", String.valueOf(orderSort1));
				break;
			case 2:
				params.put("order", String.valueOf(orderSort2));
				break;
			case 3:
				params.put("order", String.valueOf(orderSort3));
				break;
			}
			break;
		case 1:
			url = "http://back.shop.example/shopapp/app/getItemListByTop.htm";
			params.put("pageNo", String.valueOf(num));
			params.put("pageSize", String.valueOf(pageSize));
			if (type > 0) {
				params.put("type", String.valueOf(type));
			}
			if(!TextUtils.isEmpty(currentClassifyId)){
				params.put("itemClass", currentClassifyId);
			}
			if (!TextUtils.isEmpty(lowPrice)) {
				params.put("lowPrice", lowPrice);
			}
			if (!TextUtils.isEmpty(maxPrice)) {
				params.put("maxPrice", maxPrice);
			}
			switch (type) {
			case 1:
				params.put("order", String.valueOf(orderSort1));
				break;
			case 2:
				params.put("order", String.valueOf(orderSort2));
				break;
			case 3:
				params.put("order", String.valueOf(orderSort3));
				break;
			}
			break;
		}
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mContext, true) ;
		request.HttpVolleyRequestPost(url, params, BaseData.class, ProductBean.class, successListener(), errorListener());
	}
	@Override
	public void onClick(View v) {
		// The trimmed text is what goes into the history table; the designer and product search
		// cases read the untrimmed text again for searchKey.
		String search = etSearch.getText().toString().trim();
		SharedPreferencesUtil spu = new SharedPreferencesUtil(getActivity(), "user_info");
		switch (v.getId()) {
		// Toggles between the grid and the search panel. Opening the search panel posts message 1
		// from a new thread; the handler then reloads the history list from the database.
		case R.id.tv_right_operate1:
			if (currentView == 0) {
				currentView = 1;
				new Thread(new Runnable() {
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}).start();  //刷新搜索历史列表
				tv_d2c.setVisibility(View.GONE);
				mTvRightOperate1.setVisibility(View.INVISIBLE);
				// Only the incoming view is animated here (top to bottom); closing the panel
				// animates only the outgoing view.
				switcher.setOutAnimation(null);
				switcher.setInAnimation(mContext, R.anim.in_top_bottom);
				switcher.setDisplayedChild(currentView);
				etSearch.setVisibility(View.VISIBLE);
				llSearch.setVisibility(View.VISIBLE);
				llWords.setVisibility(View.VISIBLE);
				searchListView.setVisibility(View.GONE);
				radioGroup1.setVisibility(View.GONE);
				mIvLeftOperates.setVisibility(View.GONE);
				mIvLeftOperate.setVisibility(View.VISIBLE);
				delete_listview_tv.setVisibility(View.VISIBLE);
				auto_listview_tv.setVisibility(View.VISIBLE);
				mAutoListView.setVisibility(View.VISIBLE);
				re_title.setVisibility(View.GONE);
				mIvLeftOperate.setImageResource(R.drawable.general_back_icon);

				((MainActivity) mContext).isSearchView = true;
			} else if (currentView == 1) {
				currentView = 0;
				tv_d2c.setVisibility(View.VISIBLE);
				switcher.setOutAnimation(mContext, R.anim.out_bottom_top);
				switcher.setInAnimation(null);
				switcher.setDisplayedChild(currentView);
				etSearch.setVisibility(View.GONE);
				llWords.setVisibility(View.GONE);
				mTvRightOperate1.setVisibility(View.VISIBLE);
				mIvLeftOperates.setVisibility(View.GONE);
				mIvLeftOperate.setVisibility(View.VISIBLE);
				re_title.setVisibility(View.VISIBLE);
				mIvLeftOperate.setImageResource(R.drawable.search_type_icon);
				((MainActivity) mContext).isSearchView = false;
			}
			break;
		// Does nothing while the grid is already on screen.
		case R.id.iv_back_operate:
			if (currentView != 0) {
				currentView = 0;
				tv_d2c.setVisibility(View.VISIBLE);
				switcher.setOutAnimation(mContext, R.anim.out_bottom_top);
				switcher.setInAnimation(null);
				switcher.setDisplayedChild(currentView);
				etSearch.setVisibility(View.GONE);
				mIvLeftOperates.setVisibility(View.GONE);
				mTvRightOperate1.setVisibility(View.VISIBLE);
				re_title.setVisibility(View.VISIBLE);
				mIvLeftOperate.setVisibility(View.GONE);
				mIvLeftOperate.setImageResource(R.drawable.search_type_icon);
				((MainActivity) mContext).isSearchView = false;
			}
			break;
		case R.id.iv_right_operate2:
			// A stored user id opens the shopping cart; without one the login screen opens
			// instead.
			if(!Tools.isNull(spu.getStringByKey("user_info_id"))){
				Intent intent = new Intent(getActivity(), ShoppingCarActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
			}else{
				Intent intent = new Intent(getActivity(), UserLoginActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
			}
			break;
		case R.id.tv_d2c:
			Intent intent = new Intent(getActivity(), CustomizationD2CActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
			break;
		// Returns to the grid whatever currentView is, unlike iv_back_operate, which checks first.
		case R.id.iv_back_operates:
				currentView = 0;
				tv_d2c.setVisibility(View.VISIBLE);
				switcher.setOutAnimation(mContext, R.anim.out_bottom_top);
				switcher.setInAnimation(null);
				switcher.setDisplayedChild(currentView);
				etSearch.setVisibility(View.GONE);
				mIvLeftOperates.setVisibility(View.GONE);
				mTvRightOperate1.setVisibility(View.VISIBLE);
				mIvLeftOperate.setVisibility(View.GONE);
				re_title.setVisibility(View.VISIBLE);
				mIvLeftOperate.setImageResource(R.drawable.search_type_icon);
				((MainActivity) mContext).isSearchView = false;
			break;

		// Designer search: searchDataType 1 makes goSearch ask for stylists. The search text is
		// saved to history, the input and hot-word areas are hidden, the result grid is shown, and
		// paging restarts at 1.
		case R.id.tv_search_designer: // search key designer
			searchDataType = 1;
			insertHistory(search);
			tv_d2c.setVisibility(View.GONE);
			mTvRightOperate1.setVisibility(View.VISIBLE);
			llSearch.setVisibility(View.GONE);
			llWords.setVisibility(View.GONE);
			etSearch.setVisibility(View.GONE);
			searchListView.setVisibility(View.VISIBLE);
			radioGroup1.setVisibility(View.GONE);
			mIvLeftOperate.setImageResource(8);
			mIvLeftOperates.setVisibility(View.VISIBLE);
			delete_listview_tv.setVisibility(View.GONE);
			auto_listview_tv.setVisibility(View.GONE);
			mAutoListView.setVisibility(View.GONE);
			re_title.setVisibility(View.GONE);
			mDialogHelper.startProgressDialog();
			searchKey = etSearch.getText().toString();
			searchIndex = 1;
			goSearch(1);
			break;
		// Product search: searchDataType 0 makes goSearch ask for products. Unlike the designer
		// case, radioGroup1 is shown with the results.
		case R.id.tv_search_color: // search key product
			searchDataType = 0;
			insertHistory(search);
			tv_d2c.setVisibility(View.GONE);
			mTvRightOperate1.setVisibility(View.VISIBLE);
			llSearch.setVisibility(View.GONE);
			llWords.setVisibility(View.GONE);
			etSearch.setVisibility(View.GONE);
			searchListView.setVisibility(View.VISIBLE);
			radioGroup1.setVisibility(View.VISIBLE);
			mIvLeftOperate.setVisibility(View.GONE);
			mIvLeftOperates.setVisibility(View.VISIBLE);
			delete_listview_tv.setVisibility(View.GONE);
			auto_listview_tv.setVisibility(View.GONE);
			mAutoListView.setVisibility(View.GONE);
			re_title.setVisibility(View.GONE);
			searchKey = etSearch.getText().toString();
			mDialogHelper.startProgressDialog();
			searchIndex = 1;
			goSearch(1);
			break;
		// Opens the filter popup below titleLayout, using kongDataList as the menu's working list.
		case R.id.tv_class:
			showClassMenu(titleLayout,kongDataList);
			break;
		case R.id.delete_listview_tv:
			// Removes every history row; the delete label and the history list are then hidden
			// directly.
			deleteHistory();
			delete_listview_tv.setVisibility(View.GONE);
			auto_listview_tv.setVisibility(View.GONE);		
			mAutoListView.setVisibility(View.GONE);	
			break;
		}
	}
	
	private DialogHelper mDialogHelper;
	/**
	 * Sends a keyword search for page num. An empty searchKey shows a prompt, stops the dialog and
	 * sends nothing. The stylist request sends no pageSize. Both kinds of result go to
	 * searchSuccessListener, which reads searchDataType to decide which list receives them.
	 */
	private void goSearch(int num) {
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mContext, true) ;
		if (searchDataType == 0) {
			if (TextUtils.isEmpty(searchKey)) {
				((MainActivity)mContext).showToast("请输入搜索内容");
				mDialogHelper.stopProgressDialog();
			} else {
				String url = "http://back.shop.example/shopapp/app/searchItem.htm";
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("keyword", searchKey);
				params.put("pageSize", String.valueOf(pageSize));
				params.put("pageNo", String.valueOf(num));
				request.HttpVolleyRequestPost(url, params, BaseData.class, ProductBean.class, searchSuccessListener(), searchErrorListener());
			}
		} else if (searchDataType == 1) {
			if (TextUtils.isEmpty(searchKey)) {
				((MainActivity)mContext).showToast("请输入搜索内容");
				mDialogHelper.stopProgressDialog();
			} else {
				String url = "http://back.shop.example/shopapp/app/searchStylist.htm";
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("keyword", searchKey);
				params.put("pageNo", String.valueOf(num));
				request.HttpVolleyRequestPost(url, params, BaseData.class, StylistProBean.class, searchSuccessListener(), searchErrorListener());
			}
		}
	}

	/**
	 * Switches back to the grid face without fetching; showSearchResultView calls it before
	 * loading the label's products.
	 */
	public void showProduct() {
		currentView = 0;
		mTvRightOperate1.setVisibility(View.VISIBLE);
		switcher.setOutAnimation(mContext, R.anim.out_bottom_top);
		switcher.setInAnimation(null);
		switcher.setDisplayedChild(currentView);
		etSearch.setVisibility(View.GONE);
		mIvLeftOperate.setImageResource(R.drawable.search_type_icon);
		((MainActivity) mContext).isSearchView = false;
	}

	
	/** 显示筛选菜单 */
	private void showClassMenu(View layout, final List<ClassFirstBean > data) {
		// Resets the working list to the entries from womenDataList on every open, so the menu
		// always starts on that tab.
		data.clear();
		data.addAll(womenDataList);
		viewTrans.setVisibility(View.VISIBLE);
		View contentView = View.inflate(mContext,
				R.layout.product_class_detail, null);
		ListView listView = (ListView) contentView.findViewById(R.id.lv_class);
		// Repoints the tagContainer field at the popup's own container. From here on, notifyChange
		// and showView draw the chosen tags inside this popup.
		tagContainer = (AutoWrapLinearLayout) contentView.findViewById(R.id.tag_container);
		showView();  //展示tag
		final TextView tv_level_gl = (TextView) contentView.findViewById(R.id.tv_level_gl);
		final TextView tv_level_by = (TextView) contentView.findViewById(R.id.tv_level_by);
		TextView tv_select = (TextView) contentView.findViewById(R.id.tv_select);
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		final EditText tv_right_operate2 = (EditText) contentView.findViewById(R.id.tv_right_operate2);
		final EditText tv_right_operate3 = (EditText) contentView.findViewById(R.id.tv_right_operate3);
		tv_right_operate2.setText(lowPrice);
		tv_right_operate3.setText(maxPrice);
		tv_select.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Joins the chosen ids with commas; for example ids 3 and 7 give "3,7". With
				// nothing chosen classitem stays null, and getData then omits itemClass because
				// TextUtils.isEmpty treats null as empty.
				String classitem = null;
				StringBuffer sb = new StringBuffer();
								for (int i = 0; i < list.size(); i++) {
									if(i<list.size()-1){
										sb.append(list.get(i).get("id")+",");
									} else {
										sb.append(list.get(i).get("id"));
									}
									
									classitem = sb.toString();
								}
								String minPrice = tv_right_operate2.getText().toString().trim();
								String bigPrice = tv_right_operate3.getText().toString().trim();
									// When both prices are given they are parsed as doubles, and
									// the larger becomes maxPrice; for example 500 and 100 give
									// lowPrice "100" and maxPrice "500". Text that is not a number
									// makes Double.valueOf throw NumberFormatException. If only
									// one price is filled, both values are kept as typed.
									if(!TextUtils.isEmpty(minPrice)&&!TextUtils.isEmpty(bigPrice)){
										double min = Double.valueOf(minPrice);
										double max = Double.valueOf(bigPrice);
										if(min>max){
											lowPrice = bigPrice;
											maxPrice = minPrice;
										} else {
											lowPrice = minPrice;
											maxPrice = bigPrice;
										}
									} else {
										
										lowPrice = minPrice;
										maxPrice = bigPrice;
									}
				// Applying the filter switches to category mode. type 0 drops the sort column from
				// the request, and the first-row arrows are reset to the upright sortBitmap1.
				currentClassifyId = classitem;
				currentProType = 1;
				type = 0;
				tvSort1.setTextColor(getResources().getColor(
						R.color.general_text_color));
				tvSort2.setTextColor(getResources().getColor(
						R.color.general_text_color));
				tvSort3.setTextColor(getResources().getColor(
						R.color.general_text_color));
				Bitmap rotateImage = sortBitmap1;
				Drawable drawable = new BitmapDrawable(getResources(),
						rotateImage);
				tvSort1.setCompoundDrawablesWithIntrinsicBounds(null, null,
						drawable, null);
				tvSort2.setCompoundDrawablesWithIntrinsicBounds(null, null,
						drawable, null);
				tvSort3.setCompoundDrawablesWithIntrinsicBounds(null, null,
						drawable, null);
				// Moves the category strip's highlight back to position 0, which is the 全部 entry
				// when ClassifySuccessListener has added it.
				classtAdapter.changeSelected(0);
				getData(1);
				popupWindow1.dismiss();
				// The chosen tags are cleared only after getData has been sent, because
				// currentClassifyId already holds them as text.
				list.removeAll(list);
				notifyChange();
			}
		});
		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow1.dismiss();
				list.removeAll(list);
				notifyChange();
			}
		});
		// Switches the list to the level "0" entries and clears any tags picked under the other
		// tab.
		tv_level_gl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				data.clear();
				data.addAll(womenDataList);
				classListAdapter.notifyDataSetChanged();
				type1 = 0;
				tv_level_gl
						.setBackgroundResource(R.drawable.class_select_green);
				tv_level_by.setBackgroundResource(R.drawable.class_cancel);
				list.removeAll(list);
				notifyChange();
				
			}
		});
		// Switches the list to the level "1" entries and clears any tags picked under the other
		// tab.
		tv_level_by.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				data.clear();
				data.addAll(menDataList);
				classListAdapter.notifyDataSetChanged();
				type1 = 1 ;
				tv_level_gl.setBackgroundResource(R.drawable.class_cancel);
				tv_level_by
						.setBackgroundResource(R.drawable.class_select_green);
				list.removeAll(list);
				notifyChange();
			}
		});
		
		// The adapter receives the working list, the popup's tag container, the shared selection
		// list and this fragment.
		classListAdapter = new ClassListAdapter(mContext,data,tagContainer,list,this);
		listView.setAdapter(classListAdapter);
		
		// The width follows the measured width of the anchor, and the popup fills the height below
		// it.
		popupWindow1 = new PopupWindow(contentView, layout.getMeasuredWidth(),
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow1.setContentView(contentView);
		// 需要设置一下此参数，点击外边可消失
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow1.setBackgroundDrawable(dw);
		// 设置此参数获得焦点，否则无法点击
		popupWindow1.setFocusable(true);
		popupWindow1.setTouchable(true);
		// 设置点击窗口外边窗口消失
		popupWindow1.setOutsideTouchable(true);
		popupWindow1
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						popupWindow1.dismiss();
						viewTrans.setVisibility(View.GONE);
					}
				});
		popupWindow1.showAsDropDown(layout);

	}

	/**得到热搜关键字返回值*/
	private Response.Listener<BaseData> wordsSuccessListener() {
		return new Response.Listener<BaseData>() {
			public void onResponse(BaseData response) {
				if ("1".equals(response.status)) {
					if (response.data != null
							&& response.data.list != null) {
						wordsData.addAll(response.data.list);
						wordsAdapter.notifyDataSetChanged();
					}
				} else if (null!=response.msg) {						
					((MainActivity)mContext).showToast(response.msg);
				}
				hv_search_result.setAdapter(wordsAdapter);
			}
		};
	}

	/**
	 * Handles a product page: status "1" with a list replaces listData on page 1 and appends to it
	 * on later pages. Either outcome posts a message so that mHandler refreshes the grid and ends
	 * the pull.
	 */
	private Response.Listener<BaseData> successListener() {
		return new Response.Listener<BaseData>() {
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					if (response.data != null
							&& response.data.list != null) {
						if (pageIndex == 1) {
							listData.clear();
						}
						listData.addAll(response.data.list);
						
					}
					mHandler.sendEmptyMessage(GET_DATA_SUCCESS);
				} else {
					if(null!=response.msg){
						((MainActivity)mContext).showToast(response.msg);					}
					mHandler.sendEmptyMessage(GET_DATA_ERROR);
				}
			}
		};
	}
	
	@SuppressLint("ShowToast") 
	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				mDialogHelper.stopProgressDialog();
				mHandler.sendEmptyMessage(GET_DATA_ERROR);
			}
		};
	}

	/**
	 * currentSearchView records which adapter searchListView holds (0 products, 1 stylists). The
	 * adapter is swapped only when the kind of search changes; otherwise the existing one is
	 * notified.
	 */
	private Response.Listener<BaseData> searchSuccessListener() {
		return new Response.Listener<BaseData>() {
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					if (response.data != null
							&& response.data.list != null) {
						switch (searchDataType) {
						case 0:
							// Page 1 replaces the earlier results and later pages append; for
							// example searchIndex 2 adds ten more products after the first ten.
							if(searchIndex==1){
								searchData.clear();
							}
							searchData.addAll(response.data.list);
							if (currentSearchView == 0) {
								searchAdapter.notifyDataSetChanged();
							} else {
								searchListView.setAdapter(searchAdapter);
								currentSearchView = 0;
							}
							searchAdapter.notifyDataSetChanged();
							break;
						case 1:
							if(searchIndex==1){
								stylistData.clear();
							}
							stylistData.addAll(response.data.list);
							if (currentSearchView == 1) {
								stylistAdapter.notifyDataSetChanged();
							} else {
								searchListView.setAdapter(stylistAdapter);
								currentSearchView = 1;
							}
							stylistAdapter.notifyDataSetChanged();
							break;
						}
					}
					mHandler.sendEmptyMessage(SEARCH_DATA_SUCCESS);
				} else {
					if(null!=response.msg){						
						((MainActivity)mContext).showToast(response.msg);
					}
					mHandler.sendEmptyMessage(SEARCH_DATA_ERROR);
				}
			}
		};
	}
	
	@SuppressLint("ShowToast")
	private Response.ErrorListener searchErrorListener() {
		return new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				mDialogHelper.stopProgressDialog();
				mHandler.sendEmptyMessage(SEARCH_DATA_ERROR);
			}
		};
	}

	/**得到一级分类返回值*/
	private Response.Listener<BaseData> ClassSuccessListener() {
		return new Response.Listener<BaseData>() {
			public void onResponse(BaseData response) {
				if ("1".equals(response.status)) {
					if (response.data != null
							&& response.data.list != null) {
						classFirstBeans.clear();
						classFirstBeans.addAll(response.data.list);
						for(int i =0; i <classFirstBeans.size();i++){
							if("0".equals((classFirstBeans).get(i).level)){
								womenDataList.add(classFirstBeans.get(i));
							}else if("1".equals((classFirstBeans).get(i).level)){
								menDataList.add((classFirstBeans).get(i));
							}
						}
					}
				} else {
					if(null!=response.msg){						
						((MainActivity)mContext).showToast(response.msg);
					}
				}
			}
		};
	}
	/**得到分类返回值*/
	private Response.Listener<BaseData> ClassifySuccessListener() {
		return new Response.Listener<BaseData>() {
			public void onResponse(BaseData response) {
				if ("1".equals(response.status)) {
					if (response.data != null && response.data.list != null) {
						classifyBeans.clear();
						classifyBeans.addAll(response.data.list);
						classtAdapter.notifyDataSetChanged();
						if (classifyBeans.size() > 0) {
							ClassifyBean allBean = new ClassifyBean();
							allBean.name = "全部";
							allBean.id = "-1";
							classifyBeans.add(0, allBean);
						}
					}
				} else  {
					if(null!=response.msg){						
						((MainActivity)mContext).showToast(response.msg);
					}
				}
				
				hv_class_result.setAdapter(classtAdapter);
			}
		};
	}

	@SuppressLint("ShowToast")
	private Response.ErrorListener ClassifyErrorListener() {
		return new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
			}
		};
	}

	/**
	 * 获取购物车数量
	 */
	private Response.Listener<BaseData> shopSuccessListener() {
		return new Response.Listener<BaseData>() {
			public void onResponse(BaseData response) {
				if (response.status.equals("1")) {
					shopCartNum = response.data.num;
					showCartNum();
				} else {
					tvCartBadge.setVisibility(View.GONE);
				}
			}
		};
	}

	/**
	 * Shows the cart count, capped at "99"; for example "150" shows 99, "7" shows 7, and "0" or an
	 * empty value hides the badge. Text that is not a number makes parseInt throw
	 * NumberFormatException.
	 */
	protected void showCartNum() {
		if (!TextUtils.isEmpty(shopCartNum)) {
			int count = Integer.parseInt(shopCartNum);
			if (count > 0) {
				if(count>99){
					tvCartBadge.setText("99");
				} else {
					tvCartBadge.setText(shopCartNum);
				}
				tvCartBadge.setVisibility(View.VISIBLE);
			} else {
				tvCartBadge.setVisibility(View.GONE);
			}
		} else {
			tvCartBadge.setVisibility(View.GONE);
		}
	}

	@SuppressLint("ShowToast")
	private Response.ErrorListener shopErrorListener() {
		return new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				tvCartBadge.setVisibility(View.GONE);
			}
		};
	}

	private int currentSearchView = 0;
	/**
	 * Receives the codes posted by the Volley listeners, refreshes the matching adapter, ends the
	 * matching pull-to-refresh, and shows a toast when the result list is empty.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what){
			case SEARCH_DATA_SUCCESS:
				mDialogHelper.stopProgressDialog();
				switch (searchDataType) {
				case 0:
					searchAdapter.notifyDataSetChanged();
					searchListView.onRefreshComplete();
					// Tests the list as a whole, so the toast appears only when even the first
					// page came back empty.
					if(searchData.size()==0){
						Toast.makeText(mContext, "没有搜到结果", 500).show();
					}
					break;
				case 1:
					stylistAdapter.notifyDataSetChanged();
					searchListView.onRefreshComplete();
					if(stylistData.size()==0){
						Toast.makeText(mContext, "没有搜到结果", 500).show();
					}
					break;
				}
				break;
			case SEARCH_DATA_ERROR:
				searchListView.onRefreshComplete();
				break;
			case GET_DATA_SUCCESS:
				mAdapter.notifyDataSetChanged();
				mGridView.onRefreshComplete();
				mDialogHelper.stopProgressDialog();
				if(listData.size()==0){
					Toast.makeText(mContext, "没有相应的数据", 500).show();
				}
				// After a fresh load the grid jumps back to its first item; later pages keep the
				// scroll position.
				if(pageIndex==1){
 					mGridView.getRefreshableView().setSelection(0);
				}
				break;
			case GET_DATA_ERROR:
				// Releases the pull indicator after a failure, leaving the current listData on
				// screen.
				mAdapter.notifyDataSetChanged();
				mGridView.onRefreshComplete();
				mDialogHelper.stopProgressDialog();
				break;
			}
		}
	};
	
	/**
	 * 按标签ID显示该标签下的商品列表
	 * 
	 * @param labelKey
	 */
	public void showSearchResultView(String labelKey) {
		mDialogHelper.startProgressDialog();
		currentView = 0;
		currentProType = 0;
		mTvRightOperate1.setVisibility(View.VISIBLE);
		switcher.setDisplayedChild(currentView);
		labelId = labelKey;
		showProduct();
		getData(1);
	}
	
	/**
	 * Delays adapter setup by the number of milliseconds in the delay_load string (parsed with
	 * Long.parseLong), then builds every adapter on the main thread in onPostExecute. Every
	 * listener in this class that touches these adapters needs this task to have finished.
	 */
	private class setAdapterTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(Long.parseLong(getString(R.string.delay_load)));
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// The history list is read from the database here, before the adapters are attached,
			// and is refreshed later through handler message 1.
			his_data = queryHistoryData();
			his_adapter = new SearchHistoryAdapter(his_data, mContext);
			mAutoListView.setAdapter(his_adapter);
			mAdapter = new ProductAdapter(mContext, listData);
			searchAdapter = new ProductAdapter(mContext, searchData);
			stylistAdapter = new StylistAdapter(mContext, stylistData);
			wordsAdapter = new WordsAdapter(mContext,wordsData);
			classtAdapter = new ClassAdapter(mContext, classifyBeans);
			listAdapter = new ClassSecondListAdapter(mContext,classSecondBeans);
			listAdapter.setOnItemClickListener(new ClassSecondListAdapter.ItemClickListener() {

				@Override
				public void onItemClick(View v, Object tag) {
					// Puts the clicked second-level entry's id and name into map, appends map to
					// list, and redraws the tags.
					map.put("id", ((ClassSecondBean)tag).id);
					map.put("name", ((ClassSecondBean)tag).name);
					list.add(map);
					notifyChange();
				}
			});
			// A strip tap clears both price bounds and switches to category mode. 全部 drops the
			// category filter. Any other entry filters by its id and sets type to 1, so the
			// request also carries orderSort1 as the order.
			classtAdapter.setOnItemClickListener(new ClassAdapter.ItemClickListener() {
				
				@Override
				public void click(View v, Object obj) {
					lowPrice = "";
					maxPrice = "";
					if ("全部".equals(((ClassifyBean) obj).name)) {
						currentClassifyId = "";
						currentProType = 1;
						currentClassifyName = "全部";
						getData(1);
					} else {
						priceRange = ((ClassifyBean) obj).name;
						currentClassifyId = ((ClassifyBean) obj).id;
						currentProType = 1;
						type = 1;
						getData(1);
					}
				}
			});
			
			// Both a tap and a selection move the strip's highlight to the touched position.
			hv_class_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
					classtAdapter.changeSelected(arg2);
				}
			});
			
			hv_class_result.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					classtAdapter.changeSelected(arg2);
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			  
			// A hot word fills the search box and runs a search at once: type "0" searches
			// products and type "1" searches stylists. A type that is not a number makes parseInt
			// throw NumberFormatException.
			wordsAdapter.setOnItemClickListener(new WordsAdapter.ItemClickListener() {

				@Override
				public void click(View v, Object obj) {
					if(obj!=null){
						etSearch.setText(((WordsBean) obj).keyword);
						String search = ((WordsBean) obj).keyword;
						if(Integer.parseInt(((WordsBean) obj).type)==0){
							searchDataType = 0;
							insertHistory(search);
							mTvRightOperate1.setVisibility(View.VISIBLE);
							llSearch.setVisibility(View.GONE);
							llWords.setVisibility(View.GONE);
							etSearch.setVisibility(View.GONE);
							searchListView.setVisibility(View.VISIBLE);
							radioGroup1.setVisibility(View.VISIBLE);
							mIvLeftOperate.setVisibility(View.GONE);
							mIvLeftOperates.setVisibility(View.VISIBLE);
							delete_listview_tv.setVisibility(View.GONE);
							auto_listview_tv.setVisibility(View.GONE);
							mAutoListView.setVisibility(View.GONE);
							re_title.setVisibility(View.GONE);
							searchKey = etSearch.getText().toString();
							mDialogHelper.startProgressDialog();
							searchIndex = 1;
							goSearch(1);
						} else if(Integer.parseInt(((WordsBean) obj).type)==1){
							searchDataType = 1;
							insertHistory(search);
							mTvRightOperate1.setVisibility(View.VISIBLE);
							llSearch.setVisibility(View.GONE);
							llWords.setVisibility(View.GONE);
							etSearch.setVisibility(View.GONE);
							searchListView.setVisibility(View.VISIBLE);
							radioGroup1.setVisibility(View.GONE);
							mIvLeftOperate.setImageResource(8);
							mIvLeftOperates.setVisibility(View.VISIBLE);
							delete_listview_tv.setVisibility(View.GONE);
							auto_listview_tv.setVisibility(View.GONE);
							mAutoListView.setVisibility(View.GONE);
							re_title.setVisibility(View.GONE);
							mDialogHelper.startProgressDialog();
							searchKey = etSearch.getText().toString();
							searchIndex = 1;
							goSearch(1);
						}
					}
				}
			});
			stylistAdapter.setOnItemClickListener(new StylistAdapter.ItemClickListener() {
				
				@Override
				public void click(View v, Object obj) {
					// Opens the stylist page with the stylist's member id, logo and name.
					Intent intent = new Intent(getActivity(), StylistActivity.class);
					intent.putExtra("stylist_id", ((StylistProBean)obj).memberId);
					intent.putExtra("stylistlogo", ((StylistProBean)obj).stylist_img);
					intent.putExtra("stylistName", ((StylistProBean)obj).stylist_name);
					mContext.startActivity(intent);
				}
			});
			// Click type 0 opens product details, and type 1 opens the stylist page of the
			// product's stylist. Any other type starts nothing.
			mAdapter.setOnItemClickListener(new ProductAdapter.ItemClickListener() {
				
				@Override
				public void click(View v, int type, Object obj) {
					Intent intent = null;
					switch (type) {
					case 0:
						intent = new Intent(getActivity(), ProductDetailActivity.class);
						intent.putExtra("id", ((ProductBean) obj).id);
						intent.putExtra("stylist", ((ProductBean) obj).stylistName);
						break;
					case 1:
						intent = new Intent(getActivity(), StylistActivity.class);
						intent.putExtra("stylist_id", ((ProductBean) obj).stylist_id);
						intent.putExtra("stylistlogo", ((ProductBean) obj).stylistImg);
						intent.putExtra("stylistName", ((ProductBean) obj).stylistName);
						break;
					}
					if (intent != null) {  
						mContext.startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
					}
				}
			});
		
			searchAdapter.setOnItemClickListener(new ProductAdapter.ItemClickListener() {
				
				@Override
				public void click(View v, int type, Object obj) {
					Intent intent = null;
					switch (type) {
					case 0:
						intent = new Intent(getActivity(), ProductDetailActivity.class);
						intent.putExtra("id", ((ProductBean) obj).id);
						intent.putExtra("stylist", ((ProductBean) obj).stylistName);
						break;
					case 1:
						intent = new Intent(getActivity(), StylistActivity.class);
						intent.putExtra("stylist_id", ((ProductBean) obj).stylist_id);
						intent.putExtra("stylistlogo", ((ProductBean) obj).stylistImg);
						intent.putExtra("stylistName", ((ProductBean) obj).stylistName);
						break;
					}
					if (intent != null) {  
						mContext.startActivity(intent);
						getActivity().overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
					}
				}
			});
			
			mGridView.setAdapter(mAdapter);
			// The search grid starts with the product adapter, which matches the starting value 0
			// of currentSearchView.
			searchListView.setAdapter(searchAdapter);
			// Handles a label search that MainActivity asked for before the adapters existed, then
			// clears the request flag so it runs only once.
			if (((MainActivity) mContext).isLabelSearch) {
				showSearchResultView(((MainActivity) mContext).searchLabel);
				((MainActivity) mContext).isLabelSearch = false;
			}
			switcher.setDisplayedChild(currentView);
			// Loads page 1 with whatever mode is current and sends the hot-word and category-strip
			// requests, which need the adapters created above.
			getData(1);
			getWordsData();
			getClassData();
		
		}
	}
	
	/**
	 * Keeps the search box text in SharedPreferences as one comma-separated string with the newest
	 * entry first. A repeat entry is moved to the front instead of being added twice, and blank
	 * text is ignored. Example: stored "a,b," and text "b" split to [a, b] (split drops the
	 * trailing empty part), become [b, a], and are written back as "b,a,".
	 */
	private void saveSearchHistory(){   //保存搜索历史
		String text = etSearch.getText().toString().trim();
		if(text.length() < 1){
			return;
		}
		SharedPreferences sp = mContext.getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
		String[] tmpHistory = sp.getString(SEARCH_HISTORY, "").split(",");
		ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
		if (history.size() > 0) {
            for (int i = 0; i < history.size(); i++) {
                if (text.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            history.add(0,text);
        }
        if (history.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < history.size(); i++) {
                sb.append(history.get(i) + ",");
            }
            sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
        } else {
            sp.edit().putString(SEARCH_HISTORY, text + ",").commit();
        }
	}
	
	/**
	 * Message 1 reloads the history list from the database. The null check covers the time before
	 * onPostExecute has created his_adapter.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (his_adapter != null) his_adapter.refresh(queryHistoryData()); 
				break;
			}
		}
	};

	/**
	 * Reads every row of the history table into SearchAutoData objects holding only the content
	 * column. An empty table also hides the delete and title labels. The database is closed before
	 * the list is returned.
	 */
	private List<SearchAutoData> queryHistoryData() {
		helper = new HistoryHelper(mContext.getApplicationContext());  
		List<SearchAutoData> his_list = new ArrayList<SearchAutoData>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor his_c = db.rawQuery("select * from history", null);
		his_c.moveToFirst();
		for(int i = 0; i < his_c.getCount(); i++){
			his_c.getInt(his_c.getColumnIndex("id"));
			String content = his_c.getString(his_c.getColumnIndex("content"));
			SearchAutoData his_bean = new SearchAutoData();
			his_bean.setContent(content);
			his_list.add(his_bean);
			his_c.moveToNext();
		}
		if(his_list.size()==0){
			delete_listview_tv.setVisibility(View.GONE);
			auto_listview_tv.setVisibility(View.GONE);
		}
		db.close();
		return his_list;
	}
	
	/**
	 * Adds the search text to the history table only if no stored row has exactly the same
	 * content; the first column value is passed as null.
	 */
	private void insertHistory(String search){
		helper = new HistoryHelper(mContext.getApplicationContext());
		SQLiteDatabase db = helper.getWritableDatabase();
		Log.i("create", "数据库表history创建成功");
		int count = 0 ;
		List<String> list = queryHistorySql();
		for(int i =0;i<list.size();i++){
			if(list.get(i).equals(search)){
				count++;
			}
		}
		if(count==0){
			String content = search;
			Object[] os = new Object[]{null,content};
			db.execSQL("insert into history values(?,?)", os);
			Log.i("create", "数据库表history数据插入成功");
		}
		db.close();
	}
	
	/**
	 * Returns the content column of every history row in table order; insertHistory uses it to
	 * check for duplicates.
	 */
	private List<String> queryHistorySql(){
		helper = new HistoryHelper(mContext.getApplicationContext());
		List<String> list = new ArrayList<String>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from history", null);
		cursor.moveToFirst();
		for(int i = 0; i < cursor.getCount(); i++){
			String name = cursor.getString(cursor.getColumnIndex("content"));
			list.add(name);
			cursor.moveToNext();
		}
		db.close();
		return list;
	}
	
	/**
	 * Empties the history table, then posts message 1 from a new thread so the handler reloads the
	 * now empty list.
	 */
	private void deleteHistory(){
		helper = new HistoryHelper(mContext.getApplicationContext());
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from history");
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();
		db.close();
	}
	
	//动态设置ListView的高度
			public void setListViewHeight(ListView listView,int height){  
	            ListAdapter listAdapter = listView.getAdapter();  
	            if (listAdapter != null) {  
	              int totalHeight = 0;  
	                 
	              int len = listAdapter.getCount();  
	                for (int i = 0; i < len ; i++) {    
	                    View listItem = listAdapter.getView(i, null, listView);    
	                    listItem.measure(0, 0);    
	                    totalHeight += listItem.getMeasuredHeight();   
	                  }  
	                 
	             ViewGroup.LayoutParams params = listView.getLayoutParams();  
	             params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1) +height) ;  
	             listView.setLayoutParams(params);  
	            }
	        }
			
			/**
			 * Redraws the selected-tag chips into whichever container tagContainer currently
			 * points to; showClassMenu points it at the popup's container.
			 */
			public void notifyChange() {
				tagContainer.removeAllViews();
				showView();
				
			}

			public void showView(){
				tagContainer.removeAllViews();
				for (int i = 0; i < list.size(); i++) {
					String tag = list.get(i).get("name");
					tagView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.tag,tagContainer, false);
					tagView.setText(tag);
					// Each chip stores its position as a string; tapping it removes that entry
					// from list and redraws all chips, so positions are renumbered (removing 1 of
					// 0, 1, 2 leaves chips tagged 0 and 1).
					tagView.setTag(i + "");
					tagView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							int j = Integer.valueOf((String)v.getTag()).intValue();
							list.remove(j);
							notifyChange();
						}
					});
					tagContainer.addView(tagView);
				}
			} 
}
