/*
 * Supplies the no-argument Kotlin function that creates a new AdParamCallback each time it is
 * invoked; AdParamCallback's Lazy uses its shared instance.
 */
package app.ad.container;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AdParamCallbackFactory extends Lambda<AdParamCallback> implements Function0<AdParamCallback> {
    public static final AdParamCallbackFactory instance = new AdParamCallbackFactory();

    public AdParamCallbackFactory() {
        super(0);
    }

    @Override
    public final AdParamCallback invoke() {
        return new AdParamCallback();
    }
}
