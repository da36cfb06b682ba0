/*
 * Inflates the static intro page layout, without attaching it to the container, and returns it as
 * this fragment's view.
 */
package com.galsavik.jss.ui.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.galsavik.jss.R;

import kotlin.jvm.internal.Intrinsics;

public final class DigitalWatchmanFragment extends Fragment {
    private Button mLoginBtn;

    @Override
    public View onCreateView(LayoutInflater aView, ViewGroup aContainer,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(aView, "inflater");
        View mInfoLayout = getLayoutInflater().inflate(R.layout.jss_activity_digital_watchman_fragment, aContainer, false);
        mInfoLayout.findViewById(R.id.tv_digital_watchman_heading);
        mInfoLayout.findViewById(R.id.tv_digital_watchman_description);
        return mInfoLayout;
    }
}
