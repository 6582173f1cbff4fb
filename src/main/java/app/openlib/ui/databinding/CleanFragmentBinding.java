/*
 * Binds the given root view through ViewDataBinding, declaring zero local fields, so it observes
 * nothing for rebinding.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_fragment_clean layout.
 */
public class CleanFragmentBinding extends ViewDataBinding {
    public CleanFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
