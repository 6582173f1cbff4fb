/*
 * Builds a looping one-second "jitter" on a view by combining scale and rotation keyframes in a
 * single ObjectAnimator. Within each cycle the view shrinks slightly, swells, then settles back to
 * normal size, while it tilts back and forth. BaseAnimator creates this animator on first use and
 * drives its start, pause and stop from the lifecycle. This class keeps its own lifecycle
 * reference for getLifecycle.
 */
package com.vellafen.baselib.view.anim;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

public final class JitterAnimator extends BaseAnimator {
    public final Lifecycle lifecycle;
    public final View view;

    public JitterAnimator(Lifecycle lifecycle, View view) {
        super(lifecycle);
        // These checks run only after super(lifecycle) has already stored the value, since the
        // super call must come first.
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        Intrinsics.checkNotNullParameter(view, "view");
        this.lifecycle = lifecycle;
        this.view = view;
    }

    @Override
    public Animator createAnimator() {
        // Keyframe times are fractions of interpolated progress: scale is 1.0 at 0, 0.9 at 0.25,
        // 1.1 at 0.5 and 0.75, and back to 1.0 at 1; X and Y use identical frames, so the view
        // keeps its proportions.
        PropertyValuesHolder kfs1 = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.25f, 0.9f), Keyframe.ofFloat(0.5f, 1.1f), Keyframe.ofFloat(0.75f, 1.1f), Keyframe.ofFloat(1.0f, 1.0f));
        PropertyValuesHolder kfs2 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.25f, 0.9f), Keyframe.ofFloat(0.5f, 1.1f), Keyframe.ofFloat(0.75f, 1.1f), Keyframe.ofFloat(1.0f, 1.0f));
        // Ten swings of 3 degrees alternate sign every 0.1 of progress, from -3 at 0.1 to -3 at
        // 0.9, and return to 0 at 1.0, so each restart begins where the previous cycle ended.
        PropertyValuesHolder kfs3 = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.1f, -3.0f), Keyframe.ofFloat(0.2f, 3.0f), Keyframe.ofFloat(0.3f, -3.0f), Keyframe.ofFloat(0.4f, 3.0f), Keyframe.ofFloat(0.5f, -3.0f), Keyframe.ofFloat(0.6f, 3.0f), Keyframe.ofFloat(0.7f, -3.0f), Keyframe.ofFloat(0.8f, 3.0f), Keyframe.ofFloat(0.9f, -3.0f), Keyframe.ofFloat(1.0f, 0.0f));
        // All three holders drive the same view in one animator, so they share duration, repeat
        // and interpolator.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.view, kfs2, kfs1, kfs3);
        animator.setDuration(1000L);
        // INFINITE repeats in RESTART mode, so each cycle starts over until the
        // animation is cancelled or ended.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // The ease is applied to the whole cycle, so keyframes are reached at uneven times. For
        // example, progress 0.25 is reached about a third into the cycle, around 333 ms, not at
        // 250 ms.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        Intrinsics.checkNotNullExpressionValue(animator, "ObjectAnimator.ofPropert…erpolator()\n            }");
        return animator;
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycle;
    }
}
