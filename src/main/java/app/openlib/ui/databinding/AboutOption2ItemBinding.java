/*
 * Hands the inflated item root to ViewDataBinding; the trailing 0 means the binding tracks no
 * observable variables of its own.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_item_about_opt2 layout.
 */
public class AboutOption2ItemBinding extends ViewDataBinding {
    public AboutOption2ItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
