/*
 * Supplies the zero-argument factory that NewUserStore's Lazy holder calls on first access. It
 * builds the store through the constructor that takes a null marker.
 */
package app.core.data.local.stats;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceInitializer extends Lambda<NewUserStore> implements Function0<NewUserStore> {
    public static final InstanceInitializer INSTANCE = new InstanceInitializer();

    public InstanceInitializer() {
        super(0);
    }

    @Override
    public final NewUserStore invoke() {
        return new NewUserStore(null);
    }
}
