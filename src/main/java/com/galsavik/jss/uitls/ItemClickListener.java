/*
 * One-method callback receiving a clicked View and its integer position.
 */
package com.galsavik.jss.uitls;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);

}
