/*
 * Wraps another RecyclerView adapter and adds exactly one footer row after its items. The footer
 * shows a paging state that is set from outside. View types, holder creation and binding for every
 * position below the inner adapter's count go to the inner adapter unchanged; the position equal
 * to that count is the footer. setLoadState stores the new state and refreshes the whole list so
 * the footer is rebound with matching visibility. On a GridLayoutManager, a span lookup makes the
 * footer fill a full row.
 */
package com.selsavo.vspeed.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.databinding.LayoutRefreshFooterBinding;

/**
 * Wraps a list adapter and adds a footer row (layout_refresh_footer) that shows the paging state:
 * loading, loaded, or no more data.
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These state constants are per-instance rather than static, so callers reach them through a
     * wrapper reference. Any value other than these three hides the progress bar, the loading text
     * and the end block, which is the same result as LOADING_COMPLETE.
     */
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;

    /**
     * The value -1 marks the footer in getItemViewType, onCreateViewHolder and the span lookup. An
     * inner adapter that returns -1 for a row would have that row treated as a footer.
     */
    private static final int TYPE_FOOTER = -1;

    private final RecyclerView.Adapter adapter;
    /**
     * Because the state starts at LOADING_COMPLETE, the footer row exists from the start but shows
     * none of its parts until another state is set.
     */
    private int loadState = LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 inner items, positions 0 to 4 ask the inner adapter for their type and
        // position 5 gets TYPE_FOOTER.
        return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            LayoutRefreshFooterBinding footer = LayoutRefreshFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new FootViewHolder(footer);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer is recognised by its holder class rather than by position, so holders made by
        // the inner adapter never reach the footer code.
        if (holder instanceof FootViewHolder) {
            LayoutRefreshFooterBinding footer = ((FootViewHolder) holder).footer;
            footer.pbLoading.setVisibility(loadState == LOADING ? View.VISIBLE : View.GONE);
            footer.tvLoading.setVisibility(loadState == LOADING ? View.VISIBLE : View.GONE);
            footer.llEnd.setVisibility(loadState == LOADING_END ? View.VISIBLE : View.GONE);
        } else {
            // The position is passed on unchanged, which is correct because the footer comes after
            // the items and inner positions are not shifted.
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The count is one more than the inner count even when the inner list is empty; in that
        // case the footer is the only row, at position 0.
        return adapter.getItemCount() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a grid needs a span lookup. This call replaces any span lookup already on the grid.
        // Example: with a span count of 3, the footer position returns 3 and every inner row
        // returns 1.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The footer takes a whole row of a grid.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // notifyDataSetChanged rebinds every visible row, not just the footer, so inner rows are
        // rebound too.
        notifyDataSetChanged();
    }

    /**
     * The holder keeps the footer's binding so onBindViewHolder can switch visibility without
     * looking views up again.
     */
    private static class FootViewHolder extends RecyclerView.ViewHolder {
        final LayoutRefreshFooterBinding footer;

        FootViewHolder(LayoutRefreshFooterBinding footer) {
            super(footer.getRoot());
            this.footer = footer;
        }
    }
}
