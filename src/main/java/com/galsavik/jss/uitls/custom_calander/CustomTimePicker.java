/*
 * Empty final class with no members and no behaviour.
 */
package com.galsavik.jss.uitls.custom_calander;

public final class CustomTimePicker {
}
