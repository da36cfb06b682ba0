/*
 * Four constants, each pairing an integer code with a display label. The codes do not follow
 * declaration order: LOW is 0 and AUTO is 3. DurationViewModel holds one of them as mAuto.
 */
package com.galsavik.jss.ui.player;

import com.galsavik.jss.interfaces.JSSEnum;

/**
 * Represents Type for Auto Connection
 */
public enum Auto implements JSSEnum<Integer> {

    HIGH(2, "High"),
    MID(1, "Mid"),
    LOW(0, "Low"),
    AUTO(3, "Auto");

    private final int value;
    private final String status;

    Auto(final int value, final String status) {
        this.value = value;
        this.status = status;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public Integer getValue() {
        return this.value;
    }
}
