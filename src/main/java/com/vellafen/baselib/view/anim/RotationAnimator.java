package com.vellafen.baselib.view.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;

import o0O0Oo0.ooO00Ooo.oOOooo0_2;

import oo0OO00.oo0O.oo0Oo000.Ooooooo_2;

public final class RotationAnimator extends BaseAnimator {
    public oOOooo0_2 lifecycle;
    public float[] values;
    public View target;

    @Override
    public Animator createAnimator() {
        // values are degrees; e.g. {0, 360} gives one full turn every 500 ms. The linear
        // interpolator keeps the speed even across repeats.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.target, "rotation", Arrays.copyOf(this.values, this.values.length));
        animator.setDuration(500L);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        animator.setInterpolator(new LinearInterpolator());
        Ooooooo_2.ooOOO0oo(animator, "ObjectAnimator.ofFloat(v…lator()\n                }");
        return animator;
    }

    @Override
    public oOOooo0_2 getLifecycle() {
        return this.lifecycle;
    }

    protected RotationAnimator() {
        super(null);
    }
}
