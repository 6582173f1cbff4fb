/*
 * Forwards the root view to ViewDataBinding along with 0 local fields, so no observable property
 * is tracked by this binding.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_fragment_cleaning layout.
 */
public class CleaningFragmentBinding extends ViewDataBinding {
    public CleaningFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
