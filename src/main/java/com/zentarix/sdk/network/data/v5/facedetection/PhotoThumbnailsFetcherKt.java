/*
 * Turns a map of thumbnails keyed by strings into one keyed by an integer index. The key
 * "original" becomes -1, a key containing thumbnail_ followed by digits becomes those digits as an
 * int, and any other key is dropped. A null input yields an empty map rather than null.
 */
package com.zentarix.sdk.network.data.v5.facedetection;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class PhotoThumbnailsFetcherKt {

    /**
     * Group 1 captures the digits; find is used, so the pattern may sit anywhere inside the key,
     * not only at its start.
     */
    private static final Regex thumbnailRegex = new Regex("thumbnail_(\\d+)");

    public static final Map<Integer, PhotoThumbnail> fetchThumbnails(Map<String, PhotoThumbnail> networkPhotoThumbnails) {
        Map result;
        if (networkPhotoThumbnails == null) {
            result = null;
        } else {
            ArrayList pairs = new ArrayList();
            for (java.util.Map.Entry<String, PhotoThumbnail> entry : networkPhotoThumbnails.entrySet()) {
                String key = entry.getKey();
                PhotoThumbnail thumbnail = entry.getValue();
                Integer number = Intrinsics.areEqual(key, "original")
                        ? -1
                        : null;
                if (number == null) {
                    MatchResult match = thumbnailRegex.find(key, 0);
                    if (match != null) {
                        MatchGroupCollection groups = match.getGroups();
                        if (groups != null) {
                            MatchGroup matchGroup = groups.get(1);
                            if (matchGroup != null) {
                                String matchText = matchGroup.getValue();
                                if (matchText != null) {
                                    // Digits too large for an int make parseInt throw
                                    // NumberFormatException, which aborts the whole conversion
                                    // instead of skipping that entry.
                                    number = Integer.parseInt(matchText);
                                }
                            }
                        }
                    }
                }
                Pair<Integer, PhotoThumbnail> thumbnailWithIndex = number == null
                        ? null
                        : new Pair<>(number.intValue(), thumbnail);
                if (thumbnailWithIndex == null) continue;
                pairs.add(thumbnailWithIndex);
            }
            // If two keys give the same number, e.g. thumbnail_3 and thumbnail_03, the entry later
            // in the input's iteration order wins.
            result = MapsKt.toMap(pairs);
        }
        if (result == null) {
            result = MapsKt.emptyMap();
        }
        return result;
    }
}
