/*
 * Wraps the activity_main layout: inflate builds the LinearLayout root and finds the bottom
 * navigation view once, so an activity can set getRoot() as its content and reach the navigation
 * through navView.
 */
package com.lanberel.sh2g73sd.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanberel.sh2g73sd.R;

/**
 * View binding for activity_main, as the view binding compiler would generate it.
 */
public final class ActivityMainBinding {
    private final LinearLayout rootView;

    public final BottomNavigationView navView;

    private ActivityMainBinding(LinearLayout rootView, BottomNavigationView navView) {
        this.rootView = rootView;
        this.navView = navView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root comes back detached, and the caller must
        // attach it.
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.activity_main, null, false);
        return new ActivityMainBinding(rootView, rootView.findViewById(R.id.nav_view));
    }
}
