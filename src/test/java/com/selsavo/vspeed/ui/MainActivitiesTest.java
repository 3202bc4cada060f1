/*
 * Checks the two main screens: OE_MainActivity with a three-page ViewPager and tab bar, and
 * MainActivity with four fragments tagged "0" to "3" and shown or hidden by tab. It also checks
 * the version check both screens run against the test server. Each test calls TestSupport.server()
 * or loginAs before building a screen. The offer helper returns the first shown androidx
 * AlertDialog, so a null result means no version offer appeared.
 */
package com.selsavo.vspeed.ui;

import static com.selsavo.vspeed.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.TestSupport;
import com.selsavo.vspeed.event.EventFinish;
import com.selsavo.vspeed.fragment.MineFragment;
import com.selsavo.vspeed.fragment.NewsFragment;
import com.selsavo.vspeed.online_education.OE_MainActivity;
import com.selsavo.vspeed.ui.course.CourseMarketFragment;
import com.selsavo.vspeed.ui.home.HomeFragment;
import com.selsavo.vspeed.ui.my.MyFragment;
import com.selsavo.vspeed.ui.train.TrainTabFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Both main screens: their pages and tab bars, and the version check each runs (app/getLast). */
@RunWith(RobolectricTestRunner.class)
public class MainActivitiesTest {

    /**
     * Walks OE_MainActivity's tabs, accepts the version offer, and closes the screen through the
     * event bus.
     */
    @Test
    public void oeMainShowsItsPagesOffersTheNewerVersionAndClosesOnEventFinish() {
        TestSupport.server();
        OE_MainActivity main = Robolectric.buildActivity(OE_MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.mViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.getFragments().get(0) instanceof HomeFragment && fm.getFragments().get(1) instanceof NewsFragment);
        // A tab click moves the pager; the idle lets the page change and tab selection settle
        // before they are checked.
        main.findViewById(R.id.tab1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab1).isSelected() && !main.findViewById(R.id.tab0).isSelected());
        main.findViewById(R.id.tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // The third page must hold a MineFragment that is visible by now.
        assertTrue(fm.getFragments().stream().anyMatch(f -> f instanceof MineFragment && f.isVisible()));

        // The server's latest release is 1.1.0 (versionCode 2), above the app's 1.
        until(() -> offer() != null);
        AlertDialog offer = offer();
        assertEquals("新增线下培训打卡", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // Accepting the offer starts a VIEW intent on the server's apk address, which is read back
        // from the started activities.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/res/app/vspeed-1.1.0.apk"));

        EventBus.getDefault().post(new EventFinish());
        // Checked right after post with no idle, so the screen's subscriber must finish it during
        // the post itself.
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainKeepsItsFourTabsAndSaysNothingWhenTheVersionIsCurrent() throws Exception {
        TestSupport.loginAs(TestSupport.newMobile());
        Application app = RuntimeEnvironment.getApplication();
        // Raises the installed versionCode to 2, equal to the server's latest, so the check finds
        // nothing newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        // MainActivity tags its fragments by tab index as strings, so the home fragment is "0".
        Fragment home = fm.findFragmentByTag("0");
        assertTrue(home instanceof HomeFragment && home.isVisible());
        assertFalse(main.findViewById(R.id.ll_mine).isShown()); // the root MainActivity's box shares the layout

        Class<?>[] kinds = {HomeFragment.class, CourseMarketFragment.class, TrainTabFragment.class, MyFragment.class};
        // Visits tabs 1, 2 and 3 and ends back on 0. Each pressed tab's tagged fragment must be of
        // the listed kind and not hidden.
        for (int tab : new int[] {1, 2, 3, 0}) {
            main.findViewById(new int[] {R.id.tab0, R.id.tab1, R.id.tab2, R.id.tab3}[tab]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = fm.findFragmentByTag(String.valueOf(tab));
            assertTrue(kinds[tab].isInstance(shown) && !shown.isHidden());
        }
        // Coming back to tab 0 reuses the first home fragment instead of making a new one.
        assertSame(home, fm.findFragmentByTag("0"));
        assertTrue(fm.findFragmentByTag("1").isHidden() && fm.findFragmentByTag("3").isHidden());

        // gotoCourse shows tab 1 and selects its tab, as pressing that tab would.
        main.gotoCourse();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fm.findFragmentByTag("1").isHidden());
        assertTrue(home.isHidden() && main.findViewById(R.id.tab1).isSelected());

        // Same version as the server's latest: no offer, once the home list has come in from the same server.
        RecyclerView courses = home.getView().findViewById(R.id.rv_list);
        until(() -> courses.getAdapter().getItemCount() > 0);
        // Gives the version answer time to arrive after the home list, so a missing dialog really
        // means no offer.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(offer());
    }

    @Test
    public void mainRecreatedOnAnotherTabShowsOnlyTheFirst() {
        TestSupport.server();
        // Rebuilds MainActivity after it was on tab 2; the restored screen must show fragment "0"
        // and keep "2" hidden.
        FragmentManager fm = TestSupport.recreatedOnTab(MainActivity.class, R.id.tab2);
        assertTrue(!fm.findFragmentByTag("0").isHidden() && fm.findFragmentByTag("2").isHidden());
    }

    /**
     * Filters to the androidx AlertDialog type among all shown dialogs; returns null when none is
     * showing.
     */
    private static AlertDialog offer() {
        return (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().orElse(null);
    }
}
