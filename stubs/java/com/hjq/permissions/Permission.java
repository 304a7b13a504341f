// Stand-in for XXPermissions (com.hjq.permissions), written for this project.
package com.hjq.permissions;

/**
 * Permission names the app requests.
 */
public final class Permission {

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
