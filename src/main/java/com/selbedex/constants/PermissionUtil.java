package com.selbedex.constants;

import android.content.pm.PackageManager;

public class PermissionUtil {
    /** True when every result is granted; false when there is none. */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
