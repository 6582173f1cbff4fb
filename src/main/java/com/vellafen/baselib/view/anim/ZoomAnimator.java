/*
 * Pulses a view's size by running scaleX and scaleY through the same values together, looping each
 * one-second cycle. lifecycle, values and target must be set before the first getAnimator call.
 * getLifecycle returns this class's field because the base constructor receives null.
 */
package com.vellafen.baselib.view.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.Arrays;

import androidx.lifecycle.Lifecycle;

public final class ZoomAnimator extends BaseAnimator {
    public Lifecycle lifecycle;
    public float[] values;
    public View target;

    @Override
    public Animator createAnimator() {
        // Both axes get their own copy of the same values, so the view scales uniformly. For
        // example, {1.0, 1.2, 1.0} grows it by a fifth and back every second.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.target, "scaleX", Arrays.copyOf(this.values, this.values.length));
        animator.setDuration(1000L);
        // Repeat settings sit on each child, not on the set, so the set runs as long as its
        // endless children.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this.target, "scaleY", Arrays.copyOf(this.values, this.values.length));
        animator2.setDuration(1000L);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatMode(ValueAnimator.RESTART);
        // The set is what getAnimator returns, so the base's start delay, cancel and end act on
        // both axes at once.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, animator2);
        return set;
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    protected ZoomAnimator() {
        super(null);
    }
}
