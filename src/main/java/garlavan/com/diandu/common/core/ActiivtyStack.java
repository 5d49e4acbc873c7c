/*
 * Keeps one process-wide list of activities so that all of them can be finished at once. Callers
 * push and remove entries themselves, and clearAllActivity pops and finishes them newest first,
 * leaving the stack empty.
 */
package garlavan.com.diandu.common.core;

import android.app.Activity;

import java.util.Stack;

public class ActiivtyStack {

    private static ActiivtyStack instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static ActiivtyStack getScreenManager() {
        if (instance == null) {
            instance = new ActiivtyStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        // Vector's remove(Object) drops the first matching entry wherever it sits, not only the
        // top one.
        activityStack.remove(activity);
    }

    public void clearAllActivity() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }
}
