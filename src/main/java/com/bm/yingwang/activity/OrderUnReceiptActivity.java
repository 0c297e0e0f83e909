/*
 * Shows the signed-in member's orders with status "3" in a pull-to-refresh list, loading 10 per
 * request, and lets the user view logistics, confirm receipt or contact support for each row.
 * Pulling down reloads page 1 and replaces the list; pulling up asks for the next page and appends
 * it, because the success callback reads pageIndex when the response arrives. The data list is
 * shared with the adapter, so each change to it is followed by notifyDataSetChanged. Confirming
 * receipt opens a dialog, posts the status update, removes the row, and then runs the coin
 * animation and a sound.
 */
package com.bm.yingwang.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.adapter.OrderDetailAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.ItemInOrderBean;
import com.bm.yingwang.bean.OrderDetailBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.views.CustomDialog;
import com.example.kefu.ui.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 未收获界面
 */
public class OrderUnReceiptActivity extends BaseActivity implements OrderDetailAdapter.OnButtonClick{
	
	/**
	 * Refresh mode is set in setAdapter, and pulls are handled by onRefresh.
	 */
	private PullToRefreshListView unreceipt;
	
	private TextView topTitle;
	private ImageView ivBack;
	private RelativeLayout title;
	
	private OrderDetailAdapter adapter;
	/**
	 * The same list instance is handed to the adapter, so rows change only through this reference
	 * plus notifyDataSetChanged.
	 */
	private List<OrderDetailBean> data;
	
	/**
	 * The current page number; successListener clears the list only while this equals 1.
	 */
	private int pageIndex = 1;
	
	private Intent intent;
	
	/** 用户id */
	private String userId;
	private SharedPreferencesUtil spf;
	
	/** dialogHelper 工具类*/
	private DialogHelper mDialogHelper;
	private ItemInOrderBean item;
	private OrderDetailBean order;
	private DisplayMetrics displayMetrics;
	private TextView tvGoldPlus;
	private ImageView ivGold;
	private FrameLayout flGold;
	
	/**
	 * Holds the ten coin views in order; acceptGold uses each view's index to set how long it
	 * falls.
	 */
	private List<ImageView> image_list;
	private ImageView image_view1, image_view2, image_view3, image_view4,
			image_view5, image_view6, image_view7, image_view8, image_view9,
			image_view10;
	/**
	 * Created lazily in playVoice and set back to null when playback completes, so the next call
	 * builds a fresh player.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Made visible when a coin animation starts and hidden again when a coin finishes falling.
	 */
	private RelativeLayout gold_drop_rl;

