/*
 * Gives ViewDataBinding the root view with zero observed local fields, so no observable value is
 * registered for change tracking here.
 */
package app.openlib.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the open_activity_container_title layout.
 */
public class ActivityContainerTitleBinding extends ViewDataBinding {
    public ActivityContainerTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
