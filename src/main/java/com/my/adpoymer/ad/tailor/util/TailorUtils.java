package com.my.adpoymer.ad.tailor.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Helpers of the network layer: whether a class is in the app, network module lookup, error
 * texts, number parsing and the Activity behind a Context.
 */
public class TailorUtils {

    /**
     * True only if the named class can be loaded, so the host can run without that SDK or module.
     */
    public static boolean isPusClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Creates the network module's class of that name, or returns null when the module is not in
     * the app (or cannot be created); callers then report the module as not loaded.
     */
    @SuppressWarnings("unchecked")
    public static <T> T newAdapter(String className) {
        try {
            return (T) Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getError(int code, Object message) {
        return "[ code: " + code + ", message: " + message + " ]";
    }

    /**
     * Returns 0 when the text is not a whole number.
     */
    public static int convertStringToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The Activity the context is or wraps, or null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
