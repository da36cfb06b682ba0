package com.galsavik.jss.network_manager

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import m.e0
import org.json.JSONObject
import p.d
import p.f0
import p.f_2
import p.k0.a.a
import java.util.concurrent.TimeUnit

class NetworkManager {

    val TAG = "NetworkAccessor"
    private var gson: Gson?=null
    private var instance: NetworkManager? = null
    init {
        gson = Gson()
    }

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
        // This lenient Gson is built on every call and is used only for this request's converter;
        // the field set in init is not used here.
        var gson = GsonBuilder().setLenient().create()
        // HTTP client with 60 s and 40 s timeouts
        val httpClientBuilder = e0.a()
        httpClientBuilder.e(60L, TimeUnit.SECONDS)
        httpClientBuilder.c(40L, TimeUnit.SECONDS)
        val retrofitBuilder = f0.b()
        // The client and service are rebuilt on every call, so each call can target a different
        // baseUrl.
        retrofitBuilder.c(baseUrl)
        retrofitBuilder.e(e0(httpClientBuilder))
        retrofitBuilder.d.add(a.c(gson))
        val retrofitClient = retrofitBuilder.d()
            .b(JSSApi::class.java)

        var response = retrofitClient.getLiveURL()
        response.k(object : f_2<JsonElement> {
            override fun onResponse(call: d<JsonElement>, response: p.e0<JsonElement>) {
                // A response with a null body calls neither listener method.
                response.b?.let { listener.onSuccessResult(it) }
            }
            override fun onFailure(call: d<JsonElement>, t: Throwable) {
                // The listener only ever gets the fixed text "Error"; the cause goes to the log
                // alone.
                listener.onErrorResult("Error")
                Log.e(TAG,""+t.message)
            }
        })
    }

}
