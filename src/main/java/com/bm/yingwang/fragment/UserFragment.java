/*
 * Builds the signed-in user's own profile screen: it loads the profile with a Volley POST and
 * shows the avatar and name, and three bottom tabs swap child fragments inside fl_container while
 * a works fragment stays in ll_center. A private-letter panel slides over the user-data area. It
 * is paged through pull-to-refresh and lets the user reply through a reusable dialog that posts a
 * letter. The status frame's top margin is shared state: ScrollingFrameLayout pushes it up to hide
 * the works panel, and an AsyncTask scrolls it back down. Tab state lives in which/prevous, and
 * list paging lives in pageCount and refreshIndex.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.MessageListActivity;
import com.bm.yingwang.activity.UserActivity;
import com.bm.yingwang.activity.WrittenActivity;
import com.bm.yingwang.adapter.PrivateMessageAdapter;
import com.bm.yingwang.adapter.PrivateMessageAdapter.OnReplyPrivateMessageListener;
import com.bm.yingwang.adapter.PrivateMessageAdapter.OnUserAvatarClickListener;
import com.bm.yingwang.bean.AttentionListBean;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.PersonalDetailBean;
import com.bm.yingwang.bean.PrivateMessageBean;
import com.bm.yingwang.bean.PublicDataBean;
import com.bm.yingwang.bean.UserFocusBean;
import com.bm.yingwang.bean.UserLoginInfo;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DensityUtil;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.EmojiFilter;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.views.BadgeView;
import com.bm.yingwang.views.CustomDialog;
import com.bm.yingwang.views.CustomSquareNetworkImageView;
import com.bm.yingwang.views.ScrollingFrameLayout;
import com.bm.yingwang.views.ScrollingFrameLayout.OnScrollingFrameLayoutHidedListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

/**
 * The host must be a UserActivity, because the callbacks cast mContext to it for the progress
 * dialog, the side menu and toasts.
 */
@SuppressLint("NewApi")
public class UserFragment extends Fragment implements OnClickListener, OnUserAvatarClickListener, OnReplyPrivateMessageListener, OnRefreshListener2<ListView>, OnScrollingFrameLayoutHidedListener {
	private static final String TAG = "UserFragment";
	/**
	 * Used only by getMessageData; the letter requests send a page size of 10 as a literal string.
	 */
	private static final int NUM_PER_PAGE = 10;
	/**
	 * Pixels added to the status frame's top margin on each ScrollBack step, about every 10 ms.
	 */
	public static final int SCROLL_SPEED = 80;
	/**
	 * Request code for WrittenActivity; because it is started from the activity, the result is
	 * delivered to the host activity.
	 */
	public static final int SEND_SOMETHING = 1001;
	/**
	 * Selected tab: 1 card wallet or notes, 2 focus, 3 circle; it also forms the fragment tag
	 * "UserFragment"+which.
	 */
	private int which = 2;
	/**
	 * Starts at 1, unlike which, so the first showHighLight call in init sees a change and loads
	 * the focus tab.
	 */
	private int prevous = 1;
	private int screenWidth = 0;
	private Activity mContext;
	private ImageView mIvLeftOperate;
	private TextView mTvTitle;
	private ImageView mIvRightOperate2;
	private CustomSquareNetworkImageView mCivUserIcon;
	private TextView mTvUsername;
	private TextView mTvPrivateLetter;
	private TextView mTvAttention;
	private TextView tv_nav_card_wallet;
	private TextView tv_nav_focus;
	private TextView tv_nav_circle;
	private LinearLayout ll_private_message;
	private LinearLayout ll_user_data;
	/**
	 * Null until the first showFragment, so the first transaction only adds and hides nothing.
	 */
	private Fragment currentFragment;
	private Fragment stylistWorksFragment;
	private TextView tv_nickname;
	private TextView tv_nickname_en;
	private EditText et_message;
	private Button btn_submit;
	private LinearLayout ll_parent;
	private CustomSquareNetworkImageView civ_user_icon;

