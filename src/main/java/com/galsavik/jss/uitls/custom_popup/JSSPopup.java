/*
 * PopupWindow with exactly four text options, inflated from the camera_more_menu_selection layout.
 * Clicking any option dismisses the popup and passes that option's string to a listener. Builder
 * gathers the items and listener through setOptions; create then inflates the layout, sizes the
 * window from the display width and calls initViews. show attaches the click handlers and drops
 * the popup at the anchor, overlapping it.
 */
package com.galsavik.jss.uitls.custom_popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import com.galsavik.jss.R;

public class JSSPopup extends PopupWindow {

    private View mView;

    private View view_one;
    private TextView optionOne, optionTwo, optionThree, optionFour;
    private OnPopUpClickListener listener;

    private String[] itemList;

    /**
     * Private, so instances come only from Builder.create.
     */
    private JSSPopup(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.mView = contentView;
    }

    private void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Each handler dismisses first and then reports the item at the matching index, 0 to 3.
     */
    private void handleOnClickListener() {
        optionOne.setOnClickListener(view -> {
            dismissPopup();
            listener.onPopClick(itemList[0]);
        });

        optionTwo.setOnClickListener(view -> {
            dismissPopup();
            listener.onPopClick(itemList[1]);
        });

        optionThree.setOnClickListener(view -> {
            dismissPopup();
            listener.onPopClick(itemList[2]);
        });

        optionFour.setOnClickListener(view -> {
            dismissPopup();
            listener.onPopClick(itemList[3]);
        });
    }

    /**
     * items must hold at least four entries, or the indexing below throws
     * ArrayIndexOutOfBoundsException.
     */
    public void initViews(OnPopUpClickListener listener, String[] items) {
        this.listener = listener;
        this.itemList = items;

        view_one = mView.findViewById(R.id.view_one);
        optionOne = mView.findViewById(R.id.tv_turn_off_camera);
        optionTwo = mView.findViewById(R.id.tv_turn_off_notification);
        optionThree = mView.findViewById(R.id.tv_camera_settings);
        optionFour = mView.findViewById(R.id.tv_events);

        // An empty first item hides optionOne and view_one, though its text is still set; items[0]
        // must not be null, since equals is called on it.
        if (items[0].equals("")) {
            optionOne.setVisibility(View.GONE);
            view_one.setVisibility(View.GONE);
        } else {
            optionOne.setVisibility(View.VISIBLE);
            view_one.setVisibility(View.VISIBLE);
        }
        optionOne.setText(items[0]);
        optionTwo.setText(items[1]);
        optionThree.setText(items[2]);
        optionFour.setText(items[3]);
    }

    public void show(View anchor) {

        // A popup that is already showing is dismissed first so it reopens at the new anchor.
        if (isShowing()) {
            dismiss();
        }

        // Handlers are attached at show time and read listener and itemList, so initViews must
        // have run before this.
        handleOnClickListener();
        // Overlapping lets the popup cover the anchor instead of appearing beneath it.
        PopupWindowCompat.setOverlapAnchor(this, true);
        PopupWindowCompat.showAsDropDown(this, anchor, 0, 0, Gravity.TOP);
    }

    public static class Builder {
        private Context context;
        /**
         * Layout resource id that create inflates.
         */
        private int theme = R.layout.camera_more_menu_selection;
        private String[] itemList;
        private View view;
        private OnPopUpClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public JSSPopup create() {
            // Inflated with no parent, so the root layout params from the layout file are not
            // applied.
            view = LayoutInflater.from(context).inflate(theme, null);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // On a 1080-pixel-wide display, 3.3 * 1080 / 6 = 594, minus 100 gives a width of 494
            // px.
            int width = (int) (3.3 * wm.getDefaultDisplay().getWidth() / 6.0) - 100;
            JSSPopup mPopup = new JSSPopup(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopup.initViews(listener, itemList);
            return mPopup;
        }

        /**
         * Must be called before create, since create passes these values straight to initViews.
         */
        public Builder setOptions(String[] items, OnPopUpClickListener listener) {
            this.itemList = items;
            this.listener = listener;
            return this;
        }
    }
}
