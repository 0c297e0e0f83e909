/*
 * Builds a category screen with a left list of categories and a right panel. The right panel shows
 * either a women's or men's category list plus a paged recommendation grid inside a
 * pull-to-refresh scroll view, or an alphabetical brand list driven by a letter side bar.
 * onViewCreated looks up the views, creates the adapters in init and attaches the listeners, then
 * requests page 1 for the current level and the left category list. The shared `level` field ("0",
 * "1" or "3") is set by tab and left-list clicks before getClassFirstData sends it.
 * classSuccessListener reads `level` when the response arrives to decide whether to fill the
 * category list or the brand list. `pageIndex` tracks the recommendation page: page 1 replaces
 * listData and later pages append to it.
 */
package com.bm.yingwang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.App;
import com.bm.yingwang.R;
import com.bm.yingwang.activity.MainActivity;
import com.bm.yingwang.activity.ProductDetailActivity;
import com.bm.yingwang.activity.StylistActivity;
import com.bm.yingwang.adapter.BrandAdapter;
import com.bm.yingwang.adapter.ClassedLeftAdapter;
import com.bm.yingwang.adapter.NewClassAdapter;
import com.bm.yingwang.adapter.RecommendationAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.ClassifyBean;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.DialogHelper;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.views.CustomNetworkImageView;
import com.bm.yingwang.views.CustomlayoutManager;
import com.bm.yingwang.views.MGridView;
import com.bm.yingwang.views.sidebar.HintSideBar;
import com.bm.yingwang.views.sidebar.SideBar;
import com.example.kefu.ui.LoginActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
*分类fragment
* */
@SuppressLint("ResourceAsColor")
public class ClassesFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, SideBar.OnChooseLetterChangedListener {

    //女装；男装
    private TextView tv_girl_class, tv_man_class;
    /**
     * Brand tab; selecting it switches `level` to "3".
     */
    private TextView tv_brand_class;
    private TextView tv_right_operate, tv_num;
    private TextView classes_logetv;
    private ImageView iv_left_operate, iv_right_operate;
    private SharedPreferencesUtil spu;
    private String userId;
    private ListView lv_class;
    private MGridView gv_new;
    private NewClassAdapter classAdapter;
    private PullToRefreshScrollView scrollView;
    /**
     * Recommendation page last requested; while it is 1, the next recommendation response replaces
     * listData instead of appending.
     */
    private int pageIndex = 1;
    private List<ClassifyBean> classFirstBeans = new ArrayList<>();
    /**
     * Categories currently shown in lv_class; each level "0"/"1" response replaces its contents,
     * and ViewLoadAnimtor wraps it in a fresh adapter.
     */
    private List<ClassifyBean> kongDataList = new ArrayList<>();
    private List<ClassifyBean> womenDataList = new ArrayList<>();
    private Activity mActivity;
    private RecommendationAdapter adapter;
    private ImageView back_top;
    /**
     * Recommendations backing gv_new through `adapter`; created in init, so it is null before init
     * runs.
     */
    private List<ClassifyBean> listData;
    private RelativeLayout classed_rl;

    private HintSideBar hintSideBar;
    private RecyclerView rv_userList;
    private BrandAdapter bAdapter;
    /**
     * Brands from every group of the brand response, flattened into one list; backs bAdapter and
     * is searched by letter in onChooseLetter.
     */
    private List<ClassifyBean.StudioListBean> brandList;
    private LinearLayoutManager manager;
    private LinearLayout classes_right_ll;
    private EditText app_search_input;

    private DialogHelper mDialogHelper;
    private ListView classed_left;
    /**
     * Left-hand categories; each entry carries the `level` value that a tap on it applies.
     */
    private List<ClassifyBean> classedLeft = new ArrayList<>();
    private ClassedLeftAdapter classedLeftAdapter;
    private ImageView app_service;
    private CustomNetworkImageView top_icon;
    private String shopCartNum;
    private List<Integer> sizeList = new ArrayList<>();
    /**
     * Also sent as the "level" request parameter and read again when the response arrives.
     */
    private String level = "0";//0 女装，1 男装，3 品牌

