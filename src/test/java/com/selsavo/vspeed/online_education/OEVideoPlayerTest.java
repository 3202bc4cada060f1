/*
 * Drives the old course player (OE_videoListActivity) under Robolectric against the test server,
 * then stands in for the platform so the JZ video player reaches its playing state. The static
 * helpers are meant to be called in order: open waits for the video list, play hands over a
 * surface and sets the media length, and elapse and end step the main looper through that length.
 * Three tests cover video switching with the saved-progress service and resuming from a play
 * record, the three-minute trial pause, and the course-hours toasts at the last video's end. Each
 * test that swaps a shared URL constant in RequestUrlUtils restores it in a finally block, so
 * later tests see the real endpoint.
 */
package com.selsavo.vspeed.online_education;

import static com.selsavo.vspeed.TestSupport.crashes;
import static com.selsavo.vspeed.TestSupport.loginAs;
import static com.selsavo.vspeed.TestSupport.newMobile;
import static com.selsavo.vspeed.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.selsavo.vspeed.R;
import com.selsavo.vspeed.bean.OE_PlayRecordBean;
import com.selsavo.vspeed.bean.OE_bean;
import com.selsavo.vspeed.service.SaveProgressIntentService;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.view.MyJzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/** The old course player (OE_videoListActivity): VideoDetail, switching, saved progress, resume, hours, the trial. */
@RunWith(RobolectricTestRunner.class)
public class OEVideoPlayerTest {

    /** Opens the player on a course, as the training pages do, once its videos are listed. */
    static ActivityController<OE_videoListActivity> open(OE_bean course, int videos) {
        // Puts the course under "data", the key the player reads, and delegates to the intent
        // overload. Openings from a play record arrive as a ready intent, so both paths share the
        // same wait.
        return open(new Intent(RuntimeEnvironment.getApplication(), OE_videoListActivity.class).putExtra("data", course), videos);
    }

    static ActivityController<OE_videoListActivity> open(Intent intent, int videos) {
        // setup() runs create, start and resume, but the video list is filled only when the
        // VideoDetail answer comes back, which is why the list is polled afterwards.
        ActivityController<OE_videoListActivity> c = Robolectric.buildActivity(OE_videoListActivity.class, intent).setup();
        ListView list = c.get().findViewById(R.id.mListview);
        // Both checks are needed: the adapter is null until the listing arrives, and the exact
        // count confirms which course's videos were loaded.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == videos);
        return c;
    }

    /**
     * Fills in only what these tests rely on: the course number and a title built from it, so
     * "263" gives the title "课程263".
     */
    static OE_bean course(String num) {
        OE_bean course = new OE_bean();
        course.setNum(num);
        course.setTitle("课程" + num);
        return course;
    }

    /** What the phone does for the player: its surface comes up and the media, seconds long, starts. */
    static MyJzvdStd play(OE_videoListActivity a, int seconds) {
        // Every media source the shadow player gets reports a length of seconds*1000 ms and no
        // preparation delay, so a 120-second video is 120000 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        MyJzvdStd player = a.findViewById(R.id.jzvdStd);
        // Clears the shared static surface so the callback below treats this as a fresh surface
        // and prepares the media again, rather than reusing a surface left over from an earlier
        // play.
        JZMediaInterface.SAVED_SURFACE = null;
        player.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        // The shadow media player is already playing after prepare, but the player's own state
        // stays PREPARED until the first-frame info below arrives.
        until(() -> player.state == Jzvd.STATE_PREPARED && ((JZMediaSystem) player.mediaInterface).mediaPlayer.isPlaying());
        // The first frame is drawn.
        ((JZMediaSystem) player.mediaInterface).onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Only after the rendering-start info does the player move to STATE_PLAYING, which the
        // tests check before they let time pass.
        until(() -> player.state == Jzvd.STATE_PLAYING);
        return player;
    }

    /** The media plays to its end. */
    static void end(MyJzvdStd player, int seconds) {
        // Idles through the whole media length so the shadow player reports completion, then polls
        // until the player takes the auto-complete state.
        elapse(seconds);
        until(() -> player.state == Jzvd.STATE_AUTO_COMPLETE);
    }

