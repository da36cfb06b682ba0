/*
 * Date validator for a Material date picker that allows only dates earlier than the current time.
 * It holds no state, so writeToParcel writes nothing and the CREATOR rebuilds a new empty instance
 * from any parcel.
 */
package com.galsavik.jss.ui.events.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RangeValidator implements CalendarConstraints.DateValidator {

    public static final CREATOR CREATOR = new CREATOR(null);

    public RangeValidator() {
    }

    public RangeValidator(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isValid(long date) {
        // The clock is read on every call, so a day that starts before this moment passes and any
        // later day is rejected.
        return date < System.currentTimeMillis();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    /**
     * The Parcelable contract requires this creator to restore the picker's constraints;
     * createFromParcel reads nothing from the parcel.
     */
    public static final class CREATOR implements Parcelable.Creator<RangeValidator> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker constructorMarker) {
            this();
        }

        @Override
        public RangeValidator createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new RangeValidator(parcel);
        }

        @Override
        public RangeValidator[] newArray(int size) {
            return new RangeValidator[size];
        }
    }
}
