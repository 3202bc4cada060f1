/*
 * Robolectric tests that drive the video-account screens the way a user does, against the stub
 * server from TestSupport. The screens are the home grid of MainActivity, the account list of
 * VideoIDInputActivity, VideoPlayActivity, the stream page and XListViewActivity. Static helpers
 * supply what the JVM lacks: a 720×1280 layout pass, touch sequences for pulls and taps, a scroll
 * that comes to rest, and an installed app store. Tests use until to wait on the looper for
 * replies. Several tests point a static RequestUrlUtils path at a refused port or a missing route
 * and restore it in finally, because other tests in the same JVM read that field.
 */
package com.selsavo.vspeed;

import static com.selsavo.vspeed.TestSupport.loadMore;
import static com.selsavo.vspeed.TestSupport.loginAs;
import static com.selsavo.vspeed.TestSupport.newMobile;
import static com.selsavo.vspeed.TestSupport.server;
import static com.selsavo.vspeed.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.application.App;
import com.selsavo.vspeed.my.MineActivity;
import com.selsavo.vspeed.online_education.XListViewActivity;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.utils.ConstantUtils;
import com.selsavo.vspeed.utils.RequestUrlUtils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;
import com.selsavo.vspeed.view.MyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/** The video-account screens: the root grid, the account list, VideoPlayActivity, the stream page, XListView. */
@RunWith(RobolectricTestRunner.class)
public class VideoAccountScreensTest {

