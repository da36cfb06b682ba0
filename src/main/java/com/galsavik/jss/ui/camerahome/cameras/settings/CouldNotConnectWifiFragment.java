/*
 * Shows a "could not connect" screen and points the host activity's shared toolbar at it: a close
 * icon, this screen's title, and the tick and refresh actions hidden. Both the activity's back
 * arrow and the layout's next button end the screen through the activity's back action.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.galsavik.jss.R;

public final class CouldNotConnectWifiFragment extends Fragment {

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        return inflater.inflate(
            R.layout.fragment_could_not_connect_wifi, container, false
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views come from the host activity, not from this fragment's layout, so the
        // activity must contain iv_back, toolbar, tv_toolbar, toolbartick and toolbarrefresh, or
        // the calls below throw.
        ImageView backArrow = getActivity().findViewById(R.id.iv_back);
        ((Toolbar) getActivity().findViewById(R.id.toolbar)).setNavigationIcon(
            R.drawable.ic_close_white
        );
        TextView tv_toolbar = getActivity().findViewById(R.id.tv_toolbar);
        tv_toolbar.setText(getResources().getString(R.string.could_not_connect));
        getActivity().findViewById(R.id.toolbartick).setVisibility(View.GONE);
        getActivity().findViewById(R.id.toolbarrefresh).setVisibility(View.GONE);

        backArrow.setOnClickListener(v -> getActivity().onBackPressed());

        /*next_btn*/
        TextView btn_next = view.findViewById(R.id.next_btn);
        // The next button leaves the screen exactly as the back arrow does; it does not move on to
        // another step.
        btn_next.setOnClickListener(v -> getActivity().onBackPressed());
    }
}
