package com.zentarix.sdk.network.data.error;

/**
 * Thrown while a response is converted, for a body that stands for an error; the call reports
 * the error it carries.
 */
public abstract class NetworkErrorAdapterException extends RuntimeException {

    public abstract NetworkError toNetworkError();
}
