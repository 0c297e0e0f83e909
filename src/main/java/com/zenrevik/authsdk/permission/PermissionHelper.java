/*
 * Each getInstance call makes a new helper around the activity. requestPermission collects the
 * permissions not yet held. If there are none, it calls granted synchronously. Otherwise it parks
 * itself in the static pending slot and starts PermissionActivity for just the missing ones, whose
 * answer comes back to onRequestResult. That method takes and clears pending before it reports.
 * Only one request can wait at a time: a second request before the answer replaces the first, and
 * the first callback never fires.
 */
package com.zenrevik.authsdk.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.zenrevik.authsdk.thirdparty.permission.source.ContextSource;
import com.zenrevik.authsdk.thirdparty.permission.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: reports granted when all are held, otherwise asks through
 * PermissionActivity and reports granted or denied when the user has answered.
 */
public class PermissionHelper {
    private static PermissionHelper pending;
    private Source mSource;
    private String[] mPermissions;
    private PermissionGrantedAndDeniedCallback mCallback;

    private PermissionHelper(Source source) {
        mSource = source;
    }

    public static PermissionHelper getInstance(Activity activity) {
        return new PermissionHelper(new ContextSource(activity));
    }

    public void requestPermission(String[] permissions, PermissionGrantedAndDeniedCallback callback) {
        mPermissions = permissions;
        mCallback = callback;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mSource.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // With everything already held, the callback runs before requestPermission returns and
            // no screen is shown.
            callback.granted(Arrays.asList(permissions));
            return;
        }
        // The static slot is how PermissionActivity's result, which carries no helper reference,
        // finds this helper again.
        pending = this;
        Intent intent = new Intent(mSource.getContext(), PermissionActivity.class);
        intent.putExtra(PermissionActivity.KEY_PERMISSIONS, denied.toArray(new String[0]));
        mSource.startActivity(intent);
    }

    /**
     * PermissionActivity's answer. Denied permissions that no longer show a rationale were denied
     * for good.
     */
    static void onRequestResult(String[] permissions, int[] grantResults) {
        // Clearing pending before use makes a repeated or stray result return without calling
        // anything.
        PermissionHelper helper = pending;
        pending = null;
        if (helper == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // This starts true and ANDs in "no rationale" for each denial. Two denials, one of which
        // still shows a rationale, give false.
        boolean allPermanentlyDenied = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                allPermanentlyDenied &= !helper.mSource.isShowRationalePermission(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            // On success the callback gets the full original list, including permissions that were
            // already held, not only the ones asked for.
            helper.mCallback.granted(Arrays.asList(helper.mPermissions));
        } else {
            helper.mCallback.denied(denied, allPermanentlyDenied);
        }
    }

    public interface PermissionGrantedAndDeniedCallback {
        void granted(List<String> permissions);

        void denied(List<String> permissions, boolean allPermissionPermanentlyDenied);
    }
}
