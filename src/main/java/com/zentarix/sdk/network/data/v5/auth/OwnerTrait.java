package com.zentarix.sdk.network.data.v5.auth;

import kotlin.jvm.internal.Intrinsics;

public interface OwnerTrait {

    long getOwnerId();

    String getOwnerTag();

    String getOwnerType();

    public static final class DefaultImpls {

        /**
         * Joins the type and the id with a colon. For example, type "user" with id 42 gives
         * "user:42".
         */
        public static String getOwnerTag(OwnerTrait trait) {
            Intrinsics.checkNotNullParameter(trait, "this");
            return trait.getOwnerType() + ':' + trait.getOwnerId();
        }

    }
}
