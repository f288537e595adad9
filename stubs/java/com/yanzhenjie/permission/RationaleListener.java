// Replacement for the AndPermission library (1.0 API): told when a rationale is due before asking
// again for permissions the user has refused before.
package com.yanzhenjie.permission;

public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
