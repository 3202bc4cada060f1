package com.selsavo.vspeed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selsavo.vspeed.entity.MResult;
import com.selsavo.vspeed.entity.SysUser;
import com.selsavo.vspeed.utils.HttpUtil;
import com.selsavo.vspeed.utils.MD5Util;
import com.selsavo.vspeed.utils.Okhttp3Utils;
import com.selsavo.vspeed.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import stubserver.StubServer;

/** What the tests share: the stub server, a phone number of their own, a logged-in user, waiting. */
public final class TestSupport {
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    private TestSupport() {
    }

    public static StubServer server() {
        return StubServer.ensureStarted();
    }

    /** A mobile number no other test uses. */
    public static String newMobile() {
        return String.format("137%08d", (ProcessHandle.current().pid() % 1000) * 100000 + SEQ.incrementAndGet() % 100000);
    }

    /** Registers a user with password 123456 on the stub server and logs in as the app does. */
    public static SysUser loginAs(String mobile) throws Exception {
        server();
        JSONObject user = new JSONObject();
        user.put("mobile", mobile);
        user.put("password", MD5Util.getMessageDigest("123456"));
        user.put("realName", "测试" + mobile.substring(7));
        user.put("idcard", "11010119900307447X");
        user.put("thirdType", "APP");
        HttpUtil.INSTANCE.getInstance().register(json(user)).execute();
        MResult<SysUser> login = HttpUtil.INSTANCE.getInstance().login(json(user)).execute().body();
        SysUser sysUser = login.getData();
        SharedPreferencesUtils.getInstance().setSysUser(sysUser);
        SharedPreferencesUtils.getInstance().setLoginType(0);
        return sysUser;
    }

    /** Whether the server logs this user in with that password. */
    public static boolean serverAccepts(String mobile, String password) throws Exception {
        JSONObject json = new JSONObject();
        json.put("mobile", mobile);
        json.put("password", MD5Util.getMessageDigest(password));
        return HttpUtil.INSTANCE.getInstance().login(json(json)).execute().body().getCode() == 200;
    }

    /** A plain activity showing the fragment, for a page that the test hosts. */
    public static FragmentActivity host(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    /** Starts the activity, taps that tab, recreates the activity (as a configuration change does); its fragments. */
    public static FragmentManager recreatedOnTab(Class<? extends FragmentActivity> kind, int tab) {
        ActivityController<? extends FragmentActivity> screen = Robolectric.buildActivity(kind).setup();
        screen.get().findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = screen.recreate().get().getSupportFragmentManager();
        shadowOf(Looper.getMainLooper()).idle();
        return fm;
    }

    /** A user's upward swipe that comes to rest at the end of the list. */
    public static void loadMore(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        List<RecyclerView.OnScrollListener> listeners = ReflectionHelpers.getField(list, "mScrollListeners");
        for (RecyclerView.OnScrollListener l : listeners) {
            l.onScrolled(list, 0, 1);
            l.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RequestBody json(JSONObject body) {
        return RequestBody.create(body.toJSONString(), MediaType.parse("application/json; charset=utf-8"));
    }

    /** Runs the main looper until each request of the older screens (Okhttp3Utils) has ended and its reply is handled. */
    public static void settled() {
        OkHttpClient client = ReflectionHelpers.getField(Okhttp3Utils.getInstance(), "client");
        until(() -> client.dispatcher().runningCallsCount() == 0);
    }

    public interface Steps {
        void run() throws Exception;
    }

    /** What the app's threads threw, uncaught (on a phone: the app ends), while the steps ran and their requests ended. */
    public static List<Throwable> crashes(Steps steps) throws Exception {
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            steps.run();
            settled();
            Thread.sleep(300); // a call's thread reports what it threw just after the call has ended
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        return thrown;
    }

    /** Runs the main looper (and lets its clock move) until the condition holds, up to 10 s of real time. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