    static void elapse(int seconds) {
        // Steps the main looper in 100 ms slices, ten per second, so periodic main-thread tasks
        // fire one after another at their own times. For example, elapse(42) runs 420 steps.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Switches to the second video, plays 42 s and pauses to trigger a progress save. It then
     * checks that a save against a 404 page does not crash, and that the play-records row reopens
     * video 2 near 42 s.
     */
    @Test
    public void switchesVideoSavesThePausedPositionAndThePlayRecordsRowResumesThere() throws Exception {
        loginAs(newMobile());
        ActivityController<OE_videoListActivity> c = open(course("263"), 2);
        OE_videoListActivity a = c.get();
        MyJzvdStd player = play(a, 120);
        assertEquals("BIM 概述", player.titleTextView.getText().toString());
        ListView list = a.findViewById(R.id.mListview);
        // Clicks the play button in row 1's view from the adapter, which switches the player to
        // the second video without reopening the screen.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_play).performClick();
        assertEquals("模型协同", player.titleTextView.getText().toString());
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("/res/oe/263-2.m3u8"));
        play(a, 120);
        elapse(42);
        // Pausing the screen starts the save service. Robolectric only queues started services, so
        // the intent is taken from the queue and handled by hand below.
        c.pause();
        Intent save = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SaveProgressIntentService.class.getName(), save.getComponent().getClassName());
        // A serialNumber of 2 ties the saved position to the second video of the course.
        assertEquals(2, save.getIntExtra("serialNumber", 0));
        Robolectric.buildIntentService(SaveProgressIntentService.class, save).create().handleIntent();
        c.stop().destroy();
        String saves = RequestUrlUtils.OE_PLAY_PROGRESS_SAVE;
        // Points the shared save URL at a page that answers 404 with plain text; the check below
        // expects crashes to collect nothing from handling that answer.
        RequestUrlUtils.OE_PLAY_PROGRESS_SAVE = RequestUrlUtils.OE_BASE_URL + "/no-page"; // 404, plain text
        try {
            assertEquals(List.of(), crashes(() -> Robolectric.buildIntentService(SaveProgressIntentService.class, save).create().handleIntent()));
        } finally {
            RequestUrlUtils.OE_PLAY_PROGRESS_SAVE = saves;
        }

        // The play records page lists it (MyPlayRecords) and its row opens the player on it: video 2 at 42 s.
        OE_PlayRecordActivity records = Robolectric.buildActivity(OE_PlayRecordActivity.class).setup().get();
        // The save handled above stored one record, so the records page must show exactly one row,
        // titled with the course's own name.
        View row = OEScreensTest.row(OEScreensTest.rows(records, 1), 0);
        assertEquals("BIM 技术应用", OEScreensTest.text(row, R.id.tv_title));
        row.findViewById(R.id.mLinearLayout).performClick();
        // The row starts the player with its own intent, which is caught and opened with the same
        // two-video wait as before.
        a = open(shadowOf(records).getNextStartedActivity(), 2).get();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("检测到您有播放记录,是否继续播放", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        // Confirming the resume question makes the next play seek to the recorded position.
        ask.findViewById(R.id.ok).performClick();
        player = play(a, 120);
        assertEquals("模型协同", player.titleTextView.getText().toString());
        long at = a.<MyJzvdStd>findViewById(R.id.jzvdStd).getCurrentPositionWhenPlaying();
        // The saved 42 s plus the moments of play before the position is read gives a window from
        // 42000 up to but not including 44000 ms.
        assertTrue("at " + at, at >= 42000 && at < 44000);
    }

