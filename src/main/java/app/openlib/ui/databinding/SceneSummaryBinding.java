/*
 * Wraps the root view in ViewDataBinding, registering a local field count of 0, so no observable
 * field is tracked here.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open__layout_scenes_summary layout.
 */
public class SceneSummaryBinding extends ViewDataBinding {
    public SceneSummaryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
