// Replacement for the AndPermission library (1.0 API): a permission request built by
// AndPermission.with(activity) and started by send().
package com.yanzhenjie.permission;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Request {

    private final Activity mActivity;
    private int mRequestCode;
    private String[] mPermissions = new String[0];
    private RationaleListener mRationaleListener;

    Request(Activity activity) {
        mActivity = activity;
    }

    public Request requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        mPermissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public Request rationale(RationaleListener listener) {
        mRationaleListener = listener;
        return this;
    }

    /**
     * Calls the @PermissionYes method at once when everything is granted; otherwise asks the
     * system (after the rationale, when one is due), and the result arrives through
     * AndPermission.onRequestPermissionsResult.
     */
    public void send() {
        final List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            AndPermission.callAnnotated(mActivity, PermissionYes.class, mRequestCode, new ArrayList<>(Arrays.asList(mPermissions)));
            return;
        }
        boolean rationaleDue = false;
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                rationaleDue = true;
                break;
            }
        }
        final String[] toRequest = denied.toArray(new String[0]);
        if (rationaleDue && mRationaleListener != null) {
            mRationaleListener.showRequestPermissionRationale(mRequestCode, new Rationale() {
                @Override
                public void resume() {
                    ActivityCompat.requestPermissions(mActivity, toRequest, mRequestCode);
                }

                @Override
                public void cancel() {
                    AndPermission.callAnnotated(mActivity, PermissionNo.class, mRequestCode, denied);
                }
            });
        } else {
            ActivityCompat.requestPermissions(mActivity, toRequest, mRequestCode);
        }
    }
}
