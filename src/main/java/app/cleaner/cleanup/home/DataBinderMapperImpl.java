/*
 * Maps the cleanup home header layout to a CleanupHomeBinding, and finds the layout by the tag on
 * its root. Before binding, it checks that the inflated root carries the expected tag. It lists
 * the library's base adapters mapper as its one dependency.
 */
package app.cleaner.cleanup.home;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import app.cleaner.cleanup.home.databinding.CleanupHomeBinding;

/**
 * This module's one binding layout, cleanup_fragment_home_header, found by its id or its root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG_HOME = "layout/cleanup_fragment_home_header_0";

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.<DataBinderMapper>singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Any other layout id gives null, so this mapper binds nothing else.
        if (layoutId != R.layout.cleanup_fragment_home_header) {
            return null;
        }
        // With the right layout id but a wrong or null tag, this throws rather than returning
        // null.
        if (!TAG_HOME.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for cleanup_fragment_home_header is invalid. Received: " + view.getTag());
        }
        return new CleanupHomeBinding(bindingComponent, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only the first root is used; a null or empty array gives null.
        return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // Any unknown tag maps to 0, meaning no layout.
        return TAG_HOME.equals(tag) ? R.layout.cleanup_fragment_home_header : 0;
    }
}
