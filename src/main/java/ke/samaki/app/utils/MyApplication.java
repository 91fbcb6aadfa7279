package ke.samaki.app.utils;

import android.app.Application;

/**
 * The app's Application: screens report when they come to the front and leave it.
 */
public class MyApplication extends Application {

    private static boolean activityVisible;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
