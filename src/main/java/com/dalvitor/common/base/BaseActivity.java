/*
 * Base screen. In onCreate it sets the layout from getLayoutId, then runs initView, initData,
 * setListener and initLiveDataBus in that fixed order. Views found in initView are therefore ready
 * for the later hooks. One loading dialog is built on first use and reused by show and hide.
 */
package com.dalvitor.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseActivity extends AppCompatActivity {
    private QMUITipDialog mLoadingDialog;

    public abstract int getLayoutId();

    public abstract void initView();

    public void initData() {
    }

    public void setListener() {
    }

    public void initLiveDataBus() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
        setListener();
        initLiveDataBus();
    }

    public void showDialogLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
        }
        mLoadingDialog.show();
    }

    public void hideDialogLoading() {
        // Lets hide be called before any show.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
