/*
 * Empty final class with no fields or methods.
 */
package com.galsavik.jss.ui.events.filter;

public final class CustomEventCalender {
}
