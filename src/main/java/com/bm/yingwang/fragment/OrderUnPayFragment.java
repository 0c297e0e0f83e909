/*
 * Shows the signed-in member's unpaid orders in a swipe-to-delete, pull-to-refresh list, and lets
 * the user pay for, consult about, or delete each order. Pull-down and onResume load page 1, and
 * pull-up loads the next page. pageCount is shared between requests and responses: successListener
 * replaces the list only when it is 1, and errorListener rolls it back after a failed pull-up.
 * Paying first checks stock, then offers Alipay, WeChat or UnionPay. Alipay runs on its own
 * thread, while WeChat and UnionPay build an order code on a pool thread and post it to
 * mPayHandler, which requests trade data from the server and starts the payment SDK.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.adapter.UnpayOrderDetailAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.ItemInOrderBean;
import com.bm.yingwang.bean.OrderDetailBean;
import com.bm.yingwang.bean.WXpayBean;
import com.bm.yingwang.bean.YLpayBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.NetworkUtils;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.ShortUrlHelper;
import com.bm.yingwang.utils.ThreadPoolManager;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.utils.alipay.AlipayHelper;
import com.bm.yingwang.utils.alipay.PayResult;
import com.bm.yingwang.utils.unipay.UnionPayTools;
import com.bm.yingwang.utils.wxapi.MD5Weixin;
import com.bm.yingwang.views.CustomDialog;
import com.bm.yingwang.wxapi.WXPayTools;
import com.example.kefu.ui.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.SwipeMenuPullToRefreshListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Volley callbacks, list callbacks and mPayHandler messages all run on the main thread and share
 * data, adapter, pageCount and the single progress dialog. Every Volley listener here stops that
 * dialog.
 */
public class OrderUnPayFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> , UnpayOrderDetailAdapter.OnButtonClick{
	
