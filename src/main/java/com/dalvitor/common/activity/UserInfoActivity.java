/*
 * Profile screen. It loads the logged-in user from greenDAO by the id saved in SharedPreferences,
 * lets the user edit the name, and writes the change back. If no user row is found, it opens login
 * and closes. After a save it posts true under edit_userinfo on LiveDataBus for its observers.
 */
package com.dalvitor.common.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.crush.greendao.UserDataDao;
import com.dalvitor.common.R;
import com.dalvitor.common.base.BaseActivity;
import com.dalvitor.common.data.UserData;
import com.dalvitor.common.manager.ThirdLibManager;
import com.dalvitor.common.param.SPKeys;
import com.dalvitor.common.util.ARouterUtil;
import com.dalvitor.common.util.LiveDataBus;
import com.dalvitor.common.util.SPUtils;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;

public class UserInfoActivity extends BaseActivity {
    private UserDataDao mDao;
    private UserData mUser;
    private EditText edtName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        mDao = ThirdLibManager.INSTANCE.getGreenDaoSession().getUserDataDao();
        // A missing or logged-out id reads as 0; unless a row has key 0, load returns null.
        mUser = mDao.load(SPUtils.INSTANCE.getLong(this, SPKeys.INSTANCE.getUserInfoKey(this)));
        if (mUser == null) {
            AppToastMgr.shortToast(this, "请先登录");
            ARouterUtil.INSTANCE.toLoginActivity();
            // finish and return stop initView before the views below are bound; BaseActivity still
            // runs its later init hooks afterwards.
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvPhone)).setText(String.valueOf(mUser.getId()));
        edtName = findViewById(R.id.edtName);
        edtName.setText(mUser.getUserName());
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
    }

    private void save() {
        // Only the name changes; the phone number and the other fields are written back as they
        // were loaded.
        mUser.setUserName(edtName.getText().toString());
        // update rewrites the existing row that matches mUser.getId().
        mDao.update(mUser);
        LiveDataBus.Companion.get().with("edit_userinfo", Boolean.class).postValue(true);
        AppToastMgr.shortToast(this, "保存成功");
        finish();
    }
}
