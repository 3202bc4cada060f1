/*
 * Adds pull-to-refresh and load-more to a ListView using two plain TextViews as non-selectable
 * header and footer rows. Touch events drive mPulled, which sets the header's height and text. A
 * release past the threshold sets mRefreshing and calls the listener, and the list stays in that
 * state until stopRefresh. Footer taps and idle scrolls that reach the last row go through
 * startLoadMore, which never starts a load during a refresh or while another load is running. All
 * state is touched only from touch, scroll and click callbacks and from the public setters.
 */
package com.selsavo.vspeed.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header row (always row 0, of no height until pulled) and a
 * load-more footer row. Pulling the list down past PULL_DISTANCE and letting go calls onRefresh;
 * tapping the footer, or scrolling to it when auto-load is on, calls onLoadMore.
 * stopRefresh/stopLoadMore end the states.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Compared with mPulled, which is half the finger's travel, so the finger must move more than
     * 240 px down.
     */
    private static final int PULL_DISTANCE = 120;

    private TextView mHeader;
    private TextView mFooter;
    private IXListViewListener mListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mEnableAutoLoad = false;
    private boolean mRefreshing = false;
    private boolean mLoading = false;
    private String mRefreshTime = "";
    /**
     * -1 means no start point has been recorded. A MOVE without a recorded DOWN, for example when
     * a child handled the DOWN, takes its own position as the start.
     */
    private float mDownY = -1;
    private int mPulled = 0;
    /**
     * 60 dp converted to pixels, for example 180 px at density 3.0. It is used for the refreshing
     * header and the visible footer.
     */
    private int mRowHeight;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mRowHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        // As the first header it sits at adapter position 0 and shifts data rows by one, so
        // getFirstVisiblePosition() == 0 means this header row is on screen.
        addHeaderView(mHeader, null, false);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer is the last adapter position, because getCount includes both header and
        // footer rows.
        addFooterView(mFooter, null, false);
        // super is called directly, so this object becomes the ListView's scroll listener for
        // auto-load.
        super.setOnScrollListener(this);
        updateHeader();
        setPullLoadEnable(false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        updateHeader();
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // A height of 0 hides the footer without removing it, so positions and getCount stay the
        // same whether loading is on or off.
        mFooter.setHeight(enable ? mRowHeight : 0);
        mFooter.setText("查看更多");
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
        updateHeader();
    }

    /**
     * The listener must call this after onRefresh finishes. Until then mRefreshing stays true, new
     * pulls are ignored and startLoadMore refuses to run.
     */
    public void stopRefresh() {
        mRefreshing = false;
        mPulled = 0;
        updateHeader();
    }

    /**
     * Without this call mLoading stays true and no further load-more starts.
     */
    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("查看更多");
    }

    private void updateHeader() {
        // The refreshing state wins. Otherwise, for example, mPulled 150 is over 120 and shows the
        // release prompt, while 80 shows the pull prompt.
        String state = mRefreshing ? "正在刷新..." : mPulled > PULL_DISTANCE ? "松开刷新" : "下拉刷新";
        mHeader.setText(state + "\n上次更新: " + mRefreshTime);
        // While the finger is pulling, the header's height tracks it; during a refresh it is one
        // fixed row; at rest mPulled is 0, so the header has no height.
        mHeader.setHeight(mRefreshing ? mRowHeight : mPulled);
    }

    private void startLoadMore() {
        // Each condition blocks one case: loading disabled, a load already running, a refresh in
        // progress, or no listener to call.
        if (mEnablePullLoad && !mLoading && !mRefreshing && mListener != null) {
            mLoading = true;
            mFooter.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getRawY is a screen coordinate, so the delta is not thrown off by the list
                // scrolling under the finger.
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY < 0) {
                    mDownY = ev.getRawY();
                }
                float delta = ev.getRawY() - mDownY;
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && delta > 0) {
                    // Halving damps the pull; for example a 300 px drag gives mPulled 150, which
                    // passes the 120 threshold.
                    mPulled = (int) (delta / 2);
                    updateHeader();
                }
                break;
            // Every action other than DOWN and MOVE lands here, including UP, CANCEL and
            // second-finger events, so a cancelled gesture pulled past the threshold still starts
            // a refresh.
            default:
                mDownY = -1;
                if (mPulled > PULL_DISTANCE && !mRefreshing && mListener != null) {
                    mRefreshing = true;
                    mListener.onRefresh();
                }
                mPulled = 0;
                updateHeader();
                break;
        }
        // Every event still reaches ListView, so normal scrolling and item clicks keep working
        // during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount() - 1 is the footer row, so auto-load fires only when scrolling stops with the
        // footer visible.
        if (mEnableAutoLoad && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    /**
     * Required by OnScrollListener; this class needs only state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * The class calls onRefresh and onLoadMore; nothing in it calls onNoMore.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        void onNoMore();
    }
}
