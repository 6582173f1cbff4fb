/*
 * Builds the binding on the root view, handing ViewDataBinding zero local fields, so no observable
 * value is watched.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_include_header layout.
 */
public class IncludeHeaderBinding extends ViewDataBinding {
    public IncludeHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
