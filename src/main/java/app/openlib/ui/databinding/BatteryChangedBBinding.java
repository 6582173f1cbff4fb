/*
 * Creates the binding over the given root view, telling ViewDataBinding there are zero local
 * fields to observe for updates.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_layout_battery_changed_b layout.
 */
public class BatteryChangedBBinding extends ViewDataBinding {
    public BatteryChangedBBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
