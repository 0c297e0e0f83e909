/*
 * Shows a paged pull-to-refresh list of the member's orders, fetched with status "3", and lets the
 * user confirm receipt of one order. onViewCreated finds the list, then init reads the stored
 * member id, shows a progress dialog and binds the adapter to the shared data list. Only then does
 * addListeners register this fragment, since the adapter must exist before its click listener is
 * set. Each getData call posts the member id, status, page number and a page size of 5, and
 * successListener fills the list and updates pageIndex. A row button opens a confirm dialog; its
 * OK posts the order code and, on status "1", removes that row.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.bm.yingwang.adapter.ReservationsUnReceiptAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.ReservationsBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.views.CustomDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own refresh listener and adapter button listener, so pull gestures and row buttons
 * call straight into the methods below.
 */
public class ReservationsUnReceiptFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, ReservationsUnReceiptAdapter.OnButtonClick {

    private PullToRefreshListView lv_reservations;
    private ReservationsUnReceiptAdapter adapter;
    private List<ReservationsBean> data;
    private Activity mActivity;
    private Handler handler;
    private String userId;
    private DialogHelper mDialogHelper;

    /**
     * Last page whose reply was accepted. Pull-up asks for pageIndex + 1, while pull-down and
     * onResume reset it to 1.
     */
    private int pageIndex = 1;

    /**
     * When posted to handler, ends the refresh animation and redraws the rows from the shared data
     * list.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            lv_reservations.onRefreshComplete();
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reservations, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mActivity = getActivity();
        // findViews must run first, because init binds the adapter to lv_reservations and
        // addListeners needs both the list and the adapter.
        findViews(view);
        init();
        addListeners();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 监听事件
     */
    private void addListeners() {
        lv_reservations.setOnRefreshListener(this);
        adapter.setOnButtonClickListener(this);
    }

    /**
     * 寻找控件
     *
     * @param view 资源
     */
    private void findViews(View view) {
        lv_reservations = (PullToRefreshListView) view.findViewById(R.id.lv_reservations);
    }

    /**
     * 加载订单列表
     */
    private void getData(int pageNo) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("memberId", userId);
        hashMap.put("status", "3");
        hashMap.put("pageNo", "" + pageNo);
        hashMap.put("pageSize", "5");

        // The page number is captured in the success listener, so the reply can tell whether it
        // replaces or extends the list.
        new HttpVolleyRequest<BaseData>(getActivity(), false).HttpVolleyRequestPost("https://api.shop.example/app/getCustomOrderList.htm", hashMap, BaseData.class, ReservationsBean.class, successListener(pageNo), errorListener());
    }

    /**
     * 数据解析
     */
    private Response.Listener<BaseData> successListener(final int pageNo) {
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData data) {
                // Every reply closes the dialog and ends the pull animation, even when the status
                // is not "1".
                mDialogHelper.stopProgressDialog();
                lv_reservations.onRefreshComplete();

                // Only status "1" with a non-null list changes the data and counts its page as
                // loaded. Page 1 replaces the list and later pages append to it.
                if ("1".equals(data.status)) {
                    if (data.data != null) {
                        if (data.data.list != null) {
                            // Example: with pages 1 and 2 shown, a pull-up asks for page 3, and a
                            // reply with a list sets pageIndex to 3 and appends its rows.
                            pageIndex = pageNo;
                            if (pageIndex == 1)
                                ReservationsUnReceiptFragment.this.data.clear();
                            ReservationsUnReceiptFragment.this.data.addAll(data.data.list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A failing status with no msg changes nothing that the user can see.
                    if (data.msg != null) {
                        Toast.makeText(getActivity(), data.msg, Toast.LENGTH_LONG).show();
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
                // A network failure only stops the dialog and the animation; pageIndex and the
                // rows stay as they were.
                mDialogHelper.stopProgressDialog();
                lv_reservations.onRefreshComplete();
            }
        };
    }

    /**
     * 初始化
     */
    private void init() {

        mDialogHelper = new DialogHelper(getActivity());
        // The dialog stays up until the first reply from getData reaches a listener.
        mDialogHelper.startProgressDialog();

        SharedPreferencesUtil util = new SharedPreferencesUtil(getActivity(), "user_info");
        // Read from the user_info preferences under user_info_id and sent as memberId on every
        // list request.
        userId = util.getStringByKey("user_info_id");

        handler = new Handler();
        // Created once and shared by reference with the adapter, so later clear, addAll and remove
        // calls need only notifyDataSetChanged.
        data = new ArrayList<>();
        setAdapter();
    }

    /**
     * 填充ListView
     */
    private void setAdapter() {
        // The null check keeps a single adapter bound to the list even if setAdapter runs again.
        if (adapter == null) {
            adapter = new ReservationsUnReceiptAdapter(getActivity(), data);
            lv_reservations.setAdapter(adapter);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 makes the success handler clear the list before adding the new rows.
        pageIndex = 1;
        getData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is raised only when the next page arrives, so a failed request asks for it again.
        getData(pageIndex + 1);
    }

    @Override
    public void onButtonClick(int type, int position) {
        ReservationsBean item = data.get(position);
        switch (type) {
            // Only type 3 is handled; any other type does nothing.
            case 3: //确定收货
                showConfirmReceiptDialog(position);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared at once and the adapter told, so it shows no rows until the reply.
        if (data != null) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        // The reload starts again from page 1, so the success handler replaces the rows.
        pageIndex = 1;
        getData(1);
    }

    /**
     * 显示确定收货对话框
     */
    private void showConfirmReceiptDialog(final int position) {

        // The dialog can be closed by back or by an outside touch, and neither sends a request.
        final CustomDialog dialog = new CustomDialog(getActivity(), R.style.custom_dialog_style, R.layout.custom_common_dialog_layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        TextView tv_dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText(R.string.order_list_18);

        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // position is the row index at click time and is passed on to the request and to
                // its success handler.
                trueGetProductRequest(position);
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
     * 确认收货请求
     */
    public void trueGetProductRequest(final int position) {
        // Stopped either by the success listener or by the shared errorListener.
        mDialogHelper.startProgressDialog();

        HashMap<String, String> hashMap = new HashMap<>();
        // Only the order code of the row at position is posted, and no bean class is given for the
        // reply.
        hashMap.put("orderCode", data.get(position).order_code);

        new HttpVolleyRequest<BaseData>(getActivity(), false).HttpVolleyRequestPost("https://api.shop.example/app/updateCustomOrderStatus.htm", hashMap, BaseData.class, null, successTrueGetProductListener(position), errorListener());
    }

    /**
     * 确认收货请求成功
     */
    private Response.Listener<BaseData> successTrueGetProductListener(final int position) {
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData data) {
                mDialogHelper.stopProgressDialog();

                if ("1".equals(data.status)) {
                    // On success the row at the captured position leaves the shared list, so the
                    // order disappears without a reload.
                    ReservationsUnReceiptFragment.this.data.remove(position);
                    Toast.makeText(getActivity(), "确认收货成功", 300).show();
                    adapter.notifyDataSetChanged();
                    lv_reservations.onRefreshComplete();
                } else {
                    if (data.msg != null) {
                        Toast.makeText(getActivity(), data.msg, 300).show();
                        lv_reservations.onRefreshComplete();
                    }
                }
            }
        };
    }
}
