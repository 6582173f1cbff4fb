/*
 * Passes the container's root view to ViewDataBinding with a local field count of 0, so nothing is
 * observed for rebinding.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_fragment_tab_container layout.
 */
public class TabContainerFragmentBinding extends ViewDataBinding {
    public TabContainerFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
