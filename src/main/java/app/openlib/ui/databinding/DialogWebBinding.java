/*
 * Sets up ViewDataBinding on the supplied root, passing 0 as the local field count, so no fields
 * are observed.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_dialog_web layout.
 */
public class DialogWebBinding extends ViewDataBinding {
    public DialogWebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
