/*
 * Wraps the layout's root in a ViewDataBinding; the 0 argument registers no local fields, so no
 * data change is watched.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_layout_battery_changed_a layout.
 */
public class BatteryChangedABinding extends ViewDataBinding {
    public BatteryChangedABinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
