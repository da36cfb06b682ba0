package com.galsavik.jss.ui.intro;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

/**
 * Bound reference to onPageSelected. The untyped invoke unboxes a Number position, or the cast
 * throws, and returns Unit.
 */
public final class IntroScreenMainActivity$onCreate$1 extends FunctionReference implements Function1 {
    public IntroScreenMainActivity$onCreate$1(Object receiver) {
        super(1, receiver, IntroScreenMainActivity.class, "onPageSelected", "onPageSelected(I)V", 0);
    }

    @Override
    public Object invoke(Object position) {
        invoke(((Number) position).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke( int p1) {
        ((IntroScreenMainActivity) this.receiver).onPageSelected(p1);
    }
}
