/*
 * Callback interface that reports only the position of a clicked item.
 */
package com.galsavik.jss.uitls;

public interface SelectColorClickListener {
    void onItemClick(int position);
}
