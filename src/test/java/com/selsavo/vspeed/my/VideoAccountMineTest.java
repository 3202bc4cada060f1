/*
 * Checks MineActivity with and without a stored user. With a user, the name and mobile appear both
 * on it and on PersonInfoActivity. There, exit asks first: cancel keeps the stored user, while ok
 * empties userInfo and opens LoginActivity. Without a user, the name row shows the login prompt,
 * the phone row is empty, and tapping the name opens the login.
 */
package com.selsavo.vspeed.my;

import static com.selsavo.vspeed.TestSupport.loginAs;
import static com.selsavo.vspeed.TestSupport.newMobile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.entity.SysUser;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The root grid's Mine page and its person info: the logged-in user, exit. */
@RunWith(RobolectricTestRunner.class)
public class VideoAccountMineTest {

    /**
     * Reads the text of the TextView with that id; callers must pass an id that belongs to a
     * TextView or the cast fails.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void mineShowsTheLoggedInUserItsInfoAndExitAsksClearsAndOpensTheLogin() throws Exception {
        // loginAs returns the SysUser it stored, and the labels are compared with that user.
        SysUser user = loginAs(newMobile());
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals(user.getRealName(), text(mine, R.id.tv_userLogin));
        assertEquals(user.getMobile(), text(mine, R.id.tv_phoneNum));

        mine.findViewById(R.id.tv_personInfo).performClick();
        Intent info = shadowOf(mine).getNextStartedActivity();
        // The person page is built from the exact intent that the tap started.
        PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class, info).setup().get();
        assertEquals(user.getRealName(), text(person, R.id.tv_userName));
        assertEquals(user.getMobile(), text(person, R.id.tv_phoneNum));

        mine.findViewById(R.id.tv_exit).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出吗", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.cancel).performClick();
        // After cancel, the stored ContactNumber is still the user's mobile.
        assertEquals(user.getMobile(), SharedPreferencesUtils.getInstance().getStringData(mine, "ContactNumber"));
        mine.findViewById(R.id.tv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // After ok, the stored userInfo is empty.
        assertTrue(SharedPreferencesUtils.getInstance().getStringData(mine, "userInfo").isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineWithoutLoginAsksToLogIn() {
        ActivityController<MineActivity> c = Robolectric.buildActivity(MineActivity.class).setup();
        assertEquals("点击登录", text(c.get(), R.id.tv_userLogin));
        assertEquals("", text(c.get(), R.id.tv_phoneNum));
        c.get().findViewById(R.id.tv_userLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
