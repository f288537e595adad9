// Replacement for the AndPermission library (1.0 API): a paused request, waiting while the user is
// told why the permissions are needed.
package com.yanzhenjie.permission;

public interface Rationale {

    /** Asks the system for the permissions. */
    void resume();

    /** Gives up; the request's @PermissionNo method is called. */
    void cancel();
}
