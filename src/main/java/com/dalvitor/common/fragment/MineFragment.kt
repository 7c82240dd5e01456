/*
 * Shows the profile screen: login state, user name and avatar, cache size, and entries for
 * agreements, privacy withdrawal, cache clearing, update check and login/logout. The current user
 * is found by reading a user id through SPUtils and querying the greenDAO UserData table by that
 * id. updateUser runs again whenever "login_success" or "edit_userinfo" is posted on LiveDataBus.
 * Cache clearing is split across two steps: the click shows loadingDialog and starts FileUtil, and
 * only the "key_clear_cache_success" event dismisses it and refreshes the size. initView must run
 * before these paths, since it creates mDao and loadingDialog.
 */
package com.dalvitor.common.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.crush.greendao.UserDataDao
import com.dalvitor.common.R
import com.dalvitor.common.base.BaseFragment
import com.dalvitor.common.base.BaseWebActivity
import com.dalvitor.common.data.UserData
import com.dalvitor.common.manager.ThirdLibManager
import com.dalvitor.common.param.SPKeys
import com.dalvitor.common.util.ARouterUtil
import com.dalvitor.common.util.FileUtil
import com.dalvitor.common.util.LiveDataBus
import com.dalvitor.common.util.SPUtils
import com.dalvitor.common.util.image.GlideImageLoader
import com.dalvitor.common.view.RoundCornerImageView2
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class MineFragment : BaseFragment() {
    /**
     * Stays null until initView. While null the query in updateUser yields null, so the screen
     * shows the logged-out state.
     */
    private var mDao: UserDataDao? = null
    private var mUserData: UserData? = null

    /**
     * Shown by the clear-cache click and dismissed only by the success observer, so it stays up if
     * that event never arrives.
     */
    private var loadingDialog: QMUITipDialog? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {
        mDao = ThirdLibManager.getGreenDaoSession().userDataDao
        loadingDialog = QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create()

        // Hidden until updateUser finds a stored user.
        view!!.findViewById<TextView>(R.id.tv_dengji).visibility=View.GONE;
    }

    override fun initData() {
        // Both calls use view!!, so this must run after the fragment's view exists.
        setCacheSize()
        updateUser()
    }

    override fun initLiveDataBus() {

        //清理缓存成功
        LiveDataBus.get().with("key_clear_cache_success", Boolean::class.java)
                .observe(this, Observer {
                    loadingDialog?.dismiss()
                    // Recomputed here because the size shown before clearing is stale.
                    setCacheSize()
                    val successDialog = QMUITipDialog.Builder(context)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .setTipWord("清理成功")
                            .create()
                    successDialog.show()
                    // Handler() binds to the current thread's looper; the runnable receives the
                    // dialog after 800 ms.
                    Handler().postDelayed(ClearCacheSuccessRunnable(successDialog),800)
                })

        //登录成功
        LiveDataBus.get().with("login_success", Boolean::class.java).observe(this, Observer { updateUser() })

        //修改用户信息
        LiveDataBus.get().with("edit_userinfo", Boolean::class.java).observe(this, Observer { updateUser() })
    }

    internal fun updateUser(){
        // If no id was saved, whatever default SPUtils returns is queried and normally matches no
        // row.
        val userId = SPUtils.getLong(requireContext(), SPKeys.getUserInfoKey(requireContext()))
        // greenDAO's unique() returns null for no match and throws if more than one row has this
        // id.
        mUserData = mDao?.queryBuilder()?.where(UserDataDao.Properties.Id.eq(userId))?.unique()
        if (mUserData == null){
            view!!.findViewById<QMUIRoundButton>(R.id.btnLogin).text = "登录/注册"
            view!!.findViewById<RoundCornerImageView2>(R.id.ivAvatar).setImageResource(R.mipmap.logo)
            view!!.findViewById<TextView>(R.id.tvName).text = "未登录"
            view!!.findViewById<TextView>(R.id.tv_dengji).visibility=View.GONE;
        }else{
            view!!.findViewById<QMUIRoundButton>(R.id.btnLogin).text = "退出登录"
            // portrait!! throws for a stored user whose portrait is null.
            GlideImageLoader.create(view!!.findViewById<RoundCornerImageView2>(R.id.ivAvatar)).loadCirclePortrait(mUserData?.portrait!!)
            view!!.findViewById<TextView>(R.id.tvName).text = mUserData?.userName
            // The level label is shown only when a user was found.
            view!!.findViewById<TextView>(R.id.tv_dengji).visibility=View.VISIBLE;
        }

    }


    override fun setListener() {

        view!!.findViewById<ConstraintLayout>(R.id.clFeedback2).setOnClickListener(UserAgreementClickListener());

        view!!.findViewById<ConstraintLayout>(R.id.clFeedback6).setOnClickListener {
            val intent = Intent(activity, BaseWebActivity::class.java)
            intent.putExtra("url", "https://docs.example/doc/placeholder")
            startActivity(intent)
        }

        //撤回隐私政策授权
        view!!.findViewById<ConstraintLayout>(R.id.clFeedback).setOnClickListener {

            val builder =
                AlertDialog.Builder(activity);
            builder.setTitle("撤回授权同意隐私政策");
            builder.setMessage("撤回授权同意隐私政策，若您撤回本隐私政策，很遗憾我们无法为您提供服务。");
            builder.setPositiveButton("在想想") { di, i -> di.dismiss() }
            // Writes false under the privacy key before finishing the activity, so the withdrawal
            // persists after exit. The other button only closes the dialog.
            builder.setNegativeButton("撤回授权并退出应用") { di, i ->
                SPUtils.put(activity, SPKeys.getPrivacyKey(activity!!), false)
                di.dismiss()
                activity!!.finish()
            }
            builder.show();



        }

        //缓存清理
        view!!.findViewById<ConstraintLayout>(R.id.clClear).setOnClickListener {
            loadingDialog?.show()
            // The dialog is not dismissed when this returns. Dismissal waits for the LiveDataBus
            // event.
            FileUtil.clearImageAllCache(requireContext())
        }

        //版本更新
        view!!.findViewById<ConstraintLayout>(R.id.clUpdate).setOnClickListener(CheckUpdateClickListener(this));

        //登录/注销
        view!!.findViewById<QMUIRoundButton>(R.id.btnLogin).setOnClickListener(LoginLogoutClickListener(this));

        // Opens the user info screen whether or not anyone is logged in, same as the avatar below.
        view!!.findViewById<ConstraintLayout>(R.id.clEncourage).setOnClickListener {
            ARouterUtil.toUserInfoActivity(requireContext())
        }

        view!!.findViewById<RoundCornerImageView2>(R.id.ivAvatar).setOnClickListener {
            ARouterUtil.toUserInfoActivity(requireContext())
        }
    }

    //统计缓存文件
    private fun setCacheSize() {
        // FileUtil supplies the size already formatted as display text.
        view!!.findViewById<TextView>(R.id.tvCache).text = FileUtil.getCacheSize(requireContext())
    }
}
