/*
 * Shows the signed-in user's posts as a paged pull-to-refresh list when the stored member type is
 * "1", and their membership cards otherwise. init reads the "user_info" preferences and picks the
 * mode, then a Volley POST is sent. Its response listener fills writtenListData or listData and
 * refreshes the adapter or card area. pageIndex is shared by the pull handlers, the list response
 * listener and its error listener, so each caller sets it before calling getData. Dialogs and
 * adapter callbacks start the like, follow, delete and image-view actions, and each network call
 * stops the shared progress dialog from its listener.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.BaseActivity;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.activity.UserLoginActivity;
import com.bm.yingwang.activity.WrittenDetailActivity;
import com.bm.yingwang.adapter.WrittenListAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.CardBean;
import com.bm.yingwang.bean.PraiseBean;
import com.bm.yingwang.bean.PublicDataBean;
import com.bm.yingwang.bean.WrittenBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.views.CardViewLayout;
import com.bm.yingwang.views.CustomDialog;
import com.bm.yingwang.views.CustomSelfProportionImageView;
import com.bm.yingwang.views.zoomimage.ImagesViewerActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lint suppression covers the one-argument constructor. When the fragment is built through the
 * empty constructor instead, personId stays the empty string.
 */
@SuppressLint("ValidFragment")
public class UserCardWalletFragment extends Fragment implements AdapterView.OnItemClickListener {
	private Activity mActivity;
	private RelativeLayout rlCard;
	/**
	 * Cards from the last successful card response. The list is cleared and refilled each time
	 * before showCards reads it.
	 */
	private List<CardBean> listData = new ArrayList<CardBean>();
	/**
	 * The same list instance is handed to mAdapter, so changing it and then calling
	 * notifyDataSetChanged updates the visible rows.
	 */
	private List<WrittenBean> writtenListData = new ArrayList<WrittenBean>();
	private DialogHelper mDialogHelper;
	private CustomSelfProportionImageView cardImageView,cardImageView2,cardImageView3;
	private String memberType;
	private SharedPreferencesUtil spf;
	private WrittenListAdapter mAdapter;
	private PullToRefreshListView mListView;
	/**
	 * The page the list is on, starting at 1. Pull-up raises it before requesting, and a failed
	 * request lowers it again when it is above 1.
	 */
	private int pageIndex = 1;
	private String personId = "";
	private TextView tvNoWrite;
	private ScrollView svCard;
	private RelativeLayout rlCard1,rlCard2,rlCard3;
	private View writeLayout;
	/**
	 * Time of the last accepted item tap, used to drop taps that come within 2000 ms of it.
	 */
	private long lastClick;
	/**
	 * Request code passed to the host activity's startActivityForResult, so the result is
	 * delivered to the activity rather than to this fragment.
	 */
	private static final int WATCH_DETAIL = 0;
	/**
	 * String copy of the like count of the item most recently liked. It must hold a decimal
	 * integer, because addLikeCount parses it with Integer.valueOf.
	 */
	private String likeCount;
	boolean isSelectes = false;
	
	public UserCardWalletFragment() {

	}

	public UserCardWalletFragment(String id) {
		this.personId = id; 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_card_wallet, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// mActivity must be set first, because findViews' callers, init and the listeners all use
		// it.
		mActivity = getActivity();
		findViews(view);
		init();
		addListeners();
		super.onViewCreated(view, savedInstanceState);
	}

	private void findViews(View view) {
		rlCard = (RelativeLayout) view.findViewById(R.id.rl_card_fragment);
        mListView = (PullToRefreshListView)view.findViewById(R.id.lv_written); 
        writeLayout = view.findViewById(R.id.tl_write);
        tvNoWrite = (TextView)view.findViewById(R.id.tv_no_write);
        svCard = (ScrollView)view.findViewById(R.id.sv_card);
	}

