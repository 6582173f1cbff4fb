/*
 * Attaches ViewDataBinding to the root view with a field count of zero, so the binding has nothing
 * to observe.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_dialog_ad layout.
 */
public class DialogAdBinding extends ViewDataBinding {
    public DialogAdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
