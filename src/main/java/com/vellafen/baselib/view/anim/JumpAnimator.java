/*
 * Loops a view's vertical offset through a list of values, as a 1.5-second eased cycle that
 * restarts endlessly. lifecycle, values and target must be set before the first getAnimator call,
 * because createAnimator reads them at that moment. The base receives a null lifecycle, so
 * getLifecycle returns this class's field.
 */
package com.vellafen.baselib.view.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Arrays;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

public final class JumpAnimator extends BaseAnimator {
    public Lifecycle lifecycle;
    public float[] values;
    public View target;

    @Override
    public Animator createAnimator() {
        // The array is copied when the animator is built, so later edits to values do not change a
        // running animation; a single value animates from the view's current offset to it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.target, "translationY", Arrays.copyOf(this.values, this.values.length));
        animator.setDuration(1500L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART jumps back to the first value each cycle, so a list such as {0, -20, 0} is
        // needed to avoid a visible snap.
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        Intrinsics.checkNotNullExpressionValue(animator, "ObjectAnimator.ofFloat(v…lator()\n                }");
        return animator;
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    protected JumpAnimator() {
        super(null);
    }
}
