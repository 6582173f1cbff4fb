package com.mc.cpyr.guide;

/**
 * The data-binding mapper of this module, which has no binding layouts: it maps none.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
