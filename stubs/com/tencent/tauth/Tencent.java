// Stand-in for the QQ SDK's Tencent: keeps the permission flag the app sets.
package com.tencent.tauth;

public class Tencent {
    public static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
