/*
 * Exercises TMLoginActivity's SMS-code login and RegisterActivity, tapping buttons and comparing
 * the toasts that tap returns. The login test walks each validation message in order and reads the
 * real code back from the server. It then tries a wrong code and a 404 login URL, logs in, and
 * checks the stored user fields. A second open of the login screen then finishes at once. The
 * registration test fills the form one field at a time so that each tap reaches the next check,
 * then hands the result back to the login screen.
 */
package com.selsavo.vspeed.login;

import static com.selsavo.vspeed.TestSupport.crashes;
import static com.selsavo.vspeed.TestSupport.loginAs;
import static com.selsavo.vspeed.TestSupport.newMobile;
import static com.selsavo.vspeed.TestSupport.server;
import static com.selsavo.vspeed.TestSupport.until;
import static com.selsavo.vspeed.my.OldAccountScreensTest.click;
import static com.selsavo.vspeed.my.OldAccountScreensTest.next;
import static com.selsavo.vspeed.my.OldAccountScreensTest.open;
import static com.selsavo.vspeed.TestSupport.serverAccepts;
import static com.selsavo.vspeed.my.OldAccountScreensTest.text;
import static com.selsavo.vspeed.ui.login.LoginActivityTest.tap;
import static com.selsavo.vspeed.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.RegisterActivity;
import com.selsavo.vspeed.online_education.OE_MainActivity;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.utils.ConstantUtils;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The older SMS-code login and the older registration, on the older server. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {

    @Test
    public void smsLoginChecksTheCodeStoresTheUserAndOpensTheMain() throws Exception {
        String mobile = newMobile();
        TMLoginActivity sms = open(TMLoginActivity.class, null);
        // With both fields empty, get-code asks for the phone number and login asks for the
        // account.
        assertEquals("请输入手机号", tap(sms, R.id.input_tv_get_verify_code));
        assertEquals("请输入账号", tap(sms, R.id.btn_login));
        type(sms, R.id.et_userName, "1234");
        // A four-digit number fails the phone check on get-code. Login checks for a code first,
        // and only once a code is typed does it reject the number.
        assertEquals("输入的手机号不合法", tap(sms, R.id.input_tv_get_verify_code));
        assertEquals("请输入验证码", tap(sms, R.id.btn_login));
        type(sms, R.id.input_et_code, "123456");
        assertEquals("请输入正确的手机号", tap(sms, R.id.btn_login));

        // The code's reply hands out nothing to check it with: the server checks it at the login.
        server();
        // The raw reply body is read with a separate OkHttpClient; if it does contain the field,
        // assertFalse prints the body as its message.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(RequestUrlUtils.CODEMOBILE + "?mobile=" + mobile).build()).execute().body().string();
        assertFalse(reply, reply.contains("verify_password"));
        type(sms, R.id.et_userName, mobile);
        TextView getCode = sms.findViewById(R.id.input_tv_get_verify_code);
        assertEquals("验证码已发送", tap(sms, R.id.input_tv_get_verify_code));
        assertFalse(getCode.isClickable());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        // lastCode reads back the code the server issued for this number.
        String code = server().lastCode(mobile);
        // A wrong code is chosen so that it can never equal the real one: 111111 when the real
        // code is 000000, otherwise 000000.
        type(sms, R.id.input_et_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", tap(sms, R.id.btn_login));
        type(sms, R.id.input_et_code, code);
        String login = RequestUrlUtils.OE_LOGIN_URL;
        RequestUrlUtils.OE_LOGIN_URL = RequestUrlUtils.OE_BASE_URL + "/no-page"; // 404, plain text
        try {
            // The failure shows a toast, and the loading dialog must be closed again afterwards.
            assertEquals("请求失败！", tap(sms, R.id.btn_login));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            RequestUrlUtils.OE_LOGIN_URL = login;
        }
        // With the URL restored, the real login runs asynchronously, so the test waits for the
        // activity to finish.
        sms.findViewById(R.id.btn_login).performClick();
        until(sms::isFinishing);
        assertEquals(OE_MainActivity.class.getName(), next(sms));
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance();
        assertEquals(mobile, prefs.getStringData(sms, "ContactNumber"));
        assertFalse(prefs.getStringData(sms, "userID").isEmpty());
        // The stored token keeps its token= prefix, and loginType is 1 after this SMS login.
        assertTrue(prefs.getStringData(sms, "token").startsWith("token="));
        assertEquals(1, prefs.getIntData(sms, "loginType"));

        // With a user stored, the login screen finishes during setup and forwards to the main
        // screen. Its tv_goto link still opens LoginActivity.
        TMLoginActivity again = open(TMLoginActivity.class, null);
        assertTrue(again.isFinishing());
        assertEquals(OE_MainActivity.class.getName(), next(again));
        assertEquals(LoginActivity.class.getName(), click(again, R.id.tv_goto).getComponent().getClassName());
    }

    @Test
    public void registrationChecksItsFieldsAndHandsThePhoneBackToTheLogin() throws Exception {
        String taken = newMobile(), mobile = newMobile();
        // taken gets an account through loginAs. clearSysUser then forgets it locally, so
        // TMLoginActivity stays open instead of forwarding.
        loginAs(taken);
        SharedPreferencesUtils.getInstance().clearSysUser();
        TMLoginActivity login = open(TMLoginActivity.class, null);
        login.findViewById(R.id.btn_regist).performClick();
        // Registration is started for a result, so the same intent is handed back later along with
        // that result.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity reg = open(RegisterActivity.class, intent);

        // Each tap stops at the first missing or bad field, in this order: name, phone format,
        // password, confirm password, ID number, password length, password match, and last a phone
        // number already on the server.
        assertEquals("请输入姓名", tap(reg, R.id.btn_regist));
        type(reg, R.id.et_userName, "李四");
        type(reg, R.id.et_phoneNum, "1391111");
        assertEquals("请输入正确的手机号", tap(reg, R.id.btn_regist));
        type(reg, R.id.et_phoneNum, taken);
        assertEquals("请输入密码", tap(reg, R.id.btn_regist));
        type(reg, R.id.et_password, "abc12");
        assertEquals("请输入确认密码", tap(reg, R.id.btn_regist));
        type(reg, R.id.et_surePassword, "abc12");
        // This ID number fails the ID check. The X-ending one passes it, so the next tap reaches
        // the password length check.
        type(reg, R.id.et_idcard, "110105194912310021");
        assertEquals("请输入正确的身份证号码", tap(reg, R.id.btn_regist));
        type(reg, R.id.et_idcard, "11010519491231002X");
        assertEquals("密码长度至少为6位数", tap(reg, R.id.btn_regist));
        type(reg, R.id.et_password, "abc123");
        assertEquals("请确认密码是否一致", tap(reg, R.id.btn_regist));
        type(reg, R.id.et_surePassword, "abc123");
        assertEquals("该手机号已注册", tap(reg, R.id.btn_regist));
        type(reg, R.id.et_phoneNum, mobile);
        String register = RequestUrlUtils.OE_REGISTER_URL;
        RequestUrlUtils.OE_REGISTER_URL = RequestUrlUtils.OE_BASE_URL + "/no-page"; // 404, plain text
        try {
            // The register request that fails must not throw out of the click.
            assertEquals(List.of(), crashes(() -> reg.findViewById(R.id.btn_regist).performClick()));
        } finally {
            RequestUrlUtils.OE_REGISTER_URL = register;
        }
        // With the URL restored, the new number registers and the screen finishes with
        // LOGIN_REGIST as its result code.
        assertEquals("注册成功", tap(reg, R.id.btn_regist));
        until(reg::isFinishing);

        assertEquals(ConstantUtils.LOGIN_REGIST, shadowOf(reg).getResultCode());
        // Feeding the result to the login screen fills its user field with the new number.
        shadowOf(login).receiveResult(intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals(mobile, text(login, R.id.et_userName));
        assertTrue(serverAccepts(mobile, "abc123"));
    }
}
