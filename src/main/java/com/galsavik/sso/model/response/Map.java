/*
 * Gson target for a set of response headers, with each key mapped to a list of strings so that a
 * header with several values fits.
 */
package com.galsavik.sso.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Within this package the simple name Map means this class; code here that needs java.util.Map
 * must import it by its single name, since an on-demand java.util.* import loses to this type, or
 * write it out in full.
 */
public class Map {
    @SerializedName("server")
    @Expose
    private List<String> server = null;
    @SerializedName("date")
    @Expose
    private List<String> date = null;
    @SerializedName("content-encoding")
    @Expose
    private List<String> contentEncoding = null;
    @SerializedName("response-time")
    @Expose
    private List<String> responseTime = null;
    @SerializedName("request-id")
    @Expose
    private List<String> requestId = null;

    public List<String> getContentEncoding() {
        return contentEncoding;
    }

    public List<String> getDate() {
        return date;
    }

    public List<String> getRequestId() {
        return requestId;
    }

    public List<String> getResponseTime() {
        return responseTime;
    }

    public List<String> getServer() {
        return server;
    }

    public void setContentEncoding(List<String> contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }

    public void setRequestId(List<String> requestId) {
        this.requestId = requestId;
    }

    public void setResponseTime(List<String> responseTime) {
        this.responseTime = responseTime;
    }

    public void setServer(List<String> server) {
        this.server = server;
    }
}
