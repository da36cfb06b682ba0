/*
 * Carries a list of method names plus model and vendor identifiers, with property names matching
 * snake_case JSON keys directly.
 */
package com.galsavik.jss.model

data class ModelInfo(
    val methods: List<String>,
    val model_alias: String,
    val model_id: String,
    val vendor_id: String,
    val vendor_name: String
)
