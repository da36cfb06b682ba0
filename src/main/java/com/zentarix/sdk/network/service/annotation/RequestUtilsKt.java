package com.zentarix.sdk.network.service.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

import retrofit2.Invocation;

public final class RequestUtilsKt {

    /**
     * A request with no declared method gets NONE. ZentarixPublicAccess takes precedence over
     * AuthorizedStaticContent, and any other method gets QUERY_TOKEN.
     */
    public static final AuthorizationMethod getAuthorizationMethod(Request request) {
        Method method;
        Intrinsics.checkNotNullParameter(request, "<this>");
        Invocation invocation = request.tag(Invocation.class);
        if (invocation == null) {
            method = null;
        } else {
            method = invocation.method();
        }
        if (method == null) {

            return AuthorizationMethod.NONE;

        } else {

            return method.isAnnotationPresent(ZentarixPublicAccess.class) ? AuthorizationMethod.NONE :
                    method.isAnnotationPresent(AuthorizedStaticContent.class)
                    ? AuthorizationMethod.AUTHORIZATION_HEADER
                    : AuthorizationMethod.QUERY_TOKEN;
        }
    }

    /**
     * Returns false only when the request has no declared method.
     */
    public static final <T extends Annotation> boolean isAnnotatedBy(Request request) {
        Intrinsics.checkNotNullParameter(request, "<this>");
        Invocation invocation = request.tag(Invocation.class);
        Method method = invocation == null ? null : invocation.method();
        if (method != null) {
            // T is only known where this is inlined; a direct call cannot check it and throws
            Intrinsics.needClassReification();
            throw null;
        }
        return false;
    }

    /**
     * Opt-out. Only ZentarixPublicAccess clears the flag. Unlike getAuthorizationMethod, a request
     * with no declared method still counts as requiring auth.
     */
    public static final boolean isAuthRequired(Request request) {
        Invocation invocation;
        Method method;
        boolean required = true;
        Intrinsics.checkNotNullParameter(request, "<this>");
        invocation = request.tag(Invocation.class);
        if (invocation == null) {
            method = null;
        } else {
            method = invocation.method();
        }
        if (method != null) {
            if (method.isAnnotationPresent(ZentarixPublicAccess.class)) {
                required = false;
            }
        }
        return required;
    }

    /**
     * Opt-in. Only ZentarixSignedRequest on the declared method makes this true, and a request with
     * no declared method is never signed.
     */
    public static final boolean isSigningRequired(Request request) {
        Invocation invocation;
        Method method;
        boolean signed = false;
        Intrinsics.checkNotNullParameter(request, "<this>");
        invocation = request.tag(Invocation.class);
        if (invocation == null) {
            method = null;
        } else {
            method = invocation.method();
        }
        if (method != null) {
            if (method.isAnnotationPresent(ZentarixSignedRequest.class)) {
                signed = true;
            }
        }
        return signed;
    }


    public static final <T extends Annotation> boolean isAnnotatedBy(Method method) {
        Intrinsics.checkNotNullParameter(method, "<this>");
        // T is only known where this is inlined; a direct call cannot check it and throws
        Intrinsics.needClassReification();
        throw null;
    }
}
