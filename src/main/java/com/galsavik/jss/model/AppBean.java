/*
 * Empty serializable base type; Response extends it, so every response subclass is Serializable.
 */
package com.galsavik.jss.model;

import java.io.Serializable;

public class AppBean implements Serializable {
}
