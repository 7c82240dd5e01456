// Small stand-in for AppValidationMgr of the CommonUtilLibrary (com.jingewenku.abrahamcaijin.commonutil).
package com.jingewenku.abrahamcaijin.commonutil;

public class AppValidationMgr {
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
