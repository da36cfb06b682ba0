/*
 * Callbacks PagingRecyclerView raises for page loads, scroll-state changes and floating-button
 * visibility.
 */
package com.galsavik.jss.ui.events;

public interface OnLoadMoreListener {
    void onLoadMore(int totalItems);
    void onEventScrollStateChanged();
    void showAndHideFloatingButton(int value);
}
