package com.galsavik.sso.model.request;

/**
 * The "common" block of LoginDetails.
 */
public class Common {
}
