/*
 * Base for looping view animations that follow a lifecycle. A subclass supplies createAnimator,
 * which runs once, on the first getAnimator call. playDelayed arms the started flag, sets the
 * delay and re-attaches this observer. After that, ON_RESUME starts the animator if it is armed
 * and idle, and ON_PAUSE cancels it. stop disarms the flag and ends the animator, so later resumes
 * do nothing until the next play call.
 */
package com.vellafen.baselib.view.anim;

import android.animation.Animator;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.Lazy;

public abstract class BaseAnimator implements LifecycleObserver {
    public final Lazy animatorLazy;
    public final Lifecycle lifecycle;
    /**
     * Set by playDelayed and cleared by stop; it is the only thing that lets onResume start the
     * animator.
     */
    public AtomicBoolean started;

    public abstract Animator createAnimator();

    // Creates the animator lazily on first access
    final class AnimatorProvider extends Lambda<Animator> implements Function0<Animator> {
        AnimatorProvider() {
            super(0);
        }

        @Override
        public final Animator invoke() {
            return BaseAnimator.this.createAnimator();
        }
    }

    public BaseAnimator(Lifecycle lifecycle) {
        // Subclasses without lifecycle constructor arguments pass null here and return their own
        // field from an overridden getLifecycle, so this field may be null.
        this.lifecycle = lifecycle;
        this.started = new AtomicBoolean(false);
        // Building the animator lazily rather than here lets createAnimator read subclass fields,
        // which are only assigned after this super constructor returns.
        this.animatorLazy = LazyKt.lazy(new AnimatorProvider());
    }

    public Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    public final Animator getAnimator() {
        return (Animator) this.animatorLazy.getValue();
    }

    public void cancelAnimator() {
        // isStarted is also true during a start delay, so a pending delayed start is cancelled as
        // well.
        if (getAnimator().isStarted()) {
            getAnimator().cancel();
        }
    }

    public void endAnimator() {
        if (getAnimator().isStarted()) {
            getAnimator().end();
        }
    }

    public void startAnimation() {
        // The flag keeps a resume from starting an animation that was never played or has been
        // stopped; the isRunning check avoids restarting one already in progress.
        if (this.started.get() && !getAnimator().isRunning()) {
            getAnimator().start();
        }
    }

    public void stop() {
        // The flag is cleared before ending, so a resume arriving later will not start it again.
        this.started.set(false);
        endAnimator();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        // Pause cancels but leaves started set, so the next resume starts the loop again from the
        // beginning.
        cancelAnimator();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        startAnimation();
    }

    // Re-attaches this observer so the animation follows the lifecycle
    public void playDelayed(long delay) {
        this.started.set(true);
        getAnimator().setStartDelay(delay);
        // Removing and re-adding makes the lifecycle replay events up to its current state, so if
        // the owner is already resumed ON_RESUME arrives at once and the animation starts; it also
        // avoids adding the observer twice.
        getLifecycle().removeObserver(this);
        getLifecycle().addObserver(this);
    }

    /**
     * A non-null marker is rejected. Bit 0 of mask replaces delay with a zero delay, e.g. mask=1,
     * delay=500 plays at once.
     */
    public static void playWithDefaults(BaseAnimator baseAnimator, long delay, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: play");
        }
        if ((mask & 1) != 0) {
            delay = 0;
        }
        baseAnimator.playDelayed(delay);
    }
}
