/*
 * Builds a home screen with a cluster of labels and a paged list of stylist rows inside a
 * pull-to-refresh scroll view, and offers an in-app update download. Once the view is created it
 * finds its views, sends three requests (labels, the first stylist page and the latest version)
 * and then wires the listeners. Label results are copied into labelData and handed to the label
 * group through mHandler. Stylist results are appended as inflated rows after the first two
 * children of ll_content, and pageIndex counts the pages loaded since the last reset. A touch
 * listener hides a back-to-top button while the finger moves and polls the scroll position after
 * release, showing the button again once scrolling stops.
 */
package com.bm.yingwang.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.activity.StylistActivity;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.HomeStylistBean;
import com.bm.yingwang.bean.RandomBean;
import com.bm.yingwang.bean.VersionUpdateBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.DisplayUtil;
import com.bm.yingwang.utils.ScreenUtils;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.utils.UpdateVersionBroadCast;
import com.bm.yingwang.views.CircleImageView;
import com.bm.yingwang.views.CustomDialog;
import com.bm.yingwang.views.CustomSquareNetworkImageView;
import com.bm.yingwang.views.HomeLabelViewGroup;
import com.bm.yingwang.views.HomeLabelViewGroup.ItemClickListener;
import com.bm.yingwang.views.discrollview.DiscrollView;
import com.bm.yingwang.views.discrollview.DiscrollView.ScrollChangeListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class HomePageFragment extends Fragment implements OnClickListener {
	public static final String TAG = HomePageFragment.class.getName();
	private Activity mActivity;

	/**
	 * Pages appended since the last reset; the next request asks for pageIndex + 1, and reaching 1
	 * in the success handler marks a fresh first page, which clears the old rows.
	 */
	private int pageIndex = 0;
	private int pageNum = 10;
	private HomeLabelViewGroup homeView;
	private LinearLayout ll_content;
	private int initScrollHeight = 0;
	private PullToRefreshScrollView2 mScrollView2;
	private ImageView ivToTop;
	/**
	 * True while a drag is in progress; the scroll poller will not show the back-to-top button
	 * while it is set.
	 */
	boolean topMenuTouching = false;

	private List<RandomBean> labelData = new ArrayList<RandomBean>();
	/**
	 * Accumulates beans across every loaded page and is cleared only when page 1 arrives again.
	 */
	private List<HomeStylistBean> listData = new ArrayList<HomeStylistBean>();// 设计师信息

	private DialogHelper mDialogHelper;

	/**
	 * Message 100 stops the progress dialog and passes labelData to the label group; posting it
	 * defers that view update to a later pass of the main looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				mDialogHelper.stopProgressDialog();
				homeView.initData(labelData);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		return inflater.inflate(R.layout.fragment_homepage, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// findViews must run before init and addListeners, since both dereference the view fields
		// it sets.
		findViews(view);

		init();
		addListeners();
		super.onViewCreated(view, savedInstanceState);
	}

	private void findViews(View view) {
		homeView = (HomeLabelViewGroup) view.findViewById(R.id.home_label_viewgroup);
		ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
		mScrollView2 = (PullToRefreshScrollView2) view.findViewById(R.id.sv_home);
		ivToTop = (ImageView) view.findViewById(R.id.iv_to_top);
	}

	private void init() {
		// BOTH enables pull-down, which reloads, and pull-up, which fetches the next page.
		mScrollView2.setMode(Mode.BOTH);
		// Must exist before any request is sent, because every callback calls stopProgressDialog
		// on it.
		mDialogHelper = new DialogHelper(mActivity);
		getData();
		// pageIndex is still 0 here, so the success handler raises it to 1 and treats this as a
		// first page.
		getSlideData(1);
		// A ten-minute countdown ticking once per second: 10 * 60 * 1000 = 600000 ms.
		timer = new DownTimer(10 * 60 * 1000, 1000);
		timer.start();
		appUpdateRequest();
		// Assigned after the version request is sent; it is read only in startAppUpdate, which
		// runs from the dialog's OK button after the response has arrived.
		prefs = mActivity.getSharedPreferences("version", Context.MODE_PRIVATE);
		
		//初始化回到顶部按钮图标
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_to_top_arrow);
		// Creates a copy of the arrow turned 90 degrees and sets it on the back-to-top button.
		rotateImage(bmp, ivToTop, 90);
		
		// Six screen heights, e.g. a 1920 px screen gives 11520.
		initScrollHeight = ScreenUtils.getScreenHeight(mActivity) * 6;
	}

	private SharedPreferences prefs;
	// 软件升级
	public void appUpdateRequest() {
		// Posts the installed versionName under the key versionCode; successVersionUpdateListener
		// decides whether to offer the update, and failures only stop the progress dialog.
		String url = "https://backend.example/appserver/app/findLatestVersion.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("versionCode", getVersionNameNum());
		params.put("deviceId", "2");
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(getActivity(), false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, VersionUpdateBean.class,
				successVersionUpdateListener(), errorListener());
	}

	private Listener<BaseData> successVersionUpdateListener() {
		return new Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				// Status "1" means success, and only then is response.data.versions dereferenced.
				if (response.status.equals("1")) {
					// The dialog appears only for a URL that Tools.isNull rejects as empty and
					// that contains "apk"; otherwise nothing is shown.
					if (!Tools.isNull(response.data.versions.version_url)
							&& response.data.versions.version_url.contains("apk")) {
						showAppUpdateDialog(response.data.versions.version_url);
					}
				} else {
					// The two known message codes each get a specific toast, any other non-null
					// msg shows nothing, and a null msg shows a generic error toast.
					if (response.msg != null) {
						if (response.msg.equals("param_error")) {
							Toast.makeText(getActivity(), "参数错误", Toast.LENGTH_SHORT).show();
						} else if (response.msg.equals("system_access_error")) {
							Toast.makeText(getActivity(), "系统异常", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getActivity(), "服务器返回错误,请联系后台人员", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	}

	/**
	 * Shows a cancellable confirm dialog; OK enqueues the download, dismisses the dialog and shows
	 * a toast, while cancel only dismisses it.
	 */
	private void showAppUpdateDialog(final String appLoaderUrl) {
		final CustomDialog dialog = new CustomDialog(getActivity(), R.style.custom_dialog_style,
				R.layout.custom_common_dialog_layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		TextView tv_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
		tv_content.setText("发现新的版本,确认要更新吗?");
		dialog.findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppUpdate(appLoaderUrl);
				dialog.dismiss();
				Toast.makeText(getActivity(), "已添加到下载任务..", Toast.LENGTH_SHORT).show();
			}
		});
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Key in the "version" preferences file under which the enqueued download id is stored.
	 */
	private static final String DL_ID = "downloadId";

	// 开始执行软件更新服务
	@SuppressLint("NewApi")
	public void startAppUpdate(final String appLoaderUrl) {// 版本更新
		// Enqueues an APK download into a fixed subfolder and file name under the public Downloads
		// directory, with a notification that stays visible after completion. It stores the id and
		// registers UpdateVersionBroadCast for ACTION_DOWNLOAD_COMPLETE. Any exception is printed
		// and swallowed, so the caller's toast still appears.
		try {
			DownloadManager manager;
			manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
			Log.i("appdev", "下载链接 = " + appLoaderUrl);
			Request request = new Request(Uri.parse(appLoaderUrl));
			request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, "AppUpdate/zhayan.apk");
			request.setDescription("软件新版本下载");
			request.setMimeType("application/vnd.android.package-archive");
			request.allowScanningByMediaScanner();
			request.setVisibleInDownloadsUi(true);
			request.setTitle("眨眼");
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			long id = manager.enqueue(request);
			// commit writes synchronously, so the id is stored before the completion receiver is
			// registered.
			prefs.edit().putLong(DL_ID, id).commit();
			// A new receiver is registered on each call.
			getActivity().registerReceiver(new UpdateVersionBroadCast(),
					new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the installed versionName, or an empty string if the package lookup throws.
	 */
	public String getVersionNameNum() {
		String versionName="";
		try {
			PackageManager packageManager = getActivity().getPackageManager();
			PackageInfo packInfo;
			packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);

			versionName = packInfo.versionName;

		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	// 获取列表数据
	private void getSlideData(int num) {
		// Pages are numbered from 1, and pageSize is pageNum (10); stylistSuccessListener
		// increments pageIndex when a page arrives.
		String url = "http://backend.example/appserver/app/getStylistByTop.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", num + "");// 页码数
		params.put("pageSize", pageNum + "");// 每页条数
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mActivity, false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, HomeStylistBean.class, stylistSuccessListener(),
				stylistErrorListener());
	}

	// 获取首页标签 接口
	private void getData() {
		// Sends no parameters; a successful result replaces labelData as a whole.
		String url = "http://backend.example/appserver/app/randomLabel.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mActivity, false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, RandomBean.class, successListener(), errorListener());
	}

	/**
	 * Keeps the first two children of ll_content and rebuilds one row per bean in listData; e.g.
	 * 12 children means 10 are removed starting at index 2.
	 */
	@SuppressLint("NewApi")
	private void setFootViews() {
		int childCount = ll_content.getChildCount();
		if (childCount > 2) {
			ll_content.removeViewsInLayout(2, childCount - 2);
		}
		for (HomeStylistBean bean : listData) {
			View view = View.inflate(mActivity, R.layout.fragment_slide, null);
			CircleImageView stylistHead = (CircleImageView) view.findViewById(R.id.home_item_stylist_head);
			CustomSquareNetworkImageView pro_image1 = (CustomSquareNetworkImageView) view
					.findViewById(R.id.csniv_product1);
			stylistHead.setDefaultImage(true);
			pro_image1.setDefaultImage(true);
			stylistHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each row shows bean.head in the round image and bean.logo in the square one through
			// the shared image loader, and a click opens the stylist screen.
			stylistHead.setImageUrl(bean.head, App.getInstance().mImageLoader);
			pro_image1.setImageUrl(bean.logo, App.getInstance().mImageLoader);
			view.setOnClickListener(new StylistWorksImageListener(bean));
			ll_content.addView(view);
		}
	}

	/**
	 * Appends one row per bean without removing anything; the caller clears the old rows when a
	 * first page arrives.
	 */
	private void addFootViews(List<HomeStylistBean> list) {
		for (HomeStylistBean bean : list) {
			View view = View.inflate(mActivity, R.layout.fragment_slide, null);
			CircleImageView stylistHead = (CircleImageView) view.findViewById(R.id.home_item_stylist_head);
			CustomSquareNetworkImageView pro_image1 = (CustomSquareNetworkImageView) view
					.findViewById(R.id.csniv_product1);
			stylistHead.setDefaultImage(true);
			pro_image1.setDefaultImage(true);
			stylistHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
			stylistHead.setImageUrl(bean.head, App.getInstance().mImageLoader);
			pro_image1.setImageUrl(bean.logo, App.getInstance().mImageLoader);
			view.setOnClickListener(new StylistWorksImageListener(bean));
			ll_content.addView(view);
		}
		if (pageIndex == 1) {
			ll_content.getChildAt(ll_content.getChildCount() - 1);
		}
	}

	private OnRefreshListener2<DiscrollView> onRefresh = new OnRefreshListener2<DiscrollView>() {

		// Reloads the labels and resets pageIndex to 0 before asking for page 1, so the success
		// handler sees pageIndex == 1 and replaces the old rows.
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<DiscrollView> refreshView) {
			getData();
			pageIndex = 0;
			getSlideData(pageIndex + 1);
		}

		// Requests the page after the last one loaded; e.g. after two pages it asks for page 3.
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<DiscrollView> refreshView) {
			getSlideData(pageIndex + 1);
		}

	};
	
	/**
	 * Whether the back-to-top button sits at its layout position; it guards showMenu and hideMenu
	 * so each animates only on a change of state.
	 */
	private boolean MenuShowing = false;
	
	private void addListeners() {
		ivToTop.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Posted to the handler so fullScroll runs on a later pass of the main looper.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mScrollView2.getRefreshableView()
						.fullScroll(ScrollView.FOCUS_UP);
					}
				});
			}
		});
		
		
		mScrollView2.setOnRefreshListener(onRefresh);
		mScrollView2.getRefreshableView().setOnTouchListener(new OnTouchListener() {
			// lastY holds the scroll offset sampled by the previous poll, and touchEventId is the
			// message code that marks poll messages.
			private int lastY = 0;
			private int touchEventId = -9983761;
			
			// 松手后轮询滚动位置，停止滚动时显示回到顶部按钮
			Handler handler = new Handler() {
				// Polls every 5 ms after release. If the offset has not moved, scrolling has
				// stopped and the button is shown unless a new drag began; otherwise the button is
				// hidden, another poll is scheduled and the offset is recorded. E.g. samples of
				// 300, 340, 360 and 360 show the button on the fourth poll.
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					View scroller = (View) msg.obj;
					if (msg.what == touchEventId) {
						if (lastY == scroller.getScrollY()) {
							if (!topMenuTouching) {
								showMenu();
							}
						} else {
							hideMenu();
							handler.sendMessageDelayed(handler.obtainMessage(
									touchEventId, scroller), 5);
							lastY = scroller.getScrollY();
						}
					}
				};
			};

			// A move hides the button and marks a drag, an up starts polling, and a cancel clears
			// the flag without polling.
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				int action = ev.getAction();
				switch (action) {
				case MotionEvent.ACTION_MOVE:
					topMenuTouching = true;
					hideMenu();
					break;
				case MotionEvent.ACTION_UP:
					topMenuTouching = false;
					handler.sendMessageDelayed(
							handler.obtainMessage(touchEventId, v), 5);
					break;
				case MotionEvent.ACTION_CANCEL:
					topMenuTouching = false;
					break;
				default:
					break;
				}
				// Returning false leaves the event to the scroll view, so scrolling and
				// pull-to-refresh still work.
				return false;

			}

		});
		mScrollView2.getRefreshableView().setOnScrollChangeListener(new ScrollChangeListener() {
			
			@Override
			public void onScrollChange(int t, int oldt) {
			}
		});
		
		
		

		// Type 0 (the centre) reloads labels and plays the animations; type 1 opens the label
		// search with the label's id, and a null bean is ignored. The cast requires the host
		// activity to be MainActivity.
		homeView.setOnItemClickListener(new ItemClickListener() {
			@Override
			public void onClick(int type, Object data) {
				RandomBean homeBean = (RandomBean) data;
				switch (type) {
				case 0:// 中间
					getData();
					addAnimations();
					break;
				case 1:// 周围
					if (homeBean != null) {
						((MainActivity) mActivity).goSerchLabel(homeBean.id);
					} else {
						return;
					}
					break;
				}
			}
		});

	}

	/**
	 * On status "1" with a non-null list, replaces labelData and sends message 100; otherwise
	 * shows msg through MainActivity when it is present.
	 */
	private Listener<BaseData> successListener() {
		return new Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status) && response.data.list != null) {// 處理返回的數據
					labelData.clear();
					labelData.addAll(response.data.list);
					mHandler.sendEmptyMessage(100);
				} else if (response.msg != null) {
					((MainActivity) mActivity).showToast(response.msg);
				}
			}
		};
	}

	/**
	 * Shared by the label and version requests; it only stops the progress dialog.
	 */
	@SuppressLint("ShowToast")
	private ErrorListener errorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mDialogHelper.stopProgressDialog();
			}
		};
	}

	/**
	 * Ends the refresh indicator first, whatever the status. On success it increments pageIndex,
	 * and when that yields 1 it drops the old beans and rows before appending the new ones.
	 */
	private Listener<BaseData> stylistSuccessListener() {
		return new Listener<BaseData>() {
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				mScrollView2.onRefreshComplete();
				if ("1".equals(response.status) && response.data.list != null) {// 處理返回的數據
					pageIndex++;
					if (pageIndex == 1) {
						listData.clear();
						int childCount = ll_content.getChildCount();
						// ll_content is expected to hold at least two fixed children ahead of the
						// rows; e.g. 2 fixed plus 10 rows gives removeViews(2, 10).
						ll_content.removeViews(2, childCount - 2);
					}
					listData.addAll(response.data.list);
					addFootViews(response.data.list);
				} else if (response.msg != null) {
					((MainActivity) mActivity).showToast(response.msg);
				}
			}
		};
	}

	/**
	 * Also completes the refresh, so the pull indicator stops even when the request fails.
	 */
	@SuppressLint("ShowToast")
	private ErrorListener stylistErrorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mDialogHelper.stopProgressDialog();
				mScrollView2.onRefreshComplete();
			}
		};
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Pulses the centre icon and scales each of the six surrounding icon and text pairs outward,
	 * using one animation resource per direction.
	 */
	private void addAnimations() {
		startCenterAnimation(homeView.iv_center);

		startAroundAnimation(homeView.iv_right_top, R.anim.scale_large_out_top_right);
		startAroundAnimation(homeView.tv_right_top, R.anim.scale_large_out_top_right);
		startAroundAnimation(homeView.iv_left_top, R.anim.scale_large_out_top_left);
		startAroundAnimation(homeView.tv_left_top, R.anim.scale_large_out_top_left);
		startAroundAnimation(homeView.iv_left_bottom, R.anim.scale_large_out_bottom_left);
		startAroundAnimation(homeView.tv_left_bottom, R.anim.scale_large_out_bottom_left);
		startAroundAnimation(homeView.iv_right_bottom, R.anim.scale_large_out_bottom_right);
		startAroundAnimation(homeView.tv_right_bottom, R.anim.scale_large_out_bottom_right);
		startAroundAnimation(homeView.iv_top, R.anim.scale_large_out_top_center);
		startAroundAnimation(homeView.tv_top, R.anim.scale_large_out_top_center);
		startAroundAnimation(homeView.iv_bottom, R.anim.scale_large_out_bottom_center);
		startAroundAnimation(homeView.tv_bottom, R.anim.scale_large_out_bottom_center);
	}

	/**
	 * 1 -- 1.5 -- 0.8 -- 1
	 * 
	 * @param view
	 */
	private void startCenterAnimation(final View view) {
		// Chains three 300 ms scales about the view's centre, 1 to 1.5, 1.5 to 0.8 and 0.8 to 1,
		// each started from the previous one's onAnimationEnd, for 900 ms in all; fillAfter holds
		// each end scale until the next step begins.
		view.clearAnimation();
		ScaleAnimation scale1 = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale1.setDuration(300);
		scale1.setFillAfter(true);

		final ScaleAnimation scale2 = new ScaleAnimation(1.5f, 0.8f, 1.5f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale2.setDuration(300);
		scale2.setFillAfter(true);

		final ScaleAnimation scale3 = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale3.setDuration(300);
		scale3.setFillAfter(true);

		scale1.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				view.startAnimation(scale2);
			}
		});
		scale2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				view.startAnimation(scale3);
			}
		});
		scale3.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});
		view.startAnimation(scale1);
	}

	/**
	 * The resource must load as an AnimationSet because of the cast; fillAfter keeps the end state
	 * until onAnimationEnd clears the animation and returns the view to its layout state.
	 */
	private void startAroundAnimation(final View view, int animResource) {
		view.clearAnimation();
		AnimationSet animation_scale_out = (AnimationSet) AnimationUtils.loadAnimation(mActivity, animResource);
		animation_scale_out.setFillAfter(true);
		animation_scale_out.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				view.clearAnimation();
			}
		});
		view.startAnimation(animation_scale_out);
	}

	/**
	 * A countdown whose ticks split the remaining time into days, hours, minutes and seconds.
	 */
	class DownTimer extends CountDownTimer {
		public DownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		/**
		 * E.g. 600000 ms gives 0 days, 0 hours, 10 minutes and 0 seconds; each unit subtracts the
		 * larger units already taken out.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			long day = millisUntilFinished / (1000 * 60 * 60 * 24);
			long hour = (millisUntilFinished / (60 * 60 * 1000) - day * 24);
			long min = ((millisUntilFinished / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (millisUntilFinished / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

		}

		/**
		 * Pads a one-character string with a leading zero, so "7" becomes "07"; longer strings are
		 * returned unchanged.
		 */
		private String twoLength(String text) {
			if (text.length() == 1) {
				text = "0" + text;
			}
			return text;
		}
	}

	DownTimer timer;

	/**
	 * Opens StylistActivity and passes only memberId under "stylist_id".
	 */
	private final class StylistHeadImageListener implements OnClickListener {
		private HomeStylistBean homeBean;

		public StylistHeadImageListener(HomeStylistBean homeBean) {
			this.homeBean = homeBean;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mActivity, StylistActivity.class);
			intent.putExtra("stylist_id", homeBean.memberId);
			mActivity.startActivity(intent);
		}
	}

	/**
	 * Attached to each stylist row; besides the id it passes the head image URL as "stylistlogo"
	 * and the name as "stylistName".
	 */
	private final class StylistWorksImageListener implements OnClickListener {
		private HomeStylistBean homeBean;

		public StylistWorksImageListener(HomeStylistBean homeBean) {
			this.homeBean = homeBean;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mActivity, StylistActivity.class);
			intent.putExtra("stylist_id", homeBean.memberId);
			intent.putExtra("stylistlogo", homeBean.head);
			intent.putExtra("stylistName", homeBean.stylistName);
			mActivity.startActivity(intent);
		}
	}
	

	/**
	 * 初始化回到顶部按钮
	 */
	private void initToTopMenu() {
		// Moves the button down by its own height plus 40 dp in 1 ms, which is effectively
		// instant, and marks it hidden.
		ObjectAnimator
				.ofFloat(ivToTop, "TranslationY",
						ivToTop.getHeight()
								+ DisplayUtil.dip2px(mActivity, 40))
				.setDuration(1).start();
		MenuShowing = false;
	}

	/**
	 * 显示回到顶部按钮
	 */
	public void showMenu() {
		// Slides the button back to translationY 0 over 300 ms.
		if (!MenuShowing) {
			ObjectAnimator.ofFloat(ivToTop, "TranslationY", 0).setDuration(300)
					.start();
			MenuShowing = true;
		}
	}

	/**
	 * 隐藏回到顶部按钮
	 */
	public void hideMenu() {
		// Slides the button down by its height plus 40 dp over 300 ms, the same offset
		// initToTopMenu uses.
		if (MenuShowing) {
			ObjectAnimator
					.ofFloat(ivToTop, "TranslationY",
							ivToTop.getHeight()
									+ DisplayUtil.dip2px(mActivity, 40))
					.setDuration(300).start();
			MenuShowing = false;
		}
	}
	
	/**
	 * Returns nothing; it builds a new bitmap rotated about the source centre and sets it on the
	 * view. For 90 degrees a w by h source gives an h by w result.
	 */
	private void rotateImage(Bitmap bmp, ImageView imageView,float degress) {
		// 第一个参数为 图像来源  第二第三个参数为 图像起始位置 
		// 第四、五个参数 为 图像宽度和高度
		// 第七个是否过滤
		Matrix matrix = new Matrix();
		matrix.setRotate(degress, bmp.getWidth() / 2, bmp.getHeight() / 2);
		Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
		imageView.setImageBitmap(bitmap);
	}
}