    /**
     * Robolectric does no real layout, so the decor view is measured and laid out at exactly
     * 720×1280. This gives rows the sizes and window positions that
     * findViewHolderForAdapterPosition, getLocationInWindow and getRight depend on.
     */
    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 720, 1280);
    }

    /** A finger pulling the view down from its top, as a user pulls a list to refresh it. */
    static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Eleven events 20 ms apart: a DOWN at y 10, nine MOVEs stepping 60 px down to y 550,
            // then an UP. Math.min caps the UP at y 550, where the last MOVE was.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20L, action, 10, 10 + Math.min(i, 9) * 60, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The data rows of an XListView's adapter (its header and footer rows aside). */
    static int rows(ListView list) {
        // With 20 data rows getCount returns 22 and this returns 20. An empty list returns 0 while
        // the header and footer rows are both present.
        return list.getCount() - 2;
    }

    static View row(RecyclerView rv, int position) {
        // A view holder exists only for a position that is attached and laid out, so the whole
        // activity is laid out first. The cast assumes the list was inflated with its activity as
        // context.
        layout((Activity) rv.getContext());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A scroll comes to rest with the row at that position alone on the screen. */
    static void restOn(RecyclerView rv, int position) {
        // The height is read while the list still fills the screen, before the list is shrunk
        // below.
        int h = row(rv, position).getHeight();
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        // The list is laid out exactly one row tall, so after scrolling to the position, that row
        // is the only attached child. The screen's scroll listener judges "alone on the screen"
        // from this.
        rv.layout(0, 0, 720, h);
        // The listeners are called directly, taken from the private mScrollListeners field. Each
        // gets a 1 px downward scroll and then the idle state, the same pair a finished user
        // scroll delivers.
        for (RecyclerView.OnScrollListener l : ReflectionHelpers.<List<RecyclerView.OnScrollListener>>getField(rv, "mScrollListeners")) {
            l.onScrolled(rv, 0, 1);
            l.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /** A finger down and up at x within the view (the phone hands the view its own coordinates). */
    static void tap(View v, float x) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + 5, 0);
            // The event is built at window coordinates and then shifted back by the view's window
            // position. The view therefore receives x relative to its own left edge and y 5 px
            // below its top, however far its parents are translated.
            e.offsetLocation(-at[0], -at[1]);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The phone gains an app store, so a download opens its page. */
    static void market() {
        // A fake store activity resolves the market VIEW intent for this package, so the screen
        // finds a handler for the download link and starts it.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "com.example.store.Details";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.shortvideo.a")), store);
    }

    static VideoIDInputActivity accounts(String type) {
        // The extras name the short-video app whose accounts are listed. The type picks the
        // account list: the tests pass 1, or 9 for a list that no other test writes to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoIDInputActivity.class)
                .putExtra("videoName", "短视频A").putExtra("packageName", "com.example.shortvideo.a").putExtra("type", type);
        VideoIDInputActivity a = Robolectric.buildActivity(VideoIDInputActivity.class, intent).setup().get();
        layout(a);
        return a;
    }

    /** Types the keyword and taps the search icon at the box's right end. */
    static void search(VideoIDInputActivity a, String keyword) {
        EditText box = a.findViewById(R.id.et_condition);
        box.setText(keyword);
        layout(a);
        // A lone ACTION_UP goes straight to the box's onTouchEvent. x is getRight() - 2, aimed at
        // the search icon at the right end, and y is 5.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, box.getRight() - 2, 5, 0);
        box.onTouchEvent(up);
        up.recycle();
    }

    /** Waits for the account list's request to end (its loading dialog closes). */
    static void answered() {
        // The latest dialog is the list's loading dialog, so the condition holds once the last
        // request's reply has closed it.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mainLoadsAppMenusAndVideosAtOpenAMenuOpensItsAccountsAndMineOpens() {
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = main.findViewById(R.id.rv_home);
        assertFalse(main.findViewById(R.id.alphaIndicator).isShown()); // ui.MainActivity's tabs share the layout
        // The count reaches 5 only after the stub server's replies arrive. Row 1 is a menu row,
        // and rows 2 and 4 are video rows.
        until(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals("短视频B", ((TextView) row(rv, 1).findViewById(R.id.tv_menuName)).getText().toString());
        JCVideoPlayerStandard player = row(rv, 2).findViewById(R.id.videoplayer);
        // The video URL is built from the server address in the vspeed.server system property, so
        // the screen plays from the stub server.
        assertEquals(System.getProperty("vspeed.server") + "/res/monitor/1.m3u8", player.url);

        row(rv, 1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Clicking a menu row opens VideoIDInputActivity with that menu's name, package and type
        // as string extras. These are the same three extras that accounts() supplies.
        assertEquals(VideoIDInputActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("短视频B", open.getStringExtra("videoName"));
        assertEquals("com.example.shortvideo.b", open.getStringExtra("packageName"));
        assertEquals("2", open.getStringExtra("type"));

        restOn(rv, 4); // the last video alone on the screen
        main.onRefresh(); // a pull starts over from page 0; the list scrolls back up while it loads
        // The scroll up happens while the page-0 request is in flight. The count returning to
        // exactly 5 shows that the reload replaced the rows rather than adding to them.
        rv.scrollBy(0, -100);
        until(() -> rv.getAdapter().getItemCount() == 5);
        main.findViewById(R.id.ll_mine).performClick();
        assertEquals(MineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainToastsAFailedLoadAndAsksAFailedPageAgain() {
        server();
        String path = RequestUrlUtils.VIDEO_PATH;
        try {
            RequestUrlUtils.VIDEO_PATH = path + "/none"; // the server answers 404 with a text body
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            until(() -> ShadowToast.shownToastCount() == 1);
            assertEquals("请求失败！", ShadowToast.getTextOfLatestToast());
            RequestUrlUtils.VIDEO_PATH = path;
            main.onRefresh();
            RecyclerView rv = main.findViewById(R.id.rv_home);
            until(() -> rv.getAdapter().getItemCount() == 5);
            RequestUrlUtils.VIDEO_PATH = "http://127.0.0.1:1/none"; // a network failure
            loadMore(rv);
            until(() -> ShadowToast.shownToastCount() == 2);
            // pageNum stays at 0 after the failed load-more, so the next load-more asks for page 1
            // again instead of skipping it.
            assertEquals(0, (int) ReflectionHelpers.getField(main, "pageNum"));
        } finally {
            // Restored in every case, because VIDEO_PATH is static and later tests read it.
            RequestUrlUtils.VIDEO_PATH = path;
        }
    }

    @Test
    public void accountsListSearchesPagesAndARowCopiesTheAccountAndOffersTheDownload() throws Exception {
        loginAs(newMobile());
        market();
        VideoIDInputActivity a = accounts("1");
        ListView list = a.findViewById(R.id.list_view);
        // The stub server holds two accounts for type 1. getView(1) is the first data row, because
        // position 0 is XListView's header.
        until(() -> rows(list) == 2);
        assertEquals("安全小课堂", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_userName)).getText().toString());

        // Position 2 is the second data row. Its click copies that account, toasts, and, because
        // market() registered a handler, opens the store page for the package.
        list.performItemClick(list.getChildAt(2), 2, 0);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("vs10002", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.example.shortvideo.a", shadowOf(a).getNextStartedActivity().getDataString());

        search(a, "10002");
        answered();
        assertEquals(1, rows(list));
        // A search that finds an account keeps iv_go, the button for adding the typed account,
        // hidden.
        assertEquals(View.GONE, a.findViewById(R.id.iv_go).getVisibility());
        // load more asks page 1 (empty here) and keeps the rows; emptying the box or a pull starts over
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        answered();
        assertEquals(1, rows(list));
        ((EditText) a.findViewById(R.id.et_condition)).setText("");
        answered();
        // Emptying the box reloads page 0 without a keyword, so both accounts are back. The pull
        // below must also end with the same two rows.
        assertEquals(2, rows(list));
        pull(list);
        answered();
        assertEquals(2, rows(list));
    }

    @Test
    public void accountsSearchByTheIconWhereItShowsCloseEachDialogAndToastOrAskAgainAFailedLoad() throws Exception {
        loginAs(newMobile());
        VideoIDInputActivity a = accounts("1");
        ListView list = a.findViewById(R.id.list_view);
        answered();
        EditText box = a.findViewById(R.id.et_condition);
        box.setText("10002");
        ((View) box.getParent()).setTranslationX(300); // the field's row sits 300 px right of the screen's edge
        tap(box, box.getWidth() / 2f); // the middle of the text: no search
        answered();
        assertEquals(2, rows(list));
        tap(box, box.getWidth() - 2); // the icon searches
        pull(list); // and a pull while the search loads
        // Both the search and the pull may have opened a loading dialog. The wait ends only when
        // the one search result is shown and every shown dialog has closed.
        until(() -> rows(list) == 1 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        String path = RequestUrlUtils.USER_ACCOUNT_LIST;
        try {
            RequestUrlUtils.USER_ACCOUNT_LIST = "http://127.0.0.1:1/none"; // a network failure
            list.getAdapter().getView(list.getCount() - 1, null, list).performClick(); // load more
            answered();
            // A load-more that fails on the network leaves pageNum at 0, the same rule
            // MainActivity keeps.
            assertEquals(0, (int) ReflectionHelpers.getField(a, "pageNum"));
            RequestUrlUtils.USER_ACCOUNT_LIST = path + "/none"; // the server answers 404 with a text body
            pull(list);
            answered();
            // A pull against the route that answers 404 ends with the same failure toast that
            // MainActivity shows.
            assertEquals("请求失败！", ShadowToast.getTextOfLatestToast());
        } finally {
            RequestUrlUtils.USER_ACCOUNT_LIST = path;
        }
    }

    @Test
    public void myDialogHoldsItsChoiceAndDismissClosesIt() {
        MyDialog d = new MyDialog(Robolectric.buildActivity(Activity.class).setup().get());
        // No show() call comes before this check, so MyDialog shows itself from its constructor.
        assertTrue(d.isShowing() && d.findViewById(R.id.tv_sure) != null);
        d.dismiss();
        // getShownDialogs lists every dialog shown during the test, so none of them still showing
        // means dismiss closed this one.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void goAddsTheTypedAccountWhenTheSearchFindsNone() throws Exception {
        // newMobile makes the account name unique, so no other test's data can match the search.
        String account = "new" + newMobile();
        loginAs(newMobile());
        VideoIDInputActivity a = accounts("9"); // a type of its own, so the added account shows in no other list
        ListView list = a.findViewById(R.id.list_view);
        answered();
        search(a, account);
        answered();
        assertEquals(0, rows(list));
        // With no match the list holds only its header and footer rows, and the add button
        // appears.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_go).getVisibility());
        // Tapping iv_go adds the typed account on the server and shows the same copied toast that
        // a row click shows.
        a.findViewById(R.id.iv_go).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // the server now holds the account: the same search finds it
        for (int i = 0; i < 20 && rows(list) != 1; i++) {
            // The add may not have reached the server yet, so the search repeats, at most 20
            // times, until it finds the one row.
            search(a, account);
            answered();
        }
        assertEquals(account, ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void accountsWithoutLoginToastAndOpenTheLoginForResult() throws Exception {
        server();
        VideoIDInputActivity a = accounts("1");
        // With no stored user, the first request ends with the screen starting LoginActivity for a
        // result. until waits for that, since the request is asynchronous.
        until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(ConstantUtils.TOKEN_OVERDUE_LOAD, login.requestCode);
        assertEquals("请先登录请登录", ShadowToast.getTextOfLatestToast());

        // The user logs in there and comes back: the list loads.
        String mobile = newMobile();
        loginAs(mobile);
        // loginAs registers the account on the server and stores the user. Clearing the stored
        // user leaves the login screen to log in on its own, as a real user would.
        SharedPreferencesUtils.getInstance().clearSysUser();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((CheckBox) screen.findViewById(R.id.checkAgree)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_userName)).setText(mobile);
        ((EditText) screen.findViewById(R.id.et_password)).setText("123456");
        screen.findViewById(R.id.btn_login).performClick();
        until(screen::isFinishing);
        // The login screen's result code goes back under the original request, found through the
        // intent, as the system does when the screen finishes. With a stored user now, the list
        // then loads.
        shadowOf(a).receiveResult(login.intent, shadowOf(screen).getResultCode(), null);
        ListView list = a.findViewById(R.id.list_view);
        until(() -> rows(list) == 2);
    }

    @Test
    public void videoPlayBindsItsVideoRowsAndAMenuStartsTheInstalledApp() {
        String pkg = "com.ss.android.ugc.aweme";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);

        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        RecyclerView rv = play.findViewById(R.id.rv_home);
        // The rows are checked right after setup with no waiting, so the screen has bound all 13
        // of them at creation.
        assertEquals(13, rv.getAdapter().getItemCount());
        assertEquals("抖音", ((TextView) row(rv, 0).findViewById(R.id.tv_menuName)).getText().toString());
        JCVideoPlayerStandard first = row(rv, 6).findViewById(R.id.videoplayer);
        assertEquals("http://stream4.iqilu.com/ksd/video/2020/02/17/97e3c56e283a10546f22204963086f65.mp4",
                ((JCVideoPlayerStandard) row(rv, 7).findViewById(R.id.videoplayer)).url);
        assertTrue(first.url.startsWith("http://v3-dy-o.zjcdn.com/"));

        row(rv, 0).performClick();
        assertEquals(pkg + ".Main", shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        restOn(rv, 8); // one video alone on the screen plays
        // App.instance.VideoPlaying records the playing player. Because only one row is attached,
        // that player must be the one in child 0.
        assertSame(rv.getChildAt(0).findViewById(R.id.videoplayer), App.instance.VideoPlaying);
    }

    @Test
    public void streamPageLoadsThroughTheServerSetting() {
        WebViewVedioActivity a = Robolectric.buildActivity(WebViewVedioActivity.class).setup().get();
        // The stream URL is built from vspeed.server and loaded into the WebView during setup.
        assertEquals(System.getProperty("vspeed.server") + "/live/00000001-0000-0000-0000-5b9155de2e09.m3u8",
                shadowOf((WebView) a.findViewById(R.id.wv_vedio)).getLastLoadedUrl());
    }

    @Test
    public void xListViewShowsTwentyRowsAndRefreshesAndLoadsMoreAfterTheirDelays() {
        XListViewActivity a = Robolectric.buildActivity(XListViewActivity.class).setup().get();
        layout(a);
        ListView list = a.findViewById(R.id.mListview);
        assertEquals(20, rows(list));
        // Position 1 is the first data row after the header.
        assertEquals("refresh cnt 1", list.getItemAtPosition(1));

        pull(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals("refresh cnt 1", list.getItemAtPosition(1));
        // The refresh lands between 1.9 s and 2.1 s of looper time. At 1900 ms the first row is
        // unchanged, and 200 ms later it carries a new count n.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        String first = (String) list.getItemAtPosition(1);
        int n = Integer.parseInt(first.substring("refresh cnt ".length()));
        assertTrue(n > 1);
        assertEquals(20, rows(list));
        // A refresh replaces all 20 rows with consecutive counts from n to n + 19.
        assertEquals("refresh cnt " + (n + 19), list.getItemAtPosition(20));

        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        // Clicking the footer loads more. After 2 s of looper time, 20 rows have been added,
        // numbered on from n + 20 to n + 39.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(40, rows(list));
        assertEquals("refresh cnt " + (n + 39), list.getItemAtPosition(40));
        // Position 41 is the footer, and getItemAtPosition returns null for it.
        assertNull(list.getItemAtPosition(41));
    }
}
