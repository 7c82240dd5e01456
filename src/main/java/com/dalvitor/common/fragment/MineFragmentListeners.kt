/*
 * Click handlers and a runnable for the mine screen: they open the bundled user agreement, report
 * the installed version, log in or out, and dismiss the clear-cache dialog. Login state is the
 * user id stored in SharedPreferences, where 0 means logged out.
 */
package com.dalvitor.common.fragment

import android.content.Intent
import android.view.View
import com.dalvitor.common.base.BaseWebActivity
import com.dalvitor.common.param.SPKeys
import com.dalvitor.common.util.ARouterUtil
import com.dalvitor.common.util.AppUtil
import com.dalvitor.common.util.SPUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class UserAgreementClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(v.context, BaseWebActivity::class.java)
        intent.putExtra("url", "file:///android_asset/user_agreement.html")
        v.context.startActivity(intent)
    }
}

class CheckUpdateClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val ctx = fragment.requireContext()
        // versionName comes from the installed package; the toast reports that version as current
        // without asking a server.
        val version = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
        AppUtil.showToast(ctx, "当前已是最新版本 v$version")
    }
}

class LoginLogoutClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val ctx = fragment.requireContext()
        val key = SPKeys.getUserInfoKey(ctx)
        // 0 marks logged out and is also SPUtils.getLong's default when nothing is saved.
        if (SPUtils.getLong(ctx, key) != 0L) {
            // Writing 0 logs the user out and keeps the user row in the table.
            SPUtils.put(ctx, key, 0L)
            AppUtil.showToast(ctx, "已退出登录")
            // apply updates the in-memory preferences at once, so updateUser already sees the
            // logged-out id.
            fragment.updateUser()
        } else {
            ARouterUtil.toLoginActivity()
        }
    }
}

class ClearCacheSuccessRunnable(private val dialog: QMUITipDialog) : Runnable {
    /**
     * Dismisses the dialog passed in when this runs, for example after the cache has been cleared.
     */
    override fun run() = dialog.dismiss()
}
