package com.zentarix.sdk.player.vlc;

/**
 * Which view VlcVideoLayout renders into.
 */
public enum LayoutType {
    SURFACE,
    TEXTURE
}
