/*
 * Wraps IntroScreenMainActivity.onPageSelected as a one-argument Kotlin function reference bound
 * to a given activity instance. The generic invoke unboxes its Number argument to an int, so
 * callers can pass a boxed position.
 */
package com.galsavik.jss.ui.intro;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

public final class OnPageSelectedReference extends FunctionReference implements Function1 {
    public OnPageSelectedReference(Object receiver) {
        // Arity 1, the bound receiver, the owning class, the method name and its JVM signature
        // (int) returning void.
        super(1, receiver, IntroScreenMainActivity.class, "onPageSelected", "onPageSelected(I)V", 0);
    }

    @Override
    public Object invoke(Object position) {
        // Throws ClassCastException if the argument is not a Number.
        invoke(((Number) position).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke( int position) {
        ((IntroScreenMainActivity) this.receiver).onPageSelected(position);
    }
}
