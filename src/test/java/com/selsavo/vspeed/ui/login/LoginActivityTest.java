/*
 * Tests each way into the account under Robolectric: password login on LoginActivity, code login
 * on TMLoginActivity, registration on RegisterActivity, and the login gate that MineFragment
 * opens. Each test fills fields with type and presses buttons with tap, which returns the toast
 * the screen answers with. For the final step, a test clicks directly and waits for the screen to
 * finish. The stored user, token and login type are then read back through the
 * SharedPreferencesUtils singleton. registered() logs a user in through TestSupport and then
 * clears the stored user and login type, so the tests that use it start logged out.
 */
package com.selsavo.vspeed.ui.login;

import static com.selsavo.vspeed.TestSupport.host;
import static com.selsavo.vspeed.TestSupport.loginAs;
import static com.selsavo.vspeed.TestSupport.newMobile;
import static com.selsavo.vspeed.TestSupport.server;
import static com.selsavo.vspeed.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.fragment.MineFragment;
import com.selsavo.vspeed.ui.MainActivity;
import com.selsavo.vspeed.utils.ConstantUtils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.FragmentActivity;

/** The account's ways in: password login, SMS-code login, registration, and the old screens' gate. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** A registered user with password 123456 who is not logged in on this phone. */
    private static String registered() throws Exception {
        String mobile = newMobile();
        loginAs(mobile);
        // loginAs leaves the user both registered and stored on this phone. Clearing the stored
        // user and the login type afterwards turns it into a logged-out phone, as the old Mine
        // page below shows with 点击登录.
        SharedPreferencesUtils.getInstance().clearSysUser();
        SharedPreferencesUtils.getInstance().clearLoginType();
        return mobile;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and returns the toast it shows (or the one shown once the server has answered). */
    public static String tap(Activity a, int id) {
        // Reset first so a toast left by an earlier tap is not mistaken for this one's.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // Checks that reach the server answer late, so this waits for either a toast or the screen
        // finishing.
        until(() -> ShadowToast.getLatestToast() != null || a.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordLoginStoresTheUserAndCloses() throws Exception {
        String mobile = registered();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkAgree)).setChecked(true);
        type(login, R.id.et_userName, mobile);
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // Login answers asynchronously; the screen finishing is the sign that it succeeded.
        until(login::isFinishing);

        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance();
        assertEquals(mobile, prefs.getSysUser().getMobile());
        // The stored user keeps the mobile but not the password.
        assertNull(prefs.getSysUser().getPassword());
        // Login type 0 marks a password login; the code login test expects 1.
        assertEquals(0, prefs.getLoginType());
        // The next start of the screen, logged in, goes on to the main screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a user stored, a new LoginActivity skips its form, starts MainActivity and finishes
        // itself.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void passwordLoginChecksEachFieldAndShowsTheServersRefusal() throws Exception {
        String mobile = registered();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run in a fixed order, and each toast names the first one that fails:
        // agreement box, empty account, phone format, password format, then the server's answer.
        assertEquals("未勾选服务协议及隐私政策", tap(login, R.id.btn_login));
        ((CheckBox) login.findViewById(R.id.checkAgree)).setChecked(true);
        assertEquals("请输入账号", tap(login, R.id.btn_login));
        type(login, R.id.et_userName, "2345678901");
        assertEquals("请输入合法的手机号", tap(login, R.id.btn_login));
        type(login, R.id.et_userName, mobile);
        type(login, R.id.et_password, "12345");
        // A five-character password fails the local check; 654321 passes it, and only the server
        // refuses it.
        assertEquals("请输入合法的密码", tap(login, R.id.btn_login));
        type(login, R.id.et_password, "654321");
        assertEquals("账号或密码错误", tap(login, R.id.btn_login));
        assertFalse(login.isFinishing());
        // A refused login leaves no token behind.
        assertNull(SharedPreferencesUtils.getInstance().getToken());
    }

    @Test
    public void smsLoginSendsACodeCountsDownAndLogsInWithTheRightCode() throws Exception {
        String mobile = newMobile();
        TMLoginActivity sms = Robolectric.buildActivity(TMLoginActivity.class).setup().get();
        ((CheckBox) sms.findViewById(R.id.checkAgree)).setChecked(true);
        // The code button and the login button check the phone separately, each with its own
        // messages for an empty number and for 1234.
        assertEquals("请输入手机号", tap(sms, R.id.input_tv_get_verify_code));
        assertEquals("请输入登录的手机号", tap(sms, R.id.btn_login));
        type(sms, R.id.et_userName, "1234");
        assertEquals("输入的手机号不合法", tap(sms, R.id.input_tv_get_verify_code));
        assertEquals("请输入正确的手机号", tap(sms, R.id.btn_login));

        type(sms, R.id.et_userName, mobile);
        TextView getCode = sms.findViewById(R.id.input_tv_get_verify_code);
        getCode.performClick();
        // Waits until the server has issued a code for this number and the button's countdown has
        // begun, shown by its text starting with 5.
        until(() -> server().lastCode(mobile) != null && getCode.getText().toString().startsWith("5"));
        // While counting down, the button cannot be clicked again.
        assertFalse(getCode.isClickable());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));

        assertEquals("请输入验证码", tap(sms, R.id.btn_login));
        String code = server().lastCode(mobile);
        // Chooses a code sure to differ from the real one: if the server sent 000000, 111111 is
        // typed, otherwise 000000.
        type(sms, R.id.input_et_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", tap(sms, R.id.btn_login));
        type(sms, R.id.input_et_code, code);
        sms.findViewById(R.id.btn_login).performClick();
        until(sms::isFinishing);
        assertEquals(mobile, SharedPreferencesUtils.getInstance().getSysUser().getMobile());
        assertEquals(1, SharedPreferencesUtils.getInstance().getLoginType());
    }

    @Test
    public void registrationChecksItsFieldsThenReturnsThePhoneToLogin() throws Exception {
        String mobile = newMobile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_regist).performClick();
        // Registration is started for a result, and the intent is kept so the result can be fed
        // back to this same login screen below.
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();

        // RegisterActivity checks in this order: agreement, name, phone, password, confirmation,
        // matching passwords, code, then ID number. Each step fills just enough to reach the next
        // message.
        assertEquals("未勾选服务协议及隐私政策", tap(reg, R.id.btn_regist));
        ((CheckBox) reg.findViewById(R.id.checkAgree)).setChecked(true);
        assertEquals("请输入姓名", tap(reg, R.id.btn_regist));
        type(reg, R.id.et_userName, "张三");
        type(reg, R.id.et_phoneNum, "123");
        assertEquals("请输入正确的手机号", tap(reg, R.id.btn_regist));
        type(reg, R.id.et_phoneNum, mobile);
        assertEquals("请输入密码", tap(reg, R.id.btn_regist));
        type(reg, R.id.et_password, "abc123");
        assertEquals("请输入确认密码", tap(reg, R.id.btn_regist));
        type(reg, R.id.et_surePassword, "abc124");
        assertEquals("两次输入的密码不一致", tap(reg, R.id.btn_regist));
        type(reg, R.id.et_surePassword, "abc123");
        assertEquals("请输入验证码", tap(reg, R.id.btn_regist));
        reg.findViewById(R.id.input_tv_get_verify_code).performClick();
        until(() -> server().lastCode(mobile) != null);
        // The real code is taken from the server's record for this number.
        type(reg, R.id.et_checkcode, server().lastCode(mobile));
        type(reg, R.id.et_idcard, "110105194912310021");
        assertEquals("请输入正确的身份证号码", tap(reg, R.id.btn_regist));
        // The two ID numbers differ only in the final character, and only the one ending in X is
        // accepted, so the check goes beyond length and format.
        type(reg, R.id.et_idcard, "11010519491231002X");
        assertEquals("注册成功", tap(reg, R.id.btn_regist));
        until(reg::isFinishing);

        // The activities are built separately, so the result is handed over by hand. receiveResult
        // passes the register screen's code and intent to the login screen, which puts the new
        // mobile in the account field.
        shadowOf(login).receiveResult(open, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals(mobile, ((EditText) login.findViewById(R.id.et_userName)).getText().toString());
        assertEquals(ConstantUtils.LOGIN_REGIST, shadowOf(reg).getResultCode());
        // The server holds the new user with that password.
        ((CheckBox) login.findViewById(R.id.checkAgree)).setChecked(true);
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        until(login::isFinishing);
        // The name entered at registration comes back in the stored user after a login with the
        // new password.
        assertEquals("张三", SharedPreferencesUtils.getInstance().getSysUser().getRealName());
    }

    @Test
    public void theOldMinePageGatesToThisLoginAndSeesItsUser() throws Exception {
        String mobile = registered();
        MineFragment mine = new MineFragment();
        FragmentActivity host = host(mine);
        // The view is read only after host has attached the fragment, so getView returns its
        // layout.
        TextView name = mine.getView().findViewById(R.id.tv_userLogin);
        assertEquals("点击登录", name.getText().toString());
        // With no user stored, the play record entry opens LoginActivity.
        mine.getView().findViewById(R.id.tv_playRecord).performClick();
        Intent gate = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
        ((CheckBox) login.findViewById(R.id.checkAgree)).setChecked(true);
        type(login, R.id.et_userName, mobile);
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        until(login::isFinishing);
        // onResume is called by hand so the fragment shows the user stored by the login just made.
        mine.onResume();
        assertTrue(name.getText().toString().startsWith("测试"));
    }
}
