package com.zentarix.sdk.network.service.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import k.r.c.j_2;

import m.g0;

import p.p_2;

public final class RequestUtilsKt {

    /**
     * A request with no declared method gets NONE. ZentarixPublicAccess takes precedence over
     * AuthorizedStaticContent, and any other method gets QUERY_TOKEN.
     */
    public static final AuthorizationMethod getAuthorizationMethod(g0 request) {
        Method method;
        j_2.e(request, "<this>");
        p_2 declaredMethod = (p_2) request.c(p_2.class);
        if (declaredMethod == null) {
            method = null;
        } else {
            method = declaredMethod.a;
        }
        Method it = method;
        if (it == null) {

            return AuthorizationMethod.NONE;

        } else {

            return it.isAnnotationPresent(ZentarixPublicAccess.class) ? AuthorizationMethod.NONE :
                    it.isAnnotationPresent(AuthorizedStaticContent.class)
                    ? AuthorizationMethod.AUTHORIZATION_HEADER
                    : AuthorizationMethod.QUERY_TOKEN;
        }
    }

    /**
     * Returns false only when the request has no declared method.
     */
    public static final <T extends Annotation> boolean isAnnotatedBy(g0 request) {
        j_2.e(request, "<this>");
        p_2 declaredMethod = (p_2) request.c(p_2.class);
        Method it = declaredMethod == null ? null : declaredMethod.a;
        if (it != null) {
            // T is only known where this is inlined; a direct call cannot check it and throws
            j_2.i();
            throw null;
        }
        return false;
    }

    /**
     * Opt-out. Only ZentarixPublicAccess clears the flag. Unlike getAuthorizationMethod, a request
     * with no declared method still counts as requiring auth.
     */
    public static final boolean isAuthRequired(g0 request) {
        p_2 declaredMethod;
        Method it;
        boolean required = true;
        j_2.e(request, "<this>");
        declaredMethod = (p_2) request.c(p_2.class);
        if (declaredMethod == null) {
            it = null;
        } else {
            it = declaredMethod.a;
        }
        if (it != null) {
            if (it.isAnnotationPresent(ZentarixPublicAccess.class)) {
                required = false;
            }
        }
        return required;
    }

    /**
     * Opt-in. Only ZentarixSignedRequest on the declared method makes this true, and a request with
     * no declared method is never signed.
     */
    public static final boolean isSigningRequired(g0 request) {
        p_2 declaredMethod;
        Method it;
        boolean signed = false;
        j_2.e(request, "<this>");
        declaredMethod = (p_2) request.c(p_2.class);
        if (declaredMethod == null) {
            it = null;
        } else {
            it = declaredMethod.a;
        }
        if (it != null) {
            if (it.isAnnotationPresent(ZentarixSignedRequest.class)) {
                signed = true;
            }
        }
        return signed;
    }


    public static final <T extends Annotation> boolean isAnnotatedBy(Method method) {
        j_2.e(method, "<this>");
        // T is only known where this is inlined; a direct call cannot check it and throws
        j_2.i();
        throw null;
    }
}