	private UserFocusBean currentUser;
	private List<AttentionListBean> data;
	private PrivateMessageAdapter adapter;
	/**
	 * Set true when the slide-in starts, and set false only after the slide-out animation ends.
	 */
	public boolean isMessageListShown = false;
	/**
	 * Suppresses the tab transition animation for the first fragment shown.
	 */
	private boolean isFirstLoad = true;

	private PullToRefreshListView messageList;
	/**
	 * One-based page sent as pageNo; pull-up increments it before the request and failure paths
	 * roll it back.
	 */
	private int pageCount = 1;
	private int totalPage = 5;

	private CustomDialog dialog;
	private UserLoginInfo mUser;
	private TextView tvWritte;
	private AttentionListBean attentionListBean;
	public DialogHelper dialogHelper;

	/**
	 * 下接的用户作品相关的
	 */
	private LinearLayout ll_head;
	private ScrollingFrameLayout works;
	private FrameLayout status;
	/**
	 * Measured height of ll_center, read once after the first layout pass.
	 */
	private int worksHeight;
	/**
	 * The status frame's own layout params; this same object is mutated and reapplied on every
	 * margin change.
	 */
	private ViewGroup.MarginLayoutParams worksLp;
	private int headerHeight;
	public boolean isWorksShown = true;
	
	private String memberType;

	private BadgeView badgeView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Captured once here; every later callback and request uses this activity reference.
		mContext = getActivity();
		return inflater.inflate(R.layout.fragment_user, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// findViews must run before init, which writes to the views, and before addListeners,
		// which attaches to them.
		findViews(view);
		init();
		addListeners();
		super.onViewCreated(view, savedInstanceState);
	}
	
	private void findViews(View view) {
		mIvLeftOperate = (ImageView)view.findViewById(R.id.iv_back_operate);
		mTvTitle = (TextView) view.findViewById(R.id.tv_top_title);
		mIvRightOperate2 = (ImageView) view.findViewById(R.id.iv_right_operate2);
		mCivUserIcon = (CustomSquareNetworkImageView) view.findViewById(R.id.civ_user_icon);
		mTvUsername = (TextView) view.findViewById(R.id.tv_username);
		mTvPrivateLetter = (TextView) view.findViewById(R.id.tv_private_letter);
		mTvAttention = (TextView) view.findViewById(R.id.tv_attention);
		tv_nav_card_wallet = (TextView) view.findViewById(R.id.tv_nav_card_wallet);
		tv_nav_focus = (TextView) view.findViewById(R.id.tv_nav_focus);
		tv_nav_circle = (TextView) view.findViewById(R.id.tv_nav_circle);
		ll_private_message = (LinearLayout) view.findViewById(R.id.ll_private_message);
		ll_user_data = (LinearLayout) view.findViewById(R.id.ll_user_data);
		ll_head = (LinearLayout) view.findViewById(R.id.ll_head);
		messageList = (PullToRefreshListView) view.findViewById(R.id.lv_private_message);
		tvWritte = (TextView) view.findViewById(R.id.tv_writte);
		works = (ScrollingFrameLayout) view.findViewById(R.id.ll_center);
		status = (FrameLayout) view.findViewById(R.id.ll_bottom);
	}
	
	private SharedPreferencesUtil spf;
	