	/**
	 * Appended as the final "&key=" part of the string that getSign hashes.
	 */
	private static final String key  = "YOUR_WECHAT_API_KEY";//微信
	private SwipeMenuPullToRefreshListView unpay;
	private Activity mActivity;
	/**
	 * The page most recently requested. 1 means the next list response replaces the rows instead
	 * of appending to them.
	 */
	private int pageCount = 0;
	/**
	 * Message codes for mPayHandler. RQF_PAY carries the Alipay result string in obj, YL_PAY
	 * carries a transaction number in obj, and WX_PAY and YINLIAN_PAY carry a Bundle with "ip",
	 * "sort_order" and "price".
	 */
	protected static final int RQF_PAY = 1;
	private UnpayOrderDetailAdapter adapter;
	private List<OrderDetailBean> data;
	private Handler handler;
	private SharedPreferencesUtil spf;
	private String userId;
	private DialogHelper mDialogHelper;
	public static final int WX_PAY = 0x0003;
	private UnionPayTools unPayTools;
	private WXPayTools wxPayTools;
	public static final int YL_PAY = 0x0002;
	private OrderDetailBean order;
	private ItemInOrderBean item;
	private static final int NUM_PER_PAGE = 10;
	public static final int YINLIAN_PAY = 0x0004;
	private int totalPage = 5;
	
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			unpay.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	};
	String url = "http://h.hiphotos.baidu.com/image/pic/item/4a36acaf2edda3cc03327b2602e93901203f92e6.jpg";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order_unpay, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// findViews must run before init, because setAdapter uses the list view. addListeners must
		// run after init, because it needs the adapter to exist.
		mActivity = getActivity();
		findViews(view);
		init();
		addListeners();
		super.onViewCreated(view, savedInstanceState);
	}

	private void findViews(View view) {
		unpay = (SwipeMenuPullToRefreshListView) view.findViewById(R.id.lv_unpay);
	}
	private void init() {
		mDialogHelper = new DialogHelper(getActivity());
		// The first list response or list error stops this dialog. That first request comes from
		// onResume, which runs after this method.
		mDialogHelper.startProgressDialog();
		spf = new SharedPreferencesUtil(getActivity(), "user_info");
		// Read once here and sent as memberId with every list request and with the consult intent.
		userId = spf.getStringByKey("user_info_id");
		handler = new Handler();
		data = new ArrayList<OrderDetailBean>();
		adapter = null; // A recreated view gets a new adapter over the new list.
		setAdapter();
		//初始化支付工具
		unPayTools =  new UnionPayTools(mActivity, mPayHandler);
		// Registers the WeChat app id when the view is set up. The WeChat button later creates and
		// registers its own API instance before checking that the client app is installed.
		IWXAPI wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID"); 
		wxPayTools =  new WXPayTools(mActivity,wxApi);
	}
	private void addListeners() {
		unpay.setOnRefreshListener(this);
		adapter.setOnButtonClickListener(this);
	}
	
	private void getData(int num){
		// 记录当前请求的页码，第1页的结果会替换列表内容
		pageCount = num;
		// Asks only for status "1" orders, 10 per page. successListener parses each item as an
		// OrderDetailBean and uses pageCount to decide whether to clear the list first.
		String url= "https://back.shop.example/shop/app/getPayOrderList.htm";
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("memberId",userId);
		params.put("status","1");
		params.put("pageNo",num+"");
		params.put("pageSize", "10");
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(getActivity(), false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, OrderDetailBean.class, this.successListener(), this.errorListener());
	}
	
	private void setAdapter() {
		// The adapter is built over the current data list, and the pull mode is set to BOTH so
		// that pull-down and pull-up both call this fragment.
		if (adapter == null) {
			adapter = new UnpayOrderDetailAdapter(getActivity(), data,1);
			unpay.setAdapter(adapter);
			unpay.setMode(PullToRefreshBase.Mode.BOTH);
			unpay.setOnItemDeleteListener(new SwipeMenuPullToRefreshListView.ItemDeleteListener() {
				@Override
				public void delete(View v, int position) {
					deleteItem(position);
				}
			});
		}
	}
	/**
	 * position indexes data as it is when the user swipes. deleteSuccessListener removes the same
	 * index later, so the list must not be reloaded while the delete is pending.
	 */
	protected void deleteItem(final int position) {
		mDialogHelper.startProgressDialog();
		OrderDetailBean orderDetailBean = data.get(position);
		String url= "https://back.shop.example/shop/app/deleteItemOrder.htm";
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("orderCode",orderDetailBean.orderCode);
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(getActivity(), false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, null, this.deleteSuccessListener(position), this.deleteErrorListener());
	}

	/**
	 * Converts dp to pixels with the screen density. For example, 10 dp at density 2.0 gives 20
	 * px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 makes the response clear the list, so a refresh drops rows that have
		// since been paid or deleted.
		pageCount = 1;
		getData(pageCount);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number is raised before the request. If the request fails, errorListener lowers
		// it again, so being on page 2 and failing to load page 3 leaves pageCount at 2.
		pageCount++;
		getData(pageCount);
	}
	
	
	@Override
	public void onButtonClick(int action, int position) {
		// position indexes the rows currently in data, as reported by the adapter.
		OrderDetailBean orderDetailBean = data.get(position);
		if (action == 0) {//点击支付
			checkStore(orderDetailBean);
		}
		if (action == 1) {//点击咨询
			String userPhone = "";
			String userName = "";
			// The phone number and name are read only when a user id is stored. Otherwise the
			// consult screen gets empty strings.
			if (!TextUtils.isEmpty(spf.getStringByKey("user_info_id"))) {
				userPhone = spf.getStringByKey("user_info_phone");
				userName = spf.getStringByKey("user_info_name");
			} 
			Intent intent = new Intent(mActivity, LoginActivity.class);
			intent.putExtra("productName", orderDetailBean.orderCode);
			intent.putExtra("prodcutImage", orderDetailBean.cover);
			intent.putExtra("productPrice", "待付款");
			intent.putExtra("nickName", userName);
			intent.putExtra("userPhone", userPhone);
			intent.putExtra("userId", userId);
			intent.putExtra("message_to", 2);
			startActivity(intent);
		}
	}
	
	private void checkStore(OrderDetailBean orderDetailBean) {
		// Stock is checked on the server before any payment option appears. checkSuccessListener
		// opens the payment dialog only when the status is "1".
		String url = "https://back.shop.example/shop/app/checkItemQuantity.htm";
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("orderCodes", orderDetailBean.orderCode);
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mActivity, false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, null, this.checkSuccessListener(orderDetailBean), this.checkErrorListener());
	}
	
	/**
	 * Reuses a single-choice dialog layout. ll2 and ll3 are made visible so that four rows show:
	 * Alipay, WeChat, UnionPay and cancel. Every choice dismisses the dialog.
	 */
	private void createDialog(final OrderDetailBean bean) {
		final CustomDialog dialog = new CustomDialog(mActivity,
				R.style.custom_dialog_style,
				R.layout.custom_single_choice_dialog_layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		LinearLayout ll2 = (LinearLayout) dialog.findViewById(R.id.ll2);
		LinearLayout ll3 = (LinearLayout) dialog.findViewById(R.id.ll3);
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.ll4);

		TextView tv_alipay = (TextView) dialog.findViewById(R.id.tv_photograph);
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_gallery);
		TextView tv_unionpay = (TextView) dialog.findViewById(R.id.tv3);
		TextView tv_wxpay = (TextView) dialog.findViewById(R.id.tv2);
		
		ll2.setVisibility(View.VISIBLE);
		ll3.setVisibility(View.VISIBLE);
		tv_alipay.setText("支付宝支付");
		tv_wxpay.setText("微信支付");
		tv_unionpay.setText("银联支付");
		tv_cancel.setText("取消");
		tv_alipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭dialog
				if (bean == null) {
					Toast.makeText(mActivity, "参数错误", 300).show();
					dialog.dismiss();
				} else {
					// The amount is converted to float and sent to Alipay as text, so "12.50"
					// becomes 12.5 and then "12.5".
					goPay(Float.valueOf(bean.totalPayMoney), bean.orderCode);
					dialog.dismiss();
				}
			}
		});
		tv_wxpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean == null) {
					Toast.makeText(mActivity, "参数错误", 300).show();
					dialog.dismiss();
				}else {
					IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
					wxApi.registerApp("YOUR_WECHAT_APP_ID"); 
					// Without the WeChat client installed, the user gets a toast and no trade
					// request is sent.
					if (wxApi.isWXAppInstalled()) {
						GoWXpay(bean);
						dialog.dismiss();
					}else {
						Toast.makeText(getActivity(), "您还未安装微信,请先安装微信客户端！", Toast.LENGTH_LONG).show();
						dialog.dismiss();
					}
				}
			}
		});

		tv_unionpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean == null) {
					Toast.makeText(mActivity, "参数错误", 300).show();
					dialog.dismiss();
				}else {
					GoYLpay(bean);
					dialog.dismiss();
				}
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean == null) {
					dialog.dismiss();
				}
				else {
					dialog.dismiss();
				}
			}
		});
	}
	//支付宝支付用到的方法
	private void goPay(final float price,final String orderId) {
		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result
		// string goes to mPayHandler as RQF_PAY, to be handled on the main thread.
		new Thread() {
			@Override
			public void run() {
				String notifyUrl = AlipayHelper.getInstance().getNotifyUrl(orderId, price+"");
				String subject = "订单号：" + orderId;
				String orderInfo = AlipayHelper.getInstance().getPayInfoAll(
						subject, "付款信息体", price+"", notifyUrl);
				PayTask alipay = new PayTask(OrderUnPayFragment.this.getActivity());
				String result = alipay.pay(orderInfo);
				Message msg = new Message();
				msg.what = OrderUnPayFragment.RQF_PAY;
				msg.obj = result;
				mPayHandler.sendMessage(msg);
			}
		}.start();
	}
	//微信支付用到的方法
	private void GoWXpay(final OrderDetailBean bean) {
		// The progress dialog started here is stopped by WXsuccessListener or WXerrorListener once
		// getWXTradeInfo's request returns.
		mDialogHelper.startProgressDialog();
		 final Float price = getPrice(bean);
		 final String ipAddress = new NetworkUtils(getActivity()).getIPV4();//获取用户ip
		 ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				// The order code sent to the server is whatever createShortUrl returns, followed
				// by the current millisecond clock. This gives each payment attempt a different
				// code.
				String shortUrl = ShortUrlHelper.createShortUrl(bean.orderCode,bean.totalPayMoney);
				String order = shortUrl+System.currentTimeMillis();
				Message msg = Message.obtain();
				Bundle data = new Bundle();
				data.putString("ip", ipAddress);//IP地址
				data.putString("sort_order", order);//订单
				data.putFloat("price",price);//钱数
				msg.setData(data);
				msg.what = WX_PAY;
				mPayHandler.sendMessage(msg);
			}
		});
	}
	/**
	 * @category请求微信支付成功的接口
	 */
	private Response.Listener<BaseData> WXsuccessListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				// Payment starts only when the status is "1" and weixinInfo is present. Otherwise
				// the server's msg is shown if there is one, and nothing is shown if there is
				// none.
				if ("1".equals(response.status)&&response.data.weixinInfo!=null) {
					startWXPayUI(response.data.weixinInfo);//开启微信支付页面
				} else if(response.msg!=null){
					Toast.makeText(mActivity, response.msg, Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
	/**
	 * @category开启微信支付界面
	 */
	protected void startWXPayUI(WXpayBean weixinInfo) {
		// Builds a PayReq from the server's appid, mch_id and prepay_id, adds a fresh nonce and a
		// timestamp in seconds, and signs it before sending it to the WeChat client.
		IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), weixinInfo.appid);
		wxApi.registerApp(weixinInfo.appid); 
		PayReq req = new PayReq();
		req.appId = weixinInfo.appid;
		req.partnerId = weixinInfo.mch_id;
		req.prepayId = weixinInfo.prepay_id;
		req.nonceStr = createNonceStr();
		req.timeStamp = getTime();
		req.packageValue = "Sign=WXPay";
		// The sign is computed over the nonce stored in req just above, so the two values must
		// come from the same call.
		req.sign = getSign(weixinInfo,req.nonceStr);
		wxApi.sendReq(req);
	}
	/**
	 * @category 获取时间戳
	 */
	public String getTime() {
		 // Seconds since the epoch. For example, 1700000000123 ms becomes "1700000000".
		 long time = System.currentTimeMillis()/1000;
		return String.valueOf(time);
	}
	/**
	 * 获取签名sign
	 */
	public String getSign(WXpayBean weixinInfo, String nonceStr) {
		// The parameters appear in ascending key order: appid, noncestr, package, partnerid,
		// prepayid, timestamp. The key is appended, the string is hashed with MD5, and the hex
		// result is upper-cased.
		String stringA = "appid=YOUR_WECHAT_APP_ID&noncestr="+nonceStr+"&package=Sign=WXPay&partnerid=YOUR_WECHAT_MCH_ID&prepayid="+weixinInfo.prepay_id+"&timestamp="+getTime();
		String stringSignTemp = stringA+"&key="+key;
		return MD5Weixin.MD5Encode(stringSignTemp).toUpperCase();
	}
	/**
	 * 生成随机串nonceStr
	 */
	public String createNonceStr() {
		 // Each of the 26 characters is drawn uniformly from this array, using a new Random every
		 // time.
		 String[] letter = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
                 "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
                 "W", "S", "Y", "Z" };
		 String nonce_str="";
		 for(int i=0;i<26;i++){
			int num = new Random().nextInt(26);
			nonce_str+=letter[num];
		 }
		return nonce_str;
	}
	/**
	 * @category银联支付调用的接口
	 */
	private void GoYLpay(final OrderDetailBean bean) {
		// Follows the same path as GoWXpay but posts YINLIAN_PAY, so mPayHandler sends the order
		// code to the UnionPay endpoint instead.
		mDialogHelper.startProgressDialog();
		final Float price = getPrice(bean);
		final String ipAddress = new NetworkUtils(getActivity()).getIPV4();//获取用户ip
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				String shortUrl = ShortUrlHelper.createShortUrl(bean.orderCode,bean.totalPayMoney);
				String order = shortUrl+System.currentTimeMillis();
				Message msg = Message.obtain();
				Bundle data = new Bundle();
				data.putString("ip", ipAddress);//IP地址
				data.putString("sort_order", order);//订单
				data.putFloat("price",price);
				msg.setData(data);
				msg.what = YINLIAN_PAY;
				mPayHandler.sendMessage(msg);
			}
		});
	}
	/**
	 * Parses totalPayMoney through BigDecimal and then converts it to float. For example, "19.90"
	 * becomes 19.9f. Adding it to zero leaves the value unchanged.
	 */
	public Float getPrice(OrderDetailBean bean) {
		BigDecimal countDecimal = new BigDecimal(0);
		BigDecimal decimal = new BigDecimal(bean.totalPayMoney);
		countDecimal = countDecimal.add(decimal);
		return Float.parseFloat(countDecimal.floatValue()+"");
	}
	@SuppressLint("ShowToast")
	private Response.ErrorListener WXerrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Serves both the WeChat and UnionPay trade requests. It only stops the dialog and
				// shows no message.
				mDialogHelper.stopProgressDialog();
			}
		};
	}
	/**
	 * @category请求银联支付成功的接口
	 */
	private Response.Listener<BaseData> YLsuccessListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)&&response.data.unionInfo!=null) {
					// tn is the transaction number that unPayTools.startPayByJAR needs. When it is
					// empty, a network-error toast is shown and no payment starts.
					if (Tools.isNull(response.data.unionInfo.tn)) {// 网络问题或者服务器端问题导致获取流水号为空
						Toast.makeText(mActivity, "网络异常！", Toast.LENGTH_SHORT).show();
					} else {
						unPayTools.startPayByJAR(response.data.unionInfo.tn);
					}
				} else if(response.msg!=null){
					Toast.makeText(mActivity, response.msg, Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(mActivity, "请求异常", Toast.LENGTH_SHORT).show();
				}
				}
		};
	}
	@SuppressLint("HandlerLeak")
	private Handler mPayHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RQF_PAY:
				PayResult result = new PayResult((String) msg.obj);
				String codeInfo = result.getCodeInfo();
				Toast.makeText(mActivity, codeInfo, Toast.LENGTH_SHORT).show();
				// The host activity's result is set to OK only when PayResult reports the success
				// text. Page 1 is reloaded after any Alipay outcome.
				if (codeInfo.equals("订单支付成功")) {
					mActivity.setResult(Activity.RESULT_OK);
				}
				pageCount = 1;
				getData(pageCount);
				break;
			case YL_PAY:
				// A null or empty obj counts as a server failure and shows a toast instead of
				// starting UnionPay. Page 1 is reloaded in both cases.
				if (msg.obj != null && ((String) msg.obj).length() != 0) {// 请求网络成功
					String tn = (String) msg.obj;
					unPayTools.startPayByJAR(tn);
				} else {// 请求失败，链接服务器错误
					Toast.makeText(mActivity, "网络异常！", Toast.LENGTH_SHORT).show();
				}
				getData(1);
				break;
			case WX_PAY:
			Bundle data = msg.getData();
			getWXTradeInfo(data);
				break;
			case YINLIAN_PAY:
				Bundle yldata = msg.getData();
				getYLTradeInfo(yldata);
				break;
			default:
				break;
				}
			};
			
	};
	

	@SuppressLint("NewApi")
	protected void getWXTradeInfo(Bundle data) {
		// The defaults "" and 0 apply if the Bundle lacks a key.
		String ip = data.getString("ip","");
		String order = data.getString("sort_order", "");
		float price = data.getFloat("price", 0);
		String url = "https://back.shop.example/shop/app/unifyAPI.htm";
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("ip",ip);
		params.put("orderCode",order);
		// The amount is sent in cents. 19.9f * 100 is 1989.9999 in float, and Math.round gives
		// 1990.
		params.put("money",Math.round(price*100)+"");
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(getActivity(), false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, WXpayBean.class, this.WXsuccessListener(), this.WXerrorListener());
		
	}
	@SuppressLint("NewApi")
	protected void getYLTradeInfo(Bundle data) {
		// The UnionPay request sends only the order code and the amount in cents (txnAmt). The ip
		// in the Bundle is not used.
		String order = data.getString("sort_order", "");
		float price = data.getFloat("price", 0);
		String url = "https://back.shop.example/shop/app/unionPay.htm";
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("orderCode",order);
		params.put("txnAmt",Math.round(price*100)+"");
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(getActivity(), false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, YLpayBean.class, this.YLsuccessListener(), this.WXerrorListener());
	}
