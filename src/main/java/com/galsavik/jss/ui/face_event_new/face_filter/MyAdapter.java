/*
 * Gives pages to a tabbed pager: page 0 is the camera filters, page 1 the list filters, page 2 the
 * person-in filters. Any other position gets another camera filter page. The page count comes from
 * totalTabs, which can be read and changed after construction.
 */
package com.galsavik.jss.ui.face_event_new.face_filter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class MyAdapter extends FragmentPagerAdapter {

    private final Context myContext;

    /**
     * Can be larger than 3; every page past index 2 is then a camera filter page.
     */
    private int totalTabs;

    public MyAdapter(Context myContext, FragmentManager fm, int totalTabs) {
        super(fm);
        Intrinsics.checkNotNullParameter(myContext, "myContext");
        this.myContext = myContext;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // E.g. position 2 gives PersonInFilters, and position 5 falls through to a new
        // CameraFiltersFragment.
        switch (position) {
            case 0:
                return new CameraFiltersFragment();
            case 1:
                return new ListFilterFragment();
            case 2:
                return new PersonInFilters();
            default:
                return new CameraFiltersFragment();
        }
    }

    @Override
    public int getCount() {
        return this.totalTabs;
    }

    public final int getTotalTabs$jiosmartsurveillance_prodRelease() {
        return this.totalTabs;
    }

    /**
     * The setter does not notify the pager, so the new count is used only after
     * notifyDataSetChanged.
     */
    public final void setTotalTabs$jiosmartsurveillance_prodRelease(int totalTabs) {
        this.totalTabs = totalTabs;
    }
}
