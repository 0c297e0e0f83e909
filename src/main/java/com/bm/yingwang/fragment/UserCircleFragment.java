/*
 * Shows two paged lists for one member, the members they follow and their followers, with a tab
 * header that switches between them and shows totals. onViewCreated finds the views, builds both
 * adapters over followData and followerData, then sends three POST requests (follow page 1,
 * follower page 1, totals) whose Volley listeners fill the lists or the tab labels. The fields
 * type and which both record the selected tab: type routes pull-to-refresh to the matching loader
 * and which drives showList. pageCount and pageCountr hold the last requested page of each list
 * and are stepped back when a request fails. Unfollowing runs from the adapter callback to a
 * confirm dialog, then the cancel request, then removal of that row from followData.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.UserActivity;
import com.bm.yingwang.adapter.PrivateMessageAdapter;
import com.bm.yingwang.adapter.UserFollowAdapter;
import com.bm.yingwang.bean.AttentionBean;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.PublicDataBean;
import com.bm.yingwang.bean.UserFocusBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DensityUtil;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.views.CustomDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注页面
 *
 */
@SuppressLint("ValidFragment")
public class UserCircleFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, UserFollowAdapter.OnCancelFollowingListener, PrivateMessageAdapter.OnUserAvatarClickListener {
    /**
     * Page size sent as pageSize by both list requests and used by the two scroll runnables to
     * turn a page number into a row index.
     */
    private final static int NUM_PER_PAGE = 10;
    private PullToRefreshListView follow;
    private PullToRefreshListView follower;
    private TextView tv_follow;
    private TextView tv_follower;
    private CustomDialog dialog;
    /**
     * Chooses the follow adapter's mode in setAdapter: true gives mode 2 and false gives mode 1.
     * notifyHideCancelButton sets it to false, which only has an effect if it runs before
     * setAdapter builds followAdapter.
     */
    private boolean isHideButton = true;
    private UserFollowAdapter followAdapter;
    private UserFollowAdapter followerAdapter;
    private int type = 1; //1：我的关注 2：我的粉丝
    private int which = 1; //1:Follow  2:Follower
    /**
     * Tab that was selected before the last click; showList only repaints when it differs from
     * which. It starts at 0, so the showList call in init paints the follow tab.
     */
    private int prevous = 0;
    private List<AttentionBean> followData;
    private List<AttentionBean> followerData;
    private Activity mActivity;
    private String userId;
    /**
     * Last page requested for the follow list: set to 1 on pull-down, increased on pull-up and
     * decreased again when that request fails.
     */
    private int pageCount = 1;
    /**
     * Same paging counter for the follower list, handled by FollowerSuccessListener and
     * FollowerErrorListener.
     */
    private int pageCountr = 1;
    private Handler handler;
    private DialogHelper mDialogHelper;
    /**
     * Stored user info, assigned at the end of init and read by cancelAttentionRequest for the
     * memberId of the user who unfollows.
     */
    private SharedPreferencesUtil spu;

    public UserCircleFragment() {

    }

    private String personId = "";

