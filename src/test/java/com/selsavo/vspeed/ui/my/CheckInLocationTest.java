/*
 * Tests the check-in screen (scan and stats fragments) and the class-location screen against the
 * test server, with the device fix injected through the vspeed.location system property as
 * "latitude,longitude,address". Before each test a fresh user logs in and the SDK is initialised.
 * Tests grant or withhold the location permission through the application shadow before building
 * an activity, then wait on the text or colour the async fix and server calls produce. The scan
 * helper replays the scanner's result through the activity so it reaches the scan fragment, and
 * saved locations are read back from the server through HttpUtil.
 */
package com.selsavo.vspeed.ui.my;

import static com.selsavo.vspeed.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.zxing.client.android.Intents;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.TestSupport;
import com.selsavo.vspeed.application.App;
import com.selsavo.vspeed.entity.TrainClass;
import com.selsavo.vspeed.utils.HttpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Check-in (CheckInActivity: QRCodeFragment, QRStatFragment) and the class location (LocationActivity). */
@RunWith(RobolectricTestRunner.class)
public class CheckInLocationTest {
    /** About 20 m from class K1 (26.574751, 106.725856). */
    private static final String AT_CLASS = "26.5749,106.7259,培训基地一号教室门口";

    /**
     * Runs before each test, so every test starts logged in as its own new mobile.
     */
    @Before
    public void userWhoAgreedToThePrivacyTerms() throws Exception {
        TestSupport.loginAs(TestSupport.newMobile());
        App.getInstance().initializeSdk(); // as the splash does after consent
    }

    @Test
    public void checkInScansTodaysClassAndTheStatsShowEachDate() {
        // Granted before the activity is built so it can take a fix without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Set before building so the fix the screen takes is this point.
        System.setProperty("vspeed.location", AT_CLASS);
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        TextView title = qrView(checkIn).findViewById(R.id.tv_title), where = checkIn.findViewById(R.id.tv_location);
        // The class title and the range message arrive separately from the server and the fix, so
        // both are awaited together.
        until(() -> title.getText().toString().equals("班级名称：2026年12月第一期") && where.getText().toString().equals("你已在打卡范围内"));
        // K1 is the class whose title is shown and whose range the fix is in, so the scan is
        // accepted.
        scan(checkIn, "K1");
        until(() -> "打卡成功".equals(ShadowToast.getTextOfLatestToast()));

        checkIn.findViewById(R.id.tab1).performClick();
        // Idling lets the stats fragment attach and start its requests.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup dates = checkIn.findViewById(R.id.ll_date);
        TextView status = checkIn.findViewById(R.id.play_status);
        // K1's days: yesterday (no check-in: 有异常), today (one of two: 待打卡), tomorrow (待打卡).
        until(() -> dates.getChildCount() == 4 && status.getText().toString().equals("有异常"));
        // Child 1 is today's date; clicking it reloads the status for that day.
        dates.getChildAt(1).findViewById(R.id.tv_date).performClick();
        until(() -> status.getText().toString().equals("待打卡"));
        scan(checkIn, "K1"); // the second of the day; EventQRStat refreshes the date shown
        // Back to the stats tab, which now shows the second check-in for today.
        checkIn.findViewById(R.id.tab1).performClick();
        until(() -> status.getText().toString().equals("完成"));
        // Child 2 is tomorrow.
        dates.getChildAt(2).findViewById(R.id.tv_date).performClick();
        until(() -> status.getText().toString().equals("待打卡"));
    }

