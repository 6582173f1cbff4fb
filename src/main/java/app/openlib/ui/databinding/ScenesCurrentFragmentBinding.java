/*
 * Builds the binding over the supplied root view; the zero local field count passed to
 * ViewDataBinding means no observable values are tracked.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_fragment_scenes_current layout.
 */
public class ScenesCurrentFragmentBinding extends ViewDataBinding {
    public ScenesCurrentFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
