/*
 * Passes the item's root to ViewDataBinding with zero local fields declared, so the binding
 * observes no variables for changes.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open__item_permissions layout.
 */
public class ItemPermissionsBinding extends ViewDataBinding {
    public ItemPermissionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