    /**
     * Covers the three-minute trial of course 282. A play begun from the start runs past 3:00, and
     * a pause and resume there brings the trial dialog. Cancelling it only re-shows it on the next
     * press, and opening from a record also ends in the trial pause.
     */
    @Test
    public void theTrialPausesAPlayThatResumesPastThreeMinutesAfterAReturnAndFromARecordPastThem() throws Exception {
        loginAs(newMobile());
        ActivityController<OE_videoListActivity> c = open(course("282"), 1);
        OE_videoListActivity a = c.get();
        // The screen comes back (say from the home screen) and the user starts the video from its row.
        c.pause().resume();
        ListView list = a.findViewById(R.id.mListview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_play).performClick();
        MyJzvdStd player = play(a, 600);
        elapse(181); // checked once, a second after it starts: a play from the start goes on
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        assertNull(ShadowDialog.getLatestDialog());
        // Two presses of the start button pause and then resume the video at about 3:01.
        player.startButton.performClick();
        player.startButton.performClick(); // paused and resumed past 3:00
        // Two more seconds let the trial check run after the resume, so the player is now paused
        // with the dialog showing.
        elapse(2);
        assertEquals(Jzvd.STATE_PAUSE, player.state);
        android.app.AlertDialog trial = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("试看结束,请购买继续观看", shadowOf(trial).getMessage().toString());
        // The negative button dismisses the dialog, and the idle lets the dismissal run before
        // start is pressed again.
        trial.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        player.startButton.performClick();
        // Pressing start again shows a new dialog instead of playing, so cancelling does not lift
        // the trial.
        assertTrue(ShadowDialog.getLatestDialog() != trial && ShadowDialog.getLatestDialog().isShowing());

        OE_bean from = new OE_bean();
        // A bean that carries only a play record for course 282, as the play-records page passes
        // it, so the player opens from the record rather than from a number and a title.
        from.setOe_playRecordBean(new OE_PlayRecordBean("282", "安全生产培训", "/res/oe/282.png", "1", "1", "1/1", "3分钟", "200.0"));
        a = open(from, 1).get();
        // Confirms the resume dialog; two seconds after the play starts, the trial stops it at
        // once.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        player = play(a, 600);
        elapse(2);
        assertEquals(Jzvd.STATE_PAUSE, player.state);
        assertEquals("试看结束,请购买继续观看", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    /**
     * Checks the error paths when a course opens: an unknown course, a 404 detail page, and a
     * course with no videos. It then checks that only the last video's end grants the course
     * hours, once, and that a replay says the hours are already earned.
     */
    @Test
    public void theLastVideosEndEarnsTheCourseHoursOnce() throws Exception {
        loginAs(newMobile());
        ShadowToast.reset();
        // The intent has no component; buildActivity targets OE_videoListActivity itself, and
        // course 999 makes the server answer that the course does not exist.
        Robolectric.buildActivity(OE_videoListActivity.class, new Intent().putExtra("data", course("999"))).setup();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
        String detail = RequestUrlUtils.OE_VIDEO_DETAIL_PLAY_URL;
        // Replaces the shared VideoDetail URL with a 404 plain-text page, so the screen shows its
        // request-failed toast. The URL is restored in the finally block.
        RequestUrlUtils.OE_VIDEO_DETAIL_PLAY_URL = RequestUrlUtils.OE_BASE_URL + "/no-page"; // 404, plain text
        try {
            ShadowToast.reset();
            Robolectric.buildActivity(OE_videoListActivity.class, new Intent().putExtra("data", course("263"))).setup();
            until(() -> ShadowToast.getLatestToast() != null);
            assertEquals("请求失败！", ShadowToast.getTextOfLatestToast());
        } finally {
            RequestUrlUtils.OE_VIDEO_DETAIL_PLAY_URL = detail;
        }
        // A course that has no videos yet opens with no list.
        OE_videoListActivity empty = Robolectric.buildActivity(OE_videoListActivity.class, new Intent().putExtra("data", course("290"))).setup().get();
        // No view changes for an empty course, so the test waits for the screen's log line with
        // status code 0 and then checks that no adapter was set.
        until(() -> ShadowLog.getLogsForTag("OE_videoListActivity").stream().anyMatch(l -> l.msg.equals("run: 状态码---0")));
        assertNull(((ListView) empty.findViewById(R.id.mListview)).getAdapter());

        ShadowToast.reset();
        OE_videoListActivity a = open(course("263"), 2).get();
        MyJzvdStd player = play(a, 60);
        end(player, 60);
        assertEquals(Jzvd.STATE_AUTO_COMPLETE, player.state);
        // Ending the first video of two must not show a toast, since hours are earned only on the
        // last video.
        assertNull(ShadowToast.getLatestToast());
        ListView list = a.findViewById(R.id.mListview);
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_play).performClick();
        // The second video is made 200 s long, so it plays past the trial's three minutes to its
        // end.
        end(play(a, 200), 200); // past the three minutes of the trial
        until(() -> ShadowToast.getLatestToast() != null);
        // Gives a second toast time to be posted, so the count of exactly one shows the hours are
        // granted only once.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("恭喜您获得4学时", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Restarts the last video; play supplies a new surface and end plays its 60 s, after which
        // the server says the hours were already granted.
        player.startVideo();
        end(play(a, 60), 60);
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("您已获得该课程学时", ShadowToast.getTextOfLatestToast());
    }
}
