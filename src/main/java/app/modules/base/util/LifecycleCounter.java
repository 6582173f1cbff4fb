package app.modules.base.util;

import androidx.lifecycle.Lifecycle;

import com.vellafen.baselib.util.CounterObserver;

/**
 * Counts how often its lifecycle reaches the configured event; CounterObserver watches the
 * lifecycle and calls trigger.
 */
public final class LifecycleCounter {
    public final Lifecycle.Event triggerEvent;
    public int count;

    public LifecycleCounter(Lifecycle lifecycle, Lifecycle.Event triggerEvent) {
        this.triggerEvent = triggerEvent;
        CounterObserver observer = new CounterObserver();
        observer.owner = this;
        lifecycle.addObserver(observer);
    }

    public void trigger() {
        this.count++;
    }
}
