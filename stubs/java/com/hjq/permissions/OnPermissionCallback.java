// Stand-in for XXPermissions (com.hjq.permissions), written for this project.
package com.hjq.permissions;

import java.util.List;

/**
 * Result of a permission request.
 */
public interface OnPermissionCallback {

    /** Called with the granted permissions; all is true when every requested one is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** Called with the denied permissions; never is true when asking again cannot help. */
    void onDenied(List<String> permissions, boolean never);
}
