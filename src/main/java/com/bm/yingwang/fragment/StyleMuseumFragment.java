/*
 * Shows a paged pull-to-refresh list of style museum entries for one id. onViewCreated restores
 * the id from saved state, lets the list take both pull directions, starts a progress dialog and
 * runs setAdapterTask. That task waits the delay_load time off the main thread, then creates the
 * adapter over listData and requests page 1. Pull-down resets pageIndex to 0 and reloads page 1,
 * and pull-up asks for pageIndex + 1. successListener counts each accepted page in pageIndex and
 * appends its rows, clearing the list first on page 1.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.bm.yingwang.adapter.StyleMuseumAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.HomeStylistBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 风格馆Fragment
 */
public class StyleMuseumFragment extends Fragment {
    protected static final int GET_DATA_ERROR = 1003;
    private static final int GET_DATA_SUCCESS = 1002;
    /**
     * Sent as pageSize, so each request asks for ten entries.
     */
    private static final int NUM_PER_PAGE = 10;
    private List<HomeStylistBean> listData = new ArrayList<>();
    private PullToRefreshListView mListView;
    private StyleMuseumAdapter mAdapter;
    private String stylistId = "";
    /**
     * Starts at 0, meaning no page has loaded yet, and is raised only by an accepted reply.
     */
    private int pageIndex = 0;
    private int pageCount = 1;
    private int totalPage = 5;
    private TextView tvNoAct;
    private String id = "";
    private String sex = "";
    private String memberId = "";
    private DialogHelper mDialogHelper;
    private Activity mActivity;

    public StyleMuseumFragment() {
    }

    /**
     * The id is kept in a field and in the saved state, so a fragment that the system recreates
     * through the no-argument constructor gets it back in onViewCreated.
     */
    public StyleMuseumFragment(String itemId) {
        this.id = itemId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", id);
    }

    /**
     * 获取网络数据！！！！
     */
    private void getData(int pageNo) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // A null id, which a restore can produce when the key is absent, is sent as "0".
        if (id == null) {
            paramsMap.put("id", "0");
        } else {
            paramsMap.put("id", id);
        }
        paramsMap.put("pageNo", pageNo + "");
        paramsMap.put("pageSize", "" + NUM_PER_PAGE);
        // No page number reaches successListener, so the reply is placed by pageIndex, not by the
        // page that was asked for.
        new HttpVolleyRequest<>(mActivity, true).HttpVolleyRequestPost("https://api.shop.example/app/getStyleMuseumList.htm", paramsMap, BaseData.class,
                HomeStylistBean.class, successListener(), errorListener());
    }

    /**
     * 数据解析
     */
    private Response.Listener<BaseData> successListener() {
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData data) {
                mDialogHelper.stopProgressDialog();
                mListView.onRefreshComplete();
                // A reply counts only with status "1" and a list; otherwise the msg is shown if
                // present and pageIndex stays the same.
                if ("1".equals(data.status) && data.data.list != null) {
                    // pageIndex counts the pages loaded: it is raised before the check, so the clear
                    // runs for page 1, on the first load and after a pull-down, which sets it to 0.
                    pageIndex++;
                    if (pageIndex == 1) {
                        listData.clear();
                    }
                    listData.addAll(data.data.list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (data.msg != null) {
                        Toast.makeText(mActivity, data.msg, Toast.LENGTH_LONG).show();
                    }
                }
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
                // After a network error pageIndex and listData are unchanged, so the next pull-up
                // asks for the same page again.
                mDialogHelper.stopProgressDialog();
                mListView.onRefreshComplete();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_style_museum, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mActivity = getActivity();
        if (savedInstanceState != null) {
            id = savedInstanceState.getString("id");
        }
        findViews(view);
        init();
        addListeners();

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 监听列表
     */
    private void addListeners() {
        mListView.setOnRefreshListener(onRefresh);
    }

    /**
     * 绑定控件
     */
    private void findViews(View view) {

        mListView = (PullToRefreshListView) view.findViewById(R.id.sv_home);
        // Mode BOTH allows pull-down and pull-up; addListeners registers onRefresh for both.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

    }

    /**
     * 初始化
     */
    private void init() {
        mDialogHelper = new DialogHelper(getActivity());
        // The dialog stays up through the delay and until the first reply arrives.
        mDialogHelper.startProgressDialog();
        new setAdapterTask().execute();
    }

    private class setAdapterTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // delay_load is a string resource parsed as a number of milliseconds, and sleeping
                // in doInBackground keeps the wait off the main thread.
                Thread.sleep(Long.parseLong(getString(R.string.delay_load)));
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The adapter is built before getData runs, so mAdapter exists when the success
            // listener calls notifyDataSetChanged.
            mAdapter = new StyleMuseumAdapter(mActivity, listData);
            mListView.setAdapter(mAdapter);
            getData(1);
        }
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Example: after three pages pageIndex is 3; pull-down sets it to 0, and the page-1
            // reply raises it to 1, clears the three pages and adds the new one.
            pageIndex = 0;
            getData(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            getData(pageIndex + 1);
        }
    };

}
