/*
 * Two callbacks work together. onScrolled records whether the last movement went toward the end
 * (positive dy). Once scrolling stops, onScrollStateChanged calls onLoadMore if the final item is
 * fully visible and that movement was toward the end.
 */
package com.selsavo.vspeed.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the list, scrolled upwards, shows its last row (linear or grid layout).
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The layout manager must be a LinearLayoutManager or a subclass such as
        // GridLayoutManager; any other type makes this cast throw.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager != null) {
            int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
            // For example, with 20 items, position 19 fully visible after a swipe toward the end
            // triggers a load.
            if (lastItemPosition == manager.getItemCount() - 1 && isSlidingUpward) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();
}
