/*
 * A HashSet of notification channels that can be built from a Set, from a JSON array of channel
 * names, or empty. Static state holds every channel and their lowercase names; the JSON
 * constructor uses those names to drop unknown entries before mapping. contains and remove taking
 * Object return false for anything that is not a NotificationChannel and hand the rest to typed
 * overloads that reach HashSet.
 */
package com.zentarix.sdk.network.data.v4;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationChannels extends HashSet<NotificationChannel> {

    public static final Companion Companion = new Companion();

    /**
     * Declared before the static block, which reads it; with the order swapped the block would
     * iterate a null field.
     */
    public static final NotificationChannels allChannels = new NotificationChannels(ArraysKt.toSet(new NotificationChannel[]{NotificationChannel.EMAIL, NotificationChannel.PUSH}));

    private static final List<String> allChannelsNames;

    static {
        // Names come from toString, so they are "email" and "push", in HashSet iteration order
        // rather than declaration order.
        ArrayList<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allChannels, 10));
        Iterator<NotificationChannel> iterator = allChannels.iterator();
        while (iterator.hasNext()) {
            names.add(iterator.next().toString());
        }
        allChannelsNames = names;
    }

    public static final class Companion {

        private Companion() {
        }

        public final NotificationChannels getAllChannels() {
            return NotificationChannels.allChannels;
        }

        public final List<String> getAllChannelsNames() {
            return NotificationChannels.allChannelsNames;
        }

    }

    public NotificationChannels(Set<? extends NotificationChannel> set) {
        super(set);
        Intrinsics.checkNotNullParameter(set, "set");
    }

    public NotificationChannels(JsonArray jsonArray) {
        // channelsFrom is static because it must run before this(...) passes its result to the Set
        // constructor.
        this((Set) channelsFrom(jsonArray));
    }

    public NotificationChannels() {
    }

    /**
     * Calls super.size(), not size(); since size() delegates here, calling size() would recurse
     * without end.
     */
    public int getSize() {
        return super.size();
    }

    public boolean contains(NotificationChannel element) {
        return super.contains(element);
    }

    @Override
    public final boolean contains(Object obj) {
        // Any non-channel argument, null included, gives false without reaching HashSet.
        if (!(obj instanceof NotificationChannel)) {
            return false;
        }
        // The cast picks the typed overload, not this method again.
        return contains((NotificationChannel) obj);
    }

    public boolean remove(NotificationChannel element) {
        return super.remove(element);
    }

    @Override
    public final boolean remove(Object obj) {
        // Same guard as contains: null or a non-channel gives false and the set is left unchanged.
        if (!(obj instanceof NotificationChannel)) {
            return false;
        }
        return remove((NotificationChannel) obj);
    }

    @Override
    public final int size() {
        return getSize();
    }

    // Unknown channel names are skipped; every known name other than "email" becomes PUSH.
    private static Set<NotificationChannel> channelsFrom(JsonArray jsonArray) {
        Intrinsics.checkNotNullParameter(jsonArray, "jsonArray");
        List<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(jsonArray, 10));
        Iterator<JsonElement> iterator = jsonArray.iterator();
        while (iterator.hasNext()) {
            // Every element is read with getAsString, so an element such as a JSON object throws
            // and fails the whole parse instead of being skipped.
            names.add(iterator.next().getAsString());
        }
        List<String> knownNames = new ArrayList<>();
        for (String name : names) {
            // Match is exact and case-sensitive, so "EMAIL" is dropped as unknown.
            if (allChannelsNames.contains(name)) {
                knownNames.add(name);
            }
        }
        Collection<NotificationChannel> channels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(knownNames, 10));
        for (String name : knownNames) {
            channels.add(Intrinsics.areEqual(name, "email") ? NotificationChannel.EMAIL : NotificationChannel.PUSH);
        }
        // Converting to a set merges duplicates: ["push", "push", "sms", "email"] gives {PUSH,
        // EMAIL}.
        return CollectionsKt.toSet(channels);
    }
}
