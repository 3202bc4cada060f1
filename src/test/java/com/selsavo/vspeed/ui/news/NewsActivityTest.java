/*
 * Tests the news list, its detail page and the about page against the test server. The list is
 * measured by adapter item counts that include one footer row; paging is driven by
 * TestSupport.loadMore and refresh by calling the swipe layout's listener taken by reflection. A
 * row click yields the detail intent, and NewsDetailActivity is then built from that intent to
 * check the title and the HTML loaded into its WebView.
 */
package com.selsavo.vspeed.ui.news;

import static com.selsavo.vspeed.TestSupport.loadMore;
import static com.selsavo.vspeed.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.TestSupport;
import com.selsavo.vspeed.entity.LatestNews;
import com.selsavo.vspeed.ui.my.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;


/** News in pages of 10 (latestNews/app/list) with refresh, load more and the detail; the about page (typeId 4). */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void newsPagesRefreshesAndOpensTheDetail() {
        // Called before the activity is built so the server is in place for the first page
        // request.
        TestSupport.server();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = news.findViewById(R.id.recycler_view);
        // 12 news besides the about item: a page of 10, then 2, each with the footer row.
        until(() -> list.getAdapter().getItemCount() == 11);
        loadMore(list);
        // The second page adds two items: 10 + 2 + footer = 13.
        until(() -> list.getAdapter().getItemCount() == 13);
        loadMore(list);
        // A third load finds nothing more, and the footer at position 12 shows its end row.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.ll_end).getVisibility());

        // The listener has no public getter, so reflection reads the one the activity set; calling
        // it acts like a pull.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(news.findViewById(R.id.swipe_refresh_layout), "mListener");
        pull.onRefresh();
        list.scrollBy(0, -1); // a scroll before the first page is back: the old rows are gone, the footer stays
        assertEquals(1, list.getChildCount());
        until(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 after refresh is the first item of the first page; its click passes the LatestNews
        // as the "item" extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("冬季施工安全提示", ((LatestNews) detail.getSerializableExtra("item")).getTitle());

        NewsDetailActivity shown = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        // The title sits in the same parent as the WebView.
        View page = (View) shown.findViewById(R.id.webView).getParent();
        assertEquals("冬季施工安全提示", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The body goes into the WebView through loadDataWithBaseURL.
        assertTrue(shadowOf((WebView) shown.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("防冻"));
    }

    @Test
    public void aboutShowsTheFirstAboutItem() {
        TestSupport.server();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        WebView web = about.findViewById(R.id.webView);
        // As a page, not a data: URL, so a '#' or '%' in the content is text.
        until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The about page shows the content of the first about item.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本培训基地面向建筑行业从业人员"));
    }
}
