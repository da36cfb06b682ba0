/*
 * Binds two rows through LayoutAdapter directly, with no activity or server. Both rows are named
 * "All Cameras", but only the first has the id "default". Each row gets a fresh holder from
 * onCreateViewHolder on a plain FrameLayout, is bound by its position, and has the visibility of
 * its options icon recorded. The test shows that the name alone does not hide the icon.
 */
package com.galsavik.jss.ui.layouts.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.galsavik.jss.R;
import com.galsavik.jss.ui.layouts.model.LayoutItemsDetails;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.StandInRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The layouts list hides the options icon of the synthetic "All Cameras" row only, found by its id. */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class LayoutAdapterTest {

    @Test
    public void onlyTheDefaultRowLosesItsOptions() {
        Application app = RuntimeEnvironment.getApplication();
        // The click listener does nothing, because no row is clicked; update gives the adapter its
        // rows before any holder is bound.
        LayoutAdapter adapter = new LayoutAdapter(app, (view, pos) -> { });
        adapter.update(Arrays.asList(
                new LayoutItemsDetails("default", "All Cameras", "", "", "", 2, 2, new ArrayList<>()),
                new LayoutItemsDetails("LY0009", "All Cameras", "1001", "", "", 1, 2, new ArrayList<>())));
        FrameLayout parent = new FrameLayout(app);
        int[] shown = new int[2];
        for (int i = 0; i < 2; i++) {
            LayoutAdapter.LayoutViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            shown[i] = holder.itemView.findViewById(R.id.iv_layout_options).getVisibility();
        }
        assertEquals("the synthetic row", View.GONE, shown[0]);
        assertEquals("a user's layout named the same", View.VISIBLE, shown[1]);
    }
}
