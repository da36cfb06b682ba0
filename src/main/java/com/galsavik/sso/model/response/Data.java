/*
 * Gson target that describes a stored blob by its id, offset and size.
 */
package com.galsavik.sso.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("blobId")
    @Expose
    private String blobId;
    /**
     * Integer rather than int makes a missing key read as null instead of 0; check for null before
     * unboxing or doing arithmetic such as offset + size.
     */
    @SerializedName("offset")
    @Expose
    private Integer offset;
    @SerializedName("size")
    @Expose
    private Integer size;

    public String getBlobId() {
        return blobId;
    }

    public Integer getOffset() {
        return offset;
    }

    public Integer getSize() {
        return size;
    }

    public void setBlobId(String blobId) {
        this.blobId = blobId;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
