/*
 * Keeps a local broadcast receiver registered only while the observed page is resumed. It
 * registers on ON_RESUME and unregisters on ON_PAUSE. context, receiver and intentFilterHolder
 * must be set before the first resume. The filter comes from the Lazy on the first register call.
 */
package com.vellafen.baselib.manager;

import android.content.IntentFilter;

import app.modules.base.manager.SinglePageReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Lifecycle;
import androidx.fragment.app.FragmentActivity;

import kotlin.Lazy;

public final class SinglePageAppManager implements LifecycleObserver {
    public Lazy intentFilterHolder;
    public FragmentActivity context;
    public SinglePageReceiver receiver;

    public final IntentFilter getIntentFilter() {
        // The Lazy is untyped, so its value is cast; a holder yielding anything but an
        // IntentFilter fails here with ClassCastException.
        return (IntentFilter) this.intentFilterHolder.getValue();
    }

    // Registers the receiver while the page is in the foreground
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void register() {
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.receiver, getIntentFilter());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void unregister() {
        // Pairing this with each pause means a later resume registers the receiver once instead of
        // stacking duplicate registrations.
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.receiver);
    }
}
