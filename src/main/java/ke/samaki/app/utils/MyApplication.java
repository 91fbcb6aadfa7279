package ke.samaki.app.utils;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: screens report when they come to the front and leave it, and the
 * services reach the app's context through it.
 */
public class MyApplication extends Application {

    private static boolean activityVisible;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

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
