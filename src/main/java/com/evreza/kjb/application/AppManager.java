/*
 * Keeps one process-wide list of live activities behind a static singleton, so any screen can
 * close itself or every open screen. Entries keep the order they were added in, and remove drops
 * the first matching entry.
 */
package com.evreza.kjb.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities: the base activities add themselves in onCreate and remove
 * themselves in onDestroy.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activityStack = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishActivity(Activity activity) {
        // Removing before finish() means a later removeActivity for the same activity finds
        // nothing and changes nothing.
        activityStack.remove(activity);
        activity.finish();
    }

    public void finishAllActivity() {
        // Walks a copy so that a removeActivity call made while finishing cannot change the list
        // being walked; clear() then empties it however the activities are destroyed.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    public int activitysize() {
        return activityStack.size();
    }
}
