package com.selsavo.vspeed.my;

import static com.selsavo.vspeed.TestSupport.serverAccepts;
import static com.selsavo.vspeed.TestSupport.loginAs;
import static com.selsavo.vspeed.TestSupport.newMobile;
import static com.selsavo.vspeed.TestSupport.server;
import static com.selsavo.vspeed.TestSupport.until;
import static com.selsavo.vspeed.ui.login.LoginActivityTest.tap;
import static com.selsavo.vspeed.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.Constants;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.ui.web.WebActivity;
import com.selsavo.vspeed.utils.AppUtils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The older settings, about and version pages, and the older password change on the older server. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountScreensTest {
    private static final SharedPreferencesUtils PREFS = SharedPreferencesUtils.getInstance();

    public static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The intent that a click on the view starts. */
    public static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    public static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsOpenTheirPagesAndLogoutOrCancelClearTheLogin() throws Exception {
        SettingActivity out = open(SettingActivity.class, null);
        assertEquals(View.GONE, out.findViewById(R.id.rl_logoff).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.tv_exit).getVisibility());
        assertEquals("请先登录再修改密码", tap(out, R.id.rl_change_password));
        VersionsActivity version = open(VersionsActivity.class, click(out, R.id.mCurrentVersion));
        assertEquals(AppUtils.getVersionName(version), text(version, R.id.tv_versionInfo));
        assertEquals("关于我们", text(open(AboutUsActivity.class, click(out, R.id.mAboutUs)), R.id.tv_title));
        assertEquals(Constants.YINSI, click(out, R.id.rl_yisi).getStringExtra(WebActivity.EXTRA_KEY_URL));
        assertEquals(Constants.FUWU, click(out, R.id.rl_fuwu).getStringExtra(WebActivity.EXTRA_KEY_URL));

        loginAs(newMobile());
        SettingActivity in = open(SettingActivity.class, null);
        in.findViewById(R.id.tv_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出吗", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.findViewById(R.id.cancel).performClick();
        assertFalse(PREFS.getStringData(in, "userID").isEmpty());
        in.findViewById(R.id.tv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertNull(PREFS.getToken());
        assertEquals(LoginActivity.class.getName(), next(in));
        assertTrue(in.isFinishing());

        loginAs(newMobile());
        SettingActivity cancel = open(SettingActivity.class, null);
        cancel.findViewById(R.id.rl_logoff).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        until(cancel::isFinishing);
        assertNull(PREFS.getToken());
        assertEquals(LoginActivity.class.getName(), next(cancel));
    }

    @Test
    public void passwordChangeWithTheOldPasswordLogsOutAndClosesSettings() throws Exception {
        String mobile = newMobile();
        loginAs(mobile);
        SettingActivity settings = open(SettingActivity.class, null);
        PasswordAmendActivity amend = open(PasswordAmendActivity.class, click(settings, R.id.rl_change_password));
        assertEquals(View.VISIBLE, amend.findViewById(R.id.ll_pwd).getVisibility());
        type(amend, R.id.et_phoneNo, "654321");
        assertEquals("原始密码不对，请重新输入", tap(amend, R.id.btn_amendPassword));
        type(amend, R.id.et_phoneNo, "123456");
        Intent sureIntent = click(amend, R.id.btn_amendPassword);
        assertTrue(amend.isFinishing());

        PasswordAmendSureActivity sure = open(PasswordAmendSureActivity.class, sureIntent);
        type(sure, R.id.et_newPsd, "abcde");
        type(sure, R.id.et_sureNewPsd, "abcde");
        assertEquals("新密码不符合条件，请修改后提交", tap(sure, R.id.btn_sureAmend));
        type(sure, R.id.et_newPsd, "abcdef");
        type(sure, R.id.et_sureNewPsd, "abcdef");
        assertEquals("密码修改成功，请重新登录", tap(sure, R.id.btn_sureAmend));
        assertTrue(sure.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(sure));
        assertTrue(settings.isFinishing());
        assertEquals("", PREFS.getStringData(sure, "userID"));
        assertTrue(serverAccepts(mobile, "abcdef"));

        PasswordAmendSureActivity again = open(PasswordAmendSureActivity.class, sureIntent);
        type(again, R.id.et_newPsd, "qwerty");
        type(again, R.id.et_sureNewPsd, "qwerty");
        assertEquals("用户不存在，请重新登录", tap(again, R.id.btn_sureAmend));
        assertFalse(again.isFinishing());
    }

    @Test
    public void passwordChangeAfterAnSmsLoginChecksTheCodeFromTheServer() throws Exception {
        String mobile = newMobile();
        loginAs(mobile);
        PREFS.setLoginType(1);
        PasswordAmendActivity amend = open(PasswordAmendActivity.class, null);
        assertEquals(View.VISIBLE, amend.findViewById(R.id.ll_code).getVisibility());
        assertEquals("请输入验证码", tap(amend, R.id.btn_amendPassword));
        assertEquals("请输入手机号", tap(amend, R.id.input_tv_get_verify_code));
        type(amend, R.id.et_userName, "99");
        assertEquals("输入的手机号不合法", tap(amend, R.id.input_tv_get_verify_code));
        type(amend, R.id.et_userName, newMobile());
        assertEquals("该手机号未注册", tap(amend, R.id.input_tv_get_verify_code));
        type(amend, R.id.et_userName, mobile);
        assertEquals("验证码已发送", tap(amend, R.id.input_tv_get_verify_code));
        String code = server().lastCode(mobile);
        type(amend, R.id.input_et_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("输入验证码不对，请重新输入", tap(amend, R.id.btn_amendPassword));
        type(amend, R.id.input_et_code, code);
        PasswordAmendSureActivity sure = open(PasswordAmendSureActivity.class, click(amend, R.id.btn_amendPassword));
        type(sure, R.id.et_newPsd, "qwerty");
        type(sure, R.id.et_sureNewPsd, "qwerty");
        assertEquals("密码修改成功，请重新登录", tap(sure, R.id.btn_sureAmend));
        assertTrue(serverAccepts(mobile, "qwerty"));
    }
}
