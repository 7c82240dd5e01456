// Small stand-in for AppToastMgr of the CommonUtilLibrary (com.jingewenku.abrahamcaijin.commonutil).
package com.jingewenku.abrahamcaijin.commonutil;

import android.content.Context;
import android.widget.Toast;

public class AppToastMgr {
    public static void shortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
