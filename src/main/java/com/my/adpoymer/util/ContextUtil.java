package com.my.adpoymer.util;

import android.content.Context;

/**
 * The Context the SDK keeps beyond one screen: the application's, so that no Activity is held.
 */
public class ContextUtil {

    public static Context resolve(Context context) {
        if (context == null) {
            return null;
        }
        Context application = context.getApplicationContext();
        return application != null ? application : context;
    }
}
