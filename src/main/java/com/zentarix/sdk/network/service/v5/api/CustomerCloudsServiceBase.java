package com.zentarix.sdk.network.service.v5.api;

import com.zentarix.sdk.network.data.v5.CloudInfo;
import com.zentarix.sdk.network.networkcall.NetworkCall;

import java.util.List;

import retrofit2.http.POST;

public interface CustomerCloudsServiceBase {
    @POST("/customer_clouds?op=FIND")
    NetworkCall<List<CloudInfo>> getCustomerClouds();
}
