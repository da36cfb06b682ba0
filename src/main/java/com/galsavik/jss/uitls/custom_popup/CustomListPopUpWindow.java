/*
 * Builds modal ListPopupWindow menus, each themed through a style wrapper and given a dialog
 * background. Each is sized and offset from the default display's width and filled by an adapter
 * over the given items. The first two methods differ only in their popup style. The third uses a
 * face-event adapter over model objects and a wider content width. Each call creates a new popup
 * and none of them shows it, so callers position and display it themselves.
 */
package com.galsavik.jss.uitls.custom_popup;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ListPopupWindow;

import com.galsavik.jss.R;

import java.util.ArrayList;

public class CustomListPopUpWindow {
    public ListPopupWindow getCustomPopupWindow(Context context, String[] list) {

        DisplayMetrics displacemetrics = context.getResources().getDisplayMetrics();
        // Wrapping the context applies the popup style to the popup created from it.
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.popupMenuStyle);

        ListPopupWindow popupMenu = new ListPopupWindow(ctw);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The default display's width in pixels drives both the content width and the horizontal
        // offset below.
        int width = wm.getDefaultDisplay().getWidth();  // deprecated
        Display mdisp = wm.getDefaultDisplay();
        Point mdispSize = new Point();
        mdisp.getSize(mdispSize);
        // Moves the popup 100 pixels up relative to its anchor.
        popupMenu.setVerticalOffset(-100);
        popupMenu.setModal(true);
        // On a 1080-pixel-wide display, 3.3 * 1080 / 6 = 594, so the content width is 544.
        popupMenu.setContentWidth((int) (3.3 * width / 6.0) - 50);
        // A negative offset shifts the popup left of the anchor: with 1080 px, -(594 - 115) =
        // -479.
        popupMenu.setHorizontalOffset(-((int) (3.3 * width / 6.0) - 115));
        popupMenu.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bg));
        CustomPopupMenuAdapter adapter = new CustomPopupMenuAdapter(context, list);

        popupMenu.setAdapter(adapter);
        return popupMenu;
    }

    public ListPopupWindow getCustomPopupWindowEvent(Context context, String[] list) {

        DisplayMetrics displacemetrics = context.getResources().getDisplayMetrics();
        // The only difference from getCustomPopupWindow is this event popup style.
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.popupMenuEventStyle);

        ListPopupWindow popupMenu = new ListPopupWindow(ctw);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();  // deprecated
        Display mdisp = wm.getDefaultDisplay();
        Point mdispSize = new Point();
        mdisp.getSize(mdispSize);
        popupMenu.setVerticalOffset(-100);
        popupMenu.setModal(true);
        popupMenu.setContentWidth((int) (3.3 * width / 6.0) - 50);
        popupMenu.setHorizontalOffset(-((int) (3.3 * width / 6.0) - 115));
        popupMenu.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bg));
        CustomPopupMenuAdapter adapter = new CustomPopupMenuAdapter(context, list);

        popupMenu.setAdapter(adapter);
        return popupMenu;
    }

    public ListPopupWindow getCustomPopupWindowFaceEvent(Context context, ArrayList<CustomPeopleFaceEvent> adapterModelsList) {
        DisplayMetrics displacemetrics = context.getResources().getDisplayMetrics();

        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.popupMenuStyle);

        ListPopupWindow popupMenu = new ListPopupWindow(ctw);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();  // deprecated
        Display mdisp = wm.getDefaultDisplay();
        Point mdispSize = new Point();
        mdisp.getSize(mdispSize);

        popupMenu.setVerticalOffset(-100);
        popupMenu.setModal(true);

        // Dividing by 4 instead of 6 gives a wider list: with 1080 px, 3.3 * 1080 / 4 = 891, minus
        // 50 gives 841. The offset below still uses the /6 formula.
        popupMenu.setContentWidth((int) (3.3 * width / 4.0) - 50);

        popupMenu.setHorizontalOffset(-((int) (3.3 * width / 6.0) - 115));
        popupMenu.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bg));
        CustomPopupFaceEventMenuAdapter adapter = new CustomPopupFaceEventMenuAdapter(context, adapterModelsList);

        popupMenu.setAdapter(adapter);
        return popupMenu;
    }
}
