/*
 * Shows one stylist's products in a pull-to-refresh grid, loaded one page at a time. init builds
 * the adapter over listData, starts a progress dialog and requests page 1. getData posts the
 * stylist id, the page number and a level value, and the Volley listeners update listData, then
 * pass the grid work to mHandler as a message. pageCount holds the last requested page: pull-down
 * sets it to 1 and pull-up increases it. Tapping a product opens ProductDetailActivity.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.adapter.StylistProAdapter;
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
 * The grid's refresh events go to onRefreshGrid; the ListView refresh methods required by the
 * implemented interface are empty.
 */
@SuppressLint("ValidFragment")
public class UserFocusFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private Activity mActivity;
    private PullToRefreshGridView mGridView;
    private TextView tvNoAct;

    private Handler handler;
    private String userId;
    private DialogHelper mDialogHelper;
    private List<StylistProBean> listData = new ArrayList<StylistProBean>();
    private StylistProAdapter mAdapter;
    private String stylistId = "";
    private int pageIndex = 1;
    /**
     * Last page requested. A reply while it is 1 replaces listData, and replies for later pages
     * are appended.
     */
    private int pageCount = 1;
    private int totalPage = 5;

    private static final int GET_DATA_SUCCESS = 1002;
    protected static final int GET_DATA_ERROR = 1003;
    private static final int NUM_PER_PAGE = 10;
    private String stylistLogo;
    private String stylistName;

    /**
     * Does the grid updates for the two result messages and sets the adapter again on every
     * message before acting on it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mGridView.setAdapter(mAdapter);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    mAdapter.notifyDataSetChanged();
                    mGridView.onRefreshComplete();
                    // Scrolls to (pageCount - 1) * NUM_PER_PAGE + 1, for example 21 for page 3;
                    // for page 1 the check below replaces this with position 0.
                    mGridView.getRefreshableView().setSelection(
                            (pageCount - 1) * NUM_PER_PAGE + 1);
                    if (listData.size() == 0) {
                        Toast.makeText(mActivity, "没有相应的商品", Toast.LENGTH_SHORT).show();
                    }
                    if (pageCount == 1) {
                        mGridView.getRefreshableView().setSelection(0);
                    }
                    break;
                case GET_DATA_ERROR:
                    mAdapter.notifyDataSetChanged();
                    mGridView.onRefreshComplete();
                    mDialogHelper.stopProgressDialog();
                    break;

                default:
                    break;
            }
        }
    };
    private String personId = "";
    private String sex = "";
    public UserFocusFragment() {

    }

    public UserFocusFragment(String personId) {
        this.personId = personId;
    }
    /**
     * stylistName and stylistLogo go to the adapter in init, sex is sent as the level parameter
     * and personId as the id parameter.
     */
    public UserFocusFragment(String personId, String stylistLogo, String stylistName, String sex) {
        this.personId = personId;
        this.stylistLogo = stylistLogo;
        this.stylistName = stylistName;
        this.sex = sex;
    }
    @SuppressLint("ValidFragment")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_focus, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mActivity = getActivity();
        findViews(view);
        init();
        addListeners();
        super.onViewCreated(view, savedInstanceState);
    }

    private void findViews(View view) {
        tvNoAct = (TextView) view.findViewById(R.id.tv_no_act);
        mGridView = (PullToRefreshGridView) view.findViewById(R.id.gv_focus);
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mGridView.setOnRefreshListener(onRefreshGrid);
    }

    /**
     * The adapter must exist before getData, because the reply handling notifies it. The progress
     * dialog started here is closed by either listener.
     */
    private void init() {
        mAdapter = new StylistProAdapter(mActivity, listData, stylistName, stylistLogo);
        mDialogHelper = new DialogHelper(getActivity());
        mDialogHelper.startProgressDialog();
        new SharedPreferencesUtil(getActivity(), "user_info");
        userId = personId;
        handler = new Handler();
        mGridView.setAdapter(mAdapter);
        getData(1);
        mAdapter.setOnItemClickListener(new StylistProAdapter.ItemClickListener() {

            @Override
            public void click(View v, int type, Object obj) {
                Intent intent = null;
                switch (type) {
                    case 0:
                        intent = new Intent(mActivity, ProductDetailActivity.class);
                        intent.putExtra("id",((StylistProBean)obj).id);
                        intent.putExtra("stylist",stylistName);
                        break;
                }
                mActivity.startActivity(intent);
            }
        });
    }

    private void addListeners() {
    }

    /**
     * Pull-down goes back to page 1 so the reply clears the old products; pull-up asks for the
     * next page, for example page 2 after the first load.
     */
    private PullToRefreshBase.OnRefreshListener2<GridView> onRefreshGrid = new PullToRefreshBase.OnRefreshListener2<GridView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            pageCount = 1;
            getData(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            pageCount++;
            getData(pageCount);
        }
    };

    /**
     * Asks for 8 items per page, sending personId as id and sex as level.
     */
    private void getData(int num) {
        String url = "http://back.appserver.example/appservice/app/getStylistItem.htm";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", personId);
        params.put("pageNo", num + "");
        params.put("pageSize", "8");
        params.put("level", sex);
        HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<>(mActivity,
                true);
        request.HttpVolleyRequestPost(url, params, BaseData.class,
                StylistProBean.class, successListener(), errorListener());
    }

    /**
     * A reply counts as success only when status is "1" and both data and its list are non-null.
     * Otherwise any server message is shown and GET_DATA_ERROR is sent so the refresh still ends.
     */
    private Response.Listener<BaseData> successListener() {
        return new Response.Listener<BaseData>() {

            @Override
            public void onResponse(BaseData response) {
                mDialogHelper.stopProgressDialog();
                if ("1".equals(response.status) && response.data != null && response.data.list != null) {

                    if (pageCount == 1) {
                        listData.clear();
                    }
                    listData.addAll(response.data.list);

                    mHandler.sendEmptyMessage(GET_DATA_SUCCESS);
                } else {
                    if (response.msg != null) {
                        Toast.makeText(mActivity, response.msg, Toast.LENGTH_SHORT).show();
                    }
                    mHandler.sendEmptyMessage(GET_DATA_ERROR);
                }

            }
        };
    }

    /**
     * A network failure stops the dialog and sends GET_DATA_ERROR, which ends the refresh without
     * changing listData.
     */
    @SuppressLint("ShowToast")
    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mDialogHelper.stopProgressDialog();
                mHandler.sendEmptyMessage(GET_DATA_ERROR);
            }
        };

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @SuppressLint("ShowToast")
    private Response.ErrorListener ErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mDialogHelper.stopProgressDialog();
            }
        };
    }

}
