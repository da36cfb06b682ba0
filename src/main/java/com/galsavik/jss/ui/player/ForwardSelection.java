/*
 * Seven constants, X1 to X7, each pairing an integer 1 to 7, returned by getValue, with a matching
 * label returned by getStatus. DurationViewModel carries one as its playing value.
 */
package com.galsavik.jss.ui.player;

import com.galsavik.jss.interfaces.JSSEnum;

/**
 * Represents Type for Forward Selection
 */
public enum ForwardSelection implements JSSEnum<Integer> {
    X1(1, "X1"),
    X2(2, "X2"),
    X3(3, "X3"),
    X4(4, "X4"),
    X5(5, "X5"),
    X6(6, "X6"),
    X7(7, "X7");

    private final int value;
    private final String status;

    ForwardSelection(final int value, final String status) {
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
