/*
 * Hands the root view to ViewDataBinding and declares 0 local fields, so the binding keeps no
 * observers on data.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_fragment_scenes_after layout.
 */
public class ScenesAfterFragmentBinding extends ViewDataBinding {
    public ScenesAfterFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
