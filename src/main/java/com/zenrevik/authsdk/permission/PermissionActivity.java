package com.zenrevik.authsdk.permission;

import android.app.Activity;
import android.os.Bundle;

/**
 * A see-through screen that asks for the permissions it is given and hands the answer to
 * PermissionHelper.
 */
public class PermissionActivity extends Activity {
    static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(KEY_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestResult(permissions, grantResults);
        finish();
    }
}
