// Stand-in for the QQ SDK's Tencent: takes the permission flag the app sets (nothing here reads it).
package com.tencent.tauth;

public class Tencent {
    public static void setIsPermissionGranted(boolean granted) {
    }
}
