/*
 * Drives the signed-in account screens under Robolectric against the TestSupport server, checking
 * toasts, view visibility and the intents each click starts. Most tests log in a fresh mobile with
 * loginAs, build an activity or host a fragment, then read the next started intent from the shadow
 * and build the following screen from it, so screens are chained by their real intents. The
 * SharedPreferencesUtils singleton is the shared state: its token shows whether a logout or
 * password change cleared the login. Server-side effects are checked afterwards with serverAccepts
 * or by fetching what was stored, and asynchronous results are awaited with until polls.
 */
package com.selsavo.vspeed.ui.my;

import static com.selsavo.vspeed.TestSupport.host;
import static com.selsavo.vspeed.TestSupport.serverAccepts;
import static com.selsavo.vspeed.TestSupport.loginAs;
import static com.selsavo.vspeed.TestSupport.newMobile;
import static com.selsavo.vspeed.TestSupport.server;
import static com.selsavo.vspeed.TestSupport.until;
import static com.selsavo.vspeed.ui.login.LoginActivityTest.tap;
import static com.selsavo.vspeed.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.Constants;
import com.selsavo.vspeed.ui.course.PayRecordActivity;
import com.selsavo.vspeed.ui.course.PlayRecordActivity;
import com.selsavo.vspeed.ui.course.StudyHourManageActivity;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.ui.my.viewmodel.MyViewModel;
import com.selsavo.vspeed.ui.web.WebActivity;
import com.selsavo.vspeed.utils.AppUtils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


