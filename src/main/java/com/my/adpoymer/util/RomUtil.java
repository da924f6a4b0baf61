package com.my.adpoymer.util;

import java.lang.reflect.Method;

/**
 * The version of the maker's system on top of Android, read from the system property that the
 * brand's ROM keeps it in; "" for other brands or when it cannot be read.
 */
public class RomUtil {

    public static String getRomVersion(String brand) {
        String name = brand == null ? "" : brand.toLowerCase();
        if (name.equals("huawei") || name.equals("honor")) {
            return getProperty("ro.build.version.emui");
        }
        if (name.equals("xiaomi") || name.equals("redmi")) {
            return getProperty("ro.miui.ui.version.name");
        }
        if (name.equals("oppo") || name.equals("realme") || name.equals("oneplus")) {
            return getProperty("ro.build.version.opporom");
        }
        if (name.equals("vivo")) {
            return getProperty("ro.vivo.os.version");
        }
        return "";
    }

    private static String getProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
