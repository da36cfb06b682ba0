/*
 * Callback pair reporting whether initialization completed or failed with a message.
 */
package com.galsavik.sso.callback;

public interface InitCallback {
    public void OnInitCompleted();
    public void OnInitFailed(String message);
}