	/**
	 * Sets up preferences, the adapter and its callbacks, then picks the list or card mode and
	 * starts the first request. It needs the views that findViews has already found.
	 */
	private void init() {
		// 提交对话框  
		mDialogHelper = new DialogHelper(mActivity);  
		// This dialog is stopped only by a response or error listener. In list mode getData does
		// not start one itself, so this call covers the first page.
		mDialogHelper.startProgressDialog();
	       
		spf = new SharedPreferencesUtil(mActivity, "user_info");  
		memberType = spf.getStringByKey("user_info_memberType");
		// BOTH enables pull-down and pull-up. Both are routed to onRefresh by addListeners.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new WrittenListAdapter(mActivity, writtenListData);
		mAdapter.setOnItemClickListener(new WrittenListAdapter.ItemClick() {
			
			@Override
			public void onClick(View v, Object obj, int position) {
				// Debounce check. For example, with lastClick = 1000 a tap at 2500 gives 1500,
				// which is not above 2000, so it is ignored and lastClick stays 1000.
				if (System.currentTimeMillis() - lastClick > 2000) {
					lastClick = System.currentTimeMillis();

					// Here obj is the tapped item's image list. Its URLs are passed to the viewer
					// with the tapped index so the viewer opens on that image.
					List<WrittenBean.FocusImg> focusImgs = (List<WrittenBean.FocusImg>) obj;
					ArrayList<String> pics = new ArrayList<String>();
					for (WrittenBean.FocusImg focusImg : focusImgs) {
						pics.add(focusImg.img);
					}
								
					Intent intent = new Intent(mActivity, ImagesViewerActivity.class);
					intent.putStringArrayListExtra("selected_pic_view",pics);
					intent.putExtra("current_position", position);
					startActivity(intent);
					mActivity.overridePendingTransition(R.anim.scale_small_in, R.anim.scale_large_out);
				}
			}

			
			@Override
			public void onItemClick(View v, int type, Object obj) {
				if (System.currentTimeMillis() - lastClick > 2000) {
					lastClick = System.currentTimeMillis();

					WrittenBean item = (WrittenBean) obj;
					// The adapter reports the action as a number: 3 opens the detail screen, 4
					// likes, 5 opens the follow dialog. Any other value does nothing, although
					// lastClick has already been updated.
					switch (type) {
					case 3:
						Intent intent = new Intent(mActivity,WrittenDetailActivity.class);
						intent.putExtra("written", item);
						mActivity.startActivityForResult(intent, WATCH_DETAIL);
						break;
					case 4:
						SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(mActivity, "user_info");
						String id = preferencesUtil.getStringByKey("user_info_id");
						if (!Tools.isNull(id)) {
							// likeRequest sends count + 1. likeCount is stored right after the
							// request is queued, and the success listener that increments it runs
							// later on the main thread.
							likeRequest(item.focus.id,item.focus.likeCount);
							likeCount = item.focus.likeCount;
						} else {
							Intent loginIntent = new Intent(mActivity, UserLoginActivity.class);
							startActivity(loginIntent);
						}
						break;
					case 5:
						createDialog(item.focus.memberId,item.studioId);
						break;
					}
				}
			}
		});
		
		mAdapter.setOnItemLongClickListener(new WrittenListAdapter.ItemLongClick() {

			@Override
			public void longClick(View v, int position) {

				createDialog(position);
			}
		});
		mListView.setAdapter(mAdapter);
		
		// Member type "1" shows the post list and hides the card scroll view. Any other value,
		// including a missing one, shows cards.
		if ("1".equals(memberType)) {
			writeLayout.setVisibility(View.VISIBLE);
			svCard.setVisibility(View.GONE);
			getData(1);
		} else {
			writeLayout.setVisibility(View.GONE);
			svCard.setVisibility(View.VISIBLE);
			getCardTData();
		}
	}
	
