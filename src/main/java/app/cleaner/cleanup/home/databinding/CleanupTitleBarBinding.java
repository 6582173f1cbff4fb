/*
 * Binds the title bar include, whose root must be a LinearLayout, or the cast in the constructor
 * throws ClassCastException.
 */
package app.cleaner.cleanup.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cleaner.cleanup.home.R;

/**
 * Binding of cleanup_include_title_bar, the home page's title bar: its root header and toolbar.
 */
public class CleanupTitleBarBinding extends ViewDataBinding {
    public final LinearLayout headerLayout;
    public final Toolbar toolbar;

    public CleanupTitleBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        headerLayout = (LinearLayout) root;
        // The toolbar is looked up under that root and is null if the include has none.
        toolbar = root.findViewById(R.id.toolbar);
    }
}
