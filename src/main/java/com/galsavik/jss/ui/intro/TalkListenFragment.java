/*
 * Builds this fragment's view from one fixed layout resource and keeps no fields or arguments, so
 * each view creation yields the same layout.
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
public final class TalkListenFragment extends Fragment {

    /**
     * Inflates with attachToRoot false, so container only supplies layout parameters and the
     * fragment host attaches the returned view; nothing from savedInstanceState is restored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = getLayoutInflater().inflate(R.layout.jss_activity_talk_listen_fragment, container, false);

        layout.findViewById(R.id.tv_talk_listen_heading);
        layout.findViewById(R.id.tv_digital_watchman_description);
        return layout;
    }
}
