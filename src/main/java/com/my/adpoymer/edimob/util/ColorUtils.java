package com.my.adpoymer.edimob.util;

public class ColorUtils {
}
