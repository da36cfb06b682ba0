/*
 * Plain holder for an id and a Common object; without Gson annotations, Gson maps it by the field
 * names "common" and "id".
 */
package com.galsavik.sso.model.request;

public class LoginDetails
{
    private Common common;

    private String id;

    public Common getCommon ()
    {
        return common;
    }

    public void setCommon (Common common)
    {
        this.common = common;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    @Override
    public String toString()
    {
        // The nested part of the text comes from Common's own toString.
        return "ClassPojo [common = "+common+", id = "+id+"]";
    }
}
