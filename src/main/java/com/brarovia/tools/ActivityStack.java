package com.brarovia.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are open, so they can all be closed at once (logout, exit, server
 * change). The base activities add themselves when created and remove themselves when destroyed.
 */
public final class ActivityStack {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityStack() {
    }

    /** Registers an activity that has just been created. */
    public static void add(Activity activity) {
        ACTIVITIES.add(activity);
    }

    /** Forgets an activity that is being destroyed. */
    public static void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /**
     * Finishes every registered activity that is not finishing already. Works on a copy, since an
     * activity may remove itself while this runs.
     */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }
}
