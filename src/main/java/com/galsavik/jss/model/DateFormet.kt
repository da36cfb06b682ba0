/*
 * Pairs a date pattern string with a selection flag that starts out false.
 */
package com.galsavik.jss.model

data class DateFormet(var dateformet: String, var checked: Boolean = false)
