package com.vellafen.baselib.util;

import app.modules.base.util.LifecycleCounter;

import o0O0Oo0.ooO00Ooo.oOOooo0_2;
import o0O0Oo0.ooO00Ooo.oo0OO00_2;
import o0O0Oo0.ooO00Ooo.oo0OO0O0_2;

import oo0OO00.oo0O.oo0Oo000.Ooooooo_2;

/**
 * Lifecycle observer for a LifecycleCounter. Events other than the counter's trigger event are
 * ignored.
 */
public final class Counter$1 implements oo0OO00_2 {
    public LifecycleCounter owner;

    @Override
    public void onStateChanged(oo0OO0O0_2 source, oOOooo0_2.oOoOo0 event) {
        Ooooooo_2.o00o0Ooo(source, "source");
        Ooooooo_2.o00o0Ooo(event, "event");
        // Fires when the lifecycle reaches the counter's configured event
        if (event == LifecycleCounter.getTriggerEvent(this.owner)) {
            this.owner.trigger();
            throw null;
        }
    }
}
