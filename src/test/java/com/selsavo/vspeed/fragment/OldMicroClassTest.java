/*
 * Hosts MicroClassFragment in a bare FragmentActivity and follows the player that Jzvd tracks in
 * its static CURRENT_JZVD as pages change. The first page must start preparing the first test
 * video. A scroll to page 1 must switch the playing URL to the second video and return the first
 * player to its normal state. Pausing the activity must leave no player tracked.
 */
package com.selsavo.vspeed.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.utils.VideoUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.jzvd.Jzvd;

/** The micro-class feed: one video a page, paged vertically; the page on screen plays, the one left is released. */
@RunWith(RobolectricTestRunner.class)
public class OldMicroClassTest {

    /**
     * Returns the URL of the player Jzvd currently tracks, or null when it tracks none; the tests
     * compare it with entries of VideoUtils.testVideoPath.
     */
    private static String playing() {
        return Jzvd.CURRENT_JZVD == null ? null : Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString();
    }

    @Test
    public void eachPagePlaysItsVideoWhenSelectedAndIsReleasedWhenLeft() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        MicroClassFragment feed = new MicroClassFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        // Hosted as a pager hosts its page: shown to the user once its view exists.
        feed.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = feed.getView().findViewById(R.id.recycler_view);
        assertEquals(1, pages.getChildCount());
        // One page fills the whole list height, so only one child is laid out.
        assertEquals(pages.getHeight(), pages.getChildAt(0).getHeight());
        Jzvd first = pages.getChildAt(0).findViewById(R.id.videoplayer);
        assertEquals(first, Jzvd.CURRENT_JZVD);
        assertEquals(Jzvd.STATE_PREPARING, first.state);
        assertEquals(VideoUtils.testVideoPath().get(0), playing());

        pages.smoothScrollToPosition(1);
        // idleFor advances the looper clock by three seconds so the smooth scroll can finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pages.getChildAdapterPosition(pages.getChildAt(0)));
        assertEquals(VideoUtils.testVideoPath().get(1), playing());
        // Once page 0 is left, its player is back in STATE_NORMAL.
        assertEquals(Jzvd.STATE_NORMAL, first.state);

        controller.pause();
        assertNull(playing());
    }
}
