package com.my.adpoymer.ad.tailor.util;

public class TailorDeviceUtils {
}
