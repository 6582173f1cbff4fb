/*
 * Sends the root view and a local field count of 0 to ViewDataBinding, so this binding listens to
 * no observable field.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_fragment_clean_after layout.
 */
public class CleanAfterFragmentBinding extends ViewDataBinding {
    public CleanAfterFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
