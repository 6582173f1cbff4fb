/*
 * Wraps the root in ViewDataBinding, passing 0 local fields, so no observable variable is tracked
 * by it.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open__layout_welcome1 layout.
 */
public class Welcome1Binding extends ViewDataBinding {
    public Welcome1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
