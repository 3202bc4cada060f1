/*
 * Drives the home tab of MainActivity under Robolectric and checks what it loads and where its
 * clicks lead. The one test builds MainActivity and takes the home fragment's view. It waits for
 * the loaded data, then walks the hot/new course switch, the course and "more" rows, the intro and
 * news links, and the lecturer team through to the zoomed photo. The helpers click and next share
 * the application's record of started intents, and each next call takes one intent from it, so the
 * checks read intents in the order the clicks started them.
 */
package com.selsavo.vspeed.ui.home;

import static com.selsavo.vspeed.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.TestSupport;
import com.selsavo.vspeed.base.Constants;
import com.selsavo.vspeed.entity.Course;
import com.selsavo.vspeed.entity.LecturerInfo;
import com.selsavo.vspeed.entity.LoopPlayback;
import com.selsavo.vspeed.ui.MainActivity;
import com.selsavo.vspeed.ui.course.CourseDetailActivity;
import com.selsavo.vspeed.ui.course.CourseMarketActivity;
import com.selsavo.vspeed.ui.my.AboutActivity;
import com.selsavo.vspeed.ui.news.NewsActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab of ui.MainActivity: banner, hot and new courses, the lecturer team down to the zoomed photo, links. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeShowsBannerCoursesAndTeamAndOpensTheirScreens() {
        // Called before MainActivity is set up, ahead of the home tab's loading that the until
        // below waits for.
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is looked up by the tag "0"; its view exists only because setup() has
        // already run the activity through its start.
        View home = main.getSupportFragmentManager().findFragmentByTag("0").getView();
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        RecyclerView courses = home.findViewById(R.id.rv_list);
        RecyclerView team = home.findViewById(R.id.rv_list_team);
        // The data only appears once loading has finished, so the test waits for all three counts:
        // 2 banner images, 3 course rows (two hot courses plus the "more" row) and 2 lecturers.
        until(() -> banner.getRealCount() == 2 && courses.getAdapter().getItemCount() == 3 && team.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("banner/b1.png", ((LoopPlayback) banner.getAdapter().getData(0)).getImgPath());
        // Hot (referralType 1), newest first, then the "more" row.
        assertEquals("安全生产月专题", title(courses, 0));
        assertEquals("建筑施工安全基础", title(courses, 1));

        // Switching to the new tab reloads the list. Its 2 rows are one new course plus the "more"
        // row, which is why row 1 below opens the course market titled 最新课程.
        home.findViewById(R.id.rb_new).performClick();
        until(() -> courses.getAdapter().getItemCount() == 2);
        assertEquals("BIM 建模入门", title(courses, 0));
        Intent course = click(courses, 0);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The clicked course travels to the detail screen as a Serializable extra under the key
        // "item".
        assertEquals("C3", ((Course) course.getSerializableExtra("item")).getId());
        Intent more = click(courses, 1);
        assertEquals(CourseMarketActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("最新课程", more.getStringExtra("title"));
        home.findViewById(R.id.tv_intro).performClick();
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        home.findViewById(R.id.tv_news).performClick();
        assertEquals(NewsActivity.class.getName(), next().getComponent().getClassName());

        Intent lecturer = click(team, 0);
        assertEquals(TeamActivity.class.getName(), lecturer.getComponent().getClassName());
        TeamActivity detail = Robolectric.buildActivity(TeamActivity.class, lecturer).setup().get();
        assertEquals("张建国", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        detail.findViewById(R.id.iv_user).performClick();
        Intent zoom = next();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom URL is Constants.RES_BASE followed by the photo path of the lecturer that the
        // team row passed to TeamActivity.
        assertEquals(Constants.RES_BASE + ((LecturerInfo) lecturer.getSerializableExtra("item")).getPhoto(), zoom.getStringExtra("url"));
        // Setting up ZoomImageActivity with that intent checks only that it starts without
        // throwing.
        Robolectric.buildActivity(ZoomImageActivity.class, zoom).setup();
    }

    private static String title(RecyclerView list, int row) {
        // Idling the main looper first runs pending layout, so the row's view holder exists;
        // findViewHolderForAdapterPosition returns null for a row not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    private static Intent click(RecyclerView list, int row) {
        // Unlike title, this does not idle the looper, so it relies on the rows having been laid
        // out by an earlier call.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return next();
    }

    private static Intent next() {
        // Removes and returns the oldest started intent not yet read, or null if none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
