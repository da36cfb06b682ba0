/*
 * Gson target for the create-user reply, mirroring a response envelope with underscore-prefixed
 * body keys, headers, an ok flag, a numeric status, a type and a url. The body and header parts
 * are typed by BodyBlob, BodyInit and Headers from this package.
 */
package com.galsavik.sso.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateUserResponse {
    @SerializedName("_bodyBlob")
    @Expose
    private BodyBlob bodyBlob;
    @SerializedName("_bodyInit")
    @Expose
    private BodyInit bodyInit;
    @SerializedName("headers")
    @Expose
    private Headers headers;
    /**
     * Boxed Boolean and Integer stay null when the JSON lacks the key, so unboxing getOk() or
     * getStatus() into a primitive then throws NullPointerException.
     */
    @SerializedName("ok")
    @Expose
    private Boolean ok;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("url")
    @Expose
    private String url;

    public BodyBlob getBodyBlob() {
        return bodyBlob;
    }

    public BodyInit getBodyInit() {
        return bodyInit;
    }

    public Headers getHeaders() {
        return headers;
    }

    public Boolean getOk() {
        return ok;
    }

    public Integer getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBodyBlob(BodyBlob bodyBlob) {
        this.bodyBlob = bodyBlob;
    }

    public void setBodyInit(BodyInit bodyInit) {
        this.bodyInit = bodyInit;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public void setOk(Boolean ok) {
        this.ok = ok;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
