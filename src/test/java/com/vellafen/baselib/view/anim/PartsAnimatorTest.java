/*
 * Checks a JumpAnimator tied to an activity lifecycle. It starts only after its delay and changes
 * the target view's translationY. It stops when the activity pauses and starts again on resume,
 * and stop() cancels a restart that is still waiting.
 */
package com.vellafen.baselib.view.anim;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class PartsAnimatorTest {
    @Test
    public void playsAfterItsDelayPausesAndRestartsUntilStopped() {
        // frames follow the test's clock, so an animation runs for its real duration
        ShadowChoreographer.setPaused(true);
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        View view = new View(page.get());
        JumpAnimator jump = new JumpAnimator();
        // The animator takes its lifecycle, target view and values from these fields, so all three
        // are set before playDelayed. Here it runs from 0 to -30.
        jump.lifecycle = page.get().getLifecycle();
        jump.target = view;
        jump.values = new float[]{0f, -30f};

        jump.playDelayed(500);
        // At 300 ms the 500 ms delay has not passed, so nothing runs and the view has not moved.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(jump.getAnimator().isRunning());
        assertEquals(0f, view.getTranslationY(), 0f);
        // At 1500 ms in total the delay is over and the animation is partway in, so translationY
        // is already below 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(jump.getAnimator().isRunning());
        assertTrue(view.getTranslationY() < 0f);

        page.pause();
        assertFalse(jump.getAnimator().isStarted());
        page.resume();
        assertTrue(jump.getAnimator().isStarted());

        // stopped while the restart still waits out its delay
        jump.stop();
        // A pause and resume would normally restart the animator, but after stop() it stays not
        // started.
        page.pause().resume();
        assertFalse(jump.getAnimator().isStarted());
    }
}
