/*
 * Fetches a UnionPay transaction number (tn) over HTTP on a pool thread and hands it to the
 * caller's Handler, after which the caller starts the payment plugin with startPayByJAR. unionPay
 * queues the shared runnable on ThreadPoolManager. The runnable posts a form to TN_URL_01 and then
 * sends a what=2 message whose obj is the response body. obj is null on a non-200 status or a
 * caught exception, so the caller's handler needs to check for null before passing it on.
 */
package com.bm.yingwang.utils.unipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.bm.yingwang.utils.ThreadPoolManager;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class UnionPayTools {
	public static final int PLUGIN_NEED_UPGRADE = 2;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_VALID = 0;
	
	/**
	 * Mode string passed to the plugin on every startPayByJAR call.
	 */
	private final String mMode = "00";

	private Activity mContext = null;
	private Handler mHandler = null;
	
	//支付
	public UnionPayTools(Activity activity, Handler handler) {
		this.mContext = activity;
		this.mHandler = handler;
	}

	/**
	 * The endpoint can be replaced through the unionpay.tn.url system property; otherwise the
	 * built-in default is used.
	 */
	private static final String TN_URL_01 = System.getProperty("unionpay.tn.url", "https://101.231.204.80:5000/gateway/api/appTransReq.do");
	
	// 在后台线程请求tn，结果以what=2发给mHandler
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {

			String tn = null;
			try {
				String url = TN_URL_01;
				HttpPost post = new HttpPost(url);
				// 注意键值对参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("version", "2.1.3")); // 版本号
				params.add(new BasicNameValuePair("charset", "UTF-8")); // 字符编码
				params.add(new BasicNameValuePair("transType", "01")); // 交易类型
				params.add(new BasicNameValuePair("merId", "*******")); // 商户代码，请改自己的测试商户号
				params.add(new BasicNameValuePair("backEndUrl", "**********")); // 通知URL(后台通知地址)
				params.add(new BasicNameValuePair("frontEndUrl", "*********")); // 回调URL(前台通知地址)
				params.add(new BasicNameValuePair("orderDescription",
						"订单描述")); // 订单描述
				// Uses the device's current time and default time zone; HH gives a 24-hour clock.
				params.add(new BasicNameValuePair("orderTime",
						// 订单发送时间，格式为YYYYMMDDHHMMSS
						new SimpleDateFormat("yyyyMMddHHmmss")
								.format(new Date())));
				params.add(new BasicNameValuePair("orderTimeout", "")); // 订单超时时间
				params.add(new BasicNameValuePair("orderNumber", "*******")); // 订单号
				params.add(new BasicNameValuePair("orderAmount", "**********")); // 订单金额
				params.add(new BasicNameValuePair("orderCurrency", "156")); // 交易币种
				params.add(new BasicNameValuePair("reqReserved", "")); // 请求方保留域
				params.add(new BasicNameValuePair("merReserved", "")); // 商户保留域

				// Form-encoded as UTF-8, matching the charset parameter sent above.
				post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

				@SuppressWarnings("deprecation")
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = httpClient.execute(post);
				// Only status 200 sets tn; any other status leaves it null.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = httpResponse.getEntity();
					String result = EntityUtils.toString(entity);
					System.out.println("result:" + result);
					tn = result;
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Sent on success and failure alike, so the caller hears back once per request.
			Message msg = mHandler.obtainMessage();
			msg.obj = tn;
			msg.what = 2;
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * tn goes to the plugin unchanged together with mMode.
	 */
	public void startPayByJAR(final String tn) {
		UPPayAssistEx.startPayByJAR(mContext, PayActivity.class, null, null,
				tn, mMode);
	}

	/**
	 * Returns at once; the tn arrives later as a what=2 message on the handler given to the
	 * constructor.
	 */
	public void unionPay() {
		ThreadPoolManager.getInstance().addTask(runnable);
	}
}
