/*
 * Shows a paged list of orders for the saved member id, fetched with server status filter "4",
 * where rows can be swiped away, shared, sent to an after-sale screen or sent to a chat screen.
 * onViewCreated runs findViews, init and addListeners in that order. Every list request goes
 * through getData, and pageIndex decides what the success listener does: at 1 it replaces the
 * rows, above 1 it appends them. A swipe delete posts the order code and removes the row locally
 * on success. It also reloads page 1 when three or fewer rows remain, and onResume reloads page 1
 * as well.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.ApplyForServiceActivity;
import com.bm.yingwang.adapter.OrderDetailAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.ItemInOrderBean;
import com.bm.yingwang.bean.OrderDetailBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;
import com.example.kefu.ui.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.SwipeMenuPullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单模块“已完成”Fragment
 **/
public class OrderDoneFragment extends Fragment implements OrderDetailAdapter.OnButtonClick {
    /**
     * Built once by setAdapter over data; its row buttons call back into onButtonClick, which
     * addListeners registers.
     */
    private OrderDetailAdapter adapter;
    /**
     * Backing list shared with the adapter; the listeners change it in place and then call
     * notifyDataSetChanged, and its indexes are the positions used by onButtonClick and
     * deleteItem.
     */
    private List<OrderDetailBean> data;
    private String userId;
    private SharedPreferencesUtil spf;
    private DialogHelper mDialogHelper;
    /**
     * Page the listeners treat as current: pull-down and onResume set it to 1 so the next success
     * clears the list, and pull-up raises it before requesting the next page.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_order_done, container, false);
    }

    /**
     * findViews must come first because setAdapter in init uses the list view, and init must come
     * before addListeners because that registers on the adapter init creates.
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
     * Set in findViews, so it is null until onViewCreated runs.
     */
    private SwipeMenuPullToRefreshListView done;

    private void findViews(View view)
    {
        done = (SwipeMenuPullToRefreshListView) view.findViewById(R.id.lv_listview);
    }

    private void init()
    {
        mDialogHelper = new DialogHelper(getActivity());
        // The dialog stays up until one of the request listeners stops it.
        mDialogHelper.startProgressDialog();
        spf = new SharedPreferencesUtil(getActivity(), "user_info");
        // Read once here; every later request and chat launch reuses this value.
        userId = spf.getStringByKey("user_info_id");
        data = new ArrayList<OrderDetailBean>();
        setAdapter();
        // pageIndex is still 1 at this point, so the first successful response replaces the empty
        // list.
        getData(1);
    }

