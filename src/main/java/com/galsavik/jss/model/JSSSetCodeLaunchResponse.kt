package com.galsavik.jss.model

/**
 * Answer to setting the code-lab state; only success and code are read.
 */
class JSSSetCodeLaunchResponse : Response()
