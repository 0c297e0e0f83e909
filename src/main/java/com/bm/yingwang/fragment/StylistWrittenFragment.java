/*
 * Shows a paged, pull-to-refresh list of written posts for one member and lets the user open a
 * post, view its images, like it, or follow its author through a small dialog. Server requests are
 * asynchronous, and their Volley listeners update the shared listData, adapter and pageIndex when
 * responses arrive. Every reload goes through getData, which fetches ten items per page. The
 * success listener replaces the list when pageIndex is 1 and appends otherwise, so callers reset
 * pageIndex before asking for page 1. Liking and following need a stored user id and send the user
 * to the login screen when none is found.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.BaseActivity;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.activity.StylistActivity;
import com.bm.yingwang.activity.UserLoginActivity;
import com.bm.yingwang.activity.WrittenDetailActivity;
import com.bm.yingwang.adapter.WrittenListAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.PraiseBean;
import com.bm.yingwang.bean.PublicDataBean;
import com.bm.yingwang.bean.WrittenBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.utils.Tools;
import com.bm.yingwang.views.CustomDialog;
import com.bm.yingwang.views.zoomimage.ImagesViewerActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Needed because the class has a constructor with arguments; when Android recreates the fragment
 * it calls the no-argument constructor, so personId then stays empty.
 */
