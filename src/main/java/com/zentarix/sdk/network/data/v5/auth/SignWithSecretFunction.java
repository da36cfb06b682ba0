/*
 * Adapts AccessToken.signWithSecret to Kotlin's Function1 for a given receiver, letting
 * AccessToken pass its package-private signing method to RequestSigner. The super call records
 * arity 1, the owner class, the method name and its JVM signature. The generic invoke casts its
 * argument to String and forwards to the typed invoke, which rejects null and casts the receiver
 * to AccessToken.
 */
package com.zentarix.sdk.network.data.v5.auth;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SignWithSecretFunction extends FunctionReferenceImpl implements Function1 {
    public SignWithSecretFunction(Object receiver) {
        super(1, receiver, AccessToken.class, "signWithSecret", "signWithSecret(Ljava/lang/String;)Ljava/lang/String;", 0);
    }

    public final String invoke(String p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((AccessToken) this.receiver).signWithSecret(p0);
    }

    @Override
    public final Object invoke(Object p0) {
        return invoke((String) p0);
    }
}
