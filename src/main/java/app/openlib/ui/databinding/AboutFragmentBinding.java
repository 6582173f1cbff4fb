/*
 * Passes the root view up to ViewDataBinding with a local field count of zero, so this binding
 * observes no fields.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_fragment_about layout.
 */
public class AboutFragmentBinding extends ViewDataBinding {
    public AboutFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
