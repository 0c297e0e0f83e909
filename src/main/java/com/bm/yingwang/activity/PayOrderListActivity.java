/*
 * Shows the orders passed in the intent as a list, and the footer pay button first asks the server
 * to check stock for all listed order codes, then starts Alipay, WeChat Pay or UnionPay according
 * to currentPayWay. Each payment route sums the order totals, subtracts saveMoney when it does not
 * exceed that sum, and if nothing is left to pay it posts the order codes to be marked paid
 * instead. WeChat and UnionPay build a sort order on a pool thread and hand it to mHandler, which
 * posts for prepay data. Alipay runs PayTask on its own thread and reports through mPayHandler.
 */
package com.bm.yingwang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.adapter.PayListAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.PayOrderBean;
import com.bm.yingwang.bean.WXpayBean;
import com.bm.yingwang.bean.YLpayBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.NetworkUtils;
import com.bm.yingwang.utils.ThreadPoolManager;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.utils.alipay.AlipayHelper;
import com.bm.yingwang.utils.alipay.PayResult;
import com.bm.yingwang.utils.unipay.UnionPayTools;
import com.bm.yingwang.utils.wxapi.MD5Weixin;
import com.bm.yingwang.wxapi.WXPayTools;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;

public class PayOrderListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView mListView;
	private ImageView mIvLeftOperate;

	private TextView mTvTitle;

	private PayListAdapter mAdapter;

	private TextView tvPay;

	private ArrayList<PayOrderBean> listData = new ArrayList<PayOrderBean>();

	private Context mContext;

	/**
	 * Selects the payment route in Pay: 1 is Alipay, 2 is WeChat and 3 is UnionPay. Any other
	 * value does nothing. It is read from the intent in init, with 1 as the default.
	 */
	private int currentPayWay = 1; // 支付方式
	
	/**
	 * mHandler handles codes 3 and 4 after a sort order is ready. mPayHandler handles 1 and 2 with
	 * payment results or a UnionPay tn.
	 */
	protected static final int WX_GETSORTORDER_SUCCESS = 3;
	protected static final int YL_GETSORTORDER_SUCCESS = 4;
	protected static final int RQF_PAY = 1;
	public static final int YL_PAY = 2;
	
	private UnionPayTools unPayTools;
	private WXPayTools wxPayTools;
	
	/**
	 * Discount taken from the intent, defaulting to 0. Each route subtracts it from the order
	 * total before choosing between paying and marking the orders paid.
	 */
	private float saveMoney;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order_list);
		findViews();
		init();
		addListeners();
	}

	@Override
	public void findViews() {
		mListView = (ListView) findViewById(R.id.lv_pay_order);
		mIvLeftOperate = (ImageView) findViewById(R.id.iv_back_operate);
		mTvTitle = (TextView) findViewById(R.id.tv_top_title);
	}

	@Override
	public void init() {
		mContext = this;
		View footView = View.inflate(mContext, R.layout.bt_paylist_pay, null);
		tvPay = (TextView) footView.findViewById(R.id.tv_pay);
		mListView.addFooterView(footView);
		mTvTitle.setText("订单支付");
		mAdapter = new PayListAdapter(mContext, listData);
		mListView.setAdapter(mAdapter);
		// The pay way and discount must be read before the pay button can be used, because every
		// route depends on both.
		currentPayWay = getIntent().getIntExtra("currentPayWay", 1);
		saveMoney = getIntent().getFloatExtra("saveMoney",0);
		// 向adapter 塞入数据
		@SuppressWarnings("unchecked")
		List<PayOrderBean> list = (List<PayOrderBean>) getIntent()
				.getSerializableExtra("payorderlist");
		// listData is the single source for every order-code and total computation. It stays empty
		// when the intent carries no list.
		if (list != null) {
			listData.clear();
			listData.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
		// The UnionPay helper gets mPayHandler, so its messages arrive in the same handler as the
		// Alipay results.
		unPayTools=new UnionPayTools(this,mPayHandler);
		api=WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
	}

	@Override
	public void addListeners() {

		tvPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Payment never starts directly. The stock check has to answer with status "1"
				// first, and only then does checkSuccessListener call Pay.
				checkStore();
			}
		});
		mIvLeftOperate.setOnClickListener(this);
		mListView.setOnItemClickListener(this);

	}
	
	/**
	 * 查询库存
	 */
	protected void checkStore() {
		// Only the joined order codes are sent; the total in index 1 is not used for the stock
		// check.
		String[] orderCodes=getCheckOrderCodes();
		String orders=orderCodes[0];
		String url="https://back.shop.example/app/checkItemQuantity.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderCodes",orders);
		HttpVolleyRequest<BaseData> request=new HttpVolleyRequest<BaseData>(PayOrderListActivity.this,false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, null, checkSuccessListener(), checkErrorListener());
	}
	/**
	 * Joins order codes with commas and adds up total_pay_money with BigDecimal. For example,
	 * codes A1 and B2 with totals 10.50 and 3.20 give {"A1,B2", "13.7"}.
	 */
	private String[] getCheckOrderCodes() {
		StringBuffer orders = new StringBuffer();
		BigDecimal countDecimal = new BigDecimal(0);
		PayOrderBean orderBean;
		for (int i = 0; i < listData.size(); i++) {
			orderBean = listData.get(i);
			orders.append(orderBean.itemOrder.order_code + ",");
			BigDecimal decimal = new BigDecimal(
					orderBean.itemOrder.total_pay_money);
			countDecimal = countDecimal.add(decimal);
		}															
		// Drops the trailing comma left by the loop.
		String order = orders.toString()
				.subSequence(0, orders.toString().length() - 1).toString();

		// The total goes back as a float string, and callers turn it into a number again with
		// Float.parseFloat.
		String[] orderinfo = { order, countDecimal.floatValue() + "" };
		return orderinfo;
	}

	/**
	 * 支付
	 */
	protected void Pay() {
		switch (currentPayWay) {
		case 1:// 支付宝支付
			GoAliPay();
			break;
		case 2:// 微信支付
			IWXAPI wxApi=WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
			wxApi.registerApp("YOUR_WX_APP_ID");
			// WeChat payment goes ahead only when the WeChat app is installed; otherwise only a
			// toast is shown.
			boolean isPaySupported = wxApi.isWXAppInstalled();
			if(isPaySupported){
				GoWXpay();
			}else{
				showToast("您还未安装微信,请先安装微信客户端！");
			}
			
			break;
		case 3:// 银联支付
			GoYLpay();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_operate:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Starts the progress dialog. WXerrorListener stops it when the request fails and
	 * WXsuccessListener stops it on a response.
	 */
	private void GoWXpay() {
		mDialogHelper.startProgressDialog();
		final String[] orderCodes = getOrderCodes();
		final String orders = orderCodes[0];
		float parseFloat = Float.parseFloat(orderCodes[1]);
		// The discount applies only when it does not exceed the total, and the result is rounded
		// to cents. For a total of 13.7 and a saveMoney of 5, 8.7*100 rounds to 870, giving 8.7.
		// With a saveMoney of 20, the total stays 13.7.
		if(saveMoney >0 && parseFloat-saveMoney >=0){
			parseFloat = Math.round((parseFloat-saveMoney)*100)/100f;
		}
		final float price =parseFloat ;
		// A price of zero or less skips payment entirely and marks the orders paid through
		// updateOrdersState.
		if (price > 0) {
			// The IP is read on the calling thread. getSortOrder then runs in the thread pool, and
			// its result comes back through mHandler so the request is built on the main thread.
			final String ipAddress = new NetworkUtils(mContext).getIPV4();
			ThreadPoolManager.getInstance().addTask(new Runnable() {
				@Override
				public void run() {
					String sordOrder=new NetworkUtils(mContext).getSortOrder(orders, price+"");
					Message msg=Message.obtain();
					Bundle data=new Bundle();
					data.putString("ip", ipAddress);
					data.putString("sort_order", sordOrder);
					data.putFloat("price", price);
					msg.setData(data);
					msg.what=WX_GETSORTORDER_SUCCESS;
					mHandler.sendMessage(msg);
				}
			});
		} else {
			String replace = orderCodes[0].replace(",", ",");
			updateOrdersState(replace);
		}

	}
	private void GoYLpay() {
		mDialogHelper.startProgressDialog();
		final String[] orderCodes = getOrderCodes();
		final String order = orderCodes[0];
		float parseFloat = Float.parseFloat(orderCodes[1]);
		if(saveMoney >0 && parseFloat-saveMoney >=0){
			parseFloat = Math.round((parseFloat-saveMoney)*100)/100f;
		}
		final float price =parseFloat ;
		if (price > 0) {
			ThreadPoolManager.getInstance().addTask(new Runnable() {
				@Override
				public void run() {
					String sordOrder=new NetworkUtils(mContext).getSortOrder(order, price+"");
					// Appending the current milliseconds gives each UnionPay attempt a different
					// orderCode.
					String sordOrders=sordOrder+System.currentTimeMillis();
					Message msg=Message.obtain();
					Bundle data=new Bundle();
					data.putString("sort_order", sordOrders);
					data.putFloat("price", price);
					msg.setData(data);
					msg.what=YL_GETSORTORDER_SUCCESS;
					mHandler.sendMessage(msg);
				}
			});
		} else {
			String replace = orderCodes[0].replace(",", ",");
			updateOrdersState(replace);
		}

	}

	/**
	 * Created on the main thread, so the handleMessage branches, and the Volley requests they
	 * start, run there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WX_GETSORTORDER_SUCCESS:
				Bundle data = msg.getData();
				getWXTradeInfo(data);
				break;
			case YL_GETSORTORDER_SUCCESS:
				Bundle yldata = msg.getData();
				getYLTradeInfo(yldata);
				break;
			default:
				break;
			}
		}
	};
	@SuppressLint("NewApi")
	protected void getWXTradeInfo(Bundle data) {
		final String ip=data.getString("ip", "");
		final String order=data.getString("sort_order", "");
		final float price=data.getFloat("price", 0);
		String url="https://back.shop.example/app/unifyAPI.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ip",ip);
		params.put("orderCode",order);
		// The amount is sent in integer cents: 8.7 becomes Math.round(870.0), which is "870".
		// getYLTradeInfo sends txnAmt the same way.
		params.put("money",  Math.round(price*100)+"");
		HttpVolleyRequest<BaseData> request=new HttpVolleyRequest<BaseData>(PayOrderListActivity.this,false);
		request.HttpVolleyRequestPost(url, params, BaseData.class,WXpayBean.class, WXsuccessListener(), WXerrorListener());
	}
	@SuppressLint("NewApi")
	protected void getYLTradeInfo(Bundle data) {
		final String order=data.getString("sort_order", "");
		final float price=data.getFloat("price", 0);
		String url="https://back.shop.example/app/unionPay.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderCode",order);
		params.put("txnAmt",  Math.round(price*100)+"");
		HttpVolleyRequest<BaseData> request=new HttpVolleyRequest<BaseData>(PayOrderListActivity.this,false);
		request.HttpVolleyRequestPost(url, params, BaseData.class,YLpayBean.class, YLsuccessListener(), WXerrorListener());
	}
	/**
	 * appid, mch_id and prepay_id come from the server response. The nonce, timestamp and
	 * signature are built locally before the request goes to the WeChat app.
	 */
	protected void startWXPayUI(WXpayBean weixinInfo) {
		IWXAPI wxApi=WXAPIFactory.createWXAPI(mContext, weixinInfo.appid);
		wxApi.registerApp(weixinInfo.appid);
		PayReq req = new PayReq();
		req.appId = weixinInfo.appid;
		req.partnerId = weixinInfo.mch_id;
		req.prepayId = weixinInfo.prepay_id;
		req.nonceStr = createNonceStr();
		req.timeStamp = getTime();
		req.packageValue = "Sign=WXPay";
		req.sign = getSign(weixinInfo, req.nonceStr);
		wxApi.sendReq(req);
	}

	/**
	 * 阿里支付
	 */
	private void GoAliPay() {
		// Unlike the other two routes, this path starts no progress dialog before paying.
		String[] orderCodes = getOrderCodes();
		String orders = orderCodes[0];
		float price = Float.parseFloat(orderCodes[1]);
		if(saveMoney >0 && price-saveMoney >=0){
			price = Math.round((price-saveMoney)*100)/100f;
		}
		if (price > 0) {
			goPay(price, orders);
		} else {
			String replace = orderCodes[0].replace(",", ",");
			updateOrdersState(replace);
		}

	}

	/**
	 * 获取购物车订单号
	 */
	private String[] getOrderCodes() {
		StringBuffer orders = new StringBuffer();
		BigDecimal countDecimal = new BigDecimal(0);
		PayOrderBean orderBean;
		for (int i = 0; i < listData.size(); i++) {
			orderBean = listData.get(i);
			orders.append(orderBean.itemOrder.order_code + ",");
			BigDecimal decimal = new BigDecimal(
					orderBean.itemOrder.total_pay_money);
			countDecimal = countDecimal.add(decimal);
		}
		String order = orders.toString()
				.subSequence(0, orders.toString().length() - 1).toString();

		String[] orderinfo = { order, countDecimal.floatValue() + "" };
		return orderinfo;
	}

	/**
	 * 修改订单状态
	 */
	private void updateOrdersState(String orders) {
		mDialogHelper.startProgressDialog();
		String url = "https://back.shop.example/app/doPaySuccess.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderCodeStr", orders);
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(
				PayOrderListActivity.this, false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, null,
				successListener(), errorListener());

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread. The raw result
	 * string reaches mPayHandler as RQF_PAY.
	 */
	private void goPay(final float price, final String orderId) {
		new Thread() {
			public void run() {
				String notifyUrl = AlipayHelper.getInstance().getNotifyUrl(
						orderId, price + "");
				String subject = "订单号：" + orderId;
				String out_trade_no = orderId;
				String total_fee = price + "";
				String body = "付款信息体";
				String orderInfo = AlipayHelper.getInstance().getPayInfoAll(
						subject, body, total_fee, notifyUrl);
				PayTask alipay = new PayTask(PayOrderListActivity.this);
				// 调用pay 方法获取支付结果
				String result = alipay.pay(orderInfo);
				Message msg = new Message();
				msg.what = RQF_PAY;
				msg.obj = result;
				mPayHandler.sendMessage(msg);
			};
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mPayHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RQF_PAY:
				// PayResult turns the raw string into text for the user. Only the exact text
				// "订单支付成功" sets RESULT_OK, and the activity finishes in every case.
				PayResult result = new PayResult((String) msg.obj);
				String codeInfo = result.getCodeInfo();
				showToast(codeInfo);
				if (codeInfo.equals("订单支付成功")) {
					setResult(RESULT_OK);
				}
				finish();
				break;
			case YL_PAY:
				// A null or empty tn cannot start UnionPay, so a network-error toast is shown
				// instead.
				if (msg.obj == null || ((String) msg.obj).length() == 0) {
					Toast.makeText(mContext, "网络异常！", Toast.LENGTH_SHORT).show();
				} else {
					String tn = (String) msg.obj;
					unPayTools.startPayByJAR(tn);
				}
				break;

			default:
				break;
			}
		};
	};

	private Response.Listener<BaseData> successListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				// Status "1" means the orders were confirmed as paid. Any other status only shows
				// the server message, and only when there is one.
				if ("1".equals(response.status)) {
					showToast("确认成功");
					setResult(RESULT_OK);
					finish();
				} else {
					if (response.msg != null)
						showToast(response.msg);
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
			}
		};
	}
	private Response.Listener<BaseData> WXsuccessListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				// The WeChat UI is launched only when the status is "1" and prepay data is
				// present.
				if ("1".equals(response.status) && response.data.weixinInfo != null) {
					startWXPayUI(response.data.weixinInfo);
				} else {
					if (response.msg != null)
						showToast(response.msg);
				}

			}
		};
	}
	private Response.Listener<BaseData> YLsuccessListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				// A successful status still needs a non-blank tn; Tools.isNull is the test for
				// that.
				if ("1".equals(response.status) && response.data.unionInfo != null) {
					if(Tools.isNull(response.data.unionInfo.tn))
						Toast.makeText(mContext, "网络异常！", Toast.LENGTH_SHORT).show();
					else{
						unPayTools.startPayByJAR(response.data.unionInfo.tn);
					}
				} else {
					if (response.msg != null)
						showToast(response.msg);
					else
						showToast("请求异常");
				}

			}
		};
	}
	@SuppressLint("ShowToast")
	private Response.ErrorListener WXerrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mDialogHelper.stopProgressDialog();
			}
		};
	}
	private IWXAPI api;
	/**
	 * Coming back to this screen after it was stopped, for example after an external payment app,
	 * closes it.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		finish();
	}
	private static final String key="YOUR_WX_API_KEY";
	/**
	 * Builds a 26-character nonce from 26 independent random picks, with each index in 0 to 25.
	 */
	public String createNonceStr() {
		String[] letter = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
				"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
				"W", "S", "Y", "Z" };
		String nonce_str = "";
		for (int i = 0; i < 26; i++) {
			int num = new Random().nextInt(26);
			nonce_str += letter[num];
		}
		return nonce_str;
	}

	public String getTime() {
		return String.valueOf(System.currentTimeMillis() / 1000l);
	}

	/**
	 * Parameters are joined in ascending key order, namely appid, noncestr, package, partnerid,
	 * prepayid and timestamp. The API key is appended as "&key=", and the result is the upper-case
	 * MD5 of the whole string.
	 */
	public String getSign(WXpayBean weixinInfo,String nonceStr) {
		String stringA = "appid=YOUR_WX_APP_ID" 
						+ "&noncestr=" + nonceStr
						+ "&package=Sign=WXPay" 
						+ "&partnerid=YOUR_WX_PARTNER_ID" 
						+ "&prepayid=" + weixinInfo.prepay_id 
						+ "&timestamp=" + getTime();

		String stringSignTemp = stringA + "&key=" + key;
		String sign = MD5Weixin.MD5Encode(stringSignTemp).toUpperCase();
		return sign;
	}
	
	/**
	 * Joins name=value pairs with "&" in list order, with no trailing separator, then applies
	 * upper-case MD5. The caller must supply the pairs already sorted and at least one pair,
	 * because the last pair is read after the loop.
	 */
	public String getPaySign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		int i;
		for(i = 0; i < params.size() -1; i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append(params.get(i).getName());
		sb.append('=');
		sb.append(params.get(i).getValue());
		String sign = MD5Weixin.MD5Encode(sb.toString()).toUpperCase();
		return sign;
	}
	/**
	 * On status "1", payment continues through Pay. Otherwise "already_max" becomes an
	 * out-of-stock toast, any other message becomes a system-error toast, a missing message
	 * becomes a request-error toast, and the activity finishes.
	 */
	private Response.Listener<BaseData> checkSuccessListener() {
		return new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					Pay();
				} else {
					if (response.msg != null){
						if("already_max".equals(response.msg)){
							showToast("商品库存不足");
						}else{
							showToast("系统异常");
						}
					}else{
						showToast("请求异常");
					}
					finish();
				}

			}
		};
	}

	@SuppressLint("ShowToast")
	private Response.ErrorListener checkErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mDialogHelper.stopProgressDialog();
			}
		};
	}

}
