// Stand-in for Firebase Instance ID (not available here): only the members this app calls.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
