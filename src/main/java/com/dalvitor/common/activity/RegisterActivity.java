/*
 * Registration screen. It checks the phone number and password, then stores a new user in the
 * greenDAO user table with the phone number as its key. It then posts the user on LiveDataBus
 * under register_success and closes. An existing row with that key blocks registration. The
 * password is stored in its PasswordHash form, not as entered.
 */
package com.dalvitor.common.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.crush.greendao.UserDataDao;
import com.dalvitor.common.R;
import com.dalvitor.common.base.BaseActivity;
import com.dalvitor.common.data.UserData;
import com.dalvitor.common.manager.ThirdLibManager;
import com.dalvitor.common.util.LiveDataBus;
import com.dalvitor.common.util.PasswordHash;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.jingewenku.abrahamcaijin.commonutil.AppValidationMgr;

public class RegisterActivity extends BaseActivity {
    private EditText edtPhone;
    private EditText edtPassword;
    private EditText edtName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        edtPhone = findViewById(R.id.edtPhone);
        edtPassword = findViewById(R.id.edtPassword);
        edtName = findViewById(R.id.edtName);
        findViewById(R.id.btnRegister).setOnClickListener(v -> register());
    }

    private void register() {
        String phone = edtPhone.getText().toString();
        String password = edtPassword.getText().toString();
        // Checks run in order, and only the first problem found is shown as a toast.
        if (!AppValidationMgr.isPhone(phone)) {
            AppToastMgr.shortToast(this, "请输入正确的手机号！");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            AppToastMgr.shortToast(this, "密码不可以为空！");
            return;
        }
        UserDataDao dao = ThirdLibManager.INSTANCE.getGreenDaoSession().getUserDataDao();
        // The phone number read as a long is the row's primary key; Long.parseLong throws
        // NumberFormatException for text that is not a decimal long.
        Long id = Long.parseLong(phone);
        if (dao.load(id) != null) {
            AppToastMgr.shortToast(this, "该手机号已注册！");
            return;
        }
        // A new user starts with the name as typed, which may be empty, an empty portrait and
        // signature, and level 0.
        UserData user = new UserData(id, PasswordHash.hash(password), edtName.getText().toString(), "", 0, "");
        // Because of the load check above, this works as an insert; that check is what stops an
        // existing account from being overwritten.
        dao.insertOrReplace(user);
        AppToastMgr.shortToast(this, "注册成功");
        // postValue delivers on the main thread later, and LiveDataBus observers receive only
        // values set after they began observing.
        LiveDataBus.Companion.get().with("register_success", UserData.class).postValue(user);
        finish();
    }
}
