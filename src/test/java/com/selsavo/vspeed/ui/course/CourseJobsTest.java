/*
 * Covers the newer course screens end to end against the test server, reached through HttpUtil.
 * The screens tested are the market list with paging and pull-to-refresh, the detail screen's
 * locks and purchase, pay and play records, study hours with the certificate PDF, and playback in
 * CoursePlayActivity. Server state is set up directly: buy posts a payment and marks it paid, save
 * runs PlaySaveIntentService by hand, and record reads back the stored play record. Playback uses
 * shadow media. The surface helper hands the player a surface, and run advances the main looper
 * while draining started services, because Robolectric queues service intents without running
 * them.
 */
package com.selsavo.vspeed.ui.course;

import static com.selsavo.vspeed.TestSupport.loadMore;
import static com.selsavo.vspeed.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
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
import com.selsavo.vspeed.entity.PlayRecord;
import com.selsavo.vspeed.entity.TrainClassVO;
import com.selsavo.vspeed.service.PlaySaveIntentService;
import com.selsavo.vspeed.ui.course.viewmodel.CourseViewModel;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.ui.train.TrainDetailActivity;
import com.selsavo.vspeed.ui.web.PDFWebActivity;
import com.selsavo.vspeed.utils.HttpUtil;
import com.selsavo.vspeed.view.MyJzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The course jobs: market, detail and purchase, pay records, play records, study hours and the certificate. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    /**
     * The Robolectric application, used to build intents and to read the activities and services
     * the screens start.
     */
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
        // The second page brings the 11th course, so the count becomes 11 courses plus the footer,
        // 12.
        loadMore(list);
        until(() -> list.getAdapter().getItemCount() == 12);
        // A third load finds nothing more, so the footer at position 11 shows its end marker.
        loadMore(list);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.ll_end).getVisibility());
        // Reads the refresh listener from the layout's private mListener field and calls it, as a
        // pull-down would.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(market.findViewById(R.id.swipe_refresh_layout), "mListener");
        pull.onRefresh();
        list.scrollBy(0, -1); // a scroll before the first page is back: the old rows are gone, the footer stays
        assertEquals(1, list.getChildCount());
        until(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BIM 建模入门", text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)));
        // Tapping the first row opens the detail screen with the Course under "item"; the first
        // row here is C3.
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
        // C2 lists two videos; until they are in, neither the buy label nor the locks can be
        // checked.
        until(() -> videos.getCount() == 2);
        assertEquals("立即购买", text(buy));
        assertEquals("讲师：李晓梅", text(detail.findViewById(R.id.tv_name)));
        // Tab 2 shows the video list and tab 1 hides it again.
        detail.findViewById(R.id.tv_tab2).performClick();
        assertEquals(View.VISIBLE, videos.getVisibility());
        detail.findViewById(R.id.tv_tab1).performClick();
        assertEquals(View.GONE, videos.getVisibility());
        // While unbought, row 1 is locked with a toast, but row 0 opens the player, so only later
        // videos are locked.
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
        // Lets the payment answer come back; the button still offers to buy and no success toast
        // appears.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("立即购买", text(buy));
        assertFalse("支付成功".equals(ShadowToast.getTextOfLatestToast()));

        // Marks the order paid on the server; a newly built detail screen then shows "播放" and
        // opens every row.
        TestSupport.server().markPaidForTest(mobile, "C2");
        CourseDetailActivity bought = detail("C2");
        ListView all = bought.findViewById(R.id.rv_list_tab);
        until(() -> "播放".equals(text(bought.findViewById(R.id.tv_buy))));
        row(all, 1).performClick();
        Intent play = next();
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        // The CourseVO handed to the player carries the bought flag read from the server.
        assertTrue(((CourseVO) play.getSerializableExtra("item")).getBuyed());
        bought.findViewById(R.id.tv_buy).performClick();
        assertEquals(CoursePlayActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void payRecordsListPaidOrdersAndOpenCourseOrTraining() throws Exception {
        String mobile = TestSupport.newMobile();
        TestSupport.loginAs(mobile);
        // Creates three orders through the API, then marks only C1 and K1 as paid.
        for (String id : new String[]{"C1", "K1", "C2"}) HttpUtil.INSTANCE.getInstance().payment(json("courseId", id)).execute();
        TestSupport.server().markPaidForTest(mobile, "C1");
        TestSupport.server().markPaidForTest(mobile, "K1");
        PayRecordActivity records = Robolectric.buildActivity(PayRecordActivity.class).setup().get();
        RecyclerView list = ReflectionHelpers.getField(records, "recyclerView");
        // The unpaid C2 order is left out; newest first, then the footer row.
        until(() -> list.getAdapter().getItemCount() == 3);
        // Loading more finds no further page, so the footer at position 2 shows its end marker.
        loadMore(list);
        // Row 0 is the K1 training order and row 1 the C1 course order.
        View train = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("特种作业人员线下培训", text(train.findViewById(R.id.tv_userName)));
        assertEquals("状态:支付成功", text(train.findViewById(R.id.tv_state)));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_end).getVisibility());

        // A course order opens the player on C1 and closes the records screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = next();
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("C1", ((CourseVO) play.getSerializableExtra("item")).getId());
        assertTrue(records.isFinishing());
        // A training order needs a request before its screen starts, hence the wait on the started
        // activity.
        train.performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent klass = next();
        assertEquals(TrainDetailActivity.class.getName(), klass.getComponent().getClassName());
        assertEquals("K1", ((TrainClassVO) klass.getSerializableExtra("item")).getId());

        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(records.findViewById(R.id.swipeRefreshLayout), "mListener");
        pull.onRefresh();
        list.scrollBy(0, -1); // a scroll before the first page is back: the old rows are gone, the footer stays
        // After the refresh, only the footer is left as a child until the first page comes back.
        assertEquals(1, list.getChildCount());
        until(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void playRecordsOpenThePlaybackOfTheirCourse() throws Exception {
        TestSupport.loginAs(TestSupport.newMobile());
        // Two saves in milliseconds; row 0 is C2, whose 30_000 ms shows as 00:00:30.
        save("C1", "V11", 90_000);
        save("C2", "V21", 30_000);
        PlayRecordActivity records = Robolectric.buildActivity(PlayRecordActivity.class).setup().get();
        RecyclerView list = ReflectionHelpers.getField(records, "recyclerView");
        until(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("安全生产月专题", text(row.findViewById(R.id.tv_courseNo)));
        assertEquals("学习进度: 00:00:30", text(row.findViewById(R.id.tv_playProgress)));
        row.performClick();
        Intent play = next();
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("C2", ((CourseVO) play.getSerializableExtra("item")).getId());
    }

    @Test
    public void studyHoursCountFinishedCoursesAndMakeTheCertificate() throws Exception {
        TestSupport.loginAs(TestSupport.newMobile());
        // Both C2 videos are saved but only one of C1's, so one course row appears with 2 hours.
        save("C2", "V21", 240_000);
        save("C2", "V22", 200_000);
        save("C1", "V11", 300_000); // C1's second video is not played: no hours for C1
        StudyHourManageActivity hours = Robolectric.buildActivity(StudyHourManageActivity.class).setup().get();
        RecyclerView list = ReflectionHelpers.getField(hours, "recyclerView");
        until(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The project name and the training period are both built from the current year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(year + "年专业技术人员继续教育", text(row.findViewById(R.id.tv_projectName)));
        assertEquals("培训周期:" + year + ".01.01-" + year + ".12.31", text(row.findViewById(R.id.tv_qualifiedDate)));
        assertEquals("学时数:2", text(row.findViewById(R.id.tv_schoolManagementNum)));

        // Download opens a VIEW intent on the PDF address, which is then fetched directly to check
        // the certificate text.
        row.findViewById(R.id.tv_downLand).performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent download = next();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        String pdf = new OkHttpClient().newCall(new Request.Builder().url(download.getData().toString()).build()).execute().body().string();
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Study hours: 2") && pdf.contains("Year: " + year));

        // View opens PDFWebActivity, whose WebView is the first child of fl_common_content and
        // loads the .pdf address.
        row.findViewById(R.id.tv_look).performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent look = next();
        assertEquals(PDFWebActivity.class.getName(), look.getComponent().getClassName());
        PDFWebActivity web = Robolectric.buildActivity(PDFWebActivity.class, look).setup().get();
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(R.id.fl_common_content)).getChildAt(0);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith(".pdf"));
        assertEquals("学时证明", text(web.findViewById(R.id.tv_title)));
    }

    @Test
    public void playbackSavesEvery15sOnPauseAndAtTheEndsAndEarnsTheHours() throws Exception {
        String mobile = TestSupport.newMobile();
        TestSupport.loginAs(mobile);
        // Buys C1 before opening the player, so the server reports it as bought.
        buy(mobile, "C1");
        // The phone's media player: each video as long as the course says; it reports the first frame drawn.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(
                    ReflectionHelpers.<String>getField(ds, "dataSource").contains("/V12/") ? 360_000 : 300_000, 0);
            // The first-frame info is scheduled 1 ms into each media, so the player reaches
            // STATE_PLAYING with no manual onInfo call.
            media.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return media;
        });
        ActivityController<CoursePlayActivity> controller = play("C1", true);
        CoursePlayActivity play = controller.get();
        MyJzvdStd jz = play.findViewById(R.id.jzvdStd);
        ListView list = play.findViewById(R.id.mListview);
        until(() -> "第一讲 安全生产法规".equals(jz.titleTextView.getText().toString()));
        // Row labels read 在播 for playing, 待播 for waiting and 已播 for played.
        assertEquals("在播", status(list, 0));
        assertEquals("待播", status(list, 1));
        // Before the hours are earned, a later video cannot be chosen.
        row(list, 1).performClick();
        assertEquals("没有获得学时的视频不可选择观看", ShadowToast.getTextOfLatestToast());

        surface(jz);
        // The stored record is in seconds; within 31 s at least one 15-second save must have run,
        // so the value lies between 15 and 31.
        run(31);
        long saved = record("C1").getVideoDuration();
        assertTrue(saved >= 15 && saved <= 31);
        // Pausing starts a save, and services() runs it, so the record reaches at least 30 s.
        controller.pause();
        services();
        assertTrue(record("C1").getVideoDuration() >= 30);
        controller.resume();
        // The end of the first video saves its length and plays the next one.
        run(300);
        until(() -> "第二讲 高处作业防护".equals(jz.titleTextView.getText().toString()));
        assertEquals("已播", status(list, 0));
        assertEquals("在播", status(list, 1));
        surface(jz);
        // 361 s covers the 360 s second video, whose end grants the hours and sets the course's
        // finish flag.
        run(361);
        until(() -> "你已获得该课程学时，可在学时管理查看详情".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(HttpUtil.INSTANCE.getInstance().courseDetail(json("id", "C1")).execute().body().getData().getFinish());

        // With the hours earned, any video can be chosen; the record (the last video's end) resumes at the first.
        CoursePlayActivity again = play("C1", true).get();
        MyJzvdStd jz2 = again.findViewById(R.id.jzvdStd);
        // Waits until the resume dialog is actually showing before reading its message.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("检测到您有播放记录,是否继续播放", text(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message)));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok).performClick();
        until(() -> "第一讲 安全生产法规".equals(jz2.titleTextView.getText().toString()));
        // With the hours earned, row 1 can now be chosen.
        row(again.findViewById(R.id.mListview), 1).performClick();
        assertEquals("第二讲 高处作业防护", jz2.titleTextView.getText().toString());
    }

    @Test
    public void resumeDialogAndARecordOfAVideoNoLongerInTheCourse() throws Exception {
        String mobile = TestSupport.newMobile();
        TestSupport.loginAs(mobile);
        buy(mobile, "C1");
        // Stores a record at V12, 30 s in; cancelling the dialog keeps V12 but starts it at 0.
        save("C1", "V12", 30_000);
        CoursePlayActivity play = play("C1", true).get();
        MyJzvdStd jz = play.findViewById(R.id.jzvdStd);
        resume(false);
        until(() -> "第二讲 高处作业防护".equals(jz.titleTextView.getText().toString()));
        assertEquals(0, jz.seekToInAdvance);

        CourseViewModel vm = ReflectionHelpers.getField(play, "mVM");
        PlayRecord record = new PlayRecord();
        record.setVideoItemId("V12");
        record.setVideoDuration(30);
        // Posting a new record to the LiveData brings the dialog back; 30 s becomes a seek of
        // 30_000 ms after OK.
        vm.getDataPlayRecordItem().setValue(record);
        resume(true);
        until(() -> jz.seekToInAdvance == 30_000);

        // A record of a video the course no longer lists: the first video plays from its start.
        record.setVideoItemId("V19");
        record.setVideoDuration(400);
        vm.getDataPlayRecordItem().setValue(record);
        resume(true);
        until(() -> "第一讲 安全生产法规".equals(jz.titleTextView.getText().toString()));
        assertEquals(0, jz.seekToInAdvance);
        assertEquals("在播", status(play.findViewById(R.id.mListview), 0));
    }

    @Test
    public void unboughtPreviewEndsAfter120sWithTheBuyDialog() throws Exception {
        // A guest: the buy dialog leads to the login screen.
        TestSupport.server();
        CoursePlayActivity guest = play("C3", false).get();
        MyJzvdStd guestPlayer = guest.findViewById(R.id.jzvdStd);
        until(() -> "软件界面介绍".equals(guestPlayer.titleTextView.getText().toString()));
        // 120 s of play with no login ends the guest's preview with the buy dialog.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Its positive button leads to login and closes the player.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(guest.isFinishing());
        // Reset so the next getLatestAlertDialog does not return this dialog.
        ShadowAlertDialog.reset();

        String mobile = TestSupport.newMobile();
        TestSupport.loginAs(mobile);
        CoursePlayActivity play = play("C3", false).get();
        MyJzvdStd jz = play.findViewById(R.id.jzvdStd);
        ListView list = play.findViewById(R.id.mListview);
        until(() -> "软件界面介绍".equals(jz.titleTextView.getText().toString()));
        // Row 0 shows its play button while the course is unbought.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_play).getVisibility());
        row(list, 1).performClick();
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
        // No dialog at 119 s and one more second brings it, so the limit is exactly 120 s.
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("试看结束,请购买继续观看", shadowOf(buy).getMessage().toString());
        // pay/createOrder keeps an order, the Alipay stand-in answers unpaid and the screen closes.
        click(AlertDialog.BUTTON_POSITIVE);
        until(play::isFinishing);
        TestSupport.server().markPaidForTest(mobile, "C3");
        ShadowAlertDialog.reset();

        // A recorded preview of 120 s or more: the buy dialog at once; cancel closes the screen.
        save("C2", "V21", 130_000);
        CoursePlayActivity used = play("C2", false).get();
        // Confirms the resume dialog for the recorded 130 s preview.
        resume(true);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(used.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private ActivityController<CoursePlayActivity> play(String id, boolean bought) {
        // A CourseVO with only an id and the bought flag, put under "item" as the other screens
        // do.
        CourseVO vo = new CourseVO();
        vo.setId(id);
        vo.setBuyed(bought);
        return Robolectric.buildActivity(CoursePlayActivity.class, new Intent(app, CoursePlayActivity.class).putExtra("item", vo)).setup();
    }

    /**
     * Posts a payment order for the course, then marks it paid for this user.
     */
    private static void buy(String mobile, String courseId) throws Exception {
        HttpUtil.INSTANCE.getInstance().payment(json("courseId", courseId)).execute();
        TestSupport.server().markPaidForTest(mobile, courseId);
    }

    private static PlayRecord record(String courseId) throws Exception {
        // Reads back the play record the server stores for the course.
        return HttpUtil.INSTANCE.getInstance().playQueryId(json("courseId", courseId)).execute().body().getData();
    }

    /** Answers the resume dialog: OK keeps the recorded position, cancel starts over. */
    private static void resume(boolean ok) {
        // Waits for a dialog that has the custom ok view, which sets the resume dialog apart from
        // the buy dialog.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(ok ? R.id.ok : R.id.cancel).performClick();
        // Reset so the next wait does not see this dialog.
        ShadowAlertDialog.reset();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // The idle lets the button's handler run before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The platform hands the player its surface, so the media player prepares and plays. */
    private static void surface(MyJzvdStd jz) {
        // Clearing the shared surface makes the callback prepare the media again instead of
        // reusing an old surface.
        JZMediaInterface.SAVED_SURFACE = null;
        jz.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        until(() -> jz.state == Jzvd.STATE_PLAYING);
    }

    /** Lets the seconds of play pass; the phone runs the services the app starts. */
    private void run(int seconds) throws InterruptedException {
        // Half-second steps, two per second; the short sleep lets background requests progress,
        // and each step drains services so saves reach the server.
        for (int i = 0; i < seconds * 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(3);
            services();
        }
    }

    private void services() {
        // Handles every queued service intent in turn until the queue is empty, destroying each
        // service after use.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildIntentService(PlaySaveIntentService.class, i).create().handleIntent().destroy();
        }
    }

    private static String status(ListView list, int n) {
        // Reads a row's status label from a view the adapter makes fresh for position n.
        return text(list.getAdapter().getView(n, null, list).findViewById(R.id.tv_status));
    }

    private CourseDetailActivity detail(String id) {
        Course c = new Course();
        c.setId(id);
        c.setCourseName(id);
        // Name and price are set only so the detail screen can fill its header from the Course.
        c.setPrice(BigDecimal.ONE);
        return Robolectric.buildActivity(CourseDetailActivity.class, new Intent(app, CourseDetailActivity.class).putExtra("item", c)).setup().get();
    }

    /** Saves a play position as the app does: PlaySaveIntentService posts play/add. */
    static void save(String courseId, String videoId, long ms) {
        // The playDuration extra is in milliseconds, while the stored record holds seconds.
        Intent intent = new Intent().putExtra("courseId", courseId).putExtra("videoItemId", videoId).putExtra("playDuration", ms);
        Robolectric.buildIntentService(PlaySaveIntentService.class, intent).create().handleIntent().destroy();
    }

    static RequestBody json(String key, String value) {
        JSONObject j = new JSONObject();
        j.put(key, value);
        // A JSON body with one key, as the API calls here expect.
        return RequestBody.create(j.toJSONString(), MediaType.parse("application/json; charset=utf-8"));
    }

    static View row(ListView list, int n) {
        // Returns the clickable rl_course view of a freshly made row, so clicks run the row's
        // listener.
        return list.getAdapter().getView(n, null, list).findViewById(R.id.rl_course);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private Intent next() {
        // Takes the next started activity off Robolectric's queue, so each call returns a new one.
        return shadowOf(app).getNextStartedActivity();
    }
}
