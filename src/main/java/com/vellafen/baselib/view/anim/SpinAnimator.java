package com.vellafen.baselib.view.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Arrays;

import o0O0Oo0.ooO00Ooo.oOOooo0_2;

import oo0OO00.oo0O.oo0Oo000.Ooooooo_2;

public final class SpinAnimator extends BaseAnimator {
    public oOOooo0_2 lifecycle;
    public float[] values;
    public View target;

    @Override
    public Animator createAnimator() {
        // values are degrees; e.g. {0, 360} gives one turn per 3000 ms. The motion slows near each
        // restart because of the easing.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.target, "rotation", Arrays.copyOf(this.values, this.values.length));
        animator.setDuration(3000L);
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

    protected SpinAnimator() {
        super(null);
    }
}
