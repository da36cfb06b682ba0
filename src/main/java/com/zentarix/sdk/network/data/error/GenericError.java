package com.zentarix.sdk.network.data.error;

/**
 * A server error that carries its HTTP status, code name and server message as they came; the
 * base of every typed error below.
 */
public class GenericError extends NetworkError {
    private final int httpCode;
    private final String codeName;
    private final String originMessage;

    public GenericError(int httpCode, String codeName, String originMessage) {
        this.httpCode = httpCode;
        this.codeName = codeName;
        this.originMessage = originMessage;
    }

    @Override
    public int getHttpCode() {
        return httpCode;
    }

    @Override
    public String getCodeName() {
        return codeName;
    }

    @Override
    public String getOriginMessage() {
        return originMessage;
    }
}