    /**
     * Takes the id of the member whose circle is shown; init copies it into userId, which both
     * list requests and the count request send as memberId.
     */
    public UserCircleFragment(String psersonId) {
        this.personId = psersonId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_circle, container,
                false);
    }

    /**
     * Order matters: mActivity must be set before init builds helpers and requests, views must be
     * found before init configures them, and listeners are attached last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mActivity = getActivity();
        findViews(view);
        init();
        addListeners();
        super.onViewCreated(view, savedInstanceState);
    }

    private void findViews(View view) {
        follow = (PullToRefreshListView) view.findViewById(R.id.lv_follow);
        follower = (PullToRefreshListView) view.findViewById(R.id.lv_follower);
        tv_follow = (TextView) view.findViewById(R.id.tv_follow);
        tv_follower = (TextView) view.findViewById(R.id.tv_follower);
    }

    /**
     * The two data lists are created before setAdapter because each adapter is built over them,
     * and the success listeners change these same lists and then notify the adapters. Adapters
     * exist before the requests go out so that replies have something to notify.
     */
    private void init() {
        mDialogHelper = new DialogHelper(mActivity);
        new SharedPreferencesUtil(mActivity, "user_info");
        userId = personId;
        handler = new Handler();
        followData = new ArrayList<AttentionBean>();
        followerData = new ArrayList<AttentionBean>();
        // Puts a 15 dp gap between rows, converted to pixels for the current screen.
        follow.getRefreshableView().setDividerHeight(DensityUtil.dip2px(getActivity(), 15));
        follower.getRefreshableView().setDividerHeight(DensityUtil.dip2px(getActivity(), 15));
        setAdapter();
        getFollowData(1);
        getFollowerData(1);
        getAttentionCount();
        // With prevous 0 and which 1 this shows the follow list and hides the follower list.
        showList();
        spu = new SharedPreferencesUtil(getActivity(), "user_info");
    }

    private void addListeners() {
        follow.setOnRefreshListener(this);
        follower.setOnRefreshListener(this);
        tv_follow.setOnClickListener(this);
        tv_follower.setOnClickListener(this);
    }

    /**
     * Posts a request for one page of the members this user follows. AttenSuccessListener decides
     * between replacing and appending by reading pageCount when the reply arrives, not num, so
     * callers set pageCount to the page they ask for.
     */
    private void getFollowData(int num) {
        String url = "http://back.appserver.example/appservice/app/getAllAttention.htm";
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", userId);
        params.put("pageNo", num + "");
        params.put("pageSize", NUM_PER_PAGE + "");
        HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<>(mActivity,
                false);
        request.HttpVolleyRequestPost(url, params, BaseData.class,
                AttentionBean.class, AttenSuccessListener(), AttenErrorListener());
    }

    /**
     * Posts a request for one page of this member's followers; FollowerSuccessListener reads
     * pageCountr when the reply arrives to decide whether to replace or append.
     */
    private void getFollowerData(int num) {
        String url = "http://back.appserver.example/appservice/app/getAllBeAttention.htm";
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", userId);
        params.put("pageNo", num + "");
        params.put("pageSize", NUM_PER_PAGE + "");
        HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<>(mActivity,
                false);
        request.HttpVolleyRequestPost(url, params, BaseData.class,
                AttentionBean.class, FollowerSuccessListener(), FollowerErrorListener());
    }

    /**
     * Asks for both totals in one call. AttenCountSuccessListener writes them into the two tab
     * labels, and a failure only stops the progress dialog through errorListener.
     */
    private void getAttentionCount() {
        String url = "http://back.appserver.example/appservice/app/getAttentionCount.htm";
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", userId);
        HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<>(getActivity(),
                false);
        request.HttpVolleyRequestPost(url, params, BaseData.class, null, AttenCountSuccessListener(), errorListener());
    }

    /**
     * Each adapter is created only once; the null checks stop a repeated call from replacing
     * adapters that the listeners already notify. Both lists use Mode.BOTH, so pull-down reloads
     * page 1 and pull-up loads the next page. Only the follow adapter gets the unfollow callback.
     */
    private void setAdapter() {
        if (followAdapter == null) {
            if (!isHideButton) {
                followAdapter = new UserFollowAdapter(getActivity(), followData, 1);

            } else {
                followAdapter = new UserFollowAdapter(getActivity(), followData, 2);

            }
            follow.setAdapter(followAdapter);
            follow.setMode(PullToRefreshBase.Mode.BOTH);
            followAdapter.setOnCancelFollowingListener(this);
            followAdapter.setOnHeadClickListener(new UserFollowAdapter.OnHeadClickListener() {
                @Override
                public void onClick(AttentionBean user) {
                }
            });
        }

        if (followerAdapter == null) {
            followerAdapter = new UserFollowAdapter(getActivity(), followerData, 2);
            follower.setAdapter(followerAdapter);
            follower.setMode(PullToRefreshBase.Mode.BOTH);
            followerAdapter.setOnHeadClickListener(new UserFollowAdapter.OnHeadClickListener() {
                @Override
                public void onClick(AttentionBean user) {
                    Toast.makeText(mActivity, user.name, 300).show();
                }
            });
        }

    }

    /**
     * Reloads the selected list from page 1. Resetting the counter first makes the success
     * listener clear the old rows instead of appending to them.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (type == 1) {
            pageCount = 1;
            getFollowData(1);
        }

        if (type == 2) {
            pageCountr = 1;
            getFollowerData(1);
        }
    }

    /**
     * Requests the page after the last one: pageCount 2 becomes 3 and page 3 is requested. If that
     * request fails, the error listener takes the counter back to 2, so the next pull-up asks for
     * page 3 again.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (type == 1) {
            pageCount += 1;
            getFollowData(pageCount);
        }
        if (type == 2) {
            pageCountr += 1;
            getFollowerData(pageCountr);
        }
    }

    /**
     * A tab click sets type for refresh routing and moves the old which into prevous. Clicking the
     * tab that is already selected leaves prevous equal to which, so showList changes nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow:
                type = 1;
                prevous = which;
                which = 1;
                showList();
                break;
            case R.id.tv_follower:
                type = 2;
                prevous = which;
                which = 2;
                showList();
                break;
        }
    }
    /**
     * Repaints only on a real tab change. The selected tab text gets the first colour and its list
     * is shown, while the other tab gets the second colour and its list is set to GONE.
     */
    private void showList() {
        if (prevous != which) {
            if (which == 1) {
                tv_follow.setTextColor(Color.parseColor("#59b3b1"));
                tv_follower.setTextColor(Color.parseColor("#888888"));
                follow.setVisibility(View.VISIBLE);
                follower.setVisibility(View.GONE);
            } else {
                tv_follow.setTextColor(Color.parseColor("#888888"));
                tv_follower.setTextColor(Color.parseColor("#59b3b1"));
                follow.setVisibility(View.GONE);
                follower.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Confirmation dialog for unfollowing. Only the OK button goes on to cancelAttentionRequest
     * with the same user and position; Cancel, back and outside touches just close the dialog.
     */
    private void createCancelDialog(final AttentionBean user, final int position) {
        dialog = new CustomDialog(getActivity(), R.style.custom_dialog_style,
                R.layout.custom_common_dialog_layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tvContent.setText("不再关注此用户?");
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelAttentionRequest(user, position);
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a progress dialog, then posts the logged-in user's stored id together with the
     * followed member's memberId. position is passed to the success listener, which removes that
     * index from followData, so it must still point at the same row when the reply arrives.
     */
    public void cancelAttentionRequest(final AttentionBean user, final int position) {
        try {
            mDialogHelper.startProgressDialog();
            mDialogHelper.setDialogMessage("正在提交，请稍候...");
            String url = "http://back.appserver.example/appservice/app/cancelAttention.htm";
            HashMap<String, String> params = new HashMap<>();
            params.put("memberId", spu.getStringByKey("user_info_id"));
            params.put("stylistId", user.memberId);
            HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<>(getActivity(), false);
            request.HttpVolleyRequestPost(url, params, BaseData.class, PublicDataBean.class,
                    successCancelAttentionListener(position), errorListener());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the totals reply. Each list item is turned back into a JSONObject from its toString
     * text, and a JSONException only skips that one item.
     */
    private Response.Listener<BaseData> AttenCountSuccessListener() {
        return new Response.Listener<BaseData>() {

            @Override
            public void onResponse(BaseData response) {
                mDialogHelper.stopProgressDialog();
                if ("1".equals(response.status) && response.data.list != null) {
                    for (int i = 0; i < response.data.list.size(); i++) {
                        String itemJson = response.data.list.get(i).toString();
                        try {
                            JSONObject dataJson = new JSONObject(itemJson);
                            
                            // An item whose beattention field equals "beattention" carries the
                            // follower total; any other item sets the follow total.
                            if ("beattention".equals(dataJson.getString("beattention"))) {
                            	// count(*) comes as text such as "12.0"; removing ".0" gives "12",
                            	// which parses to 12 and is shown after the label. A count of 0
                            	// shows the label alone.
                            	int count = Integer.valueOf(dataJson.getString("count(*)").replace(".0", ""));
                            	if (count == 0) {
									tv_follower.setText("粉丝");
								}else {
									tv_follower.setText("粉丝"+count);
								}
							}else {
								int count = Integer.valueOf(dataJson.getString("count(*)").replace(".0", ""));
                            	if (count == 0) {
									tv_follow.setText("关注");
								}else {
									tv_follow.setText("关注"+count);
								}
							}
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                } else {
                    if (response.msg != null) {
                        Toast.makeText(mActivity, response.msg, 300).show();
                    }
                }
            }
        };
    }

    /**
     * On status "1" removes the row at the dialog's position and refreshes the follow adapter. For
     * the two known error codes it shows a local message; any other message is not shown.
     */
    private Response.Listener<BaseData> successCancelAttentionListener(final int position) {
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData response) {
                mDialogHelper.stopProgressDialog();
                if ("1".equals(response.status)) {
                    Toast.makeText(mActivity, "取消成功!", Toast.LENGTH_SHORT).show();
                    followData.remove(position);
                    followAdapter.notifyDataSetChanged();
                } else if (response.msg != null) {
                    if (response.msg.equals("param_error")) {
                        Toast.makeText(mActivity, "参数错误!", Toast.LENGTH_SHORT).show();
                    } else if (response.msg.equals("system_access_error")) {
                        Toast.makeText(mActivity, "系统异常!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }


    /**
     * Shared by the count and cancel requests. It only closes the progress dialog, so the labels
     * and lists stay as they were.
     */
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
     * Ends the follow refresh and scrolls to row (pageCount - 1) * NUM_PER_PAGE + 1, for example
     * row 21 for page 3.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            follow.onRefreshComplete();
            follow.getRefreshableView().setSelection((pageCount - 1) * NUM_PER_PAGE + 1);
        }
    };

    private Runnable runnabler = new Runnable() {

        @Override
        public void run() {
            follower.onRefreshComplete();
            follower.getRefreshableView().setSelection((pageCountr - 1) * NUM_PER_PAGE + 1);
        }
    };


    /**
     * Called by followAdapter when a row asks to unfollow. positon is that row's index and is
     * passed unchanged to the dialog.
     */
    @Override
    public void onCancel(final AttentionBean user, final int positon) {
        createCancelDialog(user, positon);
    }

    /**
     * Opens UserActivity with the clicked user as the current_user extra.
     */
    @Override
    public void onUserAvatarClick(UserFocusBean user) {
        Intent intent = new Intent(getActivity(), UserActivity.class);
        intent.putExtra("current_user", user);
        startActivity(intent);
    }

    /**
     * Switches followAdapter to mode 1, but only if called before onViewCreated, because
     * setAdapter builds the adapter once.
     */
    public void notifyHideCancelButton() {
        isHideButton = false;
    }


    /**
     * The refresh indicator is stopped first, so it ends whether or not the server reports
     * success. A reply while pageCountr is 1 replaces followerData; replies for later pages are
     * appended.
     */
    private Response.Listener<BaseData> FollowerSuccessListener() {
        return new Response.Listener<BaseData>() {

            @Override
            public void onResponse(BaseData response) {
                mDialogHelper.stopProgressDialog();
                follower.onRefreshComplete();
                if ("1".equals(response.status) && response.data.list != null) {
                    if (pageCountr == 1) {
                        followerData.clear();
                    }
                    followerData.addAll(response.data.list);
                    followerAdapter.notifyDataSetChanged();
                } else {
                    if (response.msg != null) {
                        Toast.makeText(mActivity, response.msg, 300).show();
                    }
                }
            }
        };
    }

    /**
     * Undoes the pull-up increment so the next pull-up asks for the same page again; the counter
     * never goes below 1.
     */
    @SuppressLint("ShowToast")
    private Response.ErrorListener FollowerErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mDialogHelper.stopProgressDialog();
                follower.onRefreshComplete();
                if (pageCountr > 1) {
                    pageCountr--;
                }
            }
        };
    }


    /**
     * Same flow as the follower listener, applied to the follow list and pageCount.
     */
    private Response.Listener<BaseData> AttenSuccessListener() {
        return new Response.Listener<BaseData>() {

            @Override
            public void onResponse(BaseData response) {
                mDialogHelper.stopProgressDialog();
                follow.onRefreshComplete();
                if ("1".equals(response.status) && response.data.list != null) {
                    if (pageCount == 1) {
                        followData.clear();
                    }
                    followData.addAll(response.data.list);
                    followAdapter.notifyDataSetChanged();
                } else {
                    if (response.msg != null) {
                        Toast.makeText(mActivity, response.msg, 300).show();
                    }
                }
            }
        };
    }

    /**
     * Rolls pageCount back after a failed pull-up so the failed page is requested again next time.
     */
    @SuppressLint("ShowToast")
    private Response.ErrorListener AttenErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mDialogHelper.stopProgressDialog();
                follow.onRefreshComplete();
                if (pageCount > 1) {
                    pageCount--;
                }
            }
        };
    }

}