	String url = "http://h.hiphotos.baidu.com/image/pic/item/4a36acaf2edda3cc03327b2602e93901203f92e6.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_order_unreceive);
		// findViews must run first because init uses title and unreceipt; addListeners must follow
		// init because setAdapter creates the adapter it registers on.
		findViews();
		init();
		addListeners();
	}

	/**
	 * 寻找组件
	 */
	@Override
	public void findViews() {
		title = (RelativeLayout) findViewById(R.id.title);
		unreceipt = (PullToRefreshListView) findViewById(R.id.lv_listview);
		topTitle = (TextView)findViewById(R.id.tv_top_title);
		ivBack = (ImageView) findViewById(R.id.iv_back_operate);
		// Its heightPixels sets the distance each coin falls in startAnimation.
		displayMetrics=getResources().getDisplayMetrics();
		
		tvGoldPlus = (TextView) findViewById(R.id.tv_gold_plus);
		ivGold = (ImageView) findViewById(R.id.iv_gold);
		flGold = (FrameLayout) findViewById(R.id.fl_gold);
		
		image_list = new ArrayList<ImageView>();
		// image_list has to be created just above, because findGoldImages adds to it.
		findGoldImages();
	}
	
	/**
	 * 金币下落 要用到的imageView
	 */
	public void findGoldImages() {
		gold_drop_rl=(RelativeLayout) findViewById(R.id.gold_drop_rl);
		image_view1=(ImageView) findViewById(R.id.image_view1);
		image_view2=(ImageView) findViewById(R.id.image_view2);
		image_view3=(ImageView) findViewById(R.id.image_view3);
		image_view4=(ImageView) findViewById(R.id.image_view4);
		image_view5=(ImageView) findViewById(R.id.image_view5);
		image_view6=(ImageView) findViewById(R.id.image_view6);
		image_view7=(ImageView) findViewById(R.id.image_view7);
		image_view8=(ImageView) findViewById(R.id.image_view8);
		image_view9=(ImageView) findViewById(R.id.image_view9);
		image_view10=(ImageView) findViewById(R.id.image_view10);
		
		image_list.add(image_view1);
		image_list.add(image_view2);
		image_list.add(image_view3);
		image_list.add(image_view4);
		image_list.add(image_view5);
		image_list.add(image_view6);
		image_list.add(image_view7);
		image_list.add(image_view8);
		image_list.add(image_view9);
		image_list.add(image_view10);
	}
	

	/**
	 * 初始化
	 */
	@Override
	public void init() {
		
		
		mDialogHelper = new DialogHelper(this);
		// This spinner is stopped by either the success or the error callback of the first getData
		// request.
		mDialogHelper.startProgressDialog();
		
		title.setVisibility(View.VISIBLE);
		topTitle.setText("待收货");
		
		spf = new SharedPreferencesUtil(this, "user_info");
		// Read once here; every request sends it as memberId.
		userId = spf.getStringByKey("user_info_id");
		
		data = new ArrayList<OrderDetailBean>();
		
		setAdapter();
		
		// pageIndex already starts at 1, so the first response replaces the empty list instead of
		// appending to it.
		getData(1);
	}

	/**
	 * 添加事件
	 */
	@Override
	public void addListeners() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		adapter.setOnButtonClickListener(this);
		
		unreceipt.setOnRefreshListener(onRefresh);
	}
	
	/**
	 * 获取网络数据
	 */
	private void getData(int page){
		// Asks only for orders with status "3", ten per page; the page number comes from the
		// caller.
		String url = "http://back.shop.example/app/getPayOrderList.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", userId);
		params.put("status", "3");
		params.put("pageNo", String.valueOf(page));
		params.put("pageSize", "10");
		
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(this, false);
		// The response is parsed into BaseData, with list items as OrderDetailBean; both refresh
		// paths and the first load share successListener and errorListener.
		request.HttpVolleyRequestPost(url, params, BaseData.class, OrderDetailBean.class, successListener(), errorListener());
	}
	
	/**
	 * 设置适配器
	 */
	private void setAdapter(){
		// The guard keeps one adapter bound to the shared data list.
		if (adapter == null) {
			adapter = new OrderDetailAdapter(this, data, 3);
			unreceipt.setAdapter(adapter);
			// BOTH enables pull-down and pull-up, which reach the two methods of onRefresh.
			unreceipt.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}
	
	/**
	 * 响应按钮点击事件
	 */
	@Override
	public void onButtonClick(int action, int position) {
		// 查看物流
		if (action == 2) {
			intent = new Intent(OrderUnReceiptActivity.this, LogisticsActivity.class);
			// The whole order object travels as an extra, so the logistics screen needs no extra
			// request.
			intent.putExtra("order", data.get(position));
			startActivity(intent);
		}
		
		// 确认收货
		if (action == 3) {
			showConfirmReceiptDialog(position);
		}
		// 联系客服
		if (action == 6) {
			// Phone and name stay empty unless a user id is stored in preferences.
			String userPhone="",userName="";
			if(!TextUtils.isEmpty(spf.getStringByKey("user_info_id"))) {
				userPhone = spf.getStringByKey("user_info_phone");
				userName = spf.getStringByKey("user_info_name");
			}
			Intent intent = new Intent(this,LoginActivity.class);
			// The support screen receives the order code and cover under its product keys, with
			// "待收货" in place of a price.
			intent.putExtra("productName", data.get(position).orderCode);
			intent.putExtra("prodcutImage", data.get(position).cover);
			intent.putExtra("productPrice", "待收货");
			intent.putExtra("nickName", userName);
			intent.putExtra("userPhone", userPhone);
			intent.putExtra("userId", userId);
			intent.putExtra("message_to", 2);
			startActivity(intent);
		}
	}

	// 弹出的确认收货对话框
	private void showConfirmReceiptDialog(final int position) {
		// The position is captured when the dialog opens; OK dismisses and then sends the request,
		// Cancel only dismisses.
		final CustomDialog dialog = new CustomDialog(this,
				R.style.custom_dialog_style, R.layout.custom_common_dialog_layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();

		TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
		tvContent.setText("确认收货?");

		dialog.findViewById(R.id.tv_ok).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
						trueGetProductRequest(position);
					}
				});
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * 确认是否收货
	 */
	public void trueGetProductRequest(final int position) {
		// Stopped in successTrueGetProductListener or errorListener, whichever runs.
		mDialogHelper.startProgressDialog();
		
		String url = "http://back.shop.example/app/updateOrderStatus.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderCode", data.get(position).orderCode);
		params.put("memberId", userId);

		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(this, false);
		// No item class is given, since the callback reads only status, msg and data.gold.
		request.HttpVolleyRequestPost(url, params, BaseData.class, null, successTrueGetProductListener(position), errorListener());
	}
	
	/**  刷新监听 */
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resetting to 1 makes the success callback clear the list before adding the new rows.
			pageIndex = 1;
			getData(pageIndex);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The index is raised before the request, so the response appends; for example page 2
			// with 10 rows grows the list from 10 to 20.
			pageIndex++;
			getData(pageIndex);
		}
	};
	
	/**
	 * 请求数据成功的回调 回调
	 * @return
	 */
	private Response.Listener<BaseData> successListener() {
		return new Response.Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				// The spinner is stopped before the status is checked, so it closes on both
				// outcomes.
				mDialogHelper.stopProgressDialog();
				String result = response.status;
				// Only status "1" counts as success; the list changes only when data and data.list
				// are both present.
				if ("1".equals(result)) {
					if (response.data != null) {
						if (response.data.list != null) {
							if (pageIndex == 1) {
								data.clear();
							}
							data.addAll(response.data.list);
							adapter.notifyDataSetChanged();
							unreceipt.onRefreshComplete();
						}
					}
				} else {
					// The message toast and the end of the refresh indicator happen only when the
					// server sends a msg.
					if (response.msg != null) {
						Toast.makeText(OrderUnReceiptActivity.this, response.msg,
								300).show();
						unreceipt.onRefreshComplete();
					}
				}
			}

		};
	}
	
	/**
	 * 请求失败的回调
	 * @return
	 */
	@SuppressLint("ShowToast")
	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Shared by all requests, so it stops both the progress dialog and any refresh
				// indicator.
				mDialogHelper.stopProgressDialog();
				unreceipt.onRefreshComplete();
			}
		};
	}
	
	/**
	 * 确认收货成功的回调
	 * @return
	 */
	private Response.Listener<BaseData> successTrueGetProductListener(final int position) {
		return new Response.Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				String result = response.status;
				if ("1".equals(result)) {
					// The row is removed locally rather than reloading the page.
					data.remove(position);
					String message = "确认收货成功";
					// The gold count is added to the toast only when it is numeric and positive:
					// "5" gives "确认收货成功,金币+5", while "0" keeps the plain text.
					if(!TextUtils.isEmpty(response.data.gold) && Tools.isNumeric(response.data.gold) && Integer.parseInt(response.data.gold) > 0) {
						message =  "确认收货成功,金币+"+response.data.gold;
					}
					Toast.makeText(OrderUnReceiptActivity.this, message, 300)
							.show();
					adapter.notifyDataSetChanged();
					unreceipt.onRefreshComplete();
					// Pauses the calling thread for 500 ms before the coin animation begins.
					SystemClock.sleep(500);
					// Called whatever the gold value is; showGolds sets the text only when the
					// value is not empty.
					acceptGold(response.data.gold);
				} else {
					if (response.msg != null) {
						Toast.makeText(OrderUnReceiptActivity.this, response.msg, 300).show();
						unreceipt.onRefreshComplete();
					}
				}
			}

		};
	}
	
	
	
	// 运行动画
	@SuppressLint("NewApi") public void startAnimation(final ImageView imageView, final int time) {
		// Runs in two phases: a 1000 ms decelerating 360-degree spin around the Y axis, then a
		// fall started from the end listener.
		gold_drop_rl.setVisibility(View.VISIBLE);
		ViewPropertyAnimator viewPropertyAnimator = imageView.animate();
		viewPropertyAnimator.setDuration(1000).setInterpolator(new DecelerateInterpolator());
		viewPropertyAnimator.rotationYBy(360);
		viewPropertyAnimator.setListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// Second phase: moves the coin down by the full screen height over the given time.
				AnimationSet animationSet = new AnimationSet(false);
				TranslateAnimation translateAnimation = new TranslateAnimation(
						0, 0, 0, displayMetrics.heightPixels);
				translateAnimation.setDuration(time);
				animationSet.addAnimation(translateAnimation);
				imageView.startAnimation(animationSet);
				animationSet.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Each coin's end hides the shared container, so it is hidden by whichever
						// coin finishes first.
						gold_drop_rl.setVisibility(View.GONE);

					}
				});

			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});

	}
	
	protected void acceptGold(String golds) {
		showGolds(golds);
		// Fall times stagger by 100 ms: index 0 falls in 900 ms and index 9 in 1800 ms.
		for (int i = 0; i < image_list.size(); i++) {
			startAnimation(image_list.get(i), 900 + i * 100);
		}
		playVoice();
	}
	
	public void playVoice() {
		try {
			// The asset is opened on every call, but it becomes the data source only when a new
			// player is created.
			AssetFileDescriptor afd = getAssets().openFd("bgm_coin_02.wav");
			
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
			}
			// prepare and start run only when nothing is already playing.
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.prepare();
				mediaPlayer.start();
			}
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer = null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void showGolds(String golds) {
		// Makes the coin area visible; the "+gold" text is shown only when a value was passed.
		flGold.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(golds)){
			tvGoldPlus.setVisibility(View.VISIBLE);
			tvGoldPlus.setText("金币+"+golds);
		}
		
		int screenHeight = displayMetrics.heightPixels;
		AnimationSet tvSet = new AnimationSet(false);
		
		// Grows the text from 1.0 to 1.5 over 1000 ms and keeps the final size through
		// setFillAfter.
		ScaleAnimation scaleAnimation = new ScaleAnimation((float)1.0, (float)1.5, (float)1.0, (float)1.5,(float)0.5,(float)0.5);
		scaleAnimation.setDuration(1000);
		scaleAnimation.setFillAfter(true);
		tvSet.addAnimation(scaleAnimation);
		
		// Fades from full opacity to 0.2 over the same 1000 ms, alongside the scale.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.2f);
		alphaAnimation.setDuration(1000);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setFillEnabled(true);
		tvSet.addAnimation(alphaAnimation);
		
		tvSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Once the scale and fade end, the text is hidden.
				tvGoldPlus.setVisibility(View.GONE);
			}
		});

		tvGoldPlus.startAnimation(tvSet);
	}

}