//请求未支付订单列表
	private Response.Listener<BaseData> successListener() {
		// Page 1 clears data before appending, and later pages append. Any status other than "1"
		// shows the server's msg when there is one.
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					if ((response.data!=null)&&(response.data.list!=null)) {
						if (pageCount == 1) {
							data.clear();
						}
						data.addAll(response.data.list);
						adapter.notifyDataSetChanged();
						unpay.onRefreshComplete();
					}
				} else if(response.msg!=null){
						Toast.makeText(mActivity, response.msg, 300).show();
						unpay.onRefreshComplete();
					}
				}
		};
	}
	
	@SuppressLint("ShowToast")
	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mDialogHelper.stopProgressDialog();
				// A failed pull-up gives its page back, so the next pull-up asks for it again.
				if (pageCount > 1) {
					pageCount--;
				}
				unpay.onRefreshComplete();
			}
		};
	}
	/**
	 *请求删除订单成功的接口 
	 */
	private Response.Listener<BaseData> deleteSuccessListener(final int position) {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				// On success the row is removed at the index captured when the user swiped. When 3
				// or fewer rows remain, page 1 is reloaded. For example, deleting one of 4 rows
				// leaves 3, which triggers a reload that refills up to 10 rows.
				if ("1".equals(response.status)) {
					Toast.makeText(mActivity, "删除成功", 300).show();
					data.remove(position);
					adapter.notifyDataSetChanged();
					if (data.size()<=3) {
						getData(1);
					}
				} else if(response.msg!=null){
						Toast.makeText(mActivity, response.msg, 300).show();
						unpay.onRefreshComplete();
					}
				}
		};
	}
	
	@SuppressLint("ShowToast")
	private Response.ErrorListener deleteErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mDialogHelper.stopProgressDialog();
				unpay.onRefreshComplete();
			}
		};
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Clearing first shows an empty list until getData(1) responds. Because getData sets
		// pageCount to 1, the response then replaces the rows.
		if (data!=null) {
			data.clear();
			adapter.notifyDataSetChanged();
		}
		getData(1);
	}
	
	/**
	 * @category 请求检查商品库存接口
	 */
	private Response.Listener<BaseData> checkSuccessListener(final OrderDetailBean orderDetailBean) {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				// In stock: the payment dialog opens and the method returns without reloading.
				// Every other outcome shows a toast, with "already_max" meaning low stock, and
				// then reloads page 1.
				if ("1".equals(response.status)) {//有货
					createDialog(orderDetailBean);
					return;
				}else if(response.msg!=null){
					if ("already_max".equals(response.msg)) {//无货
						Toast.makeText(mActivity, "商品库存不足", 300).show();
					} else {
						Toast.makeText(mActivity, "系统异常", 300).show();
					}
				}else {
					Toast.makeText(mActivity, "请求异常", 300).show();
				}
				getData(1);
				}
		};
	}
	
	@SuppressLint("ShowToast")
	private Response.ErrorListener checkErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed stock check only stops the dialog. No toast is shown and the list is
				// not reloaded.
				mDialogHelper.stopProgressDialog();
			}
		};
	}
}
