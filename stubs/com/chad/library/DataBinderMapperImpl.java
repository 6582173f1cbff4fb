// Stand-in for the data-binding mapper of the BaseRecyclerViewAdapterHelper library (not served
// here): it brings no layouts of its own, so it maps none.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
