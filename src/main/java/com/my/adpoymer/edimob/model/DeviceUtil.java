package com.my.adpoymer.edimob.model;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.my.adpoymer.manager.MyCustomControl;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device facts for the own-ad request. Each returns "" (or 0) when the fact cannot be read.
 */
public class DeviceUtil {

    public static class GeoLocation {
        public double lat;
        public double lng;
    }

    /**
     * The id of the current boot (changes on every restart).
     */
    public static String getBootMark() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String directGetHmsVersionCode(Context context) {
        return getMarketsysVersionCode(context, "com.huawei.hwid");
    }

    public static String directGetAgVersionCode(Context context) {
        return getMarketsysVersionCode(context, "com.huawei.appmarket");
    }

    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * The last known location when the app allows location use and has the permission, else 0, 0.
     */
    public static GeoLocation getLocation(Context context) {
        GeoLocation geo = new GeoLocation();
        if (!MyCustomControl.getInstance().isCanUseLocation()) {
            return geo;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location != null) {
                geo.lat = location.getLatitude();
                geo.lng = location.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return geo;
    }

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The version code of an installed package (an app market or browser).
     */
    public static String getMarketsysVersionCode(Context context, String packageName) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMarketsysVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A system property, read through android.os.SystemProperties.
     */
    public static String getSysProperties(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getISO(Context context) {
        try {
            return telephony(context).getSimCountryIso();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getformatertime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getNetworkCountryCode(Context context) {
        try {
            return telephony(context).getNetworkCountryIso();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUserLocale(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    /**
     * The mobile country code: the first three digits of the network operator.
     */
    public static String getMcc(Context context) {
        String operator = networkOperator(context);
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /**
     * The mobile network code: the network operator's digits after the country code.
     */
    public static String getMnc(Context context) {
        String operator = networkOperator(context);
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    private static String networkOperator(Context context) {
        try {
            String operator = telephony(context).getNetworkOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
