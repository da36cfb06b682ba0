/*
 * DialogFragment that shows a 24-hour TimePickerDialog seeded from a millisecond timestamp. It
 * reports the chosen time as an "HH:mm" string along with a caller-supplied view id. newInstance
 * stores the timestamp and id in the arguments bundle. onCreateDialog reads them back and keeps
 * the id in viewId. onTimeSet then forwards the result to the listener that onAttach found,
 * checking the parent fragment first and the host context second.
 */
package com.galsavik.jss.uitls;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galsavik.jss.R;
import com.galsavik.jss.interfaces.CommonConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TimePickerFragment
        extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    public static final Companion Companion = new Companion(null);
    private Integer viewId;

    /**
     * Stays null when neither the parent fragment nor the context implements the listener; in that
     * case picked times are dropped without any error.
     */
    private onTimeSelectedListener mListiners;

    @Override
    public void onAttach(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        Object listener;
        // If both the parent fragment and the activity implement the listener, the parent fragment
        // wins.
        if (getParentFragment() instanceof onTimeSelectedListener) {
            listener = getParentFragment();
        } else if (context instanceof onTimeSelectedListener) {
            listener = context;
        } else {
            return;
        }
        mListiners = (onTimeSelectedListener) listener;
    }

    @Nullable
    public final Integer getViewId() {
        return viewId;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Start the picker at the time passed in the arguments
        final Calendar calendar = new GregorianCalendar();


        // Arguments must have been set through newInstance, otherwise requireNonNull throws; a
        // missing key reads as 0 from getLong or getInt.
        long dateMillis = Objects.requireNonNull(getArguments()).getLong(CommonConstants.INSTANCE.getDATA());
        // viewId is only filled in here, so onTimeSet depends on the dialog having been created
        // first, and its requireNonNull throws if viewId is still null.
        viewId = Objects.requireNonNull(getArguments()).getInt(CommonConstants.INSTANCE.get_ID());
        // Only the hour and minute of this timestamp seed the picker, and the trailing true
        // argument selects 24-hour mode.
        calendar.setTimeInMillis(dateMillis);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(Objects.requireNonNull(getActivity()), R.style.Jss_Time_Picker_DialogTheme, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Pass the chosen time to the listener as HH:mm
        Calendar cal = Calendar.getInstance();
        // Starts from the current date and replaces only the hour and minute, so the date never
        // affects the output; for example, 9 and 5 format as "09:05".
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);

        if (mListiners != null) {
            mListiners.onTimeSelected(Objects.requireNonNull(viewId), new SimpleDateFormat("HH:mm").format(cal.getTime()));
        }
    }

    public final void setViewId(@Nullable Integer viewId) {
        this.viewId = viewId;
    }

    /**
     * Static shortcut to the Companion factory, so Java callers don't need to go through the
     * Companion field.
     */
    public static TimePickerFragment newInstance(long date, int viewId) {
        return Companion.newInstance(date, viewId);
    }

    /**
     * Holds the factory. The public constructor that takes a DefaultConstructorMarker is the one
     * used to build the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final TimePickerFragment newInstance(long date, int viewId) {

            TimePickerFragment fragment = new TimePickerFragment();
            Bundle bundle = new Bundle();
            // Values go into the arguments bundle rather than fields, so the framework restores
            // them when it recreates the fragment; the keys must match those read in
            // onCreateDialog.
            bundle.putInt(CommonConstants.INSTANCE.get_ID(), viewId);
            bundle.putLong(CommonConstants.INSTANCE.getDATA(), date);

            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
