/*
 * Wraps an EventListResult as the result field of a Response.
 */
package com.galsavik.jss.ui.events.model

import com.galsavik.jss.model.Response

data class AllEventList(
    var result: EventListResult
): Response()
