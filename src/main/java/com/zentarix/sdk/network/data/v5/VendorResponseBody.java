/*
 * Wraps the vendor list that Gson reads from "vendors". Each static *_impl method works on a bare
 * list: constructor_impl only null-checks and returns the same list, box_impl wraps it, and
 * unbox_impl returns it. The instance equals, hashCode and toString call those static forms, so
 * two bodies are equal exactly when their lists are.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VendorResponseBody<T extends Vendor> {
    @SerializedName("vendors")
    private final List<T> vendors;

    private VendorResponseBody(List list) {
        this.vendors = list;
    }

    public static final VendorResponseBody box_impl(List list) {
        return new VendorResponseBody(list);
    }

    public static <T extends Vendor> List<T> constructor_impl(List<? extends T> vendors) {
        Intrinsics.checkNotNullParameter(vendors, "vendors");
        // The double cast only changes the static type; the list is not copied.
        return (List<T>) (List) vendors;
    }

    public static boolean equals_impl(List list, Object obj) {
        if (!(obj instanceof VendorResponseBody)) {
            return false;
        }
        // Intrinsics.areEqual also treats two null lists as equal.
        return Intrinsics.areEqual(list, ((VendorResponseBody) obj).unbox_impl());
    }

    public static final boolean equals_impl0(List<?> list, List<?> other) {
        return Intrinsics.areEqual(list, other);
    }

    public static int hashCode_impl(List list) {
        return list.hashCode();
    }

    public static String toString_impl(List list) {
        return "VendorResponseBody(vendors=" + list + ')';
    }

    public boolean equals(Object obj) {
        return equals_impl(this.vendors, obj);
    }

    public final List<T> getVendors() {
        return this.vendors;
    }

    public int hashCode() {
        return hashCode_impl(this.vendors);
    }

    public String toString() {
        return toString_impl(this.vendors);
    }

    public final List unbox_impl() {
        return this.vendors;
    }
}