	/**
	 * Requests page num with 10 posts per page for the stored user id. commentSuccessListener
	 * decides whether to clear the list from pageIndex, not from num, so callers keep them equal.
	 */
	private void getData(int num) {
		String url = "http://server.example/app/queryMyFocus.htm";
		
		String userId = spf.getStringByKey("user_info_id");
		HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberId", userId);
        params.put("pageNo", num + "");
        params.put("pageSize", "10");

        HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mActivity, false);
        request.HttpVolleyRequestPost(url, params, BaseData.class, WrittenBean.class, commentSuccessListener(),
        		commentErrorListener());
	}
	
	/** 点赞 **/
	private void likeRequest(String id,String count) {
		SharedPreferencesUtil spu = new SharedPreferencesUtil(mActivity,"user_info");
		if (TextUtils.isEmpty(spu.getStringByKey("user_info_id"))) {
			return;
		} else {
			String userId = spu.getStringByKey("user_info_id");
			String url = "http://server.example/app/iLike.htm";
			HashMap<String, String> params = new HashMap<String, String>();
			// count must be a decimal integer string or Integer.valueOf throws. For example, "7"
			// becomes the likeCount parameter "8".
			int newCount = Integer.valueOf(count);
			params.put("likeCount", (newCount + 1) + "");
			params.put("member_id", userId);
			params.put("like_id", id);
			params.put("like_type", "4");

			HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mActivity, false);
			request.HttpVolleyRequestPost(url, params, BaseData.class, PraiseBean.class, likeSuccessListener(),
					errorListener());
		}
	}
	
	/**
	 * With at least one card, a CardViewLayout filling rlCard is added. Otherwise a hint text is
	 * added 100 px below the top and centred horizontally. Neither branch removes views added
	 * before.
	 */
	protected void showCards() {
		if (listData.size() > 0) {
			CardViewLayout v = new CardViewLayout(mActivity);
			v.initViews(listData);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlCard.addView(v, params);
		} else {
			TextView tv = new TextView(mActivity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = 100;
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tv.setLayoutParams(params);
			tv.setTextColor(getResources().getColor(R.color.general_title_text_color));
			tv.setText("您目前还没有会员卡哦~");
			rlCard.addView(tv);
		}
	}
	
	//请求卡片数据
    private void getCardTData() {
    	// Shows the progress dialog, which successListener or errorListener stops.
    	mDialogHelper.startProgressDialog();
    	String userId = spf.getStringByKey("user_info_id");
        String url = "http://server.example/app/getMemberCardList.htm";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", userId);

        // 查询会员卡
        HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mActivity, false);
        request.HttpVolleyRequestPost(url, params, BaseData.class, CardBean.class, successListener(),
        		errorListener());
    }
    
    @SuppressWarnings("deprecation")
	private void createDialog(final String memberId,final String studioId) {
		final CustomDialog dialog = new CustomDialog(mActivity,R.style.custom_dialog_style, R.layout.custom_single_choice_dialog_layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		
		final LinearLayout ll2 = (LinearLayout) dialog.findViewById(R.id.ll2);
		final LinearLayout ll3 = (LinearLayout) dialog.findViewById(R.id.ll3);
		final LinearLayout ll4 = (LinearLayout) dialog.findViewById(R.id.ll4);
		TextView tv1 = (TextView) dialog.findViewById(R.id.tv_photograph);
		TextView view = (TextView) dialog.findViewById(R.id.tv_gallery);
		TextView view1 = (TextView) dialog.findViewById(R.id.tv3);
		TextView tv2 = (TextView) dialog.findViewById(R.id.tv2);
		
		ll2.setVisibility(View.VISIBLE);
		ll3.setVisibility(View.GONE);
		ll4.setVisibility(View.GONE);
		tv1.setText("关注");
		tv2.setText("取消");
		
		tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A follow request is sent only when a user id is stored and differs from
				// memberId. With no stored id, the login screen opens instead.
				if(!Tools.isNull(spf.getStringByKey("user_info_id"))) {
					if (memberId.equals(spf.getStringByKey("user_info_id"))) {
						((BaseActivity)mActivity).showToast("自己无法关注自己！");
					}
					else{
							attentionStyRequest(studioId);
						}
				}else{
					//若没有登录，则提示用户登录
					Intent loginIntent = new Intent(mActivity, UserLoginActivity.class);
					startActivity(loginIntent);
				}
				// Page 1 is reloaded in every branch, including the self-follow and login cases,
				// before the dialog closes.
				pageIndex = 1;
				getData(1);
				dialog.dismiss();
			}
		});

		tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
			} 
		});
	}    


	private void addListeners() {
		mListView.setOnRefreshListener(onRefresh);
	}
	
    
    
    @SuppressWarnings("deprecation")
	private void createDialog(final int position) {
		final CustomDialog dialog = new CustomDialog(mActivity,R.style.custom_dialog_style, R.layout.custom_single_choice_small_dialog_layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		
        TextView tv1 = (TextView) dialog.findViewById(R.id.tv1);
        tv1.setTextColor(Color.parseColor("#FF4500"));
		TextView tv2 = (TextView) dialog.findViewById(R.id.tv2);
		tv1.setText("删除");
		tv2.setText("取消");
		
		tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(position < 0) {
					Toast.makeText(mActivity, "参数错误", 300).show();
					dialog.dismiss();
				} else {
					deleteMyFocus(position);
					dialog.dismiss();
				}
			}
		});

		tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
			} 
		});
	}
    
    /**
     * position indexes writtenListData both here and in deleteSuccessListener, which removes that
     * same index on success.
     */
    protected void deleteMyFocus(int position) {
		mDialogHelper.startProgressDialog();
		mDialogHelper.setDialogMessage("正在删除");
		String url = "http://server.example/app/deleteMyFocus.htm";
		WrittenBean writtenBean = writtenListData.get(position);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", writtenBean.focus.id);

        HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mActivity, false);
        request.HttpVolleyRequestPost(url, params, BaseData.class, null, 
        		deleteSuccessListener(position), deleteErrorListener());
	}
    
    
    /** 关注摄影师 */
	public void attentionStyRequest(String studioId) {
		// Any exception while building or queuing the request is caught and printed, so the
		// caller's click handler carries on.
		try {
			mDialogHelper.startProgressDialog();
			mDialogHelper.setDialogMessage("正在提交，请稍候...");
			String url = "http://server.example/app/attentionOther.htm";
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("memberId", spf.getStringByKey("user_info_id"));
			params.put("stylistId", studioId);

			HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mActivity, false);
			request.HttpVolleyRequestPost(url, params, BaseData.class, PublicDataBean.class,
					successAttentionListener(), errorListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Captures position so a successful delete removes the matching row. A failed status shows the
     * server message when there is one.
     */
    private Response.Listener<BaseData> deleteSuccessListener(final int position) {
		return new Response.Listener<BaseData>() {
			
			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					Toast.makeText(mActivity, "删除成功", 300).show();
					writtenListData.remove(position);
					mAdapter.notifyDataSetChanged();
				} else {
					if (response.msg != null) {
						Toast.makeText(mActivity, response.msg, 300).show();
					}
				}
			}
		};
	}
    
    /**
     * Maps three known msg codes to local toasts. A failed status with any other msg, or with
     * none, shows nothing.
     */
    private Response.Listener<BaseData> successAttentionListener() {
		return new Response.Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					((BaseActivity)mActivity).showToast("关注成功!");
				} else {
					if (response.msg != null) {
						if (response.msg.equals("param_error")) {
							((BaseActivity)mActivity).showToast("参数错误!");
						} else if (response.msg.equals("errorPassword")) {
							((BaseActivity)mActivity).showToast("密码错误!");
						}else if (response.msg.equals("already_attention")) {
							((BaseActivity)mActivity).showToast("已经关注了!");
						}
					}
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
			} 
		};
	}
	/** 接口返回 */
	private Response.Listener<BaseData> successListener() {
		return new Response.Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				if ("1".equals(response.status)) {
					// 加载列表数据
					if (response.data != null && response.data.list != null) {
						listData.clear();
						listData.addAll(response.data.list);
						showCards();
					}
				} else {
					if (response.msg != null) {
						Toast.makeText(mActivity, response.msg, 300).show();
					}
				}
			}
		};
	}
	
	/** 接口返回 成功点赞 */
	private Response.Listener<BaseData> likeSuccessListener() {
		return new Response.Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				if ("1".equals(response.status)) {
					Toast.makeText(mActivity, "点赞成功！", Toast.LENGTH_SHORT).show();
					addLikeCount();
				} else {
					if (response.msg != null) {
						Toast.makeText(mActivity, "不能重复点赞！", Toast.LENGTH_SHORT).show();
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
				mDialogHelper.stopProgressDialog();
			} 
		};
	}
	
	  /**
     * 刷新监听
     * */
    private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        	// Pull-down always restarts from page 1, so the response replaces the list.
        	pageIndex = 1;
        	getData(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        	// Pull-up moves to the next page first. For example, from 2 to 3, and page 3 is
        	// requested.
        	pageIndex++;
        	getData(pageIndex);
        }
    };
    
    private Response.Listener<BaseData> commentSuccessListener() {
		return new Response.Listener<BaseData>() {

			@Override
			public void onResponse(BaseData response) {
				mDialogHelper.stopProgressDialog();
				// On page 1 the list is cleared so its rows are replaced. Later pages are
				// appended.
				if ("1".equals(response.status)) {
					// 加载列表数据
					if (response.data != null && response.data.list != null) {
						if(pageIndex == 1) {
							writtenListData.clear();
						}
						writtenListData.addAll(response.data.list);
						mAdapter.notifyDataSetChanged();
						mListView.onRefreshComplete();
						// Shows the empty-list hint only when no posts remain after the merge.
						if(writtenListData.size() == 0) {
							tvNoWrite.setVisibility(View.VISIBLE);
						} else {
							tvNoWrite.setVisibility(View.GONE);
						}
					}					
				} else {
					if (response.msg != null) {
						Toast.makeText(mActivity, response.msg, 300).show();
						mListView.onRefreshComplete();
					}
				}
			}
		};
	}
    
    @SuppressLint("ShowToast")
	private Response.ErrorListener commentErrorListener() {
		return new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				mDialogHelper.stopProgressDialog();
				// 上拉加载失败, 下次上拉仍加载这一页
				if (pageIndex > 1) {
					pageIndex--;
				}
				mListView.onRefreshComplete();
			} 
		}; 
	}

	/**
	 * Increments only the local likeCount string, for example "8" to "9". The matching item in
	 * writtenListData is not changed.
	 */
	public void addLikeCount() {
		int count = Integer.valueOf(likeCount);
		likeCount = (count + 1) + "";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is one higher than the adapter index here, so row 1 maps to item 0.
		WrittenBean item = (WrittenBean) mAdapter.getItem(position - 1);
		Intent intent = new Intent(mActivity,WrittenDetailActivity.class);
		intent.putExtra("written", item);
		mActivity.startActivityForResult(intent, WATCH_DETAIL);
	}
	
	/**
	 * Public reload. In list mode it restarts at page 1. Otherwise it refetches cards but, unlike
	 * init, leaves svCard's visibility as it is.
	 */
	public void refresh() {
		if ("1".equals(memberType)) {
			writeLayout.setVisibility(View.VISIBLE);
			pageIndex = 1;
			getData(1);
		} else {
			writeLayout.setVisibility(View.GONE);
			getCardTData();
		}
	}
}
