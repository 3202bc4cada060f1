/*
 * Exercises the older training pages: the three-row TrainFragment list, the two TrainActivity
 * screens, and the TrainContentActivity safety-month page. Each link is tested first as a guest,
 * when it must open LoginActivity, and again after loginAs, when it opens either WebActivity with
 * a title and exam address or OE_videoListActivity with a course bean. The open, click and text
 * helpers come from OldAccountScreensTest, and course turns a player intent into a "num title"
 * string for one-line checks.
 */
package com.selsavo.vspeed.train;

import static com.selsavo.vspeed.TestSupport.host;
import static com.selsavo.vspeed.TestSupport.loginAs;
import static com.selsavo.vspeed.TestSupport.newMobile;
import static com.selsavo.vspeed.my.OldAccountScreensTest.click;
import static com.selsavo.vspeed.my.OldAccountScreensTest.open;
import static com.selsavo.vspeed.my.OldAccountScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.bean.OE_bean;
import com.selsavo.vspeed.online_education.OE_videoListActivity;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older training pages: the list, the two kinds of training, the safety month, their login gates. */
@RunWith(RobolectricTestRunner.class)
public class OldTrainingTest {

    /**
     * Fails unless the intent targets the old player, then joins the bean's number and title. For
     * example, the BIM course gives "263 BIM视频".
     */
    private static String course(Intent intent) {
        assertEquals(OE_videoListActivity.class.getName(), intent.getComponent().getClassName());
        OE_bean bean = (OE_bean) intent.getSerializableExtra("data");
        return bean.getNum() + " " + bean.getTitle();
    }

    @Test
    public void theListOpensEachTrainingAndItsLinksWaitForALogin() throws Exception {
        // Attaches the fragment to a host activity; the idle lets the RecyclerView lay out its
        // rows, so getChildCount counts them.
        FragmentActivity host = host(new TrainFragment());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.rv_list);
        assertEquals(3, list.getChildCount());
        Intent[] opened = new Intent[3];
        // Each click's started activity is read at once, so opened[i] keeps the intent of row i.
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).performClick();
            opened[i] = shadowOf(host).getNextStartedActivity();
        }
        // Only the third row's target is checked by class; the first two are opened as
        // TrainActivity below and checked through their titles.
        assertEquals(TrainContentActivity.class.getName(), opened[2].getComponent().getClassName());

        TrainActivity bim = open(TrainActivity.class, opened[0]);
        TrainActivity safety = open(TrainActivity.class, opened[1]);
        assertEquals("BIM实操培训考试", text(bim, R.id.tv_title));
        assertEquals("安全生产培训", text(safety, R.id.tv_title));
        assertEquals("BIM理论知识考试", text(bim, R.id.tv_url1));
        assertEquals("安全生产培训在线学习", text(safety, R.id.tv_url2));
        // As a guest, both links on both screens lead to the login screen.
        for (TrainActivity t : new TrainActivity[]{bim, safety}) {
            assertEquals(LoginActivity.class.getName(), click(t, R.id.tv_url1).getComponent().getClassName());
            assertEquals(LoginActivity.class.getName(), click(t, R.id.tv_url2).getComponent().getClassName());
        }

        loginAs(newMobile());
        // After login the same first link opens the web exam, with the title and exam address
        // carried as WebActivity extras.
        Intent exam = click(bim, R.id.tv_url1);
        assertEquals(WebActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("BIM理论知识考试", exam.getStringExtra(WebActivity.EXTRA_KEY_TITLE));
        assertEquals("https://www.training-portal.example/WEB/NetSchool/OnlineExamMobile.phtml?ID1=3&UID=3",
                exam.getStringExtra(WebActivity.EXTRA_KEY_URL));
        assertEquals("https://www.training-portal.example/WEB/NetSchool/OnlineExam.phtml?ID1=3",
                click(safety, R.id.tv_url1).getStringExtra(WebActivity.EXTRA_KEY_URL));
        // The second links now open the old player on each screen's own course.
        assertEquals("263 BIM视频", course(click(bim, R.id.tv_url2)));
        assertEquals("282 2022安全视频", course(click(safety, R.id.tv_url2)));
    }

    @Test
    public void theSafetyMonthOpensTheQuizAndItsCourseBehindTheLogin() throws Exception {
        // Opens the page with no intent extras at all, as the third list row does.
        TrainContentActivity month = open(TrainContentActivity.class, null);
        assertEquals("安全生产月", text(month, R.id.tv_title));
        assertEquals("网络答题活动", text(month, R.id.tv_url1));
        assertEquals("2023安全视频", text(month, R.id.tv_url2));
        // The quiz link opens its page without a login; only the course link below is gated.
        TrainActiveActivity quiz = open(TrainActiveActivity.class, click(month, R.id.tv_url1));
        assertEquals("网络答题活动", text(quiz, R.id.tv_title));
        assertEquals(LoginActivity.class.getName(), click(month, R.id.tv_url2).getComponent().getClassName());
        loginAs(newMobile());
        assertEquals("285 2023安全视频", course(click(month, R.id.tv_url2)));
    }
}
