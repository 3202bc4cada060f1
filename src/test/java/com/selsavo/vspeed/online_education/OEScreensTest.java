package com.selsavo.vspeed.online_education;

import static com.selsavo.vspeed.TestSupport.loginAs;
import static com.selsavo.vspeed.TestSupport.newMobile;
import static com.selsavo.vspeed.TestSupport.server;
import static com.selsavo.vspeed.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.utils.HttpUtil;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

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
        until(() -> list.getAdapter().getItemCount() == rows + 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    static View row(RecyclerView list, int n) {
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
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
        assertEquals("学时数:1h", text(row, R.id.tv_schoolManagementNum));
        row.findViewById(R.id.tv_downLand).performClick();
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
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
            HttpUtil.INSTANCE.getInstance().payment(RequestBody.create(order.toJSONString(), MediaType.parse("application/json"))).execute();
        }
        server().markPaidForTest(mobile, "C1");

        OE_PayRecordActivity a = Robolectric.buildActivity(OE_PayRecordActivity.class).setup().get();
        RecyclerView list = rows(a, 2);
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
            ShadowToast.reset();
            Robolectric.buildActivity(screen).setup();
            until(() -> ShadowToast.getLatestToast() != null);
            assertEquals(screen.getSimpleName(), "请先登录", ShadowToast.getTextOfLatestToast());
        }
    }
}
