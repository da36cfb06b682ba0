/*
 * Narrows a Featureful's feature strings to PTZ entries, converts each with
 * PtzFeature.Companion.fromRaw and gathers them in a LinkedHashSet, keeping first-seen order and
 * dropping equal results.
 */
package com.zentarix.sdk.network.data.v5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Returns a set of PTZ-features found at {@link Featureful#getFeatures}.
 */
public final class FeaturefulKt {

    public static final Set<PtzFeature> getPtzFeatures(Featureful featureful) {
        Intrinsics.checkNotNullParameter(featureful, "<this>");

        Iterable features = featureful.getFeatures();
        Collection destination = new ArrayList();
        for (Object element : features) {
            String it = (String) element;
            // The true argument makes the prefix test ignore case: "PTZ_zoom" passes, "zoom_ptz"
            // does not.
            if (StringsKt.startsWith(it, "ptz", true)) destination.add(element);
        }

        Iterable raw = (List) destination;
        Set ptzFeatures = new LinkedHashSet();
        for (Object item : raw) {
            ptzFeatures.add(PtzFeature.Companion.fromRaw(((String) item)));
        }

        return ptzFeatures;
    }
}