	private void init() {
		refreshIndex = true;
		pageCount = 1;
		spf = new SharedPreferencesUtil(mContext, "user_info");
		// A memberType of "1" relabels the first tab and shows the write button.
		memberType = spf.getStringByKey("user_info_memberType");
		handler = new Handler();
		mTvTitle.setText("用户");
		mTvAttention.setText("私信列表");
		mTvAttention.setVisibility(View.VISIBLE);
		
		// Starts the host's progress dialog, which only the person success or error listener
		// stops.
		getMyUserInfo();
		
		mIvRightOperate2.setImageResource(R.drawable.personal_center_icon);
		mIvRightOperate2.setVisibility(View.VISIBLE);
		mCivUserIcon.setDefaultImage(true);
		// With prevous 1 and which 2 this highlights focus, resets tab 1 to black and adds the
		// focus fragment; prevous then equals which.
		showHighLight(tv_nav_focus);
		prevous = which;
		screenWidth = getScreenWidth();
		// 下接作品相关
		worksLp = (ViewGroup.MarginLayoutParams) status.getLayoutParams();
		// Heights are zero before layout, so they are measured in layout callbacks.
		getCenterHeight(works, ll_head);
		if ("1".equals(memberType)) {
			tv_nav_card_wallet.setText("手记");
			tvWritte.setVisibility(View.VISIBLE);
		} else {
			tv_nav_card_wallet.setText("卡包");
			tvWritte.setVisibility(View.GONE);
		}
		badgeView = new BadgeView(mContext, mTvPrivateLetter);
		badgeView.setTextColor(Color.parseColor("#ff0000"));
		badgeView.setBackgroundResource(R.drawable.badge_bg_shape);
		// The badge shows no text and is only shown or hidden by refreshSelfMessage and the letter
		// button.
		badgeView.setTextSize(6);
		badgeView.setText("");
		badgeView.setBadgePosition(2);
	}
	
