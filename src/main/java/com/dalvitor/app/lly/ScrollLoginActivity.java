/*
 * Runs a local phone-and-password login against a greenDAO user table. initView binds the views,
 * the policy links and the entrance button; initData seeds a demo account; setListener wires the
 * login and register buttons. login checks the form, then after a 1.5 s delay looks up the phone,
 * checks the password hash and upgrades plain-text passwords. On success it saves the phone to
 * shared preferences and broadcasts login_success. A register_success event fills in the phone
 * field.
 */
package com.dalvitor.app.lly;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crush.greendao.UserDataDao;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.jingewenku.abrahamcaijin.commonutil.AppValidationMgr;
import com.luck.picture.lib.tools.DoubleUtils;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.C;
import com.dalvitor.common.base.BaseWebActivity;
import com.dalvitor.common.base.ScrollLinearLayoutManager;
import com.dalvitor.common.data.UserData;
import com.dalvitor.common.manager.ThirdLibManager;
import com.dalvitor.common.param.SPKeys;
import com.dalvitor.common.util.ARouterUtil;
import com.dalvitor.common.util.LiveDataBus;
import com.dalvitor.common.util.PasswordHash;
import com.dalvitor.common.util.SPUtils;
import com.dalvitor.common.view.CustomClearEditText;

public class ScrollLoginActivity extends com.dalvitor.common.base.BaseActivity {
    private CustomClearEditText edtPhone;
    private EditText edtPassword;
    private CheckBox isCheckBox;

    /**
     * Taken from the shared greenDAO session in initView; initData and the delayed login lookup
     * both use it.
     */
    private UserDataDao mDao;
    private View tv_cover;

    /**
     * Static, so these values outlive this activity; they are set only after a successful login.
     */
    public static String name;
    public static long phone;
    RecyclerView mContentRv;

    @Override
    public void initView() {
        mContentRv = findViewById(R.id.content_rv);
        tv_cover = findViewById(R.id.tv_cover);
        // The listener does nothing, but setting it makes the cover view consume taps so they do
        // not reach the views beneath it.
        tv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        edtPhone=findViewById(R.id.edtPhone);
        edtPassword=findViewById(R.id.edtPassword);
        isCheckBox=findViewById(R.id.isCheckBox);
        mContentRv.setLayoutManager(new ScrollLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL));
        mContentRv.smoothScrollToPosition(Integer.MAX_VALUE / 2);

        //获取用户数据的DAO
        mDao = ThirdLibManager.INSTANCE.getGreenDaoSession().getUserDataDao();
        findViewById(R.id.tvPolicy1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScrollLoginActivity.this, BaseWebActivity.class);
                intent.putExtra("url","file:///android_asset/user_agreement.html");
                startActivity(intent);
            }
        });
        findViewById(R.id.tvPolicy2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScrollLoginActivity.this, BaseWebActivity.class);
                intent.putExtra("url","https://docs.example/privacy-policy");
                startActivity(intent);
            }
        });

        //进入按钮点击事件
        findViewById(R.id.tvEntrance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the main screen without logging in, and finishes this screen so the back
                // button does not return to it.
                ARouterUtil.INSTANCE.toMainActivity();
                finish();
            }
        });
    }

    @Override
    public void initData() {
        //先新建一个临时用户操作，该手机号已有用户时不覆盖
        if (mDao != null && mDao.load(13012345678L) == null) {
            // The password is stored hashed, which is the form PasswordHash.matches checks at
            // login. The load check above means a rerun never overwrites an account with this
            // number.
            UserData user = new UserData(13012345678L, PasswordHash.hash("123456"), "VIP", "",0,"");
            //插入该用户
            mDao.insert(user);
        }

    }

    @Override
    public void setListener() {

        //登录按钮点击事件
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        //注册按钮点击事件
        findViewById(R.id.tvRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止快速点击事件
                if (DoubleUtils.isFastDoubleClick()) {
                    // A tap that comes too soon after the last one is dropped, so the register
                    // screen is not opened twice.
                    return;
                }
                ARouterUtil.INSTANCE.toRegisterActivity();
            }
        });
    }

    /**
     * Checks run in order: agreement box, phone format, then a non-empty password. The first
     * failure shows a toast and returns before the loading dialog appears.
     */
    private void login() {
        //勾选框的逻辑判断
        if (!isCheckBox.isChecked()){
            AppToastMgr.shortToast(this,"请同意《优选助手-用户协议》和《优选助手-隐私政策》！");
            return;
        }
        //号码判断
        if (!AppValidationMgr.isPhone(edtPhone.getText().toString())) {
            AppToastMgr.shortToast(this,"请输入正确的手机号！");
            return;
        }

        //空密码判断
        if (TextUtils.isEmpty(edtPassword.getText().toString())) {
            AppToastMgr.shortToast(this,"密码不可以为空！");
            return;
        }

        showDialogLoading();
        Handler handler = new Handler();
        // The lookup runs on the main thread 1500 ms later and reads the fields again at that
        // time, so any edits made during the wait are what get checked.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDialogLoading();

                // The user table's id is the phone number itself, so this long is the lookup key.
                phone=Long.parseLong(edtPhone.getText().toString());
                //寻找用户
                UserData realUser = mDao.queryBuilder().where(UserDataDao.Properties.Id.eq(phone)).unique();
                //若无该用户则提示
                if (realUser==null){
                    AppToastMgr.shortToast(ScrollLoginActivity.this,"该手机号未注册！");
                    hideDialogLoading();
                    return;
                }

                //密码错误判断
                if (!PasswordHash.matches(edtPassword.getText().toString(), realUser.getPassword())){
                    AppToastMgr.shortToast(ScrollLoginActivity.this,"密码错误，请重试！");
                    hideDialogLoading();
                    return;
                }

                //密码未加密保存的旧用户，登录时改存其哈希
                if (!PasswordHash.isHashed(realUser.getPassword())) {
                    // The typed password has already matched, so hashing it replaces the stored
                    // plain value with an equivalent hash, and later logins skip this branch.
                    realUser.setPassword(PasswordHash.hash(edtPassword.getText().toString()));
                    mDao.update(realUser);
                }
                //登录成功后，关闭登录页
                AppToastMgr.shortToast(ScrollLoginActivity.this,"登录成功");
                // The phone is saved as a long under the key that SPKeys returns for this context.
                SPUtils.INSTANCE.put(ScrollLoginActivity.this,SPKeys.INSTANCE.getUserInfoKey(ScrollLoginActivity.this),phone);
                C.isStartAD=false;
                name=realUser.getUserName();
                // Observers of login_success receive true; postValue hands the value to the main
                // thread for delivery.
                LiveDataBus.Companion.get().with("login_success", Boolean.class).postValue(true);
                hideDialogLoading();
                finish();
            }
        },1500);
    }

    @Override
    public void initLiveDataBus() {
        // The observer is tied to this activity's lifecycle, so updates arrive only while it is at
        // least started and stop once it is destroyed.
        LiveDataBus.Companion.get().with("register_success", UserData.class).observe(this, new Observer<UserData>() {
            @Override
            public void onChanged(UserData userData) {
                // Only the phone field is filled; the registered password is not copied, so the
                // user still has to type it.
                edtPhone.setText(userData.getId().toString());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_new_login;
    }
}
