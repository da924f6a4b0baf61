package com.my.adpoymer.ad.tailor.util;

/**
 * Helpers of the network layer: whether a class is in the app, network module lookup, error
 * texts and number parsing.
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
     * A number's text as an int, decimals cut off; 0 when it is not a number.
     */
    public static int convertStringToInt(String value) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