    private void addListeners()
    {
        adapter.setOnButtonClickListener(this);
        done.setOnRefreshListener(onRefresh);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>()
    {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            // Reset before the request so the success listener clears old rows instead of
            // appending duplicates.
            pageIndex = 1;
            getData(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            // Moves to the next page before asking for it, e.g. from 1 to 2, so the reply is
            // appended under the rows already shown.
            pageIndex ++;
            getData(pageIndex);
        }
    };

    /**
     * num is what gets sent as pageNo, while the listeners read pageIndex, so every caller passes
     * the value pageIndex holds. With pageSize 10, page 3 asks for the third block of ten orders.
     */
    private void getData(int num)
    {
        String url = "http://backend.example/store/app/getPayOrderList.htm";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberId", userId);
        params.put("status", "4");
        params.put("pageNo", num + "");
        params.put("pageSize", "10");
        // 生成请求的对象
        HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(getActivity(), false);
        // The reply arrives in successListener or errorListener, and both stop the progress dialog
        // started in init.
        request.HttpVolleyRequestPost(url, params, BaseData.class, OrderDetailBean.class, successListener(),
                errorListener());
    }

    private void setAdapter()
    {
        // Runs only while adapter is null, so later calls keep the adapter, mode and delete
        // listener already set.
        if (adapter == null)
        {
            adapter = new OrderDetailAdapter(getActivity(), data, 4);
            done.setAdapter(adapter);
            // BOTH enables pull-down and pull-up, which drive the two callbacks of onRefresh.
            done.setMode(PullToRefreshBase.Mode.BOTH);
            done.setOnItemDeleteListener(new SwipeMenuPullToRefreshListView.ItemDeleteListener() {
                @Override
                public void delete(View v,int position) {
                	// The swipe menu's position is used directly as an index into data.
                	deleteItem(position);
                }
            });
        }
    }
    
    /**
     * Shows the dialog and posts only the order code of the row at position. No item class is
     * given for the reply, and the same position goes to deleteSuccessListener so that row can be
     * dropped on success.
     */
    protected void deleteItem(int position) {
    	mDialogHelper.startProgressDialog();
        OrderDetailBean orderDetailBean = data.get(position);
        String url = "http://backend.example/store/app/deleteItemOrder.htm";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderCode",orderDetailBean.orderCode);
        HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(getActivity(), false);
        request.HttpVolleyRequestPost(url, params , BaseData.class, null, deleteSuccessListener(position),
        		deleteErrorListener());
    }

    private ItemInOrderBean item;
    private OrderDetailBean order;
    private Intent intent;

    /**
     * Dispatches on the adapter's action code: 4 opens ApplyForServiceActivity with the whole
     * order as an extra, 5 shares it, and 6 opens LoginActivity with the order's code and cover.
     * Any other code does nothing, and position must be a valid index into data.
     */
    @Override
    public void onButtonClick(int action, int position)
    {
        if (action == 4)
        {
            intent = new Intent(getActivity(), ApplyForServiceActivity.class);
            intent.putExtra("order", data.get(position));
            startActivity(intent);
        }
        if (action == 5)
        {
            shareProductInfo(data.get(position));
        }
        if (action == 6)
        {
            String userPhone = "";
            String userName = "";
            // Phone and name are read only when a saved user id exists; otherwise empty strings
            // are sent.
            if (!TextUtils.isEmpty(spf.getStringByKey("user_info_id")))
            {
                userPhone = spf.getStringByKey("user_info_phone");
                userName = spf.getStringByKey("user_info_name");
            }
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("productName", data.get(position).orderCode);
            intent.putExtra("prodcutImage", data.get(position).cover);
            // The productPrice extra carries this tab's status label, and the other order tabs
            // send their own label.
            intent.putExtra("productPrice", "已完成");
            intent.putExtra("nickName", userName);
            intent.putExtra("userPhone", userPhone);
            intent.putExtra("userId", userId);
            intent.putExtra("message_to", 2);
            startActivity(intent);
        }
    }

    //分享
    private String TEST_IMAGE;// 测试图片文件的路径
    /**
     * Name of the cached image file that initImagePath creates and shareProductInfo attaches.
     */
    private static final String FILE_NAME = "pic_lovely_cats.jpg";
    String url = "http://h.hiphotos.baidu.com/image/pic/item/4a36acaf2edda3cc03327b2602e93901203f92e6.jpg";
    /**
     * Builds a ShareSDK one-key share in which the title link, link and site link all point to the
     * page built from the order id. The text is the item name, or a string resource when
     * Tools.isNull reports the name as null. The image is the cached file prepared by
     * initImagePath.
     */
    public void shareProductInfo(OrderDetailBean orderDetailBean)
    {
        String shared_url = "http://backend.example/store/web_app.htm?id=" + orderDetailBean.id;
        ShareSDK.initSDK(getActivity());
        // Must run before setImagePath because it fills TEST_IMAGE, which is null if preparing the
        // file failed.
        initImagePath();
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();// 关闭sso授权
        // 标题
        oks.setTitle("大家看看,我穿的这件衣服好看吗");
        // 标题链接
        oks.setTitleUrl(shared_url);
        // 分享文本，没有商品名时用默认文本
        if (!Tools.isNull(orderDetailBean.itemName))
        {
            oks.setText(orderDetailBean.itemName);
        }
        else
        {
            oks.setText(getString(R.string.sharesdk_textview));
        }
        // 本地图片路径
        oks.setImagePath(TEST_IMAGE);
        // 链接
        oks.setUrl(shared_url);
        // 评论
        oks.setComment(getString(R.string.app_name));
        // 网站名称
        oks.setSite(getString(R.string.app_name));
        // 网站地址
        oks.setSiteUrl(shared_url);
        oks.setAddress("地址");
        // 启动分享GUI
        oks.show(getActivity());
    }
    /** 初始化图片的路径 */
    private void initImagePath()
    {
        // Writes the app icon as a quality-100 JPEG into the ShareSDK cache folder the first time.
        // Later calls find the file and only set the path. Any Throwable is printed and clears
        // TEST_IMAGE, so the share then gets a null image path.
        try
        {
            String cachePath = com.mob.tools.utils.R.getCachePath(getActivity(), null);
            TEST_IMAGE = cachePath + FILE_NAME;
            File file = new File(TEST_IMAGE);
            // Existence is the only check, so a file already present is reused without being
            // rewritten.
            if (!file.exists())
            {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon);
                FileOutputStream fos = new FileOutputStream(file);
                pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            TEST_IMAGE = null;
        }
    }

    // 成功
    private Response.Listener<BaseData> successListener() {
        // Only status "1" with a non-null data.list changes the rows. Another status with a
        // message shows it as a toast, and the refresh animation is ended only inside these two
        // branches.
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData response) {
                mDialogHelper.stopProgressDialog();
                if ("1".equals(response.status)) {
                    if (response.data != null && response.data.list != null) {
                        // After a pull-down pageIndex is 1 and the old rows are dropped; after a
                        // pull-up to page 2 the new rows follow the existing ones.
                        if (pageIndex == 1) {
                            data.clear();
                        }
                        data.addAll(response.data.list);
                        adapter.notifyDataSetChanged();
                        done.onRefreshComplete();
                    }
                } else {
                    if (response.msg != null) {
                        Toast.makeText(getActivity(),
                                response.msg, 300).show();
                        done.onRefreshComplete();
                    }
                }
            }
        };
    }

    // 错误
    @SuppressLint("ShowToast")
	private Response.ErrorListener errorListener() {
        // A failed request only stops the dialog and ends the pull animation; data and pageIndex
        // stay as they were.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mDialogHelper.stopProgressDialog();
                done.onRefreshComplete();
            }
        };
    }

    // 成功
    private Response.Listener<BaseData> deleteSuccessListener(final int position) {
        // On status "1" the row at the captured position is removed and the adapter notified. If
        // three or fewer rows remain, paging resets and page 1 is fetched again; e.g. deleting
        // from four rows leaves three and triggers that reload.
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData response) {
                mDialogHelper.stopProgressDialog();
                if ("1".equals(response.status)) {
                        Toast.makeText(getActivity(),
                                "删除成功", 300).show();
                        data.remove(position);
                        adapter.notifyDataSetChanged();
                        if(data.size()<=3){
                        	pageIndex = 1;
                        	getData(1);
                        }
                } else {
                    if (response.msg != null) {
                        Toast.makeText(getActivity(),
                                response.msg, 300).show();
                        done.onRefreshComplete();
                    }
                }
            }
        };
    }

    // 错误
    @SuppressLint("ShowToast")
	private Response.ErrorListener deleteErrorListener() {
        // Same as errorListener: a failed delete leaves data untouched and only clears the dialog
        // and refresh state.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mDialogHelper.stopProgressDialog();
                done.onRefreshComplete();
            }
        };
    }

    @Override
    public void onResume()
    {
        // Runs on every resume, including the first one after onViewCreated, so changes made in
        // screens opened from here show up as a fresh first page.
        pageIndex = 1;
        getData(1);
        super.onResume();
    }
}
