package app.modules.base.util;

import androidx.lifecycle.Lifecycle;

import com.vellafen.baselib.util.Counter$1;

/**
 * Counts how often its lifecycle reaches the configured event; Counter$1 watches the lifecycle
 * and calls trigger.
 */
public final class LifecycleCounter {
    public final Lifecycle.Event triggerEvent;
    public int count;

    public LifecycleCounter(Lifecycle lifecycle, Lifecycle.Event triggerEvent) {
        this.triggerEvent = triggerEvent;
        Counter$1 observer = new Counter$1();
        observer.owner = this;
        lifecycle.addObserver(observer);
    }

    public static Lifecycle.Event getTriggerEvent(LifecycleCounter counter) {
        return counter.triggerEvent;
    }

    public void trigger() {
        this.count++;
    }
}
