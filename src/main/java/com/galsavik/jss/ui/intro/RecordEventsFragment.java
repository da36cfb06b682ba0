/*
 * Builds this fragment's view from one fixed layout resource and keeps no fields, so every call of
 * onCreateView starts from the same layout.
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
public final class RecordEventsFragment extends Fragment {

    /**
     * Passing container with attachToRoot false gives the root view its layout parameters without
     * adding it to the parent, which the fragment host does once the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = getLayoutInflater().inflate(R.layout.jss_activity_event_records, container, false);

        layout.findViewById(R.id.tv_digital_watchman_heading);
        layout.findViewById(R.id.tv_digital_watchman_description);
        return layout;
    }
}
