/*
 * Sets ViewDataBinding over the root view with no local fields (count 0), so no data change is
 * observed here.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_fragment_scenes layout.
 */
public class ScenesFragmentBinding extends ViewDataBinding {
    public ScenesFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
