package com.zentarix.sdk.network.service.v5.api;

import okhttp3.Request;

public interface RequestAdapter {
    Request adapt(Request originalRequest);
}