    @Test
    public void checkInRefusesOutOfRangeNoPermissionBadCodesAndNoClassToday() {
        // No permission is granted before this build, so the screen requests it.
        System.setProperty("vspeed.location", "26.5900,106.7259,二公里外");
        CheckInActivity denied = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        until(() -> shadowOf(denied).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(denied).getLastRequestedPermission();
        // The denial is fed back with the request's own code and permissions.
        denied.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要定位权限才能进行定位操作", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        TextView title = qrView(checkIn).findViewById(R.id.tv_title);
        // Out of range, the title turns orange once the fix is in.
        until(() -> title.getCurrentTextColor() == checkIn.getColor(R.color.v_orange)); // the fix is 1.7 km away
        while (shadowOf(checkIn).getNextStartedActivity() != null) ; // the permission requests
        checkIn.findViewById(R.id.c_qr).performClick();
        assertEquals("你未在打卡范围内不能打卡", ShadowToast.getTextOfLatestToast());
        // Out of range, no scanner is started.
        assertEquals(null, shadowOf(checkIn).getNextStartedActivity());

        // Tag "0" is the scan fragment, the same one qrView uses.
        QRCodeFragment qr = (QRCodeFragment) checkIn.getSupportFragmentManager().findFragmentByTag("0");
        // A result without the scanner's RESULT extra only asks the user to retry.
        qr.onActivityResult(17, Activity.RESULT_OK, new Intent(Intents.Scan.ACTION));
        assertEquals("识别失败，请重试", ShadowToast.getTextOfLatestToast());
        // An unknown code is checked by the server, so its toast is awaited rather than asserted
        // at once.
        qr.onActivityResult(17, Activity.RESULT_OK, new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, "NOPE"));
        until(() -> "无效的二维码".equals(ShadowToast.getTextOfLatestToast()));
        // A null class from the server means no training today.
        qr.onSuccessTrainClass(null);
        assertEquals("你今天没有培训哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInRecreatedOnTheStatsTabShowsOnlyTheScan() {
        FragmentManager fm = TestSupport.recreatedOnTab(CheckInActivity.class, R.id.tab1);
        // After recreation on the stats tab, the scan fragment is visible and the stats fragment
        // hidden.
        assertTrue(!fm.findFragmentByTag("0").isHidden() && fm.findFragmentByTag("1").isHidden());
    }

    @Test
    public void locationFillsFromTheFixAndSavesTheChosenClass() throws Exception {
        // Permission refused, so no fix: saving asks for the location.
        LocationActivity unfixed = Robolectric.buildActivity(LocationActivity.class).setup().get();
        unfixed.findViewById(R.id.tv_right).performClick();
        assertEquals("先完成定位", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("vspeed.location", "26.6012,106.7034,培训基地三号楼");
        // Not yet laid out: the classes are in the spinner but none is chosen.
        LocationActivity early = Robolectric.buildActivity(LocationActivity.class).create().start().resume().get();
        Spinner earlySpinner = early.findViewById(R.id.spinner);
        // Waits until the classes are loaded and the latitude is filled, with no class chosen yet.
        until(() -> earlySpinner.getAdapter() != null && ((TextView) early.findViewById(R.id.et_lat)).length() > 0);
        early.findViewById(R.id.tv_right).performClick();
        assertEquals("先选择培训班", ShadowToast.getTextOfLatestToast());

        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
        Spinner spinner = location.findViewById(R.id.spinner);
        // Eleven classes are listed once this activity is fully set up.
        until(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 11);
        assertEquals("26.6012", ((TextView) location.findViewById(R.id.et_lat)).getText().toString());
        assertEquals("106.7034", ((TextView) location.findViewById(R.id.et_lon)).getText().toString());
        assertEquals("培训基地三号楼", ((TextView) location.findViewById(R.id.et_addr)).getText().toString());
        // Index 10 is the eleventh entry, K11; false skips the animation.
        spinner.setSelection(10, false);
        // The class name follows the selection asynchronously, so both the item and the label are
        // awaited.
        until(() -> ((TrainClass) spinner.getSelectedItem()).getId().equals("K11")
                && ((TextView) location.findViewById(R.id.tv_train_name)).getText().toString().equals("课程名称：班组长安全培训"));
        location.findViewById(R.id.tv_right).performClick();
        until(location::isFinishing);
        // The toast is read after the screen finishes, once the save has returned.
        assertEquals("更新开班地址", ShadowToast.getTextOfLatestToast());
        // Reads the class back from the server by id; toPlainString prints the BigDecimal without
        // exponent form, so it compares with the typed text.
        TrainClass saved = HttpUtil.INSTANCE.getInstance().trainClassQueryId(
                RequestBody.create("{\"classId\":\"K11\"}", MediaType.parse("application/json"))).execute().body().getData();
        assertEquals("26.6012", saved.getLttd().toPlainString());
        assertEquals("106.7034", saved.getLgtd().toPlainString());
    }

    /**
     * The scan fragment's view, where the class title lives.
     */
    private static android.view.View qrView(CheckInActivity checkIn) {
        return checkIn.getSupportFragmentManager().findFragmentByTag("0").getView();
    }

    /** The camera's answer to QRCodeFragment's scan: the activity result with zxing's extras. */
    private static void scan(CheckInActivity checkIn, String text) {
        // Switches to the scan tab first so c_qr is the visible scan button; in range it starts
        // QRCodeActivity, otherwise the assert below fails.
        checkIn.findViewById(R.id.tab0).performClick();
        checkIn.findViewById(R.id.c_qr).performClick();
        Intent scanner = shadowOf(checkIn).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), scanner.getComponent().getClassName());
        // The result goes back through the activity, which hands it to the scan fragment as the
        // scanner's answer.
        shadowOf(checkIn).receiveResult(scanner, Activity.RESULT_OK,
                new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, text).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
    }
}
