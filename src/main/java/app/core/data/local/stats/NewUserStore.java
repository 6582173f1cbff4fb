/*
 * Keeps one long value in MMKV's default instance under the key "app:new:user". A single store is
 * created lazily through InstanceInitializer and reached via companion.getInstance(). The MMKV
 * handle is taken in the constructor, so MMKV must be initialized before the first getInstance
 * call.
 */
package app.core.data.local.stats;

import com.tencent.mmkv.MMKV;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NewUserStore {
    public static final Companion companion = new Companion(null);
    public static final Lazy<NewUserStore> instanceLazy = LazyKt.lazy(InstanceInitializer.INSTANCE);
    public final MMKV store;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NewUserStore getInstance() {
            return NewUserStore.getInstanceLazy().getValue();
        }
    }

    public NewUserStore() {
        MMKV mmkv = MMKV.defaultMMKV();
        this.store = mmkv;
    }

    public NewUserStore(DefaultConstructorMarker marker) {
        this();
    }

    public static final Lazy<NewUserStore> getInstanceLazy() {
        return instanceLazy;
    }

    public final long getNewUser() {
        // Returns 0 when the key has never been written, so a missing value cannot be told apart
        // from a stored 0.
        return this.store.decodeLong("app:new:user", 0);
    }

    public final void setNewUser(long newUser) {
        // Overwrites any earlier value under the same key that getNewUser reads.
        this.store.encode("app:new:user", newUser);
    }
}
