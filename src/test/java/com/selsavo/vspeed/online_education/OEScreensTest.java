/*
 * Tests the school-management, play-record and pay-record list screens, seeding their data first
 * with direct requests: play-over and progress posts, and payment calls that create orders. The
 * helpers rows, row, text and pull rely on the shape these three screens share: a recycler_view
 * that ends in a footer row, and a swipe_refresh_layout. Besides the lists themselves, the tests
 * cover the server's refusal without a login, a 404 status, a refresh that fails, a failed
 * load-more page, and a refresh that overtakes a pending page. Each URL field changed on
 * RequestUrlUtils is restored in a finally block.
 */
package com.selsavo.vspeed.online_education;

import static com.selsavo.vspeed.TestSupport.loadMore;
import static com.selsavo.vspeed.TestSupport.loginAs;
import static com.selsavo.vspeed.TestSupport.newMobile;
import static com.selsavo.vspeed.TestSupport.server;
import static com.selsavo.vspeed.TestSupport.settled;
import static com.selsavo.vspeed.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.utils.HttpUtil;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Base64;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The old Mine page's record screens: study hours (MyClassHourFile) with the certificate, purchases (OrdersList). */
@RunWith(RobolectricTestRunner.class)
public class OEScreensTest {

    /** The rows of a list screen once the server has answered (each list ends in a footer row). */
    static RecyclerView rows(Activity a, int rows) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The item count is rows plus one because of the footer.
        until(() -> list.getAdapter().getItemCount() == rows + 1);
        list.measure(0, 0);
        // The list is laid out in a 1000 by 4000 box so that its first rows have bound view
        // holders for row to find.
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    static View row(RecyclerView list, int n) {
        // Returns null for a position that is not laid out, so this throws there; rows lays the
        // list out first.
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The user pulls the list down to refresh it. */
    static void pull(Activity a) {
        // Calls SwipeRefreshLayout's private mListener through reflection, as OEFragmentsTest
        // does, so the refresh runs without a gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(a.findViewById(R.id.swipe_refresh_layout), "mListener").onRefresh();
    }

    /** Posts a Base64 JSON body to the older server as the logged-in user, as the player does. */
    static void post(String url, String json) throws Exception {
        // The JSON is Base64-encoded and sent as a text/plain body, with the stored token in a
        // token header. The response is closed without being read.
        new OkHttpClient().newCall(new Request.Builder().url(url).header("token", SharedPreferencesUtils.getInstance().getToken())
                .post(RequestBody.create(Base64.getEncoder().encodeToString(json.getBytes()), MediaType.parse("text/plain"))).build()).execute().close();
    }

    @Test
    public void schoolManagementListsEarnedHoursDownloadsAndShowsTheCertificate() throws Exception {
        loginAs(newMobile());
        // The end of a course's last video, as the player reports it.
        String cid = Base64.getEncoder().encodeToString("{\"CID\":\"285\"}".getBytes());
        new OkHttpClient().newCall(new Request.Builder().url(RequestUrlUtils.OE_PLAY_OVER_GET_SCHOOLMANAGEMENT)
                .header("token", SharedPreferencesUtils.getInstance().getToken())
                .post(RequestBody.create(cid, MediaType.parse("text/plain"))).build()).execute().close();

        OE_SchoolManagementActivity a = Robolectric.buildActivity(OE_SchoolManagementActivity.class).setup().get();
        View row = row(rows(a, 1), 0);
        assertEquals("2023安全视频", text(row, R.id.tv_projectName));
        // The single row shows the project and the hours that the server returned after the
        // play-over for CID 285.
        assertEquals("学时数:1h", text(row, R.id.tv_schoolManagementNum));
        row.findViewById(R.id.tv_downLand).performClick();
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Download starts an ACTION_VIEW of a PDF whose name ends in OE285. View opens
        // OE_XueShiCheckActivity, whose web view loads that same URL.
        assertTrue(download.getDataString().endsWith("-OE285.pdf"));
        row.findViewById(R.id.tv_look).performClick();
        Intent look = shadowOf(a).getNextStartedActivity();
        assertEquals(OE_XueShiCheckActivity.class.getName(), look.getComponent().getClassName());
        OE_XueShiCheckActivity check = Robolectric.buildActivity(OE_XueShiCheckActivity.class, look).setup().get();
        assertEquals(download.getDataString(), shadowOf((WebView) check.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void payRecordsListTheUsersOrdersNewestFirstWithTheirState() throws Exception {
        String mobile = newMobile();
        loginAs(mobile);
        for (String course : new String[] {"C1", "C2"}) {
            JSONObject order = new JSONObject();
            order.put("courseId", course);
            // Two orders, C1 then C2, go through the app's own HttpUtil client, and
            // markPaidForTest then marks only C1 as paid.
            HttpUtil.INSTANCE.getInstance().payment(RequestBody.create(order.toJSONString(), MediaType.parse("application/json"))).execute();
        }
        server().markPaidForTest(mobile, "C1");

        OE_PayRecordActivity a = Robolectric.buildActivity(OE_PayRecordActivity.class).setup().get();
        RecyclerView list = rows(a, 2);
        // Newest first: row 0 is C2's unpaid order and row 1 is C1's paid one.
        assertEquals("安全生产月专题", text(row(list, 0), R.id.tv_userName));
        assertEquals("状态:待支付", text(row(list, 0), R.id.tv_state));
        assertEquals("建筑施工安全基础", text(row(list, 1), R.id.tv_userName));
        assertEquals("状态:支付成功", text(row(list, 1), R.id.tv_state));
    }

    @Test
    public void theRecordScreensShowTheServersRefusalWithoutALogin() {
        server();
        for (Class<? extends Activity> screen : java.util.List.of(OE_SchoolManagementActivity.class,
                OE_PlayRecordActivity.class, OE_PayRecordActivity.class)) {
            // Toasts are reset for each screen so that each until waits for that screen's own
            // toast.
            ShadowToast.reset();
            Robolectric.buildActivity(screen).setup();
            until(() -> ShadowToast.getLatestToast() != null);
            // The screen's simple name is the assertion message, so a failure names the screen.
            assertEquals(screen.getSimpleName(), "请先登录", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theRecordScreensShowAFailedStatusAndCloseTheirDialog() {
        server();
        String pay = RequestUrlUtils.OE_BUY_RECORD, play = RequestUrlUtils.OE_PLAY_RECORD, hours = RequestUrlUtils.OE_SCHOOL_MANAGEMENT;
        // 404 with a plain-text body
        RequestUrlUtils.OE_BUY_RECORD = RequestUrlUtils.OE_PLAY_RECORD = RequestUrlUtils.OE_SCHOOL_MANAGEMENT = RequestUrlUtils.OE_BASE_URL + "/no-page";
        try {
            for (Class<? extends Activity> screen : List.of(OE_SchoolManagementActivity.class,
                    OE_PlayRecordActivity.class, OE_PayRecordActivity.class)) {
                ShadowToast.reset();
                Robolectric.buildActivity(screen).setup();
                until(() -> ShadowToast.getLatestToast() != null);
                assertEquals(screen.getSimpleName(), "请求失败！", ShadowToast.getTextOfLatestToast());
                // The load dialog must be closed after the failure.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            RequestUrlUtils.OE_BUY_RECORD = pay;
            RequestUrlUtils.OE_PLAY_RECORD = play;
            RequestUrlUtils.OE_SCHOOL_MANAGEMENT = hours;
        }
    }

    @Test
    public void aRefreshThatFailsLeavesNoStaleRowToTap() throws Exception {
        loginAs(newMobile());
        // One progress save, one play-over and one order give each of the three screens exactly
        // one row.
        post(RequestUrlUtils.OE_PLAY_PROGRESS_SAVE, "{\"CID\":\"285\",\"serialNumber\":1,\"currentTime\":60000}");
        post(RequestUrlUtils.OE_PLAY_OVER_GET_SCHOOLMANAGEMENT, "{\"CID\":\"285\"}");
        HttpUtil.INSTANCE.getInstance().payment(RequestBody.create("{\"courseId\":\"C1\"}", MediaType.parse("application/json"))).execute();
        List<ActivityController<? extends Activity>> screens = List.of(Robolectric.buildActivity(OE_PlayRecordActivity.class).setup(),
                Robolectric.buildActivity(OE_SchoolManagementActivity.class).setup(), Robolectric.buildActivity(OE_PayRecordActivity.class).setup());
        String play = RequestUrlUtils.OE_PLAY_RECORD, hour = RequestUrlUtils.OE_SCHOOL_MANAGEMENT, pay = RequestUrlUtils.OE_BUY_RECORD;
        RequestUrlUtils.OE_PLAY_RECORD = RequestUrlUtils.OE_SCHOOL_MANAGEMENT = RequestUrlUtils.OE_BUY_RECORD = RequestUrlUtils.OE_BASE_URL + "/no-page"; // 404
        try {
            for (ActivityController<? extends Activity> screen : screens) {
                Activity a = screen.get();
                RecyclerView list = rows(a, 1);
                ShadowToast.reset();
                // The refresh hits the 404, and the list must then hold the footer alone.
                pull(a);
                until(() -> ShadowToast.getLatestToast() != null);
                // What the list shows now: the footer alone, no row whose tap reads the emptied list.
                assertEquals(1, list.getChildCount());
            }
        } finally {
            RequestUrlUtils.OE_PLAY_RECORD = play;
            RequestUrlUtils.OE_SCHOOL_MANAGEMENT = hour;
            RequestUrlUtils.OE_BUY_RECORD = pay;
            screens.forEach(screen -> screen.pause().stop().destroy()); // with their rows' image loads
        }
    }

    @Test
    public void payRecordsLoadMoreRetriesAFailedPageAndARefreshDropsALatePage() throws Exception {
        String mobile = newMobile();
        loginAs(mobile);
        JSONObject order = new JSONObject();
        order.put("courseId", "C1");
        // 21 orders make one full page of 20, with one more order on page 2.
        for (int i = 0; i < 21; i++) {
            HttpUtil.INSTANCE.getInstance().payment(RequestBody.create(order.toJSONString(), MediaType.parse("application/json"))).execute();
        }
        OE_PayRecordActivity a = Robolectric.buildActivity(OE_PayRecordActivity.class).setup().get();
        RecyclerView list = rows(a, 20);
        String pay = RequestUrlUtils.OE_BUY_RECORD;
        RequestUrlUtils.OE_BUY_RECORD = "http://127.0.0.1:1/"; // nothing listens
        try {
            ShadowToast.reset();
            loadMore(list);
            until(() -> ShadowToast.getLatestToast() != null);
        } finally {
            RequestUrlUtils.OE_BUY_RECORD = pay;
        }
        // The failed page leaves 20 rows and hides the footer's spinner, so the next loadMore
        // retries page 2 and reaches 21 rows.
        rows(a, 20);
        assertEquals(View.GONE, row(list, 20).findViewById(R.id.pb_loading).getVisibility());
        loadMore(list);
        rows(a, 21);

        // Page 2 asked for, then a pull before its reply is read: the list is page 1 alone.
        pull(a);
        // After the first pull, page 1 is back at 20 rows. The test then scrolls to the footer and
        // fires the scroll listeners by hand to ask for page 2, and pulls again before that reply
        // is read.
        rows(a, 20).scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        // mScrollListeners is RecyclerView's private listener list, read through reflection. Each
        // listener gets a scroll of 1 and then an idle state.
        ReflectionHelpers.<List<RecyclerView.OnScrollListener>>getField(list, "mScrollListeners").forEach(l -> {
            l.onScrolled(list, 0, 1);
            l.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        });
        pull(a);
        settled();
        // 21 items means 20 rows plus the footer, so the late page 2 was not appended after the
        // refresh.
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
