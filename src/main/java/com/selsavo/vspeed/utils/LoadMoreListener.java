/*
 * Calls onLoadMore with an increasing page number when a grid list is scrolled to its end, then
 * waits until the item count grows before firing again.
 */
package com.selsavo.vspeed.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    //总数
    private int totalItemCount;
    //下拉时显示个数
    private int visibleItemCount;
    //第一个可见位置
    private int firstVisibleItem;

    private int previousTotal = 0;
    /**
     * Starts as true, so the first scroll with a nonzero item count only records that count in
     * previousTotal.
     */
    private boolean loading = true;
    private int currentPage = 0;

    private GridLayoutManager mLayoutManager;

    public LoadMoreListener(GridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLayoutManager.getItemCount();
        firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Fires when the remaining items fit in the visible children. For example, with 20 items,
        // 6 children and first visible item 14, the check 20 - 6 <= 14 holds, so onLoadMore(1) is
        // called. If a load adds no items, loading stays true and no further page is requested.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }

    }

    public abstract void onLoadMore(int page);
}
