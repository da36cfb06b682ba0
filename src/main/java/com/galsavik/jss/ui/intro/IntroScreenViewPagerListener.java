package com.galsavik.jss.ui.intro;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;

/**
 * Forwards only page selections to a bound callback; scroll events are ignored.
 */
public final class IntroScreenViewPagerListener implements ViewPager.OnPageChangeListener {
    private final KFunction closure;

    public IntroScreenViewPagerListener(KFunction closure) {

        // The closure must also implement Function1, or the cast in onPageSelected throws
        // ClassCastException.
        Intrinsics.checkNotNullParameter(closure, "closure");
        this.closure = closure;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        Function1 callback = (Function1)this.closure;

        // The int is boxed to an Integer on the way through the generic Function1.
        callback.invoke(position);

    }
}
