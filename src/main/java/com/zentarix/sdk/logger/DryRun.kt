package com.zentarix.sdk.logger

/**
 * Options that plant no tree, so nothing is logged.
 */
object DryRun : LoggerOptions()
