/*
 * Reads the faces flag from the options map; it is on only when the stored value is the Boolean
 * true, so an absent key or the string "true" gives false.
 */
package com.zentarix.sdk.network.data.v5.user;

import kotlin.jvm.internal.Intrinsics;

public final class OptionControlledKt {

    private static final String FACES_ENABLED_KEY = "mobile_faces>enabled";

    public static final boolean isFacesEnabled(OptionControlled optionControlled) {
        Intrinsics.checkNotNullParameter(optionControlled, "<this>");
        Object option = optionControlled.getOptions().get(FACES_ENABLED_KEY);
        return Intrinsics.areEqual(option instanceof Boolean ? (Boolean) option : null, Boolean.TRUE);
    }

}
