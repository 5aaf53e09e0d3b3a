// Stand-in for the QQ open SDK (com.tencent.tauth): the SDK entry point. No QQ SDK ships with this build; the app
// only records here that the user has accepted the privacy terms the SDK needs.
package com.tencent.tauth;

public class Tencent {

    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
