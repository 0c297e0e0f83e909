/*
 * Runs a tab screen that switches between a paged product list and a keyword search result list,
 * with a paged scene list and an advert web view alongside, all fed by HTTP POSTs through
 * HttpVolleyRequest. onViewCreated binds the views, starts a progress dialog and launches
 * setAdapterTask, which waits a configured delay, attaches the adapters and item click handlers,
 * and fires the first list and scene loads. Pull gestures move the page counters and request
 * again, and the response listeners clear or append the backing lists before notifying the
 * adapters. currentView decides which list getData requests and which list successListener fills.
 * The cart badge is refreshed on resume and each time the fragment is shown again.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.activity.SceneActivity;
import com.bm.yingwang.activity.ShoppingCarActivity;
import com.bm.yingwang.activity.UserLoginActivity;
import com.bm.yingwang.adapter.SceneAdapter;
import com.bm.yingwang.adapter.TimesListAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.PraiseBean;
import com.bm.yingwang.bean.SceneBean;
import com.bm.yingwang.bean.TimesBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimesFragment extends Fragment implements View.OnClickListener {
	private Activity mContext;
	private TextView mTvTitle;
	private ViewSwitcher switcher;
	private PullToRefreshListView mListView, sceneListView;
	private EditText etSearch;
	private TextView tvDesigner, tvColor,tvCartBadge;
	private LinearLayout llSearch;
	private TimesListAdapter mAdapter, searchAdapter;
	private SceneAdapter sceneAdapter;
	private PullToRefreshListView searchListView;
	/**
	 * Page counters are 1-based. A response for page 1 replaces the matching list, and any later
	 * page is appended to it.
	 */
	private int pageIndex = 1, searchIndex = 1, sceneIndex = 1;
	/**
	 * timesData backs the product list and searchData the search results. Both are changed in
	 * place with clear and addAll, followed by notifyDataSetChanged.
	 */
	private List<TimesBean> timesData = new ArrayList<TimesBean>(),
			searchData = new ArrayList<TimesBean>();
	/**
	 * Scene items, requested four per page by getSceneData.
	 */
	private List<SceneBean> listData = new ArrayList<SceneBean>();
	private FrameLayout flRightOperate;
	private DialogHelper mDialogHelper;
	/**
	 * Raw count string from the cart response; showCartNum parses it.
	 */
	private String shopCartNum;
	/** 0:列表，1搜索 */
	private int currentView = 0;
	/**
	 * Set only when the search button is tapped, and sent as the keyword only while the search
	 * view is shown.
	 */
	private String searchKey;
	private WebView we;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for later use; the casts to MainActivity elsewhere need the host activity to be a
		// MainActivity.
		mContext = getActivity();
		return inflater.inflate(R.layout.fragment_times, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// findViews must run first, because init, addListeners and initView all use the fields it
		// assigns.
		findViews(view);
		init();
		addListeners();
		initView();
		super.onViewCreated(view, savedInstanceState);
	}

	// 用于初始化 各个控件
	private void findViews(View view) {
		mTvTitle = (TextView) view.findViewById(R.id.tv_top_title);
		switcher = (ViewSwitcher) view.findViewById(R.id.vs_product);
		mListView = (PullToRefreshListView) view.findViewById(R.id.lv_product);
		etSearch = (EditText) view.findViewById(R.id.et_search);
		tvDesigner = (TextView) view.findViewById(R.id.tv_search_designer);
		tvColor = (TextView) view.findViewById(R.id.tv_search_color);
		llSearch = (LinearLayout) view.findViewById(R.id.ll_search);
		searchListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_search_result);
		flRightOperate = (FrameLayout) view
				.findViewById(R.id.fl_right_operate2);
		tvCartBadge = (TextView) view.findViewById(R.id.tv_num);
		sceneListView = (PullToRefreshListView) view.findViewById(R.id.plv_product);
		we = (WebView) view.findViewById(R.id.we);
	}

	// 用于对界面的属性进行初始化，例如：隐藏、显示、部分控件的文字内容等属性
	private void init() {
		etSearch.setHint("搜索限时商品");
		mDialogHelper = new DialogHelper(mContext);
		// Stays open until the first product-list response or any request error stops it.
		mDialogHelper.startProgressDialog();
		mTvTitle.setVisibility(View.GONE);
		sceneListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		searchListView.setMode(PullToRefreshBase.Mode.BOTH);
		flRightOperate.setVisibility(View.VISIBLE);
		// Kept hidden until a cart count response says there is something to show.
		tvCartBadge.setVisibility(View.GONE);
		// Adapter setup and the first loads are deferred to this task instead of running inline.
		new setAdapterTask().execute();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// With hide and show fragment switching onResume does not run again, so the badge is
		// refreshed here when the fragment becomes visible.
		if (!hidden) {
			getShopCartNum();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getShopCartNum();
	}

	// 用于对Activity的控件需要监听的事件
	private void addListeners() {
		tvColor.setOnClickListener(this);
		// getView() is non-null at this point because this runs from onViewCreated, after
		// onCreateView has returned the view.
		getView().findViewById(R.id.iv_back_operate).setOnClickListener(this);
		getView().findViewById(R.id.iv_right_operate1).setOnClickListener(this);
		getView().findViewById(R.id.iv_right_operate2).setOnClickListener(this);
		mListView.setOnRefreshListener(onRefresh);
		searchListView.setOnRefreshListener(onRefresh);
		sceneListView.setOnRefreshListener(onRefresh);
	}

	// 上拉下拉刷新监听器
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down resets the counter of the visible view to 1. In the list view it also
			// reloads scene page 1.
			if (currentView == 0) {
				pageIndex = 1;
				getSceneData(1);
			} else {
				searchIndex = 1;
			}
			getData(1);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The scene list pages on its own counter: if sceneIndex is 2, this asks for page 3
			// and skips the product request.
			if (refreshView == sceneListView) {
				getSceneData(sceneIndex + 1);
				return;
			}
			// The page sent by getData comes from pageIndex or searchIndex according to
			// currentView, so bumping the right counter picks the next page.
			if (currentView == 0) {
				pageIndex++;
			} else {
				searchIndex++;
			}
			getData(pageIndex);
		}
	};

	@SuppressLint("SetJavaScriptEnabled")
	public void initView(){      
	      // JavaScript, zoom and single-column overview layout are set before anything loads.
	      we.getSettings().setJavaScriptEnabled(true);                 
	      we.getSettings().setSupportZoom(true);
	      we.getSettings().setBuiltInZoomControls(true);
	      we.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	      we.getSettings().setLoadWithOverviewMode(true);
	      // Posts the form body resType=advert and shows whatever page the endpoint returns.
	      we.postUrl("http://api.example/shopapp/app/getAppResource.htm", "resType=advert".getBytes());
	   
	  }

	/**
	 * Delays adapter creation on a background thread, then does all UI wiring in onPostExecute on
	 * the main thread.
	 */
	private class setAdapterTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The delay_load string must parse as a long, or parseLong throws
				// NumberFormatException. Only an interrupt is caught.
				Thread.sleep(Long.parseLong(getString(R.string.delay_load)));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			sceneAdapter = new SceneAdapter(mContext, listData);
			mAdapter = new TimesListAdapter(mContext, timesData);
			searchAdapter = new TimesListAdapter(mContext, searchData);
			sceneListView.setAdapter(sceneAdapter);
			mListView.setAdapter(mAdapter);
			searchListView.setAdapter(searchAdapter);
			// Shows the product or search child that currentView selects.
			switcher.setDisplayedChild(currentView);
			sceneAdapter.setOnItemClickListener(new SceneAdapter.ItemClickListener() {
				
				@Override
				public void click(View v, int type, Object obj) {
					switch (type) {
					// Type 0 opens the scene page and passes its url, id, title, cover and
					// abstract as extras.
					case 0:
						Intent intent = new Intent(mContext,SceneActivity.class);
						intent.putExtra("url", ((SceneBean) obj).content_url);
						intent.putExtra("id",((SceneBean) obj).id);
						intent.putExtra("title",((SceneBean) obj).title);
						intent.putExtra("cover_url",((SceneBean) obj).cover_url);
						intent.putExtra("abs_content",((SceneBean) obj).abs_content);
						mContext.startActivity(intent);
						break;
                    case 1:
                    	// Type 1 is a like. It is sent only when a user id is stored; otherwise
                    	// the login screen opens.
                    	if (!Tools.isNull(new SharedPreferencesUtil(
    							getActivity(),
    							"user_info")
    							.getStringByKey("user_info_id"))) {
    						likeRequest(((SceneBean) obj).id, ((SceneBean) obj).likeCount);
    						// Reloads scene page 1, which also resets sceneIndex to 1, so the list
    						// restarts from the top.
    						getSceneData(1);
    						// Saved so that addLikeCount can increase it when the like succeeds.
    						likeCount = ((SceneBean) obj).likeCount;
    						} else {
    						Intent intent1 = new Intent(mContext,
    								UserLoginActivity.class);
    						startActivity(intent1);
    					}
						break;
					default:
						break;
					}
				}
			});
			mAdapter.setOnItemClickListener(new TimesListAdapter.ItemClickListener() {

				@Override
				public void click(View v, int type, Object obj) {
					Intent intent = null;
					switch (type) {
					// Only type 0 leads to the product detail page; any other type starts nothing.
					case 0:
						intent = new Intent(getActivity(),
								ProductDetailActivity.class);
						intent.putExtra("id", ((TimesBean) obj).id);
						intent.putExtra("stylist", ((TimesBean) obj).stylist_id);
						break;
					default:
						break;
					}
					if (intent != null) {
						mContext.startActivity(intent);
						getActivity().overridePendingTransition(
								R.anim.in_right_left, R.anim.out_right_left);
					}
				}
			});
			// The first loads start only now, because their listeners call notifyDataSetChanged on
			// the adapters created just above.
			getData(1);
			getSceneData(1);
		}

	}

	protected void showPraiseInfo(PraiseBean praiseBean) {
		// Keeps only the member id from the praise data.
		this.memberId = praiseBean.member_id;
	}

	private PraiseBean praiseBean;
	private String memberId, likeCount;

	/**
	 * 顶
	 */
	private void likeRequest(String id, String likeCount) {
		SharedPreferencesUtil spu = new SharedPreferencesUtil(getActivity(),
				"user_info");
		// With no stored user id, nothing is sent.
		if (!TextUtils.isEmpty(spu
				.getStringByKey("user_info_id"))) {
			String userId = spu.getStringByKey("user_info_id");
			String url = "http://api.example/shopapp/app/iLike.htm";
			HashMap<String, String> params = new HashMap<String, String>();
			// The server receives the incremented count. For example, "7" sends likeCount "8". A
			// non-numeric count makes Integer.valueOf throw NumberFormatException.
			int num = Integer.valueOf(likeCount);
			params.put("likeCount", (num + 1) + "");
			params.put("member_id", userId);
			params.put("like_id", id);
			params.put("like_type", "3");
			HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(
					mContext, false);
			request.HttpVolleyRequestPost(url, params, BaseData.class,
					PraiseBean.class, likeSuccessListener(), errorListener());
		}
	}

	private Response.Listener<BaseData> likeSuccessListener() {
		return new Response.Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				// Status "1" means the like was accepted. For any other status a fixed "cannot
				// like twice" toast appears, and only when the response carries a message.
				if ("1".equals(response.status)) {
					Toast.makeText(mContext, "点赞成功！", Toast.LENGTH_SHORT).show();
					addLikeCount();
				} else {
					if (response.msg != null) {
						Toast.makeText(mContext, "不能重复点赞！", Toast.LENGTH_SHORT).show();
					}

				}
			}
		};
	}

	/**
	 * Asks for the cart item count only when a user is logged in; otherwise the badge keeps its
	 * current state.
	 */
	private void getShopCartNum() {
		SharedPreferencesUtil spu = new SharedPreferencesUtil(getActivity(),
				"user_info");
		if (!TextUtils.isEmpty(spu
				.getStringByKey("user_info_id"))) {
			String userId = spu.getStringByKey("user_info_id");
			String url = "http://api.example/shopapp/app/getShoppingBagNumber.htm";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("memberId", userId);
			HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(
					mContext, false);
			request.HttpVolleyRequestPost(url, params, BaseData.class, null,
					shopSuccessListener(), shopErrorListener());
		}
	}

	protected void getSceneData(int i) {
		String url = "http://api.example/shopapp/app/getQJDSList.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		// Stored before the request so that sceneSuccessListener can tell page 1, which clears the
		// list, from later pages, which append.
		sceneIndex = i;
		params.put("pageNo", i+"");
		params.put("pageSize", "4");
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(
				getActivity(), false);
		request.HttpVolleyRequestPost(url, params, BaseData.class,
				SceneBean.class, sceneSuccessListener(), errorListener());
		
	}

	private Response.Listener<BaseData> sceneSuccessListener() {
		return new Response.Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				if ("1".equals(response.status)) {
					if (response.data != null && response.data.list != null) {
						// A response without data or list changes nothing and leaves the pull
						// indicator running.
						if (sceneIndex == 1) {
							listData.clear();
						}
						listData.addAll(response.data.list);
						sceneAdapter.notifyDataSetChanged();
						sceneListView.onRefreshComplete();
					}
				} else {
					if (response.msg != null) {
						((MainActivity) mContext).showToast(response.msg);
					}

				}
			}
		};
	}

	protected void getData(int num) {
		String url = "http://api.example/shopapp/app/getCountItemList.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		// The keyword goes only into search-view requests, so the product list is never filtered.
		if (searchKey != null && currentView == 1) {
			params.put("keyword", searchKey);
		}
		if (currentView == 0) {
			params.put("pageNo", pageIndex + "");
		} else {
			params.put("pageNo", searchIndex + "");
		}
		// Product and search pages hold ten items each.
		params.put("pageSize", "10");
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(
				mContext, false);
		request.HttpVolleyRequestPost(url, params, BaseData.class,
				TimesBean.class, successListener(), errorListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_operate:
			// Back returns to the product list only from search; in the list view it does nothing.
			if (currentView != 0) {
				currentView = 0;
				switcher.setOutAnimation(mContext, R.anim.out_bottom_top);
				switcher.setInAnimation(null);
				switcher.setDisplayedChild(currentView);
				etSearch.setVisibility(View.GONE);
				((MainActivity) mContext).timeSearchView = false;
			}
			break;
		case R.id.iv_right_operate1:
			if (currentView == 0) {
				((MainActivity) mContext).timeSearchView = true;
				currentView = 1;
				switcher.setOutAnimation(null);
				// Entering search slides the view in from the top. Leaving search, in the branch
				// below, slides it out bottom-to-top.
				switcher.setInAnimation(mContext, R.anim.in_top_bottom);
				switcher.setDisplayedChild(currentView);
				etSearch.setVisibility(View.VISIBLE);
			} else if (currentView == 1) {
				((MainActivity) mContext).timeSearchView = false;
				currentView = 0;
				switcher.setOutAnimation(mContext, R.anim.out_bottom_top);
				switcher.setInAnimation(null);
				switcher.setDisplayedChild(currentView);
				etSearch.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_search_color:
			// Tapping search takes the current text, starts again at page 1 and shows the progress
			// dialog until the response arrives.
			searchKey = etSearch.getText().toString();
			searchIndex = 1;
			mDialogHelper.startProgressDialog();
			getData(1);
			break;
		case R.id.iv_right_operate2:
			// Logged in means a non-null user id is stored. The cart opens when logged in, and the
			// login screen opens otherwise.
			boolean isLogin = !Tools.isNull(new SharedPreferencesUtil(
					getActivity(), "user_info")
					.getStringByKey("user_info_id"));
			if (isLogin) {
				Intent intent = new Intent(getActivity(),
						ShoppingCarActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_right_left,
						R.anim.out_right_left);
			} else {
				Intent intent = new Intent(getActivity(),
						UserLoginActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_right_left,
						R.anim.out_right_left);
			}
			break;
		}

	}

	// 请求成功的处理
	private Response.Listener<BaseData> successListener() {
		return new Response.Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					if (response.data != null && response.data.list != null) {
						// The target list is chosen by currentView at the moment the response
						// arrives, not when the request was sent.
						switch (currentView) {
						case 0:
							if (pageIndex == 1) {
								timesData.clear();
							}
							timesData.addAll(response.data.list);
							mAdapter.notifyDataSetChanged();
							mListView.onRefreshComplete();
							break;
						case 1:
							if (searchIndex == 1) {
								searchData.clear();
							}
							// An empty search page leaves searchData as it is, apart from the
							// clear on page 1.
							if (response.data.list != null && response.data.list.size() > 0) {
								searchData.addAll(response.data.list);
								searchAdapter.notifyDataSetChanged();
							}
							searchListView.onRefreshComplete();
							break;
						default:
							break;
						}
					}
				} else {
					// A failure status shows the server message through MainActivity and ends only
					// the product list's refresh.
					if (response.msg != null) {
						((MainActivity) mContext).showToast(response.msg);
						mListView.onRefreshComplete();
					}
				}
			}
		};
	}

	public void addLikeCount() {
		// Adds one to the count saved from the liked scene. For example, "7" becomes "8". A
		// non-numeric value throws NumberFormatException.
		int num = Integer.valueOf(likeCount);
		likeCount = (num + 1) + "";
	}

	// 请求失败的处理
	@SuppressLint("ShowToast")
	private Response.ErrorListener errorListener() {
		// Shared by the product, search, scene and like requests, so any failure stops the dialog
		// and ends the refresh on all three lists.
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mDialogHelper.stopProgressDialog();
				mListView.onRefreshComplete();
				searchListView.onRefreshComplete();
				sceneListView.onRefreshComplete();
			}
		};
	}

	// 请求成功的处理
	private Response.Listener<BaseData> shopSuccessListener() {
		return new Response.Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				// On success the count is taken from data.num. Any other status hides the badge.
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
	 * 显示购物车数量
	 */
	protected void showCartNum() {
		if (!TextUtils.isEmpty(shopCartNum)) {
			// The badge is capped and the count is never shown above 99. For example, "150" shows
			// "99", "5" shows "5", and "0" or an empty value hides it. A non-numeric value throws
			// NumberFormatException.
			int cartNum = Integer.parseInt(shopCartNum);
			if (cartNum > 0) {
				if (cartNum > 99) {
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

	// 请求失败的处理
	@SuppressLint("ShowToast")
	private Response.ErrorListener shopErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network failure the badge is hidden rather than left showing a stale count.
				tvCartBadge.setVisibility(View.GONE);
			}
		};
	}

	/**
	 * Lets other code force the product list back into view with the same animation as the back
	 * button, and clears the search flag on MainActivity.
	 */
	public void showProduct() {
		currentView = 0;
		switcher.setOutAnimation(mContext, R.anim.out_bottom_top);
		switcher.setInAnimation(null);
		switcher.setDisplayedChild(currentView);
		etSearch.setVisibility(View.GONE);
		((MainActivity) mContext).timeSearchView = false;
	}

}
