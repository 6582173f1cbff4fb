package com.vellafen.baselib.manager;

import android.content.IntentFilter;

import app.modules.base.manager.SinglePageReceiver;

import o0O0Oo0.oo0OO0O0.o0o000O0.o0o000O0;
import o0O0Oo0.ooO00Ooo.o00o0oo_2;
import o0O0Oo0.ooO00Ooo.oOO0OOoO;
import o0O0Oo0.ooO00Ooo.oOOooo0_2;
import o0O0Oo0.ooooOOo0.oo0Oo000.o00o0Ooo_2;

import oo0OO00.ooOOO0oo_2;

/**
 * Ties the receiver to the page lifecycle. It is registered on ON_RESUME and unregistered on
 * ON_PAUSE, so it only listens between the two.
 */
public final class SinglePageAppManager implements o00o0oo_2 {
    public ooOOO0oo_2 intentFilterHolder;
    public o00o0Ooo_2 context;
    public SinglePageReceiver receiver;

    public final IntentFilter getIntentFilter() {
        // The filter is read from intentFilterHolder on every call, and the cast requires that
        // holder to yield an IntentFilter.
        return (IntentFilter) this.intentFilterHolder.getValue();
    }

    // Registers the receiver while the page is in the foreground
    @oOO0OOoO(oOOooo0_2.oOoOo0.ON_RESUME)
    public final void register() {
        o0o000O0.oOoOo0(this.context).oo0oo0Oo(this.receiver, getIntentFilter());
    }

    @oOO0OOoO(oOOooo0_2.oOoOo0.ON_PAUSE)
    public final void unregister() {
        o0o000O0.oOoOo0(this.context).ooOOO0oo(this.receiver);
    }
}
