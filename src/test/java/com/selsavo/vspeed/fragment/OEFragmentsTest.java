/*
 * Drives NewsFragment and MineFragment, each hosted in an activity by host, after server() is
 * called. The news test pages to the last story, pulls to refresh back to the first page, taps the
 * search box, and opens a story in OE_NewsWebViewActivity. A second test removes the fragment
 * while its list request is still unanswered, and requires crashes to report nothing. The mine
 * test checks that a protected row leads to the login before loginAs, and that after loginAs and a
 * fresh onResume the rows open their own screens.
 */
package com.selsavo.vspeed.fragment;

import static com.selsavo.vspeed.TestSupport.crashes;
import static com.selsavo.vspeed.TestSupport.host;
import static com.selsavo.vspeed.TestSupport.loadMore;
import static com.selsavo.vspeed.TestSupport.loginAs;
import static com.selsavo.vspeed.TestSupport.newMobile;
import static com.selsavo.vspeed.TestSupport.server;
import static com.selsavo.vspeed.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.my.SettingActivity;
import com.selsavo.vspeed.online_education.OE_NewsWebViewActivity;
import com.selsavo.vspeed.online_education.OE_PayRecordActivity;
import com.selsavo.vspeed.online_education.OE_PlayRecordActivity;
import com.selsavo.vspeed.online_education.OE_SchoolManagementActivity;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.utils.RequestUrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.List;

/** The old main's News and Mine pages, each hosted in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class OEFragmentsTest {

    @Test
    public void newsPagesToPageTotalRefreshesSearchesAndOpensTheStory() {
        server();
        NewsFragment news = new NewsFragment();
        FragmentActivity host = host(news);
        RecyclerView list = news.getView().findViewById(R.id.recycler_view);
        // 11 stories: a page of 10, then 1, each with the footer row; then the end.
        until(() -> list.getAdapter().getItemCount() == 11);
        // loadMore asks for the second page: 10 stories plus the footer grow to 11 stories plus
        // the footer, which stays last.
        loadMore(list);
        until(() -> list.getAdapter().getItemCount() == 12);
        loadMore(list);
        // The second loadMore finds no page left, so the footer, at position 11 after 11 stories,
        // shows its ll_end view.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.ll_end).getVisibility());
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection, so the refresh runs without a drag gesture. This depends on that field name.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(news.getView().findViewById(R.id.swipe_refresh_layout), "mListener");
        pull.onRefresh();
        // A refresh drops the second page: back to 10 stories plus the footer.
        until(() -> list.getAdapter().getItemCount() == 11);

        EditText search = news.getView().findViewById(R.id.et_condition);
        search.setText("通知");
        long now = SystemClock.uptimeMillis();
        // A synthetic ACTION_UP one pixel inside the box's right edge, at y 1, is the tap the test
        // expects to answer with the toast instead of a search.
        search.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, search.getRight() - 1, 1, 0));
        assertEquals("功能升级中", ShadowToast.getTextOfLatestToast());

        // The list is scrolled back and the main looper idled so that position 0 has a bound view
        // holder again before it is tapped.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mLinearLayout).performClick();
        Intent story = shadowOf(host).getNextStartedActivity();
        assertEquals(OE_NewsWebViewActivity.class.getName(), story.getComponent().getClassName());
        // The story's id travels as the string extra data, and the web page loads the newsread
        // path with that id as Action.
        assertEquals("101", story.getStringExtra("data"));
        OE_NewsWebViewActivity page = Robolectric.buildActivity(OE_NewsWebViewActivity.class, story).setup().get();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/web/WebPublic/newsread.phtml?Action=101"));
    }

    @Test
    public void aNewsReplyThatComesAfterThePageLeftIsDropped() throws Exception {
        server();
        String url = RequestUrlUtils.NEWS_LIST;
        assertEquals(List.of(), crashes(() -> {
            try (ServerSocket slow = new ServerSocket(0)) { // takes the request and answers nothing until closed
                // NEWS_LIST is a mutable static, so the finally restores it whatever happens.
                // Without that, later tests would send their requests to this closed port.
                RequestUrlUtils.NEWS_LIST = "http://127.0.0.1:" + slow.getLocalPort() + "/";
                NewsFragment news = new NewsFragment();
                // The fragment is removed right after it is hosted, so any reply would arrive with
                // no view. crashes returns what went wrong, and the test requires an empty list.
                host(news).getSupportFragmentManager().beginTransaction().remove(news).commitNow();
            } finally {
                RequestUrlUtils.NEWS_LIST = url;
            }
        }));
    }

    @Test
    public void mineShowsTheStoredUserAndOpensItsRowsOrTheLogin() throws Exception {
        server();
        MineFragment mine = new MineFragment();
        FragmentActivity host = host(mine);
        // With no user stored, the school-management row opens LoginActivity, while settings opens
        // SettingActivity directly.
        mine.getView().findViewById(R.id.tv_schoolManagement).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        mine.getView().findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        String mobile = newMobile();
        loginAs(mobile);
        // onResume is called by hand so that the fragment rereads the user that loginAs stored.
        mine.onResume();
        // The label is the test prefix plus the mobile from index 7 on. For a mobile such as
        // 13800001234 that gives 测试1234.
        assertEquals("测试" + mobile.substring(7), ((TextView) mine.getView().findViewById(R.id.tv_userLogin)).getText().toString());
        assertEquals(mobile, ((TextView) mine.getView().findViewById(R.id.tv_phoneNum)).getText().toString());
        // rows and screens are parallel arrays, so each row id must sit at the same index as the
        // activity it opens.
        int[] rows = {R.id.tv_schoolManagement, R.id.tv_playRecord, R.id.tv_payRecord};
        Class<?>[] screens = {OE_SchoolManagementActivity.class, OE_PlayRecordActivity.class, OE_PayRecordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.getView().findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
