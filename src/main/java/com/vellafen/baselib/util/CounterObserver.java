/*
 * Forwards lifecycle events to a LifecycleCounter and calls its trigger only on the event the
 * counter selects. owner must be set before the observer is added to a lifecycle.
 */
package com.vellafen.baselib.util;

import app.modules.base.util.LifecycleCounter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class CounterObserver implements LifecycleEventObserver {
    public LifecycleCounter owner;

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Both parameters are checked for null before use; owner itself is not, so an unset owner
        // fails with NullPointerException on the comparison below.
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(event, "event");
        // Fires when the lifecycle reaches the counter's configured event
        if (event == this.owner.triggerEvent) {
            this.owner.trigger();
        }
    }
}
