package com.dalvitor.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.crush.greendao.UserDataDao;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.lly.MainActivityJava;
import com.dalvitor.app.lly.ScrollLoginActivity;
import com.dalvitor.common.activity.RegisterActivity;
import com.dalvitor.common.activity.UserInfoActivity;
import com.dalvitor.common.base.BaseWebActivity;
import com.dalvitor.common.data.UserData;
import com.dalvitor.common.manager.ThirdLibManager;
import com.dalvitor.common.param.SPKeys;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UserTest extends AppTestBase {
    private static final String SEED = "13012345678";

    private static View v(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void click(View v, int id) {
        v.findViewById(id).performClick();
        idle();
    }

    private static void type(View v, int id, String s) {
        ((TextView) v.findViewById(id)).setText(s);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void opened(Class<?> c, String url) {
        Intent i = nextStarted();
        assertEquals(c.getName(), i.getComponent().getClassName());
        assertEquals(url, i.getStringExtra("url"));
    }

    private static SharedPreferences sp(Activity a) {
        return a.getSharedPreferences("dalvitor", 0);
    }

    private static void login(View v, String phone, String pw) {
        type(v, R.id.edtPhone, phone);
        type(v, R.id.edtPassword, pw);
        click(v, R.id.btnLogin);
        idleFor(1500);
    }

    private static ScrollLoginActivity login(String phone, String pw) {
        ScrollLoginActivity a = start(ScrollLoginActivity.class, new Intent());
        ((CheckBox) a.findViewById(R.id.isCheckBox)).setChecked(true);
        login(v(a), phone, pw);
        return a;
    }

    private static View mine(MainActivityJava m) {
        ((ViewGroup) m.findViewById(R.id.tab_bottom_layout)).getChildAt(5).performClick();
        idle();
        return m.getSupportFragmentManager().findFragmentByTag("tab5").getView();
    }

    private static RegisterActivity register(String phone, String pw) {
        RegisterActivity r = start(RegisterActivity.class, new Intent());
        type(v(r), R.id.edtPhone, phone);
        type(v(r), R.id.edtName, "Bob");
        type(v(r), R.id.edtPassword, pw);
        click(v(r), R.id.btnRegister);
        return r;
    }

    @Test
    public void loginShowsUserOnMinePage() {
        View m = mine(start(MainActivityJava.class, new Intent()));
        assertEquals(List.of("未登录", "登录/注册"), texts(m).subList(0, 2));
        click(m, R.id.btnLogin);
        assertEquals(ScrollLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        C.isStartAD = true;
        ScrollLoginActivity a = login(SEED, "123456");
        assertEquals("登录成功", toast());
        assertEquals(13012345678L, sp(a).getLong(SPKeys.INSTANCE.getUserInfoKey(a), 0));
        assertFalse(C.isStartAD);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(a.isFinishing());
        assertEquals(List.of("VIP", "VIP会员", "退出登录"), texts(m).subList(0, 3));
    }

    @Test
    public void loginRefusesBadInput() {
        ScrollLoginActivity a = start(ScrollLoginActivity.class, new Intent());
        click(v(a), R.id.btnLogin);
        assertEquals("请同意《优选助手-用户协议》和《优选助手-隐私政策》！", toast());
        ((CheckBox) a.findViewById(R.id.isCheckBox)).setChecked(true);
        String[][] cases = {{"12012345678", "1", "请输入正确的手机号！"}, {SEED, "", "密码不可以为空！"},
                {"13900000009", "1", "该手机号未注册！"}, {SEED, "654321", "密码错误，请重试！"}};
        for (String[] c : cases) {
            login(v(a), c[0], c[1]);
            assertEquals(c[2], toast());
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        assertFalse(sp(a).contains(SPKeys.INSTANCE.getUserInfoKey(a)));
    }

    @Test
    public void loginLinksOpenTheirScreens() {
        ScrollLoginActivity a = start(ScrollLoginActivity.class, new Intent());
        click(v(a), R.id.tvPolicy1);
        opened(BaseWebActivity.class, "file:///android_asset/user_agreement.html");
        click(v(a), R.id.tvPolicy2);
        opened(BaseWebActivity.class, "https://docs.example/privacy-policy");
        click(v(a), R.id.tvRegister);
        opened(RegisterActivity.class, null);
        click(v(a), R.id.tvEntrance);
        opened(MainActivityJava.class, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void registerThenLogIn() {
        View m = mine(start(MainActivityJava.class, new Intent()));
        ScrollLoginActivity l = start(ScrollLoginActivity.class, new Intent());
        assertTrue(register("13900000001", "pw").isFinishing());
        assertEquals("13900000001", text(v(l), R.id.edtPhone));
        assertFalse(register("13900000001", "other").isFinishing());
        assertEquals("该手机号已注册！", toast());
        assertTrue(login("13900000001", "pw").isFinishing());
        assertEquals("登录成功", toast());
        assertEquals("Bob", text(m, R.id.tvName));
        UserDataDao dao = ThirdLibManager.INSTANCE.getGreenDaoSession().getUserDataDao();
        assertNotEquals("pw", dao.load(13900000001L).getPassword());
        assertNotEquals("123456", dao.load(13012345678L).getPassword());
        // A row kept from before passwords were hashed still logs in, and is hashed then.
        dao.insert(new UserData(13900000002L, "old", "Old", "", 0, ""));
        assertTrue(login("13900000002", "old").isFinishing());
        assertNotEquals("old", dao.load(13900000002L).getPassword());
    }

    @Test
    public void mineClearsCache() throws Exception {
        MainActivityJava a = start(MainActivityJava.class, new Intent());
        File dir = new File(a.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        Files.write(new File(dir, "x").toPath(), new byte[3 << 20]);
        View m = mine(a);
        assertEquals("3.0MB", text(m, R.id.tvCache));
        m.findViewById(R.id.clClear).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(List.of("正在加载"), texts(d.getWindow().getDecorView()));
        waitFor(() -> !d.isShowing());
        Dialog ok = ShadowDialog.getLatestDialog();
        assertEquals(List.of("清理成功"), texts(ok.getWindow().getDecorView()));
        assertEquals("0.0B", text(m, R.id.tvCache));
        idleFor(800);
        assertFalse(ok.isShowing());
    }

    @Test
    public void mineRowsOpenTheirPages() {
        View m = mine(start(MainActivityJava.class, new Intent()));
        click(m, R.id.clUpdate);
        assertEquals("当前已是最新版本 v1.0", toast());
        click(m, R.id.clFeedback2);
        opened(BaseWebActivity.class, "file:///android_asset/user_agreement.html");
        click(m, R.id.clFeedback6);
        opened(BaseWebActivity.class, "https://docs.example/doc/placeholder");
        click(m, R.id.clEncourage);
        UserInfoActivity u = start(UserInfoActivity.class, nextStarted());
        assertEquals("请先登录", toast());
        opened(ScrollLoginActivity.class, null);
        assertTrue(u.isFinishing());
    }

    @Test
    public void mineWithdrawsPrivacyConsent() {
        MainActivityJava a = start(MainActivityJava.class, new Intent());
        String key = SPKeys.INSTANCE.getPrivacyKey(a);
        sp(a).edit().putBoolean(key, true).commit();
        View m = mine(a);
        click(m, R.id.clFeedback);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(sp(a).getBoolean(key, false));
        assertFalse(a.isFinishing());
        click(m, R.id.clFeedback);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(sp(a).getBoolean(key, true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void userInfoRenamesThenLogOut() {
        View m = mine(start(MainActivityJava.class, new Intent()));
        login(SEED, "123456");
        click(m, R.id.ivAvatar);
        UserInfoActivity u = start(UserInfoActivity.class, nextStarted());
        assertEquals(SEED, text(v(u), R.id.tvPhone));
        type(v(u), R.id.edtName, "Ann");
        click(v(u), R.id.btnSave);
        assertTrue(u.isFinishing());
        assertEquals("Ann", text(m, R.id.tvName));
        click(m, R.id.btnLogin);
        assertEquals("已退出登录", toast());
        assertEquals(List.of("未登录", "登录/注册"), texts(m).subList(0, 2));
        login(SEED, "123456");
        assertEquals("Ann", text(m, R.id.tvName));
    }
}
