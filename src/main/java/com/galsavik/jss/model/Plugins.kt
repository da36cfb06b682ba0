/*
 * Holds twenty-two named text values in one immutable record, with no defaults, so every one must
 * be supplied when an instance is built.
 */
package com.galsavik.jss.model

/**
 * Being a data class, two instances are equal when all twenty-two strings match, and copy(field =
 * ...) gives a changed instance without touching the original.
 */
data class Plugins(
    val cloud_vs_info: String,
    val detach_server: String,
    val execute: String,
    val firmware: String,
    val freeze_nk: String,
    val ir_led: String,
    val led_switch: String,
    val local_user: String,
    val mic_sensitivity: String,
    val motion_detector: String,
    val mute_server: String,
    val mute_sound: String,
    val notify_event: String,
    val power_freq: String,
    val push_to_talk: String,
    val sd_card: String,
    val sound_detector: String,
    val stream_prebuffer: String,
    val telnetd: String,
    val trigger: String,
    val vs_info: String,
    val wifi_setup: String
)
