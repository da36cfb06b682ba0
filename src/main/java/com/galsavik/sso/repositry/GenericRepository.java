package com.galsavik.sso.repositry;

/**
 * Base type of the SSO response models, typed by the model itself.
 */
public class GenericRepository<T> {
}
