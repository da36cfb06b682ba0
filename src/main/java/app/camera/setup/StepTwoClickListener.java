/*
 * Hands a click on to the owning fragment's step listener by calling its replaceFragmentStepTwo.
 */
package app.camera.setup;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class StepTwoClickListener implements View.OnClickListener {
    public final StepTwoFragment owner;

    @Override
    public final void onClick(View view) {
        StepTwoFragment this_ = owner;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        StepTwoFragment.StepTwoListener stepTwoListener = this_.stepListener;
        // If that listener was never assigned, the click throws an uninitialized-property
        // exception instead of doing nothing.
        if (stepTwoListener != null) {
            stepTwoListener.replaceFragmentStepTwo();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("onClickContinueStep2");
            throw null;
        }
    }

    public StepTwoClickListener(StepTwoFragment owner) {
        this.owner = owner;
    }
}
