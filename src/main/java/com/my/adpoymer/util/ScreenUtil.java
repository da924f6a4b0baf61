package com.my.adpoymer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.my.adpoymer.ad.tailor.util.TailorDeviceUtils;
import com.my.adpoymer.manager.MyCustomControl;

import java.io.ByteArrayOutputStream;

/**
 * Device, screen and bitmap helpers of the SDK. Device ids read here are only asked for where the
 * app's MyCustomControl allows it; "" when they cannot be read.
 */
public class ScreenUtil {

    /** Nothing to prepare: every helper here reads the Context it is given. */
    public static void init(Context context) {
    }

    /** The Activity the context is or wraps, or null when there is none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        return new int[]{TailorDeviceUtils.getScreenWidthInPx(context), TailorDeviceUtils.getScreenHeightInPx(context)};
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** Ad requests are allowed while the app has ads enabled in MyCustomControl. */
    public static boolean isRequestAllowed(Context context) {
        return MyCustomControl.getInstance().isCanAdEnabled();
    }

    /**
     * The click deduction rate is left off while the server's "comdev" switch is on and the
     * device has its developer options enabled.
     */
    public static boolean shouldSkipTc(Context context) {
        return SpUtil.getBoolean(context, "comdev")
                && Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }

    /** Keeps the GroMore level that a CSJ result carries, as a number, under "gromore_level". */
    public static void applyGromoreLevel(Context context, Object level) {
        if (level != null) {
            SpUtil.putInt(context, "gromore_level", (int) toFloat(level));
        }
    }

    /** A number, or its text, as a float; 0 for anything else. */
    public static float toFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return Float.parseFloat(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The system's HTTP user agent, "" when it has none. */
    public static String getUaMarker() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static String getImei(Context context, int slot) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = Build.VERSION.SDK_INT >= 26 ? manager.getImei(slot) : manager.getDeviceId(slot);
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The SIM's operator as its MCC and MNC, such as "46000"; "" when there is none. */
    public static String getCarrier(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = manager.getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Blurs a bitmap with a box of the given radius, horizontally then vertically. The bitmap
     * itself is blurred when it may be reused and is mutable, a copy otherwise.
     */
    public static Bitmap blurBitmap(Bitmap source, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, radius, 1, width);
        boxBlur(pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel, per channel, with its neighbours up to radius away along lines of the
     * given length; step is the distance between two pixels of a line, lineStride between lines.
     */
    private static void boxBlur(int[] pixels, int length, int lines, int radius, int step, int lineStride) {
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStride;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int j = Math.max(0, i - radius); j <= Math.min(length - 1, i + radius); j++) {
                    int color = line[j];
                    a += color >>> 24;
                    r += (color >> 16) & 0xff;
                    g += (color >> 8) & 0xff;
                    b += color & 0xff;
                    n++;
                }
                pixels[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    /** The bitmap after a JPEG round at the given quality; the source is recycled when asked. */
    public static Bitmap compressBitmap(Bitmap source, int quality, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] jpeg = out.toByteArray();
        if (recycle) {
            source.recycle();
        }
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }
}
