/*
 * Covers SettingActivity, the version and about pages, and the two-step password change from
 * PasswordAmendActivity to PasswordAmendSureActivity. The static helpers open, click, next and
 * text are also used by OldLoginTest. open runs an activity through setup, click returns the
 * intent a tap starts, next gives the class that intent names, and text gives a TextView's text.
 * The logged-in state comes from loginAs and is read through the shared SharedPreferencesUtils
 * instance. The password tests cover both the old-password path and the SMS-code path, with the
 * code read back from the server.
 */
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
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The older settings, about and version pages, and the older password change on the older server. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountScreensTest {
    /**
     * The preferences singleton is taken once when the class loads, and the tests read the stored
     * user through it.
     */
    private static final SharedPreferencesUtils PREFS = SharedPreferencesUtils.getInstance();

    public static <T extends Activity> T open(Class<T> c, Intent intent) {
        // The intent may be null. Robolectric's setup takes the activity through create, start and
        // resume before it is returned.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The intent that a click on the view starts. */
    public static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each click's intent
        // can be read only once.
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
        // With no user stored, logoff and exit are hidden and the password row only shows a toast.
        assertEquals(View.GONE, out.findViewById(R.id.rl_logoff).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.tv_exit).getVisibility());
        assertEquals("请先登录再修改密码", tap(out, R.id.rl_change_password));
        // The version page must show the same version name that AppUtils reads for the app.
        VersionsActivity version = open(VersionsActivity.class, click(out, R.id.mCurrentVersion));
        assertEquals(AppUtils.getVersionName(version), text(version, R.id.tv_versionInfo));
        assertEquals("关于我们", text(open(AboutUsActivity.class, click(out, R.id.mAboutUs)), R.id.tv_title));
        // The privacy and service rows pass their Constants URLs to WebActivity under
        // EXTRA_KEY_URL.
        assertEquals(Constants.YINSI, click(out, R.id.rl_yisi).getStringExtra(WebActivity.EXTRA_KEY_URL));
        assertEquals(Constants.FUWU, click(out, R.id.rl_fuwu).getStringExtra(WebActivity.EXTRA_KEY_URL));

        loginAs(newMobile());
        SettingActivity in = open(SettingActivity.class, null);
        in.findViewById(R.id.tv_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出吗", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        // Cancel must keep the stored user. The next exit's ok then clears the token, opens
        // LoginActivity and finishes the settings page.
        confirm.findViewById(R.id.cancel).performClick();
        assertFalse(PREFS.getStringData(in, "userID").isEmpty());
        in.findViewById(R.id.tv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertNull(PREFS.getToken());
        assertEquals(LoginActivity.class.getName(), next(in));
        assertTrue(in.isFinishing());

        loginAs(newMobile());
        SettingActivity cancel = open(SettingActivity.class, null);
        // The logoff confirm completes asynchronously, so the test waits for the page to finish
        // before it checks the cleared token.
        cancel.findViewById(R.id.rl_logoff).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        until(cancel::isFinishing);
        assertNull(PREFS.getToken());
        assertEquals(LoginActivity.class.getName(), next(cancel));
    }

    /** The new password typed twice on the second page, and the toast of its submit. */
    static String submit(PasswordAmendSureActivity sure, String password) {
        type(sure, R.id.et_newPsd, password);
        type(sure, R.id.et_sureNewPsd, password);
        return tap(sure, R.id.btn_sureAmend);
    }

    @Test
    public void passwordChangeWithTheOldPasswordLogsOutAndClosesSettings() throws Exception {
        String mobile = newMobile();
        loginAs(mobile);
        SettingActivity settings = open(SettingActivity.class, null);
        assertEquals("", PREFS.getStringData(settings, "passWord")); // the phone keeps no password
        PasswordAmendActivity amend = open(PasswordAmendActivity.class, click(settings, R.id.rl_change_password));
        assertEquals(View.VISIBLE, amend.findViewById(R.id.ll_pwd).getVisibility());
        // 654321 is refused as the old password, but the refusal comes from the second page's
        // submit, not from leaving the first page.
        type(amend, R.id.et_phoneNo, "654321");
        assertEquals("原密码错误", submit(open(PasswordAmendSureActivity.class, click(amend, R.id.btn_amendPassword)), "abcdef"));
        amend = open(PasswordAmendActivity.class, click(settings, R.id.rl_change_password));
        // With 123456 the first page passes on to the second page and finishes itself.
        type(amend, R.id.et_phoneNo, "123456");
        Intent sureIntent = click(amend, R.id.btn_amendPassword);
        assertTrue(amend.isFinishing());

        PasswordAmendSureActivity sure = open(PasswordAmendSureActivity.class, sureIntent);
        // A five-letter password fails the rule with its own message, while abcdef passes it.
        assertEquals("新密码不符合条件，请修改后提交", submit(sure, "abcde"));
        String update = RequestUrlUtils.UPDATEPASSWORD;
        RequestUrlUtils.UPDATEPASSWORD = RequestUrlUtils.OE_BASE_URL + "/no-page"; // 404, plain text
        try {
            assertEquals("请求失败！", submit(sure, "abcdef"));
        } finally {
            RequestUrlUtils.UPDATEPASSWORD = update;
        }
        // On success the user is logged out: the sure page and the settings page both finish,
        // LoginActivity opens, and the stored userID is empty.
        assertEquals("密码修改成功，请重新登录", submit(sure, "abcdef"));
        assertTrue(sure.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(sure));
        assertTrue(settings.isFinishing());
        assertEquals("", PREFS.getStringData(sure, "userID"));
        assertTrue(serverAccepts(mobile, "abcdef"));

        // Replaying the same intent after the logout gets the server's no-user answer, and the
        // page stays open.
        PasswordAmendSureActivity again = open(PasswordAmendSureActivity.class, sureIntent);
        assertEquals("用户不存在，请重新登录", submit(again, "qwerty"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void passwordChangeAfterAnSmsLoginChecksTheCodeFromTheServer() throws Exception {
        String mobile = newMobile();
        loginAs(mobile);
        // With loginType 1, the first page shows the code row, ll_code, in place of the
        // old-password row.
        PREFS.setLoginType(1);
        PasswordAmendActivity amend = open(PasswordAmendActivity.class, null);
        assertEquals(View.VISIBLE, amend.findViewById(R.id.ll_code).getVisibility());
        // Submit asks for the code first. Get-code then needs a phone number, a well-formed one,
        // and one registered on the server, in that order.
        assertEquals("请输入验证码", tap(amend, R.id.btn_amendPassword));
        assertEquals("请输入手机号", tap(amend, R.id.input_tv_get_verify_code));
        type(amend, R.id.et_userName, "99");
        assertEquals("输入的手机号不合法", tap(amend, R.id.input_tv_get_verify_code));
        type(amend, R.id.et_userName, newMobile());
        assertEquals("该手机号未注册", tap(amend, R.id.input_tv_get_verify_code));
        type(amend, R.id.et_userName, mobile);
        String codes = RequestUrlUtils.CODEMOBILE;
        RequestUrlUtils.CODEMOBILE = RequestUrlUtils.OE_BASE_URL + "/no-page"; // 404, plain text
        try {
            assertEquals("请求失败！", tap(amend, R.id.input_tv_get_verify_code));
        } finally {
            RequestUrlUtils.CODEMOBILE = codes;
        }
        assertEquals("验证码已发送", tap(amend, R.id.input_tv_get_verify_code));
        String code = server().lastCode(mobile);
        type(amend, R.id.input_et_code, code.equals("000000") ? "111111" : "000000");
        // A wrong code is refused only when the second page submits, not on the first page.
        assertEquals("验证码错误", submit(open(PasswordAmendSureActivity.class, click(amend, R.id.btn_amendPassword)), "qwerty"));
        amend = open(PasswordAmendActivity.class, null);
        // The right code, typed on a fresh first page, lets the change go through on the second
        // page.
        type(amend, R.id.input_et_code, code);
        PasswordAmendSureActivity sure = open(PasswordAmendSureActivity.class, click(amend, R.id.btn_amendPassword));
        assertEquals("密码修改成功，请重新登录", submit(sure, "qwerty"));
        assertTrue(serverAccepts(mobile, "qwerty"));
    }
}
