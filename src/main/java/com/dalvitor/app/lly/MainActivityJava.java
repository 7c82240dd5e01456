/*
 * Hosts the main screen: onCreate asks for storage permission, sets the layout and hands tab
 * handling to a MainActivityLogic that onNewIntent and onSaveInstanceState reuse later. A back
 * press needs a second press within two seconds. The static IsStartBack flag decides whether that
 * second press ends the process or sends the task to the background. Activity results are passed
 * on to every attached fragment, and permission results are only logged.
 */
package com.dalvitor.app.lly;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.TraceCompat;
import androidx.fragment.app.Fragment;

import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.dalvitor.app.R;

import org.devio.hi.library.aspectj.MethodTrace;
import org.devio.hi.library.util.HiStatusBar;

import java.util.List;

public class MainActivityJava extends BaseActivity implements MainActivityLogic.ActivityProvider {
    /**
     * Created in onCreate from the saved state; onNewIntent and onSaveInstanceState both call into
     * it, so they rely on onCreate having run first.
     */
    private MainActivityLogic activityLogic;

    /**
     * Only the exact string "-1" makes a double back press end the process; any other value sends
     * the task to the background instead.
     */
    public static String IsStartBack="-1";//跳转后返回是否销毁页面
    public static String bannerContent="点击此处 9999套模板免费下载";

    //定义退出时间
    private Long exitTime = 0L;

    /**
     * Holds the last "flag" extra read in onNewIntent, or 0 when the extra is absent.
     */
    private int mFlag = 0;

    @Override
    @MethodTrace
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate, so the permission check runs before any view exists.
        applyPermission();
        // Everything up to endSection, including setting the layout and creating the logic, is
        // timed as one trace section named MainActivity_onCreate.
        TraceCompat.beginSection("MainActivity_onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_java);
        activityLogic = new MainActivityLogic(this, savedInstanceState);
        HiStatusBar.INSTANCE.setStatusBar(this, true, R.color.base_color, true);
        preLoadRN();
        TraceCompat.endSection();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra gives 0, which selects no tab.
            mFlag = intent.getIntExtra("flag", 0);
            // Flag 2 selects the entry at index 2 of the logic's info list; get(2) throws if that
            // list has fewer than three entries.
            if (mFlag == 2) {
                //切换到第三个Tab
                activityLogic.getHiTabBottomLayout().defaultSelected(activityLogic.getInfoList().get(2));
            }
        }
    }

    @MethodTrace
    private void preLoadRN() {
        Bundle bundle = new Bundle();
        bundle.putString("routeTo", "/browsing");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (event != null && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(IsStartBack.equals("-1")){
                // Example: with exitTime 0, a first press at t=10000 ms shows the toast and
                // records 10000. A second press at 11500 is 1500 ms later, not over 2000, so the
                // exit branch runs. A press at 12500 instead would only restart the window.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    AppToastMgr.shortToast(this, "再按一次退出");
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    // finish alone would leave the process running; System.exit ends it right
                    // away.
                    System.exit(0);
                }
            }else {
                if (System.currentTimeMillis() - exitTime > 2000) {
                    AppToastMgr.shortToast(this, "再按一次退出");
                    exitTime = System.currentTimeMillis();
                } else {
                    // The activity is not finished here, only moved to the background with its
                    // task, so this press does not destroy it.
                    moveTaskToBack(true);
                }
            }
            // Consuming the event keeps the default back handling from also finishing the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the logic add its own state to the same bundle that onCreate later hands back to
        // it.
        activityLogic.onSaveInstanceState(outState);
    }

    //将结果转发给所有Fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment the support manager holds gets the result, whatever the request code, so
        // each fragment has to filter for its own codes.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @MethodTrace
    protected void onResume() {
        TraceCompat.beginSection("MainActivity_onResume");
        super.onResume();
        TraceCompat.endSection();
    }

    @Override
    @MethodTrace
    public void onWindowFocusChanged(boolean hasFocus) {
        TraceCompat.beginSection("MainActivity_onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);
        TraceCompat.endSection();
    }

    public void applyPermission(){
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A request is made only when write access is missing; if the system reports that a
        // rationale should be shown, the code just logs and asks for nothing.
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            //判断用户是否拒绝过权限申请
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.e("AddressBook", "用户上次拒绝权限申请");
            }else {
                //申请权限
                ActivityCompat.requestPermissions(this, new String []{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},100);
            }
        }else {
            Log.e("AddressBook", "还没有赋予权限");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the request code used in applyPermission; results for other codes are ignored.
        if (requestCode==100){
            // permissions and grantResults are parallel arrays of the same length, so index i
            // pairs a name with its result; each outcome is only logged.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i]==PackageManager.PERMISSION_GRANTED){
                    Log.e("AddressBook", "权限"+permissions[i]+"申请成功");
                }else {
                    Log.e("AddressBook", "权限"+permissions[i]+"申请失败");
                }
            }
        }
    }
}
