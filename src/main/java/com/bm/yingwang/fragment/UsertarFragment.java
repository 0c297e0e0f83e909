/*
 * Shows a paged pull-to-refresh grid of a stylist's products and opens a product detail screen
 * when an item image is tapped. onViewCreated restores personId, sex and memberId from saved
 * state, finds the views and registers onRefreshGrid. init then shows a progress dialog and runs
 * setAdapterTask, which waits delay_load off the main thread, reads the stylist name, logo and
 * starId from the arguments, builds the adapter and asks for page 1. pageCount holds the page
 * being requested. The Volley listeners change listData and post GET_DATA_SUCCESS or
 * GET_DATA_ERROR to mHandler, which refreshes the grid and scrolls it.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.adapter.StarProAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.StylistProBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 明星单品Fragment
 */
public class UsertarFragment extends Fragment {
    protected static final int GET_DATA_ERROR = 1003;
    private static final int GET_DATA_SUCCESS = 1002;
    /**
     * Used in the scroll position after a page loads, while the request itself sends a pageSize of
     * 8.
     */
    private static final int NUM_PER_PAGE = 10;
    private List<StylistProBean> listData = new ArrayList<>();
    private PullToRefreshGridView mGridView;
    private StarProAdapter mAdapter;
    private String stylistId = "";
    private int pageIndex = 1;
    /**
     * The page last asked for, not the page last received: pull-up raises it before the request
     * and pull-down resets it to 1.
     */
    private int pageCount = 1;
    private int totalPage = 5;
    private TextView tvNoAct;
    private LinearLayout ll_like;
    private String personId = "";
    private String sex = "";
    private String memberId = "";
    private DialogHelper mDialogHelper;
    private Activity mActivity;

    private String stylistLogo;
    private String stylistName;
    private String starId;


    /**
     * Built with the no-argument Handler constructor, so it runs on the thread that creates the
     * fragment; the listeners only post message codes to it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The adapter is set again before the scroll below, so the grid keeps the position set
            // for the page.
            mGridView.setAdapter(mAdapter);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    mAdapter.notifyDataSetChanged();
                    mGridView.onRefreshComplete();
                    // Example: with pageCount 3 and NUM_PER_PAGE 10 the grid jumps to item (3 - 1)
                    // * 10 + 1 = 21. For page 1 the check below moves it back to 0.
                    mGridView.getRefreshableView().setSelection((pageCount - 1) * NUM_PER_PAGE + 1);
                    // A successful reply that leaves the list empty shows the user_hint14 text.
                    if (listData.size() == 0) {
                        Toast.makeText(mActivity, R.string.user_hint14, Toast.LENGTH_LONG).show();
                    }
                    if (pageCount == 1) {
                        mGridView.getRefreshableView().setSelection(0);
                    }
                    break;

                case GET_DATA_ERROR:
                    // An error keeps the current items, redraws them and ends the pull animation.
                    mAdapter.notifyDataSetChanged();
                    mGridView.onRefreshComplete();
                    mDialogHelper.stopProgressDialog();
                    break;
            }
        }
    };

    /**
     * The values are kept in fields and in the saved state, so a fragment that the system
     * recreates through the empty constructor gets them back in onViewCreated.
     */
    public UsertarFragment(String personId) {
        this.personId = personId;
    }

    /**
     * personId is sent as id, sex as level and memberId as memberId in getData.
     */
    public UsertarFragment(String personId, String sex, String memberId) {
        this.personId = personId;
        this.sex = sex;
        this.memberId = memberId;
    }


    public UsertarFragment() {

    }

