// Stand-in for XXPermissions (com.hjq:xxpermissions): result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: a denied permission can no longer be asked for (only the settings page). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
