/*
 * Builds this fragment's view from one fixed layout resource and holds no state of its own, so
 * each time the view is created it starts from the same layout.
 */
package com.galsavik.jss.ui.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galsavik.jss.R;

/**
 * A simple {@link Fragment} subclass.
 */
public final class LiveVideoFragment extends Fragment {

    /**
     * Inflates with attachToRoot false, so container only supplies layout parameters and the
     * fragment host attaches the returned view itself; savedInstanceState is not read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = getLayoutInflater().inflate(R.layout.jss_activity_live_video, container, false);

        layout.findViewById(R.id.tv_LiveVideoFeeds_Heading);
        layout.findViewById(R.id.tv_LiveVideoFeeds_Description);
        return layout;
    }
}
