/*
 * Builds, on the first getInstance call, an OkHttp client whose interceptor adds the app id and
 * key headers, then a Gson-backed Retrofit proxy of SsoApi that callers take from getJioAPI. The
 * registry fields are read for each request, not when the client is built, so credentials stored
 * after the first getInstance still reach later calls.
 */
package app.sso.core.network;

import com.galsavik.sso.util.CommonConstants;

import app.sso.handler.SsoHandlerRegistry;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the sign-in service. Each request carries the client key and
 * secret that Communicator.init stored in SsoHandlerRegistry.
 */
public class RetroClient {

    private static final String BASE_URL = "https://sso.cloud.surveillance.example/";
    private static RetroClient mInstance;
    private final SsoApi jioAPI;

    private RetroClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    // A null field leaves the header out entirely; header() replaces, rather than
                    // appends to, any value of that name the request already has.
                    if (SsoHandlerRegistry.clientKey != null) {
                        request.header("X-App-Id", SsoHandlerRegistry.clientKey);
                    }
                    if (SsoHandlerRegistry.clientSecret != null) {
                        request.header("X-Api-Key", SsoHandlerRegistry.clientSecret);
                    }
                    return chain.proceed(request.build());
                })
                .connectTimeout(CommonConstants.PRODUCTION_CONNECTION_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(CommonConstants.PRODUCTION_READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(CommonConstants.PRODUCTION_WRITE_TIME_OUT, TimeUnit.SECONDS)
                .build();
        // The jss.server.url setting, when given, replaces the service's own address.
        String serverUrl = System.getProperty("jss.server.url");
        // The base address is chosen once here, so setting the property after the first
        // getInstance has no effect on this client.
        jioAPI = new Retrofit.Builder()
                .baseUrl(serverUrl != null ? serverUrl : BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SsoApi.class);
    }

    /**
     * Synchronized so two threads making the first call build only one client.
     */
    public static synchronized RetroClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetroClient();
        }
        return mInstance;
    }

    public SsoApi getJioAPI() {
        return jioAPI;
    }
}
