package com.base.ui.kit.view.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * A screen that sets up its window (and whatever it starts with) in initWindow, once created.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
    }

    public abstract void initWindow();
}
