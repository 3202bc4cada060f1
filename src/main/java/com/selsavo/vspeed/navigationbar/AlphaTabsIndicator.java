/*
 * Keeps one selected tab index for the AlphaTabView children and keeps it in step with an optional
 * ViewPager in both directions. onFinishInflate collects the tabs in child order and sends each
 * tap to setTabCurrenItem, which checks the tab, turns the pager and tells the listener. A page
 * change from the pager only runs check, so the listener hears taps alone. The field current,
 * written by check, is what getCurrentItemView reads.
 */
package com.selsavo.vspeed.navigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom tab bar whose children are AlphaTabViews. A tap selects the tab: it is shown as
 * selected, the listener hears its index and an attached ViewPager turns to that page; turning
 * the ViewPager selects the matching tab.
 */
public class AlphaTabsIndicator extends LinearLayout {

    public interface OnTabChangedListner {
        void onTabSelected(int tabNum);
    }

    private final List<AlphaTabView> tabs = new ArrayList<>();
    private OnTabChangedListner listener;
    private ViewPager viewPager;
    private int current;

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AlphaTabView) {
                // The index counts only AlphaTabView children, so it can differ from the child
                // position: children [tab, divider, tab] give indexes 0 and 1.
                final int index = tabs.size();
                tabs.add((AlphaTabView) child);
                child.setOnClickListener(v -> setTabCurrenItem(index));
            }
        }
        // Only the view is checked here; current already holds 0 from its default value.
        if (!tabs.isEmpty()) {
            tabs.get(0).setChecked(true);
        }
    }

    public void setOnTabChangedListner(OnTabChangedListner listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                check(position);
            }
        });
    }

    public void setTabCurrenItem(int tabNum) {
        check(tabNum);
        if (viewPager != null) {
            // false skips the scroll animation; if the page changes, the pager's onPageSelected
            // runs check again with the same index.
            viewPager.setCurrentItem(tabNum, false);
        }
        if (listener != null) {
            listener.onTabSelected(tabNum);
        }
    }

    public AlphaTabView getCurrentItemView() {
        // Throws IndexOutOfBoundsException when no tab was found, or when a pager position is
        // beyond the tab count.
        return tabs.get(current);
    }

    private void check(int tabNum) {
        // tabNum is not range-checked; an index with no tab leaves every tab unchecked but is
        // still stored.
        current = tabNum;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setChecked(i == tabNum);
        }
    }
}