    /**
     * 获取网络数据！！！！
     */
    private void getData(int pageNo) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", personId);
        paramsMap.put("memberId", memberId);
        paramsMap.put("pageNo", pageNo + "");
        // A fixed page size of 8 is sent, separate from NUM_PER_PAGE.
        paramsMap.put("pageSize", "8");
        paramsMap.put("level", sex);
        new HttpVolleyRequest<>(mActivity, true).HttpVolleyRequestPost("https://api.shop.example/app/getStylistItem.htm", paramsMap, BaseData.class,
                StylistProBean.class, successListener(), errorListener());
    }

    /**
     * 监听
     */
    private PullToRefreshBase.OnRefreshListener2<GridView> onRefreshGrid = new PullToRefreshBase.OnRefreshListener2<GridView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            pageCount = 1;
            getData(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            // Raised before the request, so the success handler sees a pageCount above 1 and
            // appends. Example: from 1, a pull-up asks for page 2.
            pageCount = pageCount + 1;
            getData(pageCount);
        }
    };

    /**
     * Sleeps the calling thread for millis and prints the stack trace if it is interrupted.
     */
    private void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 数据解析
     */
    private Response.Listener<BaseData> successListener() {
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData data) {
                mDialogHelper.stopProgressDialog();
                // A status other than "1", like a missing list, is treated as an error: the
                // message is shown if present and the refresh is ended.
                if (!"1".equals(data.status) || data.data == null || data.data.list == null) {
                    if (data.msg != null) {
                        Toast.makeText(mActivity, data.msg, Toast.LENGTH_SHORT).show();
                    }
                    mHandler.sendEmptyMessage(GET_DATA_ERROR);
                    return;
                }
                // Only page 1 replaces the grid's items; later pages add to them.
                if (pageCount == 1) {
                    listData.clear();
                }
                listData.addAll(data.data.list);
                mHandler.sendEmptyMessage(GET_DATA_SUCCESS);
            }


        };
    }

    /**
     * 错误处理
     */
    @SuppressLint("ShowToast")
    private Response.ErrorListener ErrorListener() {
        // Only closes the dialog and posts nothing to mHandler, unlike errorListener.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mDialogHelper.stopProgressDialog();
            }
        };
    }

    /**
     * 错误处理
     */
    @SuppressLint("ShowToast")
    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mDialogHelper.stopProgressDialog();
                // Posting GET_DATA_ERROR lets mHandler end the grid's refresh animation.
                mHandler.sendEmptyMessage(GET_DATA_ERROR);
            }
        };
    }

    @SuppressLint("ValidFragment")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_focus, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mActivity = getActivity();
        // The keys match onSaveInstanceState, and a new fragment keeps the values from its
        // constructor.
        if (savedInstanceState != null) {
            personId = savedInstanceState.getString("personId");
            sex = savedInstanceState.getString("sex");
            memberId = savedInstanceState.getString("memberId");
        }
        findViews(view);
        init();
        addListeners();

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("personId", personId);
        outState.putString("sex", sex);
        outState.putString("memberId", memberId);
    }

    /**
     * 监听列表
     */
    private void addListeners() {

    }

    /**
     * 绑定控件
     */
    private void findViews(View view) {

        // 翻页
        tvNoAct = (TextView) view.findViewById(R.id.tv_no_act);
        ll_like = (LinearLayout) view.findViewById(R.id.ll_like);
        mGridView = (PullToRefreshGridView) view.findViewById(R.id.gv_focus);
        // BOTH enables both gestures, and onRefreshGrid handles each of them.
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mGridView.setOnRefreshListener(onRefreshGrid);

    }

    private String userId;

    /**
     * 初始化
     */
    private void init() {
        mDialogHelper = new DialogHelper(getActivity());
        mDialogHelper.startProgressDialog();
        // ll_like is made visible each time the view is created.
        ll_like.setVisibility(View.VISIBLE);
        SharedPreferencesUtil spUtil = new SharedPreferencesUtil(getActivity(), "user_info");
        // userId is taken from personId, not from the user_info preferences.
        userId = personId;
        new setAdapterTask().execute();
    }

    private class setAdapterTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(Long.parseLong(getString(R.string.delay_load)));
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The stylist image, the name and the star id come from the arguments bundle and are
            // read after the delay, just before the adapter is built.
            stylistLogo = getArguments().getString("stylistImage");
            stylistName = getArguments().getString("stylist");
            starId = getArguments().getString("starId");
            // The adapter holds listData by reference, so rows that successListener appends show
            // after notifyDataSetChanged.
            mAdapter = new StarProAdapter(mActivity, listData, stylistName, stylistLogo);
            mGridView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new StarProAdapter.ItemClickListener() {
                @Override
                public void click(View view, int type, Object obj) {
                    Intent intent = null;
                    // The switch is on the click type, so only type 0, the image, builds an intent.
                    switch (type) {
                        case 0:// 详情
                            // The clicked bean's id, the stylist name and, when present, starId
                            // are passed to ProductDetailActivity.
                            intent = new Intent(mActivity, ProductDetailActivity.class);
                            intent.putExtra("id", ((StylistProBean) obj).id);
                            intent.putExtra("stylist", stylistName);
                            if (starId != null) {
                                intent.putExtra("starId", starId);
                            }
                            break;
                    }
                    // For any other type the intent is null when startActivity is called.
                    mActivity.startActivity(intent);
                }
            });
            // Page 1 is requested only after the adapter exists, because mHandler uses mAdapter
            // when the reply is handled.
            getData(1);
        }
    }


}
