package com.my.adpoymer.util;

import com.my.adpoymer.edimob.model.DeviceUtil;

/**
 * The version of the maker's system on top of Android, read from the system property that the
 * brand's ROM keeps it in; "" for other brands or when it cannot be read.
 */
public class RomUtil {

    public static String getRomVersion(String brand) {
        String name = brand == null ? "" : brand.toLowerCase();
        if (name.equals("huawei") || name.equals("honor")) {
            return DeviceUtil.getSysProperties("ro.build.version.emui");
        }
        if (name.equals("xiaomi") || name.equals("redmi")) {
            return DeviceUtil.getSysProperties("ro.miui.ui.version.name");
        }
        if (name.equals("oppo") || name.equals("realme") || name.equals("oneplus")) {
            return DeviceUtil.getSysProperties("ro.build.version.opporom");
        }
        if (name.equals("vivo")) {
            return DeviceUtil.getSysProperties("ro.vivo.os.version");
        }
        return "";
    }
}
