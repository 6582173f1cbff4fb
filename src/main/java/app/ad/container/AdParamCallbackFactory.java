package app.ad.container;

import oo0OO00.oo0O.oo0Oo000.oOO000o_2;
import oo0OO00.oo0O.oo0oo0Oo.o0o000O0;

public final class AdParamCallbackFactory extends oOO000o_2<AdParamCallback> implements o0o000O0<AdParamCallback> {
    public static final AdParamCallbackFactory instance = new AdParamCallbackFactory();

    public AdParamCallbackFactory() {
        super(0);
    }

    @Override
    public final AdParamCallback invoke() {
        // Every invoke call builds a new AdParamCallback; any sharing depends on the caller
        // keeping the result.
        return new AdParamCallback();
    }
}
