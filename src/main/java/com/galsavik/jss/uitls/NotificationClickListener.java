package com.galsavik.jss.uitls;

/**
 * Receives the position of the item that was clicked.
 */
public interface NotificationClickListener {
    void onItemClick(int position);
}
