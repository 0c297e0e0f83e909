/*
 * Shows the user's wallet: the balance, the deposit address and a paged history list, plus a
 * withdrawal dialog and a button that copies the address to the clipboard. After a startup delay
 * an AsyncTask attaches the adapter over the shared contents list and asks for page 0. Pull-down
 * and pull-up then request pages through getQuery, and one success listener updates the balance,
 * address and list from each response. The withdrawal dialog checks its two fields, and toWithdraw
 * converts the amount to the smallest unit and posts it with its own success listener but the same
 * error listener.
 */
package com.bm.yingwang.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.adapter.AccountDetailAdapter;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.bean.ResultBeans;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.SharedPreferencesUtil;
import com.bm.yingwang.views.CustomDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的钱包
 **/
public class AccountDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back_operate;
    private TextView account_count;
    private TextView account_add;
    private Button account_pay;
    private Button account_copy;
    private PullToRefreshListView lv_account;
    private AccountDetailAdapter detailAdapter;

    private SharedPreferencesUtil spf;
    private String userId;
    private String accountAdd;

    /**
     * Passed to the adapter when it is created and then changed in place by the success listener:
     * cleared on page 0 and appended to otherwise, followed by notifyDataSetChanged.
     */
    private List<ResultBeans.ResultDetailBean.Result.Content> contents = new ArrayList<>();
    /**
     * Zero-based page number. Pull-down resets it to 0 and pull-up increments it before requesting
     * the page; a pull-up that fails takes it back.
     */
    private int pageIndex = 0;

    private TextView tv_ok;
    private EditText user_add;
    private EditText user_register_et_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);

        findViews();
        init();
        addListeners();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the ids of the three views registered in addListeners; the copy case puts
        // on the clipboard the address stored by the most recent successful query.
        switch (view.getId()){
            case R.id.iv_back_operate:
                finish();
                break;
            case R.id.account_pay:
                createDialog();
                break;
            case R.id.account_copy:
                ClipboardManager cmb = (ClipboardManager) this
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", accountAdd));
                break;
        }
    }

    @Override
    public void findViews() {
        iv_back_operate = (ImageView) findViewById(R.id.iv_back_operate);
        account_count = (TextView) findViewById(R.id.account_count);
        account_add = (TextView) findViewById(R.id.account_add);
        account_pay = (Button) findViewById(R.id.account_pay);
        account_copy = (Button) findViewById(R.id.account_copy);
        lv_account = (PullToRefreshListView) findViewById(R.id.lv_account);
    }

    @Override
    public void addListeners() {
        iv_back_operate.setOnClickListener(this);
        account_pay.setOnClickListener(this);
        account_copy.setOnClickListener(this);
        lv_account.setOnRefreshListener(onRefresh);
    }

    @Override
    public void init() {
        // BOTH enables pull-down and pull-up, which reach the two callbacks of onRefresh.
        lv_account.setMode(PullToRefreshBase.Mode.BOTH);

        spf = new SharedPreferencesUtil(this, "user_info");
        userId = spf.getStringByKey("user_info_id");

        // Builds the adapter and the first query only after the delay; a page that returns
        // before then is kept in contents and shown once the adapter is set.
        new setAdapterTask().execute();
    }

    private class setAdapterTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The delay is the delay_load string resource parsed as milliseconds; if the sleep
                // is interrupted, the stack trace is printed and onPostExecute still runs.
                Thread.sleep(Long.parseLong(getString(R.string.delay_load)));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, so the adapter starts with whatever contents already holds,
            // and only then is the first page requested.
            detailAdapter = new AccountDetailAdapter(AccountDetailActivity.this,
                    contents);
            lv_account.setAdapter(detailAdapter);
            // Page 0 with the field pageIndex still at 0 makes the success listener clear the list
            // before adding to it.
            getQuery(0);
        }
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            pageIndex = 0;
            getQuery(pageIndex);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            pageIndex++;
            getQuery(pageIndex);
        }
    };

    /**
     * 获取钱包明细
     */
    private void getQuery(int pageIndex) {
        // The parameter shadows the pageIndex field and only sets pageNo in the request; the
        // success listener reads the field to decide between clearing and appending.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", userId);
        map.put("pageNo", ""+pageIndex);
        map.put("pageSize", "10");

        new HttpVolleyRequest<BaseData>(this, false).HttpVolleyRequestPost(
                "https://wallet.example/app/account/queryMyAssets.htm", map, BaseData.class, ResultBeans.class,
                successListener(), errorListener());
    }

    @SuppressLint("ShowToast")
    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Withdrawal requests use this listener too. The isRefreshing check leaves
                // pageIndex alone for them unless a pull is under way, and onRefreshComplete stops
                // any pull indicator either way.
                Toast.makeText(AccountDetailActivity.this,
                        R.string.system_access_error, Toast.LENGTH_SHORT).show();
                // A failed pull-up goes back to the page before, so the next pull-up asks for the
                // same page again.
                if (lv_account.isRefreshing() && pageIndex > 0) {
                    pageIndex--;
                }
                lv_account.onRefreshComplete();
            }
        };
    }

    /**
     * 访问成功
     */
    private Response.Listener<BaseData> successListener() {
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData result) {
                // Balance and address are refreshed on every successful page, not only on page 0.
                if ("1".equals(result.status)) {
                    DecimalFormat format = new DecimalFormat("######0.000000000000000000");
                    // availableBalance arrives as a string count of the smallest unit, and
                    // dividing it as a double by 10^18 gives whole units, e.g.
                    // "1500000000000000000" becomes 1.5.
                    double availableBalance= Double.parseDouble(result.data.myAssets.balance.result.availableBalance)/Math.pow(10, 18);
                    // The pattern forces 18 decimal places and at least one integer digit, e.g.
                    // 1.5 becomes "1.500000000000000000".
                    String account = format.format(availableBalance);
                    // Only when the formatted text holds a dot after its first character, the
                    // whole trailing run of zeros and then a bare trailing dot are removed:
                    // "1.500000000000000000" becomes "1.5" and "2.000000000000000000" becomes "2".
                    // If the default locale's decimal separator is not a dot, all 18 places stay.
                    if(account.indexOf(".") > 0){
                        account = account.replaceAll("0+?$", "");
                        account = account.replaceAll("[.]$", "");
                    }
                    account_count.setText(account);
                    account_add.setText(result.data.myAssets.address.result);

                    accountAdd = result.data.myAssets.address.result;
                    // A null content leaves the list and its entries as they were, while an empty
                    // content on page 0 still clears it.
                    if(result.data.myAssets.detail.result.content != null) {
                        if (pageIndex == 0) {
                            contents.clear();
                        }
                        contents.addAll(result.data.myAssets.detail.result.content);
                        if (detailAdapter != null) {
                            detailAdapter.notifyDataSetChanged();
                        }
                    }
                }else if(result.msg != null){
                    showToast(result.msg);
                }
                // Runs after both status branches, so the pull indicator stops whichever branch
                // was taken.
                lv_account.onRefreshComplete();
            }
        };
    }

    private void createDialog(){
        // Each call builds a new dialog and points tv_ok, user_add and user_register_et_3 at its
        // views. The address is read from user_register_et_3 and the amount from user_add.
        final CustomDialog dialog = new CustomDialog(this, R.style.custom_dialog_style, R.layout.account_withdraw);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        user_add = (EditText) dialog.findViewById(R.id.user_add);
        user_register_et_3 = (EditText) dialog.findViewById(R.id.user_register_et_3);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String address = user_register_et_3.getText().toString().trim();
                // Address and amount are only checked for being non-empty here; toWithdraw
                // refuses an amount that is not a number.
                if(address.equals("")){
                    showToast("地址不能为空");
                    return;
                }
                String amount = user_add.getText().toString().trim();
                if(TextUtils.isEmpty(amount)){
                    showToast("金额不能为空");
                    return;
                }
                // dismiss runs after toWithdraw returns, so the dialog closes even when toWithdraw
                // refuses the amount.
                toWithdraw(address, amount);
                dialog.dismiss();
            }
        });
    }

    /**
     * 提现
     */
    private void toWithdraw(String address, String amount) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", userId);
        // amount in the smallest unit (10^18 per unit), kept exact beyond the int range
        try {
            // e.g. "1.5" becomes "1500000000000000000". Digits past the 18th decimal are dropped
            // by toBigInteger, so "0.0000000000000000001" becomes "0".
            amount = new BigDecimal(amount).movePointRight(18).toBigInteger().toString();
        } catch (NumberFormatException e) {
            showToast("金额格式不正确");
            return;
        }
        map.put("amount", amount);
        map.put("address", address);
        new HttpVolleyRequest<BaseData>(this, false).HttpVolleyRequestPost(
                "https://wallet.example/app/account/withdraw.htm", map, BaseData.class, null,
                successListener1(), errorListener());
    }


    /**
     * 访问成功
     */
    private Response.Listener<BaseData> successListener1() {
        return new Response.Listener<BaseData>() {
            @Override
            public void onResponse(BaseData result) {
                // Only shows a toast. The balance on screen changes on the next successful query,
                // and the list's refresh indicator is not touched here.
                if ("1".equals(result.status)) {
                    showToast("提现成功");
                }else if(result.msg != null){
                    showToast(result.msg);
                }
            }
        };
    }
}
