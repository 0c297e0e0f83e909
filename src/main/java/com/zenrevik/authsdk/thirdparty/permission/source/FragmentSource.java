/*
 * Adapts a framework Fragment to Source by forwarding rationale checks and launches to the
 * Fragment, so results return through the Fragment rather than only its host.
 */
package com.zenrevik.authsdk.thirdparty.permission.source;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class FragmentSource extends Source {

    private Fragment mFragment;

    public FragmentSource(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    @Override public Context getContext() {
        // Returns the host Activity, which is null while the fragment is not attached.
        return mFragment.getActivity();
    }


    @Override public boolean isShowRationalePermission(String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        } else {
            return mFragment.shouldShowRequestPermissionRationale(permission);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        mFragment.startActivity(intent);
    }

    @Override public void startActivityForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }
}
