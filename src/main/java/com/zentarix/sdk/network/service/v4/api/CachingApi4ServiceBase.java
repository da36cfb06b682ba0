package com.zentarix.sdk.network.service.v4.api;

import com.zentarix.sdk.network.data.v4.CameraModel;
import com.zentarix.sdk.network.data.v4.CameraVendor;
import com.zentarix.sdk.network.networkcall.NetworkCall;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CachingApi4ServiceBase {
    // Qualified access, since this field's name hides the nested class name
    Companion Companion = CachingApi4ServiceBase.Companion.$$INSTANCE;

    @GET("/camera_vendors")
    @Headers("Cache-Control: max-stale=3600")
    NetworkCall<List<CameraVendor>> getCameraVendors(@Query("include_models") boolean includeModels,
                                                     @Query("purpose") String purpose);

    @GET("/camera_vendors/{vendorId}/camera_models/{modelId}")
    @Headers("Cache-Control: max-stale=3600")
    NetworkCall<CameraModel> getCameraModel(@Path("vendorId") String vendorId,
                                            @Path("modelId") String modelId,
                                            @Query("purpose") String purpose);

    final class Companion {
        private static final int MAX_STALE = 60 * 60;

        public static final CachingApi4ServiceBase.Companion $$INSTANCE = new CachingApi4ServiceBase.Companion();

        private Companion() {
        }
    }
}