    /**
     * Builds a new NewClassAdapter over kongDataList on every call, so each reload replays the
     * R.anim.classed_item entry animation on the rows. The rows start in random order, and
     * setDelay(1) starts each one a full animation duration after the previous one.
     */
    private void ViewLoadAnimtor() {
        classAdapter = new NewClassAdapter(this.mActivity, kongDataList);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.classed_item);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setOrder(LayoutAnimationController.ORDER_RANDOM);
        controller.setDelay(1);
        lv_class.setLayoutAnimation(controller);
        lv_class.setAdapter(classAdapter);
    }

    /**
     * Needs findViews and init to have run first, because the handlers use the views and
     * classedLeftAdapter. It ends by building the category list adapter.
     */
    @SuppressLint("ResourceAsColor")
    private void addListeners() {
        // Tapping the search box opens the search screen through the host instead of taking typed
        // input; this cast needs the host activity to be a MainActivity.
        app_search_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mActivity).goSerchLabel();
            }
        });
        app_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LoginActivity with the extra message_to = 1.
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class).putExtra("message_to", 1));
            }
        });
        scrollView.setOnRefreshListener(this);
        // Seeds the category list with womenDataList's entries before ViewLoadAnimtor builds the
        // adapter over it.
        kongDataList.clear();

        kongDataList.addAll(womenDataList);


        classed_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The level comes from the tapped entry itself, and the adapter is told which row
                // to mark as selected.
                level = classedLeft.get(position).level;
                classedLeftAdapter.setIsSelect(position);
                // Levels "0" and "1" show the scroll view with categories and recommendations and
                // hide the brand panel; "3" shows the brand panel and side bar instead. Any other
                // level leaves visibility as it was but still sends a request.
                if (level.equals("0") || level.equals("1")) {
                    classed_rl.setVisibility(View.GONE);
                    hintSideBar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    back_top.setVisibility(View.VISIBLE);
                    if (level.equals("0")) {
                        classes_logetv.setText("女装专场");
                    } else if (level.equals("1")) {
                        classes_logetv.setText("男装专场");
                    }
                } else if (level.equals("3")) {
                    scrollView.setVisibility(View.GONE);
                    hintSideBar.setVisibility(View.VISIBLE);
                    classed_rl.setVisibility(View.VISIBLE);
                    back_top.setVisibility(View.GONE);
                }
                // Always asks for page 1 on a category switch, and pageIndex starts again from it,
                // so the recommendations of the new category replace the old ones.
                pageIndex = 1;
                getClassFirstData(1);

            }
        });

        back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting to the ScrollView runs the scroll after any pending layout pass, so the
                // target position is measured on laid-out content.
                scrollView.getRefreshableView().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.getRefreshableView().smoothScrollTo(0, 0);
                    }
                });
            }
        });
        // Highlights the brand tab in white and clears the other two tabs before requesting brand
        // data.
        tv_brand_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                level = "3";
                tv_brand_class.setBackgroundColor(Color.WHITE);
                tv_girl_class.setBackgroundColor(Color.TRANSPARENT);
                tv_man_class.setBackgroundColor(Color.TRANSPARENT);
                getClassFirstData(1);
            }
        });
        // Women's tab: resets to page 1 so the women's recommendations replace the current ones.
        tv_girl_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                level = "0";
                pageIndex = 1;
                classes_logetv.setText("女装专场");
                tv_brand_class.setBackgroundColor(Color.TRANSPARENT);
                tv_girl_class.setBackgroundColor(Color.WHITE);
                tv_man_class.setBackgroundColor(Color.TRANSPARENT);
                getClassFirstData(1);
            }
        });
        // Men's tab: also hides the brand panel and shows the scroll view before requesting page
        // 1.
        tv_man_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                level = "1";
                pageIndex = 1;
                classed_rl.setVisibility(View.GONE);
                hintSideBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                classes_logetv.setText("男装专场");
                tv_brand_class.setBackgroundColor(Color.TRANSPARENT);
                tv_girl_class.setBackgroundColor(Color.TRANSPARENT);
                tv_man_class.setBackgroundColor(Color.WHITE);
                getClassFirstData(1);
            }
        });
        tv_right_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mActivity).goSerchLabel();
            }
        });
        iv_right_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class).putExtra("message_to", 1));
            }
        });
        iv_left_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ViewLoadAnimtor();
    }

    /**
     * Handles responses to getClassFirstData. The progress dialog is closed first, so it also
     * closes on a non-success status. data.list is routed by the level current at arrival: a
     * category list for "0"/"1", brand groups for "3". recItemList is handled whatever the level.
     * For example, after page 1 gives 10 items, a pull up sets pageIndex to 2 and 10 more are
     * appended, giving 20.
     */
    private Response.Listener<BaseData> classSuccessListener() {
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData response) {
                mDialogHelper.stopProgressDialog();
                Gson gson = new Gson();
                String jsonCheck = gson.toJson(response);
                // Status "1" marks success; otherwise the server message is shown as a long toast
                // when one is present.
                if ("1".equals(response.status)) {
                    if (response.data != null && response.data.list != null) {
                        if (level.equals("0") || level.equals("1")) {
                            kongDataList.clear();
                            kongDataList.addAll(response.data.list);
                            // The top picture is the first category's; an empty list keeps the
                            // picture it had.
                            if (kongDataList.size() > 0) {
                                Log.e("==headimg===", "onResponse: " + kongDataList.get(0).headImg);
                                top_icon.setImageUrl(kongDataList.get(0).headImg, App.getInstance().mImageLoader);
                            }
                            ViewLoadAnimtor();
                        } else if (level.equals("3")) {
                            List<ClassifyBean> t = response.data.list;
                            // The brand data is nested as groups of studios inside the first list
                            // entry (null when empty); initData flattens them into one list.
                            List<List<ClassifyBean.StudioListBean>> newlist = t.isEmpty() ? null : t.get(0).studioList;
                            initData(newlist);

                        }

                    }
                    if (response.data != null && response.data.recItemList != null) {
                        // A page-1 response replaces the recommendations and later pages append,
                        // which keeps page 1 from stacking on top of an older list.
                        if (pageIndex == 1) listData.clear();
                        listData.addAll(response.data.recItemList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (response.msg != null)
                        Toast.makeText(mActivity, response.msg, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    @SuppressLint("ShowToast")
    private Response.ErrorListener classifyErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request only the dialog is closed; the lists keep whatever they
                // showed before.
                Log.e("===log===", "onErrorResponse: error=" + error);
                mDialogHelper.stopProgressDialog();
            }
        };
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Inflates without attaching to the container; the views are looked up later in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classes, container, false);
    }

    /**
     * Fills the view fields that init and addListeners dereference, so it has to run before both.
     */
    private void findViews(View rootView) {
        tv_girl_class = (TextView) rootView.findViewById(R.id.tv_girl_class);
        tv_man_class = (TextView) rootView.findViewById(R.id.tv_man_class);
        tv_right_operate = (TextView) rootView.findViewById(R.id.tv_right_operate);
        tv_num = (TextView) rootView.findViewById(R.id.tv_num);
        iv_left_operate = (ImageView) rootView.findViewById(R.id.iv_left_operate);
        iv_right_operate = (ImageView) rootView.findViewById(R.id.iv_right_operate);
        lv_class = (ListView) rootView.findViewById(R.id.lv_class);
        gv_new = (MGridView) rootView.findViewById(R.id.gv_new);
        tv_brand_class = (TextView) rootView.findViewById(R.id.tv_brand_class);
        classes_logetv = (TextView) rootView.findViewById(R.id.classes_logetv);
        scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollView);
        back_top = (ImageView) rootView.findViewById(R.id.back_top);
        hintSideBar = (HintSideBar) rootView.findViewById(R.id.hintSideBar);
        rv_userList = (RecyclerView) rootView.findViewById(R.id.rv_userList);
        classed_rl = (RelativeLayout) rootView.findViewById(R.id.classed_rl);
        classed_left = (ListView) rootView.findViewById(R.id.classed_left);
        classes_right_ll = (LinearLayout) rootView.findViewById(R.id.classes_right_ll);
        app_search_input = (EditText) rootView.findViewById(R.id.app_search_input);
        app_service = (ImageView) rootView.findViewById(R.id.app_service);
        top_icon = (CustomNetworkImageView) rootView.findViewById(R.id.top_icon);
    }

    private CustomlayoutManager lm;

    /**
     * Shows the progress dialog, which both listeners close. memberId is sent only when a user id
     * was stored at init, and the page size is fixed at 10. pageNo does not change pageIndex;
     * callers set pageIndex themselves.
     */
    private void getClassFirstData(int pageNo) {
        mDialogHelper.startProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        HttpVolleyRequest<ClassifyBean> requestVolley = new HttpVolleyRequest<>(mActivity, false);
        if (userId != null) {
            map.put("memberId", userId);
        }
        map.put("level", level);
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "10");
        requestVolley.HttpVolleyRequestPost("https://api.shop.example/app/getClassifyList1.htm", map, BaseData.class, ClassifyBean.class, classSuccessListener(), classifyErrorListener());
    }

    /**
     * Appends the returned categories to classedLeft without clearing it, so each successful call
     * adds to the existing left list.
     */
    private Response.Listener<BaseData> classedLeftSuccessListener() {
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData response) {
                mDialogHelper.stopProgressDialog();
                if ("1".equals(response.status)) {

                    classedLeft.addAll(response.data.list);

                    classedLeftAdapter.notifyDataSetChanged();
                } else {
                    if (response.msg != null)
                        Toast.makeText(mActivity, response.msg, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Sends no parameters; the left category list does not depend on the user or the level.
     */
    private void getClassedLeft() {
        HashMap<String, String> map = new HashMap<>();
        HttpVolleyRequest<ClassifyBean> requestVolley = new HttpVolleyRequest<>(mActivity, false);
        requestVolley.HttpVolleyRequestPost("https://api.shop.example/app/getClassifyList.htm", map, BaseData.class, ClassifyBean.class, classedLeftSuccessListener(), classifyErrorListener());

    }

    /**
     * mActivity is set first because init and the listeners use it. Then come views, adapters and
     * listeners, and finally the two requests, whose responses arrive independently.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mActivity = getActivity();
        findViews(view);
        init();
        addListeners();
        getClassFirstData(1);
        getClassedLeft();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Any failure of the cart-count request hides the badge.
     */
    @SuppressLint("ShowToast")
    private Response.ErrorListener shopErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tv_num.setVisibility(View.GONE);
            }
        };
    }

    /**
     * On status "1" the count from data.num is stored and shown; any other status hides the badge.
     */
    private Response.Listener<BaseData> shopSuccessListener() {
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData response) {
                if (response.status.equals("1")) {
                    shopCartNum = response.data.num;
                    showCartNum();
                } else {
                    tv_num.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Returns without a request when no user id is stored, leaving the badge as it is.
     */
    private void getShopCartNum() {
        if (TextUtils.isEmpty(spu.getStringByKey("user_info_id"))) {
            return;
        }
        String user_info_id = spu.getStringByKey("user_info_id");
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", user_info_id);
        HttpVolleyRequest<BaseData> request = new HttpVolleyRequest<>(getActivity(), false);
        request.HttpVolleyRequestPost("https://api.shop.example/app/getShoppingBagNumber.htm", map, BaseData.class, null, shopSuccessListener(), shopErrorListener());
    }

    /**
     * Shows the cart badge capped at 99: "150" shows "99", "5" shows "5", and "0" or an empty
     * value hides it. shopCartNum must be decimal digits, because parseInt throws
     * NumberFormatException on other text.
     */
    protected void showCartNum() {
        if (!TextUtils.isEmpty(shopCartNum)) {
            int shopNum = Integer.parseInt(shopCartNum);
            if (shopNum > 0) {
                if (shopNum > 99) {
                    tv_num.setText("99");
                } else {
                    tv_num.setText(shopCartNum);
                }
                tv_num.setVisibility(View.VISIBLE);
            } else {
                tv_num.setVisibility(View.GONE);
            }
        } else {
            tv_num.setVisibility(View.GONE);
        }
    }

    /**
     * Waits in the background for the delay_load resource's number of milliseconds, then on the UI
     * thread attaches the listeners and requests page 1.
     */
    private class setAdapterTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The delay_load string must hold a plain integer, or parseLong throws
                // NumberFormatException.
                Thread.sleep(Long.parseLong(getString(R.string.delay_load)));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            addListeners();
            getClassFirstData(1);
        }
    }


    /**
     * Needs mActivity and the views, so it runs after findViews. The user id is read from
     * preferences once here. Mode BOTH enables pull down to reload page 1 and pull up to load the
     * next page.
     */
    private void init() {
        spu = new SharedPreferencesUtil(mActivity, "user_info");
        userId = spu.getStringByKey("user_info_id");
        mDialogHelper = new DialogHelper(mActivity);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        listData = new ArrayList<>();
        adapter = new RecommendationAdapter(mActivity, listData);
        classedLeftAdapter = new ClassedLeftAdapter(mActivity, classedLeft);
        top_icon.setDefaultImage(true);
        // The position value picks the target screen: 0 opens the product detail with its id and
        // stylist name, 1 opens the stylist page with id, logo and name, and any other value opens
        // nothing.
        adapter.setOnItemClickListener(new RecommendationAdapter.ItemClickListener() {
            @Override
            public void click(View view, int position, Object obj) {
                Intent intent = null;
                switch (position) {
                    case 0:
                        intent = new Intent(mActivity, ProductDetailActivity.class);
                        intent.putExtra("id", ((ClassifyBean) obj).id);
                        intent.putExtra("stylist", ((ClassifyBean) obj).stylistName);
                        break;
                    case 1:
                        intent = new Intent(mActivity, StylistActivity.class);
                        intent.putExtra("stylist_id", ((ClassifyBean) obj).stylist_id);
                        intent.putExtra("stylistlogo", ((ClassifyBean) obj).stylistImg);
                        intent.putExtra("stylistName", ((ClassifyBean) obj).stylistName);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                    // Slide transition between this screen and the one opened.
                    mActivity.overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
                }
            }
        });
        gv_new.setAdapter(adapter);

        brandList = new ArrayList<>();
        bAdapter = new BrandAdapter(getActivity(), brandList);
        // Letter taps on the side bar arrive in onChooseLetter.
        hintSideBar.setOnChooseLetterChangedListener(this);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_userList.setLayoutManager(manager);
        rv_userList.setAdapter(bAdapter);
        classed_left.setAdapter(classedLeftAdapter);
    }


    /**
     * Pull down always goes back to page 1, so the response replaces the recommendations.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        scrollView.onRefreshComplete();
        pageIndex = 1;
        getClassFirstData(1);
    }

    /**
     * Pull up asks for the next page: from page 2 it requests page 3, and the response is
     * appended.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        scrollView.onRefreshComplete();
        pageIndex += 1;
        getClassFirstData(pageIndex);
    }


    @Override
    public void onNoChooseLetter() {

    }

    /**
     * Only the first character of the chosen letter is used. When no brand starts with it the
     * adapter returns -1 and the list stays where it is; otherwise the matching brand is scrolled
     * to the top with no offset.
     */
    @Override
    public void onChooseLetter(String string) {
        int position = bAdapter.getFirstPositionByChar(string.charAt(0));
        if (position == -1) {
            return;
        }
        manager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Flattens the brand groups in order: groups [[A1, A2], [B1]] give [A1, A2, B1]. A null or
     * empty input keeps the previous brandList unchanged.
     */
    private void initData(List<List<ClassifyBean.StudioListBean>> newlist) {
        if (newlist != null && newlist.size() > 0) {
            brandList.clear();

            for (int i = 0; i < newlist.size(); i++) {
                List<ClassifyBean.StudioListBean> studioListBeen = newlist.get(i);
                for (int j = 0; j < studioListBeen.size(); j++) {
                    brandList.add(studioListBeen.get(j));
                }
            }

            bAdapter.notifyDataSetChanged();
        }
    }
}
