/*
 * Lets the signed-in user create a wallet account: one button posts the stored user id as a
 * createAccount request, and the back icon closes the screen. The user id is read from the
 * user_info preferences in init, before the listeners are attached, so a click sends the value
 * read at creation. A response with status "1" shows a success toast and starts
 * AccountDetailActivity. Other responses show the server's msg when present, and request errors
 * show the system_access_error string.
 */
package com.bm.yingwang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bm.yingwang.R;
import com.bm.yingwang.bean.BaseData;
import com.bm.yingwang.http.HttpVolleyRequest;
import com.bm.yingwang.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建我的钱包
 **/
public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private Button account_open;
    private ImageView iv_back_operate;

    private SharedPreferencesUtil spf;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // findViews must run before addListeners, which dereferences the buttons it finds.
        findViews();
        init();
        addListeners();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void findViews() {
        account_open = (Button) findViewById(R.id.account_open);
        iv_back_operate = (ImageView) findViewById(R.id.iv_back_operate);
    }

    @Override
    public void addListeners() {
        account_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createAccount();
            }
        });

        iv_back_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void init() {
        spf = new SharedPreferencesUtil(this, "user_info");
        userId = spf.getStringByKey("user_info_id");
    }

    /**
     * 创建钱包地址
     */
    private void createAccount() {
        Map<String, String> map = new HashMap<String, String>();
        // The id is the only parameter sent; its value is whatever was stored under user_info_id
        // when init ran.
        map.put("id", userId);
        new HttpVolleyRequest<BaseData>(this, false).HttpVolleyRequestPost(
                "https://wallet.example/app/account/createAccount.htm", map, BaseData.class, null,
                successListener(), errorListener());
    }

    @SuppressLint("ShowToast")
    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AccountActivity.this,
                        R.string.system_access_error, Toast.LENGTH_SHORT).show();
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
                // Status is compared from the literal side, so a null status falls to the else
                // branch, and with a null msg nothing is shown.
                if ("1".equals(result.status)) {
                    showToast("账户创建成功");
                    Intent intent = new Intent(AccountActivity.this, AccountDetailActivity.class);
                    // This activity is not finished here, so it stays on the back stack beneath
                    // the detail screen.
                    startActivity(intent);
                }else if(result.msg != null){
                    showToast(result.msg);
                }
            }
        };
    }
}
