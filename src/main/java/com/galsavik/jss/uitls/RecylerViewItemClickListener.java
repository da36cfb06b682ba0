/*
 * Callback interface for list item clicks. It passes the clicked view, its position, an adapter
 * mode and the row's camera model.
 */
package com.galsavik.jss.uitls;

import android.view.View;

import com.galsavik.jss.ui.camerahome.cameras.CameraListModel;

public interface RecylerViewItemClickListener {
    void onItemClick(View view, int position, int adapterMode, CameraListModel model);
}
