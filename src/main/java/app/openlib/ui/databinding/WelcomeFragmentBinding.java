/*
 * Binds the supplied root view with ViewDataBinding and a local field count of 0, so no observable
 * fields are watched.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_fragment_welcome layout.
 */
public class WelcomeFragmentBinding extends ViewDataBinding {
    public WelcomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
