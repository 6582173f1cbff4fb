/*
 * Reached through ARouter, it reads a fragment route from the intent, builds that route through
 * ARouter and adds the result to its container. Titles set through setTitle show up in its own
 * title view.
 */
package com.vellafen.openlib.ui.container;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import app.open.lib.R;
import app.open.lib.router.PageRouter;

/**
 * A titled page that hosts the fragment whose route it is given (PageRouter.open); the fragment
 * sets the title.
 */
@Route(path = "/open/activity/container_title")
public class ContainerTitleActivity extends AppCompatActivity {

    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_activity_container_title);
        titleView = findViewById(R.id.open_title);
        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only on first creation; otherwise two would stack.
        if (savedInstanceState == null) {
            Object page = ARouter.getInstance().build(getIntent().getStringExtra(PageRouter.KEY_FRAGMENT_ROUTE)).navigation(this);
            // A route that resolves to anything but a Fragment leaves the container empty.
            if (page instanceof Fragment) {
                getSupportFragmentManager().beginTransaction().add(R.id.open_container, (Fragment) page).commit();
            }
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The title view is null until onCreate finds it, and any title change before that point
        // is not shown.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
