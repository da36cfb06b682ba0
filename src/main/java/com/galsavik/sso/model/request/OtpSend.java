/*
 * Plain request holder for sending an OTP, made of an identifier, an OTP identifier and an action,
 * all strings. It has no annotations. A Gson instance that requires @Expose would skip every
 * field, while a default instance uses the field names as keys.
 */
package com.galsavik.sso.model.request;

public class OtpSend {
    private String identifier;

    private String otpIdentifier;

    private String action;

    public String getIdentifier ()
    {
        return identifier;
    }

    public void setIdentifier (String identifier)
    {
        this.identifier = identifier;
    }

    public String getOtpIdentifier ()
    {
        return otpIdentifier;
    }

    public void setOtpIdentifier (String otpIdentifier)
    {
        this.otpIdentifier = otpIdentifier;
    }

    public String getAction ()
    {
        return action;
    }

    public void setAction (String action)
    {
        this.action = action;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [identifier = "+identifier+", otpIdentifier = "+otpIdentifier+", action = "+action+"]";
    }
}
