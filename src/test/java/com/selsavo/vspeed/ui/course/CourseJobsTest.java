package com.selsavo.vspeed.ui.course;

import static com.selsavo.vspeed.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.TestSupport;
import com.selsavo.vspeed.entity.Course;
import com.selsavo.vspeed.entity.CourseVO;
import com.selsavo.vspeed.entity.TrainClassVO;
import com.selsavo.vspeed.service.PlaySaveIntentService;
import com.selsavo.vspeed.ui.course.viewmodel.CourseViewModel;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.ui.train.TrainDetailActivity;
import com.selsavo.vspeed.ui.web.PDFWebActivity;
import com.selsavo.vspeed.utils.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The course jobs: market, detail and purchase, pay records, play records, study hours and the certificate. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void marketPagesRefreshesAndOpensACourse() {
        TestSupport.server();
        CourseMarketActivity market = Robolectric.buildActivity(CourseMarketActivity.class,
                new Intent(app, CourseMarketActivity.class).putExtra("title", "最新课程")).setup().get();
        assertEquals("最新课程", text(market.findViewById(R.id.tv_title)));
        RecyclerView list = market.findViewById(R.id.recycler_view);
        // 11 courses: a page of 10, then 1, each with the footer row.
        until(() -> list.getAdapter().getItemCount() == 11);
        loadMore(list);
        until(() -> list.getAdapter().getItemCount() == 12);
        loadMore(list);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.ll_end).getVisibility());
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(market.findViewById(R.id.swipe_refresh_layout), "mListener");
        pull.onRefresh();
        until(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BIM 建模入门", text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = next();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C3", ((Course) detail.getSerializableExtra("item")).getId());
    }

    @Test
    public void detailLocksUnboughtVideosBuysUnpaidAndPlaysAllOnceBought() throws Exception {
        TestSupport.server();
        CourseDetailActivity detail = detail("C2");
        TextView buy = detail.findViewById(R.id.tv_buy);
        ListView videos = detail.findViewById(R.id.rv_list_tab);
        until(() -> videos.getCount() == 2);
        assertEquals("立即购买", text(buy));
        assertEquals("讲师：李晓梅", text(detail.findViewById(R.id.tv_name)));
        detail.findViewById(R.id.tv_tab2).performClick();
        assertEquals(View.VISIBLE, videos.getVisibility());
        detail.findViewById(R.id.tv_tab1).performClick();
        assertEquals(View.GONE, videos.getVisibility());
        row(videos, 1).performClick();
        assertEquals("请先购买课程解锁", ShadowToast.getTextOfLatestToast());
        row(videos, 0).performClick();
        assertEquals(CoursePlayActivity.class.getName(), next().getComponent().getClassName());
        buy.performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        String mobile = TestSupport.newMobile();
        TestSupport.loginAs(mobile);
        buy.performClick();
        // pay/createOrder keeps an order; the Alipay stand-in answers unpaid, so nothing unlocks.
        CourseViewModel vm = ReflectionHelpers.getField(detail, "mVM");
        until(() -> vm.getDataOrder().getValue() != null);
        assertTrue(vm.getDataOrder().getValue().contains("out_trade_no="));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("立即购买", text(buy));
        assertFalse("支付成功".equals(ShadowToast.getTextOfLatestToast()));

        TestSupport.server().markPaidForTest(mobile, "C2");
        CourseDetailActivity bought = detail("C2");
        ListView all = bought.findViewById(R.id.rv_list_tab);
        until(() -> "播放".equals(text(bought.findViewById(R.id.tv_buy))));
        row(all, 1).performClick();
        Intent play = next();
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(((CourseVO) play.getSerializableExtra("item")).getBuyed());
        bought.findViewById(R.id.tv_buy).performClick();
        assertEquals(CoursePlayActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void payRecordsListPaidOrdersAndOpenCourseOrTraining() throws Exception {
        String mobile = TestSupport.newMobile();
        TestSupport.loginAs(mobile);
        for (String id : new String[]{"C1", "K1", "C2"}) HttpUtil.INSTANCE.getInstance().payment(json("courseId", id)).execute();
        TestSupport.server().markPaidForTest(mobile, "C1");
        TestSupport.server().markPaidForTest(mobile, "K1");
        PayRecordActivity records = Robolectric.buildActivity(PayRecordActivity.class).setup().get();
        RecyclerView list = ReflectionHelpers.getField(records, "recyclerView");
        // The unpaid C2 order is left out; newest first, then the footer row.
        until(() -> list.getAdapter().getItemCount() == 3);
        loadMore(list);
        View train = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("特种作业人员线下培训", text(train.findViewById(R.id.tv_userName)));
        assertEquals("状态:支付成功", text(train.findViewById(R.id.tv_state)));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_end).getVisibility());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = next();
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("C1", ((CourseVO) play.getSerializableExtra("item")).getId());
        assertTrue(records.isFinishing());
        train.performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent klass = next();
        assertEquals(TrainDetailActivity.class.getName(), klass.getComponent().getClassName());
        assertEquals("K1", ((TrainClassVO) klass.getSerializableExtra("item")).getId());
    }

    @Test
    public void playRecordsOpenThePlaybackOfTheirCourse() throws Exception {
        TestSupport.loginAs(TestSupport.newMobile());
        save("C1", "V11", 90_000);
        save("C2", "V21", 30_000);
        PlayRecordActivity records = Robolectric.buildActivity(PlayRecordActivity.class).setup().get();
        RecyclerView list = ReflectionHelpers.getField(records, "recyclerView");
        until(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("安全生产月专题", text(row.findViewById(R.id.tv_courseNo)));
        row.performClick();
        Intent play = next();
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("C2", ((CourseVO) play.getSerializableExtra("item")).getId());
    }

    @Test
    public void studyHoursCountFinishedCoursesAndMakeTheCertificate() throws Exception {
        TestSupport.loginAs(TestSupport.newMobile());
        save("C2", "V21", 240_000);
        save("C2", "V22", 200_000);
        save("C1", "V11", 300_000); // C1's second video is not played: no hours for C1
        StudyHourManageActivity hours = Robolectric.buildActivity(StudyHourManageActivity.class).setup().get();
        RecyclerView list = ReflectionHelpers.getField(hours, "recyclerView");
        until(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(year + "年专业技术人员继续教育", text(row.findViewById(R.id.tv_projectName)));
        assertEquals("培训周期:" + year + ".01.01-" + year + ".12.31", text(row.findViewById(R.id.tv_qualifiedDate)));
        assertEquals("学时数:2", text(row.findViewById(R.id.tv_schoolManagementNum)));

        row.findViewById(R.id.tv_downLand).performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent download = next();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        String pdf = new OkHttpClient().newCall(new Request.Builder().url(download.getData().toString()).build()).execute().body().string();
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Study hours: 2") && pdf.contains("Year: " + year));

        row.findViewById(R.id.tv_look).performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent look = next();
        assertEquals(PDFWebActivity.class.getName(), look.getComponent().getClassName());
        PDFWebActivity web = Robolectric.buildActivity(PDFWebActivity.class, look).setup().get();
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(R.id.fl_common_content)).getChildAt(0);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith(".pdf"));
        assertEquals("学时证明", text(web.findViewById(R.id.tv_title)));
    }

    // ---------------------------------------------------------------- helpers

    private CourseDetailActivity detail(String id) {
        Course c = new Course();
        c.setId(id);
        c.setCourseName(id);
        c.setPrice(BigDecimal.ONE);
        return Robolectric.buildActivity(CourseDetailActivity.class, new Intent(app, CourseDetailActivity.class).putExtra("item", c)).setup().get();
    }

    /** Saves a play position as the app does: PlaySaveIntentService posts play/add. */
    static void save(String courseId, String videoId, long ms) {
        Intent intent = new Intent().putExtra("courseId", courseId).putExtra("videoItemId", videoId).putExtra("playDuration", ms);
        Robolectric.buildIntentService(PlaySaveIntentService.class, intent).create().handleIntent().destroy();
    }

    static RequestBody json(String key, String value) {
        JSONObject j = new JSONObject();
        j.put(key, value);
        return RequestBody.create(j.toJSONString(), MediaType.parse("application/json; charset=utf-8"));
    }

    static View row(ListView list, int n) {
        return list.getAdapter().getView(n, null, list).findViewById(R.id.rl_course);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** A user's upward swipe that comes to rest at the end of the list. */
    static void loadMore(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        List<RecyclerView.OnScrollListener> listeners = ReflectionHelpers.getField(list, "mScrollListeners");
        for (RecyclerView.OnScrollListener l : listeners) {
            l.onScrolled(list, 0, 1);
            l.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
