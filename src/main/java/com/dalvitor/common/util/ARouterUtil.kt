/*
 * Opens screens by ARouter path. greenChannel skips ARouter's interceptors, and only
 * toUserInfoActivity passes a context for navigation.
 */
package com.dalvitor.common.util

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

object ARouterUtil {
    private fun go(path: String, context: Context? = null) {
        ARouter.getInstance().build(path).greenChannel().navigation(context)
    }

    fun toMainActivity() = go("/app/MainActivityJava")

    fun toLoginActivity() = go("/app/ScrollLoginActivity")

    fun toRegisterActivity() = go("/common/RegisterActivity")

    fun toUserInfoActivity(context: Context) = go("/common/UserInfoActivity", context)
}
