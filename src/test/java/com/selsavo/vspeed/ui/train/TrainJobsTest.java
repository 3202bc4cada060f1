/*
 * Tests the train tab in MainActivity, an online training with its exam, and an offline class with
 * its enrolment, against the test server. Helpers scroll the list to load more, read the adapter's
 * loadState by reflection, click a row and return the intent it started. runExam answers the three
 * exam questions on QuestionActivity and returns the graded result, which can feed
 * QuestionFinishActivity. Intents are read from the application shadow, so one queue holds what
 * any activity started, and each read consumes one.
 */
package com.selsavo.vspeed.ui.train;

import static com.selsavo.vspeed.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.TestSupport;
import com.selsavo.vspeed.entity.AnswerVO;
import com.selsavo.vspeed.entity.OnlineTrain;
import com.selsavo.vspeed.entity.TrainClassVO;
import com.selsavo.vspeed.ui.MainActivity;
import com.selsavo.vspeed.ui.course.CoursePlayActivity;
import com.selsavo.vspeed.ui.login.LoginActivity;
import com.selsavo.vspeed.ui.train.viewmodel.TrainViewModel;
import com.selsavo.vspeed.utils.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The train tab, an online training with its exam, an offline class with its enrolment. */
@RunWith(RobolectricTestRunner.class)
public class TrainJobsTest {

