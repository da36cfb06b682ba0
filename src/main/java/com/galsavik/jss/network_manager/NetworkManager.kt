/*
 * Fetches a value from the JSS API asynchronously and reports it to a CommonResponseListener. Each
 * JSSNetworkCall builds a new Retrofit client for the given base URL, with an OkHttp client and a
 * lenient Gson converter, then calls JSSApi.getLiveURL. The result reaches the listener either
 * through onSuccessResult with the JSON body or through onErrorResult with the fixed text "Error".
 */
package com.galsavik.jss.network_manager

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class NetworkManager {

    val TAG = "NetworkAccessor"
    private var gson: Gson?=null
    private var instance: NetworkManager? = null
    init {
        gson = Gson()
    }

    /**
     * Creates a NetworkManager on the first call, keeps it in this object's instance field and
     * returns that same object on later calls.
     */
    fun Instance() : NetworkManager{
        if (instance == null) {
            instance = NetworkManager()
        }
        return instance!!

    }

    //This method will generate the network call
    fun JSSNetworkCall(
        listener: CommonResponseListener,
        data: JSONObject,
        context: Context,
        baseUrl: String
    ){
        // Lenient parsing lets the converter accept response bodies that are not strict JSON.
        var gson = GsonBuilder().setLenient().create()
        // HTTP client with 60 s and 40 s timeouts
        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.readTimeout(60L, TimeUnit.SECONDS)
        httpClientBuilder.connectTimeout(40L, TimeUnit.SECONDS)
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(baseUrl)
        retrofitBuilder.client(httpClientBuilder.build())
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        val retrofitClient = retrofitBuilder.build()
            .create(JSSApi::class.java)

        var response = retrofitClient.getLiveURL()
        response.enqueue(object : Callback<JsonElement> {
            // Retrofit leaves body() null for non-2xx status codes, so HTTP error responses also
            // reach onErrorResult.
            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                // A response with a null body is reported to the listener as an error.
                val body = response.body()
                if (body != null) listener.onSuccessResult(body) else listener.onErrorResult("Error")
            }
            // Network errors and body conversion errors both come here; the listener receives only
            // "Error", and the exception message goes only to the log.
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                listener.onErrorResult("Error")
                Log.e(TAG,""+t.message)
            }
        })
    }

}
