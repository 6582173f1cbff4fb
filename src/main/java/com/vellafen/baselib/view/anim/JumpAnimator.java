package com.vellafen.baselib.view.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Arrays;

import o0O0Oo0.ooO00Ooo.oOOooo0_2;

import oo0OO00.oo0O.oo0Oo000.Ooooooo_2;

public final class JumpAnimator extends BaseAnimator {
    public oOOooo0_2 lifecycle;
    public float[] values;
    public View target;

    @Override
    public Animator createAnimator() {
        // values and target must be set before the first getAnimator. The copy means later changes
        // to the array leave a built animator unchanged.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.target, "translationY", Arrays.copyOf(this.values, this.values.length));
        // One pass through values takes 1500 ms and repeats forever from the first value.
        animator.setDuration(1500L);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        Ooooooo_2.ooOOO0oo(animator, "ObjectAnimator.ofFloat(v…lator()\n                }");
        return animator;
    }

    @Override
    public oOOooo0_2 getLifecycle() {
        return this.lifecycle;
    }

    protected JumpAnimator() {
        super(null);
    }
}