    @Test
    public void trainTabListsOnlineAndPagedOfflineAndOpensRows() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        RecyclerView list = tab.findViewById(R.id.rv_list);
        until(() -> list.getAdapter().getItemCount() == 11); // ten online trainings and the footer
        // The online list comes whole: at its end load more shows "no more" and appends nothing.
        loadMore(list);
        // loadState 3 is what the adapter holds once load more has found nothing further.
        until(() -> loadState(list) == 3);
        // Time is let pass so any delayed append would have landed before the count is checked
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(11, list.getAdapter().getItemCount());
        Intent online = click(list, 0);
        assertEquals(TrainContentActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("安全生产线上培训", ((OnlineTrain) online.getSerializableExtra("item")).getTrainName());

        // The offline tab reuses the same RecyclerView with a paged list.
        tab.findViewById(R.id.rb_tab02).performClick();
        until(() -> list.getAdapter().getItemCount() == 11); // the first page of ten classes
        loadMore(list);
        // The second page holds one more class: 10 + 1 + footer = 12.
        until(() -> list.getAdapter().getItemCount() == 12);
        Intent offline = click(list, 0);
        assertEquals(TrainDetailActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals("K2", ((TrainClassVO) offline.getSerializableExtra("item")).getId());
        // Pull to refresh starts again from the first page.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(tab.findViewById(R.id.srl), "mListener")).onRefresh();
        // The refresh drops the second page, so the count is back to ten rows and the footer.
        until(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void onlineTrainingAsksForLoginThenRunsTheExamThatTheServerGrades() throws Exception {
        TestSupport.server();
        // The training is taken straight from the server through the app's own client, as the list
        // would pass it.
        OnlineTrain train = HttpUtil.INSTANCE.getInstance().onlineTrainList().execute().body().getData().get(0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TrainContentActivity.class).putExtra("item", train);
        TrainContentActivity content = Robolectric.buildActivity(TrainContentActivity.class, open).setup().get();
        // Logged out, the exam entry opens the login screen.
        content.findViewById(R.id.tv_url1).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        TestSupport.loginAs(TestSupport.newMobile());
        content.findViewById(R.id.tv_url2).performClick();
        // Logged in, the second entry opens course playback.
        assertEquals(CoursePlayActivity.class.getName(), next().getComponent().getClassName());
        content.findViewById(R.id.tv_url1).performClick();
        Intent exam = next();
        assertEquals("E1", exam.getStringExtra("testId"));

        // Right answers: A12; A21 and A22; A31.
        assertEquals(1, runExam(exam, 1, new int[]{0, 1}, 0).getPassFlag());
        // Only the first right: 33 of 100, under the pass score.
        QuestionFinishActivity failed = Robolectric.buildActivity(QuestionFinishActivity.class,
                new Intent().putExtra("item", runExam(exam, 1, new int[]{2}, 1))).setup().get();
        assertEquals("很遗憾本次答题未通过！", ((TextView) failed.findViewById(R.id.tv_result)).getText().toString());
    }

    /** Answers the three questions (option indexes) on QuestionActivity; returns what goes to QuestionFinishActivity. */
    private static AnswerVO runExam(Intent exam, int single, int[] multiple, int judgment) {
        // Built from the exam intent, so it loads the questions of testId E1.
        QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class, exam).setup().get();
        ViewGroup options = q.findViewById(R.id.ll_question);
        TextView progress = q.findViewById(R.id.tv_prog);
        // Waits for the first question and its options to be drawn.
        until(() -> "1/3".equals(progress.getText().toString()) && options.getChildCount() > 0);
        // Next before answering only toasts and stays on question one.
        q.findViewById(R.id.tv_next).performClick();
        assertEquals("本题还未作答", ShadowToast.getTextOfLatestToast());
        // The single-choice options sit in a group inside the container; option ids equal their
        // indexes.
        check((ViewGroup) options.getChildAt(0), single);
        q.findViewById(R.id.tv_next).performClick();
        until(() -> "2/3".equals(progress.getText().toString()));
        // Multiple-choice options are found directly in the container by index, so several can be
        // checked.
        for (int i : multiple) check(options, i);
        q.findViewById(R.id.tv_next).performClick();
        until(() -> "3/3".equals(progress.getText().toString()));
        // Option 0 of the judgment question reads as "true".
        assertEquals("正确", ((TextView) options.findViewById(0)).getText().toString());
        check((ViewGroup) options.getChildAt(0), judgment);
        q.findViewById(R.id.tv_next).performClick();
        // The last next sends the answers, finishes the activity and starts the finish screen with
        // the server's AnswerVO.
        until(q::isFinishing);
        Intent finish = next();
        assertEquals(QuestionFinishActivity.class.getName(), finish.getComponent().getClassName());
        return (AnswerVO) finish.getSerializableExtra("item");
    }

    /**
     * Finds an option by an id equal to its index and checks it, which sets the answer as a tap
     * would.
     */
    private static void check(ViewGroup group, int option) {
        ((CompoundButton) group.findViewById(option)).setChecked(true);
    }

    @Test
    public void offlineClassShowsItsDescriptionAndEnrolsThroughThePayment() throws Exception {
        TestSupport.server();
        // Fetches the first page of ten classes and keeps K1; if K1 were absent, k1 would stay
        // null.
        RequestBody page = RequestBody.create("{\"pageNum\":1,\"pageSize\":10}", MediaType.parse("application/json"));
        TrainClassVO k1 = null;
        for (TrainClassVO c : HttpUtil.INSTANCE.getInstance().trainClassAppList(page).execute().body().getRecords())
            if (c.getId().equals("K1")) k1 = c;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TrainDetailActivity.class).putExtra("item", k1);
        TrainDetailActivity detail = Robolectric.buildActivity(TrainDetailActivity.class, open).setup().get();
        WebView web = detail.findViewById(R.id.mWebView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("每天需打卡两次")); // as a page, not a data: URL
        // Logged out, the enrol button opens the login screen.
        detail.findViewById(R.id.tv_buy).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        String mobile = TestSupport.newMobile();
        TestSupport.loginAs(mobile);
        // Rebuilt after login so the screen asks for this user's enrolment state.
        detail = Robolectric.buildActivity(TrainDetailActivity.class, open).setup().get();
        TextView buy = detail.findViewById(R.id.tv_buy);
        until(() -> "报名".equals(buy.getText().toString()));
        // The view model has no getter, so reflection reads the field.
        TrainViewModel vm = ReflectionHelpers.getField(detail, "mVM");
        int[] states = {0};
        vm.getDataPayStatus().observeForever(state -> states[0]++); // the state shown counts one
        buy.performClick();
        // The Alipay stand-in answers unpaid; the state is asked again and stays.
        until(() -> states[0] == 2);
        // Unpaid, the button still offers enrolment.
        assertEquals("报名", buy.getText().toString());

        // The server marks the payment as made, so a new screen reads the user as enrolled.
        TestSupport.server().markPaidForTest(mobile, "TR1");
        TrainDetailActivity again = Robolectric.buildActivity(TrainDetailActivity.class, open).setup().get();
        TextView enrolled = again.findViewById(R.id.tv_buy);
        until(() -> "已报名".equals(enrolled.getText().toString()));
        enrolled.performClick();
        // Enrolled, the button only toasts.
        assertEquals("你已报名，记得打卡哦", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Scrolls to the footer, the last adapter position, and waits for the scroll to stop, which is
     * when the list asks for more.
     */
    private static void loadMore(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        until(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * The adapter keeps its load state in a private field, read here by reflection.
     */
    private static int loadState(RecyclerView list) {
        return ReflectionHelpers.getField(list.getAdapter(), "loadState");
    }

    /**
     * Scrolls the row into view and idles so its holder exists before the click; returns the
     * intent that click started.
     */
    private static Intent click(RecyclerView list, int row) {
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return next();
    }

    private static Intent next() {
        // The application shadow collects intents started from any activity, so one call serves
        // every screen in these tests.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
