package com.zentarix.sdk.network.service.annotation;

/**
 * How a request carries the access token: in the query, in the Authorization header, or not at all.
 */
public enum AuthorizationMethod {
    QUERY_TOKEN,
    AUTHORIZATION_HEADER,
    NONE
}
