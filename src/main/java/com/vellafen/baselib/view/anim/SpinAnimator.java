/*
 * Rotates a view through the given values as a slow, eased loop: 3000 ms per cycle, restarting
 * endlessly. The animator is built lazily, so lifecycle, values and target must be set first.
 * getLifecycle returns this class's field because the base constructor receives null.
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

public final class SpinAnimator extends BaseAnimator {
    public Lifecycle lifecycle;
    public float[] values;
    public View target;

    @Override
    public Animator createAnimator() {
        // Values are copied when the animator is built. For example, {0, 360} makes one full turn
        // every three seconds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.target, "rotation", Arrays.copyOf(this.values, this.values.length));
        animator.setDuration(3000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // The ease slows the view at both ends of every cycle, so even a full-turn range visibly
        // pauses at each restart, unlike the linear rotation animator.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        Intrinsics.checkNotNullExpressionValue(animator, "ObjectAnimator.ofFloat(v…lator()\n                }");
        return animator;
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    protected SpinAnimator() {
        super(null);
    }
}
