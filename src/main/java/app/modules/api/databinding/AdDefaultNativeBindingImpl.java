/*
 * Wraps the ad_default_native root; it looks up no views and, as the 0 passed up says, tracks no
 * observable fields.
 */
package app.modules.api.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the ad_default_native layout.
 */
public class AdDefaultNativeBindingImpl extends ViewDataBinding {
    public AdDefaultNativeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
