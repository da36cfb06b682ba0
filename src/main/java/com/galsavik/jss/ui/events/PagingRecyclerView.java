/*
 * RecyclerView that drives paging through a scroll listener, which each constructor installs by
 * calling loadMore. While scrolling, it asks the OnLoadMoreListener for the next page once the
 * last visible position comes within five of the item count. It also hides or shows a floating
 * button depending on whether position 0 is fully visible. When scrolling stops, it remembers the
 * view of the first fully visible row. The layout manager must be a LinearLayoutManager, and the
 * owner must call setLoaded after each page before another page can be requested.
 */
package com.galsavik.jss.ui.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class PagingRecyclerView extends RecyclerView {
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * Starts true, so no page request fires until the owner first calls setLoaded.
     */
    private boolean isLoading = true;
    private View oldFocusedLayout;
    private boolean isIdeal = true;
    /**
     * The number of items from the end at which a new page is requested; every constructor sets it
     * to 5.
     */
    private final int visibleThreshold;
    private final int HIDE_THRESHOLD;
    private int scrolledDistance =0;
    private boolean controlsVisible = true;
    /**
     * May be null. Every callback is guarded, so the view still scrolls without a listener.
     */
    private OnLoadMoreListener onLoadMoreListener;

    public PagingRecyclerView(Context context) {
        super(context);
        Intrinsics.checkNotNull(context);
        this.visibleThreshold = 5;
        this.HIDE_THRESHOLD = 20;
        this.loadMore();
    }

    public PagingRecyclerView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNull(context);
        this.visibleThreshold = 5;
        this.HIDE_THRESHOLD = 20;
        this.loadMore();
    }

    public PagingRecyclerView(Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNull(context);
        this.visibleThreshold = 5;
        this.HIDE_THRESHOLD = 20;
        this.loadMore();
    }

    public final View getOldFocusedLayout() {
        return oldFocusedLayout;
    }

    public final boolean isIdeal() {
        return isIdeal;
    }

    public final boolean isLoading() {
        return isLoading;
    }

    /**
     * Each call adds another scroll listener, so calling it again outside the constructors would
     * repeat every callback.
     */
    public final void loadMore() {
        try {
            addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrollStateChanged(recyclerView, newState);
                    // Fires on every scroll-state change, before the idle check.
                    if(onLoadMoreListener != null)
                        onLoadMoreListener.onEventScrollStateChanged();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        Intrinsics.checkNotNull(linearLayoutManager);
                        int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        // A value of -1 means no row is fully visible, and in that case the stored
                        // view is left unchanged.
                        if (firstCompletelyVisibleItemPosition >= 0) {
                            if(getOldFocusedLayout() != null){
                                isIdeal = true;
                            }
                            isIdeal = false;
                            // findViewByPosition can return null for a position that is not laid
                            // out, and the check below turns that into an exception.
                            View focusedLayout = linearLayoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
                            Intrinsics.checkNotNull(focusedLayout);
                            PagingRecyclerView.this.setOldFocusedLayout(focusedLayout);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    try {
                        // Position 0 being fully visible means the list is at the top, so the
                        // button is hidden. Any other value shows it, including -1 when there is
                        // no layout manager.
                        boolean isLayoutContainsFirstItem = (layoutManager != null ? layoutManager.findFirstCompletelyVisibleItemPosition() : -1) == 0 ? true : false;
                        if (isLayoutContainsFirstItem) {
                            if (onLoadMoreListener != null)
                                onLoadMoreListener.showAndHideFloatingButton(View.GONE);

                        } else {
                            if (onLoadMoreListener != null)
                                onLoadMoreListener.showAndHideFloatingButton(View.VISIBLE);
                        }
                        Intrinsics.checkNotNull(layoutManager);
                        totalItemCount = layoutManager.getItemCount();
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // True when the first fully visible position is 0 or -1, that is, at the
                        // top or with no row fully visible.
                        isIdeal = layoutManager.findFirstCompletelyVisibleItemPosition() > 0 ? false : true;
                        // Example: 20 items with last visible position 15 gives 20 <= 20, so
                        // onLoadMore(20) fires. At position 14 the test is 20 <= 19, and nothing
                        // happens.
                        if (!PagingRecyclerView.this.isLoading && PagingRecyclerView.this.totalItemCount <= PagingRecyclerView.this.lastVisibleItem + PagingRecyclerView.this.visibleThreshold) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore(PagingRecyclerView.this.totalItemCount);
                            }

                            // Set even when there is no listener, which blocks further requests
                            // until setLoaded is called.
                            PagingRecyclerView.this.isLoading = true;
                        }
                    } catch (Exception e) {
                        // A failure here, such as the null check on a missing layout manager,
                        // clears isLoading so that the next scroll can request a page again.
                        PagingRecyclerView.this.isLoading = false;
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public final void setLoadListiners(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Must be called after each page is added, or onLoadMore never fires again.
     */
    public final void setLoaded() {
        this.isLoading = false;
    }

    public final void setOldFocusedLayout(View view) {
        this.oldFocusedLayout = view;
    }
}
