/*
 * Creates the binding on the given root, declaring zero local fields to ViewDataBinding, so no
 * data is observed.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open__layout_welcome1_confirm layout.
 */
public class Welcome1ConfirmBinding extends ViewDataBinding {
    public Welcome1ConfirmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
