/*
 * Dialog fragment that shows the jss_fragment_event_dialog layout in a dialog with no title bar.
 * Android calls onCreate, then onCreateDialog, then onCreateView and onViewCreated, in that order.
 */
package com.galsavik.jss.ui.events;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.galsavik.jss.R;

import kotlin.jvm.internal.Intrinsics;

public final class EventDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateDialog builds the dialog. Theme 0 keeps the
        // default theme for the chosen style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The non-null check fails fast if the base class returns no dialog.
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment puts the returned view into the dialog
        // itself.
        Intrinsics.checkNotNullParameter( inflater, "inflater");
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.jss_fragment_event_dialog, container, false);
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
    }
}
