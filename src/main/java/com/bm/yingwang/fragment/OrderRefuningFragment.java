/*
 * Shows a paged list of orders for the saved member id, fetched with server status filter "6",
 * with pull-down to reload and pull-up to load more. onViewCreated runs findViews, init and
 * addListeners in that order; init builds a fresh list and adapter and asks for page 1. pageIndex
 * is the state the listeners share: success clears data when it is 1 and appends otherwise, and
 * the error listener steps it back after a failed pull-up. The one row action, code 6, opens
 * LoginActivity with the order's code and cover.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import com.example.kefu.ui.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 订单模块“退款中“Fragment **/
public class OrderRefuningFragment extends Fragment implements OrderDetailAdapter.OnButtonClick
{
    /**
     * Created in init through setAdapter; row buttons report to onButtonClick once addListeners
     * registers this fragment.
     */
    private OrderDetailAdapter adapter;
    /**
     * List the adapter displays; listeners change it in place and then call notifyDataSetChanged,
     * and onButtonClick indexes it by row position.
     */
    private List<OrderDetailBean> data;
    private String userId;
    private SharedPreferencesUtil spf;
    private DialogHelper mDialogHelper;
    /**
     * Current page: 1 makes the next success replace the rows, and values above 1 make it append
     * them.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_order_detail, container, false);
    }

    /**
     * findViews must run before init, which binds the adapter to the list view, and init before
     * addListeners, which needs that adapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        findViews(view);
        init();
        addListeners();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Set in findViews; null until onViewCreated.
     */
    private PullToRefreshListView refunding;

    private void findViews(View view)
    {
        refunding = (PullToRefreshListView) view.findViewById(R.id.lv_listview);
    }

    private void init()
    {
        mDialogHelper = new DialogHelper(getActivity());
        // Stays up until successListener or errorListener stops it.
        mDialogHelper.startProgressDialog();
        spf = new SharedPreferencesUtil(getActivity(), "user_info");
        // Read once per created view and reused for every request and chat launch.
        userId = spf.getStringByKey("user_info_id");
        data = new ArrayList<OrderDetailBean>();
        adapter = null; // A recreated view gets a new adapter over the new list.
        setAdapter();
        getData(1);
    }

    private void addListeners()
    {
        adapter.setOnButtonClickListener(this);
        refunding.setOnRefreshListener(onRefresh);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>()
    {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            // Reset first so the reply replaces the list rather than being appended to it.
            pageIndex = 1;
            getData(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            // The page number is incremented before the request; an empty pull-up still moves it
            // forward, a failed one gives it back in errorListener.
            pageIndex ++;
            getData(pageIndex);
        }
    };

    /**
     * Sends num as pageNo, while the listeners read pageIndex, so callers pass the value pageIndex
     * holds. With pageSize 10, page 2 asks for the second block of ten orders.
     */
    private void getData(int num)
    {
        String url = "http://backend.example/store/app/getPayOrderList.htm";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberId", userId);
        // Status filter for this tab; the other order tabs send their own value.
        params.put("status", "6");
        params.put("pageNo", num + "");
        params.put("pageSize", "10");
        // 生成请求的对象
        HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(getActivity(), false);
        request.HttpVolleyRequestPost(url, params, BaseData.class, OrderDetailBean.class, successListener(),
                errorListener());
    }

    private void setAdapter()
    {
        if (adapter == null)
        {
            adapter = new OrderDetailAdapter(getActivity(), data, 5);
            refunding.setAdapter(adapter);
            // BOTH lets the list fire both callbacks of onRefresh.
            refunding.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private ItemInOrderBean item;
    private OrderDetailBean order;

    String url = "http://h.hiphotos.baidu.com/image/pic/item/4a36acaf2edda3cc03327b2602e93901203f92e6.jpg";

    // 成功
    private Response.Listener<BaseData> successListener()
    {
        // Acts only on status "1" with a non-null data.list, clearing first when pageIndex is 1.
        // Another status with a message shows it, and the pull animation is ended only in these
        // branches.
        return new Response.Listener<BaseData>()
        {
            @Override
            public void onResponse(BaseData response)
            {
                mDialogHelper.stopProgressDialog();
                if ("1".equals(response.status))
                {
                    if (response.data != null && response.data.list != null)
                    {
                        if (pageIndex == 1)
                        {
                            data.clear();
                        }
                        data.addAll(response.data.list);
                        adapter.notifyDataSetChanged();
                        refunding.onRefreshComplete();
                    }
                }
                else
                {
                    if (response.msg != null)
                    {
                        // Uses the list view's context for the toast.
                        Toast.makeText(refunding.getContext(), response.msg, 300).show();
                        refunding.onRefreshComplete();
                    }
                }
            }
        };
    }

    // 错误
    @SuppressLint("ShowToast")
    private Response.ErrorListener errorListener()
    {
        // Example: a pull-up from page 2 to 3 that fails puts pageIndex back to 2, so the next
        // pull-up asks for 3 again. A failed first-page load keeps it at 1. The list rows stay as
        // they were.
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                mDialogHelper.stopProgressDialog();
                // A failed pull-up gives its page back, so the next pull-up asks for it again.
                if (pageIndex > 1)
                {
                    pageIndex--;
                }
                refunding.onRefreshComplete();
            }
        };
    }

    /**
     * Only action code 6 is handled, and any other code is ignored. position must be a valid index
     * into data.
     */
    @Override
    public void onButtonClick(int action, int position)
    {
        if (action == 6)
        {
            String userPhone = "";
            String userName = "";
            // Phone and name are read only when a saved user id is non-empty; otherwise they go
            // out as empty strings.
            if (!TextUtils.isEmpty(spf.getStringByKey("user_info_id")))
            {
                userPhone = spf.getStringByKey("user_info_phone");
                userName = spf.getStringByKey("user_info_name");
            }
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("productName", data.get(position).orderCode);
            intent.putExtra("prodcutImage", data.get(position).cover);
            // The productPrice extra carries this tab's status label.
            intent.putExtra("productPrice", "退款中");
            intent.putExtra("nickName", userName);
            intent.putExtra("userPhone", userPhone);
            intent.putExtra("userId", userId);
            intent.putExtra("message_to", 2);
            startActivity(intent);
        }
    }
}
