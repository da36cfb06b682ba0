/*
 * Shows a bottom sheet, styled with AppBottomSheetDialogTheme, that inflates a layout about modes
 * and closes when close_modes is tapped. newInstance packs two strings into the arguments Bundle,
 * and onCreate reads them back into param1 and param2. onViewCreated attaches the click listener,
 * and onClick dismisses the sheet.
 */
package com.galsavik.jss.ui.face_event_new.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galsavik.jss.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A simple [Fragment] subclass.
 * Use the [MoreAboutModesBottomsheet.newInstance] factory method to
 * create an instance of this fragment.
 */
public final class MoreAboutModesBottomsheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private TextView close;
    private String param1;
    private String param2;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Puts the given string under "param2"; "param1" takes the new instance's param1 field,
         * which is still null at this point.
         */
        public final MoreAboutModesBottomsheet newInstance(String param2) {
            MoreAboutModesBottomsheet bottomsheet = new MoreAboutModesBottomsheet();
            Bundle bundle = new Bundle();
            bundle.putString("param1", bottomsheet.param1);
            bundle.putString("param2", param2);
            bottomsheet.setArguments(bundle);
            return bottomsheet;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the bottom sheet theme changes the look.
        setStyle(0, R.style.AppBottomSheetDialogTheme);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            this.param1 = arguments != null ? arguments.getString("param1") : null;
            Bundle arguments2 = getArguments();
            this.param2 = arguments2 != null ? arguments2.getString("param2") : null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getView();
        this.close = view != null ? (TextView) view.findViewById(R.id.close_modes) : null;
        // The returned view becomes the sheet's content, and getView returns it from onViewCreated
        // on.
        return inflater.inflate(R.layout.fragment_more_about_modes_bottomsheet, container, false);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view != null && view.getId() == R.id.close_modes) {
            dismiss();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The close view is looked up here, after inflation, so its clicks reach onClick and
        // dismiss the sheet.
        getView().findViewById(R.id.close_modes).setOnClickListener(this);
    }

    /**
     * Static entry point that delegates to the companion's newInstance.
     */
    public static final MoreAboutModesBottomsheet newInstance(String param2) {
        return Companion.newInstance(param2);
    }
}