/** The signed-in side of the account: password change, settings, the My tab and the API test screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The same singleton the screens write to, so getToken here sees what a logout or password
     * change left behind.
     */
    private static final SharedPreferencesUtils PREFS = SharedPreferencesUtils.getInstance();

    /**
     * Pops the oldest intent this activity started that has not been read yet, so each call
     * consumes one and the order of clicks and reads must match; it yields null when nothing is
     * left.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void passwordChangeWithTheOldPasswordLogsOutAndClosesSettings() throws Exception {
        String mobile = newMobile();
        loginAs(mobile);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_change_password).performClick();
        // The first password screen is built from the intent settings started; with this login
        // type it starts the second screen and finishes straight away, so its intent is read
        // before asserting it is finishing.
        PasswordFirstActivity first = Robolectric.buildActivity(PasswordFirstActivity.class, next(settings)).setup().get();
        Intent open = next(first);
        assertTrue(first.isFinishing());
        PasswordSecondActivity second = Robolectric.buildActivity(PasswordSecondActivity.class, open).setup().get();
        // The old-password row is shown for this login type, unlike the SMS case below, where it
        // is gone.
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_oldPsd).getVisibility());

        // Five characters draw the rule message before the old password is looked at; six
        // characters get past this check below.
        type(second, R.id.et_newPsd, "abcde");
        type(second, R.id.et_sureNewPsd, "abcde");
        assertEquals("新密码不符合条件，请修改后提交", tap(second, R.id.btn_sureAmend));
        type(second, R.id.et_newPsd, "abcdef");
        type(second, R.id.et_sureNewPsd, "abcdef");
        // A one-character old password draws the same message as an empty one at this step.
        type(second, R.id.et_oldPsd, "1");
        assertEquals("旧密码不能为空", tap(second, R.id.btn_sureAmend));
        type(second, R.id.et_oldPsd, "999999");
        assertEquals("旧密码错误", tap(second, R.id.btn_sureAmend));
        // The account from loginAs accepts 123456 as its old password here, while 999999 is
        // rejected by the server.
        type(second, R.id.et_oldPsd, "123456");
        assertEquals("密码修改成功，请重新登录", tap(second, R.id.btn_sureAmend));

        // Success clears the stored token, starts the login screen and also finishes the settings
        // screen still open behind.
        assertNull(PREFS.getToken());
        assertEquals(LoginActivity.class.getName(), next(second).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Asks the server directly, so this proves the new password was stored, not only that the
        // screen said so.
        assertTrue(serverAccepts(mobile, "abcdef"));
    }

    @Test
    public void passwordChangeAfterAnSmsLoginChecksACodeFirst() throws Exception {
        String mobile = newMobile();
        loginAs(mobile);
        // Set after loginAs so this is the login type the first screen reads; 1 makes it demand an
        // SMS code instead of forwarding.
        PREFS.setLoginType(1);
        PasswordFirstActivity first = Robolectric.buildActivity(PasswordFirstActivity.class).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_code).getVisibility());
        // The empty mobile is checked before the code, so the first message is about the phone
        // number.
        assertEquals("请输入手机号", tap(first, R.id.btn_amendPassword));
        type(first, R.id.et_userName, "99");
        // An obviously short number is refused before any code is requested.
        assertEquals("输入的手机号不合法", tap(first, R.id.input_tv_get_verify_code));
        type(first, R.id.et_userName, mobile);
        assertEquals("请输入验证码", tap(first, R.id.btn_amendPassword));
        assertEquals("验证码已发送", tap(first, R.id.input_tv_get_verify_code));
        TextView getCode = first.findViewById(R.id.input_tv_get_verify_code);
        until(() -> getCode.getText().toString().endsWith("秒后重新获取"));
        // The label counts down; a number above 50 means it was read within the first ticks after
        // the code was sent.
        assertTrue(Integer.parseInt(getCode.getText().toString().replace("秒后重新获取", "")) > 50); // of 60
        // The code is the one the test server last issued for this mobile, so verification passes.
        type(first, R.id.input_et_code, server().lastCode(mobile));
        first.findViewById(R.id.btn_amendPassword).performClick();
        // Verification is asynchronous; the screen finishes only after the server confirms, and
        // then starts the second step.
        until(first::isFinishing);

        PasswordSecondActivity second = Robolectric.buildActivity(PasswordSecondActivity.class, next(first)).setup().get();
        // After an SMS check the second screen asks only for the new password.
        assertEquals(View.GONE, second.findViewById(R.id.ll_oldPsd).getVisibility());
        type(second, R.id.et_newPsd, "qwerty");
        type(second, R.id.et_sureNewPsd, "qwerty");
        assertEquals("密码修改成功，请重新登录", tap(second, R.id.btn_sureAmend));
        assertTrue(serverAccepts(mobile, "qwerty"));
    }

    @Test
    public void settingsRowsOpenTheirPagesAndLogoutAndCancelClearTheLogin() throws Exception {
        // Built before any loginAs in this test, so it shows the logged-out layout without exit or
        // account-cancel rows.
        SettingActivity out = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, out.findViewById(R.id.rl_logoff).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.tv_exit).getVisibility());
        // Logged out, the password row only toasts and starts nothing.
        assertEquals("请先登录再修改密码", tap(out, R.id.rl_change_password));
        out.findViewById(R.id.mAboutUs).performClick();
        assertEquals(AboutUsActivity.class.getName(), next(out).getComponent().getClassName());
        out.findViewById(R.id.mCurrentVersion).performClick();
        VersionsActivity version = Robolectric.buildActivity(VersionsActivity.class, next(out)).setup().get();
        // The version screen shows the app's own version name as reported by AppUtils.
        assertEquals(AppUtils.getVersionName(version), ((TextView) version.findViewById(R.id.tv_versionInfo)).getText().toString());
        out.findViewById(R.id.rl_fuwu).performClick();
        // Both policy rows open WebActivity with the URL carried in the EXTRA_KEY_URL extra.
        assertEquals(Constants.FUWU, next(out).getStringExtra(WebActivity.EXTRA_KEY_URL));
        out.findViewById(R.id.rl_yisi).performClick();
        assertEquals(Constants.YINSI, next(out).getStringExtra(WebActivity.EXTRA_KEY_URL));

        loginAs(newMobile());
        SettingActivity in = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, in.findViewById(R.id.tv_exit).getVisibility());
        in.findViewById(R.id.tv_exit).performClick();
        // The exit row shows a confirmation dialog; getLatestDialog returns the one just shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出吗", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.findViewById(R.id.cancel).performClick();
        // Cancelling leaves the token in place.
        assertNotNull(PREFS.getToken());
        in.findViewById(R.id.tv_exit).performClick();
        // Confirming clears the token and finishes settings; no login intent is checked on this
        // path.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertNull(PREFS.getToken());
        assertTrue(in.isFinishing());

        loginAs(newMobile());
        SettingActivity cancel = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The account-cancel row uses a different dialog whose confirm button is tvYes; its
        // request is asynchronous, so the test waits for finishing before checking the cleared
        // token and the login intent.
        cancel.findViewById(R.id.rl_logoff).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        until(cancel::isFinishing);
        assertNull(PREFS.getToken());
        assertEquals(LoginActivity.class.getName(), next(cancel).getComponent().getClassName());
    }

    @Test
    public void myTabShowsTheUserAndOpensEachRowBehindTheLoginGate() throws Exception {
        // host attaches the fragment to a FragmentActivity, and intents the fragment starts are
        // read from that host.
        MyFragment my = new MyFragment();
        FragmentActivity host = host(my);
        View view = my.getView();
        assertEquals("点击登录", ((TextView) view.findViewById(R.id.tv_userLogin)).getText().toString());
        view.findViewById(R.id.tv_payRecord).performClick();
        // Logged out, a row that needs a login opens LoginActivity instead of its page.
        assertEquals(LoginActivity.class.getName(), next(host).getComponent().getClassName());
        // Reset so the toast read next is the one the share row shows.
        ShadowToast.reset();
        view.findViewById(R.id.tv_share).performClick();
        assertEquals("分享给微信好友", ShadowToast.getTextOfLatestToast());

        String mobile = newMobile();
        loginAs(mobile);
        // Called by hand so the fragment rereads the login made after it was first shown.
        my.onResume();
        assertEquals(mobile, ((TextView) view.findViewById(R.id.tv_phoneNum)).getText().toString());
        // rows and screens pair up index by index; opened is compared in order, so both arrays
        // must change together.
        int[] rows = {R.id.tv_playRecord, R.id.tv_schoolManagement, R.id.tv_payRecord, R.id.tv_setting, R.id.tv_qrcode,
                R.id.tv_pay, R.id.tv_location, R.id.tv_html, R.id.tv_view};
        Class<?>[] screens = {PlayRecordActivity.class, StudyHourManageActivity.class, PayRecordActivity.class,
                SettingActivity.class, CheckInActivity.class, TestAPIActivity.class, LocationActivity.class,
                WebActivity.class, MyViewActivity.class};
        List<String> opened = new ArrayList<>();
        for (int row : rows) {
            view.findViewById(row).performClick();
            // Each click is read immediately, so a row that starts nothing fails here on a null
            // intent.
            opened.add(next(host).getComponent().getClassName());
        }
        List<String> expected = new ArrayList<>();
        for (Class<?> c : screens) expected.add(c.getName());
        assertEquals(expected, opened);

        MyViewActivity myView = Robolectric.buildActivity(MyViewActivity.class).setup().get();
        assertEquals("我的视图", ((TextView) myView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void testApiButtonsReachTheServerAndTheUploadStoresThePickedImage() throws Exception {
        // The API screen's send, register and login buttons act on this number, as the waits below
        // on the server code and the stored user show.
        String fixed = "13800000000";
        TestAPIActivity api = Robolectric.buildActivity(TestAPIActivity.class).setup().get();
        api.findViewById(R.id.tv_sendCode).performClick();
        until(() -> server().lastCode(fixed) != null);
        // The code is checked against the server, which rejects what the screen sends.
        assertEquals("验证码错误", tap(api, R.id.tv_validCode));
        api.findViewById(R.id.tv_register).performClick();
        // Registration is asynchronous and ends with the user saved to preferences.
        until(() -> fixed.equals(PREFS.getSysUser().getMobile()));
        assertEquals("账号或密码错误", tap(api, R.id.tv_login));
        // Before loginAs there is no token, so the change-password button stops at a toast.
        assertEquals("请先登录", tap(api, R.id.tv_changePWD));

        String mobile = newMobile();
        loginAs(mobile);
        // With the activity as owner the provider returns the instance scoped to it, so this
        // LiveData is the one the screen fills.
        MyViewModel vm = new ViewModelProvider(api).get(MyViewModel.class);
        api.findViewById(R.id.tv_changePWD).performClick();
        until(() -> vm.getData().getValue() != null);
        // The server now accepts this password for the account, so the button's change reached it.
        assertTrue(serverAccepts(mobile, "PASSWORD_PLACEHOLDER"));

        // The picker screen opens (the picker ignores taps in a phone's first 600 ms of uptime, so let time pass);
        // the user's pick reaches the listener the screen handed it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        api.findViewById(R.id.tv_upload).performClick();
        // The upload button starts the picker screen.
        assertNotNull(next(api));
        File image = File.createTempFile("picked", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(image.toPath(), bytes);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(api, image.getPath()));
        // The real path is set so the upload reads this file.
        picked.get(0).setRealPath(image.getPath());
        // Cleared so the wait below passes only on the upload's result, not the password change's
        // earlier value.
        vm.getData().setValue(null);
        // Calls the listener the screen registered in the picker's shared config, as the picker
        // does when the user confirms a choice.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        until(() -> vm.getData().getValue() != null);
        String url = vm.getData().getValue();
        // A relative result such as "/files/a.png" becomes Constants.HOST followed by
        // "files/a.png"; an absolute one is used as is.
        try (InputStream in = new URL(url.startsWith("http") ? url : Constants.HOST + url.replaceFirst("^/", "")).openStream()) {
            // The stored file's bytes come back unchanged.
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
