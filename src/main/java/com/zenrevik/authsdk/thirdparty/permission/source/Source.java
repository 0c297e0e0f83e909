package com.zenrevik.authsdk.thirdparty.permission.source;

import android.content.Context;
import android.content.Intent;

/**
 * What a permission request is made from: a Context or a Fragment.
 */
public abstract class Source {

    public abstract Context getContext();

    public abstract boolean isShowRationalePermission(String permission);

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);
}