	public void addListeners() {
		mIvLeftOperate.setOnClickListener(this);
		mIvRightOperate2.setOnClickListener(this);
		mTvPrivateLetter.setOnClickListener(this);
		mTvAttention.setOnClickListener(this);
		tv_nav_card_wallet.setOnClickListener(this);
		tv_nav_focus.setOnClickListener(this);
		tv_nav_circle.setOnClickListener(this);
		tvWritte.setOnClickListener(this);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		messageList.setMode(Mode.BOTH);
		messageList.setOnRefreshListener(this);
		works.setOnScrollingFrameLayoutHidedListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_operate:
			// Back closes layers in order: first the letter panel, then the hidden works panel is
			// restored, and only then the activity finishes.
			if (isMessageListShown) {
				hideMessageList();
			} else if (!isWorksShown) {
				showWorks();
			} else {
				System.out.println("finish");
				mContext.finish();
			}
			break;
		case R.id.tv_nav_focus:
			// The old tab is recorded before which changes; tapping the current tab makes them
			// equal, so showHighLight does nothing.
			prevous = which;
			which = 2;
			showHighLight((TextView)v);
			break;
		case R.id.tv_nav_circle:
			prevous = which;
			which = 3;
			showHighLight((TextView)v);
			break;
		case R.id.tv_private_letter:
			// Tapping the letter button always clears the badge; it fetches and opens the list
			// when closed and closes it when open.
			badgeView.hide();
			if (!isMessageListShown) {
				((UserActivity) mContext).mDialogHelper.startProgressDialog();
				stySelfAttentionRequest();
			} else {
				refreshIndex = true;
				hideMessageList();
			}
			break;
		case R.id.tv_attention:
			Intent messIntent = new Intent(mContext,MessageListActivity.class);
			mContext.startActivity(messIntent);
			break;
		case R.id.iv_right_operate2:
			((UserActivity)mContext).toggleMenu();
			break;
		case R.id.tv_nav_card_wallet:
			prevous = which;
			which = 1;
			showHighLight((TextView)v);
			break;
		case R.id.tv_writte:
			Intent intent = new Intent(mContext, WrittenActivity.class);
			// Started from the activity, so onActivityResult fires there rather than in this
			// fragment.
			mContext.startActivityForResult(intent, SEND_SOMETHING);
			break;
		default:
			break;
		}
	}

	
	/**
	 * Requests page pageCount of the member's letters; its success listener serves the button
	 * open, pull-down and pull-up, and refreshIndex tells them apart.
	 */
	public void stySelfAttentionRequest(){
		String url = "http://backend.example/app/queryLetterList.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", spf.getStringByKey("user_info_id"));
		params.put("pageNo", String.valueOf(pageCount));
		params.put("pageSize", "10");
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(
				getActivity(), false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, AttentionListBean.class, 
				successAttentionListListener(), errorListener());
	}
	private Listener<BaseData> successAttentionListListener() {
		return new Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				((UserActivity)mContext).mDialogHelper.stopProgressDialog();
				// Only status "1" is handled as data; other statuses toast just for the two known
				// msg codes and stay silent otherwise.
				if ("1".equals(response.status)) {
					showMessageList(response);
				} else if (response.msg != null) {
					if (response.msg.equals("param_error")) {
						Toast.makeText(mContext, "参数错误!", Toast.LENGTH_SHORT).show();
					} else if (response.msg.equals("system_access_error")) {
						Toast.makeText(mContext, "系统异常!", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	}
	
	@SuppressLint("ShowToast")
	private ErrorListener errorListener() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				((UserActivity)mContext).mDialogHelper.stopProgressDialog();
				// Undoes the pull-up increment so the next pull retries the same page; for
				// example, a failed request for page 3 sets pageCount back to 2.
				if (messageList.isRefreshing() && pageCount > 1) {
					pageCount--;
				}
				// Ends the pull-to-refresh spinner on any failure.
				messageList.onRefreshComplete();
			}
		};
	}
	
	/**
	 * 获取下接作品的页面总高度
	 * @param view
	 */
	private void getCenterHeight(final View view, final View view1) {
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The listener removes itself so the height is captured only from the first layout
				// pass.
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				worksHeight = view.getHeight();
				works.setHeight(worksHeight);
			}
		});
		ViewTreeObserver vto1 = view1.getViewTreeObserver();
		vto1.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				view1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				headerHeight = view1.getHeight();
				works.setHeaderHeight(headerHeight);
				// Logs the header height converted to dp.
				Log.e("headerHeight", String.valueOf(DensityUtil.px2dip(getActivity(), headerHeight)));
			}
		});
	}
	
	private void showHighLight(TextView view) {
		// Acts only when the tab changed: it colors the new tab, resets the old one and swaps the
		// fragments.
		if (prevous != which) {
			view.setTextColor(Color.parseColor("#59b3b1"));
			hideHighLight();
			showFragment();
		}
	}
	
	private void hideHighLight() {
		TextView view = null;
		// Maps the previous tab index back to its label.
		switch (prevous) {
		case 1:
			view = tv_nav_card_wallet;
			break;
		case 2:
			view = tv_nav_focus;
			break;
		case 3:
			view = tv_nav_circle;
			break;
		default:
			break;
		}
		view.setTextColor(Color.parseColor("#000000"));
	}
	
	private void showFragment() {
		String id = spf.getStringByKey("user_info_id");
		// Tab fragments are cached by tag, so revisiting a tab reuses its instance instead of
		// creating a new one.
		Fragment fragment = getFragmentManager().findFragmentByTag("UserFragment"+which);
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		// 若不是第一次加载页面, 则开启动画
		if (!isFirstLoad) {
			// A higher tab index slides right-to-left and a lower one slides left-to-right,
			// matching the tab order on screen.
			if (which > prevous) {
				fragmentTransaction.setCustomAnimations(R.anim.in_right_left_short, R.anim.out_right_left_short);
			} else {
				fragmentTransaction.setCustomAnimations(R.anim.in_left_right_short, R.anim.out_left_right_short);
			}
		}
		isFirstLoad = false;
		// The works fragment is added to ll_center once, under its own tag, independent of the tab
		// switching.
		if (stylistWorksFragment == null) {
			stylistWorksFragment = new StylistWorksFragment(id);
			fragmentTransaction.add(R.id.ll_center, stylistWorksFragment, "StylistWorksFragment");
			fragmentTransaction.show(stylistWorksFragment);
		}
		// Creates the tab fragment on its first visit; the circle tab is told to hide its cancel
		// button before it is added.
		if (fragment == null) {
			switch (which) {
			case 1:
				fragment = new UserCardWalletFragment(id);
				break;
			case 2:
				fragment = new UserFocusFragment(id);
				break;
			case 3:
				fragment = new UserCircleFragment(id);
				((UserCircleFragment) fragment).notifyHideCancelButton();
				break;
			default:
				break;
			}
			fragmentTransaction.add(R.id.fl_container, fragment, "UserFragment"+which);
		}
		// The first time through, currentFragment is null, so the add alone displays the fragment;
		// later visits hide the old tab and show the new one.
		if (currentFragment != null) {
			fragmentTransaction.hide(currentFragment);
			fragmentTransaction.show(fragment);
		}
		// Lets the swap commit even after the activity saved its state; such a transaction is not
		// restored.
		fragmentTransaction.commitAllowingStateLoss();
		currentFragment = fragment;
	}
	
	
	/**
	 * Loads the profile for the id stored in the "user_info" preferences.
	 */
	private void getMyUserInfo() {
		((UserActivity) mContext).mDialogHelper.startProgressDialog();
		String userId = spf.getStringByKey("user_info_id");
		
		getMemberData(userId);
		
	}
	private void getMemberData(String id){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		String url = "http://backend.example/app/getMemberById.htm";
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mContext,false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, PersonalDetailBean.class,
				personSuccessListener(), personErrorListener());
		
	}
	

	private PersonalDetailBean personalDetailBean;
	
	protected void showPersonInfo() {
		// Nothing changes until a successful response has stored personalDetailBean.
		if (personalDetailBean != null) {
			mCivUserIcon.setImageUrl(personalDetailBean.icon,
					App.getInstance().mImageLoader);
			mTvUsername.setText(personalDetailBean.name);
			// A zhayan of "1" puts a crown icon above the name; setCompoundDrawables needs
			// explicit bounds, hence the setBounds call.
			if ("1".equals(personalDetailBean.zhayan)) {
				Drawable drawable = getResources().getDrawable(R.drawable.crowne_plaza);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mTvUsername.setCompoundDrawables(null, drawable, null, null);
			} else {
				mTvUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}
	}

	private void getCurrentUserInfo()
	{
		// Reads the serialized "current_user" extra from the host activity's intent.
		currentUser = (UserFocusBean) getActivity().getIntent().getSerializableExtra("current_user");
	}
	

	private boolean isMessageListFirstShown = true;
	private Handler handler;
	int statusMargin;
	
	private void showMessageList(BaseData response) {
		// True means the response came from the letter button, so the panel is revealed and
		// animated in, and the user data is hidden when the animation ends.
		if (refreshIndex) {
			isMessageListShown = true;
			ll_private_message.setVisibility(View.VISIBLE);
			Animation in = AnimationUtils.loadAnimation(mContext, R.anim.in_top_bottom_short);
			// 启动私信列表
			ll_private_message.startAnimation(in);
			in.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					ll_user_data.setVisibility(View.GONE);
				}
			});
			// The list is built from the response only on the first opening; later button openings
			// keep the rows already held.
			if (isMessageListFirstShown) {
				initMessageList(response);
				isMessageListFirstShown = false;
			}
		} else  {
			// Pull-to-refresh responses always go through initMessageList, whether or not the
			// panel was opened by the button.
			initMessageList(response);
			isMessageListFirstShown = false;
		}
		
	}
	public void hideMessageList() {
		// Reset so the next button fetch animates the panel in again.
		refreshIndex = true;
		// The user data is made visible before the slide-out so it sits underneath as the panel
		// leaves.
		ll_user_data.setVisibility(View.VISIBLE);
		Animation out = AnimationUtils.loadAnimation(mContext, R.anim.out_bottom_top_short);
		// 停止私信列表
		ll_private_message.startAnimation(out);
		out.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				ll_private_message.setVisibility(View.GONE);
				isMessageListShown = false;
			}
		});
	}
	
	private void initMessageList(BaseData response) {
		// The first non-empty page creates the adapter; an empty first response toasts, resets
		// paging and leaves the adapter null, so a later response tries again.
		if (adapter == null) {
			if (response.data.list != null && response.data.list.size() > 0) {
				data = response.data.list;
				adapter = new PrivateMessageAdapter(getActivity(), data);
				adapter.setOnReplyPrivateMessageListener(this);
				adapter.setOnUserAvatarClickListener(this);
				messageList.setAdapter(adapter);
			} else {
				pageCount = 1;
				Toast.makeText(mContext, "无任何关于您的私信！", Toast.LENGTH_SHORT).show();
				handler.post(runnable);
			}
		} else {
			if (response.data.list != null && response.data.list.size() > 0) {
				// Page 1, from pull-down, replaces the rows, and later pages append to them.
				if (pageCount == 1) {
					data.clear();
				}
				data.addAll(response.data.list);
				handler.post(runnable);
			} else {
				// An empty page steps the counter back; for example, a pull-up from 2 to 3 that
				// returns nothing leaves pageCount at 2.
				if (pageCount > 1) {
					pageCount--;
				}
				Toast.makeText(mContext, "暂无更多私信！", Toast.LENGTH_SHORT).show();
				handler.post(runnable);
				
			}
		} 
	}
	
	/**
	 * Posted through the handler so the spinner stops and the list redraws after the current
	 * callback has finished.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			messageList.onRefreshComplete();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	
	private void getMessageData() {
		String content = "他很懒, 什么都没有留下";
		String url = "http://www.zztuku.com/uploads/allimg/130323/2222394092-0.jpg";
		String url1 = "http://cdn.duitang.com/uploads/item/201203/27/20120327150343_iWdAQ.thumb.600_0.jpeg";
		// While pageCount is below totalPage, this fills indices pageCount*10 to pageCount*10+9;
		// for pageCount 2 that is ids 20 to 29. pageCount then increments.
		if (pageCount < totalPage) {
			for (int i = pageCount * NUM_PER_PAGE; i < (pageCount + 1) * NUM_PER_PAGE; i++) {
				UserLoginInfo user = new UserLoginInfo();
				if (i % 2 == 0) {
					user.icon = url;
				} else {
					user.icon = url1;
				}
				user.name = "呜啦啦";
				user.id = String.valueOf(i);
				user.nickName = "巴拉拉";
				new PrivateMessageBean(user, content, "2015-02-04 13:22");
				data.add(null);
			}
		}
		handler.post(runnable);
		pageCount++;
	}
	
	private void createDialog(AttentionListBean user) {
		// The dialog is built once and reused; each opening rebinds its views to the chosen
		// message.
		if (dialog == null) {
			dialog = new CustomDialog(mContext, R.style.custom_dialog_style, R.layout.popup_send_private_message);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
		}
		dialog.show();
		initDialogViews(user);
	}
	private void initDialogViews(final AttentionListBean user) {
		// Saved so sendMessage can send this message's id.
		attentionListBean = user;
		ll_parent = (LinearLayout) dialog.findViewById(R.id.ll_parent);
		civ_user_icon = (CustomSquareNetworkImageView) dialog.findViewById(R.id.civ_user_icon);
		tv_nickname = (TextView) dialog.findViewById(R.id.tv_personal_detail_nickname);
		tv_nickname_en = (TextView) dialog.findViewById(R.id.tv_personal_detail_nickname_en);
		et_message = (EditText) dialog.findViewById(R.id.et_message);
		btn_submit = (Button) dialog.findViewById(R.id.btn_message_submit);
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click handler captures this message's send_id as the receiver.
				sendMessage(et_message.getText().toString().trim(), user.send_id);
			}
		});
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_parent.getLayoutParams();
		// Stretches the dialog content to the full screen width in pixels.
		lp.width = screenWidth;
		ll_parent.setLayoutParams(lp);
		civ_user_icon.setImageUrl(user.icon, App.getInstance().mImageLoader);
		tv_nickname.setText(user.name);
	}
	
	private void sendMessage(String message, String receiveId) {
		// 若私信不为空
		if (message != null && message.length() > 0) {
			// The request is sent only when EmojiFilter.containsEmoji returns true; otherwise a
			// warning toast is shown.
			if (!EmojiFilter.containsEmoji(message)) {
				Toast.makeText(mContext, "请勿输入非法内容", 300).show();
			} else {
					((UserActivity)mContext).mDialogHelper.startProgressDialog();
					String url = "http://backend.example/app/sendLetter.htm";
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("sendId", spf.getStringByKey("user_info_id"));
					// The receiver id is sent only after the profile has loaded; otherwise an
					// empty receiveId is posted.
					if (personalDetailBean != null) {
						params.put("receiveId", receiveId);
					} else {
						params.put("receiveId", "");
					}
					params.put("message", message);
					params.put("id", attentionListBean.id);
					HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(
							getActivity(), false);
					// Failures go through the shared errorListener, which also stops the progress
					// dialog.
					request.HttpVolleyRequestPost(url, params, BaseData.class, PublicDataBean.class, 
							successReturnPrivateLetterListener(), errorListener());
			}
			
		} else {
			Toast.makeText(mContext, "请输入私信内容", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	private Listener<BaseData> successReturnPrivateLetterListener() {
		return new Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				((UserActivity)mContext).mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					//发送成功
					if (dialog != null) {
						dialog.dismiss();
					}
					et_message.setText("");
					Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
				} else if (response.msg != null) {
					if (response.msg.equals("param_error")) {
						Toast.makeText(mContext, "参数错误!", Toast.LENGTH_SHORT).show();
					} else if (response.msg.equals("system_access_error")) {
						Toast.makeText(mContext, "系统异常!", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	}
	
	
	private int getScreenWidth() {
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		// Width in physical pixels, used for the dialog width.
		return dm.widthPixels;
	}
	/**
	 * True when the next list response comes from the letter button, false when it comes from
	 * pull-to-refresh.
	 */
	private boolean refreshIndex = true;
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts at page 1 without re-running the panel animation.
		refreshIndex = false;
		pageCount = 1;
		stySelfAttentionRequest();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshIndex = false;
		// Advanced before the request; the error and empty-page paths undo it.
		pageCount++;
		stySelfAttentionRequest();
	}


	@Override
	public void onReplyPrivateMessage(AttentionListBean message) {
		// Opens the reply dialog for the letter whose reply action was tapped in the adapter.
		createDialog(message);
	}

	private Listener<BaseData> personSuccessListener() {
		return new Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				((UserActivity)mContext).mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					// The profile is stored and drawn only when both data and user are present.
					if (response.data != null && response.data.user != null) {
						personalDetailBean = response.data.user;
						showPersonInfo();
					}
				} else if (response.msg != null) {
					((UserActivity)mContext).showToast(response.msg);
				}
			
			}
		};

	}

	@SuppressLint("ShowToast")
	private ErrorListener personErrorListener() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				((UserActivity)mContext).mDialogHelper.stopProgressDialog();
			}
		};
	}

	@Override
	public void onUserAvatarClick(UserFocusBean user) {
		
	}
	
	@SuppressLint("NewApi")
	public void showWorks() {
		// Pulls status up by the measured works height, then ScrollBack eases it down to minus 35
		// dp in pixels.
		works.setParams();
		statusMargin = DensityUtil.dip2px(getActivity(), 35);
		worksLp.topMargin = -worksHeight;
		status.setLayoutParams(worksLp);
		// For example, with worksHeight 800 and statusMargin 105, the steps go -720, -640 and so
		// on down to -160, then the next value of -80 clamps to -105 and the loop stops.
		new ScrollBack().execute();
	}
	
	private void sleep(int time) {
		try {
			// Runs on the background thread, pacing the scroll steps.
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	/**
	 * the asynchronous class to aid display center frame
	 **/
	class ScrollBack extends AsyncTask<Void, Integer, Integer> {

		
		@Override
		protected Integer doInBackground(Void... params) {
			// Starts from the margin set by showWorks; only numbers are computed here, because
			// views may be touched only on the UI thread.
			int topMargin = worksLp.topMargin;
			while (true) {
				topMargin += SCROLL_SPEED;
				// Clamps the final step, so the margin never passes -statusMargin.
				if (topMargin >= -statusMargin) {
					topMargin = -statusMargin;
					break;
				}
				publishProgress(topMargin);
				sleep(10);
			}
			return topMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Runs on the UI thread and applies each intermediate margin.
			worksLp.topMargin = values[0];
			status.setLayoutParams(worksLp);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			worksLp.topMargin = result;
			status.setLayoutParams(worksLp);
			// Marks the works panel as visible again, so back can finish the activity.
			isWorksShown = true;
		}
	}
	@Override
	public void onHided(MarginLayoutParams lp) {
		// ScrollingFrameLayout supplies the margin params for the hidden position; marking the
		// panel hidden makes back scroll it in again.
		status.setLayoutParams(lp);
		isWorksShown = false;
	}
	
	public void hideWorksFragment() {
		// Removes the works area and places status directly under the header.
		works.setVisibility(View.GONE);
		worksLp.topMargin = headerHeight;
		status.setLayoutParams(worksLp);
	}
	
	/**
	 * 
	 * 下面三个函数, 是与UserActivity进行交互的, 用于UserActivity管理Fragment
	 */
	public void refresh() {
	}
	
	

	public void refreshPersonInfo() {
		// Re-fetches and redraws the profile, with the progress dialog shown during the request.
		getMyUserInfo();
	}

	public void refreshWritten() {
		// Refreshes tab 1 only if its fragment has already been created under its tag.
		UserCardWalletFragment walletFragment = ((UserCardWalletFragment) (getFragmentManager().findFragmentByTag("UserFragment" + 1)));
		if (walletFragment != null) {
			walletFragment.refresh();
		}
	}

	private boolean isGetNewMessage = false;
	
	public void refreshSelfMessage(String content) {
		// The badge appears only while the letter panel is closed, and page 1 is reloaded in
		// either case.
		if (!isMessageListShown) {
			badgeView.show();
		}
		refreshMessageList();
		isGetNewMessage  = true;
	}

	/**
	 * Always asks for page 1, leaves pageCount unchanged and uses separate listeners, so the panel
	 * is never opened from here.
	 */
	private void refreshMessageList(){
		String url = "http://backend.example/app/queryLetterList.htm";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("memberId", spf.getStringByKey("user_info_id"));
		params.put("pageNo", "1");
		params.put("pageSize", "10");
		HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(
				getActivity(), false);
		request.HttpVolleyRequestPost(url, params, BaseData.class, AttentionListBean.class, 
				refreshAttentionListListener(), refreshErrorListener());
	}
	
	private Listener<BaseData> refreshAttentionListListener() {
		return new Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				((UserActivity)mContext).mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					// Rows are replaced only once the adapter exists; before the list is first
					// built, the response is dropped.
					if (response.data != null && response.data.list != null 
							&&data!=null&&adapter!=null) {
						data.clear();
						data.addAll(response.data.list);
						adapter.notifyDataSetChanged();
						messageList.onRefreshComplete();
					}
				} else if (response.msg != null) {
					((UserActivity)mContext).showToast(response.msg);
				}
			}
		};
	}
	@SuppressLint("ShowToast")
	private ErrorListener refreshErrorListener() {
		// A failure only dismisses the progress dialog; the list keeps its rows.
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				((UserActivity)mContext).mDialogHelper.stopProgressDialog();
			}
		};
	}



}