@SuppressLint("ValidFragment")
public class StylistWrittenFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The list widget supports pulling both ways: down reloads page 1 and up loads the next page.
     */
    private PullToRefreshListView mListView;
    private Activity mActivity;
    private List<WrittenBean> listData = new ArrayList<WrittenBean>();
    private WrittenListAdapter mAdapter;
    private DialogHelper mDialogHelper;
    /**
     * One-based page number of the last page requested. It is rolled back when a later page fails,
     * so the next pull-up asks for the same page again.
     */
    private int pageIndex = 1;
    private String personId = "";
    /**
     * Like count of the post the user last liked, kept as a string. addLikeCount raises it by one
     * after the server confirms.
     */
    private String likeCount;
    private SharedPreferencesUtil spu;
    private TextView tvNoWrite;

    public StylistWrittenFragment(String personId) {
        super();
        this.personId = personId;
    }

    public StylistWrittenFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stylist_written, container, false);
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
        mListView = (PullToRefreshListView) view.findViewById(R.id.lv_written);
        tvNoWrite = (TextView)view.findViewById(R.id.tv_no_write);
    }

    private void init() {
        spu = new SharedPreferencesUtil(getActivity(), "user_info");
        tvNoWrite.setVisibility(View.GONE);
        mDialogHelper = new DialogHelper(mActivity);
        // BOTH turns on the pull-down and pull-up gestures handled by onRefresh.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new WrittenListAdapter(mActivity, listData);
        mAdapter.setOnItemClickListener(new WrittenListAdapter.ItemClick() {
            @Override
            public void onClick(View v, Object data, int itemPosition) {
                // For an image tap, the adapter passes the post's list of focus images as data and
                // the tapped image's index as itemPosition.
                List<WrittenBean.FocusImg> img = (List) data;
                ArrayList<String> pics = new ArrayList<>();
                for (WrittenBean.FocusImg bi : img) {
                    pics.add(bi.img);
                }
                Intent intent = new Intent(mActivity, ImagesViewerActivity.class);
                intent.putStringArrayListExtra("selected_pic_view", pics);
                // The viewer opens at the tapped image. For example, tapping the second of three
                // images passes index 1.
                intent.putExtra("current_position", itemPosition);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.scale_small_in, R.anim.scale_large_out);

            }

            @Override
            public void onItemClick(View v, int type, Object data) {
                WrittenBean writtenBean = (WrittenBean) data;
                Intent intent;
                // The adapter's type codes: 3 opens the post detail, 4 likes the post, and 5 opens
                // the follow dialog for the post's author.
                switch (type) {
                    case 3:
                        intent = new Intent(mActivity, WrittenDetailActivity.class);
                        intent.putExtra("written", writtenBean);
                        mActivity.startActivity(intent);
                        break;

                    case 4:
                        if (!Tools.isNull(spu.getStringByKey("user_info_id"))) {
                            // The like request is sent before likeCount is stored. Because the
                            // request is asynchronous, its success callback still sees the new
                            // value.
                            likeRequest(writtenBean.focus.id, writtenBean.focus.likeCount);
                            likeCount = writtenBean.focus.likeCount;
                            // Reloads from page 1 so the success listener replaces the whole list
                            // rather than appending to it.
                            pageIndex = 1;
                            getData(1);
                        } else {
                            intent = new Intent(mActivity, UserLoginActivity.class);
                            startActivity(intent);
                        }
                        break;

                    case 5:
                        createDialog(writtenBean.focus.memberId,writtenBean.studioId);
                        break;
                }
            }
        });
        mListView.setAdapter(mAdapter);
        // Loads the first page as soon as the list is ready. pageIndex starts at 1, so the
        // response fills an empty list.
        getData(1);
    }

    /**
     * Reuses a multi-row choice dialog layout. Only the first row and the ll2 row stay visible,
     * labelled as follow and cancel, and the other rows are hidden.
     */
    private void createDialog(final String memberId,final String studioId) {

        final CustomDialog dialog = new CustomDialog(mActivity, R.style.custom_dialog_style,
                R.layout.custom_single_choice_dialog_layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        LinearLayout ll2 = (LinearLayout) dialog.findViewById(R.id.ll2);
        LinearLayout ll3 = (LinearLayout) dialog.findViewById(R.id.ll3);
        LinearLayout ll4 = (LinearLayout) dialog.findViewById(R.id.ll4);
        TextView tv1 = (TextView) dialog.findViewById(R.id.tv_photograph);
        TextView tv4 = (TextView) dialog.findViewById(R.id.tv_gallery);
        TextView tv3 = (TextView) dialog.findViewById(R.id.tv3);
        TextView tv2 = (TextView) dialog.findViewById(R.id.tv2);
        ll2.setVisibility(View.VISIBLE);
        ll3.setVisibility(View.GONE);
        ll4.setVisibility(View.GONE);
        tv1.setText("关注");
        tv2.setText("取消");
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Tools.isNull(spu.getStringByKey("user_info_id"))) {
                    // memberId is the post author's id, compared with the logged-in user's id so
                    // users cannot follow themselves. A null memberId would throw here.
                    if(memberId.equals(spu.getStringByKey("user_info_id"))){
                        ((BaseActivity)mActivity).showToast("自己无法关注自己！");
                    } else {
                        attentionStyRequest(studioId);
                    }
                } else {
                    Intent intent=new Intent(mActivity,UserLoginActivity.class);
                    startActivity(intent);
                }
                // The list reloads from page 1 after every press of the follow option: after
                // following, after the self-follow toast, and after opening the login screen.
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

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            pageIndex = 1;
            getData(pageIndex);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Moves to the next page before requesting it. If the request fails,
            // commentErrorListener moves pageIndex back.
            pageIndex += 1;
            getData(pageIndex);
        }
    };

    /**
     * num is sent as pageNo, so callers pass a one-based page number that matches pageIndex. The
     * response is parsed as BaseData holding WrittenBean items and goes to the comment listeners.
     */
    private void getData(int num) {
        String url = "http://api.example/app/queryMyFocus.htm";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberId", personId);
        params.put("pageNo", num + "");
        params.put("pageSize", 10 + "");
        HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(
                mActivity, false);

        request.HttpVolleyRequestPost(url, params,
                BaseData.class, WrittenBean.class,
                commentSuccessListener(), commentErrorListener());
    }

    private void likeRequest(String id, String count) {
        // A local helper that hides the field of the same name. It reads the same user_info store.
        SharedPreferencesUtil spu = new SharedPreferencesUtil(getActivity(), "user_info");
        String userId = "";
        // Without a stored user id, no request is sent and nothing is reported back.
        if (!TextUtils.isEmpty(spu.getStringByKey("user_info_id"))) {
            userId = spu.getStringByKey("user_info_id");
        } else
            return;
        String url = "http://api.example/app/iLike.htm";
        HashMap<String, String> params = new HashMap<String, String>();

        // Sends the expected count after this like. For example, a count of "7" is sent as "8".
        // count must be a decimal integer string, or Integer.valueOf throws NumberFormatException.
        params.put("likeCount", String.valueOf(Integer.valueOf(count) + 1));
        params.put("member_id", userId);
        params.put("like_id", id);
        params.put("like_type", "4");

        HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(mActivity, false);
        request.HttpVolleyRequestPost(url, params, BaseData.class, PraiseBean.class,
                likeSuccessListener(), errorListener());
    }

    /**
     * studioId is sent as stylistId. The progress dialog started here is closed by
     * successAttentionListener or errorListener when the response or error arrives.
     */
    public void attentionStyRequest(String studioId) {
        try {
            mDialogHelper.startProgressDialog();
            mDialogHelper.setDialogMessage("正在提交，请稍候...");
            String url = "http://api.example/app/attentionOther.htm";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("memberId", spu.getStringByKey("user_info_id"));
            params.put("stylistId", studioId);

            HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<BaseData>(
                    mActivity, false);

            request.HttpVolleyRequestPost(url, params, BaseData.class, PublicDataBean.class,
                    successAttentionListener(), errorListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addListeners() {
        mListView.setOnRefreshListener(onRefresh);
    }

    private Response.Listener<BaseData> commentSuccessListener() {
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData response) {
                mDialogHelper.stopProgressDialog();
                mListView.onRefreshComplete();
                // A status of "1" means success. Any other status shows the server's message, if
                // there is one, as a toast.
                if ("1".equals(response.status)) {
                    if (response.data != null && response.data.list != null) {
                        // Page 1 replaces the list, and later pages append. For example, loading
                        // pages 1 and then 2 yields up to twenty rows.
                        if (pageIndex == 1)
                            listData.clear();
                        listData.addAll(response.data.list);
                        mAdapter.notifyDataSetChanged();
                        // The empty-state text is shown only when a successful response leaves the
                        // list with no rows.
                        if (listData.size() == 0) {
                            tvNoWrite.setVisibility(View.VISIBLE);
                        } else {
                            tvNoWrite.setVisibility(View.GONE);
                        }
                    }
                } else
                if (response.msg != null) {
                    ((BaseActivity) mActivity).showToast(response.msg);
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
                mListView.onRefreshComplete();
                // Undoes the increment from pull-up so a failed page can be requested again. It
                // never goes below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        };
    }

    private Response.Listener<BaseData> likeSuccessListener() {
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData data) {
                if ("1".equals(data.status)) {
                    Toast.makeText(mActivity, "点赞成功！", Toast.LENGTH_SHORT).show();
                    addLikeCount();
                } else if (data.msg != null) {
                    Toast.makeText(mActivity, "不能重复点赞！", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private Response.Listener<BaseData> successAttentionListener() {
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData response) {
                mDialogHelper.stopProgressDialog();
                // Success toasts go through BaseActivity, but the error messages below cast to
                // StylistActivity, so the host must be a StylistActivity to show them. Error
                // messages other than the three matched values show nothing.
                if ("1".equals(response.status)) {
                    ((BaseActivity) mActivity).showToast("关注成功!");
                } else if (response.msg != null) {
                    if (response.msg.equals("param_error")) {
                        ((StylistActivity) mActivity).showToast("参数错误!");
                    } else if (response.msg.equals("errorPassword")) {
                        ((StylistActivity) mActivity).showToast("密码错误!");
                    } else if (response.msg.equals("already_attention")) {
                        ((StylistActivity) mActivity).showToast("已经关注了!");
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
     * Parses likeCount, adds one and stores it back. For example, "7" becomes "8". likeCount must
     * already hold a numeric string, which case 4 in init sets before any like response arrives.
     */
    public void addLikeCount() {
        int count = Integer.valueOf(likeCount);
        count++;
        likeCount = String.valueOf(count);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position is shifted by one to index listData, on the assumption that one row comes
        // before the data rows. For example, position 1 maps to listData index 0.
        WrittenBean item = listData.get(position - 1);
        Intent intent = new Intent(mActivity, WrittenDetailActivity.class);
        intent.putExtra("written", item);
        mActivity.startActivity(intent);
    }
}
