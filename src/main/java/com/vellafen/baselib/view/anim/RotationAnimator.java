/*
 * Spins a view through the given rotation values as a fast, evenly paced loop: 500 ms per cycle,
 * restarting endlessly. lifecycle, values and target must be set before the animator is first
 * built. The base gets a null lifecycle, so getLifecycle returns this class's field.
 */
package com.vellafen.baselib.view.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

public final class RotationAnimator extends BaseAnimator {
    public Lifecycle lifecycle;
    public float[] values;
    public View target;

    @Override
    public Animator createAnimator() {
        // Values are copied when the animator is built. For example, {0, 360} gives two full turns
        // per second.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.target, "rotation", Arrays.copyOf(this.values, this.values.length));
        animator.setDuration(500L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // Linear timing keeps the speed constant across the restart seam, so a full-turn range
        // looks like one continuous spin.
        animator.setInterpolator(new LinearInterpolator());
        Intrinsics.checkNotNullExpressionValue(animator, "ObjectAnimator.ofFloat(v…lator()\n                }");
        return animator;
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    protected RotationAnimator() {
        super(null);
    }
}
