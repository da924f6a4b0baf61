package com.my.adpoymer.util;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Finds a running Activity of this process by its class name, such as a network SDK's ad screen,
 * through the process's ActivityThread. Null when none is running or it cannot be read.
 */
public class ClassUtils {

    public static Activity findActivity(String className) {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Method current = threadClass.getMethod("currentActivityThread");
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activitiesField.get(current.invoke(null));
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null && activity.getClass().getName().equals(className)) {
                    return activity;
                }
            }
        } catch (Exception e) {
            Logger.e("findActivity: " + e.getMessage());
        }
        return null;
    }
}
